package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/** The stand-in's in-memory state, rebuilt from the data file on every reset. */
public final class State {

    public static final class User {
        public String id, uaaId, phone, loginName, password, pwdStrength = "", promotionCode = "";
        public String name = "", memberType = "", headImg = "", infoId;
        public String perCheckStatus = "0", comCheckStatus = "0";
        public String personName = "", mobile = "", idcardNo = "", drivingImg = "";
        public String companyName = "", address = "", linkName = "", linkMobile = "";
        public String provinceCode = "", provinceName = "", cityCode = "", cityName = "", licenseImg = "";
        public int jobStatus = 1;
        public long createTime;
        public Session session;
        public final List<JSONObject> messages = new ArrayList<>();
        public final List<JSONObject> points = new ArrayList<>();
    }

    public static final class Session {
        public String token, phoneType, appVersion, systemVersion, pnId;
        public long loginTime;
        public User user;
        /** null while live; else "logout", "replaced" or "password". */
        public String ended;
    }

    public final JSONObject data;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> lastSms = new HashMap<>();
    public final List<JSONObject> feedbacks = new ArrayList<>();
    public final List<JSONObject> positions = new ArrayList<>();
    public final List<JSONObject> statistics = new ArrayList<>();
    public final Map<String, JSONObject> pushBindings = new LinkedHashMap<>();
    public final Map<String, byte[]> images = new HashMap<>();
    public final Map<String, byte[]> apks = new HashMap<>();
    /** carloc: the vehicles (plates) whose location terminals are installed, by owner phone. */
    public final Map<String, List<String>> terminals = new HashMap<>();
    final Map<String, OrderApi.Waybill> waybills = new LinkedHashMap<>();
    /** Highway feed licenses handed out at registration, with the subscriber each was given to. */
    public final Map<String, String> highwayLicenses = new HashMap<>();
    /** Published cargo (GoodsApi) and the calls made to drivers who grabbed it. */
    public final List<JSONObject> cargo = new ArrayList<>();
    public final List<JSONObject> callLogs = new ArrayList<>();
    final FleetApi.Fleet fleet = new FleetApi.Fleet();
    public JSONObject version;
    public final OilApi.Data oil = new OilApi.Data();
    private int seq = 10000;

    State(String dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (Object o : list("banners")) {
            JSONObject b = (JSONObject) o;
            if (b.containsKey("color")) images.put(b.getString("url"), png(b.getString("color")));
        }
        for (Object o : list("oilCardTypes")) images.put(((JSONObject) o).getString("image"), png(((JSONObject) o).getString("color")));
        publish(data.getJSONObject("version"));
    }

    public JSONArray list(String key) {
        JSONArray a = data.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    String next() {
        return String.valueOf(++seq);
    }

    public User user(String phoneOrName) {
        if (phoneOrName == null) return null;
        User u = users.get(phoneOrName);
        if (u != null) return u;
        for (User x : users.values()) if (phoneOrName.equals(x.loginName)) return x;
        return null;
    }

    public User userById(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    User addUser(String phone, String passwordMd5) {
        User u = new User();
        u.id = next();
        u.uaaId = md5("uaa" + u.id + System.nanoTime());
        u.infoId = "I" + u.id;
        u.phone = phone;
        u.loginName = phone;
        u.password = passwordMd5.toLowerCase();
        u.createTime = System.currentTimeMillis();
        users.put(phone, u);
        for (Object o : list("newUserMessages")) {
            JSONObject m = (JSONObject) o;
            addMessage(u, m.getString("messageType"), m.getString("infoTitle"), m.getString("message"));
        }
        for (Object o : list("newUserPoints")) {
            JSONObject p = (JSONObject) ((JSONObject) o).clone();
            p.put("dealTime", String.valueOf(u.createTime));
            u.points.add(p);
        }
        return u;
    }

    JSONObject addMessage(User u, String messageType, String infoTitle, String message) {
        JSONObject m = new JSONObject();
        m.put("insideId", next());
        m.put("status", "1");
        m.put("messageType", messageType);
        JSONObject types = data.getJSONObject("messageTypes");
        m.put("messageTypeDesc", types == null ? "" : types.getString(messageType));
        m.put("infoTitle", infoTitle);
        m.put("message", message);
        m.put("shortMsg", message);
        m.put("sendDate", String.valueOf(System.currentTimeMillis()));
        m.put("recId", u.id);
        u.messages.add(0, m);
        return m;
    }

    JSONObject message(User u, String insideId) {
        for (JSONObject m : u.messages) if (m.getString("insideId").equals(insideId)) return m;
        return null;
    }

    Session login(User u, JSONObject body) {
        if (u.session != null) u.session.ended = "replaced";
        Session s = new Session();
        s.token = md5("token" + u.id + System.nanoTime());
        s.user = u;
        s.loginTime = System.currentTimeMillis();
        s.phoneType = body.getString("phoneType");
        s.appVersion = body.getString("appVersion");
        s.systemVersion = body.getString("systemVersion");
        s.pnId = body.getString("pnId");
        sessions.put(s.token, s);
        u.session = s;
        return s;
    }

    void endSession(User u, String why) {
        if (u.session != null) u.session.ended = why;
        u.session = null;
    }

    String publish(JSONObject v) {
        String file = "app-" + v.getString("versionCode") + ".apk";
        apks.put(file, apk(v.getString("versionCode")));
        v.put("versionUrl", Backend.BASE + "/apk/" + file);
        v.put("versionTime", String.valueOf(System.currentTimeMillis()));
        version = v;
        return v.getString("versionUrl");
    }

    String storeImage(String fileName, byte[] bytes) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = "img" + next() + (dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase());
        images.put(name, bytes);
        return name;
    }

    static String imageUrl(String name, String variant) {
        return name == null || name.isEmpty() ? null : Backend.BASE + "/photo/" + variant + name;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static byte[] png(String rgb) throws IOException {
        BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        int c = Integer.parseInt(rgb, 16);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk(String versionCode) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("versionName=" + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
