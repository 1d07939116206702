// Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener: the answer to a POI search.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
