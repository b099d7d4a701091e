/*
 * Binds DeviceMessageBean items to rows of one fixed layout in a RecyclerView. Each row shows the
 * holder's name and avatar, the latest chat's time and text, and a remind marker. The remind flag
 * read from UserSettings for the holder's device id controls two things: whether the marker is
 * visible and which color the content text uses. Because rows are recycled, every branch sets
 * these fields.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceMessageBean;
import com.welmerel.buddy.utils.UserSettings;

public class DeviceMessageAdapter extends BGARecyclerViewAdapter<DeviceMessageBean> {
    public DeviceMessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_message_type_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int pos, DeviceMessageBean item) {
        helper.setText(R.id.tv_title, item.getHolderBean().getName());

        if (item.getChatBean() != null) {
            //如果大于10s 则显示正常时间，否则为空
            if (item.getChatBean().getTs() > 10 * 1000) {
                helper.setText(R.id.tv_time, item.getChatBean().getTimeShowString());
            } else {
                helper.setText(R.id.tv_time, "");
            }
            helper.setText(R.id.tv_content, item.getChatBean().getContent());
        } else {
            // Both fields are cleared when there is no chat, otherwise a recycled row would keep
            // another device's time and text.
            helper.setText(R.id.tv_time, "").setText(R.id.tv_content, "");
        }

        boolean hasRemind = UserSettings.getInstance().hasChatRemindFor(item.getHolderBean().getDeviceId());
        helper.setVisibility(R.id.iv_message_remind, hasRemind ? View.VISIBLE : View.GONE);

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getHolderBean().getAvatar())) {
            draweeView.setImageURI(Uri.parse(item.getHolderBean().getAvatar()));
        } else {
            // A null Uri clears any avatar left over from a recycled row.
            draweeView.setImageURI((Uri) null);
        }

        if (hasRemind) {
            helper.setTextColorRes(R.id.tv_content, R.color.red);
        } else {
            helper.setTextColorRes(R.id.tv_content, R.color.text_light);
        }

    }


}
