/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from AMap's servers.
 * Answers from the stand-in's list of places (core.PlaceBook): a name is matched against the listed
 * provinces, cities, districts, then place names and addresses; a point gets the address of the
 * nearest listed place. Results reach the listener on the main Looper with code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** Coordinates in AMap's own system (GCJ-02). */
    public static final String AMAP = "autonavi";
    /** GPS coordinates; the stand-in treats them like AMAP ones (no datum shift). */
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored in this stub, while the SDK's search object uses it for its requests.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The radius and coordinate type of the query are never read: any point, however far from
     * every listed place, gets the nearest listed place's address, whereas the SDK uses the radius
     * as its search range.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The lookup runs later on the main thread's loop, never inside this call, while the SDK
        // does its request off the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                if (query != null && query.getPoint() != null) {
                    LatLonPoint p = query.getPoint();
                    PlaceBook.Place place = PlaceBook.nearest(p.getLatitude(), p.getLongitude());
                    if (place != null) {
                        result = new RegeocodeResult(query, new RegeocodeAddress(place.formatAddress(),
                                place.province, place.city, place.district, place.adcode, place.name));
                        code = AMapException.CODE_AMAP_SUCCESS;
                    }
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = null;
                int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                if (query != null && query.getLocationName() != null
                        && !query.getLocationName().trim().isEmpty()) {
                    result = new GeocodeResult(query, find(query.getLocationName(), query.getCity()));
                    code = AMapException.CODE_AMAP_SUCCESS;
                }
                if (listener != null) {
                    listener.onGeocodeSearched(result, code);
                }
            }
        });
    }

    private static List<GeocodeAddress> find(String name, String city) {
        String key = PlaceBook.normalize(name.trim());
        List<PlaceBook.Place> inProvince = new ArrayList<>();
        List<PlaceBook.Place> inCity = new ArrayList<>();
        List<PlaceBook.Place> inDistrict = new ArrayList<>();
        List<GeocodeAddress> places = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.all()) {
            if (!PlaceBook.inArea(place, city)) {
                continue;
            }
            if (key.equals(PlaceBook.normalize(place.city))) {
                inCity.add(place);
            } else if (key.equals(PlaceBook.normalize(place.province))) {
                inProvince.add(place);
            } else if (key.equals(PlaceBook.normalize(place.district))) {
                inDistrict.add(place);
            } else if (place.name.contains(name.trim()) || place.address.contains(name.trim())) {
                places.add(new GeocodeAddress(place.formatAddress(), place.province, place.city,
                        place.district, place.adcode, place.point(), "兴趣点"));
            }
        }
        List<GeocodeAddress> out = new ArrayList<>();
        if (!inCity.isEmpty()) {
            PlaceBook.Place first = inCity.get(0);
            out.add(new GeocodeAddress(first.area(), first.province, first.city, "",
                    first.cityAdcode(), centre(inCity), "市"));
        } else if (!inProvince.isEmpty()) {
            PlaceBook.Place first = inProvince.get(0);
            out.add(new GeocodeAddress(first.province, first.province, "", "",
                    first.adcode.substring(0, Math.min(2, first.adcode.length())) + "0000", centre(inProvince), "省"));
        } else if (!inDistrict.isEmpty()) {
            PlaceBook.Place first = inDistrict.get(0);
            out.add(new GeocodeAddress(first.area() + first.district, first.province, first.city,
                    first.district, first.adcode, centre(inDistrict), "区县"));
        } else {
            out.addAll(places);
        }
        return out;
    }

    /** The mean position of the places. */
    private static LatLonPoint centre(List<PlaceBook.Place> list) {
        double lat = 0;
        double lng = 0;
        for (PlaceBook.Place place : list) {
            lat += place.latitude;
            lng += place.longitude;
        }
        return new LatLonPoint(lat / list.size(), lng / list.size());
    }
}
