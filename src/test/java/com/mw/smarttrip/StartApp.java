/*
 * Prints rather than asserts: it starts the launcher activity with a login already saved and a
 * phone position set, then prints each screen, the latest dialog and toast, and the gateway and
 * map logs. The order matters, because the platform and login are saved before the splash starts,
 * and the service is started only once MainActivity is up.
 */
package com.mw.smarttrip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (see README): the launcher activity under Robolectric, with the replacement
 * servers as the platform and a saved login of a data-file user, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Host.usePlatform();
        Host.saveLogin("demo", "demo123");
        Host.placePhone(39.908700, 116.397500);
        Activity splash = Robolectric.buildActivity(StartAnimationActivity.class).setup().get();
        print("splash", Host.screen(splash));
        // Advances the main looper's clock by three seconds so the splash's delayed work runs;
        // without it no next activity would start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity main = Host.next(MainActivity.class);
        Host.startService();
        // Blocks until a gateway broadcast has been logged and a dialog and a toast both exist, so
        // the prints below never see null.
        Host.waitFor(() -> !ShadowLog.getLogsForTag("广播消息").isEmpty() && ShadowDialog.getLatestDialog() != null
                && ShadowToast.getTextOfLatestToast() != null);
        print(main.getClass().getSimpleName(), Host.screen(main));
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("dialog", Host.texts(dialog.getWindow().getDecorView()));
        print("toast", ShadowToast.getTextOfLatestToast());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("广播消息")) {
            print("gateway", item.msg);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduMap")) {
            print("map", item.msg);
        }
    }

    private static void print(String what, String shows) {
        System.out.println("[" + what + "] " + shows);
    }
}
