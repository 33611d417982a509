/*
 * Lets the user move training categories between a "my training" grid and an "other training"
 * grid, each with three columns. onCreate sets up the title bar, the edit-mode toggle and both
 * grids, then asks TrainingEditPresenter to load the categories. The presenter answers through the
 * CategoryView callbacks showCategories or getCategorySelectFailure. Each item tap moves the
 * category to the other list, updates selectedServiceValues and submits the whole id list at once;
 * updateCategorySuccess then broadcasts the change. showCategories rebuilds both lists and
 * selectedServiceValues from scratch.
 */
package com.ixleria.kouyu.training.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.databinding.TrainingEditBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.entity.BannerEntity;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.training.adapter.MyPracticeAdapter;
import com.ixleria.kouyu.training.adapter.OtherPracticeAdapter;
import com.ixleria.kouyu.training.entity.CategoryEntity;
import com.ixleria.kouyu.training.view.CategoryView;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.CustomScrollView;
import com.ixleria.kouyu.widget.GridSpacingItemDecoration;

import statistics.listener.ValueListener;

import viewmodel.TrainingEditPresenter;

import java.util.ArrayList;
import java.util.List;

public class TrainingEditActivity extends BaseActivity implements CategoryView {

    private static final String TAG = TrainingEditActivity.class.getName();

    private TrainingEditBinding binding;

    private MyPracticeAdapter myPracticeAdapter;
    private OtherPracticeAdapter otherPracticeAdapter;
    /**
     * Both lists are handed to the adapters and then changed in place, so every change is followed
     * by a notify call.
     */
    private List<CategoryEntity> myPracticeList = new ArrayList<>();
    private List<CategoryEntity> otherPracticeList = new ArrayList<>();
    private RecyclerView myPracticeRecycler;
    private RecyclerView otherPracticeRecycler;
    private RelativeLayout myPracticeContainer;
    private RelativeLayout otherPracticeContainer;
    private CustomScrollView scrollView;

    private TrainingEditPresenter presenter;
    /**
     * Toggled by the edit button and also applied to categories added from the other grid, so that
     * a new item matches the mode.
     */
    private boolean isEditMode = false;//是否处于编辑状态，默认非编辑
    /**
     * Service values, as strings, of the categories in my list; submitCategories joins them into
     * the comma-separated string that is sent.
     */
    private List<String> selectedServiceValues = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_training_edit);
        presenter = new TrainingEditPresenter(this);

        CommonTitlebar titleBar = binding.titleBar;
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setMiddleText(getResources().getString(R.string.all_training_title));

        /**
         * 切换编辑状态
         */
        binding.ivEditPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode marks every item in my list editable and redraws the grid;
                // leaving it clears the mark. The flag flips even when the list is empty.
                if (!isEditMode) {
                    //进入编辑状态，按钮换成完成样式
                    binding.ivEditPractice.setImageResource(R.drawable.ic_finish_practice);

                    if (myPracticeList != null && !myPracticeList.isEmpty()) {
                        for (int i = 0; i < myPracticeList.size(); i++) {
                            myPracticeList.get(i).setEditPractice(true);
                        }
                        myPracticeAdapter.notifyDataSetChanged();
                    }
                    isEditMode = true;
                } else {
                    binding.ivEditPractice.setImageResource(R.drawable.ic_edit_practice);

                    if (myPracticeList != null && !myPracticeList.isEmpty()) {
                        for (int i = 0; i < myPracticeList.size(); i++) {
                            myPracticeList.get(i).setEditPractice(false);
                        }
                        myPracticeAdapter.notifyDataSetChanged();
                    }
                    isEditMode = false;
                }
            }
        });

        myPracticeRecycler = binding.practiceRecyclerView;
        otherPracticeRecycler = binding.otherPracticeRecyclerView;
        myPracticeContainer = binding.layoutMyPractice;
        otherPracticeContainer = binding.layoutOtherPractice;
        scrollView = binding.scrollView;

        // initViews must come before loadCategories, because showCategories calls setItems on the
        // adapters created there.
        initViews();
        loadCategories();
    }

    /**
     * 提交分类id
     */
    private void submitCategories() {
        // Joins the ids with commas and sends them with the libraryId stored in preferences
        // (default empty). For example, ["1","3","8"] becomes "1,3,8", one value gives just that
        // value, and an empty list sends "".
        String addCategoryIds = "";
        if (!selectedServiceValues.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedServiceValues.size(); i++) {
                if (i < selectedServiceValues.size() - 1) {
                    sb.append(selectedServiceValues.get(i) + ",");
                } else {
                    sb.append(selectedServiceValues.get(i));
                }
            }
            addCategoryIds = sb.toString();
            Log.d(TAG, "finishEdit==>addCategoryIds=" + addCategoryIds);
            presenter.submitCategories(PreferenceUtils.getString("libraryId", ""), addCategoryIds);
        } else {
            Log.d(TAG, "finishEdit==>null");
            presenter.submitCategories(PreferenceUtils.getString("libraryId", ""), "");
        }
    }

    private void initViews() {
        initMyPracticeList();
        initOtherPracticeList();
    }

    private void loadCategories() {
        showLoadingDialog();
        presenter.loadCategories();
    }

    /**
     * 初始化我的特训
     */
    private void initMyPracticeList() {
        // Three columns with 10 dp spacing; the spacing decoration is built with true as its last
        // argument.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        myPracticeRecycler.setLayoutManager(gridLayoutManager);
        myPracticeRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 10), true));
        myPracticeAdapter = new MyPracticeAdapter<>(this, myPracticeList);
        myPracticeRecycler.setAdapter(myPracticeAdapter);
        myPracticeAdapter.setListener(new ValueListener() {
            @Override
            public void onResult(Object data, int position) {
                Log.d(TAG, "onItemClick==>position=" + position);
                if (!NetworkUtils.isNetworkConnected(TrainingEditActivity.this)) {
                    ToastUtils.showLong(TrainingEditActivity.this, getResources().getString(R.string.please_check_net));
                } else {
                    CategoryEntity categoryEntity = (CategoryEntity) data;
                    // The category is removed by position only if the position is in range and the
                    // list contains it, while it is always appended to the other list.
                    if (position < myPracticeList.size()) {//我的特训里删除，同时在添加新栏目添加进去
                        if (myPracticeList.contains(categoryEntity)) {
                            myPracticeList.remove(position);
                        }
                    }
                    otherPracticeList.add(categoryEntity);

                    // The removed category's value is dropped so that the submission below carries
                    // only the ids still in my list.
                    if (selectedServiceValues.contains("" + categoryEntity.getServiceValue())) {
                        selectedServiceValues.remove("" + categoryEntity.getServiceValue());
                    }

                    myPracticeAdapter.notifyDataSetChanged();
                    otherPracticeAdapter.notifyDataSetChanged();

                    //提交服务值
                    submitCategories();
                }
            }
        });
    }

    /**
     * 初始化其他训练
     */
    private void initOtherPracticeList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        otherPracticeRecycler.setLayoutManager(gridLayoutManager);
        otherPracticeRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 10), true));
        otherPracticeAdapter = new OtherPracticeAdapter<>(this, otherPracticeList);
        otherPracticeRecycler.setAdapter(otherPracticeAdapter);
        otherPracticeAdapter.setListener(new ValueListener() {
            @Override
            public void onResult(Object data, int position) {
                Log.d(TAG, "onItemClick==>position=" + position);
                if (!NetworkUtils.isNetworkConnected(TrainingEditActivity.this)) {
                    ToastUtils.showLong(TrainingEditActivity.this, getResources().getString(R.string.please_check_net));
                } else {
                    if (data != null) {
                        CategoryEntity categoryEntity = (CategoryEntity) data;
                        // Mirrors the removal in my list, taking the item out of the other list by
                        // position when it is there.
                        if (position < otherPracticeList.size()) {
                            if (otherPracticeList.contains(categoryEntity)) {
                                otherPracticeList.remove(position);
                            }
                        }

                        // The contains check keeps a value from being listed twice in the
                        // submitted ids.
                        if (!selectedServiceValues.contains("" + categoryEntity.getServiceValue())) {
                            selectedServiceValues.add("" + categoryEntity.getServiceValue());
                        }

                        myPracticeList.add(categoryEntity);

                        if (myPracticeList != null && !myPracticeList.isEmpty()) {
                            for (int i = 0; i < myPracticeList.size(); i++) {
                                CategoryEntity categorySelectEntity = myPracticeList.get(i);
                                // Every item gets the current mode, so a category just added while
                                // editing shows the edit mark too.
                                if (!isEditMode) {//完成状态
                                    categorySelectEntity.setEditPractice(false);
                                } else {//编辑状态，要把新加的分类也加上编辑状态
                                    categorySelectEntity.setEditPractice(true);
                                }
                            }
                        }

                        otherPracticeAdapter.notifyDataSetChanged();
                        // The category was appended, so only the last position is announced as
                        // inserted.
                        myPracticeAdapter.notifyItemInserted(myPracticeList.size() - 1);//插入到最后后面

                        //提交服务值
                        submitCategories();
                    }
                }
            }
        });
    }

    @Override
    public void showCategories(List<CategoryEntity> categoryEntities) {
        hidenLoadingDialog();
        // The lists are cleared only when new data arrives; a null or empty result shows the
        // no-content view and leaves the previous lists as they were.
        if (categoryEntities != null && !categoryEntities.isEmpty()) {
            Log.d(TAG, "getCategorySelectSuccess==>categoryEntities size=" + categoryEntities.size());
            myPracticeList.clear();
            otherPracticeList.clear();
            selectedServiceValues.clear();
            for (int i = 0; i < categoryEntities.size(); i++) {
                CategoryEntity categoryEntity = categoryEntities.get(i);
                if (categoryEntity != null) {
                    // Service values 1 to 13 each get a fixed icon; any other value keeps the
                    // image it already had.
                    if (categoryEntity.getServiceValue() == 1) {//英音发音
                        categoryEntity.setImage(R.drawable.ic_english_pronunciation);
                    } else if (categoryEntity.getServiceValue() == 2) {//美音发音
                        categoryEntity.setImage(R.drawable.ic_american_pronunciation);
                    } else if (categoryEntity.getServiceValue() == 3) {//四级口语
                        categoryEntity.setImage(R.drawable.ic_cet4_oral);
                    } else if (categoryEntity.getServiceValue() == 4) {//六级口语
                        categoryEntity.setImage(R.drawable.ic_cet6_oral);
                    } else if (categoryEntity.getServiceValue() == 5) {//TEM4英语考试
                        categoryEntity.setImage(R.drawable.ic_tem4_examination);
                    } else if (categoryEntity.getServiceValue() == 6) {//TEM8英语考试
                        categoryEntity.setImage(R.drawable.ic_tem8_examination);
                    } else if (categoryEntity.getServiceValue() == 7) {//托福口语
                        categoryEntity.setImage(R.drawable.ic_toefl_oral);
                    } else if (categoryEntity.getServiceValue() == 8) {//雅思口语
                        categoryEntity.setImage(R.drawable.ic_ielts_oral);
                    } else if (categoryEntity.getServiceValue() == 9) {//教育教学口语
                        categoryEntity.setImage(R.drawable.ic_teaching_oral);
                    } else if (categoryEntity.getServiceValue() == 10) {//旅游英语(旅游图片)
                        categoryEntity.setImage(R.drawable.ic_tourism_english);
                    } else if (categoryEntity.getServiceValue() == 11) {//生活口语
                        categoryEntity.setImage(R.drawable.ic_life_oral);
                    } else if (categoryEntity.getServiceValue() == 12) {//经贸英语
                        categoryEntity.setImage(R.drawable.ic_business_english);
                    } else if (categoryEntity.getServiceValue() == 13) {//纯文学阅读
                        categoryEntity.setImage(R.drawable.ic_belles_lettres_reading);
                    }
                    // userAdd 1 puts the category in my list and records its value; 0 puts it in
                    // the other list; any other value puts it in neither.
                    if (categoryEntity.getUserAdd() == 1) {//1已添加，我的特训
                        myPracticeList.add(categoryEntity);
                        selectedServiceValues.add("" + categoryEntity.getServiceValue());
                    } else if (categoryEntity.getUserAdd() == 0) {//0未添加，其他训练
                        otherPracticeList.add(categoryEntity);
                    }
                }
            }
            scrollView.setVisibility(View.VISIBLE);
            binding.layoutNoContent.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            binding.layoutNoContent.setVisibility(View.VISIBLE);
        }

        Log.d(TAG, "getCategorySelectSuccess==>mMyPracticeEntities size="
                + myPracticeList.size() + ", mOtherPracticeEntities size=" + otherPracticeList.size());

        // Runs on both the data and the empty path, so the adapters always receive the current
        // lists.
        myPracticeAdapter.setItems(myPracticeList);
        otherPracticeAdapter.setItems(otherPracticeList);
    }

    @Override
    public void getCategorySelectFailure() {
        // Load failure hides the grids and shows the no-content view, as an empty result does.
        hidenLoadingDialog();
        scrollView.setVisibility(View.GONE);
        binding.layoutNoContent.setVisibility(View.VISIBLE);
    }

    /**
     * showBanners and getCarousePapFailure belong to CategoryView and do nothing on this screen.
     */
    @Override
    public void showBanners(List<BannerEntity> bannerEntityList) {

    }

    @Override
    public void getCarousePapFailure() {

    }

    @Override
    public void updateCategorySuccess() {
        // Sent after the presenter reports a successful submission, so that other screens can pick
        // up the new category selection.
        sendBroadcast(new Intent("com.ixleria.kouyu.UPDATE_CATEGORY_SUCCESS_ACTION"));
    }
}
