/*
 * Shows relation options as checkable items, each with a large icon above its name, and keeps one
 * option marked as checked. The checked state lives in each bean. setSelectedPosition unchecks the
 * stored item, checks the new one and redraws both rows.
 */
package com.welmerel.buddy.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceRelationBean;

public class RelationAdapter extends BGARecyclerViewAdapter<DeviceRelationBean> {
    /**
     * Starts at 0. It is the item that the next setSelectedPosition unchecks.
     */
    private int selectedPosition;


    public RelationAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_relation_item);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper holder, int position) {

        // Checkbox changes reach the library's item-child checked-change listener. The super call
        // keeps whatever the base class registers.
        holder.setItemChildCheckedChangeListener(R.id.cb_relation_checked);
        super.setItemChildListener(holder, position);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, DeviceRelationBean relationBean) {
        holder.setChecked(R.id.cb_relation_checked, relationBean.isChecked());
        TextView tv = holder.getTextView(R.id.tv_relation);
        tv.setText(relationBean.getName());
        tv.setSelected(relationBean.isChecked());

        Resources resources = holder.getConvertView().getContext().getResources();
        // The icon comes from the bean's resource id. If no drawable is returned, the row keeps
        // whatever icon it had.
        Drawable drawable = ResourcesCompat.getDrawable(
                resources,
                relationBean.getRelationResBig(),
                null);
        if (drawable != null) {
            // setCompoundDrawables needs explicit bounds, so they are set to the minimum size. The
            // icon is placed in the top slot.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        // Nothing changes for a negative pos, or when the stored selection no longer lies inside
        // the data, for example after the list has shrunk.
        if (pos < 0 || selectedPosition >= getData().size())
            return;
        // The previous item is unchecked and redrawn before the new one is checked and redrawn.
        getData().get(selectedPosition).setChecked(false);
        notifyItemChanged(selectedPosition);
        selectedPosition = pos;
        getData().get(selectedPosition).setChecked(true);
        notifyItemChanged(selectedPosition);
    }
}
