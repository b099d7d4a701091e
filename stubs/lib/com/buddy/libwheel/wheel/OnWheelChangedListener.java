/* Stand-in for the wheel view library (com.buddy.libwheel.wheel), which no registry serves:
 * told whenever the wheel's current item changes, also while it is moving. */
package com.buddy.libwheel.wheel;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
