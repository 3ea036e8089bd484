// Stand-in for the app's backend server: open cities, businesses (with their price rules), the nearby-driver list,
// saved addresses.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class HomeRoutes {

    static class State {
        final List<JsonObject> addresses = new ArrayList<>();
    }

    static State state(Store store) {
        return store.part(State.class, s -> new State());
    }

    /** The open business with this code, or null; besides Business it holds its price rule: startPrice, startKm, kmPrice. */
    static JsonObject business(Store store, String businessCode) {
        for (JsonElement e : store.seed.getAsJsonArray("businesses")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("businessCode").getAsString().equals(businessCode) && o.get("boolOpen").getAsBoolean()) {
                return o;
            }
        }
        return null;
    }

    static void register(Backend b) {
        // {cityName} -> {cityCode}; "" for a city that is not open ("济宁" and "济宁市" are the same city)
        b.post("/app/opencity/getcitycode", false, req -> {
            String name = String.valueOf(req.str("cityName")).replace("市", "");
            JsonObject data = new JsonObject();
            data.addProperty("cityCode", "");
            for (JsonElement e : b.store().seed.getAsJsonArray("openCities")) {
                if (e.getAsJsonObject().get("cityName").getAsString().replace("市", "").equals(name)) {
                    data.add("cityCode", e.getAsJsonObject().get("cityCode"));
                }
            }
            return data;
        });

        // open businesses of the CityCode header's city with the asked businessTag, in sort order
        b.post("/app/business/list", false, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.store().seed.getAsJsonArray("businesses")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("boolOpen").getAsBoolean() && o.get("cityCode").getAsString().equals(req.header("CityCode"))
                        && o.get("businessTag").getAsString().equals(req.str("businessTag"))) {
                    list.add(o);
                }
            }
            list.sort(Comparator.comparingInt(o -> o.get("sortNumber").getAsInt()));
            return list;
        });

        // on-work drivers within LoginRoutes.NEARBY_KM of {center:"lng,lat"}
        b.post("/app/driver/getNearbyList", true, req -> {
            String[] c = String.valueOf(req.str("center")).split(",");
            List<Store.Driver> found = new ArrayList<>();
            for (Store.Driver d : b.store().drivers) {
                if (c.length == 2 && Boolean.TRUE.equals(d.boolOnWork)
                        && Store.km(Double.parseDouble(c[1]), Double.parseDouble(c[0]), d.lat(), d.lng()) <= LoginRoutes.NEARBY_KM) {
                    found.add(d);
                }
            }
            return found;
        });

        b.post("/app/address/list", true, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : state(b.store()).addresses) {
                if (a.get("userCode").getAsString().equals(req.user.userCode)) {
                    list.add(a);
                }
            }
            return list;
        });

        // POST adds an address {addressTag, addressName, longitude, latitude}
        b.post("/app/address", true, req -> {
            JsonObject a = req.body.deepCopy();
            long id = b.store().nextId();
            a.addProperty("id", id);
            a.addProperty("addressCode", "A" + id);
            a.addProperty("userCode", req.user.userCode);
            a.addProperty("status", 1);
            a.addProperty("createTime", Backend.date(new Date()));
            state(b.store()).addresses.add(a);
            return a;
        });

        // PUT changes the user's address {addressCode, ...}
        b.put("/app/address", true, req -> {
            for (JsonObject a : state(b.store()).addresses) {
                if (a.get("addressCode").getAsString().equals(req.str("addressCode"))
                        && a.get("userCode").getAsString().equals(req.user.userCode)) {
                    for (String key : req.body.keySet()) {
                        a.add(key, req.body.get(key));
                    }
                    a.addProperty("updateTime", Backend.date(new Date()));
                    return a;
                }
            }
            throw new Backend.Fail("地址不存在");
        });
    }
}
