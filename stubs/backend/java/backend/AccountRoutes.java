// Stand-in for the app's backend server: account (balance, log, recharge, withdraw and its QR code), sign-in, coupons.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountRoutes {
    /** Account log action types (Store.addMoney) and their names; 3000, with the log's "orderNo", opens the order's detail in the app. */
    public static final int RECHARGE = 1000, WITHDRAW = 2000, ORDER_PAY = 3000;
    static final Map<Integer, String> ACTION_NAMES = new HashMap<>();
    /** User coupon states, as couponTag asks for them. */
    public static final int UNUSED = 1000, USED = 2000, EXPIRED = 3000;

    static {
        ACTION_NAMES.put(RECHARGE, "充值");
        ACTION_NAMES.put(WITHDRAW, "提现");
        ACTION_NAMES.put(ORDER_PAY, "订单支付");
    }

    public static class State {
        /** CouponDTO-shaped coupons on offer. */
        final List<JsonObject> coupons = new ArrayList<>();
        /** UserCouponDTO-shaped claimed coupons, oldest first. */
        public final List<JsonObject> userCoupons = new ArrayList<>();
        /** Withdraw QR code image path by user code. */
        final Map<String, String> withdrawCodes = new HashMap<>();
        /** Recharges asked for; none is paid here (no payment service answers). */
        public final List<JsonObject> recharges = new ArrayList<>();
        /** LogSignIn-shaped sign-ins, oldest first. */
        final List<JsonObject> signIns = new ArrayList<>();

        State(Store s) {
            JsonObject seed = s.seed.getAsJsonObject("account");
            for (JsonElement e : seed.getAsJsonArray("coupons")) {
                coupons.add(e.getAsJsonObject().deepCopy());
            }
            for (JsonElement e : seed.getAsJsonArray("userCoupons")) {
                userCoupons.add(e.getAsJsonObject().deepCopy());
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("withdrawCodes").entrySet()) {
                withdrawCodes.put(e.getKey(), e.getValue().getAsString());
            }
            for (JsonElement e : seed.getAsJsonArray("signIns")) {
                signIns.add(e.getAsJsonObject().deepCopy());
            }
        }
    }

    public static State state(Store store) {
        return store.part(State.class, State::new);
    }

    /**
     * Marks the user's unused coupon with this userCouponCode used by the order and returns it (couponMoney
     * is its value); Fail when the user has no such coupon or it is used or expired.
     */
    public static JsonObject useCoupon(Store store, Store.User u, String userCouponCode, String orderNo) {
        for (JsonObject c : state(store).userCoupons) {
            if (u.userCode.equals(c.get("userCode").getAsString())
                    && c.get("userCouponCode").getAsString().equals(userCouponCode) && status(c) == UNUSED) {
                c.addProperty("couponStatus", USED);
                c.addProperty("orderNo", orderNo);
                c.addProperty("useTime", Backend.date(new Date()));
                return c;
            }
        }
        throw new Backend.Fail("优惠券不可用");
    }

    /** Unused coupons whose invalidTime has passed count as expired. */
    static int status(JsonObject c) {
        int status = c.get("couponStatus").getAsInt();
        return status == UNUSED && parse(c.get("invalidTime").getAsString()).before(new Date()) ? EXPIRED : status;
    }

    static Date parse(String date) {
        try {
            return new SimpleDateFormat(Backend.DATE_FORMAT).parse(date);
        } catch (ParseException e) {
            throw new Backend.Fail("日期格式错误: " + date);
        }
    }

    static void register(Backend b) {
        // {couponTag, page}: the user's coupons in that state, newest first
        b.post("/app/coupon/user/list", true, req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : state(b.store()).userCoupons) {
                if (req.user.userCode.equals(c.get("userCode").getAsString())
                        && String.valueOf(status(c)).equals(req.str("couponTag"))) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("couponStatus", status(c));
                    found.add(0, copy);
                }
            }
            return Backend.page(found, req);
        });

        b.post("/app/coupon/list", true, req -> Backend.page(state(b.store()).coupons, req));

        // {couponCode}: one claim per user and coupon
        b.post("/app/coupon/receive", true, req -> {
            State st = state(b.store());
            JsonObject coupon = null;
            for (JsonObject c : st.coupons) {
                if (c.get("couponCode").getAsString().equals(req.str("couponCode"))) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw new Backend.Fail("优惠券不存在");
            }
            for (JsonObject c : st.userCoupons) {
                if (req.user.userCode.equals(c.get("userCode").getAsString())
                        && c.get("couponCode").equals(coupon.get("couponCode"))) {
                    throw new Backend.Fail("您已领取过该优惠券");
                }
            }
            Calendar invalid = Calendar.getInstance();
            invalid.add(Calendar.DAY_OF_MONTH, coupon.get("indateNumber").getAsInt());
            long id = b.store().nextId();
            JsonObject uc = new JsonObject();
            uc.addProperty("id", id);
            uc.addProperty("userCode", req.user.userCode);
            uc.addProperty("couponCode", coupon.get("couponCode").getAsString());
            uc.addProperty("userCouponCode", "UC" + id);
            uc.addProperty("couponName", coupon.get("couponName").getAsString());
            uc.add("couponMoney", coupon.get("couponMoney"));
            uc.addProperty("getTime", Backend.date(new Date()));
            uc.addProperty("createTime", Backend.date(new Date()));
            uc.addProperty("invalidTime", Backend.date(invalid.getTime()));
            uc.addProperty("couponStatus", UNUSED);
            uc.addProperty("boolDelete", false);
            st.userCoupons.add(uc);
            return null;
        });

        b.get("/app/account/detail", true, req -> {
            Store.User u = req.user;
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("id", u.id);
            account.put("userCode", u.userCode);
            account.put("availableMoney", u.availableMoney);
            account.put("frozenMoney", u.frozenMoney);
            account.put("status", 1000);
            account.put("createTime", u.createTime);
            account.put("withdrawCodeImg", state(b.store()).withdrawCodes.get(u.userCode));
            return account;
        });

        // {amount, payType 1000 Alipay / 2000 WeChat, port}: an unpaid recharge and what the payment SDK is handed
        b.post("/app/recharge", true, req -> {
            BigDecimal amount = new BigDecimal(req.str("amount"));
            String payType = req.str("payType");
            if (amount.signum() <= 0) {
                throw new Backend.Fail("充值金额必须大于0");
            }
            if (!"1000".equals(payType) && !"2000".equals(payType)) {
                throw new Backend.Fail("不支持的支付方式");
            }
            long id = b.store().nextId();
            JsonObject recharge = new JsonObject();
            recharge.addProperty("rechargeNo", "R" + id);
            recharge.addProperty("userCode", req.user.userCode);
            recharge.addProperty("amount", amount);
            recharge.addProperty("payType", payType);
            recharge.addProperty("paid", false);
            state(b.store()).recharges.add(recharge);
            Map<String, Object> data = new HashMap<>();
            if ("1000".equals(payType)) {
                data.put("pay", "out_trade_no=R" + id + "&total_amount=" + amount.toPlainString() + "&subject=充值");
            } else {
                Map<String, String> pay = new LinkedHashMap<>();
                pay.put("appId", "WECHAT_APP_ID_PLACEHOLDER");
                pay.put("partnerId", "stand-in");
                pay.put("prepayId", "R" + id);
                pay.put("nonceStr", Long.toHexString(id));
                pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("packageValue", "Sign=WXPay");
                pay.put("sign", "unsigned");
                data.put("pay", pay);
            }
            return data;
        });

        // {money}: taken from the balance at once and logged
        b.post("/app/withdraw", true, req -> {
            BigDecimal money = new BigDecimal(req.str("money"));
            if (state(b.store()).withdrawCodes.get(req.user.userCode) == null) {
                throw new Backend.Fail("请设置提现二维码");
            }
            if (money.signum() <= 0) {
                throw new Backend.Fail("提现金额必须大于0");
            }
            b.store().addMoney(req.user, money.negate(), WITHDRAW, "提现到收款码");
            return null;
        });

        b.get("/app/withdraw/withdrawcode", true, req -> {
            String img = state(b.store()).withdrawCodes.get(req.user.userCode);
            if (img == null) {
                return null;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("qrcodeImg", img);
            return data;
        });

        b.post("/app/withdraw/qrcode/set", true, req -> {
            String img = req.str("qrcodeImg");
            if (img == null || img.isEmpty()) {
                throw new Backend.Fail("请上传提现二维码");
            }
            state(b.store()).withdrawCodes.put(req.user.userCode, img);
            return null;
        });

        // {page}: the user's log, newest first; extendData.account is the balance
        b.post("/app/account/list", true, req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonObject log : b.store().accountLogs) {
                if (req.user.userCode.equals(log.get("userCode").getAsString())) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(parse(log.get("createTime").getAsString()));
                    Map<String, Object> vo = new LinkedHashMap<>();
                    vo.put("log", log);
                    vo.put("actionType", ACTION_NAMES.get(log.get("actionType").getAsInt()));
                    vo.put("year", c.get(Calendar.YEAR));
                    vo.put("month", c.get(Calendar.MONTH) + 1);
                    vo.put("day", c.get(Calendar.DAY_OF_MONTH));
                    vo.put("dayOfWeek", "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
                    vo.put("isPlus", log.get("boolPlus").getAsBoolean());
                    vo.put("accountAfter", log.get("accountAfter").getAsString());
                    found.add(0, vo);
                }
            }
            Backend.Page page = Backend.page(found, req);
            page.extendData.put("account", req.user.availableMoney);
            return page;
        });

        // /app/account/log/{id}: {detail: [{key, value}]}, with the order's places when the entry names one
        b.get("/app/account/log/", true, req -> {
            JsonObject log = null;
            for (JsonObject l : b.store().accountLogs) {
                if (l.get("id").getAsString().equals(req.tail) && req.user.userCode.equals(l.get("userCode").getAsString())) {
                    log = l;
                }
            }
            if (log == null) {
                throw new Backend.Fail("记录不存在");
            }
            List<Map<String, Object>> detail = new ArrayList<>();
            detail.add(kv("serialCode", log.get("serialCode").getAsString()));
            detail.add(kv("recordNo", log.get("serialCode").getAsString()));
            detail.add(kv("createTime", log.get("createTime").getAsString()));
            detail.add(kv("actionAmount", log.get("actionAmount").getAsString()));
            detail.add(kv("actionTypeString", ACTION_NAMES.get(log.get("actionType").getAsInt())));
            detail.add(kv("actionInfo", log.get("actionInfo").getAsString()));
            String orderNo = log.has("orderNo") ? log.get("orderNo").getAsString() : null;
            for (JsonObject o : b.store().orders) {
                JsonObject order = o.getAsJsonObject("order");
                if (order.get("orderNo").getAsString().equals(orderNo)) {
                    JsonObject place = o.get("orderPlace") instanceof JsonObject ? o.getAsJsonObject("orderPlace") : null;
                    detail.add(kv("orderNo", orderNo));
                    detail.add(kv("startPlace", str(place, "startPlaceName")));
                    detail.add(kv("endPlace", str(place, "endPlaceName")));
                    detail.add(kv("contactPhone", req.user.phone));
                    detail.add(kv("orderFee", str(order, "payOrderMoney")));
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("detail", detail);
            return data;
        });

        // {conditions: create_time ge / le "yyyy-MM-dd HH:mm:ss"}: those sign-ins, and the user's total count
        b.post("/app/signin/list", true, req -> {
            Date from = new Date(0);
            Date to = new Date(Long.MAX_VALUE);
            for (JsonElement e : req.body.has("conditions") ? req.body.getAsJsonArray("conditions") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if ("create_time".equals(c.get("key").getAsString())) {
                    Date d = parse(c.get("value").getAsString());
                    if ("ge".equals(c.get("operator").getAsString())) {
                        from = d;
                    } else if ("le".equals(c.get("operator").getAsString())) {
                        to = d;
                    }
                }
            }
            List<JsonObject> records = new ArrayList<>();
            int count = 0;
            for (JsonObject s : state(b.store()).signIns) {
                if (req.user.userCode.equals(s.get("userCode").getAsString())) {
                    count++;
                    Date at = parse(s.get("createTime").getAsString());
                    if (!at.before(from) && !at.after(to)) {
                        records.add(s);
                    }
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("signInCount", count);
            data.put("records", records);
            return data;
        });

        // once a day
        b.post("/app/signin", true, req -> {
            String today = Backend.date(new Date()).substring(0, 10);
            int count = 0;
            for (JsonObject s : state(b.store()).signIns) {
                if (req.user.userCode.equals(s.get("userCode").getAsString())) {
                    count++;
                    if (s.get("createTime").getAsString().startsWith(today)) {
                        throw new Backend.Fail("今日已签到");
                    }
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", b.store().nextId());
            s.addProperty("userCode", req.user.userCode);
            s.addProperty("userName", req.user.nickName);
            s.addProperty("userPhone", req.user.phone);
            s.addProperty("createTime", Backend.date(new Date()));
            s.addProperty("grandTotal", count + 1);
            state(b.store()).signIns.add(s);
            return null;
        });
    }

    /** The member as a string; "" when the object or the member is missing. */
    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static Map<String, Object> kv(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("value", value);
        return m;
    }
}
