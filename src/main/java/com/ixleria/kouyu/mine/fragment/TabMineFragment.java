/*
 * Hosts the personal page: a header with the stored user and library names, a settings entry, and
 * tabs titled 我的练习 and 我的课程. onCreateView inflates the binding first, then builds the tabs, fills
 * the header and wires up clicks, because each of those steps reads binding. The status bar is
 * given dark text on white, both in initData and each time onShown runs.
 */
package com.ixleria.kouyu.mine.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.TabMineBinding;
import app.log.ErrorLogger;
import tablayout.TabEntity;

import com.gyf.barlibrary.ImmersionBar;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.mine.activity.SettingsActivity;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.AppUtils2;
import com.ixleria.kouyu.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生学习明细 home
 */
public class TabMineFragment extends LazyFragment implements View.OnClickListener {
    private static final String TAG = TabMineFragment.class.getName();

    /**
     * The tab order follows this array. Its two entries go to setupMyProgressTabs together with
     * tabItems and fragments.
     */
    private static final String[] tabTitles = {"我的练习", "我的课程"};
    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    private TabMineBinding binding;
    /**
     * Passed to setupMyProgressTabs with the child fragment manager, so the tab pages are nested
     * children of this fragment.
     */
    private List<LazyFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_mine, container, false);
        setupTabs();

        initData();
        bindClickListeners();
        return binding.getRoot();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // If styling fails, the error is logged and swallowed so the page still shows.
        try {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void initData() {
        // Shows the stored values; the literal strings appear only when the preference keys are
        // missing.
        binding.userNameText.setText(PreferenceUtils.getString("userName", "会奔跑的鱼~"));
        binding.libraryNameText.setText(PreferenceUtils.getString("library_name", "北京市图书馆~"));

        try {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void bindClickListeners() {
        binding.settingsLayout.setOnClickListener(this);
    }

    private void setupTabs() {
        // 设置viewpage简单导航
        AppUtils.setupMyProgressTabs(binding, tabItems, tabTitles, fragments, getChildFragmentManager());

        // A long press on the settings entry shows a toast with the screen width and height in
        // pixels, the pixel size of dimen_1_dip and the device brand.
        binding.settingsLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DisplayMetrics dm = TabMineFragment.this.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;

                showToast("width:" + screenWidth + ",height:" + screenHeight + ",select:" + getResources().getDimension(R.dimen.dimen_1_dip) + ",brand:" + AppUtils2.getBrand());

                // Returning true marks the long press as handled, so a long press does not also
                // open settings.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the view with id ll_settings opens SettingsActivity; any other id does nothing.
            case R.id.ll_settings:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;
        }
    }

}
