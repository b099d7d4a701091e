/*
 * Full-screen popup that lists DeviceHolderBean items in a RecyclerView and reports a tapped
 * item's id and name through OnWatchSelectListener. The constructor inflates and binds the layout
 * before setupRecyclerView runs, because mRecyclerRecent is only set by binding. The caller fills
 * the list with refreshDevices, which also marks the selected device, and shows the popup with
 * showAtLocation, which dims the activity until the popup is dismissed. The close view and touches
 * on the background dismiss it.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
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
import com.welmerel.buddy.adapter.DeviceHolderAdapter2;
import com.welmerel.buddy.bean.DeviceHolderBean;

import java.util.List;

public class SelectWatchPopupWindow extends PopupWindow {
    private Activity activity;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerRecent;
    private DeviceHolderAdapter2 adapter;

    private OnWatchSelectListener listener;

    public SelectWatchPopupWindow(Activity activity, OnWatchSelectListener lstener) {
        super(activity);
        this.activity = activity;
        this.listener = lstener;
        initView();
        setupRecyclerView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_watch, null);
        setContentView(contentView);

        ButterKnife.bind(this, contentView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        // Translucent black fill behind the content.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Any touch that reaches the content view itself, rather than being consumed by a child
        // such as a list row, dismisses the popup. Returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
    }

    private void setupRecyclerView() {
        mRecyclerRecent.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerRecent.addItemDecoration(new ColorDividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        adapter = new DeviceHolderAdapter2(mRecyclerRecent);
        // A tap reports the bean at that position without changing selection flags, so the
        // highlight moves only when the caller runs refreshDevices again.
        adapter.setOnRVItemClickListener(new cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                DeviceHolderBean deviceHolderBean = adapter.getData().get(position);
                listener.onWatchSelected(deviceHolderBean.getDeviceId(), deviceHolderBean.getName());
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerRecent.setAdapter(adapter);
    }

    @OnClick({R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    /**
     * Mutates the beans in the given list: every flag is cleared, then each bean whose id equals
     * deviceId is marked. For example, ids [a, b] with deviceId b leaves only b selected, and an
     * id matching none leaves all beans unselected. The list is then handed to the adapter.
     */
    public void refreshDevices (List<DeviceHolderBean> deviceHolderBeans, String deviceId) {
        for (int i = 0; i < deviceHolderBeans.size(); i++) {
            deviceHolderBeans.get(i).setSelect(false);
            if (deviceId.equals(deviceHolderBeans.get(i).getDeviceId())) {
                deviceHolderBeans.get(i).setSelect(true);
            }
        }
        adapter.setData(deviceHolderBeans);
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    public void setWindowAlpha(float wAlpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = wAlpha;
        activity.getWindow().setAttributes(params);
    }


    /**
     * Dims the activity to 0.7 after showing, and replaces the dismiss listener on every show so
     * that dismissal restores full opacity. Any dismiss listener set by the caller is overwritten.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(0.7f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    public interface OnWatchSelectListener {
        void onWatchSelected(String deviceId, String name);
    }
}
