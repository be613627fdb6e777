/*
 * Checks the car list dialog and the markers it puts on the map: searching, select-all with its
 * confirmation, ticking rows, the details window a marker opens and its locate button. carList and
 * checked read the dialog's adapter afresh on each call, so they reflect the list after every
 * search or tap. isPositionOf is also used by the tracking tests to match position broadcasts.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.baidu.mapapi.map.MapView;
import com.mw.adapter.CarListAdapter;
import com.mw.entity.CarInfoAndSelect;
import com.mw.jsonEntity.GPSData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleTest {
    private static ListAdapter carList() {
        return ((ListView) Host.find(R.id.dialog_car_list_listView)).getAdapter();
    }

    private static boolean checked(int position) {
        return ((CarInfoAndSelect) carList().getItem(position)).isChecked();
    }

    @Test
    public void carListLoadsWithSearchAndSelectAll() {
        MainActivity main = Host.openMap(false);
        Host.click(R.id.car_list);
        Host.waitFor(() -> carList().getCount() == 3);
        EditText search = Host.find(R.id.carlist_search);
        search.setText("京A");
        assertEquals(1, carList().getCount());
        // 客运 matches a car whose plate doesn't contain it, so the filter matches on more than the
        // plate number.
        search.setText("客运");
        assertEquals("京B67890", ((CarInfoAndSelect) carList().getItem(0)).getInfoRecords().getCar_no());
        search.setText("");
        CheckBox all = Host.find(R.id.cb_all);
        // Ticking select-all first asks for confirmation, naming the car count; unticking it below
        // needs no confirmation.
        all.performClick();
        assertEquals("可能影响设备性能!\n全选功能选择车辆数：3\n确定继续？", Host.alert());
        Host.confirm();
        assertTrue(checked(0) && checked(1) && checked(2));
        all.performClick();
        assertFalse(checked(0) || checked(1) || checked(2));
        // A list built without a select-all box ticks its rows too.
        CarInfoAndSelect first = (CarInfoAndSelect) carList().getItem(0);
        // getView with no convert view or parent builds a fresh row whose click ticks the entry,
        // which is unticked after the clear above.
        new CarListAdapter(main, Collections.singletonList(first)).getView(0, null, null).performClick();
        assertTrue(first.isChecked());
    }

    @Test
    public void tickedCarsBecomeMarkersWithTheirDetailsOnATap() {
        List<Intent> positions = Host.listen("com.smarttrip.dingwei");
        MainActivity main = Host.openMap(true);
        Host.click(R.id.car_list);
        Host.waitFor(() -> carList().getCount() == 3);
        Host.tapRow(R.id.dialog_car_list_listView, 0);
        Host.tapRow(R.id.dialog_car_list_listView, 2);
        Host.click(R.id.check);
        MapView map = main.findViewById(R.id.bmapView);
        Spinner plates = main.findViewById(R.id.spCarTrack);
        // Both markers and both plates in the spinner must be in place before their order is
        // checked.
        Host.waitFor(() -> map.getChildCount() == 2 && plates.getAdapter().getCount() == 2);
        assertEquals("京A12345", map.getChildAt(0).getContentDescription());
        assertEquals("津船001", map.getChildAt(1).getContentDescription());
        assertEquals("津船001", plates.getAdapter().getItem(1));
        map.getChildAt(0).performClick();
        // The info window is added after the two markers, hence index 2.
        assertEquals("车牌： | 京A12345 | 公司： | 示例物流公司 | 状态： | 熄火 | 速度： | 0km/h | GPS： | 已定位"
                + " | GPS时间： | 2026-12-16 17:00:00 | 接收时间： | 位置： | 北京市朝阳区示例物流园 | 司机： | 张伟 | 跟踪 | 回放 | 定位",
                Host.texts(map.getChildAt(2)));
        Host.waitFor(() -> positions.stream().anyMatch(intent -> isPositionOf(intent, "20003", 38950000)));
    }

    @Test
    public void locateInTheDetailsWindowAsksTheGatewayForTheCarsLastPoint() {
        List<Intent> positions = Host.listen("com.smarttrip.dingwei");
        MainActivity main = Host.openMap(true);
        Host.click(R.id.car_list);
        Host.waitFor(() -> carList().getCount() == 3);
        Host.tapRow(R.id.dialog_car_list_listView, 1);
        Host.click(R.id.check);
        MapView map = main.findViewById(R.id.bmapView);
        Host.waitFor(() -> map.getChildCount() == 1 && lastPoints(positions) == 1);
        map.getChildAt(0).performClick();
        // Pressing R.id.ljdw asks for the car's last point again, so a second matching broadcast
        // arrives.
        Host.click(R.id.ljdw);
        Host.waitFor(() -> lastPoints(positions) == 2);
    }

    /** How many of the positions are car 20002's last point; other tests' tracking may still send. */
    private static long lastPoints(List<Intent> positions) {
        return positions.stream().filter(intent -> isPositionOf(intent, "20002", 39918000)).count();
    }

    /**
     * True when the GPSData in the msg_byte extra has the given device id and exactly the given
     * latitude as an int; callers pick latitudes that tell a car's last point apart from its
     * tracked points.
     */
    static boolean isPositionOf(Intent intent, String devId, int latitude) {
        GPSData position = intent.getParcelableExtra("msg_byte");
        return position.getDevIdStr().equals(devId) && position.getLatitude() == latitude;
    }
}
