/* Stand-in for the wheel view library (com.buddy.libwheel.wheel), which no registry serves:
 * the items a WheelView shows. */
package com.buddy.libwheel.wheel;

public interface WheelAdapter {

    int getItemsCount();

    /** The text of the item at index (0 .. getItemsCount() - 1). */
    String getItem(int index);

    /** The length of the longest item text, used to size the wheel. */
    int getMaximumLength();
}
