// Stand-in for the AMap SDK (search types): AMap's search needs AMap's own servers. The place
// list holds one city, so the search stand-in suggests no other city.
package com.amap.api.services.core;

public class SuggestionCity {
    private String cityName;
    private String cityCode;
    private String adCode;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
