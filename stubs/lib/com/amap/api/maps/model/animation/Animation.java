/* Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map is a native renderer: a marker animation, kept as a description only. */
package com.amap.api.maps.model.animation;

public abstract class Animation {

    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
