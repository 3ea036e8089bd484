// Stand-in for the app's backend server: orders (price, create, the driver's steps with their pushes, detail, pay,
// coupon, comment, cancel, complaint, lists).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRoutes {
    static final int CALLING = 1000, ACCEPTED = 1100, WAITING = 2000, WAITING_SERVE = 2100, SERVING = 3000,
            NO_PAY = 4000, NO_COMMENT = 5000, FINISH = 5100, CLOSE = 9000;
    static final Map<Integer, String> STATUS_NAMES = new HashMap<>();

    static {
        STATUS_NAMES.put(CALLING, "待接单");
        STATUS_NAMES.put(ACCEPTED, "已接单");
        STATUS_NAMES.put(WAITING, "等待中");
        STATUS_NAMES.put(WAITING_SERVE, "待服务");
        STATUS_NAMES.put(SERVING, "服务中");
        STATUS_NAMES.put(NO_PAY, "待支付");
        STATUS_NAMES.put(NO_COMMENT, "待评价");
        STATUS_NAMES.put(FINISH, "已完成");
        STATUS_NAMES.put(CLOSE, "已关闭");
    }

    public static class State {
        /** Comments {orderNo, starLevel, commentText} and complaints {orderNo, complainText, complainImages}. */
        final List<JsonObject> comments = new ArrayList<>();
        public final List<JsonObject> complaints = new ArrayList<>();
    }

    public static State state(Store store) {
        return store.part(State.class, s -> new State());
    }

    static void register(Backend b) {
        // the CreateOrderCommand -> {estimatedPrice}
        b.post("/app/order/preview", true, req -> {
            Map<String, Object> data = new HashMap<>();
            data.put("estimatedPrice", price(b.store(), req.body, km(req.body)));
            return data;
        });

        // the CreateOrderCommand -> the new order (OrderVO), calling for a driver
        b.post("/app/order", true, req -> {
            JsonObject c = req.body;
            double km = km(c);
            BigDecimal money = price(b.store(), c, km);
            Date now = new Date();
            long id = b.store().nextId();
            String orderNo = "0" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now)
                    + String.format("%04d%02d", req.user.id % 10000, id % 100);
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("orderNo", orderNo);
            order.addProperty("userCode", req.user.userCode);
            order.addProperty("orderType", Integer.parseInt(req.str("orderType")));
            order.addProperty("createTime", Backend.date(now));
            order.addProperty("orderStatus", CALLING);
            order.addProperty("forOther", "true".equals(req.str("forOther")));
            order.addProperty("otherUserName", req.str("otherUsername"));
            order.addProperty("otherUserPhone", req.str("otherUserPhone"));
            String time = req.str("orderTime");
            order.addProperty("orderTime", time == null || time.isEmpty() ? Backend.date(now) : time);
            order.addProperty("originalOrderMoney", money);
            order.addProperty("payOrderMoney", money);
            order.addProperty("discountOrderMoney", 0);
            order.addProperty("boolComplain", false);
            order.addProperty("businessCode", req.str("businessCode"));
            JsonObject place = new JsonObject();
            place.addProperty("id", id);
            place.addProperty("orderNo", orderNo);
            place.addProperty("startPlaceName", req.str("startPlace"));
            place.add("startPlaceLongitude", c.get("startPlaceLongitude"));
            place.add("startPlaceLatitude", c.get("startPlaceLatitude"));
            place.addProperty("endPlaceName", req.str("endPlace"));
            place.add("endPlaceLongitude", c.get("endPlaceLongitude"));
            place.add("endPlaceLatitude", c.get("endPlaceLatitude"));
            place.addProperty("createTime", Backend.date(now));
            place.addProperty("distance", round(km));
            JsonObject user = new JsonObject();
            user.addProperty("id", req.user.id);
            user.addProperty("userCode", req.user.userCode);
            user.addProperty("nickName", req.user.nickName);
            user.addProperty("phone", req.user.phone);
            user.addProperty("headImage", req.user.headImage);
            JsonObject vo = new JsonObject();
            vo.add("order", order);
            vo.addProperty("estimateDistance", round(km));
            vo.addProperty("estimateOrderMoney", money);
            vo.add("orderPlace", place);
            vo.add("userInfo", user);
            vo.add("orderFeeList", new JsonArray());
            setStatus(vo, CALLING);
            b.store().orders.add(vo);
            return vo;
        });

        // the driver's steps {orderNo}: each moves the order on and tells the user's socket
        b.post("/app/order/accept", false, req -> {
            JsonObject vo = driverStep(b, req, CALLING, ACCEPTED);
            JsonObject place = vo.getAsJsonObject("orderPlace");
            Store.Driver driver = null;
            for (Store.Driver d : b.store().drivers) {
                if (Boolean.TRUE.equals(d.boolOnWork) && (driver == null || distance(place, d) < distance(place, driver))) {
                    driver = d;
                }
            }
            if (driver == null) {
                throw new Backend.Fail("没有可接单的司机");
            }
            vo.getAsJsonObject("order").addProperty("driverUserCode", driver.userCode);
            vo.getAsJsonObject("order").addProperty("acceptTime", Backend.date(new Date()));
            vo.add("driverInfo", Backend.GSON.toJsonTree(driver));
            b.push(owner(b, vo), "user_order_accept", vo);
            return vo;
        });
        b.post("/app/order/wait/start", false, req -> push(b, driverStep(b, req, ACCEPTED, WAITING), "user_start_wait"));
        b.post("/app/order/wait/stop", false, req -> push(b, driverStep(b, req, WAITING, WAITING_SERVE), "user_stop_wait"));
        b.post("/app/order/serve/start", false, req -> {
            JsonObject vo = find(b, req.str("orderNo"));
            return push(b, driverStep(b, req, status(vo) == ACCEPTED ? ACCEPTED : WAITING_SERVE, SERVING), "user_start_serve");
        });
        // {orderNo, payType 1000 online (default) / 2000 cash}: the fee by the business's rule, then the order to pay
        b.post("/app/order/serve/stop", false, req -> {
            JsonObject vo = driverStep(b, req, SERVING, NO_PAY);
            JsonObject order = vo.getAsJsonObject("order");
            BigDecimal money = price(b.store(), order, vo.get("estimateDistance").getAsDouble());
            BigDecimal base = HomeRoutes.business(b.store(), order.get("businessCode").getAsString()).get("startPrice").getAsBigDecimal();
            JsonArray fees = new JsonArray();
            fees.add(fee(order, 1, "基础价格", base));
            fees.add(fee(order, 2, "里程费", money.subtract(base)));
            vo.add("orderFeeList", fees);
            order.addProperty("originalOrderMoney", money);
            order.addProperty("payOrderMoney", money);
            order.addProperty("payType", Integer.parseInt(req.str("payType") == null ? "1000" : req.str("payType")));
            Store.User u = owner(b, vo);
            b.push(u, "user_stop_serve", order);
            b.push(u, "user_need_pay_order", order);
            return vo;
        });

        // /app/order/{orderNo}: the user's order
        b.get("/app/order/", true, req -> mine(b, req, req.tail));

        // {orderCode, payType}: 3000 from the balance (the order then waits for its rating); 1000 Alipay and
        // 2000 WeChat answer what their SDK is handed, and nothing is paid until they report back (they never do here)
        b.post("/app/order/pay", true, req -> {
            JsonObject vo = mine(b, req, req.str("orderCode"));
            JsonObject order = vo.getAsJsonObject("order");
            if (status(vo) != NO_PAY) {
                throw new Backend.Fail("订单不是待支付状态");
            }
            String orderNo = order.get("orderNo").getAsString();
            BigDecimal money = order.get("payOrderMoney").getAsBigDecimal();
            Map<String, Object> data = new HashMap<>();
            switch (String.valueOf(req.str("payType"))) {
                case "3000":
                    b.store().addMoney(req.user, money.negate(), AccountRoutes.ORDER_PAY, "订单支付")
                            .addProperty("orderNo", orderNo);
                    order.addProperty("payTime", Backend.date(new Date()));
                    order.addProperty("payChannel", 3000);
                    setStatus(vo, NO_COMMENT);
                    return null;
                case "1000":
                    // Only the order number, amount and subject go into this string, with no app
                    // id, signature or other signed parameters. The Alipay app SDK expects a
                    // signed order string, so this answer cannot start a real Alipay payment.
                    data.put("pay", "out_trade_no=" + orderNo + "&total_amount=" + money.toPlainString() + "&subject=代驾订单");
                    return data;
                case "2000":
                    Map<String, String> pay = new HashMap<>();
                    // The app id, partner id and sign are fixed strings, and the prepay id is just
                    // the order number. WeChat Pay's app SDK needs a registered app id, a merchant
                    // id, a prepay id from WeChat and a real signature, so this answer cannot open
                    // a real WeChat payment.
                    pay.put("appId", "WECHAT_APP_ID_PLACEHOLDER");
                    pay.put("partnerId", "stand-in");
                    pay.put("prepayId", orderNo);
                    pay.put("nonceStr", Long.toHexString(b.store().nextId()));
                    pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    pay.put("packageValue", "Sign=WXPay");
                    pay.put("sign", "unsigned");
                    data.put("pay", pay);
                    return data;
                default:
                    throw new Backend.Fail("不支持的支付方式");
            }
        });

        // {orderNo, userCouponCode}: the coupon's value off the order to pay -> the order (OrderVO)
        b.post("/app/order/set/coupon", true, req -> {
            JsonObject vo = mine(b, req, req.str("orderNo"));
            JsonObject order = vo.getAsJsonObject("order");
            if (status(vo) != NO_PAY || order.get("discountOrderMoney").getAsBigDecimal().signum() > 0) {
                throw new Backend.Fail("该订单不能使用优惠券");
            }
            JsonObject coupon = AccountRoutes.useCoupon(b.store(), req.user, req.str("userCouponCode"), order.get("orderNo").getAsString());
            BigDecimal original = order.get("originalOrderMoney").getAsBigDecimal();
            BigDecimal discount = coupon.get("couponMoney").getAsBigDecimal().min(original);
            order.addProperty("discountOrderMoney", discount);
            order.addProperty("payOrderMoney", original.subtract(discount));
            return vo;
        });

        // {orderNo, starLevel, commentText}: rates an order that waits for it, which is then finished
        b.post("/app/order/comment", true, req -> {
            JsonObject vo = mine(b, req, req.str("orderNo"));
            if (status(vo) != NO_COMMENT) {
                throw new Backend.Fail("订单不是待评价状态");
            }
            state(b.store()).comments.add(req.body.deepCopy());
            setStatus(vo, FINISH);
            return null;
        });

        b.get("/app/order/reasons/user", true, req -> {
            Map<String, Object> data = new HashMap<>();
            data.put("reasons", b.store().seed.getAsJsonArray("cancelReasons"));
            return data;
        });

        // {orderNo, cancelReason}: until the service starts; the user's sockets are told
        b.post("/app/order/cancel", true, req -> {
            JsonObject vo = mine(b, req, req.str("orderNo"));
            if (status(vo) >= SERVING) {
                throw new Backend.Fail("订单已开始服务，不能取消");
            }
            vo.getAsJsonObject("order").addProperty("cancelReason", req.str("cancelReason"));
            setStatus(vo, CLOSE);
            b.push(req.user, "user_order_cancel", vo);
            return null;
        });

        // {orderNo, complainText, complainImages (a JSON list of uploaded paths)}
        b.post("/app/order/complain", true, req -> {
            JsonObject vo = mine(b, req, req.str("orderNo"));
            JsonArray images = JsonParser.parseString(req.str("complainImages")).getAsJsonArray();
            if (images.size() == 0 || req.str("complainText") == null || req.str("complainText").isEmpty()) {
                throw new Backend.Fail("请填写投诉内容并上传图片");
            }
            state(b.store()).complaints.add(req.body.deepCopy());
            vo.getAsJsonObject("order").addProperty("boolComplain", true);
            vo.addProperty("complainStatus", 1000);
            vo.addProperty("complainStatusString", "投诉处理中");
            return null;
        });

        // {orderTag, page}: the user's orders with that tag, newest first
        b.post("/app/order/list", true, req -> {
            String tag = String.valueOf(req.str("orderTag"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject vo : b.store().ordersOf(req.user)) {
                int s = status(vo);
                JsonObject order = vo.getAsJsonObject("order");
                boolean match;
                switch (tag) {
                    case "appoint":
                        match = order.get("orderType").getAsInt() == 1000 && s < NO_PAY;
                        break;
                    case "unpay":
                        match = s == NO_PAY;
                        break;
                    case "uncomment":
                        match = s == NO_COMMENT;
                        break;
                    case "complete":
                        match = s == FINISH;
                        break;
                    case "closed":
                        match = s == CLOSE;
                        break;
                    case "complain":
                        match = order.get("boolComplain").getAsBoolean();
                        break;
                    default:
                        throw new Backend.Fail("未知的订单标签: " + tag);
                }
                if (match) {
                    found.add(0, vo);
                }
            }
            return Backend.page(found, req);
        });
    }

    /** Distance in km between the command's (or order place's) start and end; Fail when a point is missing. */
    static double km(JsonObject c) {
        for (String key : new String[]{"startPlaceLatitude", "startPlaceLongitude", "endPlaceLatitude", "endPlaceLongitude"}) {
            if (!c.has(key) || c.get(key).isJsonNull()) {
                throw new Backend.Fail("请选择出发地和目的地");
            }
        }
        return Store.km(c.get("startPlaceLatitude").getAsDouble(), c.get("startPlaceLongitude").getAsDouble(),
                c.get("endPlaceLatitude").getAsDouble(), c.get("endPlaceLongitude").getAsDouble());
    }

    /** The business's rule: startPrice for the first startKm, then kmPrice a km. */
    static BigDecimal price(Store store, JsonObject c, double km) {
        JsonElement code = c.get("businessCode");
        JsonObject rule = code == null || code.isJsonNull() ? null : HomeRoutes.business(store, code.getAsString());
        if (rule == null) {
            throw new Backend.Fail("当前业务未开通");
        }
        BigDecimal extra = round(Math.max(0, km - rule.get("startKm").getAsDouble())).multiply(rule.get("kmPrice").getAsBigDecimal());
        return rule.get("startPrice").getAsBigDecimal().add(extra).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal round(double km) {
        return BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP);
    }

    static double distance(JsonObject place, Store.Driver d) {
        return Store.km(place.get("startPlaceLatitude").getAsDouble(), place.get("startPlaceLongitude").getAsDouble(), d.lat(), d.lng());
    }

    static JsonObject fee(JsonObject order, int type, String name, BigDecimal money) {
        JsonObject f = new JsonObject();
        f.addProperty("orderNo", order.get("orderNo").getAsString());
        f.addProperty("feeType", type);
        f.addProperty("feeTypeString", name);
        f.addProperty("fee", money);
        f.addProperty("createTime", Backend.date(new Date()));
        return f;
    }

    static JsonObject find(Backend b, String orderNo) {
        for (JsonObject vo : b.store().orders) {
            if (vo.getAsJsonObject("order").get("orderNo").getAsString().equals(orderNo)) {
                return vo;
            }
        }
        throw new Backend.Fail("订单不存在");
    }

    static JsonObject mine(Backend b, Backend.Req req, String orderNo) {
        JsonObject vo = find(b, orderNo);
        if (!req.user.userCode.equals(vo.getAsJsonObject("order").get("userCode").getAsString())) {
            throw new Backend.Fail("订单不存在");
        }
        return vo;
    }

    static int status(JsonObject vo) {
        return vo.getAsJsonObject("order").get("orderStatus").getAsInt();
    }

    static void setStatus(JsonObject vo, int status) {
        vo.getAsJsonObject("order").addProperty("orderStatus", status);
        vo.addProperty("orderStatusString", STATUS_NAMES.get(status));
    }

    static Store.User owner(Backend b, JsonObject vo) {
        return b.store().userByCode(vo.getAsJsonObject("order").get("userCode").getAsString());
    }

    /** Moves the {orderNo} order from one status to the next; Fail when it is in another. */
    static JsonObject driverStep(Backend b, Backend.Req req, int from, int to) {
        JsonObject vo = find(b, req.str("orderNo"));
        if (status(vo) != from) {
            throw new Backend.Fail("订单状态不是" + STATUS_NAMES.get(from));
        }
        setStatus(vo, to);
        return vo;
    }

    static JsonObject push(Backend b, JsonObject vo, String actionTag) {
        b.push(owner(b, vo), actionTag, vo);
        return vo;
    }
}
