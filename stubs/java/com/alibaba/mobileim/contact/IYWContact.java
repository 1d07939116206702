// Stand-in for the Alibaba OpenIM SDK's IYWContact: an account as the chat shows it.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();

    String getAppKey();

    String getAvatarPath();

    String getShowName();
}
