/*
 * Lists messages with a layout chosen per message type and a date header shown only where the day
 * changes. The base adapter is built without a fixed layout, so getItemViewType returns a layout
 * resource id that serves as the view type.
 */
package com.welmerel.buddy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.message.MessageBean;
import com.welmerel.buddy.utils.TimeUtils;

public class MessageAdapter extends BGARecyclerViewAdapter<MessageBean> {
    public MessageAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {

        MessageBean messageBean = getItem(position);

        // Message type 20 uses the SOS row layout, and every other type uses the default row.
        switch (messageBean.getMsgType()){

            case 20:
                return R.layout.recycler_message_sos_item;
            default:
                return R.layout.recycler_message_item;

        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MessageBean item) {
        helper
                .setText(R.id.tv_message_content,item.getMsgBody())
                .setText(R.id.tv_message_title,item.getMessageTitle())
                .setText(R.id.tv_message_time, TimeUtils.formatTime(item.getMsgTimeMillls()));

        // The first row always shows its date header.
        if (position == 0){

            helper.setVisibility(R.id.tv_date,View.VISIBLE)
                    .setText(R.id.tv_date,TimeUtils.formatDate(item.getMsgTimeMillls()));
        }else {
            // Later rows compare their formatted date with the previous item's. Of two messages on
            // the same day, the second hides its header, while the first message of a new day
            // shows it.
            MessageBean previousItem = getData().get(position - 1);

            String previousDate = TimeUtils.formatDate(previousItem.getMsgTimeMillls());
            String currentDate = TimeUtils.formatDate(item.getMsgTimeMillls());
            if (currentDate.equals(previousDate)){
                helper.setVisibility(R.id.tv_date,View.GONE);
            }else {
                helper.setVisibility(R.id.tv_date,View.VISIBLE)
                        .setText(R.id.tv_date,currentDate);
            }
        }

    }
}
