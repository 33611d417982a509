package com.ixleria.kouyu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The input rules the login, register, reset-password and bind-phone screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mobileIsElevenDigitsStartingWithOne() {
        assertTrue(ValidatorUtils.isMobileNumber("13812345678"));
        assertFalse(ValidatorUtils.isMobileNumber("23812345678"));
        assertFalse(ValidatorUtils.isMobileNumber("1381234567"));
        assertFalse(ValidatorUtils.isMobileNumber("138123456789"));
        assertFalse(ValidatorUtils.isMobileNumber("1381234567a"));
    }

    @Test
    public void passwordRejectsChineseAndEmptyWithItsToast() {
        assertFalse(ValidatorUtils.validatePassword(context, "abc密码1"));
        assertEquals("密码不能含有中文字符", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidatorUtils.validatePassword(context, ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(ValidatorUtils.validatePassword(context, "abc123"));
    }

    @Test
    public void phoneOrEmailAcceptsEitherAndNamesTheFault() {
        assertTrue(ValidatorUtils.validatePhoneOrEmail(context, "reader@library.org"));
        assertTrue(ValidatorUtils.validatePhoneOrEmail(context, "13812345678"));
        assertFalse(ValidatorUtils.validatePhoneOrEmail(context, "reader@"));
        assertEquals("请输入正确的手机号\\邮箱地址", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidatorUtils.validatePhoneOrEmail(context, ""));
        assertEquals("请输入手机号\\邮箱地址", ShadowToast.getTextOfLatestToast());
    }
}
