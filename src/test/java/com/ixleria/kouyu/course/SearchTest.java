/*
 * Tests searching from SearchNewActivity. Words go in through the search box's editor action, and
 * results appear in a RecyclerView once they load. Every search is recorded in a FlowLayout
 * history, newest first, with no repeats. The history reappears when the search text is deleted
 * and can be cleared. A tap on a history tag searches that word again, and a tap on a result opens
 * its course.
 */
package com.ixleria.kouyu.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.course.activity.SearchNewActivity;
import com.ixleria.kouyu.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Search from the course tab: history (newest first, no repeats, clear), results from product/find, a result opens its course. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Types a word and fires the search action, as the keyboard's search key would.
     */
    private static void search(SearchNewActivity activity, String key) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * History tags are TextViews in the flow layout; i counts from the newest.
     */
    private static String tag(FlowLayout tags, int i) {
        return ((TextView) tags.getChildAt(i)).getText().toString();
    }

    @Test
    public void searchShowsResultsKeepsHistoryAndOpensACourse() {
        CourseSupport.signIn();
        SearchNewActivity activity = CourseSupport.open(SearchNewActivity.class, null);
        // With no history yet, the empty view is shown.
        CourseSupport.waitFor(() -> activity.findViewById(R.id.flowLayout) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_layout).getVisibility());

        // A blank search only shows a toast and records no history.
        search(activity, "  ");
        assertEquals("请输入要搜索的课程名字", AccountTestSupport.toast());
        // a keyboard's done key comes without a key event and searches nothing
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The search word "英语" returns two courses, with Shopping first.
        search(activity, "英语");
        CourseSupport.waitFor(() -> activity.findViewById(R.id.course_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.course_recycler_view)).getAdapter().getItemCount() == 2);
        RecyclerView results = activity.findViewById(R.id.course_recycler_view);
        assertEquals("购物英语 Shopping", CourseSupport.text(CourseSupport.row(results, 0), R.id.tv_title));
        // A second search reuses the same list, which narrows to one course.
        search(activity, "Travel");
        CourseSupport.waitFor(() -> results.getAdapter().getItemCount() == 1);

        // A result opens the course detail screen for the course id "3003".
        CourseSupport.row(results, 0).performClick();
        Intent detail = CourseSupport.nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3003", detail.getStringExtra("courseId"));

        // Deleting the search text brings the history back.
        activity.findViewById(R.id.layout_search_delete).performClick();
        CourseSupport.waitFor(() -> activity.findViewById(R.id.flowLayout) != null);
        FlowLayout tags = activity.findViewById(R.id.flowLayout);
        // Two searches give two tags, with the newer "Travel" before "英语"; the blank search left
        // no tag.
        assertEquals(2, tags.getChildCount());
        assertEquals("Travel", tag(tags, 0));
        assertEquals("英语", tag(tags, 1));

        // A tap on a tag puts its word in the box and searches it again.
        tags.getChildAt(1).performClick();
        CourseSupport.waitFor(() -> activity.findViewById(R.id.course_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.course_recycler_view)).getAdapter().getItemCount() == 2);
        assertEquals("英语", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());

        // a word searched again moves to the front instead of showing twice
        activity.findViewById(R.id.layout_search_delete).performClick();
        // The history layout is rebuilt, so its views are looked up again.
        CourseSupport.waitFor(() -> activity.findViewById(R.id.clear_history_layout) != null);
        tags = activity.findViewById(R.id.flowLayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("英语", tag(tags, 0));
        // Clearing empties the tags and shows the empty view again.
        activity.findViewById(R.id.clear_history_layout).performClick();
        assertEquals(0, ((FlowLayout) activity.findViewById(R.id.flowLayout)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_layout).getVisibility());
    }
}
