/*
 * Shows a device's recorded positions for one chosen day on a map and can animate a marker along
 * them. After the map is set up, today's range is requested from the presenter, and tapping a day
 * in the week calendar requests that day instead. Each position list that reaches onReceive clears
 * the map, is thinned into the shared trackPoints list and is drawn as a line with start and end
 * markers. The play button moves a marker along that same list. The activity is also the map's
 * location source: its client's first fix is marked and centred, and the latest fix is re-marked
 * after each redraw.
 */
package com.welmerel.buddy.ui.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.CalendarData;
import com.welmerel.buddy.bean.DevicePositionBean;
import com.welmerel.buddy.bean.DevicePositionListResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.DeviceGeofencePresenter;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.WeekCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 设备的轨迹播放界面
 */

public class HistoryTrajectoryActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_trajectory)
    TextView tvTrajectory;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.week_calendar)
    WeekCalendar mWeekCalendar;
    @BindView(R.id.img_start)
    ImageView imgStart;

    /**
     * Taken from mapView once in setTranslucentStatus and used by every drawing method, so it must
     * exist before any position result arrives.
     */
    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Latest successful fix; null until the first one arrives, and re-marked by onReceive because
     * clearing the map removes its marker.
     */
    private LatLng currentLocation;
    /**
     * Points that are drawn and played back; filterPoints appends into this list, so onReceive
     * clears it first.
     */
    private List<LatLng> trackPoints;
    private SmoothMoveMarker smoothMarker;

    private DeviceGeofencePresenter presenter;

    private List<DevicePositionBean> devicePositions;
    private OnLocationChangedListener locationListener;

    private Unbinder unbinder;

    /**
     * Only the first successful fix adds a marker and moves the camera; later fixes just update
     * currentLocation.
     */
    private boolean firstLocation = true;
    /**
     * Times appended to a date to cover the whole day; once parsed to seconds they lie 86399
     * apart.
     */
    private static final String START_TIME = "00:00:00";
    private static final String END_TIME = "23:59:59";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_history_trajectory);
        unbinder = ButterKnife.bind(this);
        // The MapView must receive onCreate before setTranslucentStatus calls getMap on it.
        mapView.onCreate(savedInstanceState);
        // The presenter is built before setTranslucentStatus because that method already requests
        // today's positions through it.
        initPresenter();
        setTranslucentStatus();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.img_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_start:
                startPlayback();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化地图并加载当天轨迹
     */
    private void setTranslucentStatus() {
        //设置定位自定义
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // Registering this activity as the location source makes the map call activate once
            // my-location is enabled on the next lines, which starts the location client.
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);
            // The custom style path is set only when FileUtils returns a non-empty path, but
            // custom style is switched on either way.
            String customMapStyle = FileUtils.getMapStyleFile(this);
            if (!TextUtils.isEmpty(customMapStyle)) {
                aMap.setCustomMapStylePath(customMapStyle);
            }
            aMap.setMapCustomEnable(true);
        }
        // Replaced on each call, so the list is non-null before the first result reaches
        // onReceive, which clears it.
        trackPoints = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence +1; month and day are not zero-padded, which
        // parseTime's pattern still reads because its numeric fields are separated by dashes.
        String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        mHeaderView.initHeader();
        mHeaderView.setTitle(TimeUtils.formatToday("%s/%s/%s"));
        loadDay(today);
        // Each date tap sets a slash-separated title and requests that day in the dash-separated
        // form parseTime expects.
        mWeekCalendar.setOnDateClickListener(new WeekCalendar.OnDateClickListener() {
            @Override
            public void onDateClick(CalendarData data) {
                String title = mWeekCalendar.formatDate(data, "%s/%s/%s");
                mHeaderView.setTitle(title);
                String date = mWeekCalendar.formatDate(data, "%s-%s-%s");
                loadDay(date);
            }
        });
    }


    private void loadDay(String date) {
        // Both bounds are epoch seconds in the device's default time zone, so the request covers
        // 00:00:00 to 23:59:59 local time.
        long startTime = parseTime(date, START_TIME);
        long endTime = parseTime(date, END_TIME);
        presenter.loadPositionHistory(startTime,endTime);
    }

    /**
     * Joins date and time, parses them with yyyy-MM-dd HH:mm:ss and returns epoch seconds; if
     * parsing fails, the stack trace is printed and 0 is returned.
     */
    private long parseTime(String date, String start) {
        long result = 0;
        try {
            String dateTime = date + " " + start;
            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
            // getTime is in milliseconds; the integer division truncates to whole seconds.
            result = parse.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getDeviceController();
    }


    /**
     * 绘制轨迹线
     */
    private void drawTrack(List<LatLng> list) {
        aMap.addPolyline(new PolylineOptions().addAll(list)
                .useGradient(true)
                .color(ContextCompat.getColor(getBaseContext(), R.color.header_blue))
                .geodesic(true)
                .width(10));
        // The camera fits a box around every point with 50 px padding; onReceive only calls this
        // with at least one point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : list) {
            builder.include(latLng);
        }
        LatLngBounds latLngBounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
        // Start and end markers are added only when there are two or more points; a one-point
        // track gets just the line and the camera move.
        if (list.size() > 1) {
            addPointMarker(list.get(0), R.mipmap.baby_start_img);
            addPointMarker(list.get(list.size() - 1), R.mipmap.baby_end_img);
        }
    }


    /**
     * 开始轨迹播放
     */
    private void startPlayback() {
        // Playback needs at least two points; otherwise a toast says there are no more records.
        if (trackPoints != null && trackPoints.size() >= 2) {
            // An existing marker is destroyed and then reused as the same object; otherwise a new
            // one is bound to the map.
            if (smoothMarker != null) {
                smoothMarker.destroy();
            } else {
                smoothMarker = new SmoothMoveMarker(aMap);
            }
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.baby_track_img));
            //获取已经走过的路径
            LatLng latLng = trackPoints.get(0);
            // Finds the index of the track point nearest the first point, writes the first point
            // at that index and plays only from there to the end.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(trackPoints, latLng);
            trackPoints.set(pair.first, latLng);
            // subList is a view backed by trackPoints, not a copy, so later changes to that list
            // show through it.
            List<LatLng> passedPoints = trackPoints.subList(pair.first, trackPoints.size());
            smoothMarker.setPoints(passedPoints);
            // Duration in seconds equals the point count of the whole track, e.g. 30 points play
            // for 30 s.
            smoothMarker.setTotalDuration(trackPoints.size());
            smoothMarker.startSmoothMove();
            //设置移动回调
            smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
                @Override
                public void move(double v) {
                    System.out.println("move listener " + v);
                }
            });
        } else {
            showToast("当前没有更多的记录");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each lifecycle call forwarded to pause, resume and save its own state.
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
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before the map view is destroyed, and the
        // presenter is detached after that.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        mapView.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder = null;
        }
        super.onDestroy();
    }

    @NonNull
    private List<LatLng> toLatLngs(List<DevicePositionBean> positions) {
        List<LatLng> result = new ArrayList<>();
        for (DevicePositionBean p : positions) {
            result.add(new LatLng(p.getLat(), p.getLng()));
        }
        return result;
    }

    /**
     * 过滤掉相近的点
     */
    private List<LatLng> filterPoints(List<LatLng> data) {
        // Lists with zero or one point are returned unchanged, and trackPoints is then left
        // untouched.
        if (data != null && data.size() > 1) {
            // Each raw point is compared with the next raw point, not with the last kept one: with
            // gaps of A-B 50 m and B-C 150 m, A is kept as the first point, B is skipped and C is
            // added.
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    trackPoints.add(data.get(i));
                }
                if (i != data.size() - 1) {
                    LatLng source = new LatLng(data.get(i).latitude, data.get(i).longitude);
                    LatLng target = new LatLng(data.get(i + 1).latitude, data.get(i + 1).longitude);
                    float distance = AMapUtils.calculateLineDistance(source, target);
                    // AMapUtils gives the distance in metres, and the limit is strict, so a step
                    // of exactly 100 m is dropped.
                    if (distance > 100) {
                        trackPoints.add(target);
                    }
                }
            }
            // Returns the trackPoints field itself, so when onReceive assigns the result back, one
            // shared list remains.
            return trackPoints;
        }
        return data;
    }

    /**
     * 展示轨迹线
     */
    @Override
    public void onReceive(Object arg) {
        if (arg instanceof DevicePositionListResult) {
            DevicePositionListResult result = (DevicePositionListResult) arg;
            List<DevicePositionBean> data = result.getData();
            devicePositions = data;
            // The clear must come first because filterPoints appends to trackPoints; clearing the
            // map removes the old line and markers.
            trackPoints.clear();
            aMap.removecache();
            aMap.clear();
            if (devicePositions == null || devicePositions.size() == 0) {
                // With no positions, the placeholder label is shown and the map holds at most the
                // current-location marker added below.
                tvTrajectory.setText(getResources().getString(R.string.label_history_position));
            } else {
                trackPoints = filterPoints(toLatLngs(data));
                // The label shows the address of the last position in the list.
                tvTrajectory.setText(data.get(devicePositions.size() - 1).getAddress());
                drawTrack(trackPoints);
            }
            //添加当前定位
            if (currentLocation != null) {
                // aMap.clear() above removed the location marker, so it is added again whenever a
                // fix exists.
                addPointMarker(currentLocation, R.mipmap.ovel_blue);
            }
        }
        super.onReceive(arg);
    }


    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
    }

    /**
     * 添加轨迹关键点图标
     */
    private void addPointMarker(LatLng latLng, int position) {
        // The int parameter is a drawable resource id; the 0.5/0.5 anchor centres the icon on the
        // point.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), position);
        BitmapDescriptor bit = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bit).anchor(0.5f, 0.5f);
        aMap.addMarker(options);
        aMap.addCircle(new CircleOptions().center(latLng).fillColor(Color.TRANSPARENT).strokeColor(Color.TRANSPARENT));
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this once my-location is on; the client is created and started only the
        // first time, in high-accuracy mode, with this activity as its listener.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {

    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored until the map has activated the source and handed over its listener.
        if (locationListener != null && aMapLocation != null) {
            // Error code 0 means success; any other code is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (firstLocation) {
                    addPointMarker(currentLocation, R.mipmap.ovel_blue);
                    // On the first fix the camera centres on the device's own position at zoom
                    // level 16.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 16f));
                    firstLocation = false;
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }
}
