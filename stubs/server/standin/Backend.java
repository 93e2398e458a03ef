package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in: one HTTP server on 127.0.0.1:18080 that routes every path the app calls,
 * answers the app's param envelope, and gives tests their handles on the state.
 */
public final class Backend {

    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    static final String DATA = "stubs/server/standin/data.json";

    interface Handler {
        Resp handle(Req r) throws IOException;
    }

    /** An envelope operation: returns what goes into returnData (serialised unless already a String). */
    interface Op {
        Object call(Call c);
    }

    static final class Upload {
        final String name, fileName;
        final byte[] bytes;

        Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    static final class Req {
        final HttpExchange ex;
        final String path;
        final byte[] body;
        final Map<String, String> fields = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.path = ex.getRequestURI().getPath();
            this.body = body;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    static final class Resp {
        int status = 200;
        String type;
        byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp of(String type, byte[] bytes) {
            Resp r = new Resp();
            r.type = type;
            r.bytes = bytes;
            return r;
        }

        static Resp json(Object o) {
            return of("application/json;charset=UTF-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3>" + body + "</body></html>";
            return of("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }

        static Resp notFound() {
            Resp r = of("text/plain;charset=UTF-8", "404".getBytes(StandardCharsets.UTF_8));
            r.status = 404;
            return r;
        }
    }

    /** A failed operation: the envelope carries this code and message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail("E000001", message);
    }

    /** One envelope call: the envelope's head and body, the uploaded files, and the extra reply fields. */
    static final class Call {
        final Req req;
        final JSONObject head, body;
        int total;
        String serverStations;

        Call(Req req, JSONObject head, JSONObject body) {
            this.req = req;
            this.head = head == null ? new JSONObject() : head;
            this.body = body == null ? new JSONObject() : body;
        }

        String s(String key) {
            String v = body.getString(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            String v = s(key);
            return v.isEmpty() ? def : Integer.parseInt(v);
        }

        String h(String key) {
            String v = head.getString(key);
            return v == null ? "" : v;
        }

        /** The user of the head's tokenId, or E290002 when that token is not a live session. */
        State.User user() {
            State.Session s = state.sessions.get(h("tokenId"));
            if (s == null) throw new Fail("E290002", "登录已失效，请重新登录");
            if (s.ended != null)
                throw new Fail("E290002", "replaced".equals(s.ended) ? "您的账号已在其他设备登录，您已被迫下线" : "登录已失效，请重新登录");
            return s.user;
        }

        State.User userOrNull() {
            State.Session s = state.sessions.get(h("tokenId"));
            return s == null || s.ended != null ? null : s.user;
        }

        /**
         * Stores the uploaded file that body.imageClass ("key:count,key:count") assigns to key, files
         * taken in order; with no imageClass the first file. Returns the stored image's name or null.
         */
        String image(String key) {
            String imageClass = s("imageClass");
            int index = 0;
            if (!imageClass.isEmpty()) {
                index = -1;
                int at = 0;
                for (String part : imageClass.split(",")) {
                    String[] kv = part.trim().split(":");
                    int n = kv.length > 1 ? Integer.parseInt(kv[1].trim()) : 1;
                    if (kv[0].trim().equals(key) && n > 0) {
                        index = at;
                        break;
                    }
                    at += n;
                }
            }
            if (index < 0 || index >= req.files.size()) return null;
            Upload f = req.files.get(index);
            return state.storeImage(f.fileName, f.bytes);
        }
    }

    static volatile State state;
    private static HttpServer server;
    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Map<String, Handler> prefixes = new LinkedHashMap<>();

    static {
        UserApi.install();
        GoodsApi.install();
        CarlocApi.install();
        OrderApi.install();
        HighwayFeed.install();
        FleetApi.install();
        OilApi.install();
        Pages.install();
        StatsApi.install();
    }

    static void route(String path, Handler h) {
        routes.put(path, h);
    }

    static Handler routed(String path) {
        return routes.get(path);
    }

    /** Prefix routes are tried in the order they were added, after the exact routes. */
    static void routePrefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    static void envelope(String path, Op op) {
        route(path, r -> envelopeReply(r, op));
    }

    private static Resp envelopeReply(Req r, Op op) {
        JSONObject out = new JSONObject();
        try {
            String param = r.fields.get("param");
            if (param != null && param.trim().startsWith("%")) param = URLDecoder.decode(param.trim(), "UTF-8");
            JSONObject env = param == null || param.trim().isEmpty() ? new JSONObject() : JSON.parseObject(param);
            Call c = new Call(r, env.getJSONObject("head"), env.getJSONObject("body"));
            Object data = op.call(c);
            out.put("code", "0");
            out.put("message", "成功");
            if (data != null) out.put("returnData", data instanceof String ? data : JSON.toJSONString(data));
            out.put("total", c.total);
            if (c.serverStations != null) out.put("serverStations", c.serverStations);
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("message", f.getMessage());
        } catch (com.alibaba.fastjson.JSONException | NumberFormatException | IOException e) {
            out.put("code", "E000001");
            out.put("message", "请求数据格式错误");
        }
        out.put("serviceTime", System.currentTimeMillis());
        return Resp.json(out);
    }

    // ---------------------------------------------------------------- test-facing API

    /** Starts the server on 127.0.0.1:18080 (once); loads the data file if no state is there yet. */
    public static synchronized void start() {
        if (server != null) return;
        if (state == null) reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", Backend::exchange);
        server.setExecutor(Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        Broker.start();
    }

    public static synchronized void stop() {
        Broker.stop();
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** Pushes a message code (see MQTTPLTPSendCodeEnum) to the app; its push service subscribes to the user's phone. */
    public static void push(String phone, String code) {
        Broker.publish(phone, code);
    }

    /** Back to the data file's state: no users, sessions, messages, feedbacks or positions. */
    public static synchronized void reset() {
        try {
            state = new State(DATA);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last SMS code sent to this phone (any mode), or null. */
    public static synchronized String smsCode(String phone) {
        return state.lastSms.get(phone);
    }

    public static synchronized List<JSONObject> feedbacks() {
        return new ArrayList<>(state.feedbacks);
    }

    public static synchronized List<JSONObject> positions() {
        return new ArrayList<>(state.positions);
    }

    /** The usage-statistics rows the app has uploaded (Y300035), oldest first. */
    public static synchronized List<JSONObject> statistics() {
        return new ArrayList<>(state.statistics);
    }

    /** The user whose phone or login name this is, or null. */
    public static synchronized State.User user(String phone) {
        return state.user(phone);
    }

    /** Creates a user as registration would (plain password, stored as its MD5). */
    public static synchronized State.User addUser(String phone, String password) {
        return state.addUser(phone, State.md5(password));
    }

    /** The user logs in on another device (as userLogin.json with forceLogin "1"): the app's session is replaced. */
    public static synchronized void loginElsewhere(String phone, String phoneType) {
        JSONObject body = new JSONObject();
        body.put("phoneType", phoneType);
        state.login(state.user(phone), body);
    }

    /** Adds an unread message for the user; the returned object is the stored one (add fields to it). */
    public static synchronized Map<String, Object> addMessage(String phone, String messageType, String infoTitle, String message) {
        State.User u = state.user(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return state.addMessage(u, messageType, infoTitle, message);
    }

    /** The back office installs a location terminal on the user's vehicle (one of the data file's "carloc" vehicles). */
    public static synchronized void installTerminal(String phone, String vehicleNo) {
        CarlocApi.vehicle(vehicleNo);
        state.terminals.computeIfAbsent(phone, k -> new ArrayList<>()).add(vehicleNo);
    }

    /** Publishes a newer app version; returns the URL the APK is served at. */
    public static synchronized String publishVersion(String versionCode, String versionNote, boolean forced) {
        JSONObject v = new JSONObject();
        v.put("versionCode", versionCode);
        v.put("versionNote", versionNote);
        v.put("isUpdate", forced ? "1" : "0");
        return state.publish(v);
    }

    /** The user's waybills (not deleted), oldest first: copies of what the detail screens get. */
    public static synchronized List<Map<String, Object>> waybills(String phone) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (OrderApi.Waybill w : state.waybills.values())
            if (!w.deleted && w.ownerId.equals(state.user(phone).id)) l.add(new HashMap<>(w.view));
        return l;
    }

    /** The driver of the waybill's vehicle accepts it (the driver's app): it is under way. */
    public static synchronized void acceptOrder(String orderId) {
        OrderApi.accept(orderId);
    }

    /** The driver refuses the waybill (the driver's app): it is cancelled. */
    public static synchronized void refuseOrder(String orderId) {
        OrderApi.refuse(orderId);
    }

    /** The driver's app uploads a point of the waybill's track. */
    public static synchronized void trackPoint(String orderId, double lat, double lng, String proxyRoad) {
        OrderApi.trackPoint(orderId, lat, lng, proxyRoad);
    }

    /** The user's cargo (not deleted) in the order the list gives it, the head first: copies of what the stand-in keeps. */
    public static synchronized List<Map<String, Object>> cargo(String phone) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject g : state.cargo)
            if (!g.getBooleanValue("deleted") && g.getString("ownerId").equals(state.user(phone).id)) mine.add(g);
        mine.sort((a, b) -> Long.compare(b.getLongValue("rank"), a.getLongValue("rank")));
        List<Map<String, Object>> l = new ArrayList<>();
        for (JSONObject g : mine) l.add(new HashMap<>(g));
        return l;
    }

    /** A driver grabs the open cargo with a vehicle of the data file (the driver's app). */
    public static synchronized void grab(String cargoId, String vehicleId) {
        GoodsApi.grab(cargoId, vehicleId);
    }

    /** The calls the app logged to drivers who grabbed cargo. */
    public static synchronized List<Map<String, Object>> callLogs() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JSONObject c : state.callLogs) l.add(new HashMap<>(c));
        return l;
    }

    /** Adds a car to the user's fleet as the save screen does (the fields of /vehicle/save); returns its vehicleId. */
    public static synchronized String addFleetCar(String phone, Map<String, Object> car) {
        return FleetApi.save(state.user(phone), (JSONObject) JSON.toJSON(car));
    }

    /** The user's fleet cars, as the list gets them. */
    public static synchronized List<Map<String, Object>> fleet(String phone) {
        return new ArrayList<>(FleetApi.cars(state.user(phone)));
    }

    /** The driver's app answers the car's binding ("bind") or location ("position") request. */
    public static synchronized void driverReply(String vehicleId, String what, boolean agree) {
        FleetApi.driverReply(vehicleId, what, agree);
    }

    /** What the platform sent this driver's phone, oldest first: "register", "bind", "position". */
    public static synchronized List<String> driverMessages(String mobile) {
        List<String> l = new ArrayList<>();
        for (JSONObject m : state.fleet.messages) if (m.getString("mobile").equals(mobile)) l.add(m.getString("kind"));
        return l;
    }

    /** The user's call history (vehicleId, vehicleKind, time), cleared calls left out. */
    public static synchronized List<Map<String, Object>> calls(String phone) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JSONObject r : state.fleet.calls)
            if (r.getString("userId").equals(state.user(phone).id) && !r.getBooleanValue("deleted")) l.add((JSONObject) r.clone());
        return l;
    }

    /** The fleet's clock (binding invitations, the time the app gets as sysTime) moves on by whole days. */
    public static synchronized void daysPass(int days) {
        state.fleet.clockOffset += days * 86400000L;
    }

    /** The back office opens a fuel account for the user, with a balance and a pay password. */
    public static synchronized OilApi.Account openFuelAccount(String phone, double balance, String payPassword) {
        return OilApi.openAccount(state.user(phone), balance, payPassword);
    }

    /** The user's fuel account, or null. */
    public static synchronized OilApi.Account fuelAccount(String phone) {
        for (OilApi.Account a : state.oil.accounts.values()) if (a.owner.equals(state.user(phone).id)) return a;
        return null;
    }

    /** The back office issues the user a fuel card of a card type from the data file; returns it (its cardNum set). */
    public static synchronized OilApi.Card issueCard(String phone, String cardType, String vehicleNum, double balance) {
        return OilApi.newCard(state.user(phone), cardType, vehicleNum, balance);
    }

    /** The back office approves the user's card applications that wait for review; returns the issued cards. */
    public static synchronized List<OilApi.Card> approveCardApplications(String phone) {
        List<OilApi.Card> l = new ArrayList<>();
        for (OilApi.Card k : state.oil.cards) if (k.owner.equals(state.user(phone).id) && k.state == 0) l.add(OilApi.issue(k));
        return l;
    }

    /** The user's cards and card applications, oldest first. */
    public static synchronized List<OilApi.Card> fuelCards(String phone) {
        List<OilApi.Card> l = new ArrayList<>();
        for (OilApi.Card k : state.oil.cards) if (k.owner.equals(state.user(phone).id)) l.add(k);
        return l;
    }

    /** The user's charge orders and refuellings, oldest first. */
    public static synchronized List<OilApi.Trade> fuelTrades(String phone) {
        List<OilApi.Trade> l = new ArrayList<>();
        for (OilApi.Trade t : state.oil.trades) if (t.owner.equals(state.user(phone).id)) l.add(t);
        return l;
    }

    /** A station refuels with this card: the card pays litres x price and the rebate is settled. */
    public static synchronized OilApi.Trade refuel(String cardNum, String oil, double litres, double price, String place) {
        return OilApi.refuel(cardNum, oil, litres, price, place);
    }

    /** The platform gives the user a coupon: money off a top-up of at least enough, valid for days. */
    public static synchronized OilApi.Coupon addCoupon(String phone, double money, double enough, int days, String desc) {
        return OilApi.addCoupon(state.user(phone), money, enough, days, desc);
    }

    /** The user's invoice titles, oldest first. */
    public static synchronized List<Map<String, Object>> invoiceTitles(String phone) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JSONObject b : state.oil.billTitles) if (b.getString("owner").equals(state.user(phone).id)) l.add(new HashMap<>(b));
        return l;
    }

    /** The user's invoicing history (applications under review and on), newest first. */
    public static synchronized List<Map<String, Object>> invoiceHistory(String phone) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JSONObject b : state.oil.bills) if (b.getString("owner").equals(state.user(phone).id)) l.add(new HashMap<>(b));
        return l;
    }

    /** The user's fuel account top-ups (pay page and bank transfer), oldest first. */
    public static synchronized List<OilApi.Recharge> accountRecharges(String phone) {
        OilApi.Account a = fuelAccount(phone);
        List<OilApi.Recharge> l = new ArrayList<>();
        for (OilApi.Recharge r : state.oil.recharges) if (a != null && r.accountNo.equals(a.accountNo)) l.add(r);
        return l;
    }

    /** The billing service takes the payment of an account top-up on its pay page: the account is credited. */
    public static synchronized OilApi.Recharge payRecharge(String orderNo) {
        return OilApi.credit(orderNo, "一键支付");
    }

    /** The back office confirms a bank-transfer top-up against its receipt: the account is credited. */
    public static synchronized OilApi.Recharge confirmTransfer(String orderNo) {
        return OilApi.credit(orderNo, "银行转账");
    }

    /** The billing service takes the payment of a waiting order (on its pay page). */
    public static synchronized OilApi.Trade payOrder(String orderNo) {
        return OilApi.payOrder(orderNo);
    }

    // ---------------------------------------------------------------- HTTP

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            Resp resp;
            synchronized (Backend.class) {
                resp = dispatch(r);
            }
            send(ex, resp);
        } catch (Exception e) {
            e.printStackTrace();
            Resp err = Resp.of("text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            err.status = 500;
            send(ex, err);
        } finally {
            ex.close();
        }
    }

    private static Resp dispatch(Req r) throws IOException {
        Handler h = routes.get(r.path);
        if (h != null) return h.handle(r);
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (r.path.startsWith(e.getKey())) {
                Resp resp = e.getValue().handle(r);
                if (resp != null) return resp;
            }
        }
        return Resp.notFound();
    }

    private static void send(HttpExchange ex, Resp r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (Map.Entry<String, String> e : r.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(r.bytes.length));
        ex.sendResponseHeaders(r.status, head || r.bytes.length == 0 ? -1 : r.bytes.length);
        if (head || r.bytes.length == 0) return;
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.bytes);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex, ex.getRequestBody().readAllBytes());
        form(ex.getRequestURI().getRawQuery(), r.fields);
        String type = r.header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) multipart(type, r);
        else form(new String(r.body, StandardCharsets.UTF_8), r.fields);
        return r;
    }

    static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts become fields, parts with a filename become uploads. */
    private static void multipart(String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String headers = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) r.files.add(new Upload(field, file.group(1), content));
            else r.fields.put(field, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Backend() {
    }
}
