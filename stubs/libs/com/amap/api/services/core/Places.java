// Stand-in for the AMap SDK's search data: AMap's place search needs AMap's own servers, which
// cannot be reached here. This is the small place list the search stand-ins answer from
// (positions are approximate).
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    public static final String CITY = "济宁市";

    // name, address, latitude, longitude
    private static final String[][] PLACES = {
            {"人民广场", "任城区洸河路", "35.4151", "116.5868"},
            {"太白楼", "任城区太白楼中路", "35.4109", "116.5876"},
            {"济宁站", "任城区火车站路", "35.3995", "116.5647"},
            {"万达广场", "任城区太白楼东路", "35.4093", "116.6098"},
            {"贵和购物中心", "任城区古槐路", "35.4133", "116.5912"},
            {"济宁市人民医院", "任城区古槐路", "35.4188", "116.5821"},
            {"竹竿巷", "任城区竹竿巷街", "35.4086", "116.5842"},
            {"东大寺", "任城区小闸口", "35.4071", "116.5806"},
            {"铁塔寺", "任城区铁塔寺街", "35.4160", "116.5884"},
            {"济宁博物馆", "任城区太白楼东路", "35.4120", "116.5930"},
            {"北湖公园", "太白湖新区湖东大道", "35.3620", "116.5950"},
            {"济宁汽车站", "任城区共青团路", "35.4230", "116.5780"},
            {"济宁医学院", "任城区荷花路", "35.4270", "116.6040"},
            {"运河城", "任城区红星中路", "35.4030", "116.6020"},
            {"济宁一中", "任城区建设北路", "35.4260", "116.5950"},
            {"洸府河公园", "任城区洸河路东段", "35.4200", "116.6100"},
            {"高新区管委会", "高新区崇文大道", "35.4180", "116.6650"},
            {"济宁北站", "兖州区颜店镇", "35.5120", "116.7000"},
    };

    private Places() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** An empty city means the whole country; "济宁" and "济宁市" both name this city. */
    public static boolean inCity(String city) {
        return city == null || city.isEmpty() || CITY.replace("市", "").equals(city.replace("市", ""));
    }

    /**
     * Places of the city whose name or address holds the keyword (any place for an empty one);
     * with a centre, only those within the radius, nearest first.
     */
    public static List<PoiItem> search(String keyword, String city, final LatLonPoint center, int radius) {
        List<PoiItem> found = new ArrayList<>();
        if (!inCity(city)) {
            return found;
        }
        for (int i = 0; i < PLACES.length; i++) {
            String[] p = PLACES[i];
            LatLonPoint point = new LatLonPoint(Double.parseDouble(p[2]), Double.parseDouble(p[3]));
            boolean match = keyword == null || keyword.isEmpty() || p[0].contains(keyword) || p[1].contains(keyword);
            if (match && (center == null || distance(center, point) <= radius)) {
                found.add(new PoiItem(String.format("JN%03d", i + 1), point, p[0], p[1]));
            }
        }
        if (center != null) {
            Collections.sort(found, (a, b) -> Double.compare(distance(center, a.getLatLonPoint()), distance(center, b.getLatLonPoint())));
        }
        return found;
    }

    /** The place nearest to the point, or null when the list is empty. */
    public static PoiItem nearest(double lat, double lng) {
        List<PoiItem> all = search("", "", new LatLonPoint(lat, lng), Integer.MAX_VALUE);
        return all.isEmpty() ? null : all.get(0);
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        return distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
