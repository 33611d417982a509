/*
 * Exercises BindPhoneActivity against StubServer. A newly registered user binds a second fresh
 * mobile with the SMS code the server recorded, after which the screen toasts success, finishes
 * and stores the new number under "user_mobile". Binding the demo user's number shows the server's
 * message and keeps the screen open. Empty or malformed input is rejected with toasts before any
 * request, and the back layout finishes the screen.
 */
package com.ixleria.kouyu.account;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.login.activity.BindPhoneActivity;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixleria.kouyu.account.AccountTestSupport.click;
import static com.ixleria.kouyu.account.AccountTestSupport.smsCode;
import static com.ixleria.kouyu.account.AccountTestSupport.toast;
import static com.ixleria.kouyu.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bind or change the phone: send_vcode (use 3), updateBindMobile, the new mobile kept in the prefs. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    @Test
    public void changesTheBoundMobile() {
        String oldMobile = AccountTestSupport.freshMobile();
        // register leaves a fresh app logged in as this user, so the bind request runs under that
        // user's session.
        AccountTestSupport.register(oldMobile);
        String newMobile = AccountTestSupport.freshMobile();

        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(screen, R.id.et_phone, newMobile);
        click(screen, R.id.tv_get_sms_code);
        // smsCode waits for the countdown text on the button, so the send request has reached the
        // server before its code is read.
        type(screen, R.id.et_sms_code, smsCode(screen, newMobile));
        click(screen, R.id.tv_next);
        AccountTestSupport.waitForToast("绑定成功");
        assertTrue(screen.isFinishing());
        assertEquals(newMobile, PreferenceUtils.getString("user_mobile", ""));
    }

    @Test
    public void mobileBoundToAnotherUserShowsTheServersMessage() {
        AccountTestSupport.register(AccountTestSupport.freshMobile());
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // This is the demo user's mobile; the SMS step is skipped and a made-up code typed, since
        // the server's rejection is what is checked.
        type(screen, R.id.et_phone, "13800000001");
        type(screen, R.id.et_sms_code, "123456");
        click(screen, R.id.tv_next);
        AccountTestSupport.waitForToast("该号码已绑定");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void inputChecks() {
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        click(screen, R.id.tv_get_sms_code);
        // toast() reads the latest toast at once, because these checks happen on the screen
        // without a server round trip.
        assertEquals("请输入手机号", toast());
        // Ten digits starting with 2 are rejected as not a mobile number; 13912345678 then passes,
        // so the next missing field, the SMS code, is reported.
        type(screen, R.id.et_phone, "2380000000");
        click(screen, R.id.tv_next);
        assertEquals("请输入正确的手机号", toast());
        type(screen, R.id.et_phone, "13912345678");
        click(screen, R.id.tv_next);
        assertEquals("请输入短信验证码", toast());
        click(screen, R.id.back_layout);
        assertTrue(screen.isFinishing());
    }
}
