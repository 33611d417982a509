/*
 * Robolectric tests of the Mine tab. openMine builds MainActivity, clicks the Mine tab and keeps
 * the TabMineFragment in the mine field. page() finds one of its pager fragments by class, and
 * titles() reads a page's recycler row titles. The first test uses the demo user's data to check
 * the header texts and to open a training item, a course item and the settings row. The second
 * registers a new account and adds products through ProductTreeApi, then checks that a refresh
 * picks up a later addition and that deletions end at the empty view. openMine must run after the
 * login or register call so the lists load for that account, and page() needs openMine first
 * because it reads mine.
 */
package com.ixleria.kouyu.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.mine.activity.SettingsActivity;
import com.ixleria.kouyu.mine.fragment.MyCourseProgressListViewFragment;
import com.ixleria.kouyu.mine.fragment.MyTrainProgressListViewFragment;
import com.ixleria.kouyu.mine.fragment.TabMineFragment;
import com.ixleria.kouyu.training.activity.CetOralDetailActivity;
import com.ixleria.kouyu.training.TrainingTestSupport;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import api.ProductTreeApi;
import app.callback.Callback;
import com.ixleria.kouyu.library.net.CommonException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab: header, my training and my courses (pcenter-product-list), opening and deleting an item. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Both fields are set only by openMine and stay null until it runs.
     */
    private MainActivity main;
    private TabMineFragment mine;

    /**
     * After the tab click, the idle applies the fragment transaction so the lookup below finds the
     * Mine fragment.
     */
    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(MainActivity.TAB_MINE).performClick();
        ShadowLooper.idleMainLooper();
        mine = (TabMineFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    /**
     * Scans the Mine fragment's child fragments and returns the first instance of type. If none is
     * attached yet, it fails the test with "no" plus the simple class name.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Needs the page's view to exist already, since it reads the recycler from page.getView().
     */
    private static List<String> titles(Fragment page) {
        return TrainingTestSupport.rowTitles(page.getView().findViewById(R.id.course_recyclerview));
    }

    @Test
    public void headerAndListsOfTheDemoUser() {
        AccountTestSupport.logInDemo();
        openMine();
        // Collects the visible texts of the whole tab. Passing header.toString() as the message
        // makes a failure show every text that was found.
        List<String> header = TestSupport.visibleTexts(mine.getView());
        assertTrue(header.toString(), header.contains("demo") && header.contains("示例城市图书馆"));

        MyTrainProgressListViewFragment training = page(MyTrainProgressListViewFragment.class);
        // Waits because the rows load asynchronously from the product-list request.
        TestSupport.waitUntil(() -> titles(training).contains("四级口语模拟 第一套"));
        RecyclerView list = training.getView().findViewById(R.id.course_recyclerview);
        // The title's index is used as a child index. This only holds while the list is
        // unscrolled, so child order matches adapter order from position 0.
        list.getChildAt(titles(training).indexOf("四级口语模拟 第一套")).findViewById(R.id.ll_item_root).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CetOralDetailActivity.class.getName(), open.getComponent().getClassName());
        // The started intent carries the whole ProductEntity as the productEntity extra, with id
        // 2001.
        assertEquals(2001, ((ProductEntity) open.getExtras().get("productEntity")).getId());

        ((ViewPager) mine.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // The pager switch to item 1 above brings the course page into use; it is looked up only
        // after that switch.
        MyCourseProgressListViewFragment courses = page(MyCourseProgressListViewFragment.class);
        TestSupport.waitUntil(() -> titles(courses).contains("日常问候 Greetings"));
        RecyclerView courseList = courses.getView().findViewById(R.id.course_recyclerview);
        courseList.getChildAt(titles(courses).indexOf("日常问候 Greetings")).findViewById(R.id.ll_item_root).performClick();
        // This start is read from the application's shadow, not main's, so the course item must
        // launch through the application context.
        Intent course = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course id travels as the String extra "3001", not as a number.
        assertEquals("3001", course.getStringExtra("courseId"));

        mine.getView().findViewById(R.id.ll_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Adds a product to the logged-in user's list, as opening a product does. */
    private static void add(int productId) {
        // The one-element array lets the anonymous callback set a flag that the waitUntil lambda
        // can read. onError throws with the server's message instead of setting it.
        boolean[] added = {false};
        new ProductTreeApi().addPcenterProduct(productId, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                added[0] = true;
            }

            @Override
            public void onError(CommonException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        TestSupport.waitUntil(() -> added[0]);
    }

    @Test
    public void pullToRefreshAndDeletingItems() {
        // A freshly registered mobile starts with an empty list, so the counts below come only
        // from the products added here.
        AccountTestSupport.register(AccountTestSupport.freshMobile());
        // Added before openMine, so the first load must show exactly this one row.
        add(2002);
        openMine();
        MyTrainProgressListViewFragment training = page(MyTrainProgressListViewFragment.class);
        TestSupport.waitUntil(() -> titles(training).size() == 1);
        assertEquals("六级口语模拟 第一套", titles(training).get(0));

        // Added after the first load, so it shows only once autoRefresh reloads the list. The
        // count going from 1 to 2 proves the reload happened.
        add(2003);
        ((SmartRefreshLayout) training.getView()).autoRefresh();
        TestSupport.waitUntil(() -> titles(training).size() == 2);
        assertTrue(titles(training).contains("托福口语 独立题"));

        // deleteCourse takes the id as a String. Each deletion waits for its success toast before
        // the row count is checked.
        training.deleteCourse("2002");
        AccountTestSupport.waitForToast("删除成功");
        TestSupport.waitUntil(() -> titles(training).size() == 1);
        training.deleteCourse("2003");
        AccountTestSupport.waitForToast("删除成功");
        // After the last deletion, the no-data layout is visible and the recycler is gone.
        TestSupport.waitUntil(() -> training.getView().findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, training.getView().findViewById(R.id.course_recyclerview).getVisibility());
    }
}
