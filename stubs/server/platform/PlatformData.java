package platform;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement for the platform's database, which can't be had here: the users, cars, track points,
 * alarms and app versions of stubs/platform-data.json, with the lookups both replacement servers
 * share.
 */
public class PlatformData {
    public static class User {
        String user_id;
        String username;
        String passwd;
        List<String> cars;
    }

    public static class Car {
        String dev_id;
        String car_id;
        String sim_no;
        String car_no;
        String busline_name;
        String drivername;
        String cartype_id;
    }

    public static class Alarm {
        String dev_id;
        String alarm_name;
        String alarm_date;
        String alarm_area;
    }

    public static class Version {
        String systype;
        String newversion;
        String versionurl;
    }

    /** One track point; the time reads "yyyy-MM-dd HH:mm:ss", so times compare as text. */
    public static class Point {
        final String time;
        final double lat;
        final double lng;
        final int speed;
        final int direction;
        final String place;

        Point(List<Object> row) {
            time = (String) row.get(0);
            lat = (Double) row.get(1);
            lng = (Double) row.get(2);
            speed = ((Double) row.get(3)).intValue();
            direction = ((Double) row.get(4)).intValue();
            place = row.size() > 5 ? (String) row.get(5) : String.format(Locale.US, "%.6f,%.6f", lat, lng);
        }
    }

    List<User> users;
    List<Car> cars;
    Map<String, List<List<Object>>> tracks;
    List<String> alarm_types;
    List<Alarm> alarms;
    List<Version> versions;

    public static PlatformData load(String path) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, PlatformData.class);
        }
    }

    User user(String username, String passwd) {
        for (User user : users) {
            if (user.username.equals(username) && user.passwd.equals(passwd)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose name and password a "Basic" Authorization header carries, or null. */
    User userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return pair.length == 2 ? user(pair[0], pair[1]) : null;
    }

    /** The user's car with this dev_id or car_id, or null. */
    Car car(User user, String devId, String carId) {
        for (Car car : cars) {
            if (user.cars.contains(car.dev_id) && (car.dev_id.equals(devId) || car.car_id.equals(carId))) {
                return car;
            }
        }
        return null;
    }

    List<Point> points(String devId) {
        List<Point> points = new ArrayList<Point>();
        List<List<Object>> rows = tracks.get(devId);
        if (rows != null) {
            for (List<Object> row : rows) {
                points.add(new Point(row));
            }
        }
        return points;
    }

    /** The car's points from start to end, both included. */
    List<Point> points(String devId, String start, String end) {
        List<Point> inRange = new ArrayList<Point>();
        for (Point point : points(devId)) {
            if (point.time.compareTo(start) >= 0 && point.time.compareTo(end) <= 0) {
                inRange.add(point);
            }
        }
        return inRange;
    }

    /** The car's newest point, or null when it has none. */
    Point last(String devId) {
        List<Point> points = points(devId);
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    /** Great-circle distance in km. */
    static double km(Point a, Point b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }
}
