// Stand-in for the Baidu Location SDK's BDLocationListener: told of each location fix.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
