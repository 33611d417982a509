/*
 * Tests CourseDetailActivity as the signed-in demo user against the server at CourseSupport.BASE.
 * AppUtils starts the screen, and CourseSupport.open builds it from the started intent.
 * CourseSupport.waitFor polls while advancing the main looper, so views that load asynchronously
 * can be read. Opening course 3002 adds it to the user's course list; tearDown waits for that and
 * then deletes it, so each test starts without it. One lesson row plays a registered video, and
 * the other test shows a lesson row opening PracticeActivity.
 */
package com.ixleria.kouyu.course;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.course.adapter.CourseDetailTeacherListAdapter;
import com.ixleria.kouyu.course.adapter.CourseTableAdapter;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The course detail screen: its three tabs, the course added to the user's list, a lesson playing or practised. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    @Before
    public void setUp() {
        // signIn logs in the demo user and reports Wi-Fi. The sid it stores is what myCourses and
        // tearDown send.
        CourseSupport.signIn();
    }

    /**
     * Fetches the user's course list (courseType=1) as raw text, which callers only search for the
     * course id.
     */
    private static String myCourses() {
        return CourseSupport.get(CourseSupport.BASE + "b2b/oral/pcenter-product-list?courseType=1&sid=" + PreferenceUtils.getString("sid", ""));
    }

    /** Opening the course added it to the demo user's list on the stand-in server; it is taken off again for the other tests. */
    @After
    public void tearDown() {
        // Waiting until the course appears makes the delete run after the add rather than before
        // it.
        CourseSupport.waitFor(() -> myCourses().contains("\"id\":3002"));
        CourseSupport.get(CourseSupport.BASE + "b2b/oral/pcenter-product-del?productId=3002&sid=" + PreferenceUtils.getString("sid", ""));
    }

    @Test
    public void detailShowsItsTabsAddsTheCourseAndPlaysALesson() {
        String video = CourseSupport.BASE + "video/kl-5004.mp4";
        // Registers the lesson's video address with Robolectric's media player so that playing it
        // succeeds.
        CourseSupport.playable(video);
        AppUtils.startCourseDetail("701", "3002", "购物英语 Shopping");
        CourseDetailActivity detail = CourseSupport.open(CourseSupport.nextStarted());
        ViewPager pager = detail.findViewById(R.id.viewPager);
        CourseSupport.waitFor(() -> "购物英语 Shopping".equals(CourseSupport.text(pager, R.id.tv_course_name))
                && "2课时".equals(CourseSupport.text(pager, R.id.tv_course_hour)));
        // The pager opens on page 1, the course table, not on page 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("课程表", pager.getAdapter().getPageTitle(1));
        CourseSupport.waitFor(() -> pager.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        assertEquals("出行购物的学员", CourseSupport.text(pager, R.id.tv_course_introduce_fit_person));
        // The add made on opening is confirmed on the server, not in the UI.
        CourseSupport.waitFor(() -> myCourses().contains("\"id\":3002"));

        RecyclerView teachers = CourseSupport.list(detail, CourseDetailTeacherListAdapter.class);
        assertEquals(1, teachers.getAdapter().getItemCount());
        assertEquals("Anna Lee", CourseSupport.text(CourseSupport.row(teachers, 0), R.id.tv_teacher_name));

        RecyclerView lessons = CourseSupport.list(detail, CourseTableAdapter.class);
        // Waits for all three rows to load before picking one by position.
        CourseSupport.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 3);
        View lesson = CourseSupport.row(lessons, 1);
        assertEquals("Video: In the shop", CourseSupport.text(lesson, R.id.tv_title));
        lesson.performClick();
        // Playback starts asynchronously, so the test waits until mPlayingUri is set.
        CourseSupport.waitFor(() -> detail.mPlayingUri != null);
        assertEquals(video, detail.mPlayingUri.toString());
        // The clicked position is cached per course, under a key ending in the course id.
        assertNotNull(PreferenceUtils.getObject("KEY_cache_course_table_click_position_of_detail_3002", null));
    }

    @Test
    public void fromPracticeALessonOpensPractice() {
        // Started by course id alone, the screen sends a lesson click to PracticeActivity instead
        // of playing it, as the asserts below show.
        AppUtils.startCourseDetailByCourseId("3002");
        CourseDetailActivity detail = CourseSupport.open(CourseSupport.nextStarted());
        RecyclerView lessons = CourseSupport.list(detail, CourseTableAdapter.class);
        CourseSupport.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 3);
        CourseSupport.row(lessons, 2).performClick();
        Intent practice = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(2, practice.getIntExtra("fromType", 0));
        // The clicked row's item travels as a serializable extra, and its name matches row 2.
        assertEquals("Video: Paying", ((BaseLevelCommonItem) practice.getSerializableExtra("baseLevelCommonItem")).getName());
        // No video was started, so mPlayingUri stays null.
        assertEquals(null, detail.mPlayingUri);
    }
}
