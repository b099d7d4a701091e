package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AlarmRingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring list with swipe-to-delete rows and one checked ring. openedLayouts holds the swiped rows,
 * and the code below keeps it to at most one.
 */
public class AlarmRingAdapter2 extends m<AlarmRingBean> {
    private List<BGASwipeItemLayout> openedLayouts = new ArrayList<>();
    private int selectedPosition;

    public AlarmRingAdapter2(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_alarm_ring_item);
    }


    @Override
    protected void a(p holder, int position) {
        ((BGASwipeItemLayout) holder.f(R.id.layout_swipe)).setDelegate(new BGASwipeItemLayout.a_2() {
            @Override
            public void a(BGASwipeItemLayout swipeItemLayout) {
                // Every other tracked row is closed before this one is added, so only one row
                // stays open.
                closeOpenedLayouts();
                openedLayouts.add(swipeItemLayout);
            }

            @Override
            public void b(BGASwipeItemLayout swipeItemLayout) {
                openedLayouts.remove(swipeItemLayout);
            }

            @Override
            public void c(BGASwipeItemLayout swipeItemLayout) {
                // This closes every tracked row, not only the one passed in.
                closeOpenedLayouts();
            }
        });
        holder.b(R.id.tv_delete);
        holder.e(R.id.cb_state);
    }

    @Override
    protected void a(p holder, int position, AlarmRingBean alarmRingBean) {
        holder.a(R.id.tv_name, alarmRingBean.getName());
        // Only the row at selectedPosition is checked. It starts at 0, so the first ring is
        // checked by default.
        holder.b(R.id.cb_state, (selectedPosition == position));
        ImageView iv = holder.g(R.id.iv_play_state);
        Log.w("test", " now " + alarmRingBean.getPlayState());
        // The play state is used directly as the background drawable level, so its values must
        // match the levels that drawable defines.
        iv.getBackground().setLevel(alarmRingBean.getPlayState());
    }

    //关闭打开的布局
    public void closeOpenedLayouts() {
        for (BGASwipeItemLayout openedLayout : openedLayouts) {
            openedLayout.b();
        }
        openedLayouts.clear();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int childPosition) {
        if (childPosition >= 0 && selectedPosition < b().size()) {
            // Both the old and the new row are redrawn, so the old check clears and the new one
            // appears.
            notifyItemChanged(selectedPosition);
            selectedPosition = childPosition;
            notifyItemChanged(selectedPosition);
        }
    }

    public void clearSelectionAt(int position) {
        if (selectedPosition == position) {
            // Clearing falls back to the first row, not to having no selection.
            selectedPosition = 0;
        }
    }
}
