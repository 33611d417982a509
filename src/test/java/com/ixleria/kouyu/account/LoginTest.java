/*
 * Exercises the login screen through AccountTestSupport helpers. logIn returns the intent the
 * screen started, and the tests check its target class and extras plus the values the app writes
 * to PreferenceUtils. A known account leads either to MainActivity or, for a user with no chosen
 * categories, to CategorySelectActivity. A wrong password must start nothing, leave isLogin false
 * and keep the screen open. The last test works through the field checks in the order they fire,
 * then the two links off the screen.
 */
package com.ixleria.kouyu.account;

import android.content.Intent;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.login.activity.LoginActivity;
import com.ixleria.kouyu.training.activity.CategorySelectActivity;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.ixleria.kouyu.account.AccountTestSupport.click;
import static com.ixleria.kouyu.account.AccountTestSupport.logIn;
import static com.ixleria.kouyu.account.AccountTestSupport.toast;
import static com.ixleria.kouyu.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in: baselogin, verify-library, first, then the main screen (or the category choice for a first-time user). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    @Test
    public void demoUserReachesTheMainScreen() {
        // 13800000001 with demo1234 is the demo account, and the user id, library id, library name
        // and mobile asserted below are the values stored for it.
        Intent next = logIn("13800000001", "demo1234");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("fromPage", 0));
        assertTrue(PreferenceUtils.getBoolean("isLogin", false));
        // Only the presence of a sid is checked, not its value.
        assertFalse(PreferenceUtils.getString("sid", "").isEmpty());
        assertEquals("1001", PreferenceUtils.getString("userId", ""));
        assertEquals("101", PreferenceUtils.getString("libraryId", ""));
        assertEquals("示例城市图书馆", PreferenceUtils.getString("library_name", ""));
        assertEquals("13800000001", PreferenceUtils.getString("user_mobile", ""));
    }

    @Test
    public void userWhoHasNotChosenCategoriesGoesToTheCategoryChoice() {
        // "reader" is a user name rather than a mobile, which the field accepts, as its
        // empty-field message says.
        Intent next = logIn("reader", "reader1234");
        assertEquals(CategorySelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_user_name, "13800000001");
        type(screen, R.id.et_password, "wrong-pass");
        click(screen, R.id.tv_login);
        AccountTestSupport.waitForToast("账号或密码错误");
        // A null next activity means the failed login started no screen.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertFalse(PreferenceUtils.getBoolean("isLogin", false));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void inputChecksAndLinks() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(screen, R.id.tv_login);
        assertEquals("请输入手机号或用户名", toast());
        type(screen, R.id.et_user_name, "demo");
        click(screen, R.id.tv_login);
        assertEquals("请输入密码", toast());
        // This password contains Chinese characters, so it is refused by the input check, whose
        // toast is read at once.
        type(screen, R.id.et_password, "密码1234");
        click(screen, R.id.tv_login);
        assertEquals("密码不能含有中文字符", toast());

        // Each click starts one activity, and getNextStartedActivity takes it off Robolectric's
        // queue, so the second check sees only the reset-password start.
        click(screen, R.id.tv_register);
        assertEquals("com.ixleria.kouyu.login.activity.RegisterNewActivity",
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen, R.id.tv_reset_pwd);
        assertEquals("com.ixleria.kouyu.login.activity.ResetPwdStepOneActivity",
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
