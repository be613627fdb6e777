/*
 * Checks the report screen reached from the map: the mileage, work-hour and stop reports, range
 * validation, empty results, and pressing start before the car list exists. openReports waits for
 * MyApplication.reportList and then the car spinner. query picks a report type by spinner index
 * and presses start. rows turns each list item into text through Host.texts so whole rows compare
 * as strings. reportList is static shared state, which is why the last test clears it both before
 * and after use.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mw.entity.CarInfoAndSelect;
import com.mw.jsonEntity.CarsDevInfoContentRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /** Opens 报表 from the map screen once the car list has loaded. */
    private static ReportActivity openReports() {
        // Waiting for the shared reportList to hold three cars keeps the screen from opening too
        // early. The spinner is then awaited separately because it fills on its own.
        Host.openMap(false);
        Host.click(R.id.report_manage);
        Host.waitFor(() -> MyApplication.reportList.size() == 3);
        ReportActivity report = Host.next(ReportActivity.class);
        Host.waitFor(() -> ((Spinner) report.findViewById(R.id.sp_carDev)).getAdapter().getCount() == 3);
        return report;
    }

    /**
     * Spinner indices 0, 1 and 2 choose mileage, work hours and stops in the tests below. The
     * dates are plain yyyy-MM-dd strings with no time.
     */
    private static void query(ReportActivity report, int type, String start, String end) {
        ((Spinner) report.findViewById(R.id.sp_reportType)).setSelection(type);
        ((TextView) report.findViewById(R.id.start_time)).setText(start);
        ((TextView) report.findViewById(R.id.end_time)).setText(end);
        Host.click(R.id.start);
    }

    /** The rows of the list, its total line last. */
    private static List<String> rows(ReportActivity report, int listId) {
        // Each item is built through the adapter with no recycled view, so the rows reflect the
        // adapter's data and not what is on screen.
        ListView list = report.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(Host.texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    @Test
    public void mileageReportListsEachDayAndTheTotal() {
        ReportActivity report = openReports();
        query(report, 0, "2026-12-16", "2026-12-16");
        Host.waitFor(() -> rows(report, R.id.lv_distance_report).size() == 2);
        // One row per day, then the total row, which adds the unit column.
        assertEquals(Arrays.asList("2026-12-16 | 10.87", "合计： | 10.87 | 公里"), rows(report, R.id.lv_distance_report));
    }

    @Test
    public void workHourReportListsEachPeriodMovingAndTheTotal() {
        ReportActivity report = openReports();
        query(report, 1, "2026-12-16", "2026-12-16");
        Host.waitFor(() -> rows(report, R.id.lv_work_hour).size() == 3);
        // Two 30-minute periods sum to the 1-hour total, and the later period is listed first.
        assertEquals(Arrays.asList("2026-12-16 09:10:00 | 2026-12-16 09:40:00 | 30分钟",
                "2026-12-16 08:05:00 | 2026-12-16 08:35:00 | 30分钟", "合计： | 1小时"), rows(report, R.id.lv_work_hour));
    }

    @Test
    public void stopReportListsEachStopWithItsPlaceAndTheTotal() {
        ReportActivity report = openReports();
        query(report, 2, "2026-12-16", "2026-12-16");
        Host.waitFor(() -> rows(report, R.id.lv_car_stop).size() == 4);
        // Stops of 15, 35 and 440 minutes total 490 minutes, shown as 8 hours 10 minutes. The
        // longest stop's duration is split across two lines.
        assertEquals(Arrays.asList("2026-12-16 07:50:00 | 2026-12-16 08:05:00 | 北京市朝阳区示例物流园 | 停车 | 15分钟",
                "2026-12-16 08:35:00 | 2026-12-16 09:10:00 | 北京市东城区示例大街88号 | 停车 | 35分钟",
                "2026-12-16 09:40:00 | 2026-12-16 17:00:00 | 北京市朝阳区示例物流园 | 停车 | 7小时\n20分钟",
                "合计： | 8小时10分钟"), rows(report, R.id.lv_car_stop));
    }

    @Test
    public void reportRangeMustBeOrderedAtMostSevenDaysAndMayHoldNoRecords() {
        ReportActivity report = openReports();
        // Reversed dates and a range eight days long are refused at once. The two-day range is
        // valid but has no records, so that toast comes later and needs a wait.
        query(report, 0, "2026-12-16", "2026-12-15");
        assertEquals("开始时间与结束时间设置不正确！", ShadowToast.getTextOfLatestToast());
        query(report, 0, "2026-12-08", "2026-12-16");
        assertEquals("时间间隔最多为7天!", ShadowToast.getTextOfLatestToast());
        query(report, 0, "2026-12-10", "2026-12-11");
        Host.waitFor(() -> "暂无记录!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mileageWithNoRecordsAfterAnEarlierReportClearsItsRowsAndTotal() {
        ReportActivity report = openReports();
        query(report, 0, "2026-12-16", "2026-12-16");
        Host.waitFor(() -> rows(report, R.id.lv_distance_report).size() == 2);
        // After an empty answer, the list must hold only the total row with a blank value instead
        // of the earlier query's rows.
        query(report, 0, "2026-12-10", "2026-12-11");
        Host.waitFor(() -> "暂无记录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("合计： | 公里"), rows(report, R.id.lv_distance_report));
    }

    @Test
    public void startBeforeTheVehicleListHasLoadedSaysSo() {
        // Clears the shared list so the screen opens without cars. The latest dialog, shown while
        // the screen waits for the list, is then cancelled so start can be pressed.
        MyApplication.reportList.clear();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ShadowDialog.getLatestDialog().cancel();
        query(report, 0, "2026-12-16", "2026-12-16");
        assertEquals("车辆数据异常，请返回首页！", ShadowToast.getTextOfLatestToast());
        // The list arrives after all, which ends the screen's wait for it.
        CarInfoAndSelect car = new CarInfoAndSelect();
        car.setInfoRecords(new CarsDevInfoContentRecords());
        car.getInfoRecords().setCar_no("京A12345");
        MyApplication.reportList.add(car);
        Host.waitFor(() -> ((Spinner) report.findViewById(R.id.sp_carDev)).getAdapter().getCount() == 1);
        // Emptied again so the static list does not carry this car into other tests.
        MyApplication.reportList.clear();
    }
}
