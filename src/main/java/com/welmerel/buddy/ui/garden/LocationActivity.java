/*
 * Lets the user pick a location for a circle post by chaining three asynchronous steps through
 * listener callbacks: one high-accuracy fix, a reverse geocode of it, then a place search in the
 * resulting district. onLocationChanged starts the geocode, onRegeocodeSearched adds the city row
 * and starts the place search, and onPoiSearched appends the places found. cityName is the state
 * carried from the second step to the third. The list holds the "none" row from the start, so a
 * failure at any step still leaves a row that can be picked.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.CircleLocationAdapter;
import com.welmerel.buddy.bean.circle.CircleLocationBean;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.view.ColorDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈发布  选择位置
 * Locates the phone once, resolves its city and district, and lists the places of that district
 * under two fixed rows: "不显示位置" and the city itself. The picked row goes back as
 * key_location_bean with RESULT_OK; CircleAddActivity treats the first row as no location.
 */
public class LocationActivity extends BaseActivity implements AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    private RecyclerView mRecyclerView;
    private CircleLocationAdapter adapter;
    private AMapLocationClient locationClient;
    private GeocodeSearch geocodeSearch;
    /**
     * Set by the reverse geocode and copied onto every place row; it is null until then.
     */
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.layout_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new CircleLocationAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The picked row is marked and then returned at once; position 0 is always the
                // none row.
                adapter.setSelectedPosition(position);
                Intent intent = new Intent();
                // The bean travels as an intent extra, so CircleLocationBean has to be Parcelable
                // or Serializable.
                intent.putExtra("key_location_bean", adapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The "none" row is there from the start, so the screen works without a location.
        List<CircleLocationBean> locations = new ArrayList<>();
        locations.add(new CircleLocationBean(getString(R.string.label_location_none)));
        adapter.setData(locations);

        // The geocoder and its listener exist before startLocation, so the fix always finds them
        // ready.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        startLocation();
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 只定位一次
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        // The single fix arrives in onLocationChanged.
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location or any error code other than success only shows a toast, leaving just
        // the none row.
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // Reverse-geocodes within a 500 metre radius, with the point taken in the AMap
            // coordinate system.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 500, GeocodeSearch.AMAP));
        } else {
            showToast("定位失败，请检查定位权限");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 1000 is a result; the city row is added and the district's places are searched.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            cityName = address.getCity();
            // The city row has an empty name and only its city set.
            CircleLocationBean cityBean = new CircleLocationBean("");
            cityBean.setCity(cityName);
            adapter.addLastItem(cityBean);

            // With an empty keyword and type and the district's adcode as the city, the search
            // covers the places of that district.
            PoiSearch.Query query = new PoiSearch.Query("", "", address.getAdCode());
            // Only the first page of 20 places is requested, and no further page is ever loaded.
            query.setPageSize(20);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code other than 1000, or a result without places, shows a toast and leaves the
        // earlier rows as they are.
        if (rCode == 1000 && result != null && result.getPois() != null) {
            List<CircleLocationBean> locations = new ArrayList<>();
            for (PoiItem poiItem : result.getPois()) {
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                CircleLocationBean bean = new CircleLocationBean(poiItem.getTitle(),
                        latLonPoint.getLatitude(), latLonPoint.getLongitude());
                bean.setDetail(poiItem.getSnippet());
                bean.setCity(cityName);
                locations.add(bean);
            }
            // Appended after the none and city rows, so a place's list position is its index in
            // the result plus 2.
            adapter.addMoreData(locations);
        } else {
            showToast("搜索出现错误");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and destroyed here, then cleared.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
