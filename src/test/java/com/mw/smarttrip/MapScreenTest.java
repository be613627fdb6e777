/*
 * Opens MainActivity through Host and checks the map screen: title, positioning, the gateway login
 * log, the address toast, the update prompt, the back-key confirmation, zoom limits, and the
 * layer, traffic and my-position buttons. Map state is read back from the BaiduMap inside
 * bmapView. Messages are read from Robolectric's log, toast and alert-dialog shadows.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    /**
     * Fetches the BaiduMap from the screen's MapView so tests can read its zoom, target and
     * traffic state.
     */
    private static BaiduMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.bmapView)).getMap();
    }

    @Test
    public void mapOpensWithTitleOwnPositionGatewayLoginAndNewVersionDialog() {
        // The expected map target below differs from these placed coordinates, so these asserts
        // depend on how the screen derives its centre from the phone position.
        Host.placePhone(39.908700, 116.397500);
        MainActivity main = Host.openMap(true);
        // The log, the toast and the dialog all arrive asynchronously, so one wait covers all
        // three before any assert.
        Host.waitFor(() -> !ShadowLog.getLogsForTag("广播消息").isEmpty() && ShadowToast.getTextOfLatestToast() != null
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("智程卫星定位·车辆版", Host.text(main, R.id.tv_searchbox_home_text));
        assertEquals("二道网关登录成功", ShadowLog.getLogsForTag("广播消息").get(0).msg);
        assertEquals("示例市示例路1号", ShadowToast.getTextOfLatestToast());
        assertEquals(39.916443, map(main).getMapStatus().target.latitude, 1e-6);
        assertEquals(116.410117, map(main).getMapStatus().target.longitude, 1e-6);
        assertEquals("发现新版本，请立即更新！", Host.alert());
        Host.confirm();
        // Confirming the update dialog must start an activity whose data is the download link,
        // read back from the started-activity queue.
        Intent update = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/smarttrip-1.1.apk", update.getDataString());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        MainActivity main = Host.openMap(false);
        // The back key alone only shows the prompt. The activity is finishing only after the
        // prompt is confirmed.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确认退出吗？", Host.alert());
        assertFalse(main.isFinishing());
        Host.confirm();
        assertTrue(main.isFinishing());
    }

    @Test
    public void zoomButtonsStopAtTheMapLimitsWithAToast() {
        MainActivity main = Host.openMap(false);
        // At one level per click, six zoom-in clicks from the opening level 15 reach the maximum
        // of 21, so the seventh click must give a toast instead of moving the map. Then 18
        // zoom-out clicks bring 21 down to the minimum of 3.
        for (int i = 0; i < 6; i++) {
            Host.click(R.id.zoom_in);
        }
        assertEquals(21, map(main).getMapStatus().zoom, 0);
        Host.click(R.id.zoom_in);
        Host.waitFor(() -> "地图最大比例尺级别".equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 0; i < 18; i++) {
            Host.click(R.id.zoom_out);
        }
        assertEquals(3, map(main).getMapStatus().zoom, 0);
        Host.click(R.id.zoom_out);
        Host.waitFor(() -> "地图最小比例尺级别".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mapTypeTrafficAndMyPositionButtons() {
        Host.placePhone(39.908700, 116.397500);
        MainActivity main = Host.openMap(false);
        Host.click(R.id.main_icon_maplayers);
        Host.click(R.id.type1);
        // Map type changes are counted through Host.mapLogs rather than read back from the map.
        assertEquals(1, Host.mapLogs("map type satellite"));
        Host.click(R.id.main_icon_light);
        assertTrue(map(main).isTrafficEnabled());
        Host.click(R.id.main_icon_light);
        assertFalse(map(main).isTrafficEnabled());
        // Moves the map away first so the my-position click has to recentre it. The playback
        // control bar stays hidden throughout.
        map(main).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30, 120)));
        Host.click(R.id.main_icon_dingwei);
        assertEquals(39.916443, map(main).getMapStatus().target.latitude, 1e-6);
        assertEquals(View.GONE, main.findViewById(R.id.ll_gjhf_control).getVisibility());
    }
}
