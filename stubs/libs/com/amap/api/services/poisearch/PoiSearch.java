// Stand-in for the AMap SDK's POI search: it needs AMap's own servers. It answers from the
// stand-in place list (com.amap.api.services.core.Places): keyword match in the query's city,
// nearest first within the bound, one page of the query's size; result code 1000 is success.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 0;

        /**
         * This stub ignores the category, so only the keyword and city filter places; AMap also
         * filters by the category.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * This stub searches at once on the calling thread and only posts the callback; AMap runs the
     * search in the background.
     */
    public void searchPOIAsyn() {
        List<PoiItem> all = bound == null ? Places.search(query.keyword, query.city, null, 0)
                : Places.search(query.keyword, query.city, bound.center, bound.radius);
        int from = Math.min(all.size(), query.pageNum * query.pageSize);
        final PoiResult result = new PoiResult(query,
                new ArrayList<>(all.subList(from, Math.min(all.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
