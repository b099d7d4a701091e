/* Stand-in for the AMap search SDK (com.amap.api.services), whose routes come from AMap's servers: a transit route answer; the stand-in computes no transit routes. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusRouteResult extends RouteResult {

    BusRouteResult(LatLonPoint start, LatLonPoint target) {
        super(start, target);
    }
}
