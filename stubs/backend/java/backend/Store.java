// Stand-in for the app's backend server: its state (users, tokens, drivers, orders, files), loaded from seed.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Cross-area state. An area keeps its own state in a class of its own file, got with
 * {@code store.part(MyState.class, MyState::new)} (made once per reset; read its seed from {@link #seed}).
 */
public class Store {

    public static class User {
        public long id;
        public String userCode;
        public String loginName;
        public String phone;
        public String password;
        public String nickName;
        /** Stored image path, served under /files/ (e.g. "files/avatar-1.png"). */
        public String headImage;
        public Date birthday;
        public Integer sex;
        public JsonObject userGroup;
        public String contactPeople;
        public Boolean boolExtender;
        public String extenderUrl;
        public Integer extenderCount;
        public String driverCode;
        public String driverAuthCode;
        public BigDecimal allIncome;
        public Integer finishOrderNum;
        public BigDecimal availableMoney;
        public BigDecimal frozenMoney;
        public Date createTime;
    }

    /** A driver, as the app reads it (UserDriver fields, its name, and location "lng,lat"). */
    public static class Driver {
        public long id;
        public String userCode;
        public String driverCode;
        public String nickName;
        public String workPhone;
        public String carNumber;
        public BigDecimal driveAge;
        public Integer finishOrderNum;
        public Integer driverScore;
        public BigDecimal orderSuccessRate;
        public Boolean boolOnWork;
        public String location;

        public double lng() {
            return Double.parseDouble(location.split(",")[0]);
        }

        public double lat() {
            return Double.parseDouble(location.split(",")[1]);
        }
    }

    /** The whole seed.json, for areas to read their own sections from. */
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final Map<String, Long> tokens = new HashMap<>();
    public final List<Driver> drivers = new ArrayList<>();
    /** OrderVO-shaped objects: {order:{orderNo, userCode, orderStatus, ...}, orderPlace, driverInfo, ...}. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** LogAccountChange-shaped entries, newest last. */
    public final List<JsonObject> accountLogs = new ArrayList<>();
    /** Files served at /files/NAME, by NAME. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Class<?>, Object> parts = new HashMap<>();

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.add(Backend.GSON.fromJson(e, User.class));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tokens").entrySet()) {
            tokens.put(e.getKey(), e.getValue().getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            drivers.add(Backend.GSON.fromJson(e, Driver.class));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            orders.add(e.getAsJsonObject().deepCopy());
        }
        // placeholder images: one solid colour each
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(e.getValue().getAsString()));
            g.fillOval(0, 0, 96, 96);
            g.dispose();
            files.put(e.getKey(), Backend.png(img));
        }
    }

    static Store load() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T part(Class<T> key, Function<Store, T> make) {
        return (T) parts.computeIfAbsent(key, k -> make.apply(this));
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public User user(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone) || u.loginName.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByCode(String userCode) {
        for (User u : users) {
            if (u.userCode.equals(userCode)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : user(id);
    }

    public String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** The user's orders (OrderVO-shaped), oldest first. */
    public List<JsonObject> ordersOf(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (u.userCode.equals(o.getAsJsonObject("order").get("userCode").getAsString())) {
                list.add(o);
            }
        }
        return list;
    }

    /** The user's latest order from calling up to to-pay (status 1000..4000), or null. */
    public JsonObject unfinishedOrder(User u) {
        JsonObject found = null;
        for (JsonObject o : ordersOf(u)) {
            int status = o.getAsJsonObject("order").get("orderStatus").getAsInt();
            if (status >= 1000 && status <= 4000) {
                found = o;
            }
        }
        return found;
    }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * Adds delta (negative to take) to the user's available money and logs it; refuses to go below zero.
     */
    public JsonObject addMoney(User u, BigDecimal delta, int actionType, String actionInfo) {
        BigDecimal before = u.availableMoney;
        BigDecimal after = before.add(delta);
        if (after.signum() < 0) {
            throw new Backend.Fail("账户余额不足");
        }
        u.availableMoney = after;
        JsonObject log = new JsonObject();
        log.addProperty("id", nextId());
        log.addProperty("userCode", u.userCode);
        log.addProperty("actionAmount", delta.abs());
        log.addProperty("actionType", actionType);
        log.addProperty("actionInfo", actionInfo);
        log.addProperty("createTime", Backend.date(new Date()));
        log.addProperty("accountBefore", before.toPlainString());
        log.addProperty("accountAfter", after.toPlainString());
        log.addProperty("boolPlus", delta.signum() >= 0);
        log.addProperty("serialCode", "S" + log.get("id").getAsString());
        accountLogs.add(log);
        return log;
    }
}
