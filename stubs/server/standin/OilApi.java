package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static standin.Backend.state;

/**
 * The oil and pay services: the servCode envelope {head: {servCode ...}, body, sign} POSTed as the form field
 * (or multipart part) "param" to /oil/service and /pay/service; replies {head: {result, errorCode,
 * errorMessage}, body: "json text"}. Fuel cards, card applications, mail addresses, charge orders and
 * trades, the fuel account (its pay password, security questions, bill and top-ups), coupons, rebates,
 * invoice titles and applications, all kept in State.oil.
 */
public final class OilApi {

    static final String KICK_OUT = "E000013:获取用户登录信息异常";

    public static final class Card {
        public String id, owner, cardNum = "", cardType, vehicleNum, telNum, failure = "", licenceImg;
        public int state;
        public double balance;
        public long created;
        public final Map<String, String> address = new HashMap<>();
    }

    /** A charge order (type "1", several cards) or a refuelling (type "0", one card). */
    public static final class Trade {
        public String id, orderNo, owner, type, payMode = "", ticketId, place = "", oil = "";
        /** 0 processing, 1 done, 2 closed, 3 waiting for payment. */
        public int state;
        public double money, toPay, litres, price, balanceAfter;
        public long time;
        public final Map<String, Double> cards = new java.util.LinkedHashMap<>();
    }

    public static final class Account {
        public String accountNo, owner, mobile, payMd5;
        public double balance, income, expense;
        public final List<Map<String, Object>> ledger = new ArrayList<>();
        /** Security question code -> answer; the tickets of passed security checks -> "password", "sms" or "question". */
        public final Map<String, String> questions = new java.util.LinkedHashMap<>(), tickets = new HashMap<>();
    }

    /** A top-up of the fuel account, "一键支付" on the pay page or "银行转账"; the account is credited once paid or confirmed. */
    public static final class Recharge {
        public String orderNo, accountNo, channel, payerName = "", payAccount = "", payee = "", payTime = "", voucher;
        public double amount;
        public long time;
        public boolean credited;
    }

    public static final class Coupon {
        public String id, owner, desc;
        public double money, enough;
        public long begin, end;
        /** "0" usable, "1" used. */
        public String status = "0";
    }

    /** State.oil: everything the oil and pay services keep. */
    public static final class Data {
        public final List<Card> cards = new ArrayList<>();
        public final List<Trade> trades = new ArrayList<>();
        public final Map<String, Account> accounts = new HashMap<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Recharge> recharges = new ArrayList<>();
        public final List<JSONObject> addresses = new ArrayList<>(), rebates = new ArrayList<>(), billTitles = new ArrayList<>(),
                bills = new ArrayList<>();
    }

    interface Op {
        Object call(Backend.Call c);
    }

    private static final Map<String, Op> OPS = new HashMap<>();

    static void install() {
        Backend.route("/oil/service", OilApi::reply);
        Backend.route("/pay/service", OilApi::reply);
        Backend.route("/pay/yeepay", OilApi::yeepayPage);
        Backend.route("/oil/pages/mall.html", OilApi::mall);
        OPS.put("Y300000", c -> url(c.s("key")));
        OPS.put("Y300001", OilApi::mainInfo);
        OPS.put("Y300003", OilApi::cardList);
        OPS.put("Y300004", OilApi::cardDetail);
        OPS.put("Y300005", OilApi::cardTrades);
        OPS.put("Y300006", OilApi::apply);
        OPS.put("Y300007", c -> paged(state.list("oilCardTypes"), c));
        OPS.put("Y300008", c -> paged(state.list("oilCardDepts"), c));
        OPS.put("Y300011", OilApi::createOrder);
        OPS.put("Y300013", OilApi::goldCoins);
        OPS.put("Y300014", OilApi::oldTradeList);
        OPS.put("Y300015", OilApi::tradeDetail);
        OPS.put("Y300019", c -> wrap("list", state.list("plateColors")));
        OPS.put("Y300020", OilApi::addBillTitle);
        OPS.put("Y300022", c -> wrap("list", mine(data().billTitles, user(c))));
        OPS.put("Y300023", c -> remove(data().billTitles, user(c), c.s("id")));
        OPS.put("Y300027", c -> paged(mine(data().bills, user(c)), c));
        OPS.put("Y300028", OilApi::saveAddress);
        OPS.put("Y300030", c -> remove(data().addresses, user(c), c.s("id")));
        OPS.put("Y300031", c -> wrap("list", mine(data().addresses, user(c))));
        OPS.put("Y300034", OilApi::applyInvoice);
        OPS.put("Y900003", c -> wrap("limitMoney", money(invoiceLimit(user(c)))));
        OPS.put("Y900004", OilApi::rebates);
        OPS.put("Y900005", OilApi::statistics);
        OPS.put("Y900006", OilApi::cardStatistics);
        OPS.put("Y900007", OilApi::coupons);
        OPS.put("Y900008", c -> {
            JSONObject o = new JSONObject();
            o.put("couponCount", String.valueOf(usableCoupons(user(c), c.s("amount")).size()));
            return o;
        });
        OPS.put("Y900009", OilApi::cancelOrder);
        OPS.put("Y900010", OilApi::orderCards);
        OPS.put("Y900011", OilApi::orderInfo);
        OPS.put("Y900012", OilApi::tradeList);
        OPS.put("Z000001", OilApi::modifyPayPassword);
        OPS.put("Z000002", OilApi::setPayPassword);
        OPS.put("Z000005", OilApi::yeepayUrl);
        OPS.put("Z000006", c -> accountInfo(user(c)));
        OPS.put("Z000007", OilApi::bankTransfer);
        OPS.put("Z000008", OilApi::sendSms);
        OPS.put("Z000009", OilApi::bill);
        OPS.put("Z000010", OilApi::billEntry);
        OPS.put("Z000011", OilApi::rechargeUrl);
        OPS.put("Z000012", OilApi::changeMobile);
        OPS.put("Z000013", c -> setQuestions(c, false));
        OPS.put("Z000014", c -> setQuestions(c, true));
        OPS.put("Z000016", c -> questions(account(c, c.s("accountNo")).questions.keySet()));
        OPS.put("Z000017", OilApi::securityCheck);
        OPS.put("Z000018", OilApi::resetPayPassword);
        OPS.put("Z000019", c -> questions(null));
        OPS.put("Z000020", c -> paged(state.list("payeeAccounts"), c));
        OPS.put("Z000021", OilApi::payFromAccount);
    }

    static Data data() {
        return state.oil;
    }

    // ---------------------------------------------------------------- envelope

    private static Backend.Resp reply(Backend.Req r) throws IOException {
        JSONObject head = new JSONObject(), out = new JSONObject();
        try {
            String param = r.fields.get("param");
            if (param != null && param.trim().startsWith("%")) param = URLDecoder.decode(param.trim(), "UTF-8");
            JSONObject env = JSON.parseObject(param);
            Op op = OPS.get(env.getJSONObject("head").getString("servCode"));
            if (op == null) throw Backend.fail("未知的服务");
            Object body = op.call(new Backend.Call(r, env.getJSONObject("head"), env.getJSONObject("body")));
            head.put("result", "0");
            out.put("body", body == null ? "{}" : JSON.toJSONString(body));
        } catch (Backend.Fail f) {
            head.put("result", "1");
            head.put("errorCode", f.code);
            head.put("errorMessage", f.getMessage());
        } catch (RuntimeException e) {
            head.put("result", "1");
            head.put("errorCode", "E000001");
            head.put("errorMessage", "请求数据格式错误");
        }
        out.put("head", head);
        return Backend.Resp.json(out);
    }

    /** The user of body.tokenId; a token that is not a live session is the E000013 kick-out. */
    static State.User user(Backend.Call c) {
        State.Session s = state.sessions.get(c.s("tokenId"));
        if (s == null || s.ended != null) throw new Backend.Fail("E000013", KICK_OUT);
        return s.user;
    }

    private static JSONObject wrap(String key, Object list) {
        JSONObject o = new JSONObject();
        o.put(key, list);
        return o;
    }

    private static JSONObject paged(List<?> all, Backend.Call c) {
        JSONObject o = wrap("list", c.i("pageSize", 0) <= 0 ? all : UserApi.page(all, c.i("page", 1), c.i("pageSize", 0)));
        o.put("totalNum", all.size());
        return o;
    }

    private static List<JSONObject> mine(List<JSONObject> all, State.User u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : all) if (u.id.equals(o.getString("owner"))) l.add(o);
        return l;
    }

    private static Object remove(List<JSONObject> all, State.User u, String id) {
        if (!all.removeIf(o -> u.id.equals(o.getString("owner")) && id.equals(o.getString("id"))))
            throw Backend.fail("记录不存在");
        return null;
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static double num(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static JSONObject url(String key) {
        String path = state.data.getJSONObject("oilPageKeys").getString(key);
        if (path == null) throw Backend.fail("未配置的页面");
        return wrap("url", Backend.BASE + path);
    }

    // ---------------------------------------------------------------- cards

    private static List<Card> cards(State.User u, Predicate<Card> p) {
        List<Card> l = new ArrayList<>();
        for (int i = data().cards.size() - 1; i >= 0; i--) {
            Card k = data().cards.get(i);
            if (k.owner.equals(u.id) && p.test(k)) l.add(k);
        }
        return l;
    }

    private static Card card(State.User u, String id) {
        for (Card k : data().cards) if (k.owner.equals(u.id) && (k.id.equals(id) || k.cardNum.equals(id))) return k;
        throw Backend.fail("油卡不存在");
    }

    private static JSONObject cardType(String type) {
        for (Object o : state.list("oilCardTypes")) if (type.equals(((JSONObject) o).getString("cardType"))) return (JSONObject) o;
        return null;
    }

    private static String logo(Card k) {
        JSONObject t = cardType(k.cardType);
        return t == null ? "" : t.getString("logo");
    }

    private static Object mainInfo(Backend.Call c) {
        State.User u = c.s("tokenId").isEmpty() ? null : user(c);
        JSONObject o = new JSONObject();
        double balance = 0, oil = 0, rebate = 0;
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        if (u != null) {
            for (Card k : cards(u, k -> k.state == 1)) balance += k.balance;
            for (Trade t : trades(u, t -> "0".equals(t.type) && inMonth(t.time, last.getTimeInMillis()))) oil += t.money;
            for (JSONObject r : mine(data().rebates, u)) rebate += r.getDoubleValue("money");
        }
        o.put("cardCount", u == null ? 0 : cards(u, k -> true).size());
        o.put("cardBalance", money(balance));
        o.put("lastMonthOilingY", money(oil));
        o.put("totalBackCoinCount", money(rebate));
        o.put("coinIntroduceUrl", url("COIN_INTRODUCE_URL").getString("url"));
        return o;
    }

    /** applyType "1": issued cards only; otherwise every card and application. queryKey: part of a card or plate number. */
    private static Object cardList(Backend.Call c) {
        String key = c.s("queryKey");
        List<JSONObject> l = new ArrayList<>();
        for (Card k : cards(user(c), k -> (!"1".equals(c.s("applyType")) || k.state == 1)
                && (key.isEmpty() || k.cardNum.contains(key) || k.vehicleNum.contains(key)))) {
            JSONObject o = new JSONObject();
            o.put("id", k.id);
            o.put("cardNum", k.cardNum);
            o.put("cardState", k.state);
            o.put("cardImg", logo(k));
            o.put("balance", k.balance);
            o.put("vehicleNum", k.vehicleNum);
            o.put("createCardTime", String.valueOf(k.created));
            o.put("failureDetails", k.failure);
            l.add(o);
        }
        return paged(l, c);
    }

    private static Object cardDetail(Backend.Call c) {
        State.User u = user(c);
        Card k = card(u, c.s("cardId"));
        double oil = 0, recharged = 0;
        for (Trade t : trades(u, t -> t.cards.containsKey(k.id))) {
            if ("0".equals(t.type)) oil += t.money;
            else if (t.state == 0 || t.state == 1) recharged += t.cards.get(k.id);
        }
        JSONObject o = new JSONObject();
        o.put("cardNum", k.cardNum);
        o.put("cardType", cardType(k.cardType).getString("cardName"));
        o.put("cardState", k.state == 1 ? "正常" : k.state == 0 ? "审核中" : "办理失败");
        o.put("balance", money(k.balance));
        o.put("telNum", k.telNum);
        o.put("vehicleNum", k.vehicleNum);
        o.put("totalOilingY", money(oil));
        o.put("totalRecharge", money(recharged));
        return o;
    }

    private static Object cardTrades(Backend.Call c) {
        State.User u = user(c);
        Card k = card(u, c.s("cardId"));
        List<JSONObject> l = new ArrayList<>();
        for (Trade t : trades(u, t -> t.cards.containsKey(k.id) && t.state != 3)) {
            JSONObject o = new JSONObject();
            o.put("tradeId", t.id);
            o.put("tradeTime", t.time);
            o.put("tradeType", "0".equals(t.type) ? "IC-GAS" : "IC-RECHARGE");
            o.put("oilCost", money(t.cards.get(k.id)));
            o.put("rechargeState", t.state == 2 ? 2 : t.state == 0 ? 0 : 1);
            o.put("rechargeStateMsg", stateText(t.state));
            o.put("cardTypeURL", logo(k));
            l.add(o);
        }
        return paged(l, c);
    }

    /** Y300006, multipart: the application waits for review (state 0) until the back office decides. */
    private static Object apply(Backend.Call c) {
        State.User u = user(c);
        if (cardType(c.s("cardType")) == null) throw Backend.fail("请选择油卡类型");
        if (c.s("receivePerson").isEmpty() || c.s("address").isEmpty()) throw Backend.fail("请选择邮寄地址");
        String img = c.image("vehicleLicense");
        if (img == null) throw Backend.fail("请上传行驶证照片");
        Card k = new Card();
        k.id = state.next();
        k.owner = u.id;
        k.cardType = c.s("cardType");
        k.vehicleNum = c.s("vehicleNum");
        k.telNum = c.s("telNum");
        k.licenceImg = img;
        k.created = System.currentTimeMillis();
        for (String f : new String[]{"receivePerson", "receiverPhoneNum", "province", "city", "county", "address", "post", "recommendPhone"})
            k.address.put(f, c.s(f));
        data().cards.add(k);
        return null;
    }

    // ---------------------------------------------------------------- trades

    private static List<Trade> trades(State.User u, Predicate<Trade> p) {
        List<Trade> l = new ArrayList<>();
        for (int i = data().trades.size() - 1; i >= 0; i--) {
            Trade t = data().trades.get(i);
            if (t.owner.equals(u.id) && p.test(t)) l.add(t);
        }
        return l;
    }

    private static Trade trade(State.User u, String idOrOrderNo) {
        for (Trade t : data().trades)
            if (t.owner.equals(u.id) && (t.id.equals(idOrOrderNo) || idOrOrderNo.equals(t.orderNo))) return t;
        throw Backend.fail("交易不存在");
    }

    static String stateText(int s) {
        return s == 0 ? "处理中" : s == 1 ? "交易成功" : s == 2 ? "交易关闭" : "待支付";
    }

    private static boolean inMonth(long time, long month) {
        Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
        a.setTimeInMillis(time);
        b.setTimeInMillis(month);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private static String cardNums(Trade t) {
        StringBuilder sb = new StringBuilder();
        for (String id : t.cards.keySet()) {
            for (Card k : data().cards) if (k.id.equals(id)) sb.append(sb.length() == 0 ? "" : ",").append(k.cardNum);
        }
        return sb.toString();
    }

    private static Card firstCard(Trade t) {
        String id = t.cards.keySet().iterator().next();
        for (Card k : data().cards) if (k.id.equals(id)) return k;
        return null;
    }

    /** Y300011: a charge order for the given cards, waiting for payment (or in process when a coupon covers it all). */
    private static Object createOrder(Backend.Call c) {
        State.User u = user(c);
        JSONArray details = c.body.getJSONArray("rechargeApplyDetails");
        if (details == null || details.isEmpty()) throw Backend.fail("请选择油卡");
        Trade t = new Trade();
        for (Object o : details) {
            JSONObject d = (JSONObject) o;
            Card k = card(u, d.getString("cardId"));
            if (k.state != 1) throw Backend.fail("油卡" + k.cardNum + "不能充值");
            double m = d.getDoubleValue("money");
            if (m <= 0 || m > 950000) throw Backend.fail("充值金额须大于0且不超过950000元");
            t.cards.put(k.id, m);
            t.money += m;
        }
        if (Math.abs(t.money - num(c.s("totalMoney"))) > 0.005) throw Backend.fail("充值金额有误");
        t.toPay = t.money;
        if (!c.s("ticketId").isEmpty()) {
            Coupon cp = coupon(u, c.s("ticketId"));
            if (!usable(cp, t.money)) throw Backend.fail("优惠券不可用");
            t.ticketId = cp.id;
            t.toPay = Math.max(0, t.money - cp.money);
        }
        if (Math.abs(t.toPay - num(c.s("money"))) > 0.005) throw Backend.fail("支付金额有误");
        t.id = UUID.randomUUID().toString();
        t.orderNo = "CZ" + State.time(System.currentTimeMillis(), "yyyyMMdd") + state.next();
        t.owner = u.id;
        t.type = "1";
        t.time = System.currentTimeMillis();
        t.state = 3;
        data().trades.add(t);
        if (t.toPay == 0) paid(t, "优惠券抵扣");
        return wrap("msg", t.orderNo);
    }

    /** The order is paid: it goes to the staff (in process) and its coupon is spent. */
    static void paid(Trade t, String payMode) {
        t.state = 0;
        t.payMode = payMode;
        if (t.ticketId != null) for (Coupon cp : data().coupons) if (cp.id.equals(t.ticketId)) cp.status = "1";
    }

    private static JSONObject dealInfo(Trade t) {
        Card k = firstCard(t);
        JSONObject o = new JSONObject();
        o.put("tradeID", t.id);
        o.put("tradeType", t.type);
        o.put("payMode", t.payMode);
        o.put("cardNum", cardNums(t));
        o.put("tradeMoney", t.money);
        o.put("tradeState", t.state);
        o.put("vehicleNo", k == null ? "" : k.vehicleNum);
        o.put("resultMsg", stateText(t.state));
        o.put("tradeTime", String.valueOf(t.time));
        o.put("cardImg", k == null ? "" : logo(k));
        return o;
    }

    private static JSONObject dealList(List<Trade> l, Backend.Call c) {
        List<JSONObject> rows = new ArrayList<>();
        double total = 0;
        for (Trade t : l) {
            rows.add(dealInfo(t));
            total += t.money;
        }
        JSONObject o = paged(rows, c);
        o.put("total", total);
        return o;
    }

    /** Y900012: type 0 refuelling / 1 charges; rechargeState "2" only the ones still in progress; cardNum one card's. */
    private static Object tradeList(Backend.Call c) {
        String type = c.s("type"), card = c.s("cardNum");
        boolean open = "2".equals(c.s("rechargeState"));
        return dealList(trades(user(c), t -> t.type.equals(type) && (!open || t.state == 0 || t.state == 3)
                && (card.isEmpty() || cardNums(t).contains(card))), c);
    }

    /** Y300014 (old list): type "Charge"/"Oil", timeType 1, 2, 3 = the last one, three or twelve months. */
    private static Object oldTradeList(Backend.Call c) {
        String type = "Oil".equals(c.s("type")) || "0".equals(c.s("type")) ? "0" : "1";
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -new int[]{1, 1, 3, 12}[Math.min(3, c.i("timeType", 1))]);
        JSONObject o = dealList(trades(user(c), t -> t.type.equals(type) && t.time >= from.getTimeInMillis()), c);
        o.put("timeType", c.s("timeType"));
        return o;
    }

    private static Object tradeDetail(Backend.Call c) {
        Trade t = trade(user(c), c.s("tradeId"));
        Card k = firstCard(t);
        JSONObject o = new JSONObject();
        o.put("id", t.id);
        o.put("orderNo", t.orderNo);
        o.put("cardNum", cardNums(t));
        o.put("cardTypeName", k == null ? "" : cardType(k.cardType).getString("cardName"));
        o.put("cardTypeURL", k == null ? "" : logo(k));
        o.put("tradeType", t.type);
        o.put("tradeState", t.state);
        o.put("tradeMoney", money(t.money));
        o.put("tradeTime", String.valueOf(t.time));
        o.put("tradeplace", t.place);
        o.put("oil", t.oil);
        o.put("price", money(t.price));
        o.put("count", money(t.litres));
        o.put("balance", money(t.balanceAfter));
        o.put("payMode", t.payMode);
        o.put("vehicleNo", k == null ? "" : k.vehicleNum);
        return o;
    }

    private static Object orderInfo(Backend.Call c) {
        Trade t = trade(user(c), c.s("tradeId"));
        JSONObject o = new JSONObject();
        o.put("id", t.id);
        o.put("tradeTime", String.valueOf(t.time));
        o.put("tradeMoney", money(t.money));
        o.put("paidAmount", money(t.toPay));
        o.put("payMode", t.payMode);
        o.put("cardNum", t.orderNo);
        o.put("totalCardNum", String.valueOf(t.cards.size()));
        Coupon cp = t.ticketId == null ? null : coupon(user(c), t.ticketId);
        o.put("couponInfo", cp == null ? "未使用" : "满" + money(cp.enough) + "减" + money(cp.money));
        return o;
    }

    private static Object orderCards(Backend.Call c) {
        Trade t = trade(user(c), c.s("transactionId"));
        List<JSONObject> l = new ArrayList<>();
        for (Map.Entry<String, Double> e : t.cards.entrySet()) {
            Card k = card(user(c), e.getKey());
            JSONObject o = new JSONObject();
            o.put("cardNum", k.cardNum);
            o.put("cardImageUrl", logo(k));
            o.put("rechargeAmount", money(e.getValue()));
            l.add(o);
        }
        return paged(l, c);
    }

    private static Object cancelOrder(Backend.Call c) {
        Trade t = trade(user(c), c.s("transactionId"));
        if (t.state != 3) throw Backend.fail("该交易已不能取消");
        t.state = 2;
        return wrap("result", "0");
    }

    // ---------------------------------------------------------------- statistics, rebates, coupons

    private static double[] sums(State.User u, String cardId, long month) {
        double[] s = new double[4];
        for (Trade t : trades(u, t -> inMonth(t.time, month) && (cardId == null || t.cards.containsKey(cardId)))) {
            double m = cardId == null ? t.money : t.cards.get(cardId);
            if ("0".equals(t.type)) {
                s[0] += m;
                s[1]++;
                s[2] += t.litres;
            } else if (t.state == 0 || t.state == 1) s[3] += m;
        }
        return s;
    }

    private static double rebateIn(State.User u, String cardId, long month) {
        double r = 0;
        for (JSONObject o : mine(data().rebates, u))
            if (inMonth(o.getLongValue("time"), month) && (cardId == null || cardId.equals(o.getString("cardId")))) r += o.getDoubleValue("money");
        return r;
    }

    private static Object statistics(Backend.Call c) {
        State.User u = user(c);
        long month = Long.parseLong(c.s("yearAndMonth"));
        double[] s = sums(u, null, month);
        double balance = 0;
        for (Card k : cards(u, k -> k.state == 1)) balance += k.balance;
        JSONObject o = new JSONObject();
        o.put("costTotal", money(s[0]));
        o.put("costTimes", String.valueOf((int) s[1]));
        o.put("oilTotal", money(s[2]));
        o.put("rechargeTotal", money(s[3]));
        o.put("averageMoney", money(s[1] == 0 ? 0 : s[0] / s[1]));
        o.put("rebateTotal", money(rebateIn(u, null, month)));
        o.put("cardBalance", money(balance));
        return o;
    }

    private static Object cardStatistics(Backend.Call c) {
        State.User u = user(c);
        long month = Long.parseLong(c.s("yearAndMonth"));
        List<JSONObject> l = new ArrayList<>();
        for (Card k : cards(u, k -> k.state == 1)) {
            double[] s = sums(u, k.id, month);
            JSONObject o = new JSONObject();
            o.put("cardNo", k.cardNum);
            o.put("cardImg", logo(k));
            o.put("vehicleNo", k.vehicleNum);
            o.put("cardBalance", money(k.balance));
            o.put("costTotal", money(s[0]));
            o.put("costTimes", String.valueOf((int) s[1]));
            o.put("oilTotal", money(s[2]));
            o.put("rechargeTotal", money(s[3]));
            o.put("rebateTotal", money(rebateIn(u, k.id, month)));
            l.add(o);
        }
        return paged(l, c);
    }

    /** Y900004: the rebates settled on the user's refuelling, newest first; type "0" this month only. */
    private static Object rebates(Backend.Call c) {
        List<JSONObject> l = new ArrayList<>();
        double total = 0;
        List<JSONObject> mine = mine(data().rebates, user(c));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject r = mine.get(i);
            if ("0".equals(c.s("type")) && !inMonth(r.getLongValue("time"), System.currentTimeMillis())) continue;
            JSONObject o = new JSONObject();
            o.put("realRebateMoney", money(r.getDoubleValue("money")));
            o.put("settleTime", r.getString("time"));
            l.add(o);
            total += r.getDoubleValue("money");
        }
        JSONObject o = paged(l, c);
        o.put("totalMoney", money(total));
        return o;
    }

    private static Object goldCoins(Backend.Call c) {
        double rebate = 0;
        for (JSONObject r : mine(data().rebates, user(c))) rebate += r.getDoubleValue("money");
        JSONObject o = new JSONObject();
        o.put("totalCionCount", String.valueOf(Math.round(rebate * 100)));
        o.put("rate", "100");
        return o;
    }

    private static Coupon coupon(State.User u, String id) {
        for (Coupon cp : data().coupons) if (cp.owner.equals(u.id) && cp.id.equals(id)) return cp;
        throw Backend.fail("优惠券不存在");
    }

    private static boolean usable(Coupon cp, double amount) {
        long now = System.currentTimeMillis();
        return "0".equals(cp.status) && now >= cp.begin && now <= cp.end && amount >= cp.enough;
    }

    /** The user's usable coupons for an amount ("" or null: any amount). */
    private static List<Coupon> usableCoupons(State.User u, String amount) {
        List<Coupon> l = new ArrayList<>();
        for (Coupon cp : data().coupons)
            if (cp.owner.equals(u.id) && usable(cp, amount.isEmpty() ? Double.MAX_VALUE : num(amount))) l.add(cp);
        return l;
    }

    /** Y900007: status "1" the usable ones (for rechargeMoney when given), "3" all with their state. */
    private static Object coupons(Backend.Call c) {
        State.User u = user(c);
        List<JSONObject> l = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Coupon cp : "1".equals(c.s("status")) ? usableCoupons(u, c.s("rechargeMoney")) : data().coupons) {
            if (!cp.owner.equals(u.id)) continue;
            JSONObject o = new JSONObject();
            o.put("ticketId", cp.id);
            o.put("money", money(cp.money));
            o.put("enoughMoney", money(cp.enough));
            o.put("beginTime", String.valueOf(cp.begin));
            o.put("endTime", String.valueOf(cp.end));
            o.put("desc", cp.desc);
            o.put("ticketStatus", "0".equals(cp.status) && now > cp.end ? "3" : cp.status);
            l.add(o);
        }
        return paged(l, c);
    }

    // ---------------------------------------------------------------- addresses and invoice titles

    private static Object saveAddress(Backend.Call c) {
        State.User u = user(c);
        if (c.s("receivePerson").isEmpty() || c.s("address").isEmpty()) throw Backend.fail("请填写收件人和详细地址");
        if (!c.s("phone").matches("1\\d{10}")) throw Backend.fail("手机号格式不正确");
        JSONObject a = null;
        for (JSONObject o : mine(data().addresses, u)) if (o.getString("addressId").equals(c.s("id"))) a = o;
        if (a == null) {
            a = new JSONObject();
            a.put("addressId", state.next());
            a.put("id", a.getString("addressId"));
            a.put("owner", u.id);
            data().addresses.add(a);
        }
        a.put("name", c.s("receivePerson"));
        a.put("telNum", c.s("phone"));
        a.put("province", c.s("province"));
        a.put("city", c.s("city"));
        a.put("county", c.s("district"));
        a.put("address", c.s("address"));
        a.put("post", c.s("post"));
        return null;
    }

    /** Y300020: billType "01" plain, "02" VAT (multipart with the four documents of imageClass). */
    private static Object addBillTitle(Backend.Call c) {
        State.User u = user(c);
        if (c.s("billTitle").isEmpty()) throw Backend.fail("请输入发票抬头");
        JSONObject b = new JSONObject();
        if ("02".equals(c.s("billType")))
            for (String doc : new String[]{"businessLicense", "taxPayerCertificates", "taxCertificates", "billInfo"})
                if (c.image(doc) == null) throw Backend.fail("请上传开票资料");
        b.put("id", state.next());
        b.put("owner", u.id);
        b.put("billTitle", c.s("billTitle"));
        b.put("billType", c.s("billType"));
        data().billTitles.add(b);
        return b;
    }

    /** What the user may still invoice: his paid card top-ups, less the amounts his invoice applications hold. */
    private static double invoiceLimit(State.User u) {
        double limit = 0;
        for (Trade t : trades(u, t -> "1".equals(t.type) && (t.state == 0 || t.state == 1))) limit += t.toPay;
        for (JSONObject b : mine(data().bills, u)) limit -= b.getDoubleValue("amountMoney");
        return Math.round(limit * 100) / 100.0;
    }

    /** Y300034: an invoice application for a title, within the user's limit, mailed to the address given; it waits for review. */
    private static Object applyInvoice(Backend.Call c) {
        State.User u = user(c);
        JSONObject address = c.body.getJSONObject("address");
        if (c.s("billTitle").isEmpty()) throw Backend.fail("请选择发票信息");
        if (address == null || address.getString("name") == null || address.getString("address") == null) throw Backend.fail("请选择邮寄地址");
        double amount = num(c.s("amountMoney"));
        if (amount <= 0 || amount > invoiceLimit(u) + 0.005) throw Backend.fail("超出可开票金额");
        JSONObject h = new JSONObject();
        h.put("owner", u.id);
        h.put("billTitle", c.s("billTitle"));
        h.put("billType", c.s("billType"));
        h.put("amountMoney", money(amount));
        h.put("address", address);
        h.put("createTime", String.valueOf(System.currentTimeMillis()));
        h.put("status", "0");
        data().bills.add(0, h);
        return null;
    }

    // ---------------------------------------------------------------- the pay service

    private static Account account(State.User u) {
        for (Account a : data().accounts.values()) if (a.owner.equals(u.id)) return a;
        return null;
    }

    private static Object accountInfo(State.User u) {
        Account a = account(u);
        JSONObject o = new JSONObject();
        o.put("accountNo", a == null ? "" : a.accountNo);
        o.put("mobileNo", a == null ? u.phone : a.mobile);
        o.put("ownerUserId", u.uaaId);
        o.put("totalBalance", money(a == null ? 0 : a.balance));
        o.put("usableBalance", money(a == null ? 0 : a.balance));
        o.put("incomeSumBalance", money(a == null ? 0 : a.income));
        o.put("paySumBalance", money(a == null ? 0 : a.expense));
        o.put("isSetPayPassword", a == null || a.payMd5 == null ? "1" : "0");
        o.put("isSetSecurityQuestion", a == null || a.questions.isEmpty() ? "1" : "0");
        o.put("accountSafetyLevel", a == null ? "0" : a.questions.isEmpty() ? "1" : "2");
        return o;
    }

    /** The user's account; with an account number given, it must be that one. */
    private static Account account(Backend.Call c, String accountNo) {
        Account a = account(user(c));
        if (a == null || !accountNo.isEmpty() && !a.accountNo.equals(accountNo)) throw Backend.fail("账户不存在");
        return a;
    }

    /** Fails unless this is the code the pay service last sent to the phone; the caller uses it up on success. */
    private static String sms(String phone, String code) {
        String sent = state.smsCodes.get(phone + "|pay");
        if (sent == null || !sent.equals(code)) throw Backend.fail("短信验证码错误");
        return phone + "|pay";
    }

    /** Uses up a ticket of a passed security check of this kind. */
    private static void ticket(Account a, String ticket, String kind) {
        if (!kind.equals(a.tickets.remove(ticket))) throw Backend.fail("安全校验已失效，请重新校验");
    }

    /** Z000002: setting the pay password, with the SMS code sent to the phone, opens the user's account. */
    private static Object setPayPassword(Backend.Call c) {
        State.User u = user(c);
        if (account(u) != null) throw Backend.fail("支付密码已设置");
        String key = sms(c.s("mobileNo"), c.s("smsCode"));
        if (c.s("md5").isEmpty()) throw Backend.fail("请设置支付密码");
        state.smsCodes.remove(key);
        Account a = newAccount(u, c.s("mobileNo"), c.s("md5"));
        JSONObject o = wrap("result", "0");
        o.put("accountNo", a.accountNo);
        return o;
    }

    /** Z000001: the old pay password and the SMS code sent to the account's phone. */
    private static Object modifyPayPassword(Backend.Call c) {
        Account a = account(c, c.s("accountNo"));
        String key = sms(a.mobile, c.s("smsCode"));
        if (!a.payMd5.equalsIgnoreCase(c.s("oldMD5"))) throw Backend.fail("原支付密码错误");
        state.smsCodes.remove(key);
        a.payMd5 = c.s("newMD5");
        return wrap("result", "0");
    }

    /**
     * Z000017: with a security question, its answer; else the SMS code sent to the account's phone and, when
     * given, the pay password. The result is a ticket for the next step.
     */
    private static Object securityCheck(Backend.Call c) {
        Account a = account(c, c.s("accountNo"));
        String kind = "question";
        if (!c.s("securityQuestion").isEmpty()) {
            if (!c.s("securityAnswer").equals(a.questions.get(c.s("securityQuestion")))) throw Backend.fail("安全问题答案错误");
        } else {
            String key = sms(a.mobile, c.s("smsCode"));
            if (!c.s("payPassword").isEmpty() && !a.payMd5.equalsIgnoreCase(c.s("payPassword"))) throw Backend.fail("支付密码错误");
            state.smsCodes.remove(key);
            kind = c.s("payPassword").isEmpty() ? "sms" : "password";
        }
        String ticket = UUID.randomUUID().toString();
        a.tickets.put(ticket, kind);
        return wrap("result", ticket);
    }

    /** Z000018: a new pay password after a security question was answered. */
    private static Object resetPayPassword(Backend.Call c) {
        Account a = account(c, c.s("accountNo"));
        ticket(a, c.s("securityTicket"), "question");
        a.payMd5 = c.s("newMD5");
        return wrap("result", "0");
    }

    /** Z000012: the new phone, with the SMS code sent to it, after the pay password check. */
    private static Object changeMobile(Backend.Call c) {
        Account a = account(c, c.s("accountNo"));
        String mobile = c.s("mobileNo"), key = sms(mobile, c.s("smsCode"));
        ticket(a, c.s("securityTicket"), "password");
        state.smsCodes.remove(key);
        a.mobile = mobile;
        return wrap("result", "0");
    }

    /** Z000013 sets three different questions after the pay password check; Z000014 replaces them after a question was answered. */
    private static Object setQuestions(Backend.Call c, boolean update) {
        Account a = account(c, c.s("accountNo"));
        if (a.questions.isEmpty() == update) throw Backend.fail(update ? "尚未设置安全问题" : "安全问题已设置");
        Map<String, String> q = new java.util.LinkedHashMap<>();
        for (int i = 1; i <= 3; i++) {
            String code = c.s("securityQuestion" + i), answer = c.s("securityAnswer" + i);
            if (!listed("securityQuestions", "code", code) || answer.isEmpty())
                throw Backend.fail("请选择安全问题并填写答案");
            if (q.put(code, answer) != null) throw Backend.fail("安全问题不能重复选择");
        }
        ticket(a, c.s("securityTicket"), update ? "question" : "password");
        a.questions.clear();
        a.questions.putAll(q);
        return wrap("result", "0");
    }

    /** Whether the data file's list has an entry with this field's value. */
    private static boolean listed(String list, String field, String value) {
        for (Object o : state.list(list)) if (value.equals(((JSONObject) o).getString(field))) return true;
        return false;
    }

    /** The data file's security questions, or those of these codes. */
    private static JSONObject questions(java.util.Collection<String> codes) {
        JSONArray l = new JSONArray();
        for (Object o : state.list("securityQuestions")) if (codes == null || codes.contains(((JSONObject) o).getString("code"))) l.add(o);
        return wrap("questions", l);
    }

    /** Books money in or out of the account ("recorded" / "deduction") as a bill entry. */
    static void book(Account a, String type, double money, String orderNo, String productName, String payWay) {
        boolean in = "recorded".equals(type);
        a.balance += in ? money : -money;
        if (in) a.income += money;
        else a.expense += money;
        JSONObject e = new JSONObject();
        e.put("id", state.next());
        e.put("orderNo", orderNo);
        e.put("orderRemarks", productName);
        e.put("bookAccountMoney", money(money));
        e.put("bookCurrentMoney", money(a.balance));
        e.put("bookAccountTime", String.valueOf(System.currentTimeMillis()));
        e.put("bookAccountType", type);
        e.put("orderType", in ? "1" : "2");
        e.put("orderTypeLuc", payWay);
        e.put("productName", productName);
        a.ledger.add(e);
    }

    /** Z000009: the bill, newest first; bookAccountType "recorded", "deduction" or "" for both. */
    private static Object bill(Backend.Call c) {
        Account a = account(c, c.s("accountNo"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = a.ledger.size() - 1; i >= 0; i--)
            if (c.s("bookAccountType").isEmpty() || c.s("bookAccountType").equals(a.ledger.get(i).get("bookAccountType"))) l.add(a.ledger.get(i));
        JSONObject o = wrap("data", UserApi.page(l, c.i("page", 1), c.i("pagesize", 10)));
        o.put("total", String.valueOf(l.size()));
        return o;
    }

    private static Object billEntry(Backend.Call c) {
        for (Map<String, Object> e : account(c, "").ledger) if (c.s("id").equals(e.get("id"))) return e;
        throw Backend.fail("记录不存在");
    }

    private static Recharge recharge(Account a, String channel, double amount) {
        if (amount <= 0) throw Backend.fail("充值金额必须大于0");
        Recharge r = new Recharge();
        r.orderNo = "ZH" + State.time(System.currentTimeMillis(), "yyyyMMdd") + state.next();
        r.accountNo = a.accountNo;
        r.channel = channel;
        r.amount = amount;
        r.time = System.currentTimeMillis();
        data().recharges.add(r);
        return r;
    }

    /** Z000011: a top-up of the account on the pay page; it stays unpaid until paid there. */
    private static Object rechargeUrl(Backend.Call c) {
        Recharge r = recharge(account(c, c.s("accountNo")), "一键支付", num(c.s("amount")));
        return wrap("url", Backend.BASE + "/pay/yeepay?orderNo=" + r.orderNo);
    }

    /** Z000007, multipart: a bank transfer to one of the payee accounts with the receipt photo; the back office confirms it. */
    private static Object bankTransfer(Backend.Call c) {
        Account a = account(c, c.s("insideAccountNo"));
        if (!listed("payeeAccounts", "cardNum", c.s("payee"))) throw Backend.fail("请选择收款人");
        String voucher = c.image("attachId");
        if (voucher == null) throw Backend.fail("请上传付款凭证");
        Recharge r = recharge(a, "银行转账", num(c.s("remittance")));
        r.payerName = c.s("payerName");
        r.payAccount = c.s("payAccount");
        r.payee = c.s("payee");
        r.payTime = c.s("payTime");
        r.voucher = voucher;
        return null;
    }

    /** The top-up is paid (pay page) or confirmed (bank transfer): the account is credited once. */
    static Recharge credit(String orderNo, String channel) {
        for (Recharge r : data().recharges) {
            if (!r.orderNo.equals(orderNo) || !r.channel.equals(channel)) continue;
            if (r.credited) throw new IllegalStateException("top-up " + orderNo + " is already credited");
            r.credited = true;
            book(data().accounts.get(r.accountNo), "recorded", r.amount, r.orderNo, "账户充值", channel);
            return r;
        }
        throw new IllegalArgumentException("no " + channel + " top-up " + orderNo);
    }

    /** The points mall, greeting the user of the uaaId and tokenId the app appends with the points he has. */
    private static Backend.Resp mall(Backend.Req r) throws IOException {
        Map<String, String> q = new HashMap<>();
        Backend.form(r.ex.getRequestURI().getRawQuery(), q);
        State.Session s = state.sessions.get(q.get("tokenId"));
        JSONObject p = state.data.getJSONObject("pages").getJSONObject("/oil/pages/mall.html");
        String who = s != null && s.ended == null && s.user.uaaId.equals(q.get("uaaId"))
                ? "<p>您的积分：" + UserApi.totalScore(s.user) + "</p>" : "<p>登录后可兑换</p>";
        return Backend.Resp.html(p.getString("title"), who + p.getString("body"));
    }

    private static Object sendSms(Backend.Call c) {
        user(c);
        String phone = c.s("mobileNo");
        if (!phone.matches("1\\d{10}")) throw Backend.fail("手机号码不正确");
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        state.smsCodes.put(phone + "|pay", code);
        state.lastSms.put(phone, code);
        return wrap("result", "0");
    }

    /** Z000021: pays a waiting order from the fuel account with the pay password and the SMS code. */
    private static Object payFromAccount(Backend.Call c) {
        State.User u = user(c);
        Account a = account(u);
        if (a == null || !a.accountNo.equals(c.s("accountNo"))) throw Backend.fail("账户不存在");
        if (!a.payMd5.equalsIgnoreCase(c.s("md5"))) throw Backend.fail("支付密码错误");
        String sent = state.smsCodes.get(a.mobile + "|pay");
        if (sent == null || !sent.equals(c.s("smsCode"))) throw Backend.fail("短信验证码错误");
        Trade t = trade(u, c.s("merchantOrderNo"));
        if (t.state != 3) throw Backend.fail("该订单不是待支付状态");
        if (Math.abs(t.toPay - num(c.s("merchantOrderAmount"))) > 0.005) throw Backend.fail("支付金额与订单不符");
        if (a.balance < t.toPay) throw Backend.fail("账户余额不足");
        state.smsCodes.remove(a.mobile + "|pay");
        book(a, "deduction", t.toPay, t.orderNo, "油卡充值", "账户余额");
        paid(t, "账户余额");
        return null;
    }

    /** Z000005: the address of the pay page for a waiting order. */
    private static Object yeepayUrl(Backend.Call c) {
        Trade t = trade(user(c), c.s("merchantOrderNo"));
        if (t.state != 3) throw Backend.fail("该订单不是待支付状态");
        return wrap("url", Backend.BASE + "/pay/yeepay?orderNo=" + t.orderNo);
    }

    /** The billing service's page: an order stays unpaid until it is paid there (a test's Backend.payOrder). */
    private static Backend.Resp yeepayPage(Backend.Req r) throws IOException {
        Map<String, String> q = new HashMap<>();
        Backend.form(r.ex.getRequestURI().getRawQuery(), q);
        String orderNo = String.valueOf(q.get("orderNo"));
        for (Trade t : data().trades) if (orderNo.equals(t.orderNo)) return payPage(orderNo, t.toPay, t.state == 3);
        for (Recharge c : data().recharges)
            if (c.orderNo.equals(orderNo) && "一键支付".equals(c.channel)) return payPage(orderNo, c.amount, !c.credited);
        return Backend.Resp.notFound();
    }

    private static Backend.Resp payPage(String orderNo, double amount, boolean waiting) {
        return Backend.Resp.html("一键支付", "<p>订单号：" + orderNo + "</p><p>金额：" + money(amount) + "元</p>"
                + (waiting ? "<p>待支付</p>" : "<p>已支付</p><a href=\"http://zf_success.vendor.example\">返回</a>"));
    }

    // ---------------------------------------------------------------- the back office, the stations and the pay service

    static Account openAccount(State.User u, double balance, String payPassword) {
        Account a = newAccount(u, u.phone, State.md5(payPassword));
        if (balance > 0) book(a, "recorded", balance, "", "账户充值", "后台入账");
        return a;
    }

    private static Account newAccount(State.User u, String mobile, String payMd5) {
        Account a = new Account();
        a.accountNo = "A" + state.next();
        a.owner = u.id;
        a.mobile = mobile;
        a.payMd5 = payMd5;
        data().accounts.put(a.accountNo, a);
        return a;
    }

    static Card issue(Card k) {
        k.state = 1;
        k.cardNum = "100011" + String.format("%013d", Long.parseLong(state.next()));
        return k;
    }

    static Card newCard(State.User u, String cardType, String vehicleNum, double balance) {
        Card k = new Card();
        k.id = state.next();
        k.owner = u.id;
        k.cardType = cardType;
        k.vehicleNum = vehicleNum;
        k.telNum = u.phone;
        k.balance = balance;
        k.created = System.currentTimeMillis();
        data().cards.add(k);
        return issue(k);
    }

    /** A refuelling at a station: the card pays, and the rebate the data file's rate gives is settled. */
    static Trade refuel(String cardNum, String oil, double litres, double price, String place) {
        for (Card k : data().cards) {
            if (!k.cardNum.equals(cardNum)) continue;
            Trade t = new Trade();
            t.id = UUID.randomUUID().toString();
            t.owner = k.owner;
            t.type = "0";
            t.state = 1;
            t.oil = oil;
            t.litres = litres;
            t.price = price;
            t.money = Math.round(litres * price * 100) / 100.0;
            if (k.balance < t.money) throw new IllegalStateException("card balance too low");
            k.balance -= t.money;
            t.balanceAfter = k.balance;
            t.place = place;
            t.time = System.currentTimeMillis();
            t.cards.put(k.id, t.money);
            data().trades.add(t);
            JSONObject r = new JSONObject();
            r.put("owner", k.owner);
            r.put("cardId", k.id);
            r.put("money", Math.round(t.money * state.data.getDoubleValue("rebateRate") * 100) / 100.0);
            r.put("time", t.time);
            data().rebates.add(r);
            return t;
        }
        throw new IllegalArgumentException("no card " + cardNum);
    }

    static Coupon addCoupon(State.User u, double money, double enough, int days, String desc) {
        Coupon cp = new Coupon();
        cp.id = state.next();
        cp.owner = u.id;
        cp.money = money;
        cp.enough = enough;
        cp.desc = desc;
        cp.begin = System.currentTimeMillis() - 60000;
        cp.end = cp.begin + days * 86400000L;
        data().coupons.add(cp);
        return cp;
    }

    static Trade payOrder(String orderNo) {
        for (Trade t : data().trades) {
            if (!orderNo.equals(t.orderNo)) continue;
            if (t.state != 3) throw new IllegalStateException("order " + orderNo + " is not waiting for payment");
            paid(t, "一键支付");
            return t;
        }
        throw new IllegalArgumentException("no order " + orderNo);
    }

    private OilApi() {
    }
}
