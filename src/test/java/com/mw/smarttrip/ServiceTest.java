/*
 * Runs MyService against Host's gateway and against local ServerSockets, checking login answers,
 * the heartbeat timer, relayed car requests, and reconnecting or closing connections. Requests go
 * in as broadcasts through send. Every broadcast under the five listened actions is collected in
 * heard, and broadcasts filters it by action. The socket tests read the app's bytes directly, and
 * readsLogin takes one frame up to the 0x5D end byte and checks its type byte.
 */
package com.mw.smarttrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mw.service.DataPacketHandler;
import com.mw.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /** Starts MyService the way the app does, through BaseActivity.startMyService. */
    private static void startService(String name, String password) {
        // Uses Host.GATEWAY's port when a test gives none.
        startService(name, password, Host.GATEWAY.port());
    }

    private static void startService(String name, String password, int gatewayPort) {
        Host.usePlatform();
        // The port is stored under post_edwg before the service starts, so the service connects to
        // wherever the test is listening.
        Host.sp().edit().putInt("post_edwg", gatewayPort).commit();
        Robolectric.buildActivity(AboutActivity.class).setup().get().startMyService(name, password);
        Host.startService();
    }

    /**
     * Set up as a field so listening starts before each test's service does and no early broadcast
     * is missed.
     */
    private final List<Intent> heard = Host.listen("com.smarttrip.login", "com.smarttrip.xintiao",
            "com.smarttrip.dingwei", "com.smarttrip.nodingwei", "com.smarttrip.nogenzong");

    private List<Intent> broadcasts(String action) {
        return heard.stream().filter(intent -> action.equals(intent.getAction())).collect(Collectors.toList());
    }

    private static void send(Intent request) {
        // Idling the main looper delivers the broadcast to the service's receiver before the test
        // starts waiting.
        Host.app().sendBroadcast(request);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gatewayLoginResultIsBroadcastForAcceptedAndRefusedUsers() {
        startService("demo", "demo123");
        Host.waitFor(() -> broadcasts("com.smarttrip.login").size() == 1);
        // A second start with a wrong password gives a second login broadcast: 1 for the accepted
        // login and 0 for the refused one.
        startService("demo", "wrong");
        Host.waitFor(() -> broadcasts("com.smarttrip.login").size() == 2);
        List<Intent> answers = broadcasts("com.smarttrip.login");
        assertEquals(1, answers.get(0).getIntExtra("msg_is_login", -1));
        assertEquals(0, answers.get(1).getIntExtra("msg_is_login", -1));
    }

    @Test
    public void heartbeatGoesTenSecondsAfterTheLastPacketAndItsAnswerIsBroadcast() {
        startService("demo", "demo123");
        Host.waitFor(() -> broadcasts("com.smarttrip.login").size() == 1);
        // Nine seconds after the login bring no heartbeat. The tenth second sends one, and its
        // answer is broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, broadcasts("com.smarttrip.xintiao").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.waitFor(() -> broadcasts("com.smarttrip.xintiao").size() == 1);
    }

    @Test
    public void lastPointAndMonitoringRequestsAreRelayedAndTheirAnswersBroadcast() {
        startService("demo", "demo123");
        Host.waitFor(() -> broadcasts("com.smarttrip.login").size() == 1);
        send(new Intent("receiver_get_Car").putExtra("car_id", "20001"));
        Host.waitFor(() -> broadcasts("com.smarttrip.dingwei").stream().anyMatch(intent ->
                VehicleTest.isPositionOf(intent, "20001", 39915000)));
        // Car 20004 yields nodingwei for the last-point request and nogenzong for the monitoring
        // request.
        send(new Intent("receiver_get_Car").putExtra("car_id", "20004"));
        Host.waitFor(() -> broadcasts("com.smarttrip.nodingwei").size() == 1);
        send(new Intent("receiver_monitoringCar").putExtra("car_id", "20004").putExtra("car_sec", 1).putExtra("car_time", 3));
        Host.waitFor(() -> broadcasts("com.smarttrip.nogenzong").size() == 1);
    }

    /** Reads one framed packet and tells whether it is a login. */
    private static boolean readsLogin(Socket app) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int b;
        // Reads until the end byte or end of stream. Byte 0 is the 0x5B start and bytes 1 and 2
        // are the length, so byte 3 is the type, and 0x02 is the type that getLoginDataPacket
        // writes.
        while ((b = app.getInputStream().read()) != -1 && b != 0x5D) {
            frame.write(b);
        }
        return frame.size() > 3 && frame.toByteArray()[3] == 0x02;
    }

    @Test
    public void resetAndClosedGatewayConnectionsAreMadeAgainWithANewLogin() throws Exception {
        AtomicInteger logins = new AtomicInteger();
        try (ServerSocket gateway = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // Accepts three connections in turn: the first is reset by closing with linger 0, the
            // second is closed normally, and the third stays open. Each connection counts a login
            // if its first frame is one.
            Thread dropping = new Thread(() -> {
                try {
                    for (int connection = 0; connection < 3; connection++) {
                        Socket app = gateway.accept();
                        if (readsLogin(app)) {
                            logins.incrementAndGet();
                        }
                        if (connection == 0) {
                            app.setSoLinger(true, 0);
                        }
                        if (connection < 2) {
                            app.close();
                        }
                    }
                } catch (IOException closed) {
                    // test over
                }
            });
            dropping.setDaemon(true);
            dropping.start();
            startService("demo", "demo123", gateway.getLocalPort());
            // Each login must arrive within 30 rounds of 100 ms real sleep plus one second of
            // looper time. This lets the service's timers run while the socket thread works.
            for (int login = 1; login <= 3; login++) {
                for (int second = 0; logins.get() < login; second++) {
                    assertTrue("login " + login + " within 30 s", second < 30);
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
            }
        }
    }

    @Test
    public void aSecondLoginAndTheServiceStopCloseTheConnectionTheyLeaveAndTheNewOneIsRead() throws Exception {
        try (ServerSocket gateway = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            gateway.setSoTimeout(15000);
            Host.usePlatform();
            Host.sp().edit().putInt("post_edwg", gateway.getLocalPort()).commit();
            Robolectric.buildActivity(AboutActivity.class).setup().get().startMyService("demo", "demo123");
            Intent login = shadowOf(Host.app()).getNextStartedService();
            // Drives the service by hand with the intent the activity started, so a second start
            // command can be sent later.
            ServiceController<MyService> service = Robolectric.buildService(MyService.class, login).create().startCommand(0, 1);
            Socket first = gateway.accept();
            assertTrue(readsLogin(first));
            // A second start command must open a new connection and log in again. The first socket
            // must then see end of stream, so the service has closed it.
            service.startCommand(0, 2);
            Socket second = gateway.accept();
            assertTrue(readsLogin(second));
            first.setSoTimeout(10000);
            assertEquals(-1, first.getInputStream().read());
            // A login answer written on the new socket must still be read and broadcast as
            // accepted, so the service reads the connection it kept.
            second.getOutputStream().write(DataPacketHandler.byteSend(new byte[]{8, 0, (byte) 0x82, 0, 0x65, 0, 0, 0}));
            Host.waitFor(() -> broadcasts("com.smarttrip.login").size() == 1);
            assertEquals(1, broadcasts("com.smarttrip.login").get(0).getIntExtra("msg_is_login", -1));
            // Destroying the service must close the remaining connection too.
            service.destroy();
            second.setSoTimeout(10000);
            assertEquals(-1, second.getInputStream().read());
        }
    }
}
