package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Backend.fail;
import static standin.Backend.state;

/**
 * Envelope operations of the order base: the cargo owner's waybills. Status 4 waits for the driver, 5 is under way
 * (the driver accepted), 6 is done (the owner confirmed receipt), 7 is cancelled (by the owner or the driver).
 * A waybill goes to a platform vehicle or one of the owner's fleet cars (FleetApi.vehicle); the driver list makes
 * one for a driver who grabbed the owner's cargo (orderSource "2", goods and route from the cargo). The driver's
 * side is another app: its calls are Backend's acceptOrder, refuseOrder and trackPoint.
 */
final class OrderApi {

    static final String OWNER = "/order/order/ownerApi";

    /** A waybill: the fields the detail screens read, and what the server keeps beside them. */
    static final class Waybill {
        final JSONObject view = new JSONObject();
        String ownerId, vehicleId, orderSource, goodsId;
        boolean deleted;
        /** Newest first: {operateDesc, operateDate}. */
        final List<JSONObject> trail = new ArrayList<>();
        /** In the order driven: {lat, lng, vehicleNo, uploadDate, proxyRoad, pointType, isLinked}. */
        final List<JSONObject> track = new ArrayList<>();

        String id() {
            return view.getString("orderId");
        }

        int status() {
            return view.getIntValue("orderStatus");
        }

        void event(String status, String what) {
            if (status != null) view.put("orderStatus", Integer.parseInt(status));
            JSONObject e = new JSONObject();
            e.put("operateDesc", what);
            e.put("operateDate", String.valueOf(System.currentTimeMillis()));
            trail.add(0, e);
        }
    }

    private static final String[] COPIED = {"goodName", "goodType", "goodWeight", "goodVolumn", "sendPerson", "sendPhone",
            "sendAddress", "receivePerson", "receivePhone", "receiveAddress", "customerOrderNo", "compCode",
            "sendProvinceCode", "sendProvinceName", "sendCityCode", "sendCityName", "sendCountyCode", "sendCountyName",
            "receiveProvinceCode", "receiveProvinceName", "receiveCityCode", "receiveCityName", "receiveCountyCode",
            "receiveCountyName", "sendRequestDate", "receiveRequestDate"};

    static void install() {
        Backend.envelope(OWNER + "/save", OrderApi::save);
        Backend.envelope(OWNER + "/queryCount", OrderApi::queryCount);
        Backend.envelope(OWNER + "/page/", OrderApi::page);
        Backend.envelope(OWNER + "/view", c -> UserApi.list(mine(c).view));
        Backend.envelope(OWNER + "/update/", OrderApi::update);
        Backend.envelope(OWNER + "/delete/", OrderApi::delete);
        Backend.envelope(OWNER + "/cancle/", OrderApi::cancel);
        Backend.envelope(OWNER + "/receive/", OrderApi::receive);
        Backend.envelope(OWNER + "/trail/", c -> mine(c).trail);
        Backend.envelope(OWNER + "/track", c -> mine(c).track);
        Backend.envelope(OWNER + "/queryStatus/", OrderApi::queryStatus);
    }

    /** The caller's own waybill named by body.orderId, or "运单不存在". */
    private static Waybill mine(Backend.Call c) {
        State.User u = c.user();
        Waybill w = state.waybills.get(c.s("orderId"));
        if (w == null || w.deleted || !w.ownerId.equals(u.id)) throw fail("运单不存在");
        return w;
    }

    private static Object save(Backend.Call c) {
        State.User u = c.user();
        JSONObject vehicle = FleetApi.vehicle(u, c.s("vehicleId"));
        if (vehicle == null) throw fail("请选择承运车辆");
        if ("2".equals(c.s("orderSource"))) c.body.putAll(GoodsApi.goodsAndRoute(u, c.s("goodsId")));
        if (c.s("goodName").isEmpty() || c.s("goodType").isEmpty()) throw fail("请选择货物类型");
        if (c.s("sendCityCode").isEmpty() || c.s("receiveCityCode").isEmpty()) throw fail("请选择出发地和目的地");
        Waybill w = new Waybill();
        w.ownerId = u.id;
        w.vehicleId = c.s("vehicleId");
        w.orderSource = c.s("orderSource");
        w.goodsId = c.s("goodsId");
        String id = state.next();
        long now = System.currentTimeMillis();
        w.view.put("orderId", id);
        w.view.put("orderNo", "YD" + State.time(now, "yyyyMMdd") + id);
        w.view.put("orderType", "1".equals(w.orderSource) ? 1 : 0);
        w.view.put("isFamiliarCar", "1".equals(w.orderSource) ? 1 : 0);
        w.view.put("createTime", String.valueOf(now));
        for (String k : new String[]{"vehicleNo", "vehicleType", "vehicleLength", "vehicleRatifyLoad", "isCheckedCar", "driverName", "driverMobile"})
            w.view.put(k, vehicle.get(k));
        for (String k : COPIED) if (!c.s(k).isEmpty()) w.view.put(k, c.s(k));
        w.event("4", "运单已创建，等待司机确认");
        state.waybills.put(id, w);
        JSONObject o = new JSONObject();
        o.put("orderId", id);
        o.put("orderStatus", w.status());
        o.put("orderType", w.view.getString("orderType"));
        return UserApi.list(o);
    }

    /** The user's waybills on this vehicle in this status (none without a user). */
    static int count(State.User u, String vehicleId, int status) {
        int n = 0;
        for (Waybill w : state.waybills.values())
            if (u != null && !w.deleted && w.ownerId.equals(u.id) && w.vehicleId.equals(vehicleId) && w.status() == status) n++;
        return n;
    }

    /** The caller's waybills on this vehicle waiting for the driver (4) and in transport (5). */
    private static Object queryCount(Backend.Call c) {
        State.User u = c.user();
        JSONObject o = new JSONObject();
        o.put("countOfOrderNew", count(u, c.s("vehicleId"), 4));
        o.put("countOfOrderTransported", count(u, c.s("vehicleId"), 5));
        return UserApi.list(o);
    }

    /** orderStatus 4 and 5 ask for that status; 6 for the ended ones (done or cancelled). Newest first. */
    private static Object page(Backend.Call c) {
        State.User u = c.user();
        int status = c.i("orderStatus", 4);
        List<JSONObject> rows = new ArrayList<>();
        for (Waybill w : state.waybills.values()) {
            if (w.deleted || !w.ownerId.equals(u.id)) continue;
            if (status == 6 ? w.status() < 6 : w.status() != status) continue;
            if (!c.s("vehicleId").isEmpty() && !c.s("vehicleId").equals(w.vehicleId)) continue;
            if (!c.s("vehicleNo").isEmpty() && !c.s("vehicleNo").equals(w.view.getString("vehicleNo"))) continue;
            JSONObject v = w.view, r = new JSONObject();
            for (String k : new String[]{"orderId", "orderType", "orderStatus", "vehicleNo", "isFamiliarCar", "isCheckedCar",
                    "goodType", "goodName", "goodWeight", "goodVolumn", "createTime", "driverMobile", "isDriverConfrim"})
                r.put(k, v.get(k));
            r.put("isExistCar", v.containsKey("vehicleNo") ? 1 : 0);
            r.put("proxyRoad", v.get("vehicleProxyRoad"));
            r.put("sendAddr", place(v, "send"));
            r.put("receiveAddr", place(v, "receive"));
            rows.add(0, r);
        }
        c.total = rows.size();
        return UserApi.page(rows, c.i("pageNo", 1), c.i("pageSize", 10));
    }

    private static String place(JSONObject v, String side) {
        String city = v.getString(side + "CityName"), county = v.getString(side + "CountyName");
        return ((city == null ? v.getString(side + "ProvinceName") : city) + " " + (county == null ? "" : county)).trim();
    }

    /** The owner may improve a waybill until it is done or cancelled. */
    private static Object update(Backend.Call c) {
        Waybill w = mine(c);
        if (w.status() > 5) throw fail(w.status() == 7 ? "运单已取消" : "运单已完成");
        for (String k : COPIED) {
            if (c.s(k).isEmpty()) w.view.remove(k);
            else w.view.put(k, c.s(k));
        }
        w.event(null, "货主完善了运单信息");
        return null;
    }

    private static Object cancel(Backend.Call c) {
        Waybill w = mine(c);
        if (w.status() != 4) throw fail("司机已承运，运单不能取消");
        w.event("7", "货主取消了运单");
        return null;
    }

    private static Object delete(Backend.Call c) {
        Waybill w = mine(c);
        if (w.status() < 6) throw fail("运单未结束，不能删除");
        w.deleted = true;
        return null;
    }

    private static Object receive(Backend.Call c) {
        Waybill w = mine(c);
        if (w.status() != 5) throw fail("运单不在运输中");
        w.event("6", "货主已确认收货");
        return null;
    }

    private static Object queryStatus(Backend.Call c) {
        Waybill w = mine(c);
        JSONObject o = new JSONObject();
        o.put("id", w.id());
        o.put("orderStatus", String.valueOf(w.status()));
        o.put("orderType", w.view.getIntValue("orderType"));
        return UserApi.list(o);
    }

    // ---------------------------------------------------------------- the driver's app

    static Waybill open(String orderId) {
        Waybill w = state.waybills.get(orderId);
        if (w == null || w.deleted) throw new IllegalArgumentException("no waybill " + orderId);
        return w;
    }

    static void accept(String orderId) {
        Waybill w = open(orderId);
        if (w.status() != 4) throw new IllegalStateException("waybill " + orderId + " is in status " + w.status());
        w.event("5", "司机已确认承运");
    }

    static void refuse(String orderId) {
        Waybill w = open(orderId);
        if (w.status() != 4) throw new IllegalStateException("waybill " + orderId + " is in status " + w.status());
        w.event("7", "司机拒绝承运");
    }

    static void trackPoint(String orderId, double lat, double lng, String proxyRoad) {
        Waybill w = open(orderId);
        if (w.status() != 5) throw new IllegalStateException("waybill " + orderId + " is in status " + w.status());
        JSONObject p = new JSONObject();
        p.put("lat", String.valueOf(lat));
        p.put("lng", String.valueOf(lng));
        p.put("vehicleNo", w.view.getString("vehicleNo"));
        p.put("uploadDate", String.valueOf(System.currentTimeMillis()));
        p.put("proxyRoad", proxyRoad);
        p.put("pointType", w.track.isEmpty() ? 1 : 2);
        p.put("isLinked", 1);
        w.track.add(p);
        w.view.put("vehicleProxyRoad", proxyRoad);
    }

    private OrderApi() {
    }
}
