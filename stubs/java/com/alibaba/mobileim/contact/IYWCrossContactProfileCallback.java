// Stand-in for the Alibaba OpenIM SDK's IYWCrossContactProfileCallback: the app's names, avatars and profile screens for accounts of an app key.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {

    IYWContact onFetchContactInfo(String userId, String appKey);

    void updateContactInfo(Contact contact);

    Intent onShowProfileActivity(String userId, String appKey);
}
