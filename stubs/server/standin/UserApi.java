package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static standin.Backend.fail;
import static standin.Backend.state;

/** Envelope operations of the user/member/message base, the push and share bases, the other-api base and the job base. */
final class UserApi {

    static final String USER = "/user", OTHER = "/other", JOB = "/job", PUSH = "/push", SHARE = "/share";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void install() {
        Backend.envelope(USER + "/noAuth/appweb/member/common/createVerificationCode.json", UserApi::sendSms);
        Backend.envelope(USER + "/appweb/member/member/userCheck.json", UserApi::userCheck);
        Backend.envelope(USER + "/noAuth/appweb/member/register/userRegisterInfo.json", UserApi::register);
        Backend.envelope(USER + "/noAuth/appweb/member/login/userLogin.json", UserApi::login);
        Backend.envelope(USER + "/noAuth/appweb/member/login/userLogout.json", UserApi::logout);
        Backend.envelope(USER + "/appweb/member/member/userForGetPwd.json", UserApi::resetPassword);
        Backend.envelope(USER + "/appweb/member/member/userInfoAuth.json", UserApi::authenticate);
        Backend.envelope(USER + "/appweb/member/member/verifyCompanyName.json", UserApi::verifyCompanyName);
        Backend.envelope(USER + "/appweb/member/member/userInfoDetail.json", c -> list(memberInfo(c.user())));
        Backend.envelope(USER + "/appweb/member/member/modifyUserInfo.json", UserApi::modifyUserInfo);
        Backend.envelope(USER + "/appweb/member/member/userModifyPwd.json", UserApi::modifyPassword);
        Backend.envelope(USER + "/appweb/member/point/userQueryPoint.json", UserApi::points);
        Backend.envelope(USER + "/appweb/member/advice/suggestAdvice.json", UserApi::feedback);
        // The app's path holds a space; sent raw, the request line ends the path right before it.
        Backend.envelope(USER + "/appweb/member/message/messageInsideList_v1.json", UserApi::messages);
        Backend.envelope(USER + "/appweb/member/message/", UserApi::messages);
        Backend.envelope(USER + "/appweb/member/message/messageInsideDel.json", UserApi::deleteMessage);
        Backend.envelope(USER + "/appweb/member/message/messageInsideInfo.json", c -> list(message(c, c.s("id"))));
        Backend.envelope(USER + "/appweb/member/message/messageInsideUpdateStatus.json", UserApi::readMessage);
        Backend.envelope(USER + "/appweb/member/message/messageInsideList4Yyzc.json", UserApi::alertMessages);
        Backend.envelope(USER + "/appweb/member/message/positionLocation.json", UserApi::replyInvitation);
        Backend.envelope(USER + "/noAuth/appweb/member/location/uploadLocation.json", UserApi::uploadLocation);
        Backend.envelope(PUSH + "/pushWebsite/push/savePushInfo", UserApi::savePushInfo);
        Backend.envelope(SHARE + "/weibo/news/Index/shareData.json", UserApi::shareData);
        Backend.envelope(OTHER + "/weather/weatherApi/weatherForecast", UserApi::weather);
        Backend.envelope(OTHER + "/bannerImg/bannerImgApi/bannerImgType", UserApi::banners);
        Backend.envelope(OTHER + "/version/versionApi/queryUpdateInfoByVersion", UserApi::version);
        Backend.envelope(OTHER + "/stations/stationsApi/queryCollectServerStation", UserApi::stations);
        Backend.envelope(OTHER + "/logistics/logisticsApi/queryLogistics", c -> state.list("logistics"));
        Backend.envelope(JOB + "/jobStatus/getStatus", c -> list(jobStatus(c.user())));
        Backend.envelope(JOB + "/jobStatus/updateStatus", UserApi::updateJobStatus);
    }

    static List<JSONObject> list(JSONObject o) {
        List<JSONObject> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // ---------------------------------------------------------------- account

    private static Object sendSms(Backend.Call c) {
        String phone = c.s("phone"), mode = c.s("modeCode");
        if (phone.isEmpty()) throw fail("手机号码不能为空");
        boolean exists = state.user(phone) != null;
        if ("10000".equals(mode) && exists) throw fail("该手机号码已注册");
        if ("10002".equals(mode) && !exists) throw fail("该手机号码未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.smsCodes.put(phone + "|" + mode, code);
        state.lastSms.put(phone, code);
        return null;
    }

    private static void checkSms(String phone, String mode, String code) {
        String sent = state.smsCodes.get(phone + "|" + mode);
        if (sent == null) throw fail("请先获取短信验证码");
        if (!sent.equals(code)) throw fail("短信验证码错误");
        state.smsCodes.remove(phone + "|" + mode);
    }

    private static Object userCheck(Backend.Call c) {
        String name = c.s("loginName").isEmpty() ? c.s("phone") : c.s("loginName");
        State.User u = state.user(name);
        JSONObject o = new JSONObject();
        o.put("isExist", u == null ? "0" : "1");
        o.put("remark", u == null ? "该手机号码未注册" : "该手机号码已注册");
        if (u != null) o.put("id", u.id);
        return list(o);
    }

    private static Object register(Backend.Call c) {
        String phone = c.s("phone");
        if (state.user(phone) != null) throw fail("该手机号码已注册");
        if (c.s("userPwd").isEmpty()) throw fail("密码不能为空");
        checkSms(phone, "10000", c.s("verificationCode"));
        State.User u = state.addUser(phone, State.md5(c.s("userPwd")));
        u.pwdStrength = c.s("pwdStrength");
        u.promotionCode = c.s("promotionCode");
        JSONObject o = new JSONObject();
        o.put("id", u.id);
        o.put("phone", u.phone);
        o.put("loginName", u.loginName);
        return list(o);
    }

    private static Object login(Backend.Call c) {
        State.User u = state.user(c.s("userName"));
        if (u == null) throw fail("账号不存在");
        if (!c.s("userPwd").equalsIgnoreCase(u.password)) throw fail("用户名或密码错误");
        if (u.session != null && !"1".equals(c.s("forceLogin"))) {
            State.Session s = u.session;
            JSONObject o = new JSONObject();
            o.put("loginStatus", "1");
            o.put("loginMsg", "您的账号已于" + State.time(s.loginTime, "MM月dd日 HH:mm") + "在"
                    + (s.phoneType == null || s.phoneType.isEmpty() ? "其他设备" : s.phoneType)
                    + "上登录，继续登录将使该设备下线，是否继续？");
            return list(o);
        }
        long last = u.session == null ? 0 : u.session.loginTime;
        State.Session s = state.login(u, c.body);
        JSONObject o = new JSONObject();
        o.put("id", u.id);
        o.put("uaaId", u.uaaId);
        o.put("tokenId", s.token);
        o.put("phone", u.phone);
        o.put("loginName", u.loginName);
        o.put("name", u.name);
        o.put("userType", "2");
        o.put("status", "1");
        o.put("memberType", u.memberType);
        o.put("perCheckStatus", u.perCheckStatus);
        o.put("comCheckStatus", u.comCheckStatus);
        o.put("headPicId", u.headImg);
        o.put("totalScore", totalScore(u));
        o.put("uploadPositionTime", state.data.getString("uploadPositionTime"));
        o.put("messageUnreadCount", String.valueOf(u.messages.stream().filter(m -> "1".equals(m.getString("status"))).count()));
        o.put("lastLoginTime", last == 0 ? "" : State.time(last, "yyyy-MM-dd HH:mm:ss"));
        o.put("loginStatus", "0");
        o.put("loginMsg", "登录成功");
        return list(o);
    }

    private static Object logout(Backend.Call c) {
        String token = c.s("tokenId").isEmpty() ? c.h("tokenId") : c.s("tokenId");
        State.Session s = state.sessions.get(token);
        if (s != null && s.ended == null) state.endSession(s.user, "logout");
        return null;
    }

    private static Object resetPassword(Backend.Call c) {
        String phone = c.s("phone").isEmpty() ? c.s("loginName") : c.s("phone");
        State.User u = state.user(phone);
        if (u == null) throw fail("该手机号码未注册");
        if (c.s("newPwd").isEmpty()) throw fail("密码不能为空");
        checkSms(phone, "10002", c.s("verificationCode"));
        u.password = c.s("newPwd").toLowerCase();
        u.pwdStrength = c.s("pwdStrength");
        state.endSession(u, "password");
        return null;
    }

    private static Object modifyPassword(Backend.Call c) {
        State.User u = c.user();
        if (!c.s("oldPassword").equalsIgnoreCase(u.password)) throw fail("原密码错误");
        if (c.s("newPassword").isEmpty()) throw fail("新密码不能为空");
        u.password = c.s("newPassword").toLowerCase();
        u.pwdStrength = c.s("pwdStrength");
        state.endSession(u, "password");
        return null;
    }

    // ---------------------------------------------------------------- member

    static JSONObject memberInfo(State.User u) {
        JSONObject o = new JSONObject();
        o.put("infoId", u.infoId);
        o.put("name", u.name);
        o.put("loginName", u.loginName);
        o.put("mobile", u.mobile.isEmpty() ? u.phone : u.mobile);
        o.put("headImgUrl", State.imageUrl(u.headImg, "min_"));
        o.put("memberType", u.memberType);
        o.put("perCheckStatus", u.perCheckStatus);
        o.put("comCheckStatus", u.comCheckStatus);
        o.put("personName", u.personName);
        o.put("idcardNo", u.idcardNo);
        o.put("drivingImgUrl", State.imageUrl(u.drivingImg, "min_"));
        o.put("companyName", u.companyName);
        o.put("provinceName", u.provinceName);
        o.put("cityName", u.cityName);
        o.put("address", u.address);
        o.put("linkName", u.linkName);
        o.put("linkMobile", u.linkMobile);
        o.put("licenseImgUrl", State.imageUrl(u.licenseImg, "min_"));
        o.put("status", "1");
        return o;
    }

    private static Object authenticate(Backend.Call c) {
        State.User u = c.user();
        if ("1".equals(c.s("memberType"))) {
            u.companyName = c.s("companyName");
            u.address = c.s("address");
            u.linkName = c.s("linkName");
            u.linkMobile = c.s("linkMobile");
            u.provinceCode = c.s("provinceCode");
            u.provinceName = c.s("provinceName");
            u.cityCode = c.s("cityCode");
            u.cityName = c.s("cityName");
            String img = c.image("licenseId");
            if (img != null) u.licenseImg = img;
            u.comCheckStatus = "2";
        } else {
            u.personName = c.s("personName");
            u.mobile = c.s("mobile");
            u.idcardNo = c.s("idcardNo");
            String img = c.image("drivingId");
            if (img != null) u.drivingImg = img;
            u.perCheckStatus = "2";
        }
        u.memberType = "1".equals(c.s("memberType")) ? "1" : "2";
        return null;
    }

    private static Object verifyCompanyName(Backend.Call c) {
        State.User me = c.user();
        String name = c.s("companyName");
        for (State.User u : state.users.values()) {
            if (u != me && name.equals(u.companyName) && ("1".equals(u.comCheckStatus) || "2".equals(u.comCheckStatus)))
                throw fail("该企业名称已被认证");
        }
        return null;
    }

    private static Object modifyUserInfo(Backend.Call c) {
        State.User u = c.user();
        if (c.body.containsKey("name")) u.name = c.s("name");
        if (!c.s("memberType").isEmpty()) u.memberType = c.s("memberType");
        String img = c.image("headPicId");
        if (img != null) u.headImg = img;
        return null;
    }

    static long totalScore(State.User u) {
        long sum = 0;
        for (JSONObject p : u.points) sum += ("-".equals(p.getString("side")) ? -1 : 1) * Long.parseLong(p.getString("deltaValue"));
        return sum;
    }

    private static Object points(Backend.Call c) {
        State.User u = c.user();
        List<JSONObject> all = new ArrayList<>(u.points);
        all.sort((a, b) -> Long.compare(Long.parseLong(b.getString("dealTime")), Long.parseLong(a.getString("dealTime"))));
        JSONObject o = new JSONObject();
        o.put("totalScore", String.valueOf(totalScore(u)));
        o.put("totalNum", all.size());
        o.put("list", "1".equals(c.s("isIncludeDetail")) ? page(all, c.i("page", 1), c.i("pageSize", 20)) : new ArrayList<>());
        c.total = all.size();
        return list(o);
    }

    private static Object feedback(Backend.Call c) {
        JSONObject f = (JSONObject) c.body.clone();
        f.remove("OPERATION_CODE");
        State.User u = c.userOrNull();
        if (u != null && f.getString("userId") == null) f.put("userId", u.id);
        f.put("receivedTime", System.currentTimeMillis());
        state.feedbacks.add(f);
        return null;
    }

    // ---------------------------------------------------------------- messages

    private static JSONObject message(Backend.Call c, String id) {
        JSONObject m = state.message(c.user(), id);
        if (m == null) throw fail("消息不存在");
        return m;
    }

    private static Object messages(Backend.Call c) {
        State.User u = c.user();
        c.total = u.messages.size();
        return page(u.messages, c.i("page", 1), c.i("pageSize", 10));
    }

    private static Object deleteMessage(Backend.Call c) {
        c.user().messages.remove(message(c, c.s("id")));
        return null;
    }

    private static Object readMessage(Backend.Call c) {
        JSONObject m = state.message(c.user(), c.s("id"));
        if (m != null) m.put("status", "2");
        JSONObject o = new JSONObject();
        o.put("updateStatus", m == null ? "0" : "1");
        o.put("messageInsideId", c.s("id"));
        return list(o);
    }

    private static Object alertMessages(Backend.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : c.user().messages) {
            String alert = m.getString("alertType");
            if ("1".equals(m.getString("status")) && alert != null && !alert.isEmpty()) out.add(m);
        }
        Collections.reverse(out);
        return out;
    }

    private static Object replyInvitation(Backend.Call c) {
        JSONObject m = message(c, c.s("messageId"));
        m.put("isReply", c.s("bindStatus"));
        return null;
    }

    private static Object shareData(Backend.Call c) {
        String feed = c.s("feed_id");
        for (State.User u : state.users.values()) {
            for (JSONObject m : u.messages) {
                if (!feed.isEmpty() && feed.equals(m.getString("infoCode"))) {
                    JSONObject o = new JSONObject();
                    o.put("shareUrl", m.getString("infoForwardUrl"));
                    o.put("shortShareUrl", m.getString("infoForwardUrl"));
                    o.put("shareImgWx", m.getString("infoImgUrl"));
                    o.put("shareTitleWx", m.getString("infoTitle"));
                    o.put("shareDescWx", m.getString("shortMsg"));
                    return o;
                }
            }
        }
        throw fail("分享内容不存在");
    }

    // ---------------------------------------------------------------- device

    private static Object uploadLocation(Backend.Call c) {
        JSONObject p = new JSONObject();
        p.put("lat", c.s("lat"));
        p.put("lon", c.s("lon"));
        p.put("imei", c.s("imei"));
        State.User u = c.userOrNull();
        p.put("userId", u == null ? c.h("userId") : u.id);
        p.put("time", System.currentTimeMillis());
        state.positions.add(p);
        return null;
    }

    private static Object savePushInfo(Backend.Call c) {
        JSONObject b = new JSONObject();
        for (String k : new String[]{"appStatus", "deviceId", "pnId", "mobileNumber"}) b.put(k, c.s(k));
        state.pushBindings.put(c.s("deviceId").isEmpty() ? c.s("pnId") : c.s("deviceId"), b);
        return null;
    }

    // ---------------------------------------------------------------- other api

    /** cityName is "city@district" for the four municipalities, else "province@city": the first part naming a known city wins. */
    private static Object weather(Backend.Call c) {
        List<Object> out = new ArrayList<>();
        for (String city : c.s("cityName").split("@")) {
            for (Object o : state.list("weather")) {
                String name = ((JSONObject) o).getString("cityName");
                if (out.isEmpty() && (city.equals(name) || city.equals(name + "市"))) out.add(o);
            }
        }
        return out;
    }

    private static Object banners(Backend.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : state.list("banners")) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            if (!c.s("imageType").isEmpty() && !c.s("imageType").equals(b.getString("imageType"))) continue;
            b.remove("color");
            if (!b.getString("url").startsWith("http:")) b.put("imageUrl", Backend.BASE + "/photo/");
            out.add(b);
        }
        return out;
    }

    private static Object version(Backend.Call c) {
        String mine = c.s("versionCode");
        if (newer(state.version.getString("versionCode"), mine)) return list(state.version);
        JSONObject o = new JSONObject();
        o.put("versionCode", mine);
        o.put("versionUrl", "");
        o.put("isUpdate", "0");
        o.put("versionNote", "");
        return list(o);
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0, q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static Object stations(Backend.Call c) {
        JSONArray s = state.list("stations");
        c.serverStations = s.toJSONString();
        c.total = s.size();
        return null;
    }

    // ---------------------------------------------------------------- job

    private static JSONObject jobStatus(State.User u) {
        JSONObject o = new JSONObject();
        o.put("jobStatus", u.jobStatus);
        o.put("userId", u.id);
        return o;
    }

    private static Object updateJobStatus(Backend.Call c) {
        State.User u = c.user();
        u.jobStatus = c.i("jobStatus", u.jobStatus);
        return list(jobStatus(u));
    }

    private UserApi() {
    }
}
