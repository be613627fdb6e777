/*
 * Drives LoginActivity under Robolectric to check the platform choice, the input checks, accepted
 * and refused logins, remembered credentials, the no-network error and the start screen's
 * fallback. Most tests build a fresh activity, fill the name and password fields, and click the
 * login button through Host. They then read the outcome from the alert text, the next started
 * activity or the preferences returned by Host.sp(). Those preferences outlive each activity
 * within a test, so a later LoginActivity can show what an earlier one saved.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Builds and sets up a new LoginActivity and types the given name and password into its two
     * fields. It leaves the submitting click to the caller, so a test can change other controls
     * first.
     */
    private LoginActivity login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(name);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        return login;
    }

    @Test
    public void platformChoiceSavesItsServerSettings() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Choosing this platform relabels the selector and also writes the server settings. The
        // asserts check that the first-run flag is cleared and that the car type, base URL,
        // ip_edwg and post_edwg values are stored.
        Host.click(R.id.rela_type_muck);
        assertEquals("点击选择<渣土车>服务器", ((TextView) login.findViewById(R.id.tv_type_select)).getText().toString());
        assertFalse(Host.sp().getBoolean("FirstInit", true));
        assertEquals(3, Host.sp().getInt("cartype", 0));
        assertEquals("https://203.0.113.20:6026/", Host.sp().getString("baseurl", ""));
        assertEquals("203.0.113.20", Host.sp().getString("ip_edwg", ""));
        assertEquals(6025, Host.sp().getInt("post_edwg", 0));
    }

    @Test
    public void emptyNameAndEmptyPasswordAreRefusedBeforeAnyRequest() {
        Host.usePlatform();
        // Each empty field gets its own alert, read straight after the click with no wait, so the
        // check has to happen on the main thread before anything asynchronous.
        login("", "demo123");
        Host.click(R.id.btnLogin);
        assertEquals("用户名不能为空", Host.alert());
        login("demo", "");
        Host.click(R.id.btnLogin);
        assertEquals("密码不能为空", Host.alert());
    }

    @Test
    public void acceptedLoginSavesTheUserAndOpensTheMap() {
        Host.usePlatform();
        LoginActivity login = login("demo", "demo123");
        ((CheckBox) login.findViewById(R.id.cbrp)).setChecked(true);
        Host.click(R.id.btnLogin);
        // The expected user id is typed nowhere in the test, so it can only come from the server's
        // reply to this login.
        Host.next(MainActivity.class);
        assertEquals("101", Host.sp().getString("user_id", ""));
        assertEquals("demo", Host.sp().getString("name", ""));
        assertEquals("demo123", Host.sp().getString("password", ""));
        assertEquals("Basic ZGVtbzpkZW1vMTIz", Host.sp().getString("base64encode", ""));
    }

    @Test
    public void loginWithRememberUntickedForgetsTheSavedPassword() {
        Host.usePlatform();
        Host.saveLogin("demo", "demo123");
        // Starts from a remembered login so that unticking the box has something to forget.
        Host.sp().edit().putBoolean("rememberPassword", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cbrp)).setChecked(false);
        Host.click(R.id.btnLogin);
        Host.next(MainActivity.class);
        // A second LoginActivity shows what was persisted: the name is kept, while the password
        // field and the checkbox come back empty.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", Host.text(next, R.id.etUserName));
        assertEquals("", Host.text(next, R.id.etPwd));
        assertFalse(((CheckBox) next.findViewById(R.id.cbrp)).isChecked());
    }

    @Test
    public void refusedLoginSaysTheNameOrPasswordIsWrong() {
        Host.usePlatform();
        login("demo", "wrong");
        Host.click(R.id.btnLogin);
        // The refusal arrives after a round trip, so the test waits for the alert instead of
        // reading it at once, and no user id may have been stored.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("用户名密码错误", Host.alert());
        assertEquals("", Host.sp().getString("user_id", ""));
    }

    @Test
    public void noNetworkShowsItsOwnError() {
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the login reports its own message at once rather than any
        // server answer.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login("demo", "demo123");
        Host.click(R.id.btnLogin);
        assertEquals("网络异常，请检查网络连接", Host.alert());
    }

    @Test
    public void savedLoginOnAnUnreachableServerFallsBackToTheLoginScreen() {
        Host.usePlatform();
        // Port 1 on loopback normally has no listener, so the saved login started by the start
        // screen cannot reach a server.
        Host.sp().edit().putString("baseurl", "http://127.0.0.1:1/").commit();
        Host.saveLogin("demo", "demo123");
        Robolectric.buildActivity(StartAnimationActivity.class).setup();
        // Advances the main looper by three seconds so the start screen's delayed work runs before
        // LoginActivity is expected as the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Host.next(LoginActivity.class);
    }
}
