/* Stand-in for FlowLayout (com.zhy.view.flowlayout), which no registry serves: a FlowLayout whose
 * tags come from a TagAdapter and that reports tag clicks to its OnTagClickListener. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    buildTags();
                }
            });
        }
        buildTags();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    private void buildTags() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTag(adapter, i);
            }
        }
    }

    private <T> void addTag(TagAdapter<T> tagAdapter, final int position) {
        View tag = tagAdapter.getView(this, position, tagAdapter.getItem(position));
        if (tag == null) {
            return;
        }
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are only passed on in this stub; the library's layout also toggles the
                // clicked tag's checked state, up to its max_select limit, and reports selection
                // changes.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(view, position, TagFlowLayout.this);
                }
            }
        });
        if (tag.getLayoutParams() == null) {
            addView(tag, generateDefaultLayoutParams());
        } else {
            addView(tag);
        }
    }
}
