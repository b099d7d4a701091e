package com.welmerel.buddy.utils.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * 步行路线
 */
public class WalkRouteOverlay extends BaseOverlay {

	private WalkPath walkPath;

	/**
	 * @param walkPath 步行路线数据
	 * @param start    起点, not null
	 * @param end      终点, not null
	 */
	public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath,
			LatLonPoint start, LatLonPoint end) {
		super(context);
		this.aMap = aMap;
		this.walkPath = walkPath;
		startPoint = NavigationUtils.toLatLng(start);
		endPoint = NavigationUtils.toLatLng(end);
	}

	/**
	 * 添加步行路线到地图中: one line from the start through every step's points to the end.
	 */
	public void drawRoute() {
		try {
			if (aMap != null && walkPath != null) {
				PolylineOptions routePolyline = new PolylineOptions();
				routePolyline.color(getRouteColor());
				routePolyline.add(startPoint);
				List<WalkStep> steps = walkPath.getSteps();
				if (steps != null) {
					for (WalkStep step : steps) {
						List<LatLonPoint> polyline = step.getPolyline();
						if (polyline == null) {
							continue;
						}
						for (LatLonPoint point : polyline) {
							routePolyline.add(NavigationUtils.toLatLng(point));
						}
					}
				}
				routePolyline.add(endPoint);
				addPolyline(routePolyline);
			}
		} catch (Throwable e) {
			// As in DriveRouteOverlay, a failure is printed and the map keeps what was drawn.
			e.printStackTrace();
		}
	}
}
