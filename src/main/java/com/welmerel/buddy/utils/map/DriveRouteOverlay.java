/*
 * Draws one driving route onto an AMap. drawRoute joins every step's vertices into a line framed
 * by the start and end points and adds markers for the via points. It then draws either a line
 * built from the steps' TMC segments or the plain route line, never both. The constructor converts
 * the endpoints. The overridden computeBounds uses the endpoints and via points, and clear also
 * removes the via-point markers.
 */
package com.welmerel.buddy.utils.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线
 */
public class DriveRouteOverlay extends BaseOverlay {

	private DrivePath drivePath;
	/**
	 * Gathers the TMC segments of all steps in step order. drawRoute rebuilds it on every call.
	 */
	private List<TMC> tmcs;//分段路线 集合
	private List<LatLng> routePoints;
	private List<LatLonPoint> viaPoints;//途经点 点集合

	/**
	 * Via-point markers are kept apart from the base markers list, so only the clear override
	 * removes them.
	 */
	private List<Marker> markers2=new ArrayList<Marker>();
	private boolean markersVisible = true;//途经点 是否可见
	/**
	 * Fixed at 25. drawRoute draws nothing when this is 0.
	 */
	private float lineWidth = 25;

	private PolylineOptions routePolyline;
	private PolylineOptions trafficPolyline;

	private boolean trafficEnabled = true;//路况启用

	private Context context2;

	public void setTrafficEnabled(boolean trafficEnabled) {
		this.trafficEnabled = trafficEnabled;
	}
	/** 构造方法
	 * @param drivePath  驾车路线数据
	 * @param start   起点
	 * @param end     终点
	 * @param viaPoints 途经点
	 * @param context  上下文
	 * @param aMap 高德地图
	 */
	public DriveRouteOverlay(Context context, AMap aMap, DrivePath drivePath,
			LatLonPoint start, LatLonPoint end, List<LatLonPoint> viaPoints) {
		super(context);
		this.context2 = context;
		this.aMap = aMap;
		this.drivePath = drivePath;
		startPoint = NavigationUtils.toLatLng(start);
		endPoint = NavigationUtils.toLatLng(end);
		this.viaPoints=viaPoints;
	}

	/**
	 * 添加驾车路线到地图中。
	 */
	public void drawRoute() {
		// Builds fresh line options on each call. Lines from an earlier drawRoute stay on the map
		// until clear is called.
		createRoutePolyline();//创建路线配置类
		try {
			if (aMap != null && lineWidth != 0 && drivePath != null) {
				routePoints = new ArrayList<LatLng>();
				tmcs = new ArrayList<TMC>();
				List<DriveStep> drivePaths = drivePath.getSteps();//每条路分段描述
				// The route line is start, then every step vertex in order, then end. routePoints
				// receives the step vertices only.
				routePolyline.add(startPoint);
				for (int i = 0; i < drivePaths.size(); i++) {
					DriveStep step = drivePaths.get(i);
					List<LatLonPoint> polyline = step.getPolyline();
					List<TMC> tmcGroup = step.getTMCs();
					tmcs.addAll(tmcGroup);
					for (LatLonPoint point : polyline) {
						routePolyline.add(toLatLng(point));
						routePoints.add(toLatLng(point));
					}
				}
				routePolyline.add(endPoint);

				// Removes start and end markers left from earlier draws. This method does not add
				// new ones.
				if (startMarker != null) {
					startMarker.remove();
					startMarker = null;
				}
				if (endMarker != null) {
					endMarker.remove();
					endMarker = null;
				}

				addViaMarker(); // 添加途经点的Marker

				// The traffic line is drawn only when traffic is enabled and at least one TMC
				// segment exists. Otherwise the plain route line is drawn.
				if (trafficEnabled && tmcs.size() > 0) {
					createTrafficPolyline(tmcs);//创建路况配置类
					drawTrafficPolyline();//绘制路况
				} else {
					drawRoutePolyline();//绘制路线
				}
			}
		} catch (Throwable e) {
			// Any failure stops drawing and is printed. Via-point markers added before the failure
			// remain on the map.
			e.printStackTrace();
		}
	}

	/**
	 * 创建路线配置类
	 */
	private void createRoutePolyline() {
		routePolyline = null;
		routePolyline = new PolylineOptions();//路线配置类
		routePolyline.color(getRouteColor());//路线颜色
		routePolyline.width(getLineWidth());//路线宽度
	}

	/**
	 * 绘制路线
	 */
	private void drawRoutePolyline() {
		addPolyline(routePolyline);
	}
	/**
	 * 绘制路况
	 */
	private void drawTrafficPolyline() {
		addPolyline(trafficPolyline);
	}
	/**
	 * 创建路况配置类
	 */
	private void createTrafficPolyline(List<TMC> tmcSection) {
		if (aMap != null && tmcSection != null && tmcSection.size() > 0) {
			trafficPolyline = null;
			trafficPolyline = new PolylineOptions();
			List<Integer> colorList = new ArrayList<Integer>();
			List<LatLng> latLngList = new ArrayList<LatLng>();
			latLngList.add(startPoint);
			// The first vertex of the first segment is added explicitly. The loop below then skips
			// vertex 0 of every segment. For example, segments [A,B,C] and [C,D] give
			// start,A,B,C,D,end, with C appearing once.
			latLngList.add(NavigationUtils.toLatLng(tmcSection.get(0).getPolyline()
					.get(0)));
			for (int i = 0; i < tmcSection.size(); i++) {
				List<LatLonPoint> latlonPoints = tmcSection.get(i).getPolyline();
				for (int j = 1; j < latlonPoints.size(); j++) {
					latLngList.add(NavigationUtils.toLatLng(latlonPoints.get(j)));

				}
			}
			latLngList.add(endPoint);
			// Only one color value, the route color, is supplied. No color here depends on traffic
			// status.
			colorList.add(getRouteColor());
			trafficPolyline.addAll(latLngList);
			trafficPolyline.colorValues(colorList);
			trafficPolyline.width(getLineWidth());


		}
	}
	/**
	 * 方法：Latlon转LatLng
	 *
	 * @return LatLng
	 */
	public LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * 计算包含起终点和途经点的范围
	 */
	@Override
	protected LatLngBounds computeBounds() {
		// Unlike the base class, the bounds cover only the start point, the end point and the via
		// points, not the route's own vertices.
		LatLngBounds.Builder b = LatLngBounds.builder();
		b.include(new LatLng(startPoint.latitude, startPoint.longitude));
		b.include(new LatLng(endPoint.latitude, endPoint.longitude));
		// 加上途经点坐标。
		if (viaPoints != null && viaPoints.size() > 0) {
			for (int i = 0; i < viaPoints.size(); i++) {
				b.include(new LatLng(viaPoints.get(i).getLatitude(), viaPoints.get(i).getLongitude()));
			}
		}
		return b.build();
	}

	/**
	 * 添加途径点
	 */
	private void addViaMarker() {

		if (viaPoints != null && viaPoints.size() > 0) {
			LatLonPoint latLonPoint;
			for (int i = 0; i < viaPoints.size(); i++) {
				latLonPoint = viaPoints.get(i);
				// Null via points are skipped. Each marker is titled "途经点", and its visibility
				// follows markersVisible.
				if (latLonPoint != null) {
					Marker midMarker=aMap.addMarker(new MarkerOptions()
							.position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())
							)
					.visible(markersVisible).title("途经点"));
					markers2.add(midMarker);
				}
			}
		}

	}


	@Override
	public void clear() {
		try {
			// The base clear runs first and removes the lines and endpoint markers. The via-point
			// markers are then removed and the list is emptied, so a second clear does not touch
			// them again. Errors are caught and printed.
			super.clear();
			if (markers2!=null && markers2.size()>0){
				for(int i=0;i<markers2.size();i++){
					markers2.get(i).remove();
				}
				markers2.clear();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public float getLineWidth() {
		return lineWidth;
	}
}
