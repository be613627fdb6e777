package platform;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement for the platform's HTTP API, which can't be had here. It listens on 127.0.0.1 and
 * answers the app's POSTs to api/... from PlatformData and the request: Login checks name and
 * password; every other path needs the "Basic" Authorization of a user and only sees that user's
 * cars. Records come as {"Content":{"Records":[...]}}, and none as {"Status":2000}.
 */
public class ApiServer {
    private final PlatformData data;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public ApiServer(PlatformData data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        Object answer;
        if (path.equals("/api/User/Login")) {
            PlatformData.User user = data.user(text(body, "username"), text(body, "passwd"));
            answer = user == null ? null : map("Content", map("user_id", user.user_id));
        } else {
            PlatformData.User user = data.userOf(exchange.getRequestHeaders().getFirst("Authorization"));
            answer = user == null ? null : answer(path, body, user);
        }
        byte[] out = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 401 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Object answer(String path, JsonObject body, PlatformData.User user) {
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        if (path.endsWith("/GetNewVersion")) {
            PlatformData.Version newest = null;
            for (PlatformData.Version version : data.versions) {
                if (version.systype.equals(text(body, "systype")) && (newest == null
                        || Float.parseFloat(version.newversion) > Float.parseFloat(newest.newversion))) {
                    newest = version;
                }
            }
            if (newest != null) {
                records.add(map("newversion", newest.newversion, "versionurl", newest.versionurl));
            }
            return result(records);
        }
        if (path.endsWith("/GetCarsDevInfo")) {
            String carId = text(body, "car_id");
            for (PlatformData.Car car : data.cars) {
                PlatformData.Point last = data.last(car.dev_id);
                if (user.cars.contains(car.dev_id) && last != null && ("0".equals(carId) || car.car_id.equals(carId))) {
                    records.add(map("dev_id", car.dev_id, "sim_no", car.sim_no, "car_id", car.car_id,
                            "car_no", car.car_no, "busline_name", car.busline_name, "drivername", car.drivername,
                            "cartype_id", car.cartype_id, "gtime", last.time, "latitude", micro(last.lat),
                            "longtitude", micro(last.lng), "gplace", last.place, "islocate", "0",
                            "speed", last.speed, "stime", now()));
                }
            }
            return result(records);
        }
        PlatformData.Car car = data.car(user, text(body, "dev_id"), text(body, "car_id"));
        if (car == null) {
            return result(records);
        }
        String start = body.has("stime") ? text(body, "stime") : text(body, "start_time");
        String end = body.has("etime") ? text(body, "etime") : text(body, "end_time");
        List<PlatformData.Point> points = data.points(car.dev_id, start, end);
        if (path.endsWith("/GetHistoryTrackSmallTable") || path.endsWith("/GetHistoryTrack")) {
            for (PlatformData.Point point : points) {
                records.add(map("latitude", point.lat, "longtitude", point.lng, "speed", point.speed,
                        "direction", point.direction, "gtime", point.time,
                        "status", point.speed > 0 ? "HIRE_ON1" : "HIRE_OFF2"));
            }
        } else if (path.endsWith("/GetDisReportTotal")) {
            Map<String, Double> perDay = new LinkedHashMap<String, Double>();
            PlatformData.Point previous = null;
            for (PlatformData.Point point : points) {
                String day = point.time.substring(0, 10);
                double km = previous != null && previous.time.startsWith(day) ? PlatformData.km(previous, point) : 0;
                perDay.put(day, perDay.containsKey(day) ? perDay.get(day) + km : km);
                previous = point;
            }
            for (Map.Entry<String, Double> day : perDay.entrySet()) {
                records.add(map("dt", day.getKey(), "sum_dis", String.format(Locale.US, "%.3f", day.getValue())));
            }
        } else if (path.endsWith("/GetWorkHourReport")) {
            for (PlatformData.Point[] period : periods(points, true)) {
                records.add(map("start_time", period[0].time, "end_time", period[1].time,
                        "workhour", String.valueOf(seconds(period[0], period[1]))));
            }
        } else if (path.endsWith("/GetStopCarReport")) {
            for (PlatformData.Point[] period : periods(points, false)) {
                records.add(map("start_time", period[0].time, "end_time", period[1].time,
                        "stophour", String.valueOf(seconds(period[0], period[1])),
                        "stopplace", period[0].place, "stopstatus", "停车"));
            }
        } else if (path.endsWith("/GetAlarmReportDetail")) {
            int type = Integer.parseInt(text(body, "alarm_name"));
            for (PlatformData.Alarm alarm : data.alarms) {
                PlatformData.Point at = pointAt(car.dev_id, alarm.alarm_date);
                if (alarm.dev_id.equals(car.dev_id) && at != null && alarm.alarm_date.compareTo(start) >= 0
                        && alarm.alarm_date.compareTo(end) <= 0
                        && (type == 1 || alarm.alarm_name.equals(data.alarm_types.get(type - 1)))) {
                    records.add(map("alarm_name", alarm.alarm_name, "alarm_date", alarm.alarm_date,
                            "alarm_area", alarm.alarm_area, "alarm_place", at.place, "cur_speed", at.speed,
                            "latitude", Math.round(at.lat * 1e6), "longitude", Math.round(at.lng * 1e6)));
                }
            }
        }
        return result(records);
    }

    /** Runs of points moving (speed above 0) or stopped, each from its first point to the point that ends it. */
    private static List<PlatformData.Point[]> periods(List<PlatformData.Point> points, boolean moving) {
        List<PlatformData.Point[]> periods = new ArrayList<PlatformData.Point[]>();
        PlatformData.Point first = null;
        for (PlatformData.Point point : points) {
            if ((point.speed > 0) == moving) {
                if (first == null) {
                    first = point;
                }
            } else if (first != null) {
                periods.add(new PlatformData.Point[]{first, point});
                first = null;
            }
        }
        if (first != null && first != points.get(points.size() - 1)) {
            periods.add(new PlatformData.Point[]{first, points.get(points.size() - 1)});
        }
        return periods;
    }

    /** The car's last point at or before the time, or its first point when none is. */
    private PlatformData.Point pointAt(String devId, String time) {
        List<PlatformData.Point> points = data.points(devId);
        PlatformData.Point at = points.isEmpty() ? null : points.get(0);
        for (PlatformData.Point point : points) {
            if (point.time.compareTo(time) <= 0) {
                at = point;
            }
        }
        return at;
    }

    private static long seconds(PlatformData.Point from, PlatformData.Point to) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return (format.parse(to.time).getTime() - format.parse(from.time).getTime()) / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object result(List<Map<String, Object>> records) {
        return records.isEmpty() ? map("Status", 2000) : map("Content", map("Records", records));
    }

    private static String micro(double degrees) {
        return String.valueOf(Math.round(degrees * 1e6));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
