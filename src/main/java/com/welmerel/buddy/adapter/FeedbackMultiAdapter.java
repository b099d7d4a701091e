/*
 * Shows feedback options as checkboxes whose checked state comes from each bean's check flag, and
 * collects the checked beans on request. Checked changes are forwarded to the adapter's item-child
 * checked-change listener, and getCheckedItems only reads the flags.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.FeedbackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackMultiAdapter extends BGARecyclerViewAdapter<FeedbackBean> {
    public FeedbackMultiAdapter( RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_feedback_item2);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolder, int position) {
        viewHolder.setItemChildCheckedChangeListener(R.id.cb_feedback);

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, FeedbackBean item) {
        CheckBox checkBox = helper.getView(R.id.cb_feedback);
        // The label text comes from the bean's name.
        checkBox.setText(item.getName());
        // This sets the checked state from the item's check flag.
        checkBox.setChecked(item.isCheck());
    }

    /**
     * Returns the checked beans in list order in a new list; with nothing checked, the list is
     * empty.
     */
    public List<FeedbackBean> getCheckedItems(){
        List<FeedbackBean> checkedList = new ArrayList<>();
        for (FeedbackBean item : getData()) {
            if (item.isCheck()){
                checkedList.add(item);
            }
        }

        return checkedList;
    }
}
