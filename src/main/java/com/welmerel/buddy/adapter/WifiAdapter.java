/*
 * Lists Wi-Fi networks by SSID, with a tick on the connected one and an add button whose label and
 * enabled state follow the bean's state. Pressing the button passes the SSID to the
 * WifiSelectListener given to setListener.
 */
package com.welmerel.buddy.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.WifiAllBean;

public class WifiAdapter extends BGARecyclerViewAdapter<WifiAllBean> {
    /**
     * Must be set before any add button is pressed, because onClick calls it without a null check.
     */
    private WifiSelectListener listener;

    public WifiAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_wifi_item);
    }


    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, WifiAllBean wifi) {
        holder.setText(R.id.tv_wifi_name, wifi.getSsid());
        ImageView imgSelect = holder.getImageView(R.id.img_select);
        TextView tvAdd = holder.getTextView(R.id.tv_wifi_add);

        // Both branches set visibility, so a recycled row does not keep another network's tick.
        if (wifi.isConnect()) {
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            imgSelect.setVisibility(View.GONE);
        }
        // State 1 shows "已添加", greyed out and disabled; any other state shows "选择添加", enabled.
        // Every property is set in both branches, so recycled rows never mix the two looks.
        if (wifi.getState() == 1) {
            tvAdd.setText("已添加");
            tvAdd.setEnabled(false);
            tvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.text_wifi_gray));
        } else {
            tvAdd.setText("选择添加");
            tvAdd.setEnabled(true);
            tvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
        }
        // A new listener capturing this row's wifi is attached on every bind; a disabled button
        // does not deliver clicks.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWifiSelected(wifi.getSsid());
            }
        });
    }

    public void setListener(WifiSelectListener listener) {
        this.listener = listener;
    }

    public interface WifiSelectListener {
        void onWifiSelected(String ssid);
    }
}
