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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunShowsSplashThenLoginWithPlatformChoice() {
        StartAnimationActivity splash = Robolectric.buildActivity(StartAnimationActivity.class).setup().get();
        assertEquals("智程卫星定位", Host.screen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = Host.next(LoginActivity.class);
        Dialog platforms = ShadowDialog.getLatestDialog();
        assertTrue(platforms.isShowing());
        System.out.println(Host.screen(login));
        System.out.println(Host.texts(platforms.getWindow().getDecorView()));
    }
}
