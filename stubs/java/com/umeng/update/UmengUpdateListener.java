// Stand-in for the Umeng Update SDK's UmengUpdateListener: the answer to an update check (0 update, 1 none, 2 no wifi, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
