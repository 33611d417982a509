/*
 * Holds the data-bound layout for the spoken-language application screen and only inflates it. The
 * lifecycle overrides just call through to super and initData loads nothing, so the screen shows
 * the layout as it is.
 */
package com.ixleria.kouyu.course.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.SpokenApplyBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;

/**
 * @description 口语申请Fragment
 */

public class SpokenApplyFragment extends LazyFragment {

    /**
     * Assigned in onCreateView and returned as the root view; it is the fragment's only handle on
     * the inflated views.
     */
    private SpokenApplyBinding binding;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spoken_apply, container, false);

        return binding.getRoot();
    }


    /**
     * Left empty, so no data is fetched when the base class calls initData.
     */
    @Override
    protected void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
