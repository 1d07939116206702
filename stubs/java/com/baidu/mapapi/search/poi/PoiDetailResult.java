// Stand-in for the Baidu Map SDK's PoiDetailResult: the details of one place; the stand-in search never asks for them.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    public PoiDetailResult(ERRORNO error) {
        super(error);
    }
}
