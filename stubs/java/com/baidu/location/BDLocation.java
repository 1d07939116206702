// Stand-in for the Baidu Location SDK's BDLocation: a fix; with no position, latitude and longitude are 0 and the address and POI list are null.
package com.baidu.location;

import java.util.List;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final List<Poi> poiList;

    public BDLocation(double latitude, double longitude, String addrStr, List<Poi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.poiList = poiList;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
