/*
 * Drives vehicle tracking through the UI and checks the labels, map logs, broadcasts and toasts
 * that follow. A car is chosen from the tracking list or from a marker's details window, and then
 * a frequency and a duration are typed in. openTracking and track are called in that order, after
 * the map is opened. Several tests wait for one car's specific point, since tracking started by an
 * earlier test may still be sending.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /** Opens 跟踪 from the car menu and waits for the list of the user's three cars. */
    private static void openTracking() {
        Host.click(R.id.mainPage);
        Host.click(R.id.car_tracking);
        Host.waitFor(() -> ((ListView) Host.find(R.id.car_list)).getAdapter().getCount() == 3);
    }

    /**
     * Both values are typed as text so that out-of-range input reaches the screen's checks.
     */
    private static void track(String frequency, String minutes) {
        ((EditText) Host.find(R.id.frequency)).setText(frequency);
        ((EditText) Host.find(R.id.total_time)).setText(minutes);
        Host.click(R.id.start_tracking);
    }

    @Test
    public void trackingDrawsTheGatewaysPointsUntilTheDurationEnds() {
        MainActivity main = Host.openMap(true);
        openTracking();
        Host.tapRow(R.id.car_list, 0);
        // Uses a one-second frequency over 20 minutes; the wait below ends once the gateway has
        // broadcast and the 跟踪结束 alert is up.
        track("1", "20");
        Host.waitFor(() -> ShadowLog.getLogsForTag("广播消息").size() > 0 && "跟踪结束".equals(Host.alert()));
        assertEquals("京A12345", Host.text(main, R.id.tv_CarTrack));
        assertEquals("  跟踪速度：48km/h", Host.text(main, R.id.tv1_control));
        assertEquals("  跟踪时间：2026-12-16 08:10:00", Host.text(main, R.id.tv2_control));
        assertEquals(3, Host.mapLogs("add polyline"));
        assertTrue(Host.mapLogs("add marker '京A12345'") > 0);
    }

    @Test
    public void trackingFromACarsDetailsWindowAsksForTheTypedFrequencyAndDuration() {
        // Collected before the map opens so that no position broadcast or tracking request is
        // missed.
        List<Intent> positions = Host.listen("com.smarttrip.dingwei");
        List<Intent> requests = Host.listen("receiver_monitoringCar");
        MainActivity main = Host.openMap(true);
        Host.click(R.id.car_list);
        Host.waitFor(() -> ((ListView) Host.find(R.id.dialog_car_list_listView)).getAdapter().getCount() == 3);
        Host.tapRow(R.id.dialog_car_list_listView, 1);
        Host.click(R.id.check);
        MapView map = main.findViewById(R.id.bmapView);
        // Both the single marker for the one ticked car and car 20002's last point must be in
        // before the marker is tapped.
        Host.waitFor(() -> map.getChildCount() == 1 && positions.stream().anyMatch(intent ->
                VehicleTest.isPositionOf(intent, "20002", 39918000)));
        map.getChildAt(0).performClick();
        Host.click(R.id.gz);
        track("60", "1");
        // The request broadcast carries the typed values as ints: 60 as car_sec and 1 as car_time.
        assertEquals(60, requests.get(0).getIntExtra("car_sec", 0));
        assertEquals(1, requests.get(0).getIntExtra("car_time", 0));
        // The one point asked for, the car's first of the day, comes before the next test starts.
        Host.waitFor(() -> positions.stream().anyMatch(intent -> VehicleTest.isPositionOf(intent, "20002", 39865000)));
    }

    @Test
    public void aShownShipPickedInThePlateSpinnerShowsItsTrackedSpeedInKnots() {
        List<Intent> positions = Host.listen("com.smarttrip.dingwei");
        MainActivity main = Host.openMap(true);
        Host.click(R.id.car_list);
        Host.waitFor(() -> ((ListView) Host.find(R.id.dialog_car_list_listView)).getAdapter().getCount() == 3);
        Host.tapRow(R.id.dialog_car_list_listView, 0);
        // Rows 0 and 2 are ticked, so the map gets two markers and the child at index 1 is the
        // second one, the ship.
        Host.tapRow(R.id.dialog_car_list_listView, 2);
        Host.click(R.id.check);
        MapView map = main.findViewById(R.id.bmapView);
        Host.waitFor(() -> map.getChildCount() == 2);
        map.getChildAt(1).performClick();
        Host.click(R.id.gz);
        track("1", "2");
        // The ship's second point of the day: 18 km/h.
        Host.waitFor(() -> positions.stream().anyMatch(intent -> VehicleTest.isPositionOf(intent, "20003", 38975000)));
        ((Spinner) main.findViewById(R.id.spCarTrack)).setSelection(1);
        // Runs the spinner's selection callback, which is posted to the main looper, before the
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text uses Java's own double formatting of 18 * 0.54, so the label must
        // format the knots value the same way.
        assertEquals(" 当前速度：" + 18 * 0.54 + "nm/h", Host.text(main, R.id.tv1_control));
    }

    @Test
    public void trackingNeedsOneCarAFrequencyOf1To60AndADurationOf1To1080() {
        Host.openMap(false);
        openTracking();
        Host.click(R.id.start_tracking);
        assertEquals("请选择一辆车", ShadowToast.getTextOfLatestToast());
        Host.tapRow(R.id.car_list, 0);
        // With rows 0 and 1 both ticked the check refuses two cars; tapping row 1 again unticks it
        // and leaves one.
        Host.tapRow(R.id.car_list, 1);
        Host.click(R.id.start_tracking);
        assertEquals("只能选择一辆车", ShadowToast.getTextOfLatestToast());
        Host.tapRow(R.id.car_list, 1);
        // 61 and 1081 are each one above the upper limit; 60 passes the frequency check so that
        // the duration check is reached.
        track("61", "2");
        assertEquals("频率必须介于1-60之间", ShadowToast.getTextOfLatestToast());
        track("60", "1081");
        assertEquals("时长必须介于1-1080之间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPositionWithinTenSecondsEndsTrackingWithNoData() {
        Host.openMap(false);
        openTracking();
        Host.tapRow(R.id.car_list, 1);
        track("5", "2");
        // Eleven seconds of main-looper time passes the ten-second wait for a first position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("无跟踪数据！", ShadowToast.getTextOfLatestToast());
    }
}
