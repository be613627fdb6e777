package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.mw.service.MyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.ApiServer;
import platform.GatewayServer;
import platform.PlatformData;

/**
 * The host's part for tests and the start command: the replacement servers on 127.0.0.1, the
 * settings a device's owner makes, and starting what the app asks Android to start.
 */
class Host {
    static final ApiServer API;
    static final GatewayServer GATEWAY;

    static {
        try {
            PlatformData data = PlatformData.load("stubs/platform-data.json");
            API = new ApiServer(data);
            GATEWAY = new GatewayServer(data);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences sp() {
        return app().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /** Points the app's platform settings at the replacement servers. */
    static void usePlatform() {
        sp().edit().putString("baseurl", "http://127.0.0.1:" + API.port() + "/")
                .putString("ip_edwg", "127.0.0.1").putInt("post_edwg", GATEWAY.port())
                .putInt("cartype", 0).putString("type", "点击选择<智程·车辆>服务器")
                .putBoolean("FirstInit", false).commit();
    }

    static void saveLogin(String name, String password) {
        sp().edit().putString("name", name).putString("password", password).commit();
    }

    /**
     * Logs in as the data file's user demo through the splash screen and opens the map screen as a
     * fresh app would, with MyService started when withService.
     */
    static MainActivity openMap(boolean withService) {
        MyApplication.reportList.clear();
        MyApplication.alarmList.clear();
        MyApplication.mByte = null;
        usePlatform();
        saveLogin("demo", "demo123");
        Robolectric.buildActivity(StartAnimationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = next(MainActivity.class);
        if (withService) {
            startService();
        }
        return main;
    }

    /** Gives the phone a GPS fix, as its location service would. */
    static void placePhone(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Collects, on the main thread, the broadcasts of these actions that come from now on. */
    static List<Intent> listen(String... actions) {
        final List<Intent> heard = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        return heard;
    }

    /** Runs the main looper until the condition holds, while the app's threads and the servers work. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (AssertionError notShownYet) {
            return false;
        }
    }

    /** Starts the activity the app asked for next, checking that it is the expected one. */
    static <T extends Activity> T next(Class<T> type) {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts MyService as Android would on the app's last startService. */
    static MyService startService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        return Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1).get();
    }

    /** The shown view with this id in the topmost window that has one: activity, dialog or popup. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        throw new AssertionError("no view shows " + app().getResources().getResourceEntryName(id));
    }

    /** Taps the row of a list, as a finger would. */
    static void tapRow(int listId, int position) {
        ListView list = find(listId);
        list.getAdapter().getView(position, null, list).performClick();
    }

    static void click(int id) {
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the latest alert dialog with its positive button. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** How many of the map's log lines (see BaiduMap) start with the prefix. */
    static long mapLogs(String prefix) {
        return ShadowLog.getLogsForTag("BaiduMap").stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    /** The texts of the visible text views under the view, joined by " | ". */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return text.toString();
    }

    static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
