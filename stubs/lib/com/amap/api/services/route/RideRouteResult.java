/* Stand-in for the AMap search SDK (com.amap.api.services), whose routes come from AMap's servers: a cycling route answer; the stand-in computes no cycling routes. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RideRouteResult extends RouteResult {

    RideRouteResult(LatLonPoint start, LatLonPoint target) {
        super(start, target);
    }
}
