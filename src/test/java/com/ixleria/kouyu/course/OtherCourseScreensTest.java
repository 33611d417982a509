/*
 * Opens the search history, search result, subject and simple list screens directly by intent and
 * checks that each one works. A search typed into the history screen yields an intent, and that
 * intent is then used to open the results screen. This shows that the two screens agree on the
 * "key" extra.
 */
package com.ixleria.kouyu.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.activity.CourseListSimpleActivity;
import com.ixleria.kouyu.course.activity.CourseSubjectActivity;
import com.ixleria.kouyu.course.activity.SearchActivity;
import com.ixleria.kouyu.course.activity.SearchHistoryActivity;
import com.ixleria.kouyu.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The course screens nothing in the app opens; they still open when started by an intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherCourseScreensTest {

    @Test
    public void unlinkedScreensOpen() {
        // The screens are opened as a signed-in user.
        CourseSupport.signIn();
        SearchHistoryActivity history = CourseSupport.open(SearchHistoryActivity.class, null);
        EditText box = history.findViewById(R.id.et_search);
        box.setText("Shopping");
        // The editor action triggers the search in the same way the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is checked through the intent it starts, which carries the typed word as the
        // "key" extra.
        Intent search = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals("Shopping", search.getStringExtra("key"));
        // Clearing removes every history tag from the flow layout.
        history.findViewById(R.id.clear_history_layout).performClick();
        assertEquals(0, ((FlowLayout) history.findViewById(R.id.flowLayout)).getChildCount());

        // The same intent opens the results screen, which loads one course for "Shopping".
        SearchActivity results = CourseSupport.open(search);
        RecyclerView list = results.findViewById(R.id.course_recycler_view);
        CourseSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The subject and simple list screens are only checked for having set up their refresh
        // layout and list layout manager.
        CourseSubjectActivity subjects = CourseSupport.open(CourseSubjectActivity.class, null);
        assertNotNull(subjects.findViewById(R.id.refreshLayout));
        CourseListSimpleActivity simple = CourseSupport.open(CourseListSimpleActivity.class, null);
        assertNotNull(((RecyclerView) simple.findViewById(R.id.recycler_view4)).getLayoutManager());
    }
}
