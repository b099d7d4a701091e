package com.welmerel.buddy.adapter.circle;

import android.content.Context;
import android.support.v4.b.c_2;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleCommentBean;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.utils.SpanUtils;
import com.welmerel.buddy.utils.TimeUtils;

public class CircleCommentAdapter extends m<CircleCommentBean> {
    /**
     * Application context is used for colours and image loading, not the activity.
     */
    private Context context= AppApplication.getAppContext();

    public CircleCommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_circle_detail_comment_item);
    }

    @Override
    protected void a(p helper, int pos, CircleCommentBean item) {
        ImageView imageView = helper.g(R.id.iv_header);
        ImageLoader.load(context, imageView, item.getUserAvater());
        helper.a(R.id.tv_name, item.getUserName())
                .a(R.id.tv_time, TimeUtils.formatTime(item.getCommentDateMill()));

        SpanUtils spanUtils = new SpanUtils();
        //如果是回复，则在内容前加上回复对象
        if (item.isReply()) {
            spanUtils.append("回复").setForegroundColor(c_2.c(context, R.color.text_normal));
            // An empty reply name still gives "回复: content".
            if (!TextUtils.isEmpty(item.getReplyName())) {
                spanUtils.append(item.getReplyName()).setForegroundColor(c_2.c(context, R.color.text_circle));
            }
            spanUtils.append(": ").setForegroundColor(c_2.c(context, R.color.text_normal));
        }
        spanUtils.append(item.getContent());

        helper.a(R.id.tv_comment_content, spanUtils.create());

        //最后一条去掉分割线
        if (pos == b().size() - 1) {
            helper.b(R.id.view_line, View.GONE);
        } else {
            helper.b(R.id.view_line, View.VISIBLE);
        }
    }
}
