// Stand-in for the Baidu Location SDK's LocationClient: no location device is here; once started it reports, on the main thread, the position that the system properties stub.location.lat, stub.location.lng and stub.location.addr name (and stub.location.poi, names split by ';'), or a location with no position when they are not set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                BDLocation location = readLocation();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readLocation() {
        String latitude = System.getProperty("stub.location.lat");
        String longitude = System.getProperty("stub.location.lng");
        if (latitude == null || longitude == null) {
            return new BDLocation(0, 0, null, null);
        }
        List<Poi> poiList = null;
        if (option.isNeedLocationPoiList()) {
            poiList = new ArrayList<>();
            String poiNames = System.getProperty("stub.location.poi");
            if (poiNames != null) {
                for (String name : poiNames.split(";")) {
                    poiList.add(new Poi(name));
                }
            }
        }
        return new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude),
                System.getProperty("stub.location.addr"), poiList);
    }
}
