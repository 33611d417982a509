/*
 * Checks where WelcomeActivity sends the user. With fresh state it opens LoginActivity, whose
 * visible texts must include the listed hints and labels; with the login flag and a non-empty sid
 * it opens MainActivity. afterWelcome builds the welcome screen, flushes its delayed tasks,
 * asserts that it finished and returns the intent it started.
 */
package com.ixleria.kouyu.account;

import android.app.Activity;
import android.content.Intent;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.WelcomeActivity;
import com.ixleria.kouyu.login.activity.LoginActivity;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: WelcomeActivity goes on to the login screen, or to the main screen when already logged in. */
@RunWith(RobolectricTestRunner.class)
public class AccountStartTest {

    @org.junit.Before
    public void setUp() {
        // Static singletons survive between Robolectric tests, so each test begins with freshApp.
        AccountTestSupport.freshApp();
    }

    private static Intent afterWelcome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Delayed UI tasks are run so that a posted or delayed navigation has happened before the
        // started intent is read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        return next;
    }

    @Test
    public void startShowsTheLoginScreen() {
        Intent next = afterWelcome();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        List<String> texts = TestSupport.visibleTexts(login.getWindow().getDecorView());
        // Bracketed entries are hints, which visibleTexts reports for text fields that are still
        // empty.
        assertTrue(texts.toString(), texts.containsAll(List.of("[手机号/用户名]", "[密码]", "登录", "注册", "忘记密码")));
    }

    @Test
    public void loggedInStartGoesToTheMainScreen() {
        PreferenceUtils.putBoolean("isLogin", true);
        PreferenceUtils.putString("sid", "some-sid");
        assertEquals(MainActivity.class.getName(), afterWelcome().getComponent().getClassName());

        // a login flag without its session id goes to the login screen
        PreferenceUtils.putString("sid", "");
        // Preferences persist within the test, so isLogin stays true while only the sid changes;
        // the empty sid is enough to send the user to login.
        assertEquals(LoginActivity.class.getName(), afterWelcome().getComponent().getClassName());
    }
}
