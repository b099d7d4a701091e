/* Stand-in for the wheel view library (com.buddy.libwheel.wheel), which no registry serves:
 * told when the wheel starts moving and when it has come to rest on an item. */
package com.buddy.libwheel.wheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
