/*
 * Reports network connect and disconnect transitions to an optional listener, collapsing repeated
 * broadcasts. Two counters track runs of events. The listener hears only the first
 * connected-and-available broadcast of a run for Wi-Fi or mobile, and only the first broadcast of
 * any other state. Each of these resets the opposite counter. For example, the sequence connected,
 * connected, disconnected, connected calls the listener with true, false, true. Wi-Fi state
 * broadcasts are only logged.
 */
package com.welmerel.buddy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetWorkChangReceiver extends BroadcastReceiver {
    /**
     * The counters live on this instance, so repeats are only collapsed across broadcasts
     * delivered to the same registered receiver.
     */
    private int disconnectCount = 0;
    private int connectCount = 0;
    private NetworkChangeListener listener;

    private String getNetworkTypeName(int type) {
        // Types other than mobile and Wi-Fi get an empty name in the log.
        String typeName = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            typeName = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            typeName = "WIFI网络";
        }
        return typeName;
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    public interface NetworkChangeListener {
        void onNetworkStateChanged(int type, boolean isConnect);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {

            // The state is only logged; every case below just breaks.
            int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifistate);
            switch (wifistate) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    break;
                default:
                    break;
            }
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A broadcast without network info is ignored and leaves both counters unchanged.
            NetworkInfo  networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                if ((NetworkInfo.State.CONNECTED == networkInfo.getState()) && networkInfo.isAvailable()) {
                    // 只在连续连接事件中的第一次通知
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (connectCount == 0) {
                            Log.i("test", getNetworkTypeName(networkInfo.getType()) + "连上");
                            if (listener != null) {
                                listener.onNetworkStateChanged(networkInfo.getType(), true);
                            }
                        }
                        connectCount += 1;
                        disconnectCount = 0;
                    }
                } else {
                    // Any state other than connected and available, for any network type, counts
                    // as a disconnect.
                    if (disconnectCount == 0) {
                        Log.i("test", getNetworkTypeName(networkInfo.getType()) + "断开");
                        if (listener != null) {
                            listener.onNetworkStateChanged(networkInfo.getType(), false);
                        }
                    }
                    disconnectCount += 1;
                    connectCount = 0;
                }
            }
        }
    }
}
