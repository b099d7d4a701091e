/*
 * Shows a full-screen popup over an Activity that lists DeviceHolderBean entries through a
 * DeviceHolderAdapter, with two buttons that dismiss it and open the scanner or the shop page. The
 * constructor inflates and binds the layout first and then builds the list, because the list field
 * comes from that binding. Tapping a row reports its device id to OnDeviceSelectedListener.
 * removeDevice drops the entries for one id and refreshes the list. Touches that reach the root
 * view dismiss the popup.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.DeviceHolderAdapter;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.utils.ActivityLauncher;

import java.util.List;

public class BabyTipsPopupWindow extends PopupWindow {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerRecent;
    private DeviceHolderAdapter adapter;

    private OnDeviceSelectedListener listener;
    private Activity activity;

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(String deviceId);
    }

    public BabyTipsPopupWindow(Activity context, OnDeviceSelectedListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        // Order matters: setupPopup binds mRecyclerRecent, which setupRecyclerView then uses.
        setupPopup();
        setupRecyclerView();
    }

    private void setupPopup() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_baby_tip, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        // The popup needs a background drawable for the outside-touch and focus settings to take
        // effect. A transparent one leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                // Returning false leaves the event unconsumed after the dismiss.
                return false;
            }
        });
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
    }

    private void setupRecyclerView() {
        // 设置RecyclerView 管理器
        mRecyclerRecent.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerRecent.addItemDecoration(new ColorDividerItemDecoration(activity, 0));

        adapter = new DeviceHolderAdapter(mRecyclerRecent);
        adapter.setOnRVItemClickListener(new cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // position indexes the adapter's current data, which is whatever removeDevice last
                // set. listener is used without a null check, so the constructor needs a non-null
                // one.
                DeviceHolderBean holder = (DeviceHolderBean) adapter.getData().get(position);
                listener.onDeviceSelected(holder.getDeviceId());
            }
        });
        mRecyclerRecent.setAdapter(adapter);
    }

    /**
     * Removes in place, from the caller's list, every entry whose id equals deviceId. The i--
     * revisits the index after each removal so adjacent matches are not skipped: [a, b, b, c] with
     * b removed leaves [a, c]. deviceId must be non-null, since equals is called on it.
     */
    public void removeDevice(List<DeviceHolderBean> holders, String deviceId) {
        for (int i = 0; i < holders.size(); i++) {
            if (deviceId.equals(holders.get(i).getDeviceId())) {
                holders.remove(i);
                i--;
            }
        }
        adapter.setData(holders);
    }

    @OnClick({R.id.lin_add_watch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_add_watch:
                // Dismisses before launching, so the popup is gone when the scanner opens.
                // openScanner is passed true.
                dismiss();
                ActivityLauncher.openScanner((Context) activity, true);
                break;
        }
    }

    @OnClick(R.id.tv_buy_watch)
    public void buyWatch() {
        // The shop page uses the same order: dismiss first, then launch.
        dismiss();
        ActivityLauncher.openShopWeb(activity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
