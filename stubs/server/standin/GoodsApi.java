package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Backend.fail;
import static standin.Backend.state;

/**
 * Envelope operations of the goods base: the cargo owner's published cargo (status 0 open, 1 closed), the drivers
 * who grabbed it (the driver's app grabs: Backend.grab, with a platform vehicle) and the calls made to them. The
 * waybills the driver list makes are OrderApi's: its save takes goods and route from the cargo (goodsAndRoute).
 */
final class GoodsApi {

    static final String GOODS = "/goods";
    private static final String[] SAVED = {"op", "opc", "oc", "occ", "oa", "oac", "dp", "dpc", "dc", "dcc", "da", "dac",
            "cargoType", "metricType", "cargoWeight", "cargoSize", "cargoFee", "linkman", "telephone", "remark", "publishScope",
            "sendBeginDate"};

    static void install() {
        Backend.envelope(GOODS + "/goods/save", GoodsApi::save);
        Backend.envelope(GOODS + "/goods/myGoodsList", GoodsApi::myList);
        Backend.envelope(GOODS + "/goods/repb", GoodsApi::republish);
        Backend.envelope(GOODS + "/goods/top", GoodsApi::top);
        Backend.envelope(GOODS + "/goods/close", GoodsApi::close);
        Backend.envelope(GOODS + "/goods/del", c -> {
            mine(c).put("deleted", true);
            return null;
        });
        Backend.envelope(GOODS + "/goods/grab/driverList", GoodsApi::drivers);
        Backend.envelope(GOODS + "/goods/grab/cleanDriverList", c -> {
            for (Object g : mine(c).getJSONArray("grabs")) ((JSONObject) g).put("cleared", true);
            return null;
        });
        Backend.envelope(GOODS + "/findGoods/goodsDetails", GoodsApi::details);
        Backend.envelope(GOODS + "/goods/callLogs/save", GoodsApi::saveCallLog);
    }

    static JSONObject cargo(String cargoId) {
        for (JSONObject g : state.cargo) if (g.getString("cargoId").equals(cargoId) && !g.getBooleanValue("deleted")) return g;
        return null;
    }

    /** The caller's own cargo named by body.cargoId, or "货源不存在". */
    private static JSONObject mine(Backend.Call c) {
        State.User u = c.user();
        JSONObject g = cargo(c.s("cargoId"));
        if (g == null || !g.getString("ownerId").equals(u.id)) throw fail("货源不存在");
        return g;
    }

    private static JSONObject open(Backend.Call c) {
        JSONObject g = mine(c);
        if (g.getIntValue("status") != 0) throw fail("货源已关闭");
        return g;
    }

    private static Object save(Backend.Call c) {
        State.User u = c.user();
        if (c.s("oac").isEmpty() || c.s("dac").isEmpty()) throw fail("请选择始发地和目的地");
        if (c.s("cargoType").isEmpty()) throw fail("请选择货物类型");
        String amount = c.i("metricType", 1) == 2 ? "cargoSize" : "cargoWeight";
        if (c.s(amount).isEmpty() || c.body.getDoubleValue(amount) <= 0) throw fail("请填写货物重量/体积");
        JSONObject g = new JSONObject();
        for (String k : SAVED) if (!c.s(k).isEmpty()) g.put(k, c.body.get(k));
        if (!c.s("vehicleType").isEmpty()) g.put("vehicleType", c.s("vehicleType"));
        // The screen sends the length as text: "不限" (or nothing) for any length, else metres such as "9.6".
        String length = c.s("vehicleLength");
        g.put("vehicleLength", length.isEmpty() || "不限".equals(length) ? 0.0 : Double.parseDouble(length));
        g.put("cargoId", state.next());
        g.put("ownerId", u.id);
        g.put("status", 0);
        g.put("grabs", new JSONArray());
        g.put("createTime", System.currentTimeMillis());
        touch(g, true);
        state.cargo.add(g);
        return null;
    }

    /** Any change stamps modifyTime; publishing, republishing and topping also bring the cargo to the head. */
    private static void touch(JSONObject g, boolean toHead) {
        long now = System.currentTimeMillis();
        g.put("modifyTime", now);
        if (toHead) g.put("rank", Long.parseLong(state.next()));
    }

    private static Object myList(Backend.Call c) {
        State.User u = c.user();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : state.cargo) {
            if (g.getBooleanValue("deleted") || !g.getString("ownerId").equals(u.id)) continue;
            JSONObject r = new JSONObject();
            for (String k : new String[]{"cargoId", "sendBeginDate", "modifyTime", "status", "rank"}) r.put(k, g.get(k));
            r.put("origin", place(g, "o"));
            r.put("destination", place(g, "d"));
            r.put("cargoTypeStr", state.data.getJSONObject("goodsTypes").getString(g.getString("cargoType")));
            r.put("grabsCount", grabs(g).size());
            rows.add(r);
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("rank"), a.getLongValue("rank")));
        for (JSONObject r : rows) r.remove("rank");
        c.total = rows.size();
        return UserApi.page(rows, c.i("page", 1), c.i("rows", 10));
    }

    /** "city district", or the province when no city was chosen. */
    private static String place(JSONObject g, String side) {
        String province = g.getString(side + "p"), city = g.getString(side + "c"), area = g.getString(side + "a");
        String head = city == null ? province : city;
        return area == null || area.equals(head) ? head : head + " " + area;
    }

    private static List<JSONObject> grabs(JSONObject g) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : g.getJSONArray("grabs")) if (!((JSONObject) o).getBooleanValue("cleared")) l.add(0, (JSONObject) o);
        return l;
    }

    private static Object republish(Backend.Call c) {
        JSONObject g = mine(c);
        if (g.getIntValue("status") != 1) throw fail("货源正在发布中");
        g.put("status", 0);
        g.put("sendBeginDate", c.body.getLong("sendBeginDate"));
        g.put("remark", c.s("remark"));
        g.put("grabs", new JSONArray());
        touch(g, true);
        return null;
    }

    private static Object top(Backend.Call c) {
        touch(open(c), true);
        return null;
    }

    private static Object close(Backend.Call c) {
        JSONObject g = open(c);
        g.put("status", 1);
        touch(g, false);
        return null;
    }

    /** Anyone may look at a cargo (drivers find it too); timestamp is its last change: publishing or closing. */
    private static Object details(Backend.Call c) {
        c.user();
        JSONObject g = cargo(c.s("cargoId"));
        if (g == null) throw fail("货源不存在");
        JSONObject d = new JSONObject();
        for (String k : new String[]{"metricType", "cargoWeight", "cargoSize", "vehicleType", "vehicleLength", "cargoFee",
                "linkman", "telephone", "remark", "publishScope", "sendBeginDate"}) d.put(k, g.get(k));
        d.put("origin", place(g, "o"));
        d.put("destination", place(g, "d"));
        d.put("cargoType", state.data.getJSONObject("goodsTypes").getString(g.getString("cargoType")));
        d.put("timestamp", g.get("modifyTime"));
        return UserApi.list(d);
    }

    private static Object drivers(Backend.Call c) {
        JSONObject g = mine(c);
        String owner = g.getString("ownerId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject grab : grabs(g)) {
            JSONObject v = FleetApi.vehicle(null, grab.getString("vehicleId")), r = new JSONObject();
            r.put("driverId", v.getString("driverMobile"));
            r.put("driverName", v.getString("driverName"));
            r.put("telephone", v.getString("driverMobile"));
            r.put("vehicleId", v.getString("vehicleId"));
            r.put("vehicleNo", v.getString("vehicleNo"));
            r.put("vehicleLength", v.getDouble("vehicleLength"));
            r.put("vehicleRatifyload", v.getDouble("vehicleRatifyLoad"));
            r.put("vehicleTypeName", state.data.getJSONObject("vehicleTypes").getString(v.getString("vehicleType")));
            r.put("vehicleSource", 1);
            r.put("driverAuthState", 0);
            r.put("vehicleAuthState", v.getIntValue("isCheckedCar"));
            int calls = 0;
            for (JSONObject l : state.callLogs)
                if (l.getString("cargoId").equals(g.getString("cargoId")) && v.getString("vehicleId").equals(l.getString("vehicleId"))) calls++;
            r.put("callCount", calls);
            OrderApi.Waybill w = waybill(owner, g.getString("cargoId"), v.getString("vehicleId"));
            r.put("orderStatus", w == null ? 0 : w.status());
            if (w != null) {
                r.put("orderId", w.id());
                r.put("orderType", w.view.getIntValue("orderType"));
            }
            rows.add(r);
        }
        c.total = rows.size();
        List<JSONObject> page = UserApi.page(rows, c.i("page", 1), c.i("rows", 10));
        return page.isEmpty() ? null : page;
    }

    private static Object saveCallLog(Backend.Call c) {
        State.User u = c.user();
        JSONObject g = cargo(c.s("cargoId"));
        if (g == null) throw fail("货源不存在");
        if (c.s("calledNumber").isEmpty()) throw fail("被叫号码不能为空");
        JSONObject l = new JSONObject();
        for (String k : new String[]{"cargoId", "calledNumber", "type", "vehicleId"}) l.put(k, c.s(k));
        l.put("callerId", u.id);
        l.put("callTime", System.currentTimeMillis());
        state.callLogs.add(l);
        return null;
    }

    /** The driver's app: the vehicle grabs an open cargo (once). */
    static void grab(String cargoId, String vehicleId) {
        JSONObject g = cargo(cargoId);
        if (g == null || g.getIntValue("status") != 0) throw new IllegalStateException("no open cargo " + cargoId);
        if (FleetApi.vehicle(null, vehicleId) == null) throw new IllegalArgumentException("no vehicle " + vehicleId);
        for (JSONObject x : grabs(g)) if (x.getString("vehicleId").equals(vehicleId)) return;
        JSONObject grab = new JSONObject();
        grab.put("vehicleId", vehicleId);
        grab.put("grabTime", System.currentTimeMillis());
        g.getJSONArray("grabs").add(grab);
    }

    // ---------------------------------------------------------------- waybills made from the driver list

    /** The latest waybill (OrderApi) the owner made from this cargo for this vehicle, or null. */
    private static OrderApi.Waybill waybill(String ownerId, String cargoId, String vehicleId) {
        OrderApi.Waybill found = null;
        for (OrderApi.Waybill w : state.waybills.values())
            if (!w.deleted && w.ownerId.equals(ownerId) && cargoId.equals(w.goodsId) && vehicleId.equals(w.vehicleId)) found = w;
        return found;
    }

    /** The goods and route of the user's cargo in a waybill's fields, for a waybill made from the driver list. */
    static JSONObject goodsAndRoute(State.User u, String cargoId) {
        JSONObject g = cargo(cargoId), w = new JSONObject();
        if (g == null || !g.getString("ownerId").equals(u.id)) throw fail("货源不存在");
        w.put("goodType", g.getString("cargoType"));
        w.put("goodName", state.data.getJSONObject("goodsTypes").getString(g.getString("cargoType")));
        boolean volume = g.getIntValue("metricType") == 2;
        w.put(volume ? "goodVolumn" : "goodWeight", String.valueOf(g.get(volume ? "cargoSize" : "cargoWeight")));
        w.put("sendRequestDate", g.getString("sendBeginDate"));
        for (String[] r : new String[][]{{"send", "o"}, {"receive", "d"}}) {
            w.put(r[0] + "ProvinceCode", g.getString(r[1] + "pc"));
            w.put(r[0] + "ProvinceName", g.getString(r[1] + "p"));
            w.put(r[0] + "CityCode", g.getString(r[1] + "cc"));
            w.put(r[0] + "CityName", g.getString(r[1] + "c"));
            w.put(r[0] + "CountyCode", g.getString(r[1] + "ac"));
            w.put(r[0] + "CountyName", g.getString(r[1] + "a"));
        }
        return w;
    }

    private GoodsApi() {
    }
}
