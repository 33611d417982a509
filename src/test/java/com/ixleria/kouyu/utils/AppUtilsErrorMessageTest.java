package com.ixleria.kouyu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message every presenter shows for a failed reply: the app's text for a known code, else the server's. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsErrorMessageTest {

    @Test
    public void knownCodeWinsOverServerTextWhichElseStaysOrFallsBack() {
        assertEquals("账号或密码错误", AppUtils.getErrorMessage(9706, "bad credentials"));
        assertEquals("服务器维护中", AppUtils.getErrorMessage(1234, "服务器维护中"));
        assertEquals("未知错误", AppUtils.getErrorMessage(1234, ""));
    }
}
