/*
 * Lets the user add a new safe area (a circular geofence) for a device on an AMap map, or edit an
 * existing one passed in the launching intent. onCreate binds views and presenters, then
 * setTranslucentStatus configures the map, places avatar markers for the device and the user, and
 * picks add or edit mode. A single location fix in onLocationChanged centres the camera and either
 * draws the existing fence or fills default values. Map taps are reverse-geocoded and the result
 * moves the fence. Save, delete and name, time and week edits all change the shared geofence bean,
 * and onReceive finishes the screen once the presenter reports back.
 */
package com.welmerel.buddy.ui.my;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceGeofencesBean;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceGeofencePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.BitmapUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.view.DelTipsDialog;
import com.welmerel.buddy.view.EditSafeNameDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加、修改 安全区域设置
 */
public class AddSafeAreaActivity extends BaseActivity implements AMapLocationListener, AMap.OnMapClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {


    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.text_header_title)
    TextView mtvTitle;
    @BindView(R.id.lin_safe_info)
    LinearLayout linSafeInfo;
    @BindView(R.id.tv_add_safe_tips)
    TextView mtvAddSafeTips;
    @BindView(R.id.img_hide_window)
    ImageView imgHideWindow;
    @BindView(R.id.img_edit_safe_name)
    ImageView imgEditSafeName;
    @BindView(R.id.tv_metre)
    TextView tvMetre;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.cb_status)
    CheckBox mCbStatus;
    @BindView(R.id.rel_check)
    RelativeLayout relCheck;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.tv_safe_name)
    TextView tvSafeName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_week)
    TextView tvWeek;

    /**
     * Filled by ButterKnife.bind in onCreate; onDestroy only clears this reference.
     */
    private Unbinder unbinder;

    private AMap aMap;

    /**
     * Supplied by the map through activate and cleared by deactivate; onLocationChanged ignores
     * fixes while it is null.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Centre chosen for the fence: set from the existing geofence in edit mode and from each map
     * tap, then read by drawFence, updateFence and saveNewFence.
     */
    private LatLng selectedLatLng;

    private GeocodeSearch geocodeSearch;
    @BindView(R.id.layout_header_right)
    FrameLayout mFrameLayout;
    @BindView(R.id.lin_radius_range)
    LinearLayout linRadiusRange;
    @BindView(R.id.rel_time)
    RelativeLayout relTime;
    @BindView(R.id.rel_week)
    RelativeLayout relWeek;


    /**
     * Bean edited in place by every control on this screen and sent as a one-element list to the
     * presenter on save or delete.
     */
    private DeviceGeofencesBean geofence;
    private DeviceGeofencePresenter geofencePresenter;
    private DevicePresenter holderPresenter;

    private LatLng myLatLng;
    private LatLng deviceLatLng;

    /**
     * Both request codes are final literals, so they are compile-time constants and can serve as
     * case labels in onActivityResult.
     */
    private final int requestTimeCode = 1;
    private final int requestWeekCode = 2;

    /**
     * Set only in onLocationChanged when the bean has no latitude; it chooses addGeofences over
     * updateGeofences on save.
     */
    private boolean isNewFence = false;

    /**
     * False at start, so the first toggleInfoPanel call hides the panel.
     */
    private boolean isInfoHidden;

    /**
     * Current fence radius in metres; the seek bar keeps it in 200 to 1000 (200 plus progress 0 to
     * 800).
     */
    private int radius = 200;

    /**
     * Controls the UI layout, the handling of reverse-geocode results and the success toast;
     * saving is decided by isNewFence instead.
     */
    private boolean isAddMode = false;//添加模式，还是修改

    /**
     * Name typed in the add-mode dialog, written into the bean by saveNewFence after the first
     * valid map tap.
     */
    private String fenceName = "";

    /**
     * Kept together with rangeCircle so updateFence can move the last drawn fence without clearing
     * the map.
     */
    private Marker centerMarker;

    private Circle rangeCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_add_safe_area);
        // Views must be bound before mapView.onCreate and setTranslucentStatus touch them.
        unbinder = ButterKnife.bind(this);
        initInjector();
        // MapView must get onCreate with the saved state before getMap is called in
        // setTranslucentStatus.
        mapView.onCreate(savedInstanceState);
        setTranslucentStatus();
    }


    /**
     * Runs the one-time map setup, then reads the launch extras and switches the layout between
     * add and edit mode.
     */
    private void setTranslucentStatus() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
        // A coordinate of exactly 0 is read as missing, so a marker is only placed when both its
        // latitude and longitude are nonzero.
        double latitude = getIntent().getDoubleExtra("key_device_latitude", 0);
        double longitude = getIntent().getDoubleExtra("key_device_longitude", 0);
        double mylat = getIntent().getDoubleExtra("key_my_latitude", 0);
        double mylng = getIntent().getDoubleExtra("key_my_longitude", 0);
        if (latitude != 0 && longitude != 0) {
            deviceLatLng = new LatLng(latitude, longitude);
            addHeadMarker(deviceLatLng);
        }
        if (mylat != 0 && mylng != 0) {
            myLatLng = new LatLng(mylat, mylng);
            addHeadMarker(myLatLng);
        }

        // With no geofence extra the screen is in add mode: it starts a blank bean, hides the
        // editing panels and the delete button, and asks for a name first.
        geofence = getIntent().getParcelableExtra("key_device_geofences");
        if (geofence == null) {
            mtvTitle.setText("添加安全区域");
            geofence = new DeviceGeofencesBean();
            linSafeInfo.setVisibility(View.GONE);
            linRadiusRange.setVisibility(View.GONE);
            relCheck.setVisibility(View.GONE);
            imgEditSafeName.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
            isAddMode = true;
            final EditSafeNameDialog dialog = new EditSafeNameDialog(this, getResources().getString(R.string.safe_name), "");
            dialog.setListener(new EditSafeNameDialog.OnEditSafeNameListener() {
                @Override
                public void onConfirm(String editText) {
                    // An empty name shows a toast and leaves the dialog open, so the user cannot
                    // continue without a name.
                    if (TextUtils.isEmpty(editText)) {
                        showToast("请填写安全区域名称");
                        return;
                    }
                    // The name is only stored here; it reaches the bean in saveNewFence once a
                    // tapped point has a valid address.
                    fenceName = editText;
                    mtvAddSafeTips.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();

        } else {
            mtvTitle.setText("修改安全区域");
            linSafeInfo.setVisibility(View.VISIBLE);
            linRadiusRange.setVisibility(View.VISIBLE);
            relCheck.setVisibility(View.VISIBLE);
            mCbStatus.setChecked(geofence.isEnable());
            // Edit mode starts with the stored centre, so the seek bar and redraws have a position
            // before any tap.
            selectedLatLng = new LatLng(geofence.getLat(), geofence.getLng());
            mFrameLayout.setVisibility(View.VISIBLE);
            isAddMode = false;
        }


        mCbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is only true for a user tap, so programmatic setChecked calls (as on
                // the edit path above) do not change the state or redraw.
                if (buttonView.isPressed()) {
                    geofence.setState(isChecked ? 1 : 0);
                    // The full redraw updates the centre marker's colour, which createCenterMarker
                    // takes from the bean's enabled flag.
                    drawFence(selectedLatLng, radius);
                }
            }

        });
        tvRange.setText("200m");
        // Progress runs 0 to 800 and is added to 200, so a progress of 150 gives a radius of 350
        // m.
        seekBar.setMax(800);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i("test", progress + "--");
                // Also fires on setProgress from onLocationChanged, which keeps radius, the labels
                // and the bean in step with a loaded fence.
                radius = 200+progress;
                // Only moves an existing circle; before the first drawFence this does nothing.
                updateFence(selectedLatLng, radius);
                tvMetre.setText(radius + "米");
                tvRange.setText(radius + "m");
                geofence.setRadius(radius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    private void initInjector() {
        // Both presenters come from one component built around this activity, so their results
        // arrive through onReceive.
        UiComponent component = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        geofencePresenter = component.getDeviceController();
        holderPresenter = component.getAppRoot();
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
        // Map taps go to onMapClick, and setting this class as the location source makes the map
        // call activate and deactivate.
        aMap.setOnMapClickListener(AddSafeAreaActivity.this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //设置定位监听
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // A custom style file is applied only when FileUtils returns a non-empty path; otherwise
        // the default style is kept.
        String mapStylePath = FileUtils.getMapStyleFile(this);
        if (!TextUtils.isEmpty(mapStylePath)) {
            aMap.setCustomMapStylePath(mapStylePath);
        }
        aMap.setMapCustomEnable(true);
        // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
        setupLocationStyle();
    }

    /**
     * Reads the repeat expression one character per weekday, index 0 for Sunday through index 6
     * for Saturday, where '1' means selected. Characters past index 6 are ignored because the
     * switch has no default.
     */
    private String formatWeekDays(String weekDay) {
        StringBuffer week = new StringBuffer();
        for (int i = 0; i < weekDay.length(); i++) {
            char day = weekDay.charAt(i);
            switch (i) {
                case 0:
                    week.append(day == '1' ? "周日" : "");
                    break;
                case 1:
                    // A separator is added only before a selected day and only when something is
                    // already written, so "1000001" gives the Sunday label, a separator and the
                    // Saturday label, with no leading or trailing separator.
                    if (week.toString().length() > 0) {
                        if (day == '1')
                            week.append("、");
                    }
                    week.append(day == '1' ? "周一" : "");
                    break;
                case 2:
                    if (week.toString().length() > 0) {
                        if (day == '1')
                            week.append("、");
                    }
                    week.append(day == '1' ? "周二" : "");
                    break;
                case 3:
                    if (week.toString().length() > 0) {
                        if (day == '1')
                            week.append("、");
                    }
                    week.append(day == '1' ? "周三" : "");
                    break;
                case 4:
                    if (week.toString().length() > 0) {
                        if (day == '1')
                            week.append("、");
                    }
                    week.append(day == '1' ? "周四" : "");
                    break;
                case 5:
                    if (week.toString().length() > 0) {
                        if (day == '1')
                            week.append("、");
                    }
                    week.append(day == '1' ? "周五" : "");
                    break;
                case 6:
                    if (week.toString().length() > 0) {
                        if (day == '1')
                            week.append("、");
                    }
                    week.append(day == '1' ? "周六" : "");
                    break;
            }
        }
        return week.toString();
    }

    /**
     * 设置定位的类型为定位模式 ，定位（AMap.LOCATION_TYPE_LOCATE）、跟随（AMap.LOCATION_TYPE_MAP_FOLLOW）
     * 地图根据面向方向旋转（AMap.LOCATION_TYPE_MAP_ROTATE）三种模式
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        //去掉蓝色圆圈
        myLocationStyle.strokeColor(Color.argb(00, 0, 0, 0));
        // Zero alpha for stroke and fill plus a zero stroke width hides the accuracy circle and
        // leaves only the location dot.
        myLocationStyle.radiusFillColor(Color.argb(00, 0, 0, 0));
        myLocationStyle.strokeWidth(0f);
        //定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        finish();
    }


    /**
     * Asks for confirmation and then sends the current bean in a one-element list to
     * removeGeofences; the outcome arrives in onReceive.
     */
    @OnClick(R.id.layout_header_right)
    public void rightClick() {
        //删除按钮
        DelTipsDialog dialog = new DelTipsDialog(AddSafeAreaActivity.this, getResources().getString(R.string.label_del_safe));
        dialog.setListener(new DelTipsDialog.OnDelTipsListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                List<DeviceGeofencesBean> geofenceslist = new ArrayList<DeviceGeofencesBean>();
                geofenceslist.add(geofence);
                geofencePresenter.removeGeofences(geofenceslist);
            }
        });
        dialog.show();
    }


    @OnClick({R.id.img_hide_window, R.id.lin_edit_name, R.id.rel_time, R.id.rel_week, R.id.tv_save_map, R.id.tv_save_safe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_hide_window:
                toggleInfoPanel();
                break;
            case R.id.tv_save_map:
                // The same bean goes to add or update depending on isNewFence, so a fence loaded
                // with a latitude is always sent as an update.
                List<DeviceGeofencesBean> geofenceslist = new ArrayList<DeviceGeofencesBean>();
                geofenceslist.add(geofence);
                if (isNewFence) {
                    //添加
                    geofencePresenter.addGeofences(geofenceslist);
                } else {
                    //更新
                    geofencePresenter.updateGeofences(geofenceslist);
                }

                break;
            case R.id.rel_time:
                // The picker result returns through onActivityResult under requestTimeCode and is
                // written into the bean there.
                ActivityLauncher.openWheelTimeRange(this, requestTimeCode, geofence.getStartTime(), geofence.getEndTime());
                break;
            case R.id.rel_week:
                // The current repeat expression is passed in so the picker can start from the
                // stored days; the new value comes back under requestWeekCode.
                ActivityLauncher.openWeekDayRepeat(this, requestWeekCode, geofence.getRepeatExpression(),1);
                break;
            case R.id.lin_edit_name:
                final EditSafeNameDialog dialog = new EditSafeNameDialog(this, "修改安全区域名称", tvSafeName.getText().toString());
                dialog.setListener(new EditSafeNameDialog.OnEditSafeNameListener() {
                    @Override
                    public void onConfirm(String editText) {
                        // Unlike the add-mode prompt, an empty name is accepted here; it is
                        // written to the label and bean and shown on the redrawn centre marker.
                        fenceName = editText;
                        tvSafeName.setText(editText);
                        geofence.setFenceName(editText);
                        drawFence(selectedLatLng, radius);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Slides the info panel down by 90 percent of its height, so for a 400 px panel it moves 360
     * px and leaves 40 px with the toggle button in view; a second call slides it back.
     */
    private void toggleInfoPanel() {
        float length = (float) (linSafeInfo.getHeight() * 0.9);

        if (isInfoHidden) {
            //显示
            ObjectAnimator mAnimatorShow = ObjectAnimator.ofFloat(linSafeInfo, "translationY", length, 0);
            mAnimatorShow.setDuration(1000);
            mAnimatorShow.start();
            isInfoHidden = false;
            imgHideWindow.setImageResource(R.mipmap.pull_button);
        } else {
            //隐藏
            ObjectAnimator mAnimatorHide = ObjectAnimator.ofFloat(linSafeInfo, "translationY", 0, length);
            mAnimatorHide.setDuration(1000);
            mAnimatorHide.start();
            isInfoHidden = true;
            imgHideWindow.setImageResource(R.mipmap.up_button);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping and destroying the location client here means onDestroy only finds a client if
        // one was created after this pause.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (unbinder != null)
            unbinder = null;

        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Detaches the geofence presenter; the holder presenter is not detached here.
        geofencePresenter.detachView();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The client is set up with setOnceLocation, so this normally runs once per activate call.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                // A nonzero latitude means the bean came from the intent: the camera moves to the
                // stored fence, and all labels and the seek bar are filled from it.
                if (geofence.getLat() != 0) {
                    //绘制安全区圆圈
                    LatLng latlng = new LatLng(geofence.getLat(), geofence.getLng());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
                    drawFence(latlng, geofence.getRadius());
                    linSafeInfo.setVisibility(View.VISIBLE);
                    // Reverses the 200 plus progress mapping; a stored radius of 500 gives
                    // progress 300, and setProgress then fires onProgressChanged.
                    int value = geofence.getRadius() - 200;
                    seekBar.setProgress(value);
                    tvSafeName.setText(geofence.getFenceName());
                    tvMetre.setText(geofence.getRadiusString());
                    tvTime.setText(geofence.getTimeString());
                    tvWeek.setText(formatWeekDays(geofence.getRepeatExpression()));
                    tvRange.setText(geofence.getSafeRadiusString());
                } else {
                    // A new fence centres on the user's fix and gets default values: 200 m, both
                    // alarms on, 08:00 to 20:00, and "0111110", which formatWeekDays shows as
                    // Monday through Friday.
                    LatLng myLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15));
                    geofence.setRadius(200);
                    geofence.setAddress("");
                    geofence.setEnterAlarm(true);
                    geofence.setLeaveAlarm(true);
                    geofence.setStartTime("08:00");
                    geofence.setEndTime("20:00");
                    geofence.setRepeatExpression("0111110");
                    isNewFence = true;
                }
            } else {
                // A failed fix is only logged, so the camera stays where it was and a new fence's
                // defaults are not filled.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 创建安全区中心标记
     */
    private Marker createCenterMarker(LatLng latLng) {
        // Builds the marker image from an inflated layout whose dot colour follows the bean's
        // enabled flag and whose text is the fence name, snapshotted by
        // BitmapDescriptorFactory.fromView.
        View view = getLayoutInflater().inflate(R.layout.layout_safe_position, null);
        TextView t = view.findViewById(R.id.tv_content);
        View view_oval = view.findViewById(R.id.v_oval);
        if (geofence.isEnable()) {
            view_oval.setBackgroundResource(R.drawable.bg_oval_orage);
        } else {
            view_oval.setBackgroundResource(R.drawable.bg_oval_gray);
        }

        t.setText(geofence.getFenceName());
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        MarkerOptions markerOption = new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor)
                .anchor(0.5f, 0.5f);
        Marker marker = aMap.addMarker(markerOption);
        return marker;
    }


    /**
     * Clears every overlay and draws everything again, because map.clear also removes the avatar
     * markers, which are re-added first.
     */
    private void drawFence(LatLng center, double radius) {
        aMap.clear();
        // addHeadMarker skips a null position, so a missing user or device location just leaves
        // that avatar out.
        addHeadMarker(myLatLng);
        addHeadMarker(deviceLatLng);
        centerMarker = createCenterMarker(center);
        rangeCircle = aMap.addCircle(new CircleOptions()
                .center(center)
                .fillColor(ContextCompat.getColor(getBaseContext(), R.color.range_color_alpha))
                .radius(radius)
                .strokeColor(ContextCompat.getColor(getBaseContext(), R.color.range_color))
                .strokeWidth(1f));
        centerMarker.setPosition(center);
        rangeCircle.setCenter(center);
        rangeCircle.setRadius(radius);
    }

    /**
     * Moves the stored marker and circle without redrawing, for the many seek bar callbacks; it
     * does nothing until drawFence has run, and centerMarker being set implies rangeCircle is set
     * too.
     */
    private void updateFence(LatLng position, double radius) {
        if (centerMarker != null) {
            centerMarker.setPosition(position);
            rangeCircle.setCenter(position);
            rangeCircle.setRadius(radius);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is created only once per activate/deactivate cycle; later activate calls only
        // replace the listener.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One high-accuracy fix is requested, and onLocationChanged then centres the map and
            // sets up the fence a single time.
            locationOption.setOnceLocation(true);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tapped point becomes the centre right away, but the fence and bean change only after
        // reverse geocoding returns an address.
        selectedLatLng = latLng;
        reverseGeocode(latLng);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored, and the base class receives the result only when it is
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The time picker returns start and end under separate keys, and both are written
                // into the bean before the label is rebuilt.
                case requestTimeCode: {
                    String mStartTime = data.getStringExtra("key_time");
                    String mEndTime = data.getStringExtra("key_time_end");
                    geofence.setStartTime(mStartTime);
                    geofence.setEndTime(mEndTime);
                    showTimeRange();
                }
                break;
                case requestWeekCode: {
                    String week = data.getStringExtra("weekValue");
                    geofence.setRepeatExpression(week);
                    tvWeek.setText(formatWeekDays(week));
                }
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fills the start and end times into the label_time_all format string in that order.
     */
    private void showTimeRange() {
        String text = String.format(getString(R.string.label_time_all),
                geofence.getStartTime(), geofence.getEndTime());
        tvTime.setText(text);
    }


    private void reverseGeocode(LatLng latLng) {
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Asynchronous query with a search radius of 500 in AMap coordinates; the answer arrives
        // in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Completes the first placement in add mode: copies the pending name, the tapped centre and
     * the address into the bean, enables it with state 1, shows the editing panels and draws the
     * fence.
     */
    private void saveNewFence(final String address) {
        linSafeInfo.setVisibility(View.VISIBLE);
        tvSafeName.setText(fenceName);
        geofence.setFenceName(fenceName);
        geofence.setLat(selectedLatLng.latitude);
        geofence.setLng(selectedLatLng.longitude);
        geofence.setAddress(address);
        geofence.setState(1);

        linSafeInfo.setVisibility(View.VISIBLE);
        linRadiusRange.setVisibility(View.VISIBLE);
        // The name edit icon stays hidden in add mode, so the name comes only from the first
        // dialog.
        imgEditSafeName.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        tvRange.setText(radius + "m");
        drawFence(selectedLatLng, radius);

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A null result or address is dropped without a message, so the tap leaves no change.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        final String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        // An empty formatted address is treated as an invalid spot: the user gets a toast and the
        // fence stays where it was.
        if (TextUtils.isEmpty(address)) {
            showToast("选择的安全区域地址不在有效范围内");
        } else {
            mtvAddSafeTips.setVisibility(View.GONE);
            if (isAddMode)
                saveNewFence(address);
            else {
                // In edit mode the name is taken from the label, and the redraw uses the bean's
                // radius, which the seek bar keeps equal to radius.
                geofence.setFenceName(tvSafeName.getText().toString().trim());
                geofence.setLat(selectedLatLng.latitude);
                geofence.setLng(selectedLatLng.longitude);
                geofence.setAddress(address);
                drawFence(selectedLatLng, geofence.getRadius());
            }
        }
    }


    @Override
    public void onReceive(Object obj) {
        if (obj instanceof NetworkResult) {
            // Tag 5 finishes with an empty result intent. Any other NetworkResult is treated as a
            // save, with a toast and the edited bean returned under key_update_safe_map.
            if (((NetworkResult) obj).getTag() == 5) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                if (isAddMode)
                    showToast("安全区域添加成功");
                else
                    showToast("修改成功");
                Intent intent = new Intent();
                intent.putExtra("key_update_safe_map", geofence);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        super.onReceive(obj);
    }

    /**
     * Chooses the device or the user images by reference equality with deviceLatLng, so a
     * different LatLng object with the same coordinates as the device is drawn as the user.
     */
    private void addHeadMarker(LatLng position) {
        View view = getLayoutInflater().inflate(R.layout.layout_device_map_icon, null);
        final ImageView img_map_head = view.findViewById(R.id.img_map_head);
        final ImageView img_map_position = view.findViewById(R.id.img_map_position);
        if (position != null) {
            if (position == deviceLatLng) {
                img_map_head.setBackgroundResource(R.mipmap.home_map_babys_head_img);
                img_map_position.setBackgroundResource(R.mipmap.home_map_position_babys_img);
                loadAvatarMarker(view, position);
            } else {
                img_map_head.setBackgroundResource(R.mipmap.home_map_mine_head_img);
                img_map_position.setBackgroundResource(R.mipmap.home_map_position_mine_img);
                loadAvatarMarker(view, position);
            }
        }
    }


    /**
     * Adds an avatar marker. When there is an avatar URL the marker is added only after Fresco
     * decodes the image, so a failed load adds no marker. With no URL a default head image is used
     * and the marker is added at once.
     */
    private void loadAvatarMarker(final View view, final LatLng latLng) {
        String avatarUrl = "";
        if (latLng == deviceLatLng) {
            // The device avatar comes from the holder presenter's current device; with no current
            // device the URL stays empty and the default image is used.
            DeviceHolderBean currentHolder = holderPresenter.getCurrentDevice();
            if (currentHolder != null)
                avatarUrl = currentHolder.getAvatar();
        } else {
            UserSettings settings = UserSettings.getInstance();
            avatarUrl = settings.getUserAvator();
        }

        final SimpleDraweeView drawee = view.findViewById(R.id.draweeView);
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageRequest r = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatarUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            Fresco.getImagePipeline()
                    .fetchDecodedImage(r, this)
                    .subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            BitmapUtils utils = new BitmapUtils();
                            // BitmapUtils.toAvatarBitmap reshapes the decoded image before it is
                            // placed in the view that is snapshotted into the marker icon.
                            Bitmap bitmapNew = utils.toAvatarBitmap(bitmap);
                            drawee.setImageBitmap(bitmapNew);

                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                            MarkerOptions markerOption = new MarkerOptions().position(latLng)
                                    .icon(bitmapDescriptor)
                                    .anchor(0.5f, 0.9f);
                            aMap.addMarker(markerOption);
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {

                        }
                    }, CallerThreadExecutor.getInstance());
        } else {
            if (latLng == deviceLatLng) {
                drawee.setImageResource(R.mipmap.babys_head_img);
            } else {
                drawee.setImageResource(R.mipmap.mine_head_img);
            }
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            MarkerOptions markerOption = new MarkerOptions().position(latLng)
                    .icon(bitmapDescriptor)
                    .anchor(0.5f, 0.9f);
            aMap.addMarker(markerOption);
        }
    }

}
