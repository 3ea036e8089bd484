// Stand-in for the AMap SDK's route search: it needs AMap's own servers. The app only names this
// type in the listener it implements.
package com.amap.api.services.route;

public class WalkRouteResult {
}
