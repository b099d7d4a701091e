/*
 * Base for ListView adapters that keeps its own copy of the item list, recycles row views and
 * caches child-view lookups per row. getView inflates the subclass's layout when there is no
 * reusable view and stores a ListViewHolder in the view's tag. It then hands the view and holder
 * to the subclass's bindView, whose returned view is what the list shows. Each data-changing
 * method edits the copied list and then calls notifyDataSetChanged so the list redraws.
 */
package com.welmerel.buddy.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List data;

    protected BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        // The list is copied, so later changes to the caller's list are not seen here. A null
        // argument gives an empty list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, getLayoutId(), null);
            viewHolder = new ListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused view without a tag was not built by this adapter, so it is replaced by a
            // fresh inflation with its own holder.
            if (convertView.getTag() != null) {
                viewHolder = (ListViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, getLayoutId(), null);
                viewHolder = new ListViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }
        return bindView(position, convertView, viewHolder);
    }

    public abstract int getLayoutId();

    public abstract View bindView(int position, View convertView, ListViewHolder holder);

    public void addData(List<T> data) {
        // This reassigns the parameter, not the field. A null argument adds nothing but still
        // triggers a redraw.
        data = data == null ? new ArrayList<T>() : data;
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // ArrayList.remove(int) throws IndexOutOfBoundsException for a position outside the list.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setData(List data) {
        this.data.clear();
        if (null != data) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 常规类ViewHolder通用类
     */
    public class ListViewHolder {
        private SparseArray<View> views = new SparseArray<>();
        private View rootView;

        public ListViewHolder(View itemView) {
            rootView = itemView;
        }

        /**
         * 通过id获取对应的控件
         *
         * @param viewId 控件id
         * @param <T>    控件类型
         * @return rootView下的对应id的子控件
         */
        public <T extends View> T findView(int viewId) {
            // Views are cached by id in a SparseArray. The first findView for an id searches the
            // row's tree, and later calls return the stored view.
            View view = views.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }
}
