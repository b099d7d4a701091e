/* Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer: the app-supplied source of the user's position for the map. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    /** Called by the map when its location layer is enabled; positions go to the listener. */
    void activate(OnLocationChangedListener listener);

    /** Called by the map when its location layer is disabled or the map is destroyed. */
    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
