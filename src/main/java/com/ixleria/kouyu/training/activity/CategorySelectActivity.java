/*
 * Lets the user pick a training category from tiles. onCreate sets the trainingTip preference, and
 * each tile sends a numbered choice to CategorySelectViewModel. Whether the request succeeds or
 * fails, the screen opens MainActivity and finishes. The back key also goes to MainActivity
 * instead of just closing this screen.
 */
package com.ixleria.kouyu.training.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.databinding.ActivityCategorySelectBinding;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.entity.BannerEntity;
import com.ixleria.kouyu.training.entity.CategoryEntity;
import com.ixleria.kouyu.training.view.CategoryView;
import com.ixleria.kouyu.utils.PreferenceUtils;

import java.util.List;

import viewmodel.CategorySelectViewModel;

/**
 * 选择评测领域界面
 */
public class CategorySelectActivity extends BaseActivity implements View.OnClickListener, CategoryView {
    private static final String TAG = CategorySelectActivity.class.getName();
    private ActivityCategorySelectBinding binding;
    private CategorySelectViewModel presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category_select);
        presenter = new CategorySelectViewModel(this);
        // Set at creation, before any choice, so it is stored even when the user leaves with back.
        PreferenceUtils.putBoolean("trainingTip", true);
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.mSkip.setOnClickListener(this);
        binding.mTakeExamination.setOnClickListener(this);
        binding.mStudyAbroad.setOnClickListener(this);
        binding.mJobAdvanced.setOnClickListener(this);
        binding.mDailyCommunication.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps each tile to a code from 1 to 4. Skip sends 5 and still goes through the view
        // model, so it reaches MainActivity the same way.
        switch (v.getId()) {
            case R.id.iv_take_examination:
                selectCategory(1);
                break;
            case R.id.iv_study_abroad:
                selectCategory(2);
                break;
            case R.id.iv_job_advanced:
                selectCategory(3);
                break;
            case R.id.iv_daily_communication:
                selectCategory(4);
                break;
            case R.id.iv_skip:
                selectCategory(5);
                break;
            default:
                break;
        }
    }

    private void selectCategory(int userClickID) {
        presenter.loadCategorySelect(userClickID);
    }

    @Override
    public void showCategories(List<CategoryEntity> categoryEntities) {
        if (categoryEntities != null) {
            Log.d(TAG, "getCategorySelectSuccess==> categoryEntities size=" + categoryEntities.size());
        }
        navigateToMain();
    }

    @Override
    public void getCategorySelectFailure() {
        navigateToMain();
    }

    /**
     * Callbacks of CategoryView that this screen does not use are left empty.
     */
    @Override
    public void showBanners(List<BannerEntity> bannerEntities) {
    }

    @Override
    public void getCarousePapFailure() {
    }

    @Override
    public void updateCategorySuccess() {
    }

    private void navigateToMain() {
        Intent intent = new Intent(CategorySelectActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The view model is disposed after super.onDestroy.
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
