/*
 * A labelled text-entry row inflated from view_my_item_edit into this RelativeLayout and set up
 * from MyItemView XML attributes when it is built. initView reads the attributes, inflates the
 * layout, finds the children and applies title, icon, text, hint, divider and enabled state. The
 * public setters later change those same children, and getContent reads back the trimmed text.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.AppUtils;

public class MyItemEditView extends RelativeLayout {

    private TextView titleView;
    private EditText contentEdit;
    private ImageView iconView;
    private View divideView;
    private ImageView redTipView;

    public MyItemEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read by index, so these numbers must match the order of the entries in
        // R.styleable.MyItemView.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
        // Missing attributes give null strings, which leave title, text and hint empty. iconRes
        // defaults to 0 and both booleans default to true, so the row is editable and shows its
        // divider unless XML says otherwise.
        String content = array.getString(3);
        String title = array.getString(10);
        String hint = array.getString(5);
        int iconRes = array.getResourceId(9, 0);
        boolean enable = array.getBoolean(8, true);
        boolean divide = array.getBoolean(7, true);
        array.recycle();
        // Passing this as the root attaches the inflated children directly to this layout, so
        // inflate returns this view and the lookups below search it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_my_item_edit, this);
        iconView = (ImageView) inflate.findViewById(R.id.imageView_my_item_icon);
        titleView = (TextView) inflate.findViewById(R.id.textView_my_item_title);
        contentEdit = (EditText) inflate.findViewById(R.id.editText_my_item_content);
        redTipView = (ImageView) inflate.findViewById(R.id.imageView_my_item_update_tip);
        divideView = inflate.findViewById(R.id.view_my_item_divide);
        titleView.setText(title);
        // A resource id of 0 means no icon attribute was given, so the icon is removed from layout
        // rather than left as empty space.
        if ( iconRes == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(iconRes);
        }
        contentEdit.setText(content);
        contentEdit.setHint(hint);
        setDivide(divide);
        setItemEnable(enable);
    }

    public void setItemEnable(boolean enable) {
        contentEdit.setEnabled(enable);
    }

    /**
     * Null or empty input is ignored, so this cannot blank the field; clearContent does that.
     * After the text is set, the field goes to AppUtils.moveCursorToEnd.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            AppUtils.moveCursorToEnd(contentEdit);
        }
    }

    public void clearContent() {
        contentEdit.setText("");
    }

    public void setRedTipVisibility(int visibility) {
        redTipView.setVisibility(visibility);
    }

    public void setDivide(boolean show) {
        if (show) {
            divideView.setVisibility(View.VISIBLE);
        } else {
            divideView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取输入框中的值
     */
    public String getContent() {
        // Leading and trailing whitespace is dropped, so input of only spaces reads back as an
        // empty string.
        return contentEdit.getText().toString().trim();
    }

    public EditText getEditText() {
        return contentEdit;
    }
}
