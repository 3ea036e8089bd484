// Stand-in for the app's backend server: birthday, password change, driver verification, messages, settings and
// their pages, feedback.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileRoutes {
    /** DriverAuthStatusEnum's codes. */
    static final int UNDER_REVIEW = 1000;
    static final int DENY = 2100;
    /** What a verification must carry (DriverAuthCommand's members). */
    static final String[] AUTH_FIELDS = {"realName", "idCardNumber", "idCardImgFront", "idCardImgBack", "idCartHand",
            "drivingDocumentImage", "carNumber"};

    public static class State {
        final JsonObject seed;
        /** DriverAuth-shaped records by user id. */
        public final Map<Long, JsonObject> driverAuths = new HashMap<>();
        /** MessageVO-shaped messages by userCode, newest first. */
        public final Map<String, List<JsonObject>> messages = new HashMap<>();
        /** {userCode, feedBackText, feedBackImages, createTime}, oldest first. */
        public final List<JsonObject> feedbacks = new ArrayList<>();

        State(JsonObject seed) {
            this.seed = seed.getAsJsonObject("profile");
            for (Map.Entry<String, JsonElement> e : this.seed.getAsJsonObject("messages").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement m : e.getValue().getAsJsonArray()) {
                    list.add(m.getAsJsonObject().deepCopy());
                }
                messages.put(e.getKey(), list);
            }
        }
    }

    public static State state(Store store) {
        return store.part(State.class, s -> new State(s.seed));
    }

    static void register(Backend b) {
        // {birthday: "yyyy-MM-dd HH:mm:ss"}
        b.post("/app/user/info", true, req -> {
            try {
                req.user.birthday = new SimpleDateFormat(Backend.DATE_FORMAT).parse(String.valueOf(req.str("birthday")));
            } catch (ParseException e) {
                throw new Backend.Fail("生日格式不正确");
            }
            return null;
        });

        // {oldPassword, newPassword, confirmNewPassword}: the next password login takes the new one
        b.post("/app/user/password/change", true, req -> {
            String pw = req.str("newPassword");
            if (!req.user.password.equals(req.str("oldPassword"))) {
                throw new Backend.Fail("原密码错误");
            }
            if (pw == null || pw.isEmpty() || !pw.equals(req.str("confirmNewPassword"))) {
                throw new Backend.Fail("两次密码输入不一致");
            }
            req.user.password = pw;
            return null;
        });

        // the user's verification record, null when none
        b.get("/app/driver/auth", true, req -> state(b.store()).driverAuths.get(req.user.id));

        // a new record under review; refused while one is under review or passed
        b.post("/app/driver/auth", true, req -> {
            JsonObject old = state(b.store()).driverAuths.get(req.user.id);
            if (old != null && old.get("status").getAsInt() != DENY) {
                throw new Backend.Fail("已提交过认证");
            }
            JsonObject auth = new JsonObject();
            for (String f : AUTH_FIELDS) {
                String v = req.str(f);
                if (v == null || v.trim().isEmpty()) {
                    throw new Backend.Fail("认证信息不完整");
                }
                auth.addProperty(f, v);
            }
            long id = b.store().nextId();
            auth.addProperty("id", id);
            auth.addProperty("userCode", req.user.userCode);
            auth.addProperty("authCode", "DA" + id);
            auth.addProperty("workPhone", req.user.phone);
            auth.addProperty("status", UNDER_REVIEW);
            auth.addProperty("createTime", Backend.date(new Date()));
            state(b.store()).driverAuths.put(req.user.id, auth);
            req.user.driverAuthCode = "DA" + id;
            return null;
        });

        b.post("/app/message/list", true, req -> Backend.page(
                state(b.store()).messages.getOrDefault(req.user.userCode, new ArrayList<>()), req));

        // SettingConfigDTO; the pages are served below under this server's own address
        b.get("/app/config/serve/phone", false, req -> {
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("phone", state(b.store()).seed.get("servicePhone").getAsString());
            dto.put("useAgreePage", b.baseDomain() + "pages/agreement.html");
            dto.put("insurancePageUrl", b.baseDomain() + "pages/insurance.html");
            return dto;
        });

        b.get("/pages/", false, req -> {
            JsonElement page = state(b.store()).seed.getAsJsonObject("pages").get(req.tail);
            if (page == null) {
                throw new Backend.Fail(404, "页面不存在");
            }
            String title = page.getAsJsonArray().get(0).getAsString();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + page.getAsJsonArray().get(1).getAsString() + "</p></body></html>";
            return new Backend.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // {feedBackText, feedBackImages: a JSON array of uploaded paths, as a string}
        b.post("/app/feedback", true, req -> {
            String text = req.str("feedBackText");
            if (text == null || text.isEmpty()) {
                throw new Backend.Fail("请输入反馈内容");
            }
            String images = req.str("feedBackImages");
            JsonObject fb = new JsonObject();
            fb.addProperty("userCode", req.user.userCode);
            fb.addProperty("feedBackText", text);
            fb.add("feedBackImages", images == null ? new JsonArray() : JsonParser.parseString(images));
            fb.addProperty("createTime", Backend.date(new Date()));
            state(b.store()).feedbacks.add(fb);
            return null;
        });
    }
}
