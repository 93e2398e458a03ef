package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.Backend.fail;
import static standin.Backend.state;
import static standin.UserApi.list;
import static standin.UserApi.page;

/**
 * Envelope operations of the fleet base (the user's own fleet: cars, their drivers' invitations) and of the
 * find-vehicle base (the platform's vehicles of the data file's "platformVehicles", the user's call history).
 * A fleet car is type "1", the user's own car, or "2", a familiar car: a driver's car, the user's notes on it
 * kept in the remark fields. The drivers' side is another app: Backend.driverReply stands for its answers.
 */
final class FleetApi {

    static final String FLEET = "/fleet", FIND = "/findvehicle";

    static final class Car {
        String id, ownerId, type, vehicleNo = "", driverMobile = "", driverRemarkName = "";
        /** vehicleType, length, ratifyLoad, areaList: the own car's data (type 1) or the user's notes (type 2). */
        JSONObject data = new JSONObject();
        /** "0" invited, "1" agreed, "2" refused. */
        String bindDriverStatus = "0";
        /** What waits on the driver, as the list shows it: "1" not a user, "2" binding asked, "3" binding refused,
         * "4" location asked, "5" location refused, "" nothing. */
        String sign = "";
        long bindDriverTime;
        String checkStatus = "0";
    }

    /** The state's fleet section. */
    static final class Fleet {
        final Map<String, Car> cars = new LinkedHashMap<>();
        /** Per call: id, userId, vehicleId, vehicleKind (0 platform, 1 fleet car), time, deleted. */
        final List<JSONObject> calls = new ArrayList<>();
        /** What the platform sent drivers: mobile, kind ("register", "bind", "position"), vehicleId. */
        final List<JSONObject> messages = new ArrayList<>();
        long clockOffset;

        long now() {
            return System.currentTimeMillis() + clockOffset;
        }
    }

    static void install() {
        Backend.envelope(FLEET + "/vehicleApi/vehicle/ownVehicleNo/verify", FleetApi::verify);
        Backend.envelope(FLEET + "/vehicleApi/vehicle/save", FleetApi::save);
        Backend.envelope(FLEET + "/vehicleApi/vehicle/findByDriverMobile", FleetApi::findByDriverMobile);
        Backend.envelope(FLEET + "/vehicleApi/vehicle/view", FleetApi::view);
        Backend.envelope(FLEET + "/vehicleApi/vehicle/delete", c -> {
            state.fleet.cars.remove(car(c).id);
            return null;
        });
        Backend.envelope(FLEET + "/vehicleApi/vehicle/update", FleetApi::update);
        Backend.envelope(FLEET + "/vehicleApi/vehicle/page/ownVehicleTeam", c -> listCars(c, car -> matchesKey(car, c.s("key"))));
        Backend.envelope(FLEET + "/vehicleApi/vehicle/page/findVehicle", c -> listCars(c, car -> matches(c, car.data, areaCodes(car))));
        Backend.envelope(FLEET + "/vehicleApi/message/registerInvitation", c -> message(car(c), "register"));
        Backend.envelope(FLEET + "/vehicleApi/message/sendMobilePosition", FleetApi::askPosition);
        Backend.envelope(FLEET + "/vehicleApi/message/sendAgain", FleetApi::inviteAgain);
        Backend.envelope(FIND + "/find-vehicle-website/noAuth/vehicle", FleetApi::platformVehicles);
        Backend.envelope(FIND + "/find-vehicle-website/noAuth/vehicleInfo", c -> {
            JSONObject v = platform(c.s("vehicleId"));
            return v == null ? null : list(info(v, c.userOrNull()));
        });
        Backend.envelope(FIND + "/find-vehicle-website/noAuth/saveCallHistory", FleetApi::saveCall);
        Backend.envelope(FIND + "/find-vehicle-website/noAuth/bookingHistory", FleetApi::callHistory);
        Backend.envelope(FIND + "/find-vehicle-website/noAuth/deleteCallHistory", FleetApi::clearCalls);
        Backend.envelope(FIND + "/find-vehicle-website/noAuth/vehiclenum", c -> "[" + state.list("platformVehicles").size() + "]");
    }

    // ---------------------------------------------------------------- the user's fleet

    private static Object verify(Backend.Call c) {
        State.User u = c.user();
        JSONObject o = new JSONObject();
        o.put("status", ownCar(u, c.s("vehicleNo")) != null ? "1" : "0");
        return list(o);
    }

    private static Car ownCar(State.User u, String vehicleNo) {
        for (Car car : state.fleet.cars.values())
            if (car.ownerId.equals(u.id) && "1".equals(car.type) && car.vehicleNo.equals(vehicleNo)) return car;
        return null;
    }

    private static Car familiarCar(State.User u, String mobile) {
        for (Car car : state.fleet.cars.values())
            if (car.ownerId.equals(u.id) && "2".equals(car.type) && car.driverMobile.equals(mobile)) return car;
        return null;
    }

    /** The user's car of body.vehicleId, or the failure the app shows. */
    private static Car car(Backend.Call c) {
        Car car = state.fleet.cars.get(c.s("vehicleId"));
        if (car == null || !car.ownerId.equals(c.user().id)) throw fail("车辆不存在");
        return car;
    }

    private static Object save(Backend.Call c) {
        save(c.user(), c.body);
        return null;
    }

    /** Adds a car to the user's fleet as /vehicle/save does (flag "1" own car, "2" familiar car); returns its id. */
    static String save(State.User u, JSONObject body) {
        Car car = new Car();
        car.type = "2".equals(body.getString("flag")) ? "2" : "1";
        car.driverMobile = str(body, "driverMobile");
        if ("1".equals(car.type)) {
            car.vehicleNo = str(body, "vehicleNo");
            if (car.vehicleNo.isEmpty()) throw fail("车牌号不能为空");
            if (ownCar(u, car.vehicleNo) != null) throw fail("不允许重复添加");
        } else {
            if (car.driverMobile.isEmpty()) throw fail("手机号不能为空");
            if (familiarCar(u, car.driverMobile) != null) throw fail("您已将此司机加为熟车司机，请勿重复添加");
            JSONObject own = platformByMobile(car.driverMobile);
            car.vehicleNo = !str(body, "vehicleNo").isEmpty() ? str(body, "vehicleNo") : own == null ? "" : own.getString("vehicleNo");
        }
        car.id = "C" + state.next();
        car.ownerId = u.id;
        state.fleet.cars.put(car.id, car);
        write(body, car);
        if (car.driverMobile.isEmpty() || car.driverMobile.equals(u.phone)) {
            car.bindDriverStatus = "1";
        } else {
            invite(car);
        }
        return car.id;
    }

    private static String str(JSONObject body, String key) {
        String v = body.getString(key);
        return v == null ? "" : v;
    }

    /** The request's fields into the car: a type "1" car takes the plain ones, a type "2" car the remark ones. */
    private static void write(JSONObject body, Car car) {
        String suffix = "1".equals(car.type) ? "" : "Remark";
        for (String k : new String[]{"vehicleType", "length", "ratifyLoad"})
            if (body.containsKey(k + suffix)) car.data.put(k, str(body, k + suffix));
        String areas = "1".equals(car.type) ? "areaList" : "areaListRemarks";
        if (body.containsKey(areas)) car.data.put("areaList", body.getJSONArray(areas));
        if (body.containsKey("driverRemarkName")) car.driverRemarkName = str(body, "driverRemarkName");
    }

    /** A driver by mobile: his own vehicle on the platform if any, his name, whether the user has him as a familiar driver. */
    private static Object findByDriverMobile(Backend.Call c) {
        State.User u = c.user();
        String mobile = c.s("driverMobile");
        JSONObject own = platformByMobile(mobile);
        State.User d = state.user(mobile);
        Car familiar = familiarCar(u, mobile);
        if (own == null && d == null && familiar == null) return null;
        JSONObject v = new JSONObject();
        if (own != null) {
            v.put("vehicleId", own.getString("vehicleId"));
            v.put("vehicleNo", own.getString("vehicleNo"));
            for (String k : new String[]{"vehicleType", "length", "ratifyLoad"}) v.put(k, own.getString(k));
            JSONArray areas = new JSONArray();
            for (Object o : own.getJSONArray("areas")) areas.add(operate(o.toString()));
            v.put("areaList", areas);
        }
        String name = d == null ? "" : !d.name.isEmpty() ? d.name : d.personName;
        v.put("driverMobile", mobile);
        v.put("driverFinalName", name.isEmpty() && own != null ? own.getString("linkPerson") : name);
        v.put("registed", d == null ? 4 : 3);
        v.put("mobileRepeat", familiar != null ? "1" : "0");
        return list(v);
    }

    /** VehicleOperate of a data area: "1101 北京市" a city, "13 河北省" a province, "99 全国" anywhere. */
    private static JSONObject operate(String area) {
        String[] p = area.split(" ");
        JSONObject o = new JSONObject();
        o.put("provinceCode", p[0].substring(0, 2));
        if (p[0].length() > 2) {
            o.put("cityCode", p[0]);
            o.put("cityName", p[1]);
        } else {
            o.put("provinceName", p[1]);
        }
        return o;
    }

    /** A registered driver is asked to bind (once a day at most, the app lets the user ask again); others are told to register. */
    private static void invite(Car car) {
        car.bindDriverStatus = "0";
        if (state.user(car.driverMobile) == null) {
            car.sign = "1";
            return;
        }
        car.sign = "2";
        car.bindDriverTime = state.fleet.now();
        message(car, "bind");
    }

    private static Object message(Car car, String kind) {
        JSONObject m = new JSONObject();
        m.put("mobile", car.driverMobile);
        m.put("kind", kind);
        m.put("vehicleId", car.id);
        state.fleet.messages.add(m);
        return null;
    }

    private static Object askPosition(Backend.Call c) {
        State.User u = c.user();
        int asked = 0;
        for (Car car : state.fleet.cars.values()) {
            if (!car.ownerId.equals(u.id) || !car.driverMobile.equals(c.s("mobile")) || !"1".equals(car.bindDriverStatus)) continue;
            car.sign = "4";
            message(car, "position");
            asked++;
        }
        if (asked == 0) throw fail("没有该司机的车辆");
        return null;
    }

    private static Object inviteAgain(Backend.Call c) {
        Car car = car(c);
        if (state.user(car.driverMobile) == null) throw fail("司机不是车旺用户");
        invite(car);
        return null;
    }

    /** The driver's app answers a binding ("bind") or location ("position") request. Agreeing to bind asks for the location next. */
    static void driverReply(String vehicleId, String what, boolean agree) {
        Car car = state.fleet.cars.get(vehicleId);
        if ("bind".equals(what)) {
            car.bindDriverStatus = agree ? "1" : "2";
            car.sign = agree ? "4" : "3";
            if (agree) message(car, "position");
        } else {
            car.sign = agree ? "" : "5";
        }
    }

    private static Object update(Backend.Call c) {
        Car car = car(c);
        String mobile = car.driverMobile;
        if ("1".equals(car.type) && c.body.containsKey("driverMobile")) car.driverMobile = c.s("driverMobile");
        write(c.body, car);
        if (!car.driverMobile.equals(mobile)) {
            if (car.driverMobile.isEmpty() || car.driverMobile.equals(c.user().phone)) {
                car.bindDriverStatus = "1";
                car.sign = "";
            } else {
                invite(car);
            }
        }
        return null;
    }

    private static Object view(Backend.Call c) {
        State.User u = c.userOrNull();
        Car car = state.fleet.cars.get(c.s("vehicleId"));
        if (car != null && u != null && car.ownerId.equals(u.id)) return list(carView(car, u));
        JSONObject v = platform(c.s("vehicleId"));
        return v == null ? null : list(platformView(v, u));
    }

    private static Object listCars(Backend.Call c, Predicate<Car> filter) {
        State.User u = c.user();
        List<JSONObject> all = new ArrayList<>();
        for (Car car : state.fleet.cars.values()) if (car.ownerId.equals(u.id) && filter.test(car)) all.add(carView(car, u));
        c.total = all.size();
        List<JSONObject> page = page(all, c.i("pageNum", 1), c.i("pageSize", 8));
        return page.isEmpty() ? null : page;
    }

    private static boolean matchesKey(Car car, String key) {
        return key.isEmpty() || car.vehicleNo.contains(key) || car.driverMobile.contains(key) || driverName(car).contains(key);
    }

    /** The registered driver's name, else the user's note of it. */
    private static String driverName(Car car) {
        State.User d = state.user(car.driverMobile);
        String name = d == null ? "" : !d.name.isEmpty() ? d.name : d.personName;
        return name.isEmpty() ? car.driverRemarkName : name;
    }

    /** A car as VehicleResponse: plain fields for an own car, remark fields for a familiar one; its place once the driver agreed. */
    private static JSONObject carView(Car car, State.User u) {
        JSONObject v = new JSONObject();
        v.put("vehicleId", car.id);
        v.put("vehicleNo", car.vehicleNo);
        v.put("type", car.type);
        String suffix = "1".equals(car.type) ? "" : "Remark";
        for (String k : new String[]{"vehicleType", "length", "ratifyLoad"}) v.put(k + suffix, car.data.getString(k));
        v.put("areaList" + suffix, car.data.getJSONArray("areaList") == null ? new JSONArray() : car.data.getJSONArray("areaList"));
        State.User d = state.user(car.driverMobile);
        v.put("driverMobile", car.driverMobile);
        v.put("driverRemarkName", car.driverRemarkName);
        v.put("driverFinalName", driverName(car));
        v.put("registed", d == null ? 4 : 3);
        v.put("isDriverRegisted", d == null ? "0" : "1");
        v.put("driverPerCheckStatus", d == null ? "0" : d.perCheckStatus);
        v.put("driverComCheckStatus", d == null ? "0" : d.comCheckStatus);
        v.put("selfDriver", car.driverMobile.equals(u.phone) ? "1" : "2");
        v.put("bindDriverStatus", car.bindDriverStatus);
        v.put("bindDriverSign", car.sign);
        v.put("bindDriverTime", car.bindDriverTime);
        v.put("sysTime", state.fleet.now());
        v.put("checkStatus", car.checkStatus);
        v.put("mobileRepeat", "0");
        v.put("waitDealCount", String.valueOf(OrderApi.count(u, car.id, 4)));
        v.put("transOrderCount", String.valueOf(OrderApi.count(u, car.id, 5)));
        JSONObject call = lastCall(u, car.id, 1);
        v.put("isCall", call == null ? "0" : "1");
        v.put("callDate", call == null ? "0" : call.getString("time"));
        JSONObject place = platformByMobile(car.driverMobile);
        if (place != null && "1".equals(car.bindDriverStatus)) {
            v.put("lat", place.getString("lat"));
            v.put("lng", place.getString("lon"));
            v.put("roadGps", place.getString("roadGps"));
            v.put("proxyGps", place.getString("proxyGps"));
            v.put("locationUploadTime", String.valueOf(located(place)));
            v.put("isOnline", place.getString("isOnline"));
            for (String k : new String[]{"isApp", "isGps", "isLbs"}) v.put(k, place.getString(k));
            v.put("pointResource", place.getString("pointResource"));
        }
        return v;
    }

    /** The car's areas as codes: the city's, else the province's. */
    private static List<String> areaCodes(Car car) {
        List<String> l = new ArrayList<>();
        JSONArray areas = car.data.getJSONArray("areaList");
        for (int i = 0; areas != null && i < areas.size(); i++) {
            JSONObject a = areas.getJSONObject(i);
            l.add(a.getString(isBlank(a.getString("cityCode")) ? "provinceCode" : "cityCode"));
        }
        return l;
    }

    /** The user's cars, as the fleet list shows them. */
    static List<JSONObject> cars(State.User u) {
        List<JSONObject> l = new ArrayList<>();
        for (Car car : state.fleet.cars.values()) if (car.ownerId.equals(u.id)) l.add(carView(car, u));
        return l;
    }

    /**
     * A vehicle a waybill can go to, with its driver: a platform vehicle, or one of the user's fleet cars (u may be
     * null): {vehicleId, vehicleNo, vehicleType, vehicleLength, vehicleRatifyLoad, isCheckedCar, driverName, driverMobile}.
     */
    static JSONObject vehicle(State.User u, String vehicleId) {
        JSONObject p = platform(vehicleId), v = new JSONObject();
        Car car = state.fleet.cars.get(vehicleId);
        if (p != null) {
            for (String[] k : new String[][]{{"vehicleNo", "vehicleNo"}, {"vehicleType", "vehicleType"}, {"vehicleLength", "length"},
                    {"vehicleRatifyLoad", "ratifyLoad"}, {"driverName", "linkPerson"}, {"driverMobile", "mobile"}})
                v.put(k[0], p.getString(k[1]));
            v.put("isCheckedCar", p.getIntValue("verifiedVehicle") == 1 ? 1 : 0);
        } else if (car != null && u != null && car.ownerId.equals(u.id)) {
            v.put("vehicleNo", car.vehicleNo);
            v.put("vehicleType", car.data.getString("vehicleType"));
            v.put("vehicleLength", car.data.getString("length"));
            v.put("vehicleRatifyLoad", car.data.getString("ratifyLoad"));
            v.put("isCheckedCar", "1".equals(car.checkStatus) ? 1 : 0);
            v.put("driverName", driverName(car));
            v.put("driverMobile", car.driverMobile);
        } else {
            return null;
        }
        v.put("vehicleId", vehicleId);
        return v;
    }

    // ---------------------------------------------------------------- the platform's vehicles

    static JSONObject platform(String vehicleId) {
        for (Object o : state.list("platformVehicles"))
            if (((JSONObject) o).getString("vehicleId").equals(vehicleId)) return (JSONObject) o;
        return null;
    }

    private static JSONObject platformByMobile(String mobile) {
        for (Object o : state.list("platformVehicles"))
            if (((JSONObject) o).getString("mobile").equals(mobile)) return (JSONObject) o;
        return null;
    }

    /** Area codes of a data entry: "1101 北京市" gives 1101. */
    private static List<String> codes(JSONObject v) {
        List<String> l = new ArrayList<>();
        for (Object a : v.getJSONArray("areas")) l.add(a.toString().split(" ")[0]);
        return l;
    }

    /** Whether a vehicle (its vehicleType, length, ratifyLoad and area codes) meets the search's route, type, length and load. */
    private static boolean matches(Backend.Call c, JSONObject v, List<String> areas) {
        return covers(areas, c.s("sendCityCode"), c.s("sendProvinceCode")) && covers(areas, c.s("receiveCityCode"), c.s("receiveProvinceCode"))
                && (c.s("vehicleType").isEmpty() || c.s("vehicleType").equals(v.getString("vehicleType")))
                && within(v.getString("length"), c.s("vehicleLongMin"), c.s("vehicleLongMax"))
                && within(v.getString("ratifyLoad"), c.s("loadMin"), c.s("loadMax"));
    }

    /** A place (a city, else a province, else anywhere) lies in areas given as city codes, province codes or 99 (全国). */
    private static boolean covers(List<String> areas, String city, String province) {
        if (city.isEmpty() && province.isEmpty() || areas.contains("99")) return true;
        for (String a : areas) {
            if (!city.isEmpty() ? a.equals(city) || a.equals(city.substring(0, 2)) : a.startsWith(province)) return true;
        }
        return false;
    }

    private static boolean within(String value, String min, String max) {
        if (min.isEmpty() && max.isEmpty()) return true;
        if (isBlank(value)) return false;
        double d = Double.parseDouble(value);
        return (min.isEmpty() || d >= Double.parseDouble(min)) && (max.isEmpty() || d <= Double.parseDouble(max));
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }

    private static Object platformVehicles(Backend.Call c) {
        State.User u = c.userOrNull();
        List<JSONObject> found = new ArrayList<>();
        for (Object o : state.list("platformVehicles")) {
            JSONObject v = (JSONObject) o;
            if (matches(c, v, codes(v))) found.add(vehicleApp(v, u));
        }
        c.total = found.size();
        JSONObject rsp = new JSONObject();
        rsp.put("list", page(found, c.i("pageNum", 1), c.i("pageSize", 10)));
        return list(rsp);
    }

    private static JSONObject vehicleApp(JSONObject v, State.User u) {
        JSONObject a = new JSONObject();
        for (String k : new String[]{"vehicleId", "vehicleNo", "vehicleType", "length", "ratifyLoad", "mobile", "linkPerson", "label",
                "proxyGps", "roadGps", "verifiedUser", "verifiedVehicle"})
            a.put(k, v.get(k));
        a.put("called", lastCall(u, v.getString("vehicleId"), 0) == null ? 0 : 1);
        return a;
    }

    /** VehicleInfoApp: the list fields, plus its areas, place, photos and the user's last call. */
    private static JSONObject info(JSONObject v, State.User u) {
        JSONObject a = vehicleApp(v, u);
        List<String> codes = codes(v);
        List<String> names = new ArrayList<>();
        for (Object o : v.getJSONArray("areas")) names.add(o.toString().split(" ")[1]);
        a.put("areaCodes", codes.stream().mapToInt(Integer::parseInt).toArray());
        a.put("areas", names);
        for (String k : new String[]{"lat", "lon", "locationType", "isOnline", "isApp", "isGps", "isLbs", "working"}) a.put(k, v.get(k));
        a.put("utc", located(v));
        a.put("pic", photos(v));
        JSONObject call = lastCall(u, v.getString("vehicleId"), 0);
        a.put("contactTime", call == null ? 0 : call.getLongValue("time"));
        Car familiar = u == null ? null : familiarCar(u, v.getString("mobile"));
        a.put("familarVehicle", familiar != null && "1".equals(familiar.bindDriverStatus) ? 1 : 0);
        a.put("selfDriverFlag", u != null && u.phone.equals(v.getString("mobile")) ? 1 : 0);
        a.put("hasWaitDealOrder", OrderApi.count(u, v.getString("vehicleId"), 4) > 0 ? 1 : 0);
        a.put("hasTransOrder", OrderApi.count(u, v.getString("vehicleId"), 5) > 0 ? 1 : 0);
        return a;
    }

    /** A platform vehicle as VehicleResponse, for the detail that reads /vehicle/view. */
    private static JSONObject platformView(JSONObject v, State.User u) {
        JSONObject r = new JSONObject();
        r.put("vehicleId", v.getString("vehicleId"));
        r.put("vehicleNo", v.getString("vehicleNo"));
        r.put("type", "1");
        r.put("vehicleType", v.getString("vehicleType"));
        r.put("length", v.getString("length"));
        r.put("ratifyLoad", v.getString("ratifyLoad"));
        r.put("driverMobile", v.getString("mobile"));
        r.put("driverRemarkName", v.getString("linkPerson"));
        r.put("checkStatus", v.getIntValue("verifiedVehicle") == 1 ? "1" : "0");
        r.put("vehicleImgList", String.join(",", photos(v)));
        JSONObject call = lastCall(u, v.getString("vehicleId"), 0);
        r.put("isCall", call == null ? "0" : "1");
        r.put("callDate", call == null ? "0" : call.getString("time"));
        return r;
    }

    /** When the vehicle last reported its place: "minutesAgo" before now. */
    private static long located(JSONObject v) {
        return state.fleet.now() - v.getLongValue("minutesAgo") * 60000L;
    }

    /** The vehicle's photos (the data file gives their colours), stored as images on first use. */
    private static List<String> photos(JSONObject v) {
        List<String> urls = new ArrayList<>();
        JSONArray colours = v.getJSONArray("photos");
        for (int i = 0; colours != null && i < colours.size(); i++) {
            String name = "vehicle_" + v.getString("vehicleId") + "_" + i + ".png";
            if (!state.images.containsKey(name)) {
                try {
                    state.images.put(name, State.png(colours.getString(i)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            urls.add(State.imageUrl(name, ""));
        }
        return urls;
    }

    // ---------------------------------------------------------------- call history

    private static JSONObject lastCall(State.User u, String vehicleId, int kind) {
        if (u == null) return null;
        JSONObject last = null;
        for (JSONObject r : state.fleet.calls)
            if (r.getString("userId").equals(u.id) && r.getString("vehicleId").equals(vehicleId) && r.getIntValue("vehicleKind") == kind)
                last = r;
        return last;
    }

    /** A call is kept once a vehicle, with the time of the latest; a cleared one starts anew. */
    private static Object saveCall(Backend.Call c) {
        State.User u = c.user();
        JSONObject r = lastCall(u, c.s("vehicleId"), c.i("vehicleKind", 0));
        if (r == null || r.getBooleanValue("deleted")) {
            r = new JSONObject();
            r.put("id", state.next());
            r.put("userId", u.id);
            r.put("vehicleId", c.s("vehicleId"));
            r.put("vehicleKind", c.i("vehicleKind", 0));
            state.fleet.calls.add(r);
        }
        r.put("time", System.currentTimeMillis());
        return null;
    }

    private static Object callHistory(Backend.Call c) {
        State.User u = c.user();
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject r : state.fleet.calls)
            if (r.getString("userId").equals(u.id) && !r.getBooleanValue("deleted")) shown.add(callRecord(r, u));
        shown.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        c.total = shown.size();
        return page(shown, c.i("page", 1), c.i("limit", 10));
    }

    /** CallVehicleRecord: the vehicle as it is now (deleteFlg "1" while it still exists, "0" once gone). */
    private static JSONObject callRecord(JSONObject r, State.User u) {
        JSONObject o = new JSONObject();
        o.put("id", r.getString("id"));
        o.put("vehicleId", r.getString("vehicleId"));
        o.put("vehicleKind", r.getIntValue("vehicleKind"));
        o.put("time", r.getLongValue("time"));
        JSONObject names = state.data.getJSONObject("vehicleTypeNames");
        JSONObject v = platform(r.getString("vehicleId"));
        Car car = state.fleet.cars.get(r.getString("vehicleId"));
        if (r.getIntValue("vehicleKind") == 0 && v != null) {
            JSONObject a = vehicleApp(v, u);
            for (String k : new String[]{"vehicleNo", "length", "ratifyLoad", "label", "proxyGps", "roadGps", "verifiedUser", "verifiedVehicle"})
                o.put(k, a.get(k));
            o.put("vehicleType", names.getString(v.getString("vehicleType")));
            o.put("receiverName", v.getString("linkPerson"));
            o.put("receiverMobile", v.getString("mobile"));
            o.put("deleteFlg", "1");
        } else if (r.getIntValue("vehicleKind") == 1 && car != null && car.ownerId.equals(u.id)) {
            JSONObject view = carView(car, u);
            o.put("vehicleNo", car.vehicleNo);
            o.put("vehicleType", names.getString(car.data.getString("vehicleType")));
            o.put("length", car.data.getString("length"));
            o.put("ratifyLoad", car.data.getString("ratifyLoad"));
            o.put("receiverName", view.getString("driverFinalName"));
            o.put("receiverMobile", car.driverMobile);
            o.put("roadGps", view.getString("roadGps"));
            o.put("familarVehicle", "2".equals(car.type) && "1".equals(car.bindDriverStatus) ? 1 : 0);
            o.put("verifiedVehicle", "1".equals(car.checkStatus) ? 1 : 0);
            o.put("deleteFlg", "1");
        } else {
            o.put("deleteFlg", "0");
        }
        return o;
    }

    /** Clears the calls of the given ids ("id;id;..."); answers how many it cleared. */
    private static Object clearCalls(Backend.Call c) {
        State.User u = c.user();
        List<String> ids = List.of(c.s("ids").split(";"));
        int n = 0;
        for (JSONObject r : state.fleet.calls) {
            if (r.getString("userId").equals(u.id) && ids.contains(r.getString("id")) && !r.getBooleanValue("deleted")) {
                r.put("deleted", true);
                n++;
            }
        }
        return "[" + n + "]";
    }

    private FleetApi() {
    }
}
