/*
 * Covers CategoryCetOralActivity's product list and CetOralDetailActivity's unit list. Each test
 * registers a new user and empties the StructureInfoDao table, so practice badges come only from
 * records a test inserts. Server results are followed through log lines: logCount counts ShadowLog
 * entries for a tag whose message starts with given text, and tests wait for that count to grow. A
 * listStyle of 6 lists products by tag that open the units screen, while -2 lists recommended
 * products that open the course detail.
 */
package com.ixleria.kouyu.training;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.training.activity.CategoryCetOralActivity;
import com.ixleria.kouyu.training.activity.CetOralDetailActivity;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.activity.SubjectPreviewActivity;
import com.ixleria.kouyu.training.activity.TryOnesHandActivity;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.FileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.cache.StructureInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A category's products (by tag or recommended, routed by listStyle) and a product's units. */
@RunWith(RobolectricTestRunner.class)
public class CategoryProductsTest {

    @Before
    public void setUp() {
        // a fresh user: opening a product adds it to the user's list on the stand-in server
        AccountTestSupport.register(AccountTestSupport.freshMobile());
        TrainingTestSupport.grant();
        // Clearing the table keeps practiceComplete records from another test out of the badge
        // checks.
        new StructureInfoDao(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /**
     * Counts rather than only detecting a line, so a reload shows as a larger count than before
     * it.
     */
    private static long logCount(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    @Test
    public void productsByTagOpenTheUnitsScreenAndPullToRefreshReloads() {
        // listStyle 6 with categoryId "3", serviceId 503 and serviceValue 3 asks for the products
        // under that tag.
        Intent intent = TrainingTestSupport.intent(CategoryCetOralActivity.class)
                .putExtra("categoryId", "3").putExtra("serviceId", 503).putExtra("serviceValue", 3)
                .putExtra("listStyle", 6).putExtra("titleName", "四级口语");
        CategoryCetOralActivity activity = Robolectric.buildActivity(CategoryCetOralActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> TrainingTestSupport.count(list) > 0);
        assertEquals(Arrays.asList("四级口语模拟 第一套"), TrainingTestSupport.rowTitles(list));

        String tag = "viewmodel.ProductListViewModel";
        // Taken before the refresh, so only a new successful load can raise the count.
        long loads = logCount(tag, "getProductListTag==>onSuccess");
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh starts a pull-to-refresh; the wait passes only once a later
        // getProductListTag success is logged.
        TestSupport.waitUntil(() -> logCount(tag, "getProductListTag==>onSuccess") > loads);

        TrainingTestSupport.row(list, "四级口语模拟 第一套").performClick();
        // The row click starts the next screen at once, so the intent can be popped without
        // waiting.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CetOralDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, ((ProductEntity) next.getSerializableExtra("productEntity")).getId());
        // categoryId is passed on to the units screen as the same string.
        assertEquals("3", next.getStringExtra("categoryId"));
    }

    @Test
    public void recommendedProductsRouteByTheirOwnListStyle() {
        Intent intent = TrainingTestSupport.intent(CategoryCetOralActivity.class)
                .putExtra("fromPage", 2).putExtra("listStyle", -2).putExtra("serviceValue", -2);
        CategoryCetOralActivity activity = Robolectric.buildActivity(CategoryCetOralActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> TrainingTestSupport.count(list) > 0);
        assertEquals(Arrays.asList("日常问候 Greetings", "旅行英语 Travel"), TrainingTestSupport.rowTitles(list));

        TrainingTestSupport.row(list, "日常问候 Greetings").performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // courseId arrives as the string "3001" and fromType is set to 2.
        assertEquals("3001", next.getStringExtra("courseId"));
        assertEquals(2, next.getIntExtra("fromType", 0));
    }

    @Test
    public void unitsShowPractisedBadgesAndOpenOverviewPracticeAndTry() throws Exception {
        StructureInfoDao dao = new StructureInfoDao(RuntimeEnvironment.getApplication());
        StructureInfo practised = new StructureInfo();
        practised.setId(4001);
        practised.setPracticeComplete(1);
        // Only unit 4001 gets a completed record, so unit 1 must show its badge and unit 2 must
        // not.
        dao.insert(practised);
        ProductEntity product = new ProductEntity();
        product.setId(2001);
        product.setName("四级口语模拟 第一套");
        Intent intent = TrainingTestSupport.intent(CetOralDetailActivity.class)
                .putExtra("productEntity", product).putExtra("categoryId", "3").putExtra("serviceValue", 3);
        CetOralDetailActivity activity = Robolectric.buildActivity(CetOralDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> TrainingTestSupport.count(list) == 2);
        String unit1 = "Unit 1 Self-introduction";
        String unit2 = "Unit 2 Campus life";
        assertEquals(Arrays.asList(unit1, unit2), TrainingTestSupport.rowTitles(list));
        // The badge is set after the list appears, so the test waits for it.
        TestSupport.waitUntil(() -> TrainingTestSupport.row(list, unit1).findViewById(R.id.iv_practice_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, TrainingTestSupport.row(list, unit2).findViewById(R.id.iv_practice_status).getVisibility());
        // the product went to the user's list, and the visit was reported
        TestSupport.waitUntil(() -> logCount("viewmodel.ProductTreeViewModel", "getPcenterProductAdd==>onSuccess") > 0);
        // The visit report is logged under the activity's class name once it succeeds.
        TestSupport.waitUntil(() -> logCount(CetOralDetailActivity.class.getName(), "onStatUserActionSuccess") > 0);

        TrainingTestSupport.row(list, unit1).findViewById(R.id.layout_subject_overview).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4001, ((StructureInfo) next.getSerializableExtra("structureInfo")).getId());
        // fromType 3 marks the practice screen as opened from the units list.
        TrainingTestSupport.row(list, unit1).findViewById(R.id.layout_practice).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("fromType", 0));
        TrainingTestSupport.row(list, unit1).findViewById(R.id.layout_try_ones_hand).performClick();
        // The start may come after the click returns, so the test waits with peek before popping
        // the intent.
        TestSupport.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(TryOnesHandActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // an unpractised unit first asks for the practice
        TrainingTestSupport.row(list, unit2).findViewById(R.id.layout_try_ones_hand).performClick();
        // For unit 2, which has no completed record, a dialog is expected instead of the try
        // screen.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());

        // the practice screen's finish broadcast refreshes the unit's badge
        practised.setId(4002);
        // The same object, now with id 4002, stores a completed record for unit 2 before the
        // broadcast asks for a refresh.
        dao.insert(practised);
        // itemPosition 1 is unit 2's row, the second in the list.
        activity.sendBroadcast(new Intent("com.ixleria.kouyu.PRACTICE_FINISH_ACTION").putExtra("itemPosition", 1));
        TestSupport.waitUntil(() -> TrainingTestSupport.row(list, unit2).findViewById(R.id.iv_practice_status).getVisibility() == View.VISIBLE);
        // the delete broadcast removes the downloaded sounds
        File sound = new File(FileUtils.getSoundFilePath(99));
        // createNewFile returns false when the file already exists, so either outcome leaves the
        // file in place.
        assertTrue(sound.createNewFile() || sound.exists());
        activity.sendBroadcast(new Intent("com.ixleria.kouyu.DELETE_PRACTICE_SOUND_FILE_ACTION"));
        // The delete broadcast's work may finish later, so the test waits for the file to
        // disappear.
        TestSupport.waitUntil(() -> !sound.exists());
    }

    @Test
    public void withoutACategoryTheUnitsScreenAsksTheTopCategoryBeforeReporting() {
        ProductEntity product = new ProductEntity();
        product.setId(2002);
        product.setName("六级口语模拟 第一套");
        Intent intent = TrainingTestSupport.intent(CetOralDetailActivity.class).putExtra("productEntity", product);
        Robolectric.buildActivity(CetOralDetailActivity.class, intent).setup();
        // No categoryId is given, so the units screen is expected to look up the top category
        // first, seen as the getTopCategoryId log line.
        TestSupport.waitUntil(() -> logCount("statistics.presenter.StatisticsPresenter", "getTopCategoryId==>str=") > 0);
        // Then the visit report must still succeed.
        TestSupport.waitUntil(() -> logCount(CetOralDetailActivity.class.getName(), "onStatUserActionSuccess") > 0);
    }
}
