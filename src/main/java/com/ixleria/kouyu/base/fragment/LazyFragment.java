/*
 * Holds back a subclass's data load until the fragment has its view and is visible to the user,
 * whichever of the two happens last. onViewCreated raises the isViewCreated flag.
 * onActivityCreated and setUserVisibleHint each check that flag together with visibility, then
 * call initData and clear the flag, so the load runs once per created view. onDestroyView also
 * clears the flag, so a recreated view loads again. Show and hide are tracked apart from this
 * through isShown and the onShown hook. Toast and loading-dialog helpers go through the host
 * BaseActivity, and onResume/onPause report page start and end to MobclickAgent.
 */
package com.ixleria.kouyu.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import app.log.ErrorLogger;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：LazyFragment 延迟加载
 */
public abstract class LazyFragment extends RxFragment {

  private static final String TAG = "LazyFragment";
  /**
   * True from onViewCreated until that view's first initData, so it acts as the "still needs
   * loading" flag.
   */
  protected boolean isViewCreated = false;
  protected boolean isShown = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate==>");
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.d(TAG, "onViewCreated==>");
    isViewCreated = true;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Log.d(TAG, "onActivityCreated==>isViewCreated=" + isViewCreated + ", getUserVisibleHint="
        + getUserVisibleHint());
    // Covers a fragment that is already visible when its activity is created, such as the current
    // pager page. The flag is cleared before initData, so a later visibility change does not load
    // a second time.
    if (isViewCreated && getUserVisibleHint()) {
      isViewCreated = false;
      Log.d(TAG, "onActivityCreated==>initData....");
      initData();
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Log.d(TAG, "setUserVisibleHint==>isVisibleToUser=" + isVisibleToUser + ", isViewCreated="
        + isViewCreated);
    // Covers pages that become visible after their view exists. Before onViewCreated the flag is
    // false, so nothing loads here, and onActivityCreated makes the load instead.
    if (isViewCreated && isVisibleToUser) {
      initData();
      isViewCreated = false;
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Log.d(TAG, "onHiddenChanged==>hidden=" + hidden);
    // onShown runs before isShown becomes true, so the hook still sees the previous value.
    if (!hidden) {
      onShown();
      isShown = true;
      Log.d(TAG, "onHiddenChanged==>initData....");
    } else {
      isShown = false;
    }
  }

  protected void onShown() {

  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    isViewCreated = false;
  }

  protected abstract void initData();

  /**
   * Null or empty messages are dropped. The application context is used, so showing the toast does
   * not depend on this fragment being attached.
   */
  protected void showToast(String msg) {
    if (StringUtils.isNotEmpty(msg)) {
      Context context = AppContextHolder.getAppContext();
      ToastUtils.showShort(context, msg);
    }
  }

  public void showLoading() {
    try{
      FragmentActivity activity = getActivity();
      // A null activity fails instanceof, so when detached or hosted by a non-BaseActivity nothing
      // happens; any exception is logged, not thrown.
      if (activity instanceof BaseActivity) {
        ((BaseActivity) activity).showLoadingDialog();
      }
    }catch (Exception e){
      ErrorLogger.logError(e);
    }
  }

  public void hideLoading() {
    try{
      FragmentActivity activity = getActivity();
      if (activity instanceof BaseActivity) {
        ((BaseActivity) activity).hidenLoadingDialog();
      }
    }catch (Exception e){
      ErrorLogger.logError(e);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // The page is reported under the runtime subclass's simple name, so each concrete fragment
    // appears as its own page; onPause ends that same name.
    MobclickAgent.onPageStart(getClass().getSimpleName());
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }
}
