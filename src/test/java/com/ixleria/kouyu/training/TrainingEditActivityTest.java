/*
 * Exercises the training edit screen for the logged-in demo user. First, an item is moved from the
 * other-training grid to my training; the change must be broadcast and must still show on a fresh
 * screen that reloads. Next, edit mode reveals the remove control, and removing the item puts it
 * back among the others and broadcasts again. A third fresh screen must then show the starting
 * count. open waits until either grid has items, so every screen it returns has loaded.
 */
package com.ixleria.kouyu.training;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.training.activity.TrainingEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the training list: two grids, the edit toggle, a moved item is submitted and broadcast. */
@RunWith(RobolectricTestRunner.class)
public class TrainingEditActivityTest {

    @Before
    public void setUp() {
        TrainingTestSupport.login();
    }

    private static TrainingEditActivity open() {
        TrainingEditActivity activity = Robolectric.buildActivity(TrainingEditActivity.class).setup().get();
        RecyclerView mine = activity.findViewById(R.id.practice_recyclerView);
        RecyclerView other = activity.findViewById(R.id.other_practice_recyclerView);
        // The sum is checked because either grid alone may be empty.
        TestSupport.waitUntil(() -> TrainingTestSupport.count(mine) + TrainingTestSupport.count(other) > 0);
        return activity;
    }

    /**
     * Scans every broadcast sent so far, so after the first match it keeps returning true until
     * the recorded intents are cleared.
     */
    private static boolean updateBroadcast() {
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.ixleria.kouyu.UPDATE_CATEGORY_SUCCESS_ACTION".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addingAnOtherTrainingSubmitsTheSetAndMovesItBackInEditMode() {
        TrainingEditActivity activity = open();
        RecyclerView mine = activity.findViewById(R.id.practice_recyclerView);
        RecyclerView other = activity.findViewById(R.id.other_practice_recyclerView);
        List<String> others = TrainingTestSupport.rowTitles(other);
        assertFalse(others.isEmpty());
        String moved = others.get(0);
        // Kept to check that my training grows by exactly one on reload and shrinks back after the
        // removal.
        int mineBefore = TrainingTestSupport.count(mine);

        TrainingTestSupport.row(other, moved).findViewById(R.id.iv_category_add).performClick();
        // Both grids are checked right after the tap, before the test waits for the broadcast.
        assertTrue(TrainingTestSupport.rowTitles(mine).contains(moved));
        assertFalse(TrainingTestSupport.rowTitles(other).contains(moved));
        TestSupport.waitUntil(TrainingEditActivityTest::updateBroadcast);

        // the server kept the new set: a fresh screen shows it in my training
        TrainingEditActivity again = open();
        RecyclerView mineAgain = again.findViewById(R.id.practice_recyclerView);
        assertEquals(mineBefore + 1, TrainingTestSupport.count(mineAgain));
        assertTrue(TrainingTestSupport.rowTitles(mineAgain).contains(moved));

        // edit mode shows the remove marks; removing puts the item back among the others
        View remove = ((ViewGroup) TrainingTestSupport.row(mineAgain, moved)).getChildAt(2);
        // The remove control is the row's third child, and it stays GONE until edit mode is turned
        // on.
        assertEquals(View.GONE, remove.getVisibility());
        again.findViewById(R.id.iv_edit_practice).performClick();
        // The row is looked up again after the toggle rather than reusing the view found before
        // it.
        remove = ((ViewGroup) TrainingTestSupport.row(mineAgain, moved)).getChildAt(2);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertEquals(mineBefore, TrainingTestSupport.count(mineAgain));
        assertTrue(TrainingTestSupport.rowTitles((RecyclerView) again.findViewById(R.id.other_practice_recyclerView)).contains(moved));
        // The first update broadcast is still recorded, so without clearing it the wait below
        // would pass at once.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        TestSupport.waitUntil(TrainingEditActivityTest::updateBroadcast);
        // A freshly opened screen confirms that the removal was submitted, not only shown.
        assertEquals(mineBefore, TrainingTestSupport.count((RecyclerView) open().findViewById(R.id.practice_recyclerView)));
    }
}
