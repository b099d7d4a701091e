/*
 * Shows where an SOS came from. It centers a map on the latitude and longitude passed in the
 * intent and places an animated marker built from an inflated layout, using the current device's
 * avatar when one exists. The map view follows the activity's lifecycle because the callbacks
 * below forward to it.
 */
package com.welmerel.buddy.ui.app;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;

public class SOSMapActivity extends BaseActivity {

  @BindView(R.id.mapView) MapView mMapView;
  private AMap map;
  private DevicePresenter mPresenter;
  /**
   * Filled from the current device while the marker view is built.
   */
  private String deviceId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sos_map);
    ButterKnife.bind(this);
    // The map view is created with the saved state before initMap asks it for the map.
    mMapView.onCreate(savedInstanceState);
    // The presenter must exist before initMap, because building the marker reads the current
    // device from it.
    initPresenter();
    initMap();
  }

  private void initMap() {
    // The null check makes the setup run at most once, even if initMap is called again.
    if (map == null) {
      map = mMapView.getMap();
      setupMapControls();
      // Missing extras default to 0, which places the marker at latitude 0, longitude 0.
      double latitude = getIntent().getDoubleExtra("key_sos_latitude", 0);
      double longitude = getIntent().getDoubleExtra("key_sos_longitude", 0);
      addSosMarker(new LatLng(latitude, longitude));
    }
  }

  @OnClick(R.id.layout_header_back) public void onBack() {
    finish();
  }

  private void addSosMarker(LatLng latLng) {
    // The layout is inflated without a parent and turned into a bitmap, so the marker shows a
    // static snapshot of the view as filled in below.
    View markerView = getLayoutInflater().inflate(R.layout.layout_device_sos, null);
    fillMarkerView(markerView);
    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
    MarkerOptions options = new MarkerOptions().position(latLng)
        .icon(descriptor)
        .anchor(0.5f, 0.5f);
    Marker marker = map.addMarker(options);
    // The marker grows from zero to full size in both axes over one second, starting only after
    // the camera has moved below.
    Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
    scaleAnimation.setDuration(1000);
    marker.setAnimation(scaleAnimation);
    CircleOptions circleOptions = new CircleOptions().center(latLng)
        .fillColor(Color.TRANSPARENT)
        .strokeColor(Color.TRANSPARENT)
        .strokeWidth(1.6843096E7F)
        .radius(5);
    map.addCircle(circleOptions);
    map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    // The camera first centers on the point, then zooms to level 18.
    map.moveCamera(CameraUpdateFactory.zoomTo(18f));
    marker.startAnimation();
  }

  private void fillMarkerView(View markerView) {
    SimpleDraweeView mDraweeView = (SimpleDraweeView) markerView.findViewById(R.id.draweeView);
    ImageView mDeviceMap = (ImageView) markerView.findViewById(R.id.img_device_map);
    mDeviceMap.setBackgroundResource(R.mipmap.sos_position_img);
    mDraweeView.setBackgroundResource(R.mipmap.sos_head_img);
    String avatar = "";
    DeviceHolderBean deviceHolderBean = mPresenter.getCurrentDevice();
    if (deviceHolderBean != null) {
      avatar = deviceHolderBean.getAvatar();
      deviceId = deviceHolderBean.getDeviceId();
    }
    // With no current device or an empty avatar, only the placeholder background shows.
    if (!TextUtils.isEmpty(avatar))
      mDraweeView.setImageURI(Uri.parse(avatar));
  }

  private void initPresenter() {
    mPresenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getAppRoot();
  }

  private void setupMapControls() {
    map.getUiSettings().setZoomControlsEnabled(false);
    map.getUiSettings().setMyLocationButtonEnabled(false);
  }

  @Override protected void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapView.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    mMapView.onDestroy();
    super.onDestroy();
  }
}
