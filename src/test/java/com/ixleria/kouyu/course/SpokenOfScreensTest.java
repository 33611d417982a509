/*
 * Opens each of the five category screens with a categoryId extra and checks what it builds from
 * the loaded data. The screens are the basic lists, the apply pager, the KuXue grids, the exam
 * grids and the BeiXue course table. Each test waits for the asynchronous load, checks titles and
 * counts, and in some cases follows a tap to the intent it starts. The BeiXue test also plays a
 * lesson, reads the position history saved in preferences and reopens the screen to check that the
 * lesson is highlighted again.
 */
package com.ixleria.kouyu.course;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.activity.CommonCourseListActivity;
import com.ixleria.kouyu.course.activity.SpokenOfApplyActivity;
import com.ixleria.kouyu.course.activity.SpokenOfBasicActivity;
import com.ixleria.kouyu.course.activity.SpokenOfBeiXueActivity;
import com.ixleria.kouyu.course.activity.SpokenOfExamActivity;
import com.ixleria.kouyu.course.activity.SpokenOfKuXueActivity;
import com.ixleria.kouyu.course.table_view_holder.CourseTablePositionHistory;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The five course screens the category icons open, against the stand-in server's categories 701 to 705. */
@RunWith(RobolectricTestRunner.class)
public class SpokenOfScreensTest {

    @Before
    public void setUp() {
        // Every test runs as a signed-in user.
        CourseSupport.signIn();
    }

    /**
     * Builds the intent that every category screen reads its category from.
     */
    private static Intent category(String id) {
        return new Intent().putExtra("categoryId", id);
    }

    @Test
    public void basicShowsOneListPerSubCategoryAndOpensACourse() {
        SpokenOfBasicActivity activity = CourseSupport.open(SpokenOfBasicActivity.class, category("701"));
        RecyclerView first = activity.findViewById(R.id.recycler_view1);
        // Category 701 has two sub-categories, so the second title appears and the third stays
        // hidden.
        CourseSupport.waitFor(() -> first.getAdapter() != null && activity.findViewById(R.id.tv_title2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title3).getVisibility());
        assertEquals("日常问候 Greetings", CourseSupport.text(CourseSupport.row(first, 0), R.id.tv_title));

        CourseSupport.row(first, 0).performClick();
        // The course intent carries the course id together with the category that it came from.
        Intent detail = CourseSupport.nextStarted();
        assertEquals("3001", detail.getStringExtra("courseId"));
        assertEquals("701", detail.getStringExtra("categoryId"));
    }

    @Test
    public void applyShowsAnAllTabThenOneTabPerSubCategory() {
        SpokenOfApplyActivity activity = CourseSupport.open(SpokenOfApplyActivity.class, category("703"));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        CourseSupport.waitFor(() -> pager.getAdapter() != null);
        // Three pages: an "all" tab first, then one page for each of the two sub-categories, with
        // "旅行" at index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全   部", pager.getAdapter().getPageTitle(0));
        assertEquals("旅行", pager.getAdapter().getPageTitle(2));
        RecyclerView all = pager.findViewById(R.id.course_recyclerview);
        // The "all" page lists the category's two courses.
        CourseSupport.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
    }

    @Test
    public void kuXueFillsItsGridsAndMoreOpensTheFullList() {
        SpokenOfKuXueActivity activity = CourseSupport.open(SpokenOfKuXueActivity.class, category("704"));
        RecyclerView top = activity.findViewById(R.id.recycler_view1);
        RecyclerView songs = activity.findViewById(R.id.recycler_view3);
        CourseSupport.waitFor(() -> top.getAdapter() != null && songs.getAdapter() != null);
        assertEquals("购物英语 Shopping", CourseSupport.text(CourseSupport.row(songs, 0), R.id.tv_title));
        // Five products in the first category: four are shown, and the reshuffle option picks four again.
        assertEquals(4, top.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_option).getVisibility());
        List<String> films = Arrays.asList("旅行英语 Travel", "电影对白 Movie Lines", "美剧口语 TV English", "动画配音 Cartoon Voices", "纪录片片段 Documentaries");
        activity.findViewById(R.id.ll_random).performClick();
        // After a reshuffle, four distinct titles are shown, all from the five products.
        CourseSupport.waitFor(() -> top.getChildCount() == 4);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            shown.add(CourseSupport.text(CourseSupport.row(top, i), R.id.tv_title));
        }
        assertEquals(4, shown.size());
        assertTrue(films.containsAll(shown));
        activity.findViewById(R.id.ll_more).performClick();
        Intent more = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonCourseListActivity.class.getName(), more.getComponent().getClassName());
        // "More" passes all five products in the intent, so the full list needs no second load.
        assertEquals(5, ((List<?>) more.getSerializableExtra("localData")).size());

        // The full list opens from that intent and starts with the first product.
        CommonCourseListActivity list = CourseSupport.open(more);
        RecyclerView courses = list.findViewById(R.id.course_recyclerview);
        CourseSupport.waitFor(() -> courses.getAdapter() != null);
        assertEquals("旅行英语 Travel", CourseSupport.text(CourseSupport.row(courses, 0), R.id.tv_title));
    }

    @Test
    public void examShowsOneGridPerTagUnderItsName() {
        SpokenOfExamActivity activity = CourseSupport.open(SpokenOfExamActivity.class, category("705"));
        TextView second = activity.findViewById(R.id.tv_title2);
        // One titled grid for each tag: two tags, so the third title stays hidden.
        CourseSupport.waitFor(() -> second.getVisibility() == View.VISIBLE);
        assertEquals("四级真题", ((TextView) activity.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("六级真题", second.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title3).getVisibility());
        RecyclerView cet6 = activity.findViewById(R.id.recycler_view2);
        // The second grid holds the second tag's first item.
        assertEquals("六级口语模拟 第一套", CourseSupport.text(CourseSupport.row(cet6, 0), R.id.tv_title));
    }

    @Test
    public void beiXueLessonPlaysItsVideoAndTheTableRemembersIt() {
        // The lesson's video must be playable before the screen loads its table.
        CourseSupport.playable(CourseSupport.BASE + "video/kl-5001.mp4");
        SpokenOfBeiXueActivity activity = CourseSupport.open(SpokenOfBeiXueActivity.class, category("702"));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        CourseSupport.waitFor(() -> pager.getAdapter() != null && pager.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) pager.findViewById(R.id.recycler_view)).getAdapter() != null);
        // Two level pages, with the first titled "一级".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("一级", pager.getAdapter().getPageTitle(0));
        RecyclerView table = pager.findViewById(R.id.recycler_view);
        // The first unit opens by default: unit, lesson (opened too), its video, its practice group, the unit's video.
        CourseSupport.waitFor(() -> table.getAdapter().getItemCount() == 5);
        View lesson = CourseSupport.row(table, 2);
        assertEquals("Video: Saying hello", CourseSupport.text(lesson, R.id.tv_title));

        lesson.performClick();
        // The tap plays the video; mPlayingUri being set marks that playback began.
        CourseSupport.waitFor(() -> activity.mPlayingUri != null);
        assertEquals(CourseSupport.BASE + "video/kl-5001.mp4", activity.mPlayingUri.toString());
        // BeiXue history is kept under its own preference key, separate from the course-detail
        // screens.
        CourseTablePositionHistory saved = PreferenceUtils.getObject(
                "KEY_cache_course_table_click_position_of_beixue_0_721", null);
        assertNotNull(saved);
        assertEquals(5001, saved.getId());
        // The lesson sits in the first unit, so the unit index saved is 0.
        assertEquals(0, saved.getPosition_1());

        activity.finish();
        // A fresh screen for the same category must read the saved history.
        SpokenOfBeiXueActivity again = CourseSupport.open(SpokenOfBeiXueActivity.class, category("702"));
        ViewPager pager2 = again.findViewById(R.id.view_pager);
        CourseSupport.waitFor(() -> pager2.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) pager2.findViewById(R.id.recycler_view)).getAdapter() != null);
        TextView remembered = CourseSupport.row((RecyclerView) pager2.findViewById(R.id.recycler_view), 2).findViewById(R.id.tv_title);
        // The remembered video's row gets the highlight colour.
        assertEquals(0xff27cbcc, remembered.getCurrentTextColor());
        assertTrue(again.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
    }
}
