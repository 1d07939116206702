// Stand-in for the Alibaba OpenIM SDK's IYWContactProfileCallback: the app's names, avatars and profile screens for accounts.
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {

    Intent onShowProfileActivity(String userId);

    IYWContact onFetchContactInfo(String userId);
}
