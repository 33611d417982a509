/*
 * Shows a tabbed pronunciation screen. onCreate reads the launch extras, wires the title bar and
 * asks PronunciationPresenter for the product structure. The presenter answers through
 * showPronunciations or getProductStructureInfoFailure; both end in setupTabs, which hands the
 * parallel fragments and tabTitles lists to the ViewPager and the tab layout, with setDefaultPage
 * as the single-page fallback. Each named entry that loads also triggers a user-action report
 * through StatisticsPresenter, which may first need a top category lookup that comes back in
 * onTopCategoryLoaded. queryStructureInfo and saveStructureInfoStatus are public entry points that
 * read or mark a structure item in the local StructureInfoDao on an IO thread and reply on the
 * main thread.
 */
package com.ixleria.kouyu.training.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.databinding.ActivityCategoryPronunciationBinding;

import app.net.EnvConfig;

import router.LinkRouter;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.common.adapter.TabPageAdapter;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.PronunciationEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.training.fragment.ConsonantFragment;
import com.ixleria.kouyu.training.fragment.VowelFragment;
import com.ixleria.kouyu.training.view.PronunciationView;
import com.ixleria.kouyu.utils.DateUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.cache.StructureInfoDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import statistics.presenter.StatisticsPresenter;
import statistics.view.StatisticsView;

import viewmodel.PronunciationPresenter;

/**
 * 音标界面
 */
public class CategoryPronunciationActivity extends BaseActivity implements StatisticsView, PronunciationView {
    private static final String TAG = CategoryPronunciationActivity.class.getName();
    private ActivityCategoryPronunciationBinding binding;
    private PronunciationPresenter presenter;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * fragments and tabTitles are kept parallel, so position i of one matches position i of the
     * other, and TabPageAdapter receives both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled from tabTitles in setupTabs, one entity per title.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Both page fragments stay null until a matching entry creates them, and only non-null ones
     * become pages.
     */
    private VowelFragment vowelFragment;
    private ConsonantFragment consonantFragment;
    /**
     * Used as the service id only when fromPage is not 3. It reads 0 when the extra is missing.
     */
    private int serviceId;
    /**
     * Assigned in onCreate, which must have run before queryStructureInfo or
     * saveStructureInfoStatus, since both read it on an IO thread.
     */
    private StructureInfoDao structureDb;
    private String titleName;
    /**
     * A value of 3 makes loadProductStructure take the service id from the product extra instead
     * of serviceId.
     */
    private int fromPage;
    private ProductEntity product;

    private StatisticsPresenter statistics;
    /**
     * When empty or null, statistics go through a top category lookup instead of a direct report.
     */
    private String categoryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category_pronunciation);
        presenter = new PronunciationPresenter(this);
        statistics = new StatisticsPresenter(this);
        // Missing int extras read as 0 and missing string extras as null, so every later use must
        // allow for those defaults.
        if (getIntent() != null) {
            fromPage = getIntent().getIntExtra("fromPage", 0);
            categoryId = getIntent().getStringExtra("categoryId");
            serviceId = getIntent().getIntExtra("serviceId", 0);
            titleName = getIntent().getStringExtra("titleName");
            product = (ProductEntity) getIntent().getSerializableExtra("productEntity");
        }

        binding.mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkRouter.open(CategoryPronunciationActivity.this, "", EnvConfig.getInstance().getReadingShareUrl());
            }
        });
        tabLayout = binding.mCommonTabLayout;
        viewPager = binding.mViewPager;
        structureDb = new StructureInfoDao(this.getApplicationContext());
        // Loading starts last, after tabLayout and viewPager are assigned, because the presenter
        // callbacks use both.
        loadProductStructure();
    }

    /**
     * Picks the service id for the request: product.getServiceId() when fromPage is 3, otherwise
     * the serviceId extra. The library id comes from preferences and defaults to an empty string.
     * When fromPage is 3 and there is no product, no request is sent.
     */
    private void loadProductStructure() {
        showLoadingDialog();
        if (fromPage == 3) {
            if (product != null) {
                presenter.getProductStructureInfo(PreferenceUtils.getString("libraryId", ""), product.getServiceId());
            }
        } else {
            presenter.getProductStructureInfo(PreferenceUtils.getString("libraryId", ""), serviceId);
        }
    }

    @Override
    public void showPronunciations(List<PronunciationEntity> pronunciationEntities) {
        Log.d(TAG, "getProductStructureInfoSuccess==>");
        hidenLoadingDialog();
        if (pronunciationEntities != null && !pronunciationEntities.isEmpty()) {
            viewPager.setVisibility(View.VISIBLE);
            // tabTitles is cleared so that a repeated callback does not stack titles from an
            // earlier run.
            tabTitles.clear();
            Log.d(TAG, "getProductStructureInfoSuccess==>pronunciationEntities size=" + pronunciationEntities.size());
            for (int i = 0; i < pronunciationEntities.size(); i++) {
                PronunciationEntity pronunciationEntity = pronunciationEntities.get(i);
                // Entries that are null or have no name are skipped entirely. They create no page
                // and send no statistics.
                if (pronunciationEntity != null && !TextUtils.isEmpty(pronunciationEntity.getName())) {
                    if (pronunciationEntity.getName().contains("")) {
                        if (pronunciationEntity.getStructure() != null && !pronunciationEntity.getStructure().isEmpty()) {
                            Log.d(TAG, "-------------\u5143\u97f3 pronunciationEntity.getStructure size=" + pronunciationEntity.getStructure().size());
                            // Only the first structure group's children reach the page. For
                            // example, with three groups, only the children of group 0 are shown.
                            List<StructureInfo> children = pronunciationEntity.getStructure().get(0).getChildren();
                            // When the structure exists but its first group has no children, no
                            // fragment is created here, and the page is added only if another
                            // entry creates it.
                            if (children != null && !children.isEmpty()) {
                                vowelFragment = new VowelFragment();
                                Bundle arguments = new Bundle();
                                // The cast requires the children list to be an ArrayList at
                                // runtime.
                                arguments.putParcelableArrayList("structureInfos", (ArrayList<? extends Parcelable>) children);
                                vowelFragment.setArguments(arguments);
                            }
                        } else {
                            // An entry with no structure still gets a page, whose list argument is
                            // null.
                            vowelFragment = new VowelFragment();
                            Bundle arguments = new Bundle();
                            arguments.putParcelableArrayList("structureInfos", null);
                            vowelFragment.setArguments(arguments);
                        }
                    } else if (pronunciationEntity.getName().contains("")) {
                        if (pronunciationEntity.getStructure() != null && !pronunciationEntity.getStructure().isEmpty()) {
                            Log.d(TAG, "-------------\u8f85\u97f3 pronunciationEntity.getStructure size=" + pronunciationEntity.getStructure().size());
                            List<StructureInfo> children = pronunciationEntity.getStructure().get(0).getChildren();
                            if (children != null && !children.isEmpty()) {
                                consonantFragment = new ConsonantFragment();
                                Bundle arguments = new Bundle();
                                arguments.putParcelableArrayList("structureInfos", (ArrayList<? extends Parcelable>) children);
                                consonantFragment.setArguments(arguments);
                            }
                        } else {
                            consonantFragment = new ConsonantFragment();
                            Bundle arguments = new Bundle();
                            arguments.putParcelableArrayList("structureInfos", null);
                            consonantFragment.setArguments(arguments);
                        }
                    }
                    // Reported for every named entry, whichever branch above ran, using the
                    // entry's own name and id.
                    statisticsUserAction(pronunciationEntity.getName(), "" + pronunciationEntity.getId());
                }
            }

            // Page order is fixed: the vowel page first, then the consonant page, each adding its
            // title at the same position.
            if (vowelFragment != null) {
                fragments.add(vowelFragment);
                tabTitles.add("");
            }
            if (consonantFragment != null) {
                fragments.add(consonantFragment);
                tabTitles.add("");
            }
            // When neither fragment exists, nothing is set up here and setDefaultPage is not
            // called.
            if (!tabTitles.isEmpty()) {
                setupTabs();
            }
        } else {
            setDefaultPage();
        }
    }

    /**
     * Builds one tab entity per title and then links the two widgets in both directions: a tab tap
     * moves the pager, and a page swipe moves the tab. The adapter relies on fragments and
     * tabTitles having the same size.
     */
    private void setupTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            // A final copy of the index is needed for the anonymous class to capture it. The title
            // is read from tabTitles each time it is asked for.
            final int index = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles.get(index);
                }

                @Override
                public int getTabSelectedIcon() {
                    // Both icon getters return 0, so tabs are told apart by title only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * On failure the screen still opens, with the single default page.
     */
    @Override
    public void getProductStructureInfoFailure() {
        Log.d(TAG, "getProductStructureInfoFailure==>");
        hidenLoadingDialog();
        setDefaultPage();
    }

    @Override
    public void onStatStartUpSuccess() {

    }

    @Override
    public void onStatDauSuccess() {

    }

    @Override
    public void onStatDurationSuccess() {

    }

    /**
     * This is the only statistics callback that does anything, and it only logs.
     */
    @Override
    public void onStatUserActionSuccess() {
        Log.d(TAG, "onStatUserActionSuccess==>");
    }

    @Override
    public void onTopCategoryLoaded(String topCategoryId, String productId) {
        if (!TextUtils.isEmpty(topCategoryId) && product != null) {
            String endTime = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            statistics.reportUserAction(topCategoryId, product.getName(), productId, endTime, 2);
        }
    }

    @Override
    public void onStatFailure() {

    }

    /**
     * With a categoryId, reports at once using the entry's name and id. Without one, it asks for
     * the top category by the product's id, and the report is sent later from onTopCategoryLoaded.
     * For example, three named entries with no categoryId lead to three lookups for the same
     * product id.
     */
    private void statisticsUserAction(String productName, String productId) {
        Log.d(TAG, "statisticsUserAction==>productName=" + productName + ", productId=" + productId);
        if (!TextUtils.isEmpty(categoryId)) {
            // The current time, formatted as "yyyy-MM-dd HH:mm:ss", is sent as the end time. The
            // last argument, 2, is passed through unchanged.
            String endTime = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            statistics.reportUserAction(categoryId, productName, productId, endTime, 2);
        } else {
            if (product != null) {
                statistics.loadTopCategoryId("" + product.getId());
            }
        }
    }

    /**
     * Builds one vowel page with a null list, titled with titleName, or an empty title when
     * titleName is empty. The guard on tabTitles stops a late call from adding a second tab after
     * tabs are already set up.
     */
    private void setDefaultPage() {
        Log.d(TAG, "setDefaultPage==>");
        if (tabTitles.isEmpty()) {
            if (!TextUtils.isEmpty(titleName)) {
                tabTitles.add(titleName);
            } else {
                tabTitles.add("");
            }
            vowelFragment = new VowelFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("structureInfos", null);
            vowelFragment.setArguments(arguments);
            fragments.add(vowelFragment);
            setupTabs();
        }
    }

    /**
     * Looks up the stored copy by id on an IO thread and emits it, or emits the passed object when
     * no row exists. A null input emits nothing, so the callback is not called. The result arrives
     * on the main thread and is dropped once the activity is destroyed.
     */
    public void queryStructureInfo(StructureInfo structureInfo, StructureInfoCallback callback) {
        Observable.create(new ObservableOnSubscribe<StructureInfo>() {
            @Override
            public void subscribe(ObservableEmitter<StructureInfo> emitter) throws Exception {
                if (structureInfo != null) {
                    StructureInfo info = structureDb.findById(structureInfo.getId());
                    if (info != null) {
                        emitter.onNext(info);
                    } else {
                        emitter.onNext(structureInfo);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<StructureInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<StructureInfo, StructureInfo>() {
                    @Override
                    public StructureInfo apply(StructureInfo structureInfo) throws Exception {
                        return structureInfo;
                    }
                }).subscribe(new Consumer<StructureInfo>() {
            @Override
            public void accept(StructureInfo structureInfo) throws Exception {
                if (callback != null) {
                    callback.onStructureInfoLoaded(structureInfo);
                }
            }
        });
    }

    /**
     * Marks the item's phoneticComplete as 1. An existing row is updated only when it is not
     * already 1. A missing row is inserted from the passed object, which is changed in place. The
     * callback then gets null on the main thread, null input included, unless the activity was
     * destroyed first.
     */
    public void saveStructureInfoStatus(StructureInfo structureInfo, StructureInfoCallback callback) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (structureInfo != null) {
                    StructureInfo info = structureDb.findById(structureInfo.getId());
                    if (info != null) {
                        if (info.getPhoneticComplete() != 1) {
                            info.setPhoneticComplete(1);
                            int result = structureDb.update(info);
                            Log.d(TAG, "saveStructureInfoStatusToDB==>phoneticComplete=" + info.getPhoneticComplete() + ", result=" + result);
                        }
                    } else {
                        structureInfo.setPhoneticComplete(1);
                        boolean result = structureDb.insert(structureInfo);
                        Log.d(TAG, "saveStructureInfoStatusToDB==>phoneticComplete=" + structureInfo.getPhoneticComplete() + ", result=" + result);
                    }
                }
                emitter.onNext("onNext");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (callback != null) {
                            callback.onStructureInfoLoaded(null);
                        }
                    }
                });
    }

    /**
     * Shared by both DAO methods. The save path always passes null, so only the query path
     * delivers an item.
     */
    public interface StructureInfoCallback {
        void onStructureInfoLoaded(StructureInfo info);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are disposed after super.onDestroy. The Rx chains in this class are
        // ended separately by their DESTROY binding.
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        if (statistics != null) {
            statistics.dispose();
        }
    }
}
