// Stand-in for the AMap SDK's geocoder: it needs AMap's own servers. The app only declares a
// field of this type and calls nothing on it.
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
