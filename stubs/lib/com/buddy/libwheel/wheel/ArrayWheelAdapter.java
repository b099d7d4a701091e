/* Stand-in for the wheel view library (com.buddy.libwheel.wheel), which no registry serves:
 * the items of an array, shown with toString(). */
package com.buddy.libwheel.wheel;

public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String item = getItem(i);
            if (item != null) {
                max = Math.max(max, item.length());
            }
        }
        return max;
    }
}
