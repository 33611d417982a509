/*
 * Robolectric tests of SettingsActivity and AboutUsActivity, each starting from freshApp state.
 * The settings test stores user_mobile before building the screen. It then checks the masked
 * number, follows each row's started activity through next(), and changes the stored mobile with
 * pause().resume() to show the row is refreshed on resume, not only on create. The about test
 * checks that the version row is "V" plus the package's version name.
 */
package com.ixleria.kouyu.main;

import android.content.pm.PackageManager;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.login.activity.BindPhoneActivity;
import com.ixleria.kouyu.login.activity.ModifyPwdActivity;
import com.ixleria.kouyu.mine.activity.AboutUsActivity;
import com.ixleria.kouyu.mine.activity.SettingsActivity;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static com.ixleria.kouyu.account.AccountTestSupport.click;
import static com.ixleria.kouyu.account.AccountTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings (masked mobile, the rows) and About us (version name). */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Before
    public void setUp() {
        AccountTestSupport.freshApp();
    }

    /**
     * Takes the next recorded started intent, so each click needs exactly one call. Otherwise a
     * later assertion would read an earlier click's intent.
     */
    private static String next(SettingsActivity settings) {
        return Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsShowsTheMaskedMobileAndOpensItsRows() {
        PreferenceUtils.putString("user_mobile", "13812345678");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // For the 11-digit 13812345678, the first three and last four digits stay and the middle
        // four become stars: 138****5678.
        assertEquals("138****5678", text(settings, R.id.tv_bind_phone_num_show));
        assertEquals("设置", text(settings, R.id.tv_titlebar_middle));

        click(settings, R.id.rl_bind_phone);
        assertEquals(BindPhoneActivity.class.getName(), next(settings));
        click(settings, R.id.rl_modify_pwd);
        assertEquals(ModifyPwdActivity.class.getName(), next(settings));
        click(settings, R.id.rl_about_us);
        assertEquals(AboutUsActivity.class.getName(), next(settings));

        // An empty stored mobile swaps the number for the bind-phone prompt text.
        PreferenceUtils.putString("user_mobile", "");
        // The row changes only after pause and resume, so the screen re-reads the stored mobile on
        // resume.
        controller.pause().resume();
        assertEquals("请绑定手机号", text(settings, R.id.tv_bind_phone_num_show));
        // An 8-digit number is shown as stored, unlike the 11-digit one above, so masking depends
        // on length.
        PreferenceUtils.putString("user_mobile", "85212345");
        controller.pause().resume();
        assertEquals("85212345", text(settings, R.id.tv_bind_phone_num_show));

        click(settings, R.id.back_layout);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionName() throws PackageManager.NameNotFoundException {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Reads the version from the package manager so the test follows whatever version the
        // build declares.
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("V" + versionName, text(about, R.id.tv_version));
        assertEquals("关于我们", text(about, R.id.tv_titlebar_middle));
        click(about, R.id.back_layout);
        assertTrue(about.isFinishing());
    }
}
