/*
 * Walks the password reset across its two screens. Step one checks the SMS code for a mobile and
 * passes the mobile on to step two. Step two takes the new password twice and returns to login.
 * The main test registers a fresh mobile, resets its password, then builds LoginActivity from the
 * returned intent to confirm the mobile is filled in and the new password works. Further cases
 * cover a wrong SMS code and the input checks on both screens, with step two built from a
 * hand-made intent.
 */
package com.ixleria.kouyu.account;

import android.content.Intent;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.login.activity.LoginActivity;
import com.ixleria.kouyu.login.activity.ResetPwdStepOneActivity;
import com.ixleria.kouyu.login.activity.ResetPwdStepTwoActivity;
import com.ixleria.kouyu.training.activity.CategorySelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.ixleria.kouyu.account.AccountTestSupport.click;
import static com.ixleria.kouyu.account.AccountTestSupport.nextScreen;
import static com.ixleria.kouyu.account.AccountTestSupport.smsCode;
import static com.ixleria.kouyu.account.AccountTestSupport.text;
import static com.ixleria.kouyu.account.AccountTestSupport.toast;
import static com.ixleria.kouyu.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reset password in two steps: verify_code, then basemobile, then back to login with the mobile filled in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    @Test
    public void resetThenLogInWithTheNewPassword() {
        String mobile = AccountTestSupport.freshMobile();
        // Registering first gives the reset an existing account to act on.
        AccountTestSupport.register(mobile);

        ResetPwdStepOneActivity one = Robolectric.buildActivity(ResetPwdStepOneActivity.class).setup().get();
        type(one, R.id.et_phone, mobile);
        click(one, R.id.tv_get_sms_code);
        // The real code issued to this mobile is typed in, so the server check passes.
        type(one, R.id.et_sms_code, smsCode(one, mobile));
        click(one, R.id.tv_next);
        Intent toTwo = nextScreen(one);
        assertEquals(ResetPwdStepTwoActivity.class.getName(), toTwo.getComponent().getClassName());
        // Step two receives the mobile in the "mobile" extra.
        assertEquals(mobile, toTwo.getStringExtra("mobile"));

        ResetPwdStepTwoActivity two = Robolectric.buildActivity(ResetPwdStepTwoActivity.class, toTwo).setup().get();
        type(two, R.id.et_password1, "fresh123");
        type(two, R.id.et_password2, "fresh123");
        click(two, R.id.tv_submit);
        Intent toLogin = nextScreen(two);
        assertEquals("密码重置成功", toast());
        // Success closes both steps, not only the second one.
        assertTrue(two.isFinishing());
        assertTrue(one.isFinishing());
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Building login from toLogin lets the screen read the mobile carried in that intent and
        // fill in the user name field.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(mobile, text(login, R.id.et_user_name));
        type(login, R.id.et_password, "fresh123");
        click(login, R.id.tv_login);
        // As after registration, this user with no chosen categories lands on the category choice.
        assertEquals(CategorySelectActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        ResetPwdStepOneActivity one = Robolectric.buildActivity(ResetPwdStepOneActivity.class).setup().get();
        type(one, R.id.et_phone, "13800000002");
        click(one, R.id.tv_get_sms_code);
        String code = smsCode(one, "13800000002");
        // Uses the same rule as in registration to get a code that always differs from the issued
        // one.
        type(one, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(one, R.id.tv_next);
        AccountTestSupport.waitForToast("手机验证码错误");
        assertNull(Shadows.shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void inputChecks() {
        ResetPwdStepOneActivity one = Robolectric.buildActivity(ResetPwdStepOneActivity.class).setup().get();
        click(one, R.id.tv_next);
        assertEquals("请输入手机号", toast());
        // Seven digits fail the mobile format check.
        type(one, R.id.et_phone, "1380000");
        click(one, R.id.tv_get_sms_code);
        assertEquals("请输入正确的手机号", toast());
        type(one, R.id.et_phone, "13800000002");
        click(one, R.id.tv_next);
        assertEquals("请输入短信验证码", toast());

        // The verifyCode is an arbitrary value here, since every message in the rest of this test
        // comes from an input check read at once.
        Intent intent = new Intent().putExtra("mobile", "13800000002").putExtra("verifyCode", "123456");
        ResetPwdStepTwoActivity two = Robolectric.buildActivity(ResetPwdStepTwoActivity.class, intent).setup().get();
        // Empty passwords get the length message; there is no separate empty-field message.
        click(two, R.id.tv_submit);
        assertEquals("密码长度为6-16位数字或字母组合", toast());
        type(two, R.id.et_password1, "12345");
        type(two, R.id.et_password2, "12345");
        click(two, R.id.tv_submit);
        assertEquals("密码长度为6-16位数字或字母组合", toast());
        // Seven characters pass the length check, so the mismatch check is reached.
        type(two, R.id.et_password1, "1234567");
        type(two, R.id.et_password2, "1234568");
        click(two, R.id.tv_submit);
        assertEquals("两次输入的密码不一致，请重新输入", toast());
    }
}
