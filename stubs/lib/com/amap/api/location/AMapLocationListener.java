/* Stand-in for the AMap location SDK (com.amap.api.location), which asks AMap's servers: receives each position result. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
