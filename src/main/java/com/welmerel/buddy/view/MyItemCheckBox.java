/*
 * Builds a settings row from a layout that holds an icon, a title, a check box, a tip image and a
 * divider, configured from XML attributes. initView reads the title, icon, enable and divider
 * attributes, inflates the row into this layout and applies them. The public setters then pass
 * through the check box state and listeners and the tip and divider visibility.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerel.buddy.R;

public class MyItemCheckBox extends RelativeLayout{

    private ImageView iconView;
    private TextView titleView;
    private CheckBox checkBox;
    private ImageView updateTipView;
    private View divideView;


    /**
     * Only this two-argument constructor exists, so code creating the row must supply an
     * AttributeSet.
     */
    public MyItemCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }
    
    private void initView(Context context, AttributeSet attrs) {
        // The indices below are positions within R.styleable.MyItemView. Reordering that
        // array changes which attribute each read returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
        String title = typedArray.getString(10);
        final int iconId = typedArray.getResourceId(9, 0);
        final boolean enable = typedArray.getBoolean(8, true);
        final boolean showDivide = typedArray.getBoolean(7, true);
        // Recycling comes after every read, because a recycled TypedArray must not be read again.
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so rootView is this layout itself.
        View rootView = inflater.inflate(R.layout.view_my_item_check, this);

        iconView = (ImageView) rootView.findViewById(R.id.imageView_my_item_icon);
        titleView = (TextView) rootView.findViewById(R.id.textView_my_item_title);
        checkBox = (CheckBox) rootView.findViewById(R.id.cb_status);
        updateTipView = (ImageView) rootView.findViewById(R.id.imageView_my_item_update_tip);
        divideView = rootView.findViewById(R.id.view_my_item_divide);

        titleView.setText(title);

        // A missing icon attribute yields 0, which hides the icon, and any other ID is set as its
        // background.
        if (iconId == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(iconId);
        }
        setDivide(showDivide);
        setItemEnable(enable);
    }

    public void setItemEnable(boolean bool){
    }

    public void setChecked(boolean checked){
        checkBox.setChecked(checked);
    }

    public void setEnableCheck(boolean enableCheck){
         checkBox.setEnabled(enableCheck);
    }

    public boolean isChecked(){
        return checkBox.isChecked();
    }

    /**
     * These listeners go on the inner check box, not on the row, so taps elsewhere on the row do
     * not reach them.
     */
    public void setOnCheckBoxClickListener(OnClickListener onClickListener){
        checkBox.setOnClickListener(onClickListener);
    }

    public void setOnCheckBoxChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setRedTipVisibility(int visibility){
        updateTipView.setVisibility(visibility);
    }

    public void setDivide(boolean showDivide) {
        if (showDivide) {
            divideView.setVisibility(VISIBLE);
        } else {
            divideView.setVisibility(GONE);
        }
    }
}
