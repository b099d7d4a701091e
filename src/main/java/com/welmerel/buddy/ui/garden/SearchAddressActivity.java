/*
 * Lets the user search for a place by text within a city and returns the chosen place to the
 * caller. On creation, the city name from the key_city_name extra is geocoded asynchronously, and
 * onGeocodeSearched stores the first match's adcode. Each non-empty text change starts a POI
 * search limited by that adcode. onPoiSearched ignores responses to older queries, converts the
 * places into CircleLocationBean rows and shows them. Tapping a row finishes the activity with
 * RESULT_OK and returns the row under key_location.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.LocationTextAdapter;
import com.welmerel.buddy.bean.circle.CircleLocationBean;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.view.ColorDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity implements TextWatcher, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener
{
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.edit_search_address)
    EditText mEditSearchAddress;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * City name from the key_city_name extra; it is used only for the geocode query.
     */
    private String cityName;
    private PoiSearch poiSearch;
    /**
     * Latest query sent; onPoiSearched compares each response against it to drop outdated ones.
     */
    private PoiSearch.Query poiQuery;
    /**
     * Replaced only when geocoding returns at least one address; searches started before that use
     * this starting value.
     */
    private String adcode = "";
    private LocationTextAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        setTranslucentStatus();
    }

    /**
     * Does all setup after binding: it reads the city, wires the text watcher and the list, and
     * starts the city geocode.
     */
    private void setTranslucentStatus()
    {
        cityName = getIntent().getStringExtra("key_city_name");
        mEditSearchAddress.addTextChangedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new LocationTextAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener()
        {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position)
            {
                CircleLocationBean circleLocationBean = adapter.getData().get(position);
                Intent intent = new Intent();
                // key_location is the extra that SchoolFragment.onActivityResult reads for a
                // picked location.
                intent.putExtra("key_location", circleLocationBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Resolve the city's adcode so the POI search is limited to that city
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName, "");
        // The result arrives later in onGeocodeSearched; text typed before then is searched with
        // the earlier adcode.
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

        mRecyclerView.setAdapter(adapter);
    }

    private void searchPoi(String adcode)
    {
        // Each call builds a new query and search object, so only the newest query matches
        // poiQuery when results return; each request asks for the first 15 results (page 0).
        String search_key = mEditSearchAddress.getText().toString().trim();
        poiQuery = new PoiSearch.Query(search_key, "", adcode);
        poiSearch = new PoiSearch(this, poiQuery);
        poiQuery.setPageSize(15);
        poiQuery.setPageNum(0);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Every edit that leaves non-empty text starts a new search, one request per keystroke;
        // emptying the field only hides the clear icon and leaves the last results listed.
        if (s != null && s.length() != 0)
        {
            mImgClose.setVisibility(View.VISIBLE);
            searchPoi(adcode);
        }
        else
        {
            mImgClose.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode)
    {
        // A response whose query differs from the newest one is dropped. For example, typing "a"
        // then "ab" sends two queries, and if the "a" results arrive last they are ignored.
        if (result != null && result.getQuery() != null && !result.getQuery().equals(poiQuery))
        {
            return;
        }
        // Only code 1000 is treated as a completed search; any other code shows an error toast.
        if (rCode == 1000)
        {
            // An empty result leaves the previous list unchanged and only shows a toast.
            if (result != null && result.getQuery() != null && result.getPois().size() > 0)
            {
                adapter.setData(convertPois(result.getPois()));
                adapter.notifyDataSetChanged();
            }
            else
            {
                showToast("没有搜索到结果");
            }
        }
        else
        {
            showToast("搜索出现错误");
        }
    }

    private List<CircleLocationBean> convertPois(List<PoiItem> pois)
    {
        List<CircleLocationBean> circle = new ArrayList<>();
        for (int i = 0; i < pois.size(); i++)
        {
            PoiItem poiItem = pois.get(i);
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            // The POI's toString text becomes the displayed address, and latitude and longitude
            // are copied in that order.
            CircleLocationBean circleBean = new CircleLocationBean(poiItem.toString(), latLonPoint.getLatitude(), latLonPoint.getLongitude());
            circle.add(circleBean);
        }
        return circle;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i)
    {

    }

    @OnClick({R.id.img_close, R.id.tv_cancel})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.img_close:
                // Clearing the text goes through onTextChanged, which hides this icon again.
                mEditSearchAddress.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i)
    {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i)
    {
        if (i == 1000)
        {
            if (geocodeResult != null && geocodeResult.getGeocodeQuery() != null)
            {
                if (geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0)
                {
                    // Only the first geocode match is used.
                    GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                    adcode = geocodeAddress.getAdcode();
                }
            }
        }
    }
}
