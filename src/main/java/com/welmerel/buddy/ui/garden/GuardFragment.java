/*
 * Drives the guard screen: an AMap map that shows the phone's position and the selected device's
 * position as avatar markers, plans a walking or driving route between them, and shows address,
 * distance, battery and online state in a panel. The phone position comes from a single-shot
 * AMapLocationClient, which is created in the LocationSource activate callback and restarted by
 * later startLocation calls. The device position arrives through onReceive from the presenters and
 * through RxBus push events. Each new pair of positions leads to searchRoute, whose asynchronous
 * results in onWalkRouteSearched and onDriveRouteSearched draw the overlay and call
 * updateAddressText. Shared flags such as locateMode, refreshPending, refreshRequested and
 * locateMyRequested record the button the user last pressed, so that later callbacks decide how
 * the panel and camera react.
 */
package com.welmerel.buddy.ui.garden;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DevicePositionBean;
import com.welmerel.buddy.bean.DevicePositionResult;
import com.welmerel.buddy.bean.push.DeviceStatusPushBean;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceGeofencePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.BitmapUtils;
import com.welmerel.buddy.utils.GuideHelper;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.map.DriveRouteOverlay;
import com.welmerel.buddy.utils.map.NavigationUtils;
import com.welmerel.buddy.utils.map.RouteErrorHandler;
import com.welmerel.buddy.utils.map.WalkRouteOverlay;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.view.BabyTipsPopupWindow;
import com.welmerel.buddy.view.DeviceVirtualDialog;
import com.welmerel.buddy.view.MenuPopupWindow;
import com.welmerel.buddy.view.MyAlertDialog;
import com.welmerel.buddy.view.SelectMapPopupWindow;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The fragment itself is the map touch listener, the location source, the geocode listener and the
 * route listener, so the map and the route search call back into the methods of this instance.
 */
public class GuardFragment extends BaseFragment implements b.a.a.a.c_2, AMap.OnMapTouchListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.progress_bar_battery)
    ProgressBar mBatteryProgressBar;
    @BindView(R.id.headerView)
    RelativeLayout mHeaderView;
    @BindView(R.id.img_menu)
    ImageView mImgMenu;
    @BindView(R.id.img_route_line)
    ImageView mImgRouteLine;
    @BindView(R.id.iv_message_remind)
    ImageView mIvRemind;
    @BindView(R.id.layout_add_baby)
    LinearLayout mLayoutAddBaby;
    @BindView(R.id.lin_all_position)
    LinearLayout mLinAllPosition;
    @BindView(R.id.lin_hide_line)
    LinearLayout mLinHideLine;
    @BindView(R.id.rel_battery)
    RelativeLayout mRelBattery;
    @BindView(R.id.rel_battery_all)
    RelativeLayout mRelBatteryAll;
    @BindView(R.id.rel_route_position)
    RelativeLayout mRelRoutePosition;
    @BindView(R.id.layout_root)
    RelativeLayout mRootLayout;
    @BindView(R.id.tv_baby_name)
    TextView mTvBabyName;
    @BindView(R.id.tv_baby_tips)
    TextView mTvBabyTips;
    @BindView(R.id.tv_alert)
    TextView mTvBindAlert;
    @BindView(R.id.tv_hide_route)
    TextView mTvHideRoute;
    @BindView(R.id.tv_m_address)
    TextView mTvMAddress;
    @BindView(R.id.tv_m_position)
    TextView mTvMPosition;
    @BindView(R.id.tv_battery_progress)
    TextView mtvBatteryProgress;
    /**
     * Map controller, taken from mapView once in initMap; every marker, overlay and camera move
     * goes through it.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    private MapView mapView;
    private Unbinder unbinder;
    private DeviceManagePresenter deviceDataManager;
    private DevicePresenter devicePresenter;
    private DeviceGeofencePresenter locationPresenter;
    private AppPresenter guidePresenter;
    /**
     * Created on the first draw and then updated in place; reloadSelectedKid sets both markers
     * back to null after aMap.clear removes them.
     */
    private Marker myMarker;
    private Marker babyMarker;
    private BabyTipsPopupWindow babyTipsPopup;
    /**
     * Set only in loadBabyMarker, so onPushMessage matches pushes only after the device marker has
     * been drawn at least once.
     */
    private String currentDeviceId;
    private WalkRouteResult walkRouteResult;
    private DriveRouteResult driveRouteResult;
    private RouteSearch routeSearch;
    private WalkRouteOverlay walkRouteOverlay;
    private DriveRouteOverlay driveRouteOverlay;
    /**
     * Listener handed over by the map in activate; the location callback does nothing while it is
     * null, which is the state before activate and after onDestroy.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    public AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private MyLocationStyle myLocationStyle;
    /**
     * Starts true and is cleared after the first error-12 toast, so that toast appears at most
     * once per fragment instance.
     */
    private boolean locationErrorShown = true;
    public LatLng myLatLng;
    private boolean mapTouched = false;
    /**
     * Toggled by the hide-line button; while it is false, the route callbacks still compute
     * distance and text but skip drawRoute.
     */
    private boolean routeLineVisible = true;
    /**
     * Set by onResume and by the refresh button; together with refreshPending it lets the next
     * device position open the address panel once.
     */
    private boolean refreshRequested = false;
    /**
     * Counts device positions received in onReceive; the first one (count 1) skips
     * updateOnlineState, and later ones (2, 3, ...) run it.
     */
    private int positionUpdateCount = 0;
    public String myAddress = "";
    private String babyAddress = "";
    /**
     * Device fix time, the server value scaled by 1000, formatted into the panel's "updated at"
     * text.
     */
    private long babyLocTimestamp = 0L;
    /**
     * Set only by the refresh button and cleared once the panel opens; updateOnlineState shows the
     * offline dialog only while it is set.
     */
    private boolean refreshPending = false;
    /**
     * Set by the my-position button; the next device result then draws the device marker lower and
     * returns without a route search or camera move.
     */
    private boolean locateMyRequested = false;
    private LatLng babyLatLng;
    /**
     * When set, the next phone fix draws the phone marker with z-index -1 and the device marker
     * with 1, so the device stays on top.
     */
    private boolean pendingLocationFocus = false;
    /**
     * Lets only the first successful phone fix move the camera.
     */
    private boolean firstLocation = true;
    /**
     * Set to 0 for automatic loads on page entry or timer, 1 after the my-position button and 2
     * after the refresh button; it decides zoomToFit and which address the panel describes.
     */
    private int locateMode = 0;
    /**
     * Online status from the latest result or push; 0 is treated as offline, anything else as
     * online.
     */
    private int onlineStatus = 1;
    /**
     * Mirrors whether the guide under guidePhoneKey has been shown; the address panel is opened
     * only while this is true.
     */
    private boolean phoneGuideShown = true;
    /**
     * Keeps the follow-up guide on the menu icon from being created more than once.
     */
    private boolean guideMenuShown;
    private MenuPopupWindow menuPopup;
    private DeviceHolderBean deviceHolder;
    private DeviceVirtualDialog virtualDialog;
    /**
     * Hides the bind banner after 84 seconds; it is cancelled when the banner is tapped or the
     * fragment is destroyed.
     */
    private Subscription alertTimer;
    /**
     * Set by restartLocation; the next successful fix posts rxbus_start_local and clears it.
     */
    private boolean restartLocating = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guard, container, false);
        // Views must be bound before initMap and checkBindAlert, which read bound fields.
        unbinder = ButterKnife.bind(this, view);
        mapView = (MapView) view.findViewById(R.id.mapView);
        // MapView needs onCreate with the saved state before getMap is called in initMap.
        mapView.onCreate(savedInstanceState);
        // Presenters come first because initMap reads the current device from devicePresenter.
        initPresenters();
        initMap();
        requestLocationPermission();
        // The add-baby guide appears only until GuideHelper records guideMenuKey as shown.
        if (!GuideHelper.isGuideShown(guideMenuKey)) {
            showAddBabyGuide();
        }
        checkBindAlert();
        return view;
    }

    private void initMap() {
        // Map setup runs only once; a repeated call only reloads the device position.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            // 设置地图的基本属性
            setupMap();
        }
        deviceHolder = devicePresenter.getCurrentDevice();
        // No position is requested when there is no current device or the device is virtual; the
        // false flag matches the one used by the automatic and button loads.
        if (deviceHolder != null && !deviceHolder.isVirtual()) {
            locationPresenter.loadPosition(false);
        }
    }

    private void updateRemindIcon() {
        boolean hasMessageRemind = UserSettings.getInstance().isRemindMessage();
        boolean hasRechargeRemind = UserSettings.getInstance().isRemindMessageRecharge();
        boolean hasPositionRemind = UserSettings.getInstance().isRemindMessageLocation();
        // Non-short-circuit OR of the four reminder flags: any one of them shows the dot.
        // INVISIBLE keeps the dot's space in the header layout.
        boolean hasAllRemind = hasMessageRemind | hasRechargeRemind | UserSettings.getInstance().hasChatRemind() | hasPositionRemind;
        mIvRemind.setVisibility(hasAllRemind ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 初始化注入
     */
    private void initPresenters() {
        // Builds a new component per fragment with this fragment in ActivityModule; onDestroy
        // unsubscribes locationPresenter, devicePresenter and deviceDataManager.
        UiComponent component = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        locationPresenter = component.getDeviceController();
        deviceDataManager = component.getDeviceInfo();
        devicePresenter = component.getAppRoot();
        guidePresenter = component.getAppSettings();
    }

    @OnClick(R.id.tv_add_baby)
    public void rightClick() {
        // The popup is built once; its callback stores the picked device id and posts
        // rxbus_kid_select, which onKidChange handles to reload the map for that device.
        if (babyTipsPopup == null) {
            babyTipsPopup = new BabyTipsPopupWindow(getActivity(),
                    deviceId -> {
                        UserSettings.getInstance().putString(getActivity(),
                                "deviceId", deviceId);
                        RxBus.get().post("rxbus_kid_select");
                        babyTipsPopup.dismiss();
                    });
        }
        List<DeviceHolderBean> allDevices = devicePresenter.getSavedDevices();
        String currentdeviceId = UserSettings.getInstance().getDeviceId();
        // Refreshes the popup's list with all saved devices and the selected id before each show.
        babyTipsPopup.removeDevice(allDevices, currentdeviceId);
        // From API 24 the popup is placed with showAtLocation at the header's window y plus its
        // height; for example, a header at y=72 with height 120 gives y=192. Older levels use
        // showAsDropDown, and only from API 19 with a gravity.
        if (Build.VERSION.SDK_INT >= 24) {// 7.0及以上
            int[] location = new int[2];
            mHeaderView.getLocationInWindow(location);
            babyTipsPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + mHeaderView.getHeight());
        } else if (Build.VERSION.SDK_INT >= 19) {// 4.4及以上
            babyTipsPopup.showAsDropDown(mHeaderView, 0, 0, Gravity.TOP);
        } else {
            babyTipsPopup.showAsDropDown(mHeaderView, 0, 0);
        }
    }

    /**
     * 跳转到消息提醒
     */
    @OnClick(R.id.iv_message_remind)
    public void settingMessage() {
        ActivityLauncher.openMessageType(getContext());
    }

    private void initMyLocationStyle() {
        myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ovel_blue));// 设置定位标志
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.header_blue));// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeWidth(1);// 设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.header_blue_alpha));// 设置定位蓝点精度圆圈的填充颜色的方法。
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        // Tapping the map hides the route/address panel; onTouch does the same for any touch.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mRelRoutePosition.getVisibility() == View.VISIBLE) {
                    mRelRoutePosition.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Registering this fragment as the location source makes the map call activate once the
        // location layer is enabled two lines below.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setOnMapTouchListener(this);
        uiSettings.setScaleControlsEnabled(true);// 控制比例尺控件是否显示
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(this);
        // A custom style file is applied only when FileUtils returns a non-empty path; custom
        // style is enabled either way.
        String path = FileUtils.getMapStyleFile(getActivity());
        if (!TextUtils.isEmpty(path)) {
            aMap.setCustomMapStylePath(path);
        }
        aMap.setMapCustomEnable(true);
        initMyLocationStyle();
    }

    @OnClick(R.id.tv_alert)
    public void onBindAlert() {
        // Tapping the banner hides it and stops its auto-hide timer before the dialog opens.
        mTvBindAlert.setVisibility(View.GONE);
        cancelAlertTimer();
        virtualDialog = new DeviceVirtualDialog(getContext(),
                getString(R.string.label_bind_more_alert),
                getString(R.string.label_no_alert),
                getString(R.string.label_alert_later));
        virtualDialog.setCallback(new DeviceVirtualDialog.VirtualCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The cancel choice stores 1 under the per-user key; checkBindAlert reads that key
                // and acts only on values above 0.
                String uid = UserSettings.getInstance().getUserId();
                AppSettings.getInstance().put(getContext(),
                        AppSettings.BIND_ALERT_PREFIX + uid, 1L);
            }
        });
        virtualDialog.show();
    }

    @OnClick({R.id.lin_refresh_position, R.id.lin_my_position, R.id.img_menu,
            R.id.img_route, R.id.lin_hide_line})
    public void onViewClicked(View view) {
        // None of these buttons do anything while no device is selected.
        DeviceHolderBean device = devicePresenter.getCurrentDevice();
        if (device == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_menu:
                if (menuPopup == null) {
                    menuPopup = new MenuPopupWindow(getActivity(), deviceDataManager);
                }
                // Both positions are passed on every open, so the popup sees the latest ones;
                // either may still be null.
                menuPopup.setSafeAreaPoints(babyLatLng, myLatLng);
                int[] location1 = new int[2];// 获取菜单按钮在屏幕上的位置
                mImgMenu.getLocationOnScreen(location1);
                // 通过获取控件的坐标来指定目标像素
                int x = location1[0] - ScreenUtils.dpToPx(getContext(), 130);
                // x is the icon's screen x minus 130 dp in pixels, so the popup opens to the left
                // of the menu icon, level with the icon's top.
                menuPopup.showAtLocation(mImgMenu, Gravity.TOP | Gravity.LEFT, x, location1[1]);
                break;
            case R.id.lin_hide_line:
                // 虚拟设备不能隐藏或显示路线
                if (device.isVirtual()) {
                    showBindDialog(getString(R.string.label_bind_virtual_now));
                    return;
                }
                // This case toggles: hiding clears both overlays; showing resets locateMode to 0
                // and recomputes the route, so the route callback also zooms to fit.
                mRelRoutePosition.setVisibility(View.GONE);
                if (routeLineVisible) {
                    mImgRouteLine.setImageResource(R.mipmap.home_open_line_img);
                    mTvHideRoute.setText(getResources().getString(R.string.show_line));
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.clear();
                    }
                    if (driveRouteOverlay != null) {
                        driveRouteOverlay.clear();
                    }
                    routeLineVisible = false;
                } else {
                    mImgRouteLine.setImageResource(R.mipmap.home_close_line_img);
                    mTvHideRoute.setText(getResources().getString(R.string.hide_line));
                    locateMode = 0;
                    updateRouteByDistance();// 重新绘制线路
                    routeLineVisible = true;
                }
                break;
            case R.id.img_route:
                if (device.isVirtual()) {
                    showBindDialog(getString(R.string.label_bind_virtual_now));
                    return;
                }
                // Navigation needs one of the two map apps installed. The chosen app gets the
                // phone position as start and the device position as destination, and only when
                // checkLocationsReady finds both.
                if (checkMapAppInstalled()) {
                    SelectMapPopupWindow mapPopup = new SelectMapPopupWindow(getActivity(),
                            new SelectMapPopupWindow.MapSelectListener() {
                                @Override
                                public void onAmapSelected() {
                                    if (checkLocationsReady()) {
                                        NavigationUtils.openAmapNavigation(getActivity(),
                                                myLatLng.latitude, myLatLng.longitude,
                                                babyLatLng.latitude, babyLatLng.longitude);
                                    }
                                }

                                @Override
                                public void onBaiduSelected() {
                                    if (checkLocationsReady()) {
                                        NavigationUtils.openBaiduNavigation(getActivity(),
                                                myLatLng.latitude, myLatLng.longitude,
                                                babyLatLng.latitude, babyLatLng.longitude);
                                    }
                                }
                            });
                    if (Build.VERSION.SDK_INT >= 19) {// 4.4及以上
                        mapPopup.showAsDropDown(mHeaderView, 0, 0, Gravity.TOP);
                    } else {
                        mapPopup.showAsDropDown(mHeaderView, 0, 0);
                    }
                }
                break;
            case R.id.lin_my_position:
                // Starts a new single-shot phone fix and jumps to the last known phone position at
                // zoom 18. locateMyRequested and locateMode are set before the virtual check, so
                // they stay set even when the bind dialog returns early.
                if (locationClient != null) {
                    locationClient.startLocation();
                }
                locateMyRequested = true;
                if (myLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 18.0F));
                }
                locateMode = 1;
                if (device.isVirtual()) {
                    showBindDialog(getString(R.string.label_bind_virtual_now));
                    return;
                }
                locationPresenter.loadPosition(false);
                break;
            case R.id.lin_refresh_position:
                // Both refresh flags are set so that the next device result opens the panel;
                // locateMode 2 makes the panel describe the device's address.
                refreshPending = true;
                refreshRequested = true;
                locateMode = 2;
                if (locationClient != null) {
                    locationClient.startLocation();
                }
                if (device.isVirtual()) {
                    showBindDialog(getString(R.string.label_bind_virtual_now));
                    return;
                }
                locationPresenter.loadPosition(false);
                break;
        }
    }

    /**
     * 检测我和宝宝位置都已获取到
     */
    private boolean checkLocationsReady() {
        // The phone position is checked first, so when both are missing only the phone toast
        // appears.
        boolean isReady = false;
        if (myLatLng == null) {
            showToast("无法获取到当前位置");
        } else if (babyLatLng == null) {
            showToast("无法获取到宝宝位置");
        } else {
            isReady = true;
        }
        return isReady;
    }

    private boolean checkMapAppInstalled() {
        // The single & evaluates both package checks; the alert shows only when neither navigation
        // app is installed.
        boolean notInstalled = !NavigationUtils.isAppInstalled(getActivity(), "com.baidu.BaiduMap") &
                !NavigationUtils.isAppInstalled(getActivity(), "com.autonavi.minimap");
        if (notInstalled) {
            MyAlertDialog dialog = new MyAlertDialog(getActivity(),
                    getActivity().getResources().getString(R.string.label_tips),
                    getActivity().getResources().getString(R.string.label_no_map));
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * 根据位置类型显示对应的Marker
     * @param latLng 地理坐标
     * @param topZIndex 地图显示的层级
     * @param bottomZIndex 地图显示的层级
     */
    private void showPositionMarker(LatLng latLng, int topZIndex, int bottomZIndex) {
        // A fresh marker view is inflated on every call; the load methods turn it into the bitmap
        // icon.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_device_map_icon, null);
        ImageView mIcon = (ImageView) view.findViewById(R.id.img_map_head);
        ImageView mPosition = (ImageView) view.findViewById(R.id.img_map_position);
        // The branch below uses reference equality with the babyLatLng field: only that same
        // object selects the device icons, and another LatLng with equal coordinates gets the
        // phone icons.
        SimpleDraweeView headMarker = (SimpleDraweeView) view.findViewById(R.id.draweeView);
        // babyLatLng代表宝宝位置
        if (latLng == babyLatLng) {
            mIcon.setBackgroundResource(R.mipmap.home_map_babys_head_img);
            mPosition.setBackgroundResource(R.mipmap.home_map_position_babys_img);
            // topZIndex goes to the marker being drawn and bottomZIndex to the other one, and only
            // when the drawn marker already exists.
            loadBabyMarker(view, latLng, headMarker, topZIndex, bottomZIndex);
        } else {
            mIcon.setBackgroundResource(R.mipmap.home_map_mine_head_img);
            mPosition.setBackgroundResource(R.mipmap.home_map_position_mine_img);
            loadMineMarker(view, latLng, headMarker, topZIndex, bottomZIndex);
        }
    }

    /**
     * guideMenuKey marks the add-baby guide and guidePhoneKey the follow-up guide on the menu
     * icon; guidePhoneKey also decides whether the address panel may open.
     */
    private static final String guideMenuKey = "guide_guard_watch";
    private static final String guidePhoneKey = "guide_guard_phone";

    private void loadMineMarker(View view, LatLng latLng, SimpleDraweeView headMarker,
                                int topZIndex, int bottomZIndex) {
        // 加载我的头像作为地图上的图标
        String avatarUrl = UserSettings.getInstance().getUserAvator();
        // With an avatar URL the icon is built only after Fresco decodes the image; otherwise the
        // bundled default head is used at once. Both paths build the same options.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageRequest request = ImageRequestBuilder.
                    newBuilderWithSource(Uri.parse(avatarUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    imagePipeline.fetchDecodedImage(request, this);
            // CallerThreadExecutor runs the callback on the thread that delivers the bitmap, and
            // the marker is created or updated there.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Bitmap headImage = new BitmapUtils().toRoundBitmap(bitmap);
                    headMarker.setImageBitmap(headImage);
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                    // Anchor (0.5, 0.9) puts the coordinate near the bottom centre of the icon, so
                    // the pin tip sits on the position.
                    MarkerOptions options = new MarkerOptions()
                            .position(latLng)
                            .icon(descriptor)
                            .anchor(0.5f, 0.9f);
                    // An existing marker is updated in place and raised with topZIndex, and the
                    // other marker gets bottomZIndex. A new marker keeps the default z-index, so
                    // these values only take effect from the second draw.
                    if (myMarker != null) {
                        myMarker.setMarkerOptions(options);
                        myMarker.setZIndex(topZIndex);
                        if (babyMarker != null) {
                            babyMarker.setZIndex(bottomZIndex);
                        }
                    } else {
                        myMarker = aMap.addMarker(options);
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // 加载Marker失败时，不必提示
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            headMarker.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.mine_head_img));
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(descriptor)
                    .anchor(0.5f, 0.9f);
            if (myMarker != null) {
                myMarker.setMarkerOptions(options);
                myMarker.setZIndex(topZIndex);
                if (babyMarker != null) {
                    babyMarker.setZIndex(bottomZIndex);
                }
            } else {
                myMarker = aMap.addMarker(options);
            }
        }
    }

    private void loadBabyMarker(View view, LatLng latLng, SimpleDraweeView headMarker, int topZIndex, int bottomZIndex) {
        // The avatar and currentDeviceId come from the current device; without a device the
        // default head is used and currentDeviceId keeps its old value.
        String avatarUrl = "";
        DeviceHolderBean device = devicePresenter.getCurrentDevice();
        if (device != null) {
            avatarUrl = device.getAvatar();
            currentDeviceId = device.getDeviceId();
        }
        if (!TextUtils.isEmpty(avatarUrl)) {// 拿到之前对宝宝的选择后，选择对应的地图上图标并显示
            ImageRequest request = ImageRequestBuilder.
                    newBuilderWithSource(Uri.parse(avatarUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    imagePipeline.fetchDecodedImage(request, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Bitmap headImage = new BitmapUtils().toRoundBitmap(bitmap);
                    headMarker.setImageBitmap(headImage);
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                    MarkerOptions options = new MarkerOptions()
                            .position(latLng)
                            .icon(descriptor)
                            .anchor(0.5f, 0.9f);
                    // Same update-or-create rule as loadMineMarker, with the roles of the two
                    // markers swapped.
                    if (babyMarker != null) {
                        babyMarker.setMarkerOptions(options);
                        babyMarker.setZIndex(topZIndex);
                        if (myMarker != null) {
                            myMarker.setZIndex(bottomZIndex);
                        }
                    } else {
                        babyMarker = aMap.addMarker(options);
                    }
                }
                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // 加载Marker失败时，不必提示
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            headMarker.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.babys_head_img));
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(descriptor)
                    .anchor(0.5f, 0.9f);
            if (babyMarker != null) {
                babyMarker.setMarkerOptions(options);
                babyMarker.setZIndex(topZIndex);
                if (myMarker != null) {
                    myMarker.setZIndex(bottomZIndex);
                }
            } else {
                babyMarker = aMap.addMarker(options);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            updateRemindIcon();// 更新新消息提示
        }
        // requestPeriodicLocate checks isHidden itself, so only the transition to shown can load a
        // position, and at most once per minute.
        requestPeriodicLocate();// 页面显示时，不进行频繁的定位
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        // Registration is paired with unregisterRxBus in onStop, so push and device-select events
        // are handled only while the fragment is started.
        registerRxBus();
        updateRemindIcon();
        super.onStart();
    }

    @Override
    public void onStop() {
        unregisterRxBus();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs onResume forwarded for drawing to continue.
        mapView.onResume();
        requestPeriodicLocate();
        // Guards against the views or presenters not being present before the name is refreshed.
        if (mTvBabyName != null && devicePresenter != null) {
            if (devicePresenter.getCurrentDevice() != null) {
                mTvBabyName.setText(devicePresenter.getCurrentDevice().getName());
            }
        }
        // Makes the next device result eligible to open the panel, provided the refresh button
        // also sets refreshPending.
        refreshRequested = true;
    }

    private void requestPeriodicLocate() {
        if (!isHidden()) {
            DeviceHolderBean device = devicePresenter.getCurrentDevice();
            if (device == null || device.isVirtual()) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // The last automatic load time is kept in AppSettings under "time", so the one-minute
            // limit outlives this instance. Example: lastTime 1,000,000 and now 1,050,000 give
            // 50,000 ms, not above 60,000, so nothing loads; at 1,061,000 it loads and stores the
            // new time. A lastTime of 0 loads at once.
            long lastTime = (long) AppSettings.getInstance().get(getActivity(), "time", 0L);
            if ((currentTime - lastTime) > 1000 * 60 * 1 || lastTime == 0L) {
                locateMode = 0;
                locationPresenter.loadPosition(false);
                AppSettings.getInstance().put(getActivity(), "time", currentTime);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate is empty, so pausing does not stop the location client; the single-shot
        // option keeps it from running on.
        this.deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView keeps its state in the same bundle as the fragment.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Teardown order: map, dialog, banner timer, location client, then the presenters'
        // subscriptions. Nulling locationChangedListener turns any late location callback into a
        // no-op.
        mapView.onDestroy();
        if (unbinder != null) {
            unbinder = null;
        }
        dismissVirtualDialog();
        cancelAlertTimer();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (locationPresenter != null) {
            locationPresenter.unsubscribeAll();
        }
        if (devicePresenter != null) {
            devicePresenter.unsubscribeAll();
        }
        if (deviceDataManager != null) {
            deviceDataManager.unsubscribeAll();
        }
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();// 停止定位后，本地定位服务并不会被销毁
            locationClient.onDestroy();// 销毁定位客户端，同时销毁本地定位服务。
        }
        if (virtualDialog != null) {
            virtualDialog.dismiss();
        }
        locationClient = null;
        Log.i(tag, "定位关闭了");
        super.onDestroy();
    }

    /**
     * 两地之间的距离在2公里以外, 默认显示行车路线
     */
    private void updateDistanceRoute() {
        // Straight-line metres choose the query: 2500 m drives (2), 800 m walks (1), and exactly
        // 2000 m still walks. It runs after each successful phone fix.
        if (babyLatLng != null) {
            float getAmapMertur = AMapUtils.calculateLineDistance(myLatLng, babyLatLng);
            if (getAmapMertur > 2000) {
                searchRoute(2);
            } else {
                searchRoute(1);
            }
        }
    }

    private void requestLocationPermission() {
        // RxPermissions emits true only when both permissions are granted; the location layer is
        // then enabled again so the map can call activate.
        new com.tbruyelle.rxpermissions.RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,// 允许程序访问CellID或WiFi热点来获取粗略的位置,这种定位精度偏差较大,用于辅助GPS定位.
                        Manifest.permission.ACCESS_FINE_LOCATION)// 允许程序通过GPS芯片接收卫星的定位信息
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasPermission) {
                        if (hasPermission) {
                            aMap.setMyLocationEnabled(true);
                        } else {
                            AppToast.displayResource(R.string.toast_permission_location_error);
                        }
                    }
                });
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        Log.i(tag, "激活定位");
        locationChangedListener = listener;
        // The client is created once per fragment; later activate calls only replace the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(locationListener);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
            // One fix per startLocation, so a new phone position comes only from another
            // startLocation call: the my-position and refresh buttons, and restartLocation.
            locationOption.setOnceLocation(true);// 设置是否为单次定位
            locationOption.setMockEnable(false);// 不允许模拟位置
            locationOption.setLocationCacheEnable(false);// 关闭缓存机制
            locationClient.setLocationOption(locationOption);// 给定位客户端对象设置定位参数
            locationClient.startLocation();// 启动定位
        }
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding the views happens here; onDestroy only clears the reference.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 定位监听回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix with error code 0 updates the phone position and address, stores them, redraws
            // the phone marker and searches a route. The map's listener only acts as an on/off
            // gate and never receives the location.
            if (locationChangedListener != null) {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        myAddress = location.getAddress();
                        if (restartLocating) {
                            RxBus.get().post("rxbus_start_local");
                            restartLocating = false;
                        }
                        Log.i(tag, "定位后的地址" + myAddress);
                        // Stored as strings; they are the fallback read back below when a later
                        // fix fails before any success in this instance.
                        AppSettings.getInstance().put(getActivity(), "position_lat", myLatLng.latitude + "");
                        AppSettings.getInstance().put(getActivity(), "position_lng", myLatLng.longitude + "");
                        // After a refresh result, the phone marker goes below: topZIndex
                        // 0xffffffff is -1 as an int, and bottomZIndex 1 goes to the device
                        // marker.
                        if (pendingLocationFocus) {
                            pendingLocationFocus = false;
                            // 点击“刷新位置”后，控制Marker的对象层级
                            showPositionMarker(myLatLng, 0xffffffff, 1);
                        } else {
                            // 打开此页面时，控制Marker的对象层级
                            showPositionMarker(myLatLng, 1, 0xffffffff);
                        }
                        // 获取此时的客户端位置（经纬度）后，根据远近来决定显示的线路类型
                        updateDistanceRoute();
                        // On the first fix the camera zooms to 17 on the device if its position
                        // already arrived, otherwise to 18 on the phone.
                        if (firstLocation) {
                            // 只在第一次定位时移动地图视角
                            if (babyLatLng == null) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 18.0F));
                            } else {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(babyLatLng, 17.0F));
                            }
                            firstLocation = false;
                        }
                    } else {
                        // Failures are logged with their code and info; only code 12 shows a
                        // toast, and only the first time.
                        Log.e("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
                        // 仅在第一次定位时提示
                        if (location.getErrorCode() == 12 && locationErrorShown) {
                            showToast("获取定位失败，请在安全软件中打开应用的定位权限");
                            locationErrorShown = false;
                        }
                        // 没有拿到本地位置时，从仅存的保存文件中获取到位置保持在地图上
                        if (myLatLng == null) {
                            // Runs only while no fix has succeeded yet: both stored strings must
                            // be non-empty, and they are then parsed and drawn like a page-entry
                            // marker.
                            String lat = AppSettings.getInstance().get(getActivity(), "position_lat", "").toString();
                            String lng = AppSettings.getInstance().get(getActivity(), "position_lng", "").toString();
                            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                                //如果已经保存过位置信息
                                myLatLng = new LatLng(Double.parseDouble(lat),
                                        Double.parseDouble(lng));
                                showPositionMarker(myLatLng, 1, 0xffffffff);
                            }
                        }
                    }
                }
            }
        }
    };

    private boolean isNumeric(String str) {
        // Accepts an optional sign followed by digits: "85", "+85" and "-3" match, while "85.0", "
        // 85" and "" do not. A digit string beyond int range also matches and then makes
        // Integer.parseInt throw NumberFormatException.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");  // 判断整数
        return pattern.matcher(str).matches();
    }

    private void showBatteryLevel(Object object) {
        // Non-numeric values leave the battery view unchanged. Above 15 uses the normal bar
        // drawable and 15 or below uses battery_bar_null, so 16 looks normal and 15 looks low; the
        // block is then made visible.
        if (isNumeric(object.toString())) {
            int battery = Integer.parseInt(object.toString());
            mtvBatteryProgress.setText("" + battery + "%");
            if (battery > 15) {
                mBatteryProgressBar.setProgress(battery);
                mBatteryProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.battery_bar));
            } else {
                mBatteryProgressBar.setProgress(battery);
                mBatteryProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.battery_bar_null));
            }
            mRelBatteryAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分别提供宝宝的地理坐标和人的地理坐标，画出一条路线
     */
    @Override
    public void onReceive(Object object) {
        // Only DevicePositionResult is handled here; any other received object makes
        // locationPresenter load the last position. The locateMyRequested path returns before
        // super.onReceive, and every other path reaches it.
        if (object instanceof DevicePositionResult) {
            DevicePositionBean bean = ((DevicePositionResult) object).getData();
            // A latitude of exactly 0.0 counts as no position; the else branch then hides the
            // battery and panel and centres the map on the phone instead.
            if(bean != null && bean.getLat() != 0.0d) {
                babyLatLng = new LatLng(bean.getLat(), bean.getLng());
                babyAddress = bean.getAddress();
                babyLocTimestamp = bean.getLocTimestamp() * 1000L;
                // 此字段用于避免页面进入时自动触发刷新位置
                positionUpdateCount += 1;
                // Re-read on every result, so the phone guide having been shown takes effect from
                // the next position.
                if(GuideHelper.isGuideShown(guidePhoneKey)) {
                    phoneGuideShown = true;
                } else {
                    phoneGuideShown = false;
                }
                onlineStatus = bean.getOnlineStatus();
                // 页面加载时，自动触发刷新位置不执行
                if(positionUpdateCount > 1) {
                    // Example: page entry delivers the first result (count 1), so there are no
                    // offline tips or dialog; a later refresh result (count 2) runs
                    // updateOnlineState.
                    updateOnlineState(onlineStatus);
                }
                // 点击“刷新位置”之后，再根据手表状态决定是否显示位置
                if(refreshRequested && refreshPending && phoneGuideShown) {
                    // All three conditions must hold: refreshRequested from onResume or the
                    // button, refreshPending only from the refresh button, and the phone guide
                    // having been shown.
                    mRelRoutePosition.setVisibility(View.VISIBLE);
                    refreshRequested = false;
                    refreshPending = false;
                    // 在定位到手表地址之后，控制Marker的对象层级，显示手表的位置
                    pendingLocationFocus = true;
                }
                showBatteryLevel(bean.getBattery());
                // After my-position, the device marker is only redrawn below the phone marker; the
                // route and camera stay where the button left them.
                if(locateMyRequested) {
                    showPositionMarker(babyLatLng, 0xffffffff, 1);
                    locateMyRequested = false;
                    return;
                }else {
                    // Otherwise the device marker goes on top, a route search starts and the
                    // camera centres on the device at zoom 18.
                    showPositionMarker(babyLatLng, 1, 0xffffffff);
                    updateRouteByDistance();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(babyLatLng, 18.0F));
                }
            } else {
                // The toast is skipped while hidden, but the views below are still updated.
                if(!isHidden()) {
                    showToast("没有获取到宝宝的位置");
                }
                mRelBatteryAll.setVisibility(View.INVISIBLE);
                if(myLatLng != null) {
                    showPositionMarker(myLatLng, 1, 0xffffffff);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 18.0F));
                }
                mRelRoutePosition.setVisibility(View.GONE);
            }
        } else {
            locationPresenter.loadLastPosition();
        }
        super.onReceive(object);
    }

    private void updateRouteByDistance() {
        // Uses the same thresholds as updateDistanceRoute, but a distance of exactly 0 (phone and
        // device on the same coordinates) starts no search. Example: 1500 m walks and 3200 m
        // drives.
        float distance = AMapUtils.calculateLineDistance(myLatLng, babyLatLng);//单位米
        Log.i("test", "merter_" + distance);
        if(distance != 0) {
            // 距离远默认为车模式，绘制路线
            if(distance > 2000) {
                searchRoute(2);
            }else {
                searchRoute(1);
            }
        }
    }

    /**
     * 根据设备的在线状态显示当前的地址
     * @param onlineStatus 在线状态，0是不在线
     */
    private void updateOnlineState(int onlineStatus) {
        // Offline: the tips say the watch cannot connect, the position line shows the last
        // address, and the panel opens if the phone guide was shown. The dialog appears only
        // during a refresh and not after my-position. Online hides both the panel and the tips.
        if (onlineStatus == 0) {
            if (phoneGuideShown) {
                mRelRoutePosition.setVisibility(View.VISIBLE);
            }
            mTvBabyTips.setVisibility(View.VISIBLE);
            mTvBabyTips.setText("手表当前无法连接！");
            mTvMPosition.setText("最后一次位置：" + babyAddress);
            if (refreshPending && !locateMyRequested) {
                MyAlertDialog dialog = new MyAlertDialog(getActivity(),
                        getActivity().getResources().getString(R.string.label_tips),
                        getActivity().getResources().getString(R.string.label_offline));
                dialog.show();
            }
        } else{
            mRelRoutePosition.setVisibility(View.GONE);
            mTvBabyTips.setVisibility(View.GONE);
        }
    }

    @Subscribe(
            tags = {
                    @Tag("rxbus_push_message")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onPushMessage(PushBean pushBean) {
        // Every push refreshes the reminder dot; only command 21 for the device whose marker was
        // last drawn, with a non-zero latitude, moves the device.
        if (pushBean != null) {
            updateRemindIcon();
            // 对推送的消息内容做分析,如果符合条件,则更新宝宝的位置
            if (pushBean.getCmdInt() == 21 &&
                    pushBean.getDeviceId() != null && pushBean.getDeviceId().equals(currentDeviceId)) {
                // The cast relies on command 21 pushes arriving as DeviceStatusPushBean.
                DeviceStatusPushBean bean = (DeviceStatusPushBean) pushBean;
                if (bean.getLat() != 0.0d) {
                    babyLatLng = new LatLng(bean.getLat(), bean.getLng());
                    showPositionMarker(babyLatLng, 1, 0xffffffff);
                    // The camera moves here without changing the zoom.
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(babyLatLng));// 直接跳到孩子位置地址中心点
                    // 显示电量
                    showBatteryLevel(bean.getBattery());
                    // 显示小孩的地址
                    babyAddress = bean.getAddress();
                    babyLocTimestamp = bean.getTs() * 1000L;
                    // A position push marks the device online, which hides the panel and tips
                    // before the route search.
                    onlineStatus = 1;
                    updateOnlineState(onlineStatus);
                    updateRouteByDistance();
                    // 点击“刷新位置”之后，再根据手表状态决定是否显示位置
                    if (refreshRequested && refreshPending && phoneGuideShown) {
                        // Unlike onReceive, this path does not set pendingLocationFocus.
                        mRelRoutePosition.setVisibility(View.VISIBLE);
                        refreshRequested = false;
                        refreshPending = false;
                    }
                }
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onKidChange(String action) {
        // Handles the string posted without a tag by the selection popup; other strings are
        // ignored.
        if (action.equals("rxbus_kid_select")) {
            deviceHolder = devicePresenter.getCurrentDevice();
            if (deviceHolder != null) {
                // AppApplication.isLoggingOut is set to true for a real device and false for a
                // virtual one before the reload.
                AppApplication.isLoggingOut = !deviceHolder.isVirtual();
                reloadSelectedKid();
            }
        }
    }

    public void reloadSelectedKid() {
        // aMap.clear removes every marker and overlay, so both marker fields are nulled and the
        // next draws create new markers; the phone marker is redrawn at once if its position is
        // known.
        aMap.clear();
        myMarker = null;
        babyMarker = null;
        if (myLatLng != null) {
            showPositionMarker(myLatLng, 1, 0xffffffff);
        }
        mTvBabyName.setText(devicePresenter.getCurrentDevice().getName());
        // 真实设备才请求位置
        if (!devicePresenter.getCurrentDevice().isVirtual()) {
            // Virtual devices get no position request; this reload passes true, while the
            // automatic and button loads pass false.
            locationPresenter.loadPosition(true);
        }
    }

    /**
     * 根据定位模式、在线状态和距离更新地址显示
     */
    private void updateAddressText(int distance) {
        // Called from the route callbacks with the route length in metres; formatDistance turns it
        // into the text used in the panel.
        String formatTime = NavigationUtils.formatDistance(distance);
        DeviceHolderBean device = devicePresenter.getCurrentDevice();
        // 文字滚动
        mTvMAddress.setSelected(true);
        if (device != null) {
            // Mode 2 (refresh) describes the device: its address, or its last address when
            // offline, and its distance from me. The other modes describe my address and the
            // distance to the device by name.
            if (locateMode == 2) {
                // 根据点击刷新位置之后，显示宝宝的位置和宝宝离我的距离状态
                // 宝宝不在线时提示“最后一次位置”
                mTvMPosition.setText("宝宝的位置：" + babyAddress);
                if (onlineStatus == 0) {
                    mTvMPosition.setText("最后一次位置：" + babyAddress);
                }
                // Above 100 m the distance text and the hide-line button show; at 100 m or less
                // the text says nearby and the button hides. Example: 150 m shows the distance, 80
                // m shows nearby.
                if (distance > 100) {
                    mTvMAddress.setText("距离我" + formatTime + "，位置更新于"
                            + TimeUtils.formatTime(babyLocTimestamp));
                    // 发生位移时，显示隐藏线路的按钮
                    mLinHideLine.setVisibility(View.VISIBLE);
                } else {
                    // 距离较小时，显示“宝宝已经在附近”
                    mTvMAddress.setText("宝宝已在附近，位置更新于"
                            + TimeUtils.formatTime(babyLocTimestamp));
                    // 离一定距离之后才需要显示隐藏线路的按钮
                    mLinHideLine.setVisibility(View.GONE);
                }
                // The panel opens only when both texts are non-empty and the phone guide was
                // shown; translations are reset to 0 so it appears at its layout position.
                if (!TextUtils.isEmpty(babyAddress) && !TextUtils.isEmpty(formatTime)) {
                    if (phoneGuideShown) {
                        mRelRoutePosition.setVisibility(View.VISIBLE);
                        // 重置平移位置
                        mLinAllPosition.setTranslationY(0);
                        mLinHideLine.setTranslationY(0);
                    }
                }
            } else {
                // 定位完成后，显示我的位置
                mTvMPosition.setText("我的位置：" + myAddress);
                if (distance > 100) {
                    mTvMAddress.setText("距离" + device.getName() + formatTime + "，位置更新于"
                            + TimeUtils.formatTime(babyLocTimestamp));
                    mLinHideLine.setVisibility(View.VISIBLE);
                } else {
                    mTvMAddress.setText("宝宝已在附近，位置更新于"
                            + TimeUtils.formatTime(babyLocTimestamp));
                    mLinHideLine.setVisibility(View.GONE);
                }
                // 点击“我的位置”之后显示位置
                if (locateMode != 0 && !TextUtils.isEmpty(myAddress) && !TextUtils.isEmpty(formatTime)) {
                    // In mode 0 (automatic loads) the texts are updated but the panel is not
                    // opened.
                    if (phoneGuideShown) {
                        mRelRoutePosition.setVisibility(View.VISIBLE);
                        mLinAllPosition.setTranslationY(0);
                        mLinHideLine.setTranslationY(0);
                    }
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 地理编码查询的回调方法
    }

    /**
     * 计算路线：1为步行，其他为驾车
     */
    public void searchRoute(int model) {
        // Does nothing unless both positions are known. The query runs asynchronously and its
        // result arrives in onWalkRouteSearched or onDriveRouteSearched; any exception while
        // building it is printed and swallowed.
        try {
            if (myLatLng != null && babyLatLng != null) {
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                        NavigationUtils.toLatLonPoint(myLatLng), NavigationUtils.toLatLonPoint(babyLatLng));
                if (model == 1) { //步行模式路线规划
                    RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
                    routeSearch.calculateWalkRouteAsyn(query);
                } else { //行车模式路线规划
                    // The drive query uses mode 0, with no waypoints, no avoid areas and an empty
                    // avoid-road name.
                    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                    routeSearch.calculateDriveRouteAsyn(query);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAddBabyGuide() {
        // Highlights the add-baby area in a circle under guideMenuKey; onCreateView calls this
        // only while that key is not yet recorded.
        GuideHelper.createGuide(getActivity(), b.a.a.c.f_2.CIRCLE, mLayoutAddBaby,
                R.mipmap.guide_add_watch_img, guideMenuKey).a(this).b();
    }

    @Override
    public void a(String guideKey) {
        // A guideMenuKey call creates the phone guide on the menu icon, at most once per fragment
        // because of guideMenuShown; a guidePhoneKey call asks guidePresenter for the home
        // activities. Other keys are ignored.
        if (guideKey.equals(guideMenuKey)) {
            if (!guideMenuShown) {
                guideMenuShown = true;
                GuideHelper.createGuide(getActivity(), b.a.a.c.f_2.CIRCLE, mImgMenu,
                        R.mipmap.guide_guard_phone_img, guidePhoneKey).a(this).b();
            }
        } else if (guideKey.equals(guidePhoneKey)) {
            guidePresenter.loadActivitiesHome();
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 is treated as success, and any other code goes to RouteErrorHandler. An empty paths
        // list does nothing, and a null list only logs.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first path is used.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    // 防止重新绘制时叠加
                    if (driveRouteOverlay != null) {
                        driveRouteOverlay.clear();
                    }
                    // The overlay uses the result's own start and target points; zoomToFit runs
                    // only in mode 0, so after a button press the camera stays where the user put
                    // it.
                    driveRouteOverlay = new DriveRouteOverlay(
                            getActivity(),
                            aMap,
                            drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(),
                            null);
                    // 页面进入时自动跳到路线合适的比例尺;用户主动控制后保持地图不变
                    if (locateMode == 0) {
                        driveRouteOverlay.zoomToFit();
                    }
                    // The path length, not the straight line, feeds the text; routes of 100 m or
                    // less are never drawn, so 90 m gives only the nearby text.
                    int dis = (int) drivePath.getDistance();
                    // 只有当两地直接的实际距离较远时才绘制路线
                    if (dis > 100) {
                        // 只有隐藏线路按钮状态为显示时，才绘制路线；
                        // 否则，只更新距离文案等
                        if(routeLineVisible) {
                            driveRouteOverlay.drawRoute();
                        }
                    }
                    // The text is updated even while the line is hidden.
                    updateAddressText(dis);
                } else if (result != null && result.getPaths() == null) {
                    Log.i(tag, "没搜索到结果");
                }
            } else {
                Log.i(tag, "没搜索到结果");
            }
        } else {
            RouteErrorHandler.handleRouteError(getActivity(), errorCode);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // 这里算路方式只支持自驾和步行
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Mirrors onDriveRouteSearched for walking: same success code, first path only, old
        // overlay cleared first, zoom only in mode 0, and the line drawn above 100 m while
        // visible.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkRouteResult = result;
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.clear();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(
                            getActivity(),
                            aMap,
                            walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    // 页面进入时自动跳到路线合适的比例尺;用户主动控制后保持地图不变
                    if (locateMode == 0) {
                        walkRouteOverlay.zoomToFit();
                    }
                    int dis = (int) walkPath.getDistance();
                    // 只有当两地直接的实际距离较远时才绘制路线
                    if (dis > 100) {
                        // 只有隐藏线路按钮状态为显示时，才绘制路线；
                        // 否则，只更新距离文案等
                        if(routeLineVisible) {
                            walkRouteOverlay.drawRoute();
                        }
                    }
                    updateAddressText(dis);
                } else if (result != null && result.getPaths() == null) {
                    Log.i(tag, "没搜索到结果");
                }
            } else {
                Log.i(tag, "没搜索到结果");
            }
        } else {
            RouteErrorHandler.handleRouteError(getActivity(), errorCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
        // 这里算路方式只支持自驾和步行
    }

    @Override
    public void onTouch(MotionEvent event) {
        // 手动操作地图后，隐藏属性信息框；
        // 如果显示出来的话
        if (mRelRoutePosition.getVisibility() == View.VISIBLE) {
            mRelRoutePosition.setVisibility(View.GONE);
            mapTouched = true;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
        // The reverse-geocoded address replaces babyAddress; the panel and camera react only once
        // the phone guide has been shown.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        babyAddress = result.getRegeocodeAddress().getFormatAddress();
        if (GuideHelper.isGuideShown(guidePhoneKey)) {
            // Treats the device as online and forces the panel open, clearing refreshRequested and
            // arming pendingLocationFocus for the next phone fix.
            updateOnlineState(1);
            mRelRoutePosition.setVisibility(View.VISIBLE);
            refreshRequested = false;
            pendingLocationFocus = true;
            // A pending refresh additionally centres the map on the device position at zoom 18.
            if (refreshPending) {
                refreshPending = false;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(babyLatLng, 18.0F));
            }
            if (locateMyRequested) {
                locateMyRequested = false;
            }
        }
    }

    public void restartLocation() {
        // Needs the client created in activate; the flag makes the next successful fix post
        // rxbus_start_local.
        if(locationClient != null) {
            locationClient.startLocation();
            restartLocating = true;
            showToast("正在重新定位...");
        }else {
            showToast("请检测当前的定位开启状况");
        }
    }

    private void checkBindAlert() {
        String uid = UserSettings.getInstance().getUserId();
        // Reads the per-user value written by the bind dialog; 0 (never written) shows nothing.
        // When TimeUtils.isWithinWindow accepts the value, the banner shows with its marquee
        // selected and hides itself after 84 seconds on the main thread.
        long timestamp = (long) AppSettings.getInstance().get(getContext(),
                AppSettings.BIND_ALERT_PREFIX + uid, 0L);
        if (timestamp > 0L) {
            boolean showAlert = TimeUtils.isWithinWindow(timestamp);
            if (showAlert) {
                mTvBindAlert.setVisibility(View.VISIBLE);
                mTvBindAlert.setSelected(true);
                alertTimer = Observable.timer(84L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long timer) {
                        mTvBindAlert.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    private void dismissVirtualDialog() {
        // Dismisses the dialog only while it is showing, and drops the reference either way.
        if (virtualDialog != null) {
            if (virtualDialog.isShowing()) {
                virtualDialog.dismiss();
            }
            virtualDialog = null;
        }
    }

    private void cancelAlertTimer() {
        // Unsubscribes a timer that is still running and clears the field, so a second call does
        // nothing.
        if (alertTimer != null) {
            if (!alertTimer.isUnsubscribed()) {
                alertTimer.unsubscribe();
            }
            alertTimer = null;
        }
    }

}
