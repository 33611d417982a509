/*
 * Builds PublicLoginActivity and RegisterActivity directly and checks their visible texts with
 * TestSupport.visibleTexts. The public-account screen is stepped through its checks in order,
 * account format first and then password, until tv_next starts RegisterActivity. On the personal
 * registration page, tv_next closes the page.
 */
package com.ixleria.kouyu.account;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.login.activity.PublicLoginActivity;
import com.ixleria.kouyu.login.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static com.ixleria.kouyu.account.AccountTestSupport.click;
import static com.ixleria.kouyu.account.AccountTestSupport.toast;
import static com.ixleria.kouyu.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account screens nothing in the app opens: the library public account check and the personal registration page. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    @Test
    public void publicAccountIsCheckedHereBeforeRegistering() {
        PublicLoginActivity screen = Robolectric.buildActivity(PublicLoginActivity.class).setup().get();
        List<String> texts = TestSupport.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("公共账号验证")
                && texts.contains("注：忘记图书馆公共账号及密码，请联系图书馆管理员"));
        click(screen, R.id.tv_next);
        assertEquals("请输入正确的图书馆公共账号", toast());
        // "1lib" gets the same message as an empty account, and no screen is started.
        type(screen, R.id.et_library_account, "1lib");
        click(screen, R.id.tv_next);
        assertEquals("请输入正确的图书馆公共账号", toast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        type(screen, R.id.et_library_account, "lib01");
        click(screen, R.id.tv_next);
        assertEquals("密码不能为空", toast());
        // The password only has to be non-empty, and the started screen is read right after the
        // click.
        type(screen, R.id.et_library_password, "secret");
        click(screen, R.id.tv_next);
        assertEquals(RegisterActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalRegistrationPageCloses() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(TestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("个人注册"));
        // On this page tv_next finishes the activity rather than opening another one.
        click(screen, R.id.tv_next);
        assertTrue(screen.isFinishing());
    }
}
