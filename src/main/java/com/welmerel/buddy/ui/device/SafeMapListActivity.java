/*
 * Shows a device's safe areas (geofences) on an AMap map, with a pick list and an info panel for
 * one selected area. onCreate requests the areas. Each reply lands in onReceive, and showSelected
 * picks an area by id, showShowing it through showFence; showFence then calls drawMap, which
 * clears the map and redraws every marker and circle. An on/off switch in the panel or a list row
 * changes an area's state before the server answers: a NetworkResult with tag 4 confirms it, and a
 * CheckedResult undoes it. A delete stores the area in deleting and removes it when the tag-5
 * reply comes back. The MapView receives the activity's lifecycle calls, from onCreate to
 * onDestroy.
 */
package com.welmerel.buddy.ui.device;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.DeviceGeofencesAdapter;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceGeofencesBean;
import com.welmerel.buddy.bean.DeviceGeofencesResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceGeofencePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全区域列表：地图上画出所有安全区域，下方显示选中的一个（名称、半径、时间、重复、地址、开关）。
 * 可以切换选中的安全区域、开关、删除，编辑和添加在 AddSafeAreaActivity 中完成。
 */
public class SafeMapListActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.tv_safe_name)
    TextView mTvSafeName;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_range)
    TextView mTvRange;
    @BindView(R.id.img_refresh)
    ImageView mImgRefresh;
    @BindView(R.id.img_hide_window)
    ImageView mImageHideWindow;
    @BindView(R.id.img_repeat_select)
    ImageView mImgRepeatSelect;
    @BindView(R.id.cb_status)
    CheckBox mCbStatus;
    @BindView(R.id.lin_safe_info)
    LinearLayout mLinSafeInfo;
    @BindView(R.id.lin_safe_address)
    LinearLayout mLinSafeAddress;

    /**
     * The map and the list of all areas are not in the ViewBinding; they are looked up in onCreate.
     */
    private MapView mapView;
    /**
     * Shown and hidden by the repeat button; choosing a row hides it again.
     */
    private RecyclerView mRecyclerView;

    /**
     * Both the add and the edit screen answer under their own code; any RESULT_OK reloads the
     * areas.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    private AMap aMap;
    private DeviceGeofencePresenter geofencePresenter;
    private DevicePresenter holderPresenter;
    private DeviceGeofencesAdapter adapter;

    /**
     * Replaced as a whole by each reload; the adapter is given the same list instance, so changes
     * to it show after a notify.
     */
    private List<DeviceGeofencesBean> geofences = new ArrayList<>();
    /**
     * The area shown in the info panel; kept by id across reloads.
     */
    private DeviceGeofencesBean selected;
    /**
     * The area of the last delete request; removed when the tag-5 result arrives.
     */
    private DeviceGeofencesBean deleting;

    /**
     * Read from the intent; 0 means unknown, and a position is used only when both its latitude
     * and longitude are nonzero.
     */
    private double deviceLatitude;
    private double deviceLongitude;
    private double myLatitude;
    private double myLongitude;

    /**
     * True while the info panel is slid down; toggleInfoPanel picks the animation direction from
     * it.
     */
    private boolean isInfoHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_map_list);
        ButterKnife.bind(this);
        // Looked up after ButterKnife.bind, so these two are plain fields.
        mapView = (MapView) findViewById(R.id.mapView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initPresenter();
        // The MapView must get onCreate before initViews calls getMap().
        mapView.onCreate(savedInstanceState);
        initViews();
        // The areas arrive later in onReceive as a DeviceGeofencesResult.
        geofencePresenter.loadGeofences();
    }

    private void initPresenter() {
        UiComponent component = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        geofencePresenter = component.getDeviceController();
        holderPresenter = component.getAppRoot();
    }

    private void initViews() {
        deviceLatitude = getIntent().getDoubleExtra("key_device_latitude", 0);
        deviceLongitude = getIntent().getDoubleExtra("key_device_longitude", 0);
        myLatitude = getIntent().getDoubleExtra("key_my_latitude", 0);
        myLongitude = getIntent().getDoubleExtra("key_my_longitude", 0);

        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // A custom style is set only when a style file path is returned; the custom mode is
        // enabled either way.
        String mapStylePath = FileUtils.getMapStyleFile(this);
        if (!TextUtils.isEmpty(mapStylePath)) {
            aMap.setCustomMapStylePath(mapStylePath);
        }
        aMap.setMapCustomEnable(true);
        // Without areas the map starts at the watch, else at my own position.
        if (deviceLatitude != 0 && deviceLongitude != 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(deviceLatitude, deviceLongitude), 15));
        } else if (myLatitude != 0 && myLongitude != 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude), 15));
        }
        // At this point geofences is still empty, so only the head markers are drawn.
        drawMap();
        // The panel stays hidden until showSelected has an area to show.
        mLinSafeInfo.setVisibility(View.GONE);

        mCbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only real taps count; showFence sets the box without sending anything.
                if (buttonView.isPressed() && selected != null) {
                    if (checkAdmin()) {
                        submitState(selected, isChecked);
                    } else {
                        // Puts the box back to the area's current state after a refused tap.
                        mCbStatus.setChecked(selected.isEnable());
                    }
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceGeofencesAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // A negative position means the row is no longer bound and is ignored.
                if (position >= 0) {
                    // Closes any row that was swiped open, then hides the list and shows the
                    // chosen area.
                    adapter.closeOpenedLayouts();
                    mRecyclerView.setVisibility(View.GONE);
                    showFence(geofences.get(position));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // checkAdmin runs last, so the permission toast appears only for taps on the
                // delete child.
                if (position >= 0 && childView.getId() == R.id.tv_delete && checkAdmin()) {
                    deleting = geofences.get(position);
                    List<DeviceGeofencesBean> list = new ArrayList<>();
                    list.add(deleting);
                    // The delete request; its reply has tag 5.
                    geofencePresenter.removeGeofences(list);
                }
            }
        });
        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent, CompoundButton childView, int position, boolean isChecked) {
                if (position < 0) {
                    return;
                }
                if (checkAdmin()) {
                    submitState(geofences.get(position), isChecked);
                } else {
                    // Rebinding the row sets its switch back to the area's unchanged state.
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * The state changes before the server answers; a failure comes back as a CheckedResult and is
     * undone in onReceive.
     */
    private void submitState(DeviceGeofencesBean geofence, boolean enable) {
        // State 1 means on and 0 means off; the bean is changed in place, so the list and the
        // panel show the new value at their next refresh.
        geofence.setState(enable ? 1 : 0);
        List<DeviceGeofencesBean> list = new ArrayList<>();
        list.add(geofence);
        geofencePresenter.syncGeofences(list);
    }

    /**
     * A missing holder counts as not admin and gets the permission toast.
     */
    private boolean checkAdmin() {
        // Asks the app-level presenter for the current device on every check, not once.
        DeviceHolderBean holder = holderPresenter.getCurrentDevice();
        if (holder != null && holder.isAdmin()) {
            return true;
        }
        showToastRes(R.string.toast_permission_admin);
        return false;
    }

    /**
     * 在信息栏显示一个安全区域，并把地图移到它的中心
     */
    private void showFence(DeviceGeofencesBean geofence) {
        selected = geofence;
        mLinSafeInfo.setVisibility(View.VISIBLE);
        mTvSafeName.setText(geofence.getFenceName());
        mTvRange.setText(geofence.getSafeRadiusString());
        mTvTime.setText(geofence.getTimeString());
        mTvWeek.setText(TimeUtils.formatRepeatWeek(geofence.getRepeatExpression()));
        mTvAddress.setText(geofence.getAddress());
        mCbStatus.setChecked(geofence.isEnable());
        // Animates to the area's centre at zoom 15, the same zoom as the first camera position.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(geofence.getLat(), geofence.getLng()), 15));
        drawMap();
    }

    /**
     * aMap.clear() removes every overlay, so the head markers and all areas are drawn again. Enabled
     * areas are orange, disabled ones gray.
     */
    private void drawMap() {
        // Removes all overlays, so anything not added again below disappears from the map.
        aMap.clear();
        if (deviceLatitude != 0 && deviceLongitude != 0) {
            addHeadMarker(new LatLng(deviceLatitude, deviceLongitude), true);
        }
        if (myLatitude != 0 && myLongitude != 0) {
            addHeadMarker(new LatLng(myLatitude, myLongitude), false);
        }
        for (DeviceGeofencesBean geofence : geofences) {
            LatLng center = new LatLng(geofence.getLat(), geofence.getLng());
            // Every circle uses the same translucent fill; only the outline and the centre dot
            // show whether the area is on.
            int strokeColor = geofence.isEnable() ? R.color.range_color : R.color.light_gray;
            aMap.addCircle(new CircleOptions()
                    .center(center)
                    .radius(geofence.getRadius())
                    .fillColor(ContextCompat.getColor(this, R.color.range_color_alpha))
                    .strokeColor(ContextCompat.getColor(this, strokeColor))
                    .strokeWidth(1f));
            // Anchor (0.5, 0.5) puts the centre of the label view on the area's centre.
            aMap.addMarker(new MarkerOptions().position(center)
                    .icon(BitmapDescriptorFactory.fromView(createCenterView(geofence)))
                    .anchor(0.5f, 0.5f));
        }
    }

    private View createCenterView(DeviceGeofencesBean geofence) {
        // Inflated without a parent because it only serves as a bitmap source for the marker icon.
        View view = getLayoutInflater().inflate(R.layout.layout_safe_position, null);
        TextView name = view.findViewById(R.id.tv_content);
        View oval = view.findViewById(R.id.v_oval);
        oval.setBackgroundResource(geofence.isEnable() ? R.drawable.bg_oval_orage : R.drawable.bg_oval_gray);
        name.setText(geofence.getFenceName());
        return view;
    }

    /**
     * 宝贝和自己的位置标记
     */
    private void addHeadMarker(LatLng position, boolean isDevice) {
        View view = getLayoutInflater().inflate(R.layout.layout_device_map_icon, null);
        ImageView head = view.findViewById(R.id.img_map_head);
        ImageView pin = view.findViewById(R.id.img_map_position);
        ImageView avatar = view.findViewById(R.id.draweeView);
        head.setBackgroundResource(isDevice ? R.mipmap.home_map_babys_head_img : R.mipmap.home_map_mine_head_img);
        pin.setBackgroundResource(isDevice ? R.mipmap.home_map_position_babys_img : R.mipmap.home_map_position_mine_img);
        avatar.setImageResource(isDevice ? R.mipmap.babys_head_img : R.mipmap.mine_head_img);
        // Anchor 0.9 puts the point near the bottom of the pin on the position, not the centre of
        // the view.
        aMap.addMarker(new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromView(view))
                .anchor(0.5f, 0.9f));
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * 标题栏“添加”
     */
    @OnClick(R.id.layout_header_right)
    public void rightClick() {
        if (checkAdmin()) {
            // Gets the same four coordinates this screen received, so the add screen can position
            // its map.
            ActivityLauncher.openAddSafeArea(this, REQUEST_ADD,
                    deviceLatitude, deviceLongitude, myLatitude, myLongitude);
        }
    }

    @OnClick({R.id.img_refresh, R.id.img_hide_window, R.id.img_repeat_select, R.id.tv_edit_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_refresh:
                // Loads the areas again; the reply goes through showSelected like the first load.
                geofencePresenter.loadGeofences();
                break;
            case R.id.img_hide_window:
                toggleInfoPanel();
                break;
            case R.id.img_repeat_select:
                // Shows or hides the list of all areas to pick another one.
                mRecyclerView.setVisibility(mRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_edit_map:
                // Editing needs a selected area as well as admin rights.
                if (selected != null && checkAdmin()) {
                    ActivityLauncher.openAddSafeAreaForResult(this, selected, REQUEST_EDIT,
                            deviceLatitude, deviceLongitude, myLatitude, myLongitude);
                }
                break;
        }
    }

    /**
     * The panel slides down by 90% of its height, so the toggle button stays visible.
     */
    private void toggleInfoPanel() {
        // Example: with a 200 px tall panel, it slides 180 px, leaving 20 px in view.
        float length = (float) (mLinSafeInfo.getHeight() * 0.9);
        if (isInfoHidden) {
            // Each slide takes 1000 ms; the icon changes at once, not when the animation ends.
            ObjectAnimator.ofFloat(mLinSafeInfo, "translationY", length, 0).setDuration(1000).start();
            isInfoHidden = false;
            mImageHideWindow.setImageResource(R.mipmap.pull_button);
        } else {
            ObjectAnimator.ofFloat(mLinSafeInfo, "translationY", 0, length).setDuration(1000).start();
            isInfoHidden = true;
            mImageHideWindow.setImageResource(R.mipmap.up_button);
        }
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof DeviceGeofencesResult) {
            List<DeviceGeofencesBean> list = ((DeviceGeofencesResult) data).getData();
            // A null list becomes an empty one, so showSelected then hides the panel.
            geofences = list == null ? new ArrayList<DeviceGeofencesBean>() : list;
            adapter.setData(geofences);
            showSelected();
        } else if (data instanceof NetworkResult) {
            switch (((NetworkResult) data).getTag()) {
                case 4://state
                    // The beans were already changed by submitState, so a refresh is all that is
                    // needed.
                    adapter.notifyDataSetChanged();
                    showSelected();
                    break;
                case 5://delete
                    // Removes the object that was taken from the list when the delete was
                    // requested.
                    geofences.remove(deleting);
                    adapter.notifyDataSetChanged();
                    adapter.closeOpenedLayouts();
                    showSelected();
                    break;
            }
        } else if (data instanceof CheckedResult) {
            // The state change failed: the sent areas get their previous state back.
            List<DeviceGeofencesBean> failed = (List<DeviceGeofencesBean>) ((CheckedResult) data).getObject();
            if (failed != null) {
                for (DeviceGeofencesBean geofence : failed) {
                    // Inverting the current state restores the one from before submitState: a bean
                    // set to 1 returns to 0, and one set to 0 returns to 1.
                    geofence.setState(geofence.isEnable() ? 0 : 1);
                }
                adapter.notifyDataSetChanged();
                showSelected();
            }
        }
        super.onReceive(data);
    }

    /**
     * Shows the area selected before (matched by id), else the first one; without areas the panel
     * is hidden and a hint is shown.
     */
    private void showSelected() {
        DeviceGeofencesBean show = null;
        for (DeviceGeofencesBean geofence : geofences) {
            // The loop does not stop at a match; if two areas share an id, the last one wins.
            if (selected != null && geofence.getId() == selected.getId()) {
                show = geofence;
            }
        }
        // If the earlier selection is gone, for example after a delete, the first area is shown.
        if (show == null && geofences.size() > 0) {
            show = geofences.get(0);
        }
        if (show == null) {
            selected = null;
            mLinSafeInfo.setVisibility(View.GONE);
            // The map is redrawn so that circles of removed areas disappear even though no area is
            // shown.
            drawMap();
            showToastRes(R.string.label_safe_empty);
        } else {
            showFence(show);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK triggers a full reload; other results change nothing.
        if (resultCode == RESULT_OK) {
            geofencePresenter.loadGeofences();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's resume and pause calls to start and stop its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the bundle that onCreate later passes back to it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the base class, then the geofence presenter is detached;
        // holderPresenter is not detached here.
        mapView.onDestroy();
        if (geofencePresenter != null) {
            geofencePresenter.detachView();
        }
    }
}
