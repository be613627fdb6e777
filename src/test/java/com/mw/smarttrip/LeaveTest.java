/*
 * Tests of the map screen's "more" menu: switching user, the about screen and the settings screen.
 * Each test first logs in and opens the map through Host.openMap.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mw.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    @Test
    public void switchUserForgetsThePasswordStopsTheServiceAndReturnsToLogin() {
        // true starts MyService, so switching user has a service to stop.
        MainActivity main = Host.openMap(true);
        Host.click(R.id.more);
        Host.click(R.id.switch_user);
        assertEquals("确认退出已登录用户吗？\n用户名：demo", Host.alert());
        Host.confirm();
        // The password is blanked to an empty string, not removed.
        assertEquals("", Host.sp().getString("password", null));
        // The stop request is checked through Robolectric's record of stopped services.
        assertEquals(MyService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
        Host.next(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutUsOpensTheAboutScreen() {
        Host.openMap(false);
        Host.click(R.id.more);
        Host.click(R.id.about_us);
        AboutActivity about = Host.next(AboutActivity.class);
        assertTrue(Host.screen(about).contains("关于我们 | 智程卫星定位"));
        Host.click(R.id.nav_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void systemSettingsShowTheVersion() {
        Host.openMap(false);
        Host.click(R.id.more);
        Host.click(R.id.sys_setting);
        SettingActivity settings = Host.next(SettingActivity.class);
        // The version text must close the screen's joined texts.
        assertTrue(Host.screen(settings).endsWith("当前版本：1.0"));
    }
}
