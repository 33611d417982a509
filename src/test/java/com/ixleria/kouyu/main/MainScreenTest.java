/*
 * Robolectric tests that drive MainActivity as a logged-in user, building it with setup() in each
 * test. They check that the tabs switch fragments, that start-up leaves the daily statistics key
 * and a zeroed duration in preferences, that the first back press only warns, that the logout
 * broadcast finishes the screen, and that a user with an empty mobile gets the bind-phone dialog
 * after login. shown() idles the main looper before it reads the tab content container, because a
 * tab change posts its fragment transaction and does not apply it at once. The last test only
 * checks that LifeCycleTestActivity's button starts MainActivity.
 */
package com.ixleria.kouyu.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.ixleria.kouyu.LifeCycleTestActivity;
import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.course.fragment.TabCourseFragment;
import com.ixleria.kouyu.login.activity.BindPhoneActivity;
import com.ixleria.kouyu.mine.fragment.TabMineFragment;
import com.ixleria.kouyu.training.fragment.TabTrainingFragment;
import com.ixleria.kouyu.utils.DateUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.widget.BindPhoneDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: three tabs, statistics on start, back twice to exit, the logout receiver, the bind-phone prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Runs before every test, so every MainActivity built here starts with an account. The
        // statistics test expects its stored key to begin with "1001_".
        AccountTestSupport.logInDemo();
    }

    /**
     * Without the idle, findFragmentById could still return the previous tab's fragment, since the
     * transaction for the new tab has not run yet.
     */
    private static Fragment shown(MainActivity main) {
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    @Test
    public void tabsSwitchBetweenTrainingCourseAndMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        // A fresh start must land on the training tab, before any click.
        assertEquals(MainActivity.TAB_TRAINING, tabs.getCurrentTab());
        assertTrue(shown(main) instanceof TabTrainingFragment);

        // The TAB_ constants double as child indexes in the tab widget, so the tab order must
        // match their values.
        tabs.getTabWidget().getChildTabViewAt(MainActivity.TAB_COURSE).performClick();
        assertEquals(MainActivity.TAB_COURSE, tabs.getCurrentTab());
        assertTrue(shown(main) instanceof TabCourseFragment);

        tabs.getTabWidget().getChildTabViewAt(MainActivity.TAB_MINE).performClick();
        assertEquals(MainActivity.TAB_MINE, tabs.getCurrentTab());
        assertTrue(shown(main) instanceof TabMineFragment);
        // Only the clicked tab view is selected; the training tab view loses its selected state.
        assertTrue(tabs.getTabWidget().getChildTabViewAt(MainActivity.TAB_MINE).isSelected());
        assertFalse(tabs.getTabWidget().getChildTabViewAt(MainActivity.TAB_TRAINING).isSelected());
    }

    @Test
    public void startReportsStatisticsOncePerDayAndTheStoredDuration() {
        // Seeds a nonzero stored duration of 95000. Starting the activity should report it and
        // then reset it to 0.
        PreferenceUtils.putLong("currentSingleTime", 95000);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The once-per-day marker is the user prefix "1001_" followed by today's date in
        // yyyy-MM-dd form.
        String today = "1001_" + DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd");
        // Polls because reporting runs asynchronously. Both conditions must hold: the marker
        // equals today's key and the duration is 0. The defaults "" and -1 make a missing key
        // fail.
        TestSupport.waitUntil(() -> today.equals(PreferenceUtils.getString("currentUserAndDate", ""))
                && PreferenceUtils.getLong("currentSingleTime", -1) == 0);
    }

    @Test
    public void firstBackPressOnlyWarns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A true return means the key was consumed. The first press shows the warning toast and
        // leaves the activity running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", AccountTestSupport.toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logoutBroadcastClosesTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity registers a receiver for this action. Delivery happens on the main looper,
        // hence the idle before checking isFinishing.
        main.sendBroadcast(new Intent("com.ixleria.kouyu.LOGOUT_SUCCESS_ACTION"));
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void userWithoutMobileIsAskedToBindOneAfterLogin() {
        // An empty stored mobile is the condition that brings up the bind prompt.
        PreferenceUtils.putString("user_mobile", "");
        // fromPage 4 marks the start as coming from login.
        Intent afterLogin = new Intent().putExtra("fromPage", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        // Advances the looper by one second so a delayed show can run, then waits for the dialog
        // to be showing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BindPhoneDialog && d.isShowing()));
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BindPhoneDialog).findFirst().get();
        // The bind button both dismisses the dialog and starts BindPhoneActivity from main.
        prompt.findViewById(R.id.tv_bind_phone).performClick();
        assertFalse(prompt.isShowing());
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lifeCycleTestScreenOpensTheMainScreen() {
        LifeCycleTestActivity screen = Robolectric.buildActivity(LifeCycleTestActivity.class).setup().get();
        // The lifecycle button's only checked effect is the intent it starts for MainActivity.
        screen.findViewById(R.id.btn_lifecycle).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
