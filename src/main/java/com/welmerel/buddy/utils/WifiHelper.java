/*
 * Wraps WifiManager to turn Wi-Fi on and off with toast feedback, scan, build and save network
 * configurations, and connect. scan must run before getScanResults, buildScanReport,
 * getConfiguredNetworks or connectSavedNetwork have data, because those read the lists it stores
 * in fields. createLock must precede acquireLock and releaseLock. The connection info is read once
 * in the constructor, so getConnectedSsid reports the connection as it was at construction.
 */
package com.welmerel.buddy.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {
	
	private WifiManager wifiManager = null;
	private List<ScanResult> scanResults = null;
	private List<WifiConfiguration> configuredNetworks = null;
	
	//wifi 锁定
	WifiManager.WifiLock wifiLock = null;
	private WifiInfo connectionInfo;
	
	public WifiHelper(Context context) {
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		connectionInfo = wifiManager.getConnectionInfo();
	}
	//启动wifi
	public void enableWifi(Context context) {
		if(wifiManager.isWifiEnabled() == false) {
			wifiManager.setWifiEnabled(true);
		} else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			Toast.makeText(context, "亲，Wifi正在开启，不用再开了", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "亲，Wifi已经开启,不用再开了", Toast.LENGTH_SHORT).show();
		}
	}
	
	public boolean connectNetwork(WifiConfiguration config, WifiCallback callback) {
		// Disconnects, adds the config, enables the new network with disableOthers set so the
		// device prefers it, saves, and then reconnects. The callback fires as soon as these calls
		// return, not when the connection is established, and the return value is enableNetwork's
		// result.
		wifiManager.disconnect();
		int netId = wifiManager.addNetwork(config);
		boolean bool = wifiManager.enableNetwork(netId, true);
		wifiManager.saveConfiguration();
		wifiManager.reconnect();
		callback.onComplete();
		return bool;
	}
	
	//关闭wifi
	public void disableWifi(Context context) {
		if(wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		} else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
			Toast.makeText(context, "亲，Wifi已经关闭，不用再关了", Toast.LENGTH_SHORT).show();
		} else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
			Toast.makeText(context, "亲，Wifi正在关闭，不用再关了", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "请重新关闭", Toast.LENGTH_SHORT).show();
		}
	}

	//查看wifi当前状态
	public void showWifiState(Context context) {
		if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
			Toast.makeText(context, "Wifi正在关闭", Toast.LENGTH_SHORT).show();
		} else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
			Toast.makeText(context, "Wifi已经关闭", Toast.LENGTH_SHORT).show();
		} else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			Toast.makeText(context, "Wifi正在开启", Toast.LENGTH_SHORT).show();
		} else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			Toast.makeText(context, "Wifi已经开启", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "没有获取到WiFi状态", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 使用WifiManager.WifiLock
	 */
	//获取wifiLock
	public void acquireLock() {
		wifiLock.acquire();
	}
	
	//释放wifiLock
	public void releaseLock() {
		// Checking isHeld avoids releasing a lock that is not held, which WifiLock rejects with an
		// exception.
		if(wifiLock.isHeld()) {
			wifiLock.release();
		}
	}
	
	public void createLock() {
		wifiLock = wifiManager.createWifiLock("Test");
	}
	
	/**
	 * 扫描
	 * 获取搜索的结果
	 * 创建连接详情
	 */
	//得到配置好的网络
	public List<WifiConfiguration> getConfiguredNetworks() {
		return configuredNetworks;
	}
	
	//连接指定的已配置好的网络
	public void connectSavedNetwork(int index) {
		// index is a position in the list stored by scan, not a network ID; positions past the end
		// are ignored.
		if(configuredNetworks != null && index < configuredNetworks.size()) {
			wifiManager.enableNetwork(configuredNetworks.get(index).networkId, true);
		}
	}
	
	public void scan(Context context) {
		// startScan returns before new results arrive, so getScanResults here yields whatever
		// results the system last held.
		wifiManager.startScan();
		
		List<ScanResult> scanResults = wifiManager.getScanResults();
		configuredNetworks = wifiManager.getConfiguredNetworks();
		// A null result is reported by a toast chosen by the Wi-Fi state, and the scanResults
		// field keeps its previous value.
		if(scanResults == null) {//当前区域没有无线网络
			if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				Toast.makeText(context, "当前区域没有无线网络", Toast.LENGTH_SHORT).show();
			} else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
				Toast.makeText(context, "wifi正在开启，请稍后扫描", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "WiFi没有开启", Toast.LENGTH_SHORT).show();
			}
		} else {
			this.scanResults = new ArrayList<ScanResult>();
			for(ScanResult scanResult : scanResults) {
				// Drops entries with no SSID and ad-hoc networks, whose capabilities contain
				// [IBSS].
				if(scanResult.SSID == null || scanResult.SSID.length() == 0 || scanResult.capabilities.contains("[IBSS]")) {
					continue;
				}
				Log.i("MainActivity", "result= " + scanResult.SSID + " capabilities= " + scanResult.capabilities);
				boolean found = false;
				
				// The linear search keeps the first result for each SSID and capabilities pair, so
				// several access points for the same network with identical security collapse into
				// one entry.
				for(ScanResult item: this.scanResults) {
					Log.i("MainActivity", "item= " + item.SSID + " capabilities=" + item.capabilities);
					if(item.SSID.equals(scanResult.SSID) && item.capabilities.equals(scanResult.capabilities)) {
						found = true;
						Log.i("MainActivity", "found true");
						break;
					}
				}
				if(!found) {
					this.scanResults.add(scanResult);
				}
			}
		}
	}
	
	public List<ScanResult> getScanResults() {
		return this.scanResults;
	}
	
	//创建一份WiFi 扫描报告
	public StringBuilder buildScanReport() {
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<scanResults.size(); i++) {
			// Numbers entries from 1, for example Index_1:, followed by ScanResult's own toString
			// and a newline.
			sb.append(("Index_"+ new Integer(i+1).toString() + ":"));
			//将ScanResults信息转换成一个字符串包
			//其中包括：BSSID、SSID、capabilities、frequency、level
			sb.append((scanResults.get(i)).toString());
			sb.append("\n");
		}
		return sb;
	}
	
	//获取已经连接的wifi的SSID
	public String getConnectedSsid() {
		return connectionInfo == null ? "" : connectionInfo.getSSID();
	}
	
	public void disableNetwork(int networkId) {
		wifiManager.disableNetwork(networkId);
		wifiManager.disconnect();
	}
	
	public void removeNetwork(int networkId) {
		// Disables the network and disconnects before removing the saved entry.
		disableNetwork(networkId);
		wifiManager.removeNetwork(networkId);
	}
	
	public WifiConfiguration createConfiguration(String ssid, String password, int type) {
		WifiConfiguration wc = new WifiConfiguration();
		wc.allowedAuthAlgorithms.clear();  //加密类型
		wc.allowedGroupCiphers.clear();
		wc.allowedKeyManagement.clear();
		wc.allowedPairwiseCiphers.clear();
		wc.allowedProtocols.clear();
		
		// WifiConfiguration expects a plain-text SSID wrapped in double quotes; findConfiguration
		// compares against the same quoted form.
		wc.SSID = "\"" + ssid + "\"";
		
		// A saved network with this SSID is removed first so the returned config does not
		// duplicate it. The new config itself is not added here; connectNetwork does that.
		WifiConfiguration tempConfig = this.findConfiguration(ssid);
		if(tempConfig != null) {
			wifiManager.removeNetwork(tempConfig.networkId);
		}
		
		// type selects the security: 1 is open, 2 is WEP with the password as key 0, and 3 is a
		// WPA/WPA2 pre-shared key. Any other value returns a config with only the SSID set.
		if(type == 1) {  //没有密码
			wc.wepKeys[0] = "";
			//设置无密码属性
			wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wc.wepTxKeyIndex = 0;
		}
		if(type == 2) {  //wep类型的加密
			wc.hiddenSSID = true;
			wc.wepKeys[0] = "\"" + password + "\"";
			
			wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			
			wc.wepTxKeyIndex = 0;
		}
		if(type == 3) {  //wpa/wpa2 类型的加密
			// The passphrase is quoted to mark it as ASCII text rather than a hex key, and
			// hiddenSSID makes the device probe for the network by name.
			wc.preSharedKey = "\"" + password + "\"";
			wc.hiddenSSID = true;
			wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			wc.status = WifiConfiguration.Status.ENABLED;
		}
		return wc;
	}
	
	//从配置好的网络中查找
	private WifiConfiguration findConfiguration(String SSID) {
		List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
		if(wifiConfigurations == null) {
			return null;
		}
		for(WifiConfiguration existingConfig : wifiConfigurations) {
			if(existingConfig.SSID.equals("\"" + SSID + "\"")) {
				return existingConfig;
			}
		}
		return null;
	}
	
	public interface WifiCallback {
		void onComplete();
	}
}
