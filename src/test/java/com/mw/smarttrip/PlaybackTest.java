/*
 * Exercises track playback from the map screen: choosing a car, entering a time range, stepping
 * through the track with pause and continue, drawing it all at once, an empty answer, and refused
 * input. Each test opens the map, waits for the car list, taps a row, and fills the two date and
 * two hour fields before pressing start. Playback time passes only when a test advances the main
 * looper through seconds, which is how the tests pace playback.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /** Opens 回放 and waits for the list of the user's three cars. */
    private static void openPlayback() {
        // Waiting on the adapter count keeps later row taps from landing on an empty list.
        Host.click(R.id.car_track);
        Host.waitFor(() -> ((ListView) Host.find(R.id.car_list)).getAdapter().getCount() == 3);
    }

    /**
     * Splits each timestamp at fixed positions: the first ten characters go to the date field and
     * everything from index 11 on goes to the hour field. Inputs must therefore keep the
     * yyyy-MM-dd HH:mm:ss shape.
     */
    private static void playBack(String start, String end) {
        ((TextView) Host.find(R.id.start_time)).setText(start.substring(0, 10));
        ((TextView) Host.find(R.id.start_hour)).setText(start.substring(11));
        ((TextView) Host.find(R.id.end_time)).setText(end.substring(0, 10));
        ((TextView) Host.find(R.id.end_hour)).setText(end.substring(11));
        Host.click(R.id.start_track);
    }

    /**
     * Advances the main looper's clock, so any playback steps that fall due within these seconds
     * are run.
     */
    private static void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playbackDrawsTheTrackStepByStepWithPauseAndContinue() {
        MainActivity main = Host.openMap(false);
        openPlayback();
        Host.tapRow(R.id.car_list, 0);
        playBack("2026-12-16 08:00:00", "2026-12-16 09:00:00");
        // The control buttons show only once the track has loaded, so the test waits for them
        // before advancing time.
        Host.waitFor(() -> main.findViewById(R.id.btn1_control).isShown());
        seconds(3);
        Host.click(R.id.btn1_control);
        assertEquals("继续", Host.text(main, R.id.btn1_control));
        // While paused, tv2_control must not change over five seconds. After continuing, ten more
        // seconds are enough to play to the end.
        String paused = Host.text(main, R.id.tv2_control);
        seconds(5);
        assertEquals(paused, Host.text(main, R.id.tv2_control));
        Host.click(R.id.btn1_control);
        seconds(10);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
        assertEquals("  车辆牌号:京A12345", Host.text(main, R.id.tv1_control));
        assertEquals("  时间范围:2026-12-16 08:00:00~2026-12-16 09:00:00", Host.text(main, R.id.tv2_control));
        assertEquals(View.GONE, main.findViewById(R.id.btn1_control).getVisibility());
        // Step-by-step playback adds eight separate polylines, which matches eight segments
        // joining the nine points that show all draws as a single polyline.
        assertEquals(8, Host.mapLogs("add polyline"));
    }

    @Test
    public void showAllDrawsTheWholeTrackAtOnce() {
        MainActivity main = Host.openMap(false);
        openPlayback();
        Host.tapRow(R.id.car_list, 0);
        playBack("2026-12-16 08:00:00", "2026-12-16 09:00:00");
        Host.waitFor(() -> main.findViewById(R.id.btn2_control).isShown());
        // Three seconds of playback put the show all press in the middle of playback, while the
        // next test presses it before any step.
        seconds(3);
        Host.click(R.id.btn2_control);
        assertEquals("  车辆牌号:京A12345", Host.text(main, R.id.tv1_control));
        assertEquals(1, Host.mapLogs("add polyline of 9 points"));
    }

    @Test
    public void showAllRightAfterTheStartDrawsTheWholeTrack() {
        MainActivity main = Host.openMap(false);
        openPlayback();
        Host.tapRow(R.id.car_list, 0);
        playBack("2026-12-16 08:00:00", "2026-12-16 09:00:00");
        Host.waitFor(() -> main.findViewById(R.id.btn2_control).isShown());
        Host.click(R.id.btn2_control);
        assertEquals(1, Host.mapLogs("add polyline of 9 points"));
    }

    @Test
    public void anEmptyTrackShowsNoTrackData() throws IOException {
        // A local HTTP server on an ephemeral port answers every path with an empty Records array.
        HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        api.createContext("/", exchange -> {
            byte[] body = "{\"Content\":{\"Records\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        api.start();
        try {
            Host.openMap(false);
            openPlayback();
            Host.tapRow(R.id.car_list, 0);
            // The base URL is switched only after the car list has loaded, so the list still comes
            // from the usual server and only the track request reaches the local one.
            Host.sp().edit().putString("baseurl", "http://127.0.0.1:" + api.getAddress().getPort() + "/").commit();
            playBack("2026-12-16 08:00:00", "2026-12-16 09:00:00");
            Host.waitFor(() -> "无轨迹数据！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopping in the finally block frees the port even when the wait fails.
            api.stop(0);
        }
    }

    @Test
    public void playbackNeedsOneCarAndAnOrderedRangeOfAtMostThreeDays() {
        Host.openMap(false);
        openPlayback();
        // Each check gives its toast synchronously, read straight after the click. The checks run
        // in turn: no car selected, two cars selected, a range over three days, and a start after
        // the end.
        Host.click(R.id.start_track);
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        Host.tapRow(R.id.car_list, 0);
        Host.tapRow(R.id.car_list, 1);
        Host.click(R.id.start_track);
        assertEquals("只能选择一辆车", ShadowToast.getTextOfLatestToast());
        // Tapping row 1 a second time unselects it, leaving one car for the range checks.
        Host.tapRow(R.id.car_list, 1);
        // A range of four days and one hour is refused even though its start comes before its end.
        playBack("2026-12-12 08:00:00", "2026-12-16 09:00:00");
        assertEquals("时间间隔不可大于3天!", ShadowToast.getTextOfLatestToast());
        playBack("2026-12-16 09:00:00", "2026-12-16 08:00:00");
        assertEquals("开始时间不能大于结束时间!", ShadowToast.getTextOfLatestToast());
    }
}
