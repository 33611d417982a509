/*
 * Drives the password change screen in Robolectric. Each attempt builds a new screen, types the
 * old, new and confirm passwords, taps commit, then reads the toast or whether the screen is
 * finishing. The first test chains three changes on one freshly registered mobile and calls
 * freshApp between rounds, so its steps only work in the order written. The second test walks the
 * input checks from empty fields onward.
 */
package com.ixleria.kouyu.account;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.login.activity.ModifyPwdActivity;
import com.ixleria.kouyu.training.activity.CategorySelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixleria.kouyu.account.AccountTestSupport.click;
import static com.ixleria.kouyu.account.AccountTestSupport.toast;
import static com.ixleria.kouyu.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Change password: ModifyPwdActivity, ChangePasswordPresenter (old, new), PasswordApi. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    /**
     * Builds and sets up a new ModifyPwdActivity, fills the three fields in old, new, confirm
     * order and taps commit. It returns the screen so callers can wait on its toast or its
     * finishing.
     */
    private static ModifyPwdActivity change(String oldPwd, String newPwd, String confirm) {
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(screen, R.id.et_old_pwd, oldPwd);
        type(screen, R.id.et_new_pwd, newPwd);
        type(screen, R.id.et_confirm_pwd, confirm);
        click(screen, R.id.tv_commit);
        return screen;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneIsChecked() {
        String mobile = AccountTestSupport.freshMobile();
        AccountTestSupport.register(mobile);
        ModifyPwdActivity first = change("anything1", "first123", "first123");
        AccountTestSupport.waitForToast("密码修改已成功");
        // Waiting on isFinishing shows the screen closed itself after success, before the app
        // state is reset for the next round.
        TestSupport.waitUntil(first::isFinishing);

        AccountTestSupport.freshApp();
        ModifyPwdActivity second = change("first123", "second12", "second12");
        AccountTestSupport.waitForToast("密码修改已成功");
        TestSupport.waitUntil(second::isFinishing);

        AccountTestSupport.freshApp();
        // "first123" stopped being current after the second change, so it must be refused and the
        // screen must stay open.
        ModifyPwdActivity wrongOld = change("first123", "third123", "third123");
        AccountTestSupport.waitForToast("旧密码错误");
        assertFalse(wrongOld.isFinishing());

        AccountTestSupport.freshApp();
        // Logging in with "second12" reaches the category choice, which shows the refused third
        // change left that password in place.
        assertEquals(CategorySelectActivity.class.getName(),
                AccountTestSupport.logIn(mobile, "second12").getComponent().getClassName());
    }

    @Test
    public void inputChecks() {
        // The toasts are read at once with toast() rather than waited for, and each click stops at
        // the first failing check.
        ModifyPwdActivity screen = change("", "", "");
        assertEquals("请输入当前密码", toast());
        type(screen, R.id.et_old_pwd, "old12345");
        // Five characters fall below the six-character minimum that the message names.
        type(screen, R.id.et_new_pwd, "12345");
        type(screen, R.id.et_confirm_pwd, "12345");
        click(screen, R.id.tv_commit);
        assertEquals("密码长度为6-16位数字或字母组合", toast());
        // New and confirm differ only in the last digit, so they pass the length check and fail
        // the match check.
        type(screen, R.id.et_new_pwd, "12345678");
        type(screen, R.id.et_confirm_pwd, "12345679");
        click(screen, R.id.tv_commit);
        assertEquals("两次输入的密码不一致，请重新输入", toast());
    }
}
