/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from AMap's servers.
 * Searches the stand-in's list of places (core.PlaceBook): places in the query's city whose name,
 * address or district contains the keyword (name matches first), one page at a time. Results reach
 * the listener on the main Looper with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceBook;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** city: a city, province or district name or an adcode, or "" for anywhere. */
        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages are counted from 1; 0 is taken as the first page too. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                if (q != null) {
                    result = search(q);
                    code = AMapException.CODE_AMAP_SUCCESS;
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private static PoiResult search(Query q) {
        // The category is never read, unlike the SDK, which filters by that place type, and an
        // empty keyword here matches every place in the area.
        String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim().toLowerCase();
        List<PlaceBook.Place> byName = new ArrayList<>();
        List<PlaceBook.Place> byAddress = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.all()) {
            if (!PlaceBook.inArea(place, q.getCity())) {
                continue;
            }
            if (keyword.isEmpty() || place.name.toLowerCase().contains(keyword)) {
                byName.add(place);
            } else if (place.address.toLowerCase().contains(keyword)
                    || place.district.toLowerCase().contains(keyword)) {
                byAddress.add(place);
            }
        }
        byName.addAll(byAddress);
        int size = Math.max(1, q.getPageSize());
        int page = Math.max(0, q.getPageNum() - 1);
        int pageCount = (byName.size() + size - 1) / size;
        ArrayList<PoiItem> items = new ArrayList<>();
        for (int i = page * size; i < Math.min(byName.size(), (page + 1) * size); i++) {
            items.add(byName.get(i).toPoiItem());
        }
        return new PoiResult(q, items, pageCount);
    }
}
