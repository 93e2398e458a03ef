package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import static standin.Backend.fail;
import static standin.Backend.state;

/**
 * The car-location operations (URL_CAR_LOC, one path, chosen by body.servCode F100001-F100007), answered
 * from the vehicles whose terminals are installed for the caller (State.terminals) and the data file's
 * "carloc" section: each vehicle's current state, its trips (points evenly spaced between "from" and
 * "to" of a day, daysAgo before today) and its alarms. Units as the app reads them: positions in
 * 1/600000 degree for vehicles, alarms and alarm ends, in degrees for route points and alarm tracks;
 * speeds (km/h), mileage (km) and oil (L) in tenths.
 */
final class CarlocApi {

    private static final double UNIT = 600000;
    private static final String[] COUNTS = {"emAlarmCount", "overSpeedCount", "fatigueDrivingCount"};

    static void install() {
        Backend.envelope("/carloc/yyapp/api/zjyypt/carEnginefix", CarlocApi::call);
    }

    private static Object call(Backend.Call c) {
        List<JSONObject> mine = new ArrayList<>();
        for (String no : state.terminals.getOrDefault(c.user().phone, new ArrayList<>())) mine.add(vehicle(no));
        switch (c.s("servCode")) {
            case "F100001":
                JSONObject o = new JSONObject();
                o.put("status", mine.isEmpty() ? "0" : mine.size() == 1 ? "1" : "2");
                return o;
            case "F100002": return positions(c, mine);
            case "F100003": return route(c, own(mine, c.s("vehicleNo")));
            case "F100004": return alarms(c, mine);
            case "F100005": return drivingInfo(c, own(mine, c.s("vehicleNo")));
            case "F100006": return alarmDetail(mine, c.s("alarmId"));
            case "F100007":
                JSONObject v = own(mine, c.s("vehicleNo"));
                JSONObject d = (JSONObject) v.getJSONObject("details").clone();
                d.put("VEHICLE_NO", v.getString("vehicleNo"));
                return d;
            default:
                throw fail("不支持的服务：" + c.s("servCode"));
        }
    }

    static JSONObject vehicle(String no) {
        for (Object o : state.data.getJSONObject("carloc").getJSONArray("vehicles"))
            if (no.equals(((JSONObject) o).getString("vehicleNo"))) return (JSONObject) o;
        throw new IllegalArgumentException("no vehicle " + no + " in the data file");
    }

    private static JSONObject own(List<JSONObject> mine, String no) {
        for (JSONObject v : mine) if (v.getString("vehicleNo").equals(no)) return v;
        throw fail("未找到该车辆");
    }

    // ---------------------------------------------------------------- operations

    private static Object positions(Backend.Call c, List<JSONObject> mine) {
        long now = System.currentTimeMillis(), today = day(0);
        JSONObject out = new JSONObject();
        int[] status = new int[5];
        long[] alarms = new long[3];
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : mine) {
            if (!c.s("vehicleNo").isEmpty() && !c.s("vehicleNo").equals(v.getString("vehicleNo"))) continue;
            list.add(state(v, now));
            status[Integer.parseInt(v.getString("status"))]++;
            for (JSONObject a : alarms(v)) if (a.getLongValue("start") >= today) alarms[a.getIntValue("alarmCode")]++;
        }
        out.put("returnList", range(list, c));
        out.put("onlineCount", String.valueOf(status[1]));
        out.put("stoplineCount", String.valueOf(status[2]));
        out.put("offlineCount", String.valueOf(status[3]));
        for (int i = 0; i < 3; i++) out.put(COUNTS[i], String.valueOf(alarms[i]));
        return out;
    }

    private static Object drivingInfo(Backend.Call c, JSONObject v) {
        return state(v, c.s("time").isEmpty() ? System.currentTimeMillis() : Long.parseLong(c.s("time")));
    }

    /** The vehicle as it was at t: position and speed, and the alarms of t's day up to t. */
    private static JSONObject state(JSONObject v, long t) {
        JSONObject s = new JSONObject(), p = at(v, t);
        s.put("vehicleNo", v.getString("vehicleNo"));
        s.put("lat", units(p.getDoubleValue("lat")));
        s.put("lng", units(p.getDoubleValue("lng")));
        s.put("speed", tenths(p.getDoubleValue("speed")));
        s.put("direction", v.getString("direction"));
        s.put("status", v.getString("status"));
        s.put("acc", v.getString("acc"));
        s.put("mileage", tenths(v.getDoubleValue("mileage")));
        s.put("oilCurrent", tenths(v.getDoubleValue("oilCurrent")));
        s.put("sysTime", String.valueOf(t));
        long[] counts = new long[3];
        LinkedHashSet<String> codes = new LinkedHashSet<>();
        for (JSONObject a : alarms(v)) {
            long start = a.getLongValue("start");
            if (start < dayOf(t) || start > t) continue;
            counts[a.getIntValue("alarmCode")]++;
            codes.add(a.getString("alarmCode"));
        }
        for (int i = 0; i < 3; i++) s.put(COUNTS[i], String.valueOf(counts[i]));
        s.put("alarmTotalCount", String.valueOf(counts[0] + counts[1] + counts[2]));
        s.put("alarmCode", String.join("|", codes));
        return s;
    }

    /** The trip points between startTime and endTime, with the alarms that began then, in time order. */
    private static Object route(Backend.Call c, JSONObject v) {
        long from = Long.parseLong(c.s("startTime")), to = Long.parseLong(c.s("endTime"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : points(v)) {
            long t = p.getLongValue("t");
            if (t >= from && t <= to) list.add(routePoint(p, t, ""));
        }
        for (JSONObject a : alarms(v)) {
            long t = a.getLongValue("start");
            if (t < from || t > to) continue;
            JSONObject p = routePoint(at(v, t), t, a.getString("alarmCode"));
            p.put("alarmId", a.getString("alarmId"));
            p.put("alarmFrom", a.getIntValue("alarmFrom"));
            list.add(p);
        }
        list.sort(Comparator.comparingLong(p -> p.getLongValue("sysTime")));
        double km = 0;
        for (int i = 1; i < list.size(); i++) km += km(list.get(i - 1), list.get(i));
        JSONObject out = new JSONObject();
        out.put("status", v.getString("status"));
        out.put("mileage", String.valueOf(Math.round(km * 10)));
        out.put("totalOil", String.format("%.1f", km * v.getDoubleValue("oilWear") / 100));
        out.put("oilWear", km > 0 ? v.getString("oilWear") : "0");
        out.put("returnList", list);
        return out;
    }

    private static JSONObject routePoint(JSONObject p, long t, String alarmCode) {
        JSONObject r = new JSONObject();
        r.put("lat", p.getString("lat"));
        r.put("lon", p.getString("lng"));
        r.put("sysTime", String.valueOf(t));
        r.put("speed", tenths(p.getDoubleValue("speed")));
        r.put("alarmCode", alarmCode);
        return r;
    }

    /** The alarms of the listed vehicles that began in the time range, newest first, one page of one code. */
    private static Object alarms(Backend.Call c, List<JSONObject> mine) {
        long from = Long.parseLong(c.s("startTime")), to = Long.parseLong(c.s("endTime"));
        List<String> wanted = List.of(c.s("vehicleNo").split("\\|"));
        long[] counts = new long[3];
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : mine) {
            if (!wanted.contains(v.getString("vehicleNo"))) continue;
            for (JSONObject a : alarms(v)) {
                long t = a.getLongValue("start");
                if (t < from || t > to) continue;
                counts[a.getIntValue("alarmCode")]++;
                if (!c.s("alarmCode").isEmpty() && !c.s("alarmCode").equals(a.getString("alarmCode"))) continue;
                JSONObject p = at(v, t), i = new JSONObject();
                i.put("alarmId", a.getString("alarmId"));
                i.put("alarmCode", a.getString("alarmCode"));
                i.put("alarmFrom", a.getIntValue("alarmFrom"));
                i.put("alarmTime", String.valueOf(t));
                i.put("lat", units(p.getDoubleValue("lat")));
                i.put("lon", units(p.getDoubleValue("lng")));
                i.put("speed", tenths(a.getDoubleValue("topSpeed")));
                i.put("speedRate", a.getString("speedRate"));
                i.put("timeLength", (int) (a.getLongValue("end") - t));
                i.put("vehicleNo", v.getString("vehicleNo"));
                list.add(i);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("alarmTime")).reversed());
        JSONObject out = new JSONObject();
        out.put("returnList", range(list, c));
        for (int i = 0; i < 3; i++) out.put(COUNTS[i], String.valueOf(counts[i]));
        return out;
    }

    /** One alarm: its ends, and the track and speeds between them ("|"-joined; the track framed by both ends). */
    private static Object alarmDetail(List<JSONObject> mine, String alarmId) {
        for (JSONObject v : mine) {
            for (JSONObject a : alarms(v)) {
                if (!a.getString("alarmId").equals(alarmId)) continue;
                long start = a.getLongValue("start"), end = a.getLongValue("end");
                JSONObject from = at(v, start), to = at(v, end), d = new JSONObject();
                List<String> lats = new ArrayList<>(), lons = new ArrayList<>(), speeds = new ArrayList<>(), times = new ArrayList<>();
                lats.add(from.getString("lat"));
                lons.add(from.getString("lng"));
                for (JSONObject p : points(v)) {
                    long t = p.getLongValue("t");
                    if (t < start || t > end) continue;
                    lats.add(p.getString("lat"));
                    lons.add(p.getString("lng"));
                    speeds.add(tenths(p.getDoubleValue("speed")));
                    times.add(String.valueOf(t));
                }
                lats.add(to.getString("lat"));
                lons.add(to.getString("lng"));
                d.put("alarmCode", a.getString("alarmCode"));
                d.put("alarmStartTime", String.valueOf(start));
                d.put("alarmEndTime", String.valueOf(end));
                d.put("alarmStartLat", units(from.getDoubleValue("lat")));
                d.put("alarmStartLon", units(from.getDoubleValue("lng")));
                d.put("alarmEndLat", units(to.getDoubleValue("lat")));
                d.put("alarmEndLon", units(to.getDoubleValue("lng")));
                d.put("lat", String.join("|", lats));
                d.put("lon", String.join("|", lons));
                d.put("speed", String.join("|", speeds));
                d.put("overspeedTime", String.join("|", times));
                d.put("limitSpeed", tenths(a.getDoubleValue("limitSpeed")));
                d.put("speedRate", a.getString("speedRate"));
                d.put("overSpeedProb", a.getString("speedRate"));
                d.put("timeLength", String.valueOf(end - start));
                d.put("driverName", v.getJSONObject("details").getString("DRIVER_NAME"));
                return d;
            }
        }
        throw fail("未找到该报警信息");
    }

    // ---------------------------------------------------------------- the data file's vehicles in time

    /** The trip points, each {t, lat, lng, speed}, in time order. */
    private static List<JSONObject> points(JSONObject v) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : v.getJSONArray("trips")) {
            JSONObject trip = (JSONObject) o;
            JSONArray path = trip.getJSONArray("path"), speeds = trip.getJSONArray("speeds");
            long from = time(trip, "from"), to = time(trip, "to");
            for (int i = 0; i < path.size(); i++) {
                JSONObject p = new JSONObject();
                p.put("t", path.size() == 1 ? from : from + (to - from) * i / (path.size() - 1));
                p.put("lat", path.getJSONArray(i).getString(0));
                p.put("lng", path.getJSONArray(i).getString(1));
                p.put("speed", speeds.getDoubleValue(i));
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong(p -> p.getLongValue("t")));
        return list;
    }

    /** Where the vehicle was at t: the last trip point of t's day up to t, else where it stands now. */
    private static JSONObject at(JSONObject v, long t) {
        JSONObject found = null;
        for (JSONObject p : points(v)) {
            long pt = p.getLongValue("t");
            if (pt <= t && pt >= dayOf(t)) found = p;
        }
        return found != null ? found : v;
    }

    /** The alarms with their start and end times and, from the track, top speed and rate over the limit. */
    private static List<JSONObject> alarms(JSONObject v) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : v.getJSONArray("alarms")) {
            JSONObject a = (JSONObject) ((JSONObject) o).clone();
            long start = time(a, "from"), end = time(a, "to");
            a.put("start", start);
            a.put("end", end);
            double top = at(v, start).getDoubleValue("speed");
            for (JSONObject p : points(v))
                if (p.getLongValue("t") >= start && p.getLongValue("t") <= end) top = Math.max(top, p.getDoubleValue("speed"));
            a.put("topSpeed", top);
            double limit = a.getDoubleValue("limitSpeed");
            a.put("speedRate", limit > 0 ? Math.round(Math.max(0, top - limit) * 100 / limit) + "%" : "0%");
            list.add(a);
        }
        return list;
    }

    private static long time(JSONObject o, String key) {
        String[] hm = o.getString(key).split(":");
        return day(o.getIntValue("daysAgo")) + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
    }

    /** Midnight, daysAgo days before today. */
    private static long day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return dayOf(c.getTimeInMillis());
    }

    private static long dayOf(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The items from startIndex (inclusive) to endIndex (exclusive), all when the request gives no range. */
    private static List<JSONObject> range(List<JSONObject> list, Backend.Call c) {
        int from = Math.min(list.size(), c.i("startIndex", 0));
        return new ArrayList<>(list.subList(from, Math.max(from, Math.min(list.size(), c.i("endIndex", list.size())))));
    }

    private static String units(double degrees) {
        return String.valueOf(Math.round(degrees * UNIT));
    }

    private static String tenths(double value) {
        return String.valueOf(Math.round(value * 10));
    }

    private static double km(JSONObject a, JSONObject b) {
        double la1 = Math.toRadians(a.getDoubleValue("lat")), la2 = Math.toRadians(b.getDoubleValue("lat"));
        double dla = la2 - la1, dlo = Math.toRadians(b.getDoubleValue("lon") - a.getDoubleValue("lon"));
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private CarlocApi() {
    }
}
