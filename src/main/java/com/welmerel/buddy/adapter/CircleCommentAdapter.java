/*
 * Renders each comment as one styled line: the author name in the circle color, then for replies
 * the "回复" marker and the target name, then ": " and the text. SpanUtils builds the spannable by
 * appending segments, and each setForegroundColor call colors the segment appended just before it.
 */
package com.welmerel.buddy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.circle.CircleCommentBean;
import com.welmerel.buddy.utils.SpanUtils;

public class CircleCommentAdapter extends BGARecyclerViewAdapter<CircleCommentBean> {
	private Context context;

	public CircleCommentAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.recycler_circle_comment_item);
		// Colors are resolved from the application context, so the adapter needs no Activity.
		context = AppApplication.getAppContext();
	}

	@Override
	protected void fillData(BGAViewHolderHelper holder, int position, CircleCommentBean model) {
		SpanUtils spanUtils = new SpanUtils();
		// A missing name is skipped, so a reply with no names reads "回复: text".
		if (!TextUtils.isEmpty(model.getUserName())) {
			spanUtils.append(model.getUserName()).setForegroundColor(ContextCompat.getColor(context, R.color.text_circle));
		}
		if (model.isReply()) {
			spanUtils.append("回复").setForegroundColor(ContextCompat.getColor(context, R.color.text_normal));
			if (!TextUtils.isEmpty(model.getReplyName())) {
				spanUtils.append(model.getReplyName()).setForegroundColor(ContextCompat.getColor(context, R.color.text_circle));
			}
		}
		// No color call follows the content, so no foreground span is set for it.
		spanUtils.append(": ").setForegroundColor(ContextCompat.getColor(context, R.color.text_normal))
				.append(model.getContent());
		holder.setText(R.id.tv_comment_content, spanUtils.create());
	}

}
