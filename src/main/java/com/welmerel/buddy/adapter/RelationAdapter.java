package com.welmerel.buddy.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceRelationBean;

/**
 * A single-choice list. The checked state lives on each bean, and selectedPosition tracks the bean
 * that is checked.
 */
public class RelationAdapter extends m<DeviceRelationBean> {
    private int selectedPosition;


    public RelationAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_relation_item);
    }

    @Override
    protected void a(p holder, int position) {

        holder.e(R.id.cb_relation_checked);
        super.a(holder, position);
    }

    @Override
    protected void a(p holder, int position, DeviceRelationBean relationBean) {
        holder.b(R.id.cb_relation_checked, relationBean.isChecked());
        TextView tv = holder.h(R.id.tv_relation);
        tv.setText(relationBean.getName());
        tv.setSelected(relationBean.isChecked());

        // The bean's large relation icon is drawn above the text. setCompoundDrawables needs
        // explicit bounds, so the minimum size is used.
        Resources resources = holder.c().getContext().getResources();
        Drawable drawable = ResourcesCompat.getDrawable(
                resources,
                relationBean.getRelationResBig(),
                null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A negative pos is ignored. Otherwise the old item is unchecked and the new one checked in
     * b(), and both rows are redrawn so that exactly one shows as checked.
     */
    public void setSelectedPosition(int pos) {
        if (pos < 0 || selectedPosition >= b().size())
            return;
        b().get(selectedPosition).setChecked(false);
        notifyItemChanged(selectedPosition);
        selectedPosition = pos;
        b().get(selectedPosition).setChecked(true);
        notifyItemChanged(selectedPosition);
    }
}
