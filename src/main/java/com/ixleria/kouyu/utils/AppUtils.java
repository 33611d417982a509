/*
 * Static helpers used across the app's screens. They cover permission and network checks through
 * the application singleton, text-input filters, view sizing, keyboard and touch helpers, and the
 * formatting of dates and error messages. Course-table screens use a chain of them:
 * buildLevelItemsFromDetail or buildLevelItemsFromTable turns a server response into a nested item
 * tree, setupCourseTableRecycler shows that tree, and restorePositionHistory re-expands and
 * scrolls back to a saved spot. The tab and ViewPager helpers keep a tab strip and a pager in
 * step. No fields are held; the synchronized methods all lock the AppUtils class object.
 */
package com.ixleria.kouyu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.databinding.SpokenOfBeiXueBinding;
import app.databinding.TabMineBinding;
import app.util.LogUtils;

import com.flyco.tablayout.listener.OnTabSelectListener;
import tablayout.TabEntity;
import app.log.ErrorLogger;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.course.adapter.CommontTabLayoutFragmentPagerAdapter;
import com.ixleria.kouyu.course.adapter.CourseTableAdapter;
import com.ixleria.kouyu.course.fragment.CourseTableFragment;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.ixleria.kouyu.course.response.CourseTableOfDetailResponse;
import com.ixleria.kouyu.course.response.CourseTableResponse;
import com.ixleria.kouyu.course.response.SpokenOfApplyCategoryResponse;
import com.ixleria.kouyu.course.response.SpokenOfBasicResponse;
import com.ixleria.kouyu.course.table_view_holder.CourseTablePositionHistory;
import com.ixleria.kouyu.course.table_view_holder.LevelFourItem;
import com.ixleria.kouyu.course.table_view_holder.LevelOneItem;
import com.ixleria.kouyu.course.table_view_holder.LevelThreeItem;
import com.ixleria.kouyu.course.table_view_holder.LevelTwoItem;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.mine.fragment.MyCourseProgressListViewFragment;
import com.ixleria.kouyu.mine.fragment.MyTrainProgressListViewFragment;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

  /* 检查权限 */
  public static synchronized boolean hasPermission(String permission) {
    boolean permitted = false;
    try {
      PackageManager pm = KouYuApplication.getInstance().getPackageManager();
      if (pm.checkPermission(permission, KouYuApplication.getInstance().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
        permitted = true;
      }
    } catch (Exception e) {
      permitted = false;
    }
    return permitted;
  }

  public static boolean isWifiConnected() {
    boolean isWifiConnected = false;
    // Without the wifi-state permission this returns false and never queries the
    // ConnectivityManager.
    if (hasPermission("android.permission.ACCESS_WIFI_STATE")) {
      ConnectivityManager cm = (ConnectivityManager) KouYuApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm != null) {
        // Walks every known network, not only the active one, so a connected wifi network counts
        // even when another network carries traffic.
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos != null) {
          for (int i = 0; i < networkInfos.length; i++) {
            // Matches on the type name string "WIFI" and returns on the first connected match.
            if (networkInfos[i].getTypeName().equals("WIFI") && networkInfos[i].isConnected()) {
              isWifiConnected = true;
              return isWifiConnected;
            }
          }
        }
      }
    }
    return isWifiConnected;
  }

  /**
   * 判断当前连接的网络是否是Wifi
   */
  public static boolean isActiveNetworkWifi() {
    synchronized (AppUtils.class) {
      boolean result = false;
      // Gated on the internet permission; if it is missing the result stays false.
      if (hasPermission("android.permission.INTERNET")) {

        ConnectivityManager cm = (ConnectivityManager) KouYuApplication.getInstance().getSystemService(
            Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        // A wifi result needs the active network to be both available and connected; a null active
        // network (no connection at all) gives false.
        if (info != null && info.isAvailable() && info.isConnected()) {
          int activeNetWorkType = info.getType();
          if (activeNetWorkType == ConnectivityManager.TYPE_WIFI) {
            result = true;
          }
        }
      }
      return result;
    }
  }

  public static boolean isActiveNetworkAvailable() {
    synchronized (AppUtils.class) {
      boolean result = false;
      // Same gate as isActiveNetworkWifi, but only availability is checked here, not isConnected,
      // so a network that is available but still connecting counts as usable.
      if (hasPermission("android.permission.INTERNET")) {

        ConnectivityManager cm = (ConnectivityManager) KouYuApplication.getInstance().getSystemService(
            Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
          result = true;
        }
      }
      return result;
    }
  }

  /**
   * Shows the long toast only when NetworkUtils reports a mobile network; on wifi or no network
   * nothing is shown.
   */
  public static void showNotWifiTip(Context context) {
    if (NetworkUtils.isMobileNetwork(context)) {
      ToastUtils.showLong(context, context.getResources().getString(R.string.not_wifi_tip));
    }
  }

  /**
   * Falls back to an empty string and logs the error if the application instance cannot supply the
   * package name.
   */
  public static String getPackageName() {
    String packageName = "";
    try {
      packageName = KouYuApplication.getInstance().getPackageName();
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
    return packageName;
  }

  /**
   * 自定义InputFilter 设置TextView内容最大长度 一个中文是2个长度
   *
   * @param maxLength 最大长度 一个中文占用2长度
   * @return InputFilter
   */
  public static InputFilter createLengthLimitFilter(final int maxLength) {
    // Weighs each char below 128 as 1 and any other char as 2, then counts the whole of dest
    // before it counts the new source text.
    return new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int destCount = 0;
        // 遍历原内容
        int i;
        // The loop stops as soon as the running count passes maxLength, so i ends one past the
        // char that crossed the limit.
        for (i = 0; destCount <= maxLength && i < dest.length(); i++) {
          if (dest.charAt(i) < 128) {
            ++destCount;
          } else {
            destCount += 2;
          }
        }
        if (destCount > maxLength) {
          // When the existing text alone is over the limit, the replacement returned is the prefix
          // of dest before the crossing char.
          return dest.subSequence(0, i - 1);
        }

        // Adds source chars from index 0 until the limit is crossed or source runs out. Example
        // with maxLength 4, dest "ab" and source "中c": the count goes 2, then 4 after '中', then 5
        // after 'c', and i ends at 2.
        for (i = 0; destCount <= maxLength; i++) {
          if (i >= source.length()) {
            break;
          }

          char c = source.charAt(i);
          if (c < 128) {
            ++destCount;
          } else {
            destCount += 2;
          }
        }
        // If the count crossed the limit, the last counted char is dropped: in the example, 5 > 4
        // keeps i - 1 = 1 char, "中". With source "c" the count is 3 and all 1 char is kept.
        destCount = destCount > maxLength ? i - 1 : i;
        return source.subSequence(0, destCount);
      }
    };
  }

  /**
   * 创建特殊字符屏蔽
   *
   * @return InputFilter
   */
  public static InputFilter createIllegalCharFilter() {
    return new InputFilter() {
      // The character class is negated, so a match means a char outside the allowed set of ASCII
      // letters, digits, the U+4E00 to U+9FA5 range, whitespace and the listed punctuation.
      Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_，。？！；\\s*：~._@!@#$%^&*()'\\\"{}\\\\(\\\\)\\\\[\\\\]\\\\*&.?!,…:;]");

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = pattern.matcher(source);
        // A single disallowed char rejects the whole inserted chunk by returning an empty string;
        // returning null keeps the input unchanged.
        if (matcher.find()) {
          return "";
        }
        return null;
      }
    };
  }

  /**
   * 更新空布局
   *
   * @param listView  ListView
   * @param emptyView View
   */
  public static void updateEmptyView(ListView listView, View emptyView) {
    // A null ListView or empty view makes this a no-op.
    if (emptyView == null || listView == null) {
      return;
    }
    // Visibility is based on the adapter's current item count, so the method has to be called
    // again after the data changes.
    if (listView.getCount() == 0) {
      listView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      listView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
  }


  /**
   * 当点击的是EditText时，不隐藏输入法
   *
   * @param v     当前点击的view
   * @param event 点击的事件
   * @return true隐藏 false不隐藏
   */
  public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
    // Only an EditText can produce true; any other view, or null, gives false.
    if (v != null && (v instanceof EditText)) {
      int[] l = {0, 0};
      // The view's rectangle is taken in window coordinates and compared with the event's x and y.
      v.getLocationInWindow(l);
      int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
          + v.getWidth();
      // The comparisons are strict, so a touch exactly on an edge counts as outside. For a view at
      // left 10 and width 100, x = 10 returns true.
      if (event.getX() > left
          && event.getX() < right
          && event.getY() > top && event.getY() < bottom) {
        // 不隐藏
        return false;
      } else {
        // 隐藏
        return true;
      }
    }
    return false;
  }



  /**
   * 隐藏输入法
   *
   * @param token   token
   * @param context Context
   */
  public static void hideSoftInput(IBinder token, Context context) {
    // A null window token skips the call; HIDE_NOT_ALWAYS leaves the keyboard up if it was forced
    // open.
    if (token != null) {
      InputMethodManager manager = (InputMethodManager) context
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(token,
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }


  /**
   * 格式化时间
   *
   * @param time 毫秒
   * @return string
   */
  public static String formatDateTime(String time) {
    // Null or empty input returns the "time error" marker without parsing.
    if (time == null || TextUtils.isEmpty(time)) {
      return "time error";
    }
    // A new SimpleDateFormat is built on every call, so no formatter instance is shared between
    // threads.
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    String strTime = "time error";
    try {
      // The string must hold epoch milliseconds; a non-numeric value throws inside the try, is
      // logged, and leaves the "time error" marker. In a UTC default zone, "0" gives "1970.01.01
      // 00:00".
      java.util.Date date = new java.util.Date(Long.parseLong(time));
      strTime = mSimpleDateFormat.format(date);
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
    return strTime;
  }

  /**
   * 格式化时间
   *
   * @param time 毫秒
   * @return string
   */
  public static String formatDate(String time) {
    String strTime = "time error";
    if (time == null || TextUtils.isEmpty(time)) {
      return strTime;
    }
    // Same rules as formatDateTime but keeps only the date part; in a UTC default zone, "0" gives
    // "1970.01.01".
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    try {
      java.util.Date date = new java.util.Date(Long.parseLong(time));
      strTime = mSimpleDateFormat.format(date);
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
    return strTime;
  }

  /**
   * 根据列表子项确定高度
   *
   * @param listView The list view
   */
  public static void setListViewHeightByChildren(ListView listView) {
    if (listView == null) {
      return;
    }
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter == null) {
      return;
    }
    int totalHeight = 0;
    // Builds a fresh view for every adapter item, so the cost grows with the item count; this
    // suits short lists that must not scroll on their own.
    for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
      View listItem = listAdapter.getView(i, null, listView);
      // A measure spec of 0 is UNSPECIFIED with size 0, so each item reports its natural height.
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    // Adds one divider between each pair of items. For 3 items of 50px with a 2px divider the
    // height is 150 + 2 * 2 = 154. The ListView must already have layout params.
    params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
    listView.setLayoutParams(params);
  }

  /**
   * 获取给定context中Application标签meta-data中的字符串字段
   *
   * @param context Context
   * @param metaKey metaKey
   * @return String
   */
  public static String getMetaDataString(Context context, String metaKey) {
    // Returns null for a null context, an empty key, an application with no meta-data, a missing
    // key, or a package-name lookup failure.
    String metaData = null;
    if (null == context || TextUtils.isEmpty(metaKey)) {
      return null;
    }
    try {
      PackageManager packageManager = context.getPackageManager();
      if (null != packageManager) {
        ApplicationInfo applicationInfo = packageManager
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (null != applicationInfo) {
          if (applicationInfo.metaData != null) {
            metaData = applicationInfo.metaData.getString(metaKey);
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      ErrorLogger.logError(e);
    }

    return metaData;
  }

  /**
   * 截取小数点前边的字
   *
   * @param str 字符串
   * @return String
   */
  public static String trimAfterDot(String str) {
    // Null or empty input gives an empty string.
    if (org.apache.commons.lang3.StringUtils.isEmpty(str)) {
      return "";
    }
    if (str.contains(".")) {
      // Cuts at the first dot: "12.5" gives "12", "1.2.3" gives "1", and ".5" gives an empty
      // string.
      return str.substring(0, str.indexOf("."));
    } else {
      return str;
    }

  }

  /**
   * 启动课程详情Activity
   *
   * @param categoryId 大类别Id
   * @param courseId   课程Id
   */
  public static void startCourseDetail(String categoryId, String courseId, String name) {
    // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start
    // an activity from it.
    Context context = KouYuApplication.getInstance().getApplicationContext();
    Intent intent = new Intent(context, CourseDetailActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Each extra is added only when non-empty, so the receiving activity sees a missing extra
    // rather than an empty string.
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(categoryId)) {
      intent.putExtra("categoryId", categoryId);
    }
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(courseId)) {
      intent.putExtra("courseId", courseId);
    }
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(name)) {
      intent.putExtra("name", name);
    }
    context.startActivity(intent);
  }

  public static void startCourseDetailByCourseId(String courseId) {
    Context context = KouYuApplication.getInstance().getApplicationContext();
    Intent intent = new Intent(context, CourseDetailActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(courseId)) {
      intent.putExtra("courseId", courseId);
    }
    // fromType is always 2 here and is never set by startCourseDetail; this is how the two entry
    // points differ for the receiving activity.
    intent.putExtra("fromType", 2);
    context.startActivity(intent);
  }

  /**
   * Sets up the left button with the given click listener, a fixed middle title, and a right text
   * entry whose size is set from a dimension resource and then set again to 14.
   */
  public static void setupTitleBar(final SpokenOfBeiXueBinding binding, View.OnClickListener listener) {
    binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
    binding.commonTitlebar.setLeftLayoutClickListener(listener);
    binding.commonTitlebar.setMiddleText("倍学口语");
    binding.commonTitlebar.setRightTextSize(KouYuApplication.getInstance().getResources().getDimension(R.dimen.dimen_15_dip));
    binding.commonTitlebar.setRightEnabled(true);
    binding.commonTitlebar.setRightTextVisibility(View.VISIBLE);
    binding.commonTitlebar.setRightText(R.string.know_bei_xue);
    binding.commonTitlebar.getRightText().setTextColor(Color.BLACK);
    binding.commonTitlebar.getRightText().setTextSize(14);
  }

  /**
   * Handles only the tab-to-pager direction; bindViewPagerToTabs supplies the pager-to-tab
   * direction, so both are needed to keep the two in step.
   */
  public static void setupTabLayout(final SpokenOfBeiXueBinding binding) {
    binding.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        binding.viewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  public static void bindViewPagerToTabs(final SpokenOfBeiXueBinding binding) {
    // A page change caused by swiping updates the tab strip; the scroll callbacks are left empty.
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          /* 当页面被选中时调用
          * 参数：position代表哪个页面被选中
          * */
          @Override
          public void onPageSelected(int position) {
            binding.commonTabLayout.setCurrentTab(position);
          }

          /*当页面滑动时调用
          * 参数：position表示当前页面，positionOffset表示当前页面偏移的百分比，就是当页面滑动了屏幕宽度的多少百分比，positionOffsetPixels表示当前页面偏移的像素位置*/
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

          }

          @Override
          public void onPageScrollStateChanged(int state) {

          }
        }
    );
  }

  public static void setupLevelFragments(List<LazyFragment> levelFragments, final SpokenOfBeiXueBinding binding,
                                         FragmentManager supportFragmentManager,
                                         List<SpokenOfApplyCategoryResponse.ObjBean> levelTables, String productId,
                                         CourseTableAdapter.OnLevelItemClickListener itemClickListener) {
    // Clears the caller's list first, so repeated calls replace the pages instead of adding to
    // them.
    levelFragments.clear();
    for (int i = 0; i < levelTables.size(); i++) {
      // Makes one CourseTableFragment per category, passing its numeric id as a string together
      // with its index.
      CourseTableFragment fragment = new CourseTableFragment(itemClickListener, productId, "" + levelTables.get(i).getId(), 1);
      fragment.setPosition(i);
      levelFragments.add(fragment);
    }

    String[] titles = {"一级", "二级", "三级", "四级"};
    // The offscreen limit equals the page count, so every level page stays alive once created.
    binding.viewPager.setOffscreenPageLimit(levelFragments.size());
    binding.viewPager.setAdapter(new CommontTabLayoutFragmentPagerAdapter(supportFragmentManager, levelFragments, titles));
    // The tab strip takes its titles from the pager adapter, so the adapter must be set first.
    binding.commonTabLayout.setViewPager(binding.viewPager);
  }

  /**
   * Builds four placeholder pages that all use category id "0", one per fixed title, for use
   * before real categories are known.
   */
  public static void setupDefaultLevelFragments(List<LazyFragment> levelFragments, SpokenOfBeiXueBinding binding, FragmentManager supportFragmentManager, CourseTableAdapter.OnLevelItemClickListener itemClickListener, String productId) {
    String[] titles = {"一级", "二级", "三级", "四级"};
    levelFragments.clear();
    for (int i = 0; i < titles.length; i++) {
      CourseTableFragment fragment = new CourseTableFragment(itemClickListener, productId, "0", 1);
      fragment.setPosition(i);
      levelFragments.add(fragment);
    }
    binding.viewPager.setOffscreenPageLimit(levelFragments.size());
    binding.viewPager.setAdapter(new CommontTabLayoutFragmentPagerAdapter(supportFragmentManager, levelFragments, titles));
    binding.commonTabLayout.setViewPager(binding.viewPager);
  }

  /**
   * Builds a fixed sample tree: 4 level-one items, each with 3 level-two items, each with 3
   * level-three items, each with 2 level-four items, for 72 leaves. The returned list holds only
   * the 4 roots; deeper items are reached through addSubItem.
   */
  public static ArrayList<MultiItemEntity> createMockLevelItems() {

    ArrayList<MultiItemEntity> levelItems = new ArrayList<>();
    for (int i = 0; i < 4; i++) {
      LevelOneItem levelOneItem = new LevelOneItem();
      switch (i) {
        case 0:
          levelOneItem.setName("Lesson A+B (1)");
          break;
        case 1:
          levelOneItem.setName("Lesson C+D (1)");
          break;
        case 2:
          levelOneItem.setName("Lesson A+B (1)");
          break;
        case 3:
          levelOneItem.setName("Lesson C+D （2）");
          break;
      }

      for (int j = 0; j < 3; j++) {
        LevelTwoItem levelTwoItem = new LevelTwoItem();
        switch (j) {
          case 0:
            levelTwoItem.setName("Before you begin");
            break;
          case 1:
            levelTwoItem.setName("lesson A human wonders");
            break;
          case 2:
            levelTwoItem.setName("lesson B Natural wonders");
            break;
        }

        for (int x = 0; x < 3; x++) {
          LevelThreeItem levelThreeItem = new LevelThreeItem();
          switch (x) {
            case 0:
              levelThreeItem.setName("Speaking natually1");
              break;
            case 1:
              levelThreeItem.setName("Speaking natually2");
              break;
            case 2:
              levelThreeItem.setName("Speaking natually4");
              break;
            case 3:
              levelThreeItem.setName("Speaking natually5");
              break;
          }

          for (int m = 0; m < 2; m++) {
            LevelFourItem levelFourItem = new LevelFourItem();
            switch (m) {
              case 0:
                levelFourItem.setName("视频1");
                break;
              case 1:
                levelFourItem.setName("视频2");
                break;
              case 2:
                levelFourItem.setName("视频3");
                break;
              case 3:
                levelFourItem.setName("视频4");
                break;
            }
            levelThreeItem.addSubItem(levelFourItem);
          }

          levelTwoItem.addSubItem(levelThreeItem);
        }
        levelOneItem.addSubItem(levelTwoItem);
      }
      levelItems.add(levelOneItem);
    }

    return levelItems;
  }

  /**
   * Returns an empty list for a null response or null obj. Only level-one roots are put in the
   * returned list; the children hang under them through addSubItem for the adapter to expand.
   */
  public static ArrayList<MultiItemEntity> buildLevelItemsFromDetail(CourseTableOfDetailResponse courseTableOfDetailResponse) {
    ArrayList<MultiItemEntity> levelItems = new ArrayList<>();
    if (courseTableOfDetailResponse == null || courseTableOfDetailResponse.getObj() == null) {
      return levelItems;
    }
    List<CourseTableOfDetailResponse.ObjBean> level0 = courseTableOfDetailResponse.getObj();

    if (level0.size() >= 0) {
      for (int i = 0; i < level0.size(); i++) {
        CourseTableOfDetailResponse.ObjBean objBean1 = level0.get(i);
        // Null top-level entries are skipped, but i still counts them, so stored positions keep
        // the raw response index.
        if (objBean1 == null) {
          continue;
        }
        LevelOneItem levelItem = new LevelOneItem();
        levelItem.setLevel(0);
        levelItem.setName(objBean1.getName());
        levelItem.setId("" + objBean1.getId());
        // The display id and the unit id both come from the server id here; on leaves the display
        // id comes from klId instead.
        levelItem.setUnitId(objBean1.getId());

        levelItems.add(levelItem);
        List<CourseTableOfDetailResponse.ObjBean.ChildrenBeanXX> level01 = objBean1.getChildren();
        // Only the first child level is null-checked; deeper children lists are read directly and
        // must be present in the response.
        if (level01 != null) {

          for (int j = 0; j < level01.size(); j++) {
            CourseTableOfDetailResponse.ObjBean.ChildrenBeanXX level01Bean = level01.get(j);
            // Type 2 marks a course leaf at any depth, which always becomes a LevelFourItem. Its
            // level field records its real depth (1 here), and it stores the index path of its
            // ancestors.
            if (level01Bean.getType() == 2) {
              LevelFourItem levelFourItem = new LevelFourItem();
              levelFourItem.setLevel(1);
              levelFourItem.setName(level01Bean.getName());
              levelFourItem.setId("" + level01Bean.getKlId());
              levelFourItem.setUnitId(level01Bean.getId());
              levelFourItem.setLeve10Position(i);
              levelFourItem.setLeve11Position(j);
              levelItem.addSubItem(levelFourItem);

            } else {// 类型为集合
              // Any other type at this depth becomes a LevelTwoItem container for the next level.
              LevelTwoItem levelTwoItem = new LevelTwoItem();
              levelTwoItem.setLevel(1);
              levelTwoItem.setName(level01Bean.getName());
              levelTwoItem.setId("" + level01Bean.getId());
              levelTwoItem.setUnitId(level01Bean.getId());
              List<CourseTableOfDetailResponse.ObjBean.ChildrenBeanXX.ChildrenBeanX> levelList2 = level01Bean.getChildren();
              for (int x = 0; x < levelList2.size(); x++) {
                CourseTableOfDetailResponse.ObjBean.ChildrenBeanXX.ChildrenBeanX level02Bean = levelList2.get(x);
                if (level02Bean.getType() == 2) {// 课程
                  LevelFourItem levelFourItem = new LevelFourItem();
                  levelFourItem.setLevel(2);
                  levelFourItem.setName(level02Bean.getName());
                  levelFourItem.setId("" + level02Bean.getKlId());
                  levelFourItem.setUnitId(level02Bean.getId());
                  levelFourItem.setLeve10Position(i);
                  levelFourItem.setLeve11Position(j);
                  levelFourItem.setLevel2Position(x);
                  levelTwoItem.addSubItem(levelFourItem);

                } else {
                  // A non-leaf at depth 2 becomes a LevelThreeItem; its children are then read as
                  // the last level.
                  LevelThreeItem levelThreeItem = new LevelThreeItem();
                  levelThreeItem.setLevel(2);
                  levelThreeItem.setName(level02Bean.getName());
                  levelThreeItem.setId("" + level02Bean.getId());
                  levelThreeItem.setUnitId(level02Bean.getId());
                  List<CourseTableOfDetailResponse.ObjBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> levelList3 = level02Bean.getChildren();
                  for (int y = 0; y < levelList3.size(); y++) {
                    CourseTableOfDetailResponse.ObjBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean level03Bean = levelList3.get(y);

                    // At depth 3 only type 2 entries are kept; any other type is dropped.
                    if (level03Bean.getType() == 2) {
                      LevelFourItem levelFourItem = new LevelFourItem();
                      levelFourItem.setLevel(3);
                      levelFourItem.setName(level03Bean.getName());
                      levelFourItem.setId("" + level03Bean.getKlId());
                      levelFourItem.setUnitId(level03Bean.getId());
                      levelFourItem.setLeve10Position(i);
                      levelFourItem.setLeve11Position(j);
                      levelFourItem.setLevel2Position(x);
                      levelFourItem.setLevel3Position(y);
                      levelThreeItem.addSubItem(levelFourItem);
                    }
                  }
                  levelTwoItem.addSubItem(levelThreeItem);
                }
              }
              levelItem.addSubItem(levelTwoItem);
            }
          }
        }

      }
    }
    return levelItems;
  }

  /**
   * Same tree-building rules as buildLevelItemsFromDetail, but it reads the structure list of a
   * CourseTableResponse and sets no unit ids.
   */
  public static ArrayList<MultiItemEntity> buildLevelItemsFromTable(CourseTableResponse courseTableOfDetailResponse) {
    ArrayList<MultiItemEntity> levelItems = new ArrayList<>();
    if (courseTableOfDetailResponse == null || courseTableOfDetailResponse.getObj() == null) {
      return levelItems;
    }
    List<CourseTableResponse.ObjBean> level0 = courseTableOfDetailResponse.getObj();

    if (level0.size() >= 0) {
      for (int i = 0; i < level0.size(); i++) {
        CourseTableResponse.ObjBean objBean1 = level0.get(i);
        if (objBean1 == null) {
          continue;
        }
        LevelOneItem levelItem = new LevelOneItem();
        levelItem.setLevel(0);
        levelItem.setName(objBean1.getName());
        levelItem.setId("" + objBean1.getId());
        levelItems.add(levelItem);
        List<CourseTableResponse.ObjBean.StructureBean> level01 = objBean1.getStructure();
        if (level01 != null) {

          for (int j = 0; j < level01.size(); j++) {
            CourseTableResponse.ObjBean.StructureBean level01Bean = level01.get(j);
            if (level01Bean.getType() == 2) {
              LevelFourItem levelFourItem = new LevelFourItem();
              levelFourItem.setLevel(1);
              levelFourItem.setName(level01Bean.getName());
              levelFourItem.setId("" + level01Bean.getKlId());
              levelFourItem.setLeve10Position(i);
              levelFourItem.setLeve11Position(j);
              levelItem.addSubItem(levelFourItem);
            } else {// 类型为集合
              LevelTwoItem levelTwoItem = new LevelTwoItem();
              levelTwoItem.setLevel(1);
              levelTwoItem.setName(level01Bean.getName());
              levelTwoItem.setId("" + level01Bean.getId());
              List<CourseTableResponse.ObjBean.StructureBean.ChildrenBeanX> levelList2 = level01Bean.getChildren();
              for (int x = 0; x < levelList2.size(); x++) {
                CourseTableResponse.ObjBean.StructureBean.ChildrenBeanX level02Bean = levelList2.get(x);
                if (level02Bean.getType() == 2) {// 课程
                  LevelFourItem levelFourItem = new LevelFourItem();
                  levelFourItem.setLevel(2);
                  levelFourItem.setName(level02Bean.getName());
                  levelFourItem.setId("" + level02Bean.getKlId());
                  levelFourItem.setLeve10Position(i);
                  levelFourItem.setLeve11Position(j);
                  levelFourItem.setLevel2Position(x);
                  levelTwoItem.addSubItem(levelFourItem);

                } else {
                  LevelThreeItem levelThreeItem = new LevelThreeItem();
                  levelThreeItem.setLevel(2);
                  levelThreeItem.setName(level02Bean.getName());
                  levelThreeItem.setId("" + level02Bean.getId());

                  List<CourseTableResponse.ObjBean.StructureBean.ChildrenBeanX.ChildrenBean> levelList3 = level02Bean.getChildren();
                  for (int y = 0; y < levelList3.size(); y++) {
                    CourseTableResponse.ObjBean.StructureBean.ChildrenBeanX.ChildrenBean level03Bean = levelList3.get(y);

                    if (level03Bean.getType() == 2) {
                      LevelFourItem levelFourItem = new LevelFourItem();
                      levelFourItem.setLevel(3);
                      levelFourItem.setName(level03Bean.getName());
                      levelFourItem.setId("" + level03Bean.getKlId());
                      levelFourItem.setLeve10Position(i);
                      levelFourItem.setLeve11Position(j);
                      levelFourItem.setLevel2Position(x);
                      levelFourItem.setLevel3Position(y);
                      levelThreeItem.addSubItem(levelFourItem);
                    }
                  }
                  levelTwoItem.addSubItem(levelThreeItem);
                }
              }
              levelItem.addSubItem(levelTwoItem);
            }
          }
        }
      }
    }
    return levelItems;
  }

  /**
   * Attaches the adapter, a vertical LinearLayoutManager and a spacing decoration of 1dp converted
   * to pixels. Each call adds another decoration, so calling it twice on the same RecyclerView
   * stacks the spacing.
   */
  public static CourseTableAdapter setupCourseTableRecycler(Context context, RecyclerView recyclerView, CourseTableAdapter.OnLevelSelectedListener levelSelectedListener, CourseTableAdapter.OnLevelItemClickListener itemClickListener, ArrayList<MultiItemEntity> items) {
    CourseTableAdapter adapter = new CourseTableAdapter(items, levelSelectedListener, itemClickListener);
    recyclerView.setAdapter(adapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 1.0F), 15));
    return adapter;
  }

  /**
   * Appends one entry to tabEntities per title without clearing the list. Each entry has the title
   * at its index and icon 0 in both states.
   */
  public static void setupMyProgressTabs(final TabMineBinding binding, ArrayList<TabEntity> tabEntities,
                                         final String[] titles, final List<LazyFragment> fragments, FragmentManager supportFragmentManager) {
    for (int i = 0; i < titles.length; i++) {
      final int position = i;
      tabEntities.add(new TabEntity() {
        @Override
        public String getTitle() {
          return titles[position];
        }

        @Override
        public int getSelectedIcon() {
          return 0;
        }

        @Override
        public int getUnselectedIcon() {
          return 0;
        }
      });
    }
    binding.commonTabLayout.setTabData(tabEntities);
    binding.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        binding.viewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Besides syncing the tab, selecting page 0 or 1 refreshes that fragment if it has the
        // expected type; other positions only sync the tab.
        binding.commonTabLayout.setCurrentTab(position);
        if (position == 0) {
          // fragments is read only when a page is selected, after the loop below has filled it, so
          // adding the listener before the fragments exist is fine.
          LazyFragment fragment = fragments.get(0);
          if (fragment instanceof MyTrainProgressListViewFragment) {
            ((MyTrainProgressListViewFragment) fragment).refresh();
          }
        } else if (position == 1) {
          LazyFragment fragment = fragments.get(1);
          if (fragment instanceof MyCourseProgressListViewFragment) {
            ((MyCourseProgressListViewFragment) fragment).refresh();
          }
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    List<String> titleList = new ArrayList<>();
    for (int i = 0; i < titles.length; i++) {
      titleList.add(titles[i]);

      // Index 0 gets the training-progress fragment and every later index gets a course-progress
      // fragment, matching the refresh checks above.
      if (i == 0) {
        fragments.add(new MyTrainProgressListViewFragment());
      } else {
        fragments.add(new MyCourseProgressListViewFragment());
      }
    }

    // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept.
    binding.viewPager.setOffscreenPageLimit(0);
    binding.viewPager.setAdapter(new CommontTabLayoutFragmentPagerAdapter(supportFragmentManager, fragments, titles));
  }


  /**
   * Maps a fixed set of server error codes to fixed texts. A matched code overrides the server's
   * message, an unmatched code keeps it, and an empty result falls back to the unknown-error text.
   * Example: (9703, "x") gives the not-logged-in text; (1, "") gives the unknown-error text.
   */
  public static String getErrorMessage(int errorCode, String errorMsg) {
    String retValue = null;
    if (errorCode == 9734) {
      retValue = "请先绑定手机号再解绑";
    } else if (errorCode == 9801) {
      retValue = "请求参数为空";
    } else if (errorCode == 9802) {
      retValue = "请求参数非法";
    } else if (errorCode == 9999) {
      retValue = "系统内部错误";
    } else if (errorCode == 9730) {
      retValue = "姓名输入有误";
    } else if (errorCode == 9717) {
      retValue = "手机号不存在";
    } else if (errorCode == 9718) {
      retValue = "用户账户过期";
    } else if (errorCode == 9719) {
      retValue = "删除失败";
    } else if (errorCode == 9720) {
      retValue = "插入失败";
    } else if (errorCode == 9721) {
      retValue = "用户信息不存在";
    } else if (errorCode == 9722) {
      retValue = "邮箱已存在";
    } else if (errorCode == 9723) {
      retValue = "产品不存在";
    } else if (errorCode == 9724) {
      retValue = "验证码错误";
    } else if (errorCode == 9725) {
      retValue = "暂无使用权限";
    } else if (errorCode == 9735) {
      retValue = "该账号已绑定其他账户";
    } else if (errorCode == 9709) {
      retValue = "手机验证码错误";
    } else if (errorCode == 9710) {
      retValue = "未绑定该手机";
    } else if (errorCode == 9711) {
      retValue = "视频不存在";
    } else if (errorCode == 9712) {
      retValue = "视频格式错误";
    } else if (errorCode == 9713) {
      retValue = "旧密码错误";
    } else if (errorCode == 9714) {
      retValue = "账户未绑定";
    } else if (errorCode == 9715) {
      retValue = "调用接口返回的返回码不正确";
    } else if (errorCode == 9716) {
      retValue = "该号码已绑定";
    } else if (errorCode == 9701) {
      retValue = "根据appid查找secretkey失败";
    } else if (errorCode == 9740) {
      retValue = "密码必须在6-16个字之间";
    } else if (errorCode == 9739) {
      retValue = "密码中有非法字符";
    } else if (errorCode == 9702) {
      retValue = "用户不存在";
    } else if (errorCode == 9703) {
      retValue = "未登录";
    } else if (errorCode == 9705) {
      retValue = "达到最大绑定设备数量";
    } else if (errorCode == 9706) {
      retValue = "账号或密码错误";
    } else if (errorCode == 9707) {
      retValue = "用户已经存在";
    } else if (errorCode == 9708) {
      retValue = "sid 无效";
    } else if (errorCode == 9762) {
      retValue = "账户组过期";
    }

    if (!org.apache.commons.lang3.StringUtils.isEmpty(retValue)) {
      errorMsg = retValue;
    }

    if (org.apache.commons.lang3.StringUtils.isEmpty(errorMsg)) {
      errorMsg = "未知错误";
    }

    // Logs the code and the final text on every call.
    LogUtils.info("getErrorMsgTip", "error code msg->>>>code:" + errorCode + "result:" + errorMsg);
    return errorMsg;
  }

  /**
   * 恢复上次所在的位置
   */
  public static void restorePositionHistory(CourseTablePositionHistory positionHistory, CourseTableAdapter adapter, RecyclerView recyclerView) {
    int bigPosition;
    int p0;
    int p1 = 1, p2 = 2, p3 = 3;
    int position_0, position_1, position_2, position_3;
    // Turns the saved per-level indices into positions in the flattened adapter list. Each child
    // sits right after its expanded parent, so this relies on every item above the chosen one at
    // each level being collapsed. An index of -1 means the level was not saved.
    if (positionHistory != null) {
      position_0 = positionHistory.getPosition_0();
      position_1 = positionHistory.getPosition_1();
      position_2 = positionHistory.getPosition_2();
      position_3 = positionHistory.getPosition_3();

      if (position_0 != -1) {
        p0 = position_0;
      } else {
        p0 = 0;
      }

      if (position_1 != -1) {
        // The first row under the expanded root at p0 is p0 + 1, so child index position_1 is at
        // p0 + position_1 + 1; with no level-1 index, p1 falls back to 1.
        p1 = p0 + position_1 + 1;
      } else {
        p1 = 1;
      }
      if (position_2 != -1) {
        p2 = p1 + position_2 + 1;
      }
      // When a level is unsaved, p2 and p3 keep their defaults of 2 and 3.
      if (position_3 != -1) {
        p3 = p2 + position_3 + 1;
      }
    } else {
      // With no history p0, p1, p2 and p3 are 0, 1, 2 and 3; the first three get expanded, while
      // p3 is skipped because position_3 is -1.
      p0 = 0;
      position_0 = position_1 = position_2 = position_3 = -1;
    }

    // Each deeper row is expanded only when its position is past its parent's. Example: history 2,
    // 1, 0, -1 gives p0 2, p1 4, p2 5 and p3 3, so rows 2, 4 and 5 are expanded and p3 is skipped.
    // With p0 3 and no level-1 index, p1 is 1, which is not past 3, so nothing below p0 is
    // expanded.
    if (adapter.getItemCount() > 0) {
      adapter.expand(p0, true);
      if (p1 > p0) {
        adapter.expand(p1);
        if (p2 > p1) {
          adapter.expand(p2);
          if (p3 > p2 && position_3 != -1) {
            adapter.expand(p3);
          }
        }
      }
    }
    LogUtils.info("CourseTableFragment", "p0:" + p0 + ",p1:" + p1 + ",p2:" + p2 + ",p3:" + p3);
    LogUtils.info("CourseTableFragment", "r0:" + position_0 + ",r1:" + position_1 + ",r2:" + position_2 + ",r3:" + position_3);
    // The scroll target is the largest of the four positions, which can include an unexpanded
    // default such as p3 = 3.
    bigPosition = p0;

    if (p1 > bigPosition) {
      bigPosition = p1;
    }
    if (p2 > bigPosition) {
      bigPosition = p2;
    }
    if (p3 > bigPosition) {
      bigPosition = p3;
    }

    // Scrolls two rows past that target; in the example above the maximum is 5, so it scrolls to
    // 7.
    recyclerView.smoothScrollToPosition(bigPosition + 2);
    if (positionHistory != null) {
      // Selection is restored by saved id without notifying the listener; with no history nothing
      // is selected.
      adapter.setSelection(positionHistory.getId(), false);
    }
    LogUtils.info("CourseTableFragment", "bigPosition:" + (bigPosition + 2));
  }

  public static int getStatusBarHeight(Context context) {
    int statusBarHeight = 0;
    try {
      // Reads the platform's internal status_bar_height resource id by reflection, parses it from
      // the field's string form, and resolves it to pixels with the caller's resources.
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      statusBarHeight = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e) {
      // Any reflection or lookup failure is logged and the height stays 0.
      ErrorLogger.logError(e);
    }
    return statusBarHeight;
  }

  /**
   * Copies id, lesson amount, name and mobile file of each response entry into a new product bean
   * and appends it. The target list is not cleared, and the response's obj list must not be null.
   */
  public static void convertToProductList(CourseApplyOfDataListResponse courseApplyOfDataListResponse, List<SpokenOfBasicResponse.ObjBean.ProductListBean> productList) {
    for (int i = 0; i < courseApplyOfDataListResponse.getObj().size(); i++) {
      CourseApplyOfDataListResponse.ObjBean objBean = courseApplyOfDataListResponse.getObj().get(i);
      SpokenOfBasicResponse.ObjBean.ProductListBean productListBean = new SpokenOfBasicResponse.ObjBean.ProductListBean();
      productListBean.setId(objBean.getId());
      productListBean.setLessonAmount(objBean.getLessonAmount());
      productListBean.setName(objBean.getName());
      productListBean.setMobileFile(objBean.getMobileFile());
      productList.add(productListBean);
    }
  }
}
