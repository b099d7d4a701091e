/*
 * Offers a full-screen sheet with two map-app choices and a cancel entry, and reports the choice
 * through MapSelectListener. The constructor hides each choice whose package is not installed, so
 * only available apps can be tapped. Every click, including cancel, and any touch that reaches the
 * root view ends in dismiss.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.map.NavigationUtils;

/**
 * Full-screen sheet that asks which map app should navigate. Only installed apps are offered;
 * any choice closes the sheet.
 */
public class SelectMapPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String PACKAGE_AMAP = "com.autonavi.minimap";
    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";

    /**
     * May be null; then a choice only closes the sheet.
     */
    private MapSelectListener listener;

    public SelectMapPopupWindow(Activity activity, MapSelectListener listener) {
        super(activity);
        this.listener = listener;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.pop_select_map, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        View amapView = rootView.findViewById(R.id.tv_map_amap);
        View baiduView = rootView.findViewById(R.id.tv_map_baidu);
        amapView.setOnClickListener(this);
        baiduView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_map_cancel).setOnClickListener(this);
        // GONE rather than INVISIBLE, so a missing app leaves no empty row in the layout.
        amapView.setVisibility(NavigationUtils.isAppInstalled(activity, PACKAGE_AMAP) ? View.VISIBLE : View.GONE);
        baiduView.setVisibility(NavigationUtils.isAppInstalled(activity, PACKAGE_BAIDU) ? View.VISIBLE : View.GONE);
        // Touches outside the options reach the root and close the sheet.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The cancel id matches neither case, so it only reaches dismiss; the null checks let the
        // sheet work without a listener.
        switch (view.getId()) {
            case R.id.tv_map_amap:
                if (listener != null) {
                    listener.onAmapSelected();
                }
                break;
            case R.id.tv_map_baidu:
                if (listener != null) {
                    listener.onBaiduSelected();
                }
                break;
        }
        dismiss();
    }

    public interface MapSelectListener {
        void onAmapSelected();

        void onBaiduSelected();
    }
}
