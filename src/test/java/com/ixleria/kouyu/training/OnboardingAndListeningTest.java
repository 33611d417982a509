/*
 * Runs two Robolectric scenarios, each building its own activity so they share no state. In the
 * first, the intent returned by registering a fresh mobile number opens the field-choice screen,
 * and a tap on the exam tile must finish that screen and start MainActivity. In the second, the
 * listening script screen is built with no intent extras and must list two rows and show its title
 * string.
 */
package com.ixleria.kouyu.training;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.training.activity.CategorySelectActivity;
import com.ixleria.kouyu.training.activity.ListeningOriginalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The onboarding choice of a field of study by a newly registered user, and the listening script screen that nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingAndListeningTest {

    @Test
    public void newUserChoosesAFieldAndGoesToTheMainScreen() {
        // The intent returned by register is passed straight to buildActivity, so its extras are
        // what CategorySelectActivity reads.
        Intent choice = AccountTestSupport.register(AccountTestSupport.freshMobile());
        CategorySelectActivity activity = Robolectric.buildActivity(CategorySelectActivity.class, choice).setup().get();
        activity.findViewById(R.id.iv_take_examination).performClick();
        // getNextStartedActivity gives null if no start has been recorded yet, so the test waits
        // for the screen to finish before reading it.
        TestSupport.waitUntil(activity::isFinishing);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void listeningScriptOpensWithItsRows() {
        ListeningOriginalActivity activity = Robolectric.buildActivity(ListeningOriginalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // count reads the adapter's item count, so the two rows are checked without laying out the
        // list.
        assertEquals(2, TrainingTestSupport.count(list));
        assertTrue(TestSupport.visibleTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.listening_original_title)));
    }
}
