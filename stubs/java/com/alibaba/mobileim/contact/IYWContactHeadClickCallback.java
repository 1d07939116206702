// Stand-in for the Alibaba OpenIM SDK's IYWContactHeadClickCallback: the profile screen opened by a click on an avatar.
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactHeadClickCallback {

    Intent onShowProfileActivity(String userId, String appKey);
}
