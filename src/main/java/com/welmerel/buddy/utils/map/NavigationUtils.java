/*
 * Launches an external navigation app with a route URI after checking that its package is
 * installed. It also formats distances as text and converts between coordinate types.
 * isAppInstalled scans the full installed-package list. The Baidu launcher does nothing when that
 * app is missing, while the AMap launcher shows a toast instead.
 */
package com.welmerel.buddy.utils.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 导航页面支持工具类
 */
public class NavigationUtils {
	public static void openBaiduNavigation(Context context, double currentLat, double currentLng, double toLat, double toLng) {

		if (NavigationUtils.isAppInstalled(context,
				"com.baidu.BaiduMap")) {
			Intent intent = new Intent();
			// Coordinates are joined as Double strings into a walking-mode route, with the current
			// position as origin and the target as destination.
			intent.setData(Uri.parse("baidumap://map/direction?region=shenzhen&origin=latlng:"
					+ currentLat+","+currentLng+"|name:我的位置&destination=latlng:"+toLat+","+toLng+"|name:宝宝的位置&mode=walking"));
			context.startActivity(intent);
		}
	}

	public static boolean isAppInstalled(Context context, String packagename) {
		boolean installed = false;
		// Exact package-name match in a linear scan. It returns true at the first hit and false if
		// nothing matches.
		List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		if (installedPackages != null) {
			for (int i = 0; i < installedPackages.size(); i++) {
				if (installedPackages.get(i).packageName.equals(packagename)) {
					return true;
				}
			}
		}
		return installed;
	}

	public static void openAmapNavigation(Context context, double slat, double slon,
                                          double dlat, double dlon) {
		if (!NavigationUtils.isAppInstalled(context, "com.autonavi.minimap")) {
			Toast.makeText(context, "请先安装高德地图客户端", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			// sourceApplication参数为你的应用名，dev：是否使用gps,0,1;t:规划方式
			intent.setData(Uri.parse("androidamap://route?sourceApplication=softname"

					+ "&slat=" + slat
					+ "&slon=" + slon
					+ "&sname=我的位置"
					+ "&dlat=" + dlat
					+ "&dlon=" + dlon
					+ "&dname=宝宝的位置&dev=0&t=4"));

			context.startActivity(intent);
		}
	}

	/**
	 * 方法 : 格式化距离
	 *
	 * @return 带单位的距离文本
	 */
	public static String formatDistance(int distance) {
		String str = "";
		// 换算单位
		if (distance > 10000) {
			str = (distance / 1000) + "公里";
		} else if (distance > 1000) {
			DecimalFormat df=new DecimalFormat("##0.0");
			str = df.format(distance / 1000f) + "公里";
		} else if (distance > 100) {
			// Rounds down to a multiple of 50. For example, 437 gives 400米.
			str = (distance / 50) * 50 + "米";
		} else {
			int d = distance / 10 * 10;
			// Rounds down to a multiple of 10, and a result of 0 shows as 10. For example, 7 gives
			// "10米" and 100 gives "100米".
			str = (d != 0 ? d : 10) + "米";
		}

		return str;
	}
	/**
	 * 方法：  将LatLonPoint转换为LatLng
	 *
	 * @return LatLng
	 */
	public static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
	/**
	 * 方法：  将LatLng转换为LatLonPoint
	 * @return LatLonPoint
	 */
	public static LatLonPoint toLatLonPoint(LatLng point) {
		return new LatLonPoint(point.latitude, point.longitude);
	}
}
