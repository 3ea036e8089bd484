// Stand-in for the app's backend server: login, captcha, SMS code, user info, unfinished order, nearby drivers.
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class LoginRoutes {
    /** Drivers within this distance of the asked centre are "nearby". */
    static final double NEARBY_KM = 5;

    /** 3x5 pixel digits, rows top to bottom. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    static class State {
        final Map<String, String> captchas = new HashMap<>();
        final Map<String, String> smsCodes = new HashMap<>();
        String lastAnswer;
    }

    static State state(Store store) {
        return store.part(State.class, s -> new State());
    }

    static void register(Backend b) {
        Random random = new Random();

        b.get("/base/captcha/common", false, req -> {
            StringBuilder answer = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                answer.append(random.nextInt(10));
            }
            String key = UUID.randomUUID().toString();
            State st = state(b.store());
            st.captchas.put(key, answer.toString());
            st.lastAnswer = answer.toString();
            req.replyHeaders.put("CaptchaKey", key);
            Map<String, Object> data = new HashMap<>();
            data.put("base64Data", Base64.getEncoder().encodeToString(Backend.png(captcha(answer.toString()))));
            return data;
        });

        b.post("/base/sms/code", false, req -> {
            String key = req.header("CaptchaKey");
            String answer = key == null ? null : state(b.store()).captchas.remove(key);
            if (answer == null || !answer.equalsIgnoreCase(String.valueOf(req.str("imageCode")).trim())) {
                throw new Backend.Fail("图形验证码错误");
            }
            String phone = req.str("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                throw new Backend.Fail("手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            state(b.store()).smsCodes.put(phone, code);
            // The code is only printed to standard output with the phone number and is not sent as
            // a text message, so in this stub a login by SMS code needs the code read from the
            // console.
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        });

        // password login {phone, password}, or SMS-code login {phone, smsCode}
        b.post("/app/login/login", false, req -> {
            String name = req.str("phone");
            String code = req.str("smsCode");
            Store.User u = name == null ? null : b.store().userByPhone(name);
            if (code != null) {
                String sent = name == null ? null : state(b.store()).smsCodes.get(name);
                if (sent == null || !sent.equals(code.trim())) {
                    throw new Backend.Fail("验证码错误");
                }
                if (u == null) {
                    throw new Backend.Fail("用户不存在");
                }
                state(b.store()).smsCodes.remove(name);
            } else {
                if (u == null || !u.password.equals(req.str("password"))) {
                    throw new Backend.Fail("账号或密码错误");
                }
            }
            JsonObject unfinished = b.store().unfinishedOrder(u);
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("jwt", b.store().issueToken(u));
            dto.put("loginName", u.loginName);
            dto.put("nickName", u.nickName);
            dto.put("phone", u.phone);
            dto.put("headerImage", u.headImage);
            dto.put("unFinishOrderNo", unfinished == null ? null
                    : unfinished.getAsJsonObject("order").get("orderNo").getAsString());
            return dto;
        });

        b.get("/app/user/info", true, req -> {
            Store.User u = req.user;
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("phone", u.phone);
            dto.put("birthday", u.birthday);
            dto.put("userGroup", u.userGroup);
            dto.put("driverAuthCode", u.driverAuthCode);
            dto.put("contactPeople", u.contactPeople);
            dto.put("boolExtender", u.boolExtender);
            dto.put("userCode", u.userCode);
            dto.put("driverCode", u.driverCode);
            dto.put("extenderUrl", u.extenderUrl);
            dto.put("extenderCount", u.extenderCount);
            dto.put("allIncome", u.allIncome);
            dto.put("finishOrderNum", u.finishOrderNum);
            return dto;
        });

        b.get("/app/order/unfinish", true, req -> {
            Map<String, Object> data = new HashMap<>();
            data.put("orderVO", b.store().unfinishedOrder(req.user));
            return data;
        });

        // on-work drivers within NEARBY_KM of {center:"lng,lat"}, nearest first; all on-work drivers without a centre
        b.post("/app/driver/nearby", true, req -> {
            String center = req.str("center");
            List<Store.Driver> found = new ArrayList<>();
            for (Store.Driver d : b.store().drivers) {
                if (Boolean.TRUE.equals(d.boolOnWork)) {
                    found.add(d);
                }
            }
            if (center != null && center.contains(",")) {
                double lng = Double.parseDouble(center.split(",")[0].trim());
                double lat = Double.parseDouble(center.split(",")[1].trim());
                found.removeIf(d -> Store.km(lat, lng, d.lat(), d.lng()) > NEARBY_KM);
                found.sort(Comparator.comparingDouble(d -> Store.km(lat, lng, d.lat(), d.lng())));
            }
            return Backend.page(found, req);
        });
    }

    /** The answer drawn in dark blocky digits on a light ground, with a few noise dots. */
    static BufferedImage captcha(String answer) {
        int scale = 6;
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3F8));
        g.fillRect(0, 0, 120, 44);
        Random random = new Random();
        g.setColor(new Color(0x9FB4C8));
        for (int i = 0; i < 40; i++) {
            g.fillRect(random.nextInt(120), random.nextInt(44), 2, 2);
        }
        g.setColor(new Color(0x1F3A5F));
        for (int c = 0; c < answer.length(); c++) {
            String glyph = DIGITS[answer.charAt(c) - '0'];
            int x0 = 8 + c * 28;
            int y0 = 7 + random.nextInt(3);
            for (int i = 0; i < 15; i++) {
                if (glyph.charAt(i) == '1') {
                    g.fillRect(x0 + (i % 3) * scale, y0 + (i / 3) * scale, scale, scale);
                }
            }
        }
        g.dispose();
        return img;
    }
}
