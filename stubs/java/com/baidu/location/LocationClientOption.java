// Stand-in for the Baidu Location SDK's LocationClientOption: of the options only the POI-list request changes what the stand-in device reports.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean needLocationPoiList;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coordinateType) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needLocationPoiList = need;
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    boolean isNeedLocationPoiList() {
        return needLocationPoiList;
    }
}
