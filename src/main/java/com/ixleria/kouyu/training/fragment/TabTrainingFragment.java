/*
 * Builds the training tab: a banner carousel, a three-column grid of the user's practice
 * categories, a floating header that fades in as the page scrolls, and a one-time tip overlay.
 * initData sets up the banner and grid. It always asks TrainingEditPresenter for banners, and it
 * loads categories from the presenter when the network is available, otherwise from CategoryDao.
 * The presenter replies through the CategoryView callbacks, such as showCategories and
 * showBanners. categoryEntities is the one list shared by the adapter, the database path and the
 * server path; each path refills it in place and then calls setData. A broadcast receiver sets
 * needReload, and onResume then fetches categories from the server again.
 */
package com.ixleria.kouyu.training.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.cache.CategoryDao;
import databinding.FragmentTabTrainingBinding;
import app.image.ImageLoader;

import com.gyf.barlibrary.ImmersionBar;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.entity.BannerEntity;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.training.activity.CategoryCetOralActivity;
import com.ixleria.kouyu.training.activity.CategoryPronunciationActivity;
import com.ixleria.kouyu.training.activity.TrainingEditActivity;
import com.ixleria.kouyu.training.adapter.TrainingCategoryAdapter;
import com.ixleria.kouyu.training.entity.CategoryEntity;
import com.ixleria.kouyu.training.view.CategoryView;
import com.ixleria.kouyu.utils.ActivityStack;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.widget.CustomScrollView;
import com.ixleria.kouyu.widget.GridSpacingItemDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;

import viewmodel.TrainingEditPresenter;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import statistics.listener.ValueListener;

public class TabTrainingFragment extends LazyFragment implements View.OnClickListener, CategoryView {

    private final static String TAG = TabTrainingFragment.class.getName();
    private FragmentTabTrainingBinding binding;
    /**
     * This list is handed to TrainingCategoryAdapter in initCategoryGrid. The click handler
     * indexes into it by adapter position, so it is refilled in place rather than replaced.
     */
    private List<CategoryEntity> categoryEntities = new ArrayList<>();
    private TrainingEditPresenter presenter;

    private RecyclerView categoryRecycler;
    private TrainingCategoryAdapter categoryAdapter;

    /**
     * Registered in onCreateView only while it is still null, and unregistered in onDestroy.
     */
    private CategoryUpdateReceiver updateReceiver;
    private CategoryDao categoryDao;
    /**
     * Set once the tip view has been inflated and added. The pre-draw listener checks it so the
     * tip is added at most once per fragment instance.
     */
    private boolean tipShown = false;
    private RelativeLayout tipLayout;
    private View tipView;
    private ImageView tipCloseIcon;
    /**
     * Read from the "trainingTip" preference, defaulting to true. The iv_iknow button stores
     * false, and that is picked up the next time onCreateView reads the preference.
     */
    private boolean showTip;
    /**
     * Set by CategoryUpdateReceiver and cleared in onCreateView. While it is true, onResume
     * fetches the categories from the server.
     */
    private boolean needReload = false;
    /**
     * Height of the floating header in pixels. It stays 0 until the first global layout pass has
     * measured it.
     */
    private int headerHeight;
    private LinearLayout headerLayout;
    int counter = 0;
    ImmersionBar immersionBar;
    /**
     * Records which status bar colour the scroll listener applied last, so onShown can apply it
     * again. true means the home_top_color bar shown at scroll offset 0.
     */
    private boolean statusBarLight = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_training, container, false);
        presenter = new TrainingEditPresenter(this);
        headerLayout = binding.floatLayout;
        // The listener removes itself so the height is measured only once. It then makes the
        // header visible but fully transparent, and the scroll listener fades it in from there.
        binding.floatLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                headerHeight = headerLayout.getHeight();
                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.setAlpha(0);
            }
        });
        //设置滚动监听
        binding.scrollView.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Clamping keeps alpha between 0 and 1. For example, with headerHeight 120, y=60
                // gives 0.5, and y=300 is capped to 120, which gives 1.0.
                if (y > headerHeight) {
                    y = headerHeight;
                }
                float alpha = (float) y / headerHeight;
                headerLayout.setAlpha(alpha);

                // Any nonzero offset switches to a white status bar; only the exact top (y == 0)
                // brings back home_top_color. ImmersionBar is set up again on every scroll event.
                if (y != 0) {
                    immersionBar=ImmersionBar.with(getActivity());
                    immersionBar.statusBarColor(R.color.white);
                    immersionBar.navigationBarColor(R.color.black);
                    immersionBar.init();
                    statusBarLight=false;
                }
                else {
                    immersionBar=ImmersionBar.with(getActivity());
                    immersionBar.statusBarColor(R.color.home_top_color);
                    immersionBar.navigationBarColor(R.color.black);
                    immersionBar.init();
                    statusBarLight=true;
                }

            }
        });

        categoryRecycler = binding.categoryRecyclerView;

        tipLayout = binding.layoutTip;
        // Returning true consumes every touch on the tip layer, so taps do not reach the views
        // underneath while the tip is visible.
        tipLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        showTip = PreferenceUtils.getBoolean("trainingTip", true);
        binding.ivCategoryAdd.setOnClickListener(this);
        binding.layoutNoData.setOnClickListener(this);

        // This guard stops a second onCreateView on the same instance from registering another
        // receiver.
        if (updateReceiver == null) {
            registerCategoryReceiver();
        }
        categoryDao = new CategoryDao(getContext().getApplicationContext());
        needReload = false;
        return binding.getRoot();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Applies the status bar colour that matches the last scroll state: white when scrolled,
        // home_top_color at the top.
        if (statusBarLight==false) {
            immersionBar=ImmersionBar.with(getActivity());
            immersionBar.statusBarColor(R.color.white);
            immersionBar.navigationBarColor(R.color.black);
            immersionBar.init();
        }
        else {
            immersionBar=ImmersionBar.with(getActivity());
            immersionBar.statusBarColor(R.color.home_top_color);
            immersionBar.navigationBarColor(R.color.black);
            immersionBar.init();
        }
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).init();
        initTopBanner();
        // The grid and its adapter must exist before either load runs, because both load paths end
        // with categoryAdapter.setData.
        initCategoryGrid();
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadCategoriesFromServer();
        } else {
            loadCategoriesFromDb();
        }
    }

    private void loadCategoriesFromDb() {
        Log.d(TAG, "getCategoryConfigByDb==>");
        // This is the offline path. It queries the rows with userAdd 1 on the io scheduler and
        // updates the views on the main thread. bindUntilEvent(DESTROY) drops the result if the
        // fragment is destroyed before the query finishes.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<CategoryEntity> categoryEntities = categoryDao.findByUserAdd(1);
                // If the query returns nothing, the shared list is left unchanged, so any grid
                // already shown stays. Null rows are skipped.
                if (categoryEntities != null && !categoryEntities.isEmpty()) {
                    TabTrainingFragment.this.categoryEntities.clear();
                    for (int i = 0; i < categoryEntities.size(); i++) {
                        CategoryEntity categoryEntity = categoryEntities.get(i);
                        if (categoryEntity != null) {
                            assignCategoryImage(categoryEntity);
                            TabTrainingFragment.this.categoryEntities.add(categoryEntity);
                        }
                    }
                }

                // The emitted value is only a signal; the subscriber reads the shared list
                // directly.
                e.onNext("onNext");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Log.d(TAG, "checkProductVersion==>accept...threadName=" + Thread.currentThread().getName() + ", mCategoryEntities=" + categoryEntities.size());

                // The list decides what is shown: the grid when it has entries, the tappable
                // no-data placeholder when it is empty.
                if (!categoryEntities.isEmpty()) {
                    categoryRecycler.setVisibility(View.VISIBLE);
                    binding.layoutNoData.setVisibility(View.GONE);
                } else {
                    categoryRecycler.setVisibility(View.GONE);
                    binding.layoutNoData.setVisibility(View.VISIBLE);
                }
                // 更新数据
                categoryAdapter.setData(categoryEntities);
            }
        });
    }

    /**
     * The loading indicator shown here is hidden by showCategories or getCategorySelectFailure
     * when the presenter replies.
     */
    private void loadCategoriesFromServer() {
        showLoading();
        presenter.loadCategories();
    }

    /**
     * 初始化顶部广告
     */
    private void initTopBanner() {
        // Shows the bundled top image straight away, with common_default_bg as both the
        // placeholder and the error image, while the presenter fetches the carousel banners.
        ImageLoader.loadResourceImage(getActivity(), binding.ivTopBanner, R.drawable.ic_training_top_banner, R.drawable.common_default_bg, R.drawable.common_default_bg);
        presenter.loadBanners();
    }

    private void initCategoryGrid() {
        // config recycler view
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(mLayoutManager);
        // The 10dp spacing is converted to pixels for the three-column grid.
        categoryRecycler.addItemDecoration(new GridSpacingItemDecoration(3,
                DensityUtils.dp2px(getActivity(), 10.0F), true));
        categoryAdapter = new TrainingCategoryAdapter<CategoryEntity>(getActivity(), categoryEntities);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new ValueListener() {
            @Override
            public void onResult(Object item, int position) {
                Log.d(TAG, "onItemClick==>position=" + position);
                // The bounds check ignores clicks on a position that is no longer in the list
                // after a refill.
                if (!categoryEntities.isEmpty() && position < categoryEntities.size()) {
                    CategoryEntity entity = categoryEntities.get(position);
                    if (entity != null) {
                        // serviceValue picks the screen to open. Values 1 and 2 go to
                        // CategoryPronunciationActivity. Value -2 is the activity-recommend entry
                        // added in showCategories; it goes to CategoryCetOralActivity with
                        // fromPage 2 and no category or service id. All other values go to
                        // CategoryCetOralActivity with the ids.
                        if (entity.getServiceValue() == 1 || entity.getServiceValue() == 2) {
                            // 英音跟美音练习
                            Intent intent = new Intent(getActivity(), CategoryPronunciationActivity.class);
                            // The id is passed as a String, built by concatenating it with "".
                            intent.putExtra("categoryId", "" + entity.getId());
                            intent.putExtra("serviceId", entity.getServiceId());
                            intent.putExtra("titleName", entity.getName());
                            getActivity().startActivity(intent);
                        } else if (entity.getServiceValue() == -2) {
                            // 活动练习
                            Intent intent = new Intent(getActivity(), CategoryCetOralActivity.class);
                            intent.putExtra("fromPage", 2);
                            intent.putExtra("listStyle", entity.getListStyle());
                            intent.putExtra("serviceValue", entity.getServiceValue());
                            intent.putExtra("titleName", entity.getName());
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), CategoryCetOralActivity.class);
                            intent.putExtra("categoryId", "" + entity.getId());
                            intent.putExtra("serviceId", entity.getServiceId());
                            intent.putExtra("serviceValue", entity.getServiceValue());
                            intent.putExtra("listStyle", entity.getListStyle());
                            intent.putExtra("titleName", entity.getName());
                            getActivity().startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * The receiver is registered on the fragment's Context, and onReceive checks the same action
     * string again.
     */
    private void registerCategoryReceiver() {
        updateReceiver = new CategoryUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 只关注更新课程更新
        intentFilter.addAction("com.ixleria.kouyu.UPDATE_CATEGORY_SUCCESS_ACTION");
        getContext().registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // iv_iknow is not wired up in onCreateView. It is the close icon inside the inflated tip
        // view, and showAddTip points it at this listener.
        switch (v.getId()) {
            case R.id.iv_category_add: {
                // 课程增加
                Intent intent = new Intent(binding.getRoot().getContext(), TrainingEditActivity.class);
                binding.getRoot().getContext().startActivity(intent);
                break;
            }

            case R.id.iv_iknow: {
                // 知道了
                PreferenceUtils.putBoolean("trainingTip", false);
                tipLayout.setVisibility(View.GONE);
                break;
            }

            // Tapping the placeholder retries the load, choosing server or database the same way
            // initData does.
            case R.id.layout_no_data: {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadCategoriesFromServer();
                } else {
                    loadCategoriesFromDb();
                }
                break;
            }
        }
    }

    @Override
    public void onSidInvalid() {
        // An invalid session makes the app log out and restart through ActivityStack.
        ActivityStack.getInstance().logoutAndRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a category-change broadcast arrived while the fragment was away, the list is fetched
        // from the server again on return.
        if (needReload) {
            loadCategoriesFromServer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is disposed first, then the receiver registered in onCreateView is
            // unregistered.
            presenter.dispose();
        }
        if (updateReceiver != null) {
            getContext().unregisterReceiver(updateReceiver);
        }
    }

    /**
     * Maps serviceValue 1 to 13 to bundled drawables. Any other value, including -2, leaves the
     * image unchanged, which is why the activity entry in showCategories sets its own image.
     */
    private void assignCategoryImage(CategoryEntity entity) {
        if (entity.getServiceValue() == 1) {
            // 英音
            entity.setImage(R.drawable.ic_english_pronunciation);
        } else if (entity.getServiceValue() == 2) {
            // 美音
            entity.setImage(R.drawable.ic_american_pronunciation);
        } else if (entity.getServiceValue() == 3) {
            // 四级口语
            entity.setImage(R.drawable.ic_cet4_oral);
        } else if (entity.getServiceValue() == 4) {
            // 六级口语
            entity.setImage(R.drawable.ic_cet6_oral);
        } else if (entity.getServiceValue() == 5) {
            // 专四考试
            entity.setImage(R.drawable.ic_tem4_examination);
        } else if (entity.getServiceValue() == 6) {
            // 专八考试
            entity.setImage(R.drawable.ic_tem8_examination);
        } else if (entity.getServiceValue() == 7) {
            // 托福口语
            entity.setImage(R.drawable.ic_toefl_oral);
        } else if (entity.getServiceValue() == 8) {
            // 雅思口语
            entity.setImage(R.drawable.ic_ielts_oral);
        } else if (entity.getServiceValue() == 9) {
            // 教师口语
            entity.setImage(R.drawable.ic_teaching_oral);
        } else if (entity.getServiceValue() == 10) {
            // 旅游口语
            entity.setImage(R.drawable.ic_tourism_english);
        } else if (entity.getServiceValue() == 11) {
            // 生活口语
            entity.setImage(R.drawable.ic_life_oral);
        } else if (entity.getServiceValue() == 12) {
            // 商务口语
            entity.setImage(R.drawable.ic_business_english);
        } else if (entity.getServiceValue() == 13) {
            // 名篇诵读
            entity.setImage(R.drawable.ic_belles_lettres_reading);
        }
    }

    /**
     * The receiver only sets needReload; the fetch itself waits until onResume.
     */
    private class CategoryUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            if (data != null) {
                if ("com.ixleria.kouyu.UPDATE_CATEGORY_SUCCESS_ACTION".equals(data.getAction())) {
                    // 课程变更而引起的更新
                    needReload = true;
                }
            }
        }
    }

    /**
     * 展示默认的banner
     */
    private void showDefaultBanner() {
        // Builds one local fallback banner with link type 1 and a bundled image. It is used when
        // the carousel request fails or returns an empty list.
        List<BannerEntity> entities = new ArrayList<>();

        BannerEntity entity = new BannerEntity();
        entity.setLinkType(1);
        entity.setAdvertImgId(R.drawable.tab_train_banner_demo);
        entities.add(entity);
        binding.autoBannerLayout.setBannerEntities(entities);
    }

    @Override
    public void showCategories(List<CategoryEntity> list) {
        hideLoading();

        if (list != null && !list.isEmpty()) {
            Log.d(TAG, "getCategorySelectSuccess==>categoryEntities size=" + list.size());
            // A non-empty response replaces both the shared list and the cached rows. The
            // activity-recommend entry is inserted first, so it sits at position 0. After it, only
            // categories with userAdd 1 are kept, given icons and stored.
            categoryEntities.clear();
            categoryDao.deleteAll();
            // 加入活动推荐
            CategoryEntity entity = new CategoryEntity();
            entity.setName(getResources().getString(R.string.category_activity_recommend));
            entity.setImage(R.drawable.ic_activity_recommend);
            // -2 in serviceValue and listStyle marks this entry; the click handler routes on
            // serviceValue -2.
            entity.setServiceValue(-2);
            entity.setListStyle(-2);
            categoryEntities.add(entity);
            categoryDao.insert(entity);

            for (int i = 0; i < list.size(); i++) {
                CategoryEntity category = list.get(i);
                if (category != null) {
                    Log.d(TAG, "getCategorySelectSuccess==>userAdd=" + category.getUserAdd());
                    if (category.getUserAdd() == 1) {
                        assignCategoryImage(category);
                        categoryEntities.add(category);
                        categoryDao.insert(category);
                    }
                }
            }
        } else {
            // A null or empty response clears the list and the cache, so the no-data placeholder
            // is shown below.
            categoryEntities.clear();
            categoryDao.deleteAll();
        }

        if (!categoryEntities.isEmpty()) {
            categoryRecycler.setVisibility(View.VISIBLE);
            binding.layoutNoData.setVisibility(View.GONE);
        } else {
            categoryRecycler.setVisibility(View.GONE);
            binding.layoutNoData.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "getCategorySelectSuccess==>mMyPracticeEntities size=" + categoryEntities.size());
        // 更新数据
        categoryAdapter.setData(categoryEntities);
    }

    @Override
    public void getCategorySelectFailure() {
        // On failure the current list and cache are kept as they are, but the placeholder is
        // shown, and tapping it retries the load.
        hideLoading();
        categoryRecycler.setVisibility(View.GONE);
        binding.layoutNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanners(List<BannerEntity> list) {
        Log.d(TAG, "getCarousePapSuccess==>");

        // showAddTip runs after either banner outcome, so the tip appears once the banner request
        // has finished.
        if (list != null && !list.isEmpty()) {
            binding.autoBannerLayout.setBannerEntities(list);
        } else {
            // 设置默认广告图片
            showDefaultBanner();
        }
        // 显示增加提示
        showAddTip();
    }

    @Override
    public void getCarousePapFailure() {
        Log.d(TAG, "getCarousePapFailure==>");
        // 显示默认广告图片
        showDefaultBanner();
        // 显示增加提示
        showAddTip();
    }

    @Override
    public void updateCategorySuccess() {
    }

    /**
     * The tip is placed relative to practiceLayout's top, which is known only after layout, so it
     * is added from a pre-draw listener. That listener stays attached and runs before every draw,
     * so tipShown limits the inflation to one time.
     */
    private void showAddTip() {
        if (!showTip) {
            tipLayout.setVisibility(View.GONE);
            return;
        }
        binding.practiceLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        Log.d(TAG, "onPreDraw==>");
                        if (!tipShown) {
                            tipLayout.setVisibility(View.VISIBLE);
                            // tipView is inflated without a parent. When it is added, the
                            // RelativeLayout gives it the layout's default params, which support
                            // margins, so setViewMargins can set the top margin on them directly.
                            tipView = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.add_tip_view, null);
                            tipLayout.addView(tipView);
                            tipCloseIcon = (ImageView) tipView.findViewById(R.id.iv_iknow);
                            tipCloseIcon.setOnClickListener(TabTrainingFragment.this);

                            int top = binding.practiceLayout.getTop();
                            setViewMargins(tipView, 0, 0, top, 0);
                            tipShown = true;
                        }
                        // Returning true lets each draw go ahead.
                        return true;
                    }
                });
    }

    /**
     * The parameters are ordered left, right, top, bottom, while setMargins takes left, top,
     * right, bottom, so showAddTip's value lands in the top margin. A null view returns null.
     * Params without margins are wrapped in new MarginLayoutParams built from them.
     */
    public static ViewGroup.LayoutParams setViewMargins(View v, int l, int r, int t, int b) {
        ViewGroup.MarginLayoutParams p;
        if (v == null) {
            p = null;
        } else {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                p = ((ViewGroup.MarginLayoutParams) lp);
            } else {
                p = new ViewGroup.MarginLayoutParams(lp);
            }
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        }
        return p;
    }
}
