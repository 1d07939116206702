// Stand-in for the Alibaba OpenIM SDK's YWContactManager: keeps the app's contact callbacks, which the stand-in chatting screen asks for names, avatars and profile screens.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public class YWContactManager {

    private final String appKey;
    private IYWContactHeadClickCallback contactHeadClickCallback;
    private IYWCrossContactProfileCallback crossContactProfileCallback;
    private IYWContactProfileCallback contactProfileCallback;

    public YWContactManager(String appKey) {
        this.appKey = appKey;
    }

    public void setContactHeadClickCallback(IYWContactHeadClickCallback callback) {
        contactHeadClickCallback = callback;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        crossContactProfileCallback = callback;
    }

    public void setContactProfileCallback(IYWContactProfileCallback callback) {
        contactProfileCallback = callback;
    }

    public void notifyContactProfileUpdate(String userId, String appKey) {
        // The stand-in screen asks for contact info each time it draws, so it keeps nothing to refresh.
    }

    /** The app's contact for the account, or a plain one named by its id when the app has none. */
    public IYWContact fetchContact(String userId) {
        IYWContact contact = null;
        if (crossContactProfileCallback != null) {
            contact = crossContactProfileCallback.onFetchContactInfo(userId, appKey);
        } else if (contactProfileCallback != null) {
            contact = contactProfileCallback.onFetchContactInfo(userId);
        }
        return contact != null ? contact : new Contact(userId, appKey);
    }

    /** The app's profile screen for the account; null when the app opened it itself or has none. */
    public Intent getProfileIntent(String userId) {
        if (contactHeadClickCallback != null) {
            return contactHeadClickCallback.onShowProfileActivity(userId, appKey);
        }
        if (crossContactProfileCallback != null) {
            return crossContactProfileCallback.onShowProfileActivity(userId, appKey);
        }
        if (contactProfileCallback != null) {
            return contactProfileCallback.onShowProfileActivity(userId);
        }
        return null;
    }
}
