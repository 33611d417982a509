/*
 * Checks how the course table expands and remembers its rows, without a server. A fixed JSON tree
 * of two units is parsed with Gson, turned into level items and bound to a RecyclerView through
 * AppUtils. The test then checks the default rows, taps rows and reads the click history that
 * PreferenceUtils stores. Finally it rebuilds the table on a new list from that history and checks
 * that the same lesson is highlighted again.
 */
package com.ixleria.kouyu.course;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.adapter.CourseTableAdapter;
import com.ixleria.kouyu.course.response.CourseTableOfDetailResponse;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.course.table_view_holder.CourseTablePositionHistory;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The course table's tree: which rows open by default, open/close on tap, the lesson remembered and reopened. */
@RunWith(RobolectricTestRunner.class)
public class CourseTableRulesTest {

    /** Unit A: lesson A1 (videos 501, 502) and video 503; unit B: video 504. */
    private static final String TREE = "{\"code\":0,\"obj\":["
            + "{\"id\":1,\"name\":\"Unit A\",\"type\":1,\"children\":["
            + "{\"id\":11,\"name\":\"Lesson A1\",\"type\":1,\"children\":["
            + "{\"id\":111,\"name\":\"Video 501\",\"type\":2,\"klId\":501,\"children\":[]},"
            + "{\"id\":112,\"name\":\"Video 502\",\"type\":2,\"klId\":502,\"children\":[]}]},"
            + "{\"id\":12,\"name\":\"Video 503\",\"type\":2,\"klId\":503,\"children\":[]}]},"
            + "{\"id\":2,\"name\":\"Unit B\",\"type\":1,\"children\":["
            + "{\"id\":21,\"name\":\"Video 504\",\"type\":2,\"klId\":504,\"children\":[]}]}]}";

    /**
     * Filled by the table's second click callback; JUnit creates a new instance for each test, so
     * it starts empty.
     */
    private final List<String> clicked = new ArrayList<>();

    /**
     * Builds a full table on the given list, in the same order for the first run and for the
     * reopened one, so both tables come from identical data and settings.
     */
    private CourseTableAdapter table(RecyclerView list, CourseTablePositionHistory saved) {
        CourseTableOfDetailResponse tree = new Gson().fromJson(TREE, CourseTableOfDetailResponse.class);
        // The first callback ignores its item; the second records each tapped item's id, so a tap
        // on Video 502 adds 502 (its klId), not its tree id 112.
        CourseTableAdapter adapter = AppUtils.setupCourseTableRecycler(list.getContext(), list, item -> { },
                (BaseLevelCommonItem item, int tab) -> clicked.add(item.getId()), AppUtils.buildLevelItemsFromDetail(tree));
        // Both settings are made before restorePositionHistory runs; the click history read back
        // below sits under a key that ends with this course key, 9.
        adapter.setCourseKey("9");
        adapter.setCacheMode(2);
        // With saved null, the table keeps its default, shown by the assertions below: the first
        // unit and its first lesson are open.
        AppUtils.restorePositionHistory(saved, adapter, list);
        return adapter;
    }

    /**
     * Reads the title text of the row at an adapter position, the way the assertions identify
     * rows.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) CourseSupport.row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void treeOpensTheFirstPathTogglesOnTapAndReopensTheRememberedLesson() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        // A first run with no history yet.
        CourseTableAdapter adapter = table(list, null);
        // Unit A and its first lesson are open: Unit A, Lesson A1, Video 501, Video 502, Video 503, Unit B.
        assertEquals(6, adapter.getItemCount());
        // Rows are 0 Unit A, 1 Lesson A1, 2 Video 501, 3 Video 502, 4 Video 503, 5 Unit B.
        assertEquals("Video 502", title(list, 3));
        assertEquals("Unit B", title(list, 5));

        // Tapping a video both reports it to the callback and saves it as the last clicked item.
        CourseSupport.row(list, 3).performClick();
        assertEquals("[502]", clicked.toString());
        // The highlight is awaited rather than asserted at once, since it may be applied after the
        // click returns.
        CourseSupport.waitFor(() -> ((TextView) CourseSupport.row(list, 3).findViewById(R.id.tv_title)).getCurrentTextColor() == 0xff27cbcc);
        // The neighbouring video keeps the other colour, so only the tapped row is marked.
        assertEquals(0xff1e1e1e, ((TextView) CourseSupport.row(list, 2).findViewById(R.id.tv_title)).getCurrentTextColor());
        // The tapped video is saved with its klId and one index per level of the tree.
        CourseTablePositionHistory saved = PreferenceUtils.getObject("KEY_cache_course_table_click_position_of_detail_9", null);
        assertEquals(502, saved.getId());
        // Unit A is unit 0, Lesson A1 is item 0 in it, and Video 502 is item 1 in the lesson,
        // giving the path 0, 0, 1.
        assertEquals(0, saved.getPosition_0());
        assertEquals(0, saved.getPosition_1());
        assertEquals(1, saved.getPosition_2());

        // Opening Unit B adds its one video while Unit A stays open: 6 + 1 = 7 rows, with Video
        // 504 last.
        CourseSupport.row(list, 5).performClick();
        assertEquals(7, adapter.getItemCount());
        assertEquals("Video 504", title(list, 6));
        // Closing Lesson A1 removes its two videos: 7 − 2 = 5, and Video 503 moves up to position
        // 2.
        CourseSupport.row(list, 1).performClick();
        assertEquals(5, adapter.getItemCount());
        assertEquals("Video 503", title(list, 2));

        // A new list and adapter stand for reopening the screen, so no state carries over except
        // the saved history.
        RecyclerView again = new RecyclerView(host);
        host.setContentView(again);
        CourseTableAdapter reopened = table(again, saved);
        // The history reopens the path to Video 502, giving the same six rows as the default, and
        // the waitFor confirms that row 3 is highlighted again.
        assertEquals(6, reopened.getItemCount());
        CourseSupport.waitFor(() -> ((TextView) CourseSupport.row(again, 3).findViewById(R.id.tv_title)).getCurrentTextColor() == 0xff27cbcc);
    }
}
