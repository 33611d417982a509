/*
 * Drives RegisterNewActivity against the server: registration code, mobile, SMS code read back
 * with smsCode, agreement, commit. A new mobile ends logged in on the category choice with library
 * 101 stored. A known mobile with its own code logs in as that existing user. Other cases cover
 * the SMS button's countdown and reset, server error toasts, the ordered input checks, the help
 * dialog, and the agreement page's WebView and back button.
 */
package com.ixleria.kouyu.account;

import android.app.Dialog;
import android.content.Intent;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.login.activity.RegisterNewActivity;
import com.ixleria.kouyu.login.activity.RegisterProtocolActivity;
import com.ixleria.kouyu.training.activity.CategorySelectActivity;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.ixleria.kouyu.account.AccountTestSupport.click;
import static com.ixleria.kouyu.account.AccountTestSupport.nextScreen;
import static com.ixleria.kouyu.account.AccountTestSupport.smsCode;
import static com.ixleria.kouyu.account.AccountTestSupport.text;
import static com.ixleria.kouyu.account.AccountTestSupport.toast;
import static com.ixleria.kouyu.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register: registration code and SMS code, quick_register (or quick_login for a known mobile), bind library. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    @Test
    public void newMobileRegistersIntoTheLibraryAndGoesToCategoryChoice() {
        // A mobile the server does not know yet, so register takes the new-account path rather
        // than login by code.
        String mobile = AccountTestSupport.freshMobile();
        Intent next = AccountTestSupport.register(mobile);
        assertEquals(CategorySelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceUtils.getBoolean("isLogin", false));
        assertEquals(mobile, PreferenceUtils.getString("user_mobile", ""));
        assertEquals("101", PreferenceUtils.getString("libraryId", ""));
        assertEquals("示例城市图书馆", PreferenceUtils.getString("library_name", ""));
        assertTrue(!PreferenceUtils.getString("sid", "").isEmpty());
    }

    @Test
    public void knownMobileLogsInByCode() {
        // 13800000002 is an existing account. The stored ids 1002 and 102 come from that account,
        // not from a newly created one.
        Intent next = AccountTestSupport.register("13800000002", "KY102REG");
        assertEquals(CategorySelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", PreferenceUtils.getString("userId", ""));
        assertEquals("102", PreferenceUtils.getString("libraryId", ""));
    }

    @Test
    public void smsCodeStartsTheCountdownAndAWrongCodeShowsTheServersMessage() {
        String mobile = AccountTestSupport.freshMobile();
        RegisterNewActivity screen = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        type(screen, R.id.et_register_code, AccountTestSupport.REGISTRATION_CODE);
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.tv_get_sms_code);
        // smsCode reads the code the server issued for this mobile, which lets the test enter
        // either the real code or a deliberately wrong one.
        String code = smsCode(screen, mobile);
        assertNotNull(code);
        // While the countdown runs, the button shows digits followed by " s" and cannot be
        // clicked.
        assertTrue(text(screen, R.id.tv_get_sms_code).matches("\\d+ s"));
        assertTrue(!screen.findViewById(R.id.tv_get_sms_code).isClickable());
        // Advancing the main looper by 61 seconds moves past the countdown, so the button returns
        // to its label and becomes clickable again.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("获取验证码", text(screen, R.id.tv_get_sms_code));
        assertTrue(screen.findViewById(R.id.tv_get_sms_code).isClickable());

        // Picks a six-digit code that always differs from the real one: "111111" when the issued
        // code is "000000", otherwise "000000".
        type(screen, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.tv_commit);
        AccountTestSupport.waitForToast("手机验证码错误");
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unknownRegistrationCodeShowsTheServersMessage() {
        RegisterNewActivity screen = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        type(screen, R.id.et_register_code, "NOSUCHCODE");
        type(screen, R.id.et_phone, AccountTestSupport.freshMobile());
        click(screen, R.id.tv_get_sms_code);
        AccountTestSupport.waitForToast("注册码不存在");
        // The button still shows its label after the server refuses the code, so no countdown was
        // started.
        assertEquals("获取验证码", text(screen, R.id.tv_get_sms_code));
    }

    @Test
    public void inputChecks() {
        RegisterNewActivity screen = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        // Each click stops at the first empty or invalid field, so the fields are filled one at a
        // time in the order they are checked.
        click(screen, R.id.tv_get_sms_code);
        assertEquals("请输入注册码", toast());
        type(screen, R.id.et_register_code, AccountTestSupport.REGISTRATION_CODE);
        click(screen, R.id.tv_get_sms_code);
        assertEquals("请输入手机号", toast());
        // Five digits fail the mobile format check.
        type(screen, R.id.et_phone, "12345");
        click(screen, R.id.tv_get_sms_code);
        assertEquals("请输入正确的手机号", toast());

        type(screen, R.id.et_phone, "13912345678");
        click(screen, R.id.tv_commit);
        assertEquals("请输入短信验证码", toast());
        type(screen, R.id.et_sms_code, "123456");
        // After this click the agreement counts as not accepted. Clicking its description text at
        // the next step accepts it again.
        click(screen, R.id.tv_choose_protocol);
        click(screen, R.id.tv_commit);
        assertEquals("请先同意协议", toast());
        click(screen, R.id.tv_choose_protocol_pre_des);
        // The wrong-code message comes from the app, since no SMS code was requested in this test.
        click(screen, R.id.tv_commit);
        // no code was sent yet, so the code's type is unknown
        assertEquals("验证码错误", toast());
    }

    @Test
    public void helpDialogAndAgreementPage() {
        RegisterNewActivity screen = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        // The help dialog is read through ShadowDialog.getLatestDialog, and its OK button must
        // dismiss it.
        click(screen, R.id.tv_register_code_icon);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.tv_register_code_ok).performClick();
        assertTrue(!help.isShowing());

        click(screen, R.id.tv_to_register_protocol);
        // The page is built from the exact intent the click started, so it receives the EXTRA_URL
        // extra.
        Intent intent = nextScreen(screen);
        assertEquals(RegisterProtocolActivity.class.getName(), intent.getComponent().getClassName());
        RegisterProtocolActivity page = Robolectric.buildActivity(RegisterProtocolActivity.class, intent).setup().get();
        List<String> texts = TestSupport.visibleTexts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("注册协议"));
        // The WebView must have loaded exactly the URL passed in the intent.
        assertEquals(intent.getStringExtra(RegisterProtocolActivity.EXTRA_URL),
                Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The back layout closes the agreement page.
        page.findViewById(R.id.ll_back).performClick();
        assertTrue(page.isFinishing());
    }
}
