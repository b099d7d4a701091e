/*
 * Shows a list of IM groups, each row with the group name and an avatar that loads asynchronously,
 * and filters the list by a search string. The constructor keeps the full list in groups and also
 * shows it through the base adapter's mData. GroupFilter always searches groups, and
 * publishResults replaces only mData, so an empty search brings every group back. Swiping is
 * switched off on each row because the row layout contains a swipe container.
 */
package com.welmerel.buddy.adapter.group;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.GroupInfo;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BGARecyclerViewAdapter<GroupInfo> implements Filterable{

    /**
     * Full, unfiltered list. The filter reads it and never writes it, so each search starts from
     * all groups rather than from the previous result.
     */
    List<GroupInfo> groups;
    public GroupListAdapter(RecyclerView recyclerView, List<GroupInfo> groups) {
        super(recyclerView, R.layout.item_conv_list);
        this.groups = groups;
        mData = this.groups;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.layout_swipe);
        // The row layout includes a swipe container, and here swiping stays off.
        swipeItemLayout.setSwipeAble(false);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper helper, int position, GroupInfo groupInfo) {
        helper.setText(R.id.conv_item_name,groupInfo.getGroupName());
        final long groupId = groupInfo.getGroupID();
        final View headView = helper.getView(R.id.msg_item_head_icon);
        headView.setTag(groupId);
        groupInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int i, String s, Bitmap bitmap) {
                // the tag keeps a late avatar out of a recycled row
                if (!Long.valueOf(groupId).equals(headView.getTag())) {
                    return;
                }
                // Code 0 means the bitmap arrived and is passed through BitmapUtils.toAvatar; any
                // other code shows the default group picture.
                if (i == 0) {
                    helper.setImageBitmap(R.id.msg_item_head_icon,BitmapUtils.toAvatar(bitmap));
                } else {
                    helper.setImageResource(R.id.msg_item_head_icon,R.drawable.group);
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and reused afterwards.
        if(filter == null)
            filter = new GroupFilter();
        return filter;
    }
    GroupFilter filter;
    private class GroupFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // 进行过滤操作

            if (TextUtils.isEmpty(constraint)) {
                // 如果过滤条件为空则恢复原始数据
                results.values = groups;
                results.count = groups.size();
            } else {
                List<GroupInfo> newData = new ArrayList<>();
                for (int i = 0; i < groups.size(); i++) {
                    String name = groups.get(i).getGroupName();
                    String code = "" + groups.get(i).getGroupID();
                    // A group matches when its name contains the text anywhere or its numeric ID
                    // starts with it. For ID 10086, "100" matches by ID, while "086" matches only
                    // if the name contains it.
                    if (name.contains(constraint) || code.startsWith(constraint.toString())) {
                        newData.add(groups.get(i));
                    }
                }
                results.values = newData;
                results.count = newData.size();
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // 获取过滤后的数据
            List<GroupInfo> newData = (List<GroupInfo>) results.values;
            // Runs on the main thread. Only the displayed list is swapped; groups keeps the full
            // set for the next search.
            mData = newData;
            getHeaderAndFooterAdapter().notifyDataSetChanged();
        }
    }
}
