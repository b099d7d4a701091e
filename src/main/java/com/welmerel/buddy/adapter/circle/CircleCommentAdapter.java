/*
 * Binds CircleCommentBean comments under a post: avatar, name, formatted comment time, and a
 * styled text. For replies, the text starts with the reply target's name. Every row shows a
 * divider except the one at the last position of the current data.
 */
package com.welmerel.buddy.adapter.circle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleCommentBean;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.utils.SpanUtils;
import com.welmerel.buddy.utils.TimeUtils;

public class CircleCommentAdapter extends BGARecyclerViewAdapter<CircleCommentBean> {
    /**
     * Colors and image loads use the application context, read once when the adapter is created.
     */
    private Context context= AppApplication.getAppContext();

    public CircleCommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_circle_detail_comment_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int pos, CircleCommentBean item) {
        ImageView imageView = helper.getImageView(R.id.iv_header);
        ImageLoader.load(context, imageView, item.getUserAvater());
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_time, TimeUtils.formatTime(item.getCommentDateMill()));

        SpanUtils spanUtils = new SpanUtils();
        //如果是回复，则在内容前加上回复对象
        if (item.isReply()) {
            // The reply prefix is built from separate colored spans. When the reply name is empty
            // its span is skipped, leaving 回复 followed directly by ": " and the content.
            spanUtils.append("回复").setForegroundColor(ContextCompat.getColor(context, R.color.text_normal));
            if (!TextUtils.isEmpty(item.getReplyName())) {
                spanUtils.append(item.getReplyName()).setForegroundColor(ContextCompat.getColor(context, R.color.text_circle));
            }
            spanUtils.append(": ").setForegroundColor(ContextCompat.getColor(context, R.color.text_normal));
        }
        spanUtils.append(item.getContent());

        helper.setText(R.id.tv_comment_content, spanUtils.create());

        //最后一条去掉分割线
        if (pos == getData().size() - 1) {
            // The check uses the data size at bind time, so a row that stops being last keeps no
            // divider until it is bound again.
            helper.setVisibility(R.id.view_line, View.GONE);
        } else {
            helper.setVisibility(R.id.view_line, View.VISIBLE);
        }
    }
}
