/*
 * Tests the course tab inside MainActivity and the subject video it can open. The tab is chosen
 * through the TabHost, and the fragment is found among the support fragments once it has a view.
 * The first test checks the cached categories, the screens that categories and search open,
 * pull-to-refresh and the sticky title driven by the fragment's scroll callback. The second
 * follows a subject row to the full-screen player and checks that its video plays.
 */
package com.ixleria.kouyu.course;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.activity.FullScreenPlayActivity;
import com.ixleria.kouyu.course.activity.SearchNewActivity;
import com.ixleria.kouyu.course.activity.SpokenOfBasicActivity;
import com.ixleria.kouyu.course.activity.SpokenOfExamActivity;
import com.ixleria.kouyu.course.fragment.TabCourseFragment;
import com.ixleria.kouyu.course.response.CategorySelectResponse;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.videoplayer.KooVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The course tab of the main screen, and the subject video it opens. */
@RunWith(RobolectricTestRunner.class)
public class TabCourseFragmentTest {

    private static TabCourseFragment openCourseTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Fragments are added asynchronously, so the test waits until the fragment exists and has
        // a view.
        CourseSupport.waitFor(() -> courseTab(main) != null && courseTab(main).getView() != null);
        return courseTab(main);
    }

    /**
     * Returns the first TabCourseFragment among the attached fragments, or null before it is
     * added.
     */
    private static TabCourseFragment courseTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabCourseFragment) {
                return (TabCourseFragment) f;
            }
        }
        return null;
    }

    @Test
    public void categoriesAreCachedAndOpenTheirScreensAndTheTitleSticks() {
        CourseSupport.signIn();
        // The title's pin height is set before MainActivity is built, so the fragment reads 100.
        PreferenceUtils.putInt("key_tab_course_mheight", 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openCourseTab(main).getView();
        RecyclerView subjects = tab.findViewById(R.id.recycler_view);
        // Waits until the subjects list is shown and the categories are cached.
        CourseSupport.waitFor(() -> subjects.getVisibility() == View.VISIBLE
                && PreferenceUtils.getObject("KEY_cache_tab_course_ids", null) != null);
        // The cached response holds all five categories.
        assertEquals(5, ((CategorySelectResponse) PreferenceUtils.getObject("KEY_cache_tab_course_ids", null)).getObj().size());
        assertEquals("一分钟学会连读", CourseSupport.text(CourseSupport.row(subjects, 0), R.id.tv_title));

        RecyclerView categories = tab.findViewById(R.id.course_recycler_view);
        assertEquals(5, categories.getAdapter().getItemCount());
        // The first category opens the basic screen for 701, and the fifth opens the exam screen
        // for 705.
        CourseSupport.row(categories, 0).performClick();
        Intent basic = CourseSupport.nextStarted();
        assertEquals(SpokenOfBasicActivity.class.getName(), basic.getComponent().getClassName());
        assertEquals("701", basic.getStringExtra("categoryId"));
        CourseSupport.row(categories, 4).performClick();
        Intent exam = CourseSupport.nextStarted();
        assertEquals(SpokenOfExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("705", exam.getStringExtra("categoryId"));

        // Pulling to refresh loads the categories again (and caches them again).
        PreferenceUtils.putString("KEY_cache_tab_course_ids", "");
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // The wait ends only once the refresh has cached the categories again.
        CourseSupport.waitFor(() -> PreferenceUtils.getObject("KEY_cache_tab_course_ids", null) != null);

        // The search bar opens SearchNewActivity.
        tab.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchNewActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Scrolling past the measured height pins the title in the top container, scrolling back returns it.
        View title = tab.findViewById(R.id.top_default_title);
        ((com.ixleria.kouyu.widget.ObservableScrollView.ScrollListener) courseTab(main)).onScrolled(0, 150, 0, 0);
        // Scrolling to 150, past the height of 100, moves the title into the top container.
        assertSame(tab.findViewById(R.id.top_default_title2), title.getParent());
        ((com.ixleria.kouyu.widget.ObservableScrollView.ScrollListener) courseTab(main)).onScrolled(0, 20, 0, 150);
        // Scrolling back to 20, below 100, returns the title to its wrapper in the page.
        assertSame(tab.findViewById(R.id.title_wrapper), title.getParent());
    }

    @Test
    public void aSubjectPlaysItsVideoFullScreen() {
        CourseSupport.signIn();
        String video = CourseSupport.BASE + "files/column-601.mp4";
        CourseSupport.playable(video);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView subjects = openCourseTab(main).getView().findViewById(R.id.recycler_view);
        CourseSupport.waitFor(() -> subjects.getVisibility() == View.VISIBLE);

        // The subject's root view takes the tap and starts the player with the subject's video
        // URL.
        CourseSupport.row(subjects, 0).findViewById(R.id.ll_item_root).performClick();
        Intent play = CourseSupport.nextStarted();
        assertEquals(FullScreenPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getStringExtra("videoUrl"));
        FullScreenPlayActivity player = CourseSupport.open(play);
        KooVideoView view = player.findViewById(R.id.koo_video_view);
        CourseSupport.waitFor(view::isPlaying);
        assertEquals(video, player.mPlayingUri.toString());
        assertNotNull(player.findViewById(R.id.play_layout));
        // Once playback starts, the default background is hidden.
        assertTrue(player.findViewById(R.id.iv_default_bg).getVisibility() == View.GONE);
    }
}
