/*
 * Drives the alarm report screen against the replacement servers that Host starts. Each test opens
 * the map, taps alarm management, and waits for the alarm list and car spinner to fill. It then
 * queries by type and date range and checks the rows. Tapping a row opens a dialog with the
 * alarm's time window, and its buttons show the point or play back the track on the map screen.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mw.entity.CarInfoAndSelect;
import com.mw.jsonEntity.AlarmDetailReportItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Kept so tests can read the map screen's texts after the alarm screen has finished.
     */
    private MainActivity main;

    /** Opens 报警 from the map screen once the car list has loaded. */
    private AlarmReportActivity openAlarms() {
        // false means MyService is not started, since these tests need only the report requests.
        main = Host.openMap(false);
        Host.click(R.id.alarm_manage);
        // Both waits are needed: a query made before the alarm list and the car spinner each hold
        // three entries would select from a half-filled spinner.
        Host.waitFor(() -> MyApplication.alarmList.size() == 3);
        AlarmReportActivity alarms = Host.next(AlarmReportActivity.class);
        Host.waitFor(() -> ((Spinner) alarms.findViewById(R.id.sp_carDev)).getAdapter().getCount() == 3);
        return alarms;
    }

    private static ListView query(AlarmReportActivity alarms, int type, int rows) {
        // Both ends are the same single day.
        return query(alarms, type, "2026-12-16", "2026-12-16", rows);
    }

    private static ListView query(AlarmReportActivity alarms, int type, String start, String end, int rows) {
        ((Spinner) alarms.findViewById(R.id.sp_alarmType)).setSelection(type);
        ((TextView) alarms.findViewById(R.id.start_time)).setText(start);
        ((TextView) alarms.findViewById(R.id.end_time)).setText(end);
        // The wait checks for exactly rows items; a wrong count fails only after Host.waitFor's
        // 15-second timeout.
        Host.click(R.id.start);
        ListView list = alarms.findViewById(R.id.lv_distance_report);
        Host.waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    private static void tapAlarm(ListView list, int position) {
        // Builds a fresh row view and passes position as both position and id, firing the list's
        // item listener without any layout.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void alarmsOfOneCarOverTheRangeByType() {
        AlarmReportActivity alarms = openAlarms();
        // Type 0 returns all three alarms of the day; type 2 narrows them to the single speeding
        // alarm.
        ListView all = query(alarms, 0, 3);
        assertEquals("超速报警 | 京A12345 | 39.913500,116.424800 | 2026-12-16 09:20:00 | 92.00 km/h",
                Host.texts(all.getAdapter().getView(0, null, all)));
        ListView speeding = query(alarms, 2, 1);
        assertEquals("超速报警", ((AlarmDetailReportItem) speeding.getAdapter().getItem(0)).getAlarm_name());
    }

    @Test
    public void tappedAlarmShowsItsPointOnTheMap() {
        AlarmReportActivity alarms = openAlarms();
        tapAlarm(query(alarms, 0, 3), 0);
        // The dialog's window is the alarm time 09:20 minus and plus fifteen minutes: 09:05 to
        // 09:35.
        assertEquals("2026-12-16 09:05:00", ((TextView) Host.find(R.id.start_time)).getText().toString());
        assertEquals("2026-12-16 09:35:00", ((TextView) Host.find(R.id.end_time)).getText().toString());
        // waitFor keeps the main looper running until the map screen shows the alarm time.
        Host.click(R.id.btn_alarm);
        Host.waitFor(() -> Host.text(main, R.id.tv2_control).equals("  报警时间：2026-12-16 09:20:00"));
        assertTrue(alarms.isFinishing());
        // The map shows one decimal, 92.0, while the list row shows 92.00.
        assertEquals("  报警速度：92.0km/h", Host.text(main, R.id.tv1_control));
        assertTrue(Host.mapLogs("add marker '京A12345'") > 0);
    }

    @Test
    public void alarmPlaybackPlaysFifteenMinutesEachSideOfTheAlarm() {
        AlarmReportActivity alarms = openAlarms();
        tapAlarm(query(alarms, 0, 3), 0);
        Host.click(R.id.btn_start_track);
        Host.waitFor(() -> alarms.isFinishing() && Host.mapLogs("add marker '报警地点'") > 0);
        // Moves the main looper's clock five seconds ahead so delayed posts run before the texts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("  报警车辆:京A12345", Host.text(main, R.id.tv1_control));
        assertEquals("  时间范围:12-16 09:05:00 ~ 12-16 09:35:00", Host.text(main, R.id.tv2_control));
        assertEquals("  报警速度:92.0km/h", Host.text(main, R.id.tv3_control));
    }

    @Test
    public void alarmPlaybackShowingAllDrawsTheWholeWindowAtOnce() {
        AlarmReportActivity alarms = openAlarms();
        tapAlarm(query(alarms, 0, 3), 0);
        Host.click(R.id.btn_start_track_all);
        // Showing all draws the three points of the window as one polyline at once.
        Host.waitFor(() -> alarms.isFinishing() && Host.mapLogs("add polyline of 3 points") > 0);
        assertEquals("  报警车辆:京A12345", Host.text(main, R.id.tv1_control));
    }

    @Test
    public void laterAlarmShowsItsOwnWindowAndCarWhileTheQueryKeepsItsRange() {
        AlarmReportActivity alarms = openAlarms();
        ListView list = query(alarms, 0, 3);
        tapAlarm(list, 0);
        // Closes the first dialog so the next tap opens a new one.
        ShadowDialog.getLatestDialog().cancel();
        // Another car is picked but not queried: the rows still belong to 京A12345.
        ((Spinner) alarms.findViewById(R.id.sp_carDev)).setSelection(1);
        // Runs the spinner's selection callback before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        tapAlarm(list, 1);
        // The second row's alarm at 08:35 gives the window 08:20 to 08:50.
        assertEquals("2026-12-16 08:20:00", ((TextView) Host.find(R.id.start_time)).getText().toString());
        assertEquals("2026-12-16 08:50:00", ((TextView) Host.find(R.id.end_time)).getText().toString());
        ListView cars = Host.find(R.id.car_list);
        // The dialog's car list follows the tapped row's car, not the spinner.
        assertEquals("京A12345", ((CarInfoAndSelect) cars.getAdapter().getItem(0)).getInfoRecords().getCar_no());
        ShadowDialog.getLatestDialog().cancel();
        // The activity's own range still reaches the day's alarm of 京B67890.
        query(alarms, 0, 1);
    }

    @Test
    public void alarmRangeMustBeOrderedAndAtMostSevenDays() {
        AlarmReportActivity alarms = openAlarms();
        // End before start is refused; 12-08 to 12-16 spans eight days, one more than the seven
        // allowed.
        query(alarms, 0, "2026-12-16", "2026-12-15", 0);
        assertEquals("开始时间与结束时间设置不正确！", ShadowToast.getTextOfLatestToast());
        query(alarms, 0, "2026-12-08", "2026-12-16", 0);
        assertEquals("时间间隔最多为7天!", ShadowToast.getTextOfLatestToast());
    }
}
