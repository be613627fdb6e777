package platform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for the TCP gateway that the app's MyService talks to, which can't be had here. It
 * listens on 127.0.0.1 and speaks the app's protocol: packets framed by 0x5B ... 0x5D, with 0x5C,
 * 0x5B and 0x5D escaped as 5C 0C, 5C 0B and 5C 0D and an XOR checksum before the end; inside, a
 * little-endian length of the packet without checksum, then its type. It answers login (0x02, the
 * data's users) with 0x82, heartbeat (0x01) with 0x81, last point (0x03) and positions of cars
 * (0x19) with a 0xAE GPS report of each car's newest point or 0x99 when it has none, and
 * monitoring (0x14) by sending the car's points one by one at the asked interval, as many as asked,
 * or 0x94 when it has none; cancel (0x99) stops monitoring of the cars it names.
 */
public class GatewayServer {
    private static final Charset GBK = Charset.forName("GBK");
    private final PlatformData data;
    private final ServerSocket server;
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(1);

    public GatewayServer(PlatformData data) throws IOException {
        this.data = data;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = server.accept();
                        Thread session = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                        session.setDaemon(true);
                        session.start();
                    }
                } catch (IOException closed) {
                    timer.shutdownNow();
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket socket) {
        Map<Long, ScheduledFuture<?>> monitoring = new HashMap<Long, ScheduledFuture<?>>();
        PlatformData.User user = null;
        try (Socket closing = socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream frame = null;
            int b;
            while ((b = in.read()) != -1) {
                if (b == 0x5B) {
                    frame = new ByteArrayOutputStream();
                } else if (b == 0x5D && frame != null) {
                    byte[] packet = unescape(frame.toByteArray());
                    frame = null;
                    if (packet.length < 4 || xor(packet, packet.length - 1) != packet[packet.length - 1]) {
                        continue;
                    }
                    int type = packet[2] & 0xff;
                    if (type == 0x02) {
                        int nameLength = (int) number(packet, 4, 4);
                        String name = new String(packet, 8, nameLength, GBK);
                        int pwdLength = (int) number(packet, 8 + nameLength, 4);
                        String pwd = new String(packet, 12 + nameLength, pwdLength, GBK);
                        user = data.user(name, pwd);
                        send(out, packet(0x82, bytes(user == null ? 1 : 0, 1),
                                bytes(user == null ? 0 : Long.parseLong(user.user_id), 4)));
                    } else if (user == null) {
                        continue;
                    } else if (type == 0x01) {
                        send(out, packet(0x81));
                    } else if (type == 0x03) {
                        sendLastPoint(out, user, packet, number(packet, 7, 8));
                    } else if (type == 0x19) {
                        for (int i = 0; i < number(packet, 7, 4); i++) {
                            sendLastPoint(out, user, packet, number(packet, 11 + 8 * i, 8));
                        }
                    } else if (type == 0x14) {
                        long devId = number(packet, 7, 8);
                        long interval = (packet[15] & 0xff) * 60L + (packet[16] & 0xff);
                        monitor(out, user, monitoring, packet, devId, Math.max(1, interval), (int) number(packet, 17, 2));
                    } else if (type == 0x99) {
                        for (int i = 0; i < number(packet, 7, 4); i++) {
                            ScheduledFuture<?> task = monitoring.remove(number(packet, 11 + 8 * i, 8));
                            if (task != null) {
                                task.cancel(false);
                            }
                        }
                    }
                } else if (frame != null) {
                    frame.write(b);
                }
            }
        } catch (IOException closed) {
            // the app went away
        }
        for (ScheduledFuture<?> task : monitoring.values()) {
            task.cancel(false);
        }
    }

    private List<PlatformData.Point> points(PlatformData.User user, long devId) {
        return data.points(user.cars.contains(String.valueOf(devId)) ? String.valueOf(devId) : "");
    }

    private void sendLastPoint(OutputStream out, PlatformData.User user, byte[] request, long devId) throws IOException {
        List<PlatformData.Point> points = points(user, devId);
        send(out, points.isEmpty() ? packet(0x99, msgId(request), bytes(devId, 8))
                : gpsReport(devId, points.get(points.size() - 1)));
    }

    private void monitor(final OutputStream out, PlatformData.User user, Map<Long, ScheduledFuture<?>> monitoring,
                         byte[] request, final long devId, long interval, final int count) throws IOException {
        final List<PlatformData.Point> points = points(user, devId);
        if (points.isEmpty()) {
            send(out, packet(0x94, msgId(request), bytes(devId, 8)));
            return;
        }
        final AtomicInteger sent = new AtomicInteger();
        final ScheduledFuture<?>[] task = new ScheduledFuture<?>[1];
        synchronized (task) {
            task[0] = timer.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    int index = sent.getAndIncrement();
                    try {
                        send(out, gpsReport(devId, points.get(index)));
                    } catch (IOException gone) {
                        index = count;
                    }
                    if (index + 1 >= Math.min(count, points.size())) {
                        synchronized (task) {
                            task[0].cancel(false);
                        }
                    }
                }
            }, 0, interval, TimeUnit.SECONDS);
        }
        ScheduledFuture<?> previous = monitoring.put(devId, task[0]);
        if (previous != null) {
            previous.cancel(false);
        }
    }

    /** A 0xAE report: dev_id, GPS type, GPS time, located flag, micro-degrees, speed km/h x 10000, direction x 100, mileage, 9 status bytes (the first is the terminal protocol: 1, the national standard) and ACC. */
    private static byte[] gpsReport(long devId, PlatformData.Point point) {
        String t = point.time;
        byte[] time = new byte[6];
        int[] at = {2, 5, 8, 11, 14, 17};
        for (int i = 0; i < 6; i++) {
            time[i] = (byte) Integer.parseInt(t.substring(at[i], at[i] + 2));
        }
        byte[] states = new byte[9];
        states[0] = 1;
        return packet(0xAE, bytes(devId, 8), bytes(1, 1), time, bytes(1, 1),
                bytes(Math.round(point.lat * 1e6), 4), bytes(Math.round(point.lng * 1e6), 4), bytes(0, 4),
                bytes(point.speed * 10000L, 4), bytes(point.direction * 100L, 4), bytes(0, 4), states,
                bytes(point.speed > 0 ? 1 : 0, 1));
    }

    private static byte[] msgId(byte[] request) {
        return new byte[]{request[3], request[4], request[5], request[6]};
    }

    private static byte[] packet(int type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        byte[] packet = new byte[3 + body.size()];
        System.arraycopy(bytes(packet.length, 2), 0, packet, 0, 2);
        packet[2] = (byte) type;
        System.arraycopy(body.toByteArray(), 0, packet, 3, body.size());
        return packet;
    }

    private static synchronized void send(OutputStream out, byte[] packet) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x5B);
        byte[] content = new byte[packet.length + 1];
        System.arraycopy(packet, 0, content, 0, packet.length);
        content[packet.length] = xor(packet, packet.length);
        for (byte b : content) {
            if (b == 0x5C) {
                frame.write(0x5C);
                frame.write(0x0C);
            } else if (b == 0x5B || b == 0x5D) {
                frame.write(0x5C);
                frame.write(b == 0x5B ? 0x0B : 0x0D);
            } else {
                frame.write(b);
            }
        }
        frame.write(0x5D);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static byte[] unescape(byte[] escaped) {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < escaped.length; i++) {
            if (escaped[i] == 0x5C && i + 1 < escaped.length && escaped[i + 1] >= 0x0B && escaped[i + 1] <= 0x0D) {
                plain.write(escaped[++i] == 0x0C ? 0x5C : escaped[i] == 0x0B ? 0x5B : 0x5D);
            } else {
                plain.write(escaped[i]);
            }
        }
        return plain.toByteArray();
    }

    private static byte xor(byte[] bytes, int length) {
        byte sum = 0;
        for (int i = 0; i < length; i++) {
            sum ^= bytes[i];
        }
        return sum;
    }

    private static byte[] bytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static long number(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | (bytes[offset + i] & 0xff);
        }
        return value;
    }
}
