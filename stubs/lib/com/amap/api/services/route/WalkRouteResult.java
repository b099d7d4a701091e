/* Stand-in for the AMap search SDK (com.amap.api.services), whose routes come from AMap's servers: the walking routes found. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult extends RouteResult {

    private final RouteSearch.WalkRouteQuery query;
    private final List<WalkPath> paths;

    WalkRouteResult(RouteSearch.WalkRouteQuery query, LatLonPoint start, LatLonPoint target, List<WalkPath> paths) {
        super(start, target);
        this.query = query;
        this.paths = paths;
    }

    public RouteSearch.WalkRouteQuery getWalkQuery() {
        return query;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
