/* Stand-in for FlowLayout (com.zhy.view.flowlayout), which no registry serves: supplies the tag
 * views of a TagFlowLayout from a list of items; notifyDataChanged() rebuilds them. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    /** Set by the TagFlowLayout that shows this adapter. */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view of one tag; the layout adds it itself. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Call after changing the list: the layout rebuilds its tags. */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }
}
