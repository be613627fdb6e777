/*
 * Checks the start path from the splash. With nothing saved it lands on the login screen with the
 * platform chooser open. With a saved login it logs in and reaches the map, and when the login
 * reply has no content it falls back to login. Each test gives the splash three seconds of
 * main-looper time before looking for the next activity.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunShowsSplashThenLoginWithPlatformChoice() {
        StartAnimationActivity splash = Robolectric.buildActivity(StartAnimationActivity.class).setup().get();
        assertEquals("智程卫星定位", Host.screen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = Host.next(LoginActivity.class);
        // The 登录Url--> log tag stays empty, which shows no login request was made.
        assertTrue("no login is tried with nothing saved", ShadowLog.getLogsForTag("登录Url-->").isEmpty());
        Dialog platforms = ShadowDialog.getLatestDialog();
        assertTrue(platforms.isShowing());
        assertEquals("请选择服务器平台 | 用户登录 | 记住密码 | 登录", Host.screen(login));
        assertEquals("请选择服务器平台 | 智程·车辆 | 两客一危 | 渣土车 | 租赁", Host.texts(platforms.getWindow().getDecorView()));
    }

    @Test
    public void savedLoginLogsInAndOpensTheMap() {
        Host.usePlatform();
        Host.saveLogin("demo", "demo123");
        Robolectric.buildActivity(StartAnimationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Host.next(MainActivity.class);
        // The user id from the login reply, 101 for the demo user, ends up in the shared
        // preferences.
        assertEquals("101", Host.sp().getString("user_id", ""));
    }

    @Test
    public void loginReplyWithoutContentFallsBackToTheLoginScreen() {
        Host.usePlatform();
        // Under this address the server answers the login with {"Status":2000} and no Content.
        Host.sp().edit().putString("baseurl", "http://127.0.0.1:" + Host.API.port() + "/api/Report/").commit();
        Host.saveLogin("demo", "demo123");
        Robolectric.buildActivity(StartAnimationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Passes only when the next activity is LoginActivity rather than MainActivity.
        Host.next(LoginActivity.class);
    }
}
