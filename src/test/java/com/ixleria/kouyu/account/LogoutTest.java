/*
 * Covers both ways a login ends: the Settings logout button after a real demo login, and a logout
 * whose sid the server rejects. Each test asserts that the stored login flag and sid are cleared
 * and that LoginActivity is started. The first test also expects the LOGOUT_SUCCESS_ACTION
 * broadcast. The second expects a toast, and expects an activity built earlier to close as well.
 */
package com.ixleria.kouyu.account;

import android.content.Intent;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.login.activity.LoginActivity;
import com.ixleria.kouyu.mine.activity.AboutUsActivity;
import com.ixleria.kouyu.mine.activity.SettingsActivity;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.ixleria.kouyu.account.AccountTestSupport.click;
import static com.ixleria.kouyu.account.AccountTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log out from Settings, and the forced re-login when the server no longer knows the sid (code 9708). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() {
        AccountTestSupport.logInDemo();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        Intent next = nextScreen(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The defaults are the opposite of the expected values (true, "x"), so a missing key fails
        // the check instead of passing by default.
        assertFalse(PreferenceUtils.getBoolean("isLogin", true));
        assertEquals("", PreferenceUtils.getString("sid", "x"));
        assertEquals("", PreferenceUtils.getString("user_mobile", "x"));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ixleria.kouyu.LOGOUT_SUCCESS_ACTION".equals(i.getAction())));
    }

    @Test
    public void unknownSidForcesANewLogin() {
        // Login state is written straight into preferences with a sid the server never issued,
        // without going through the login screen.
        PreferenceUtils.putBoolean("isLogin", true);
        PreferenceUtils.putString("sid", "no-such-sid");
        // This activity is built first so that it sits below Settings. Its finishing shows the
        // forced re-login closes more than the current screen.
        AboutUsActivity below = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        AccountTestSupport.waitForToast("您的账号在其他地方登录");
        assertTrue(settings.isFinishing());
        assertTrue(below.isFinishing());
        // The started login screen is read from the application's shadow rather than from the
        // Settings screen's.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceUtils.getBoolean("isLogin", true));
        assertEquals("", PreferenceUtils.getString("sid", "x"));
    }
}
