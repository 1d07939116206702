// Stand-in for the ShareSDK framework's AuthorizeAdapter: the app's hook into the SDK's authorisation page, which the stand-in never shows (sign-in answers "not available" at once).
package cn.sharesdk.framework.authorize;

import android.view.View;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {

    public void onCreate() {
    }

    /** No authorisation page is built here, so there is no title bar. */
    public TitleLayout getTitleLayout() {
        return null;
    }

    /** No authorisation page is built here, so there is no body. */
    public View getBodyView() {
        return null;
    }

    public void disablePopUpAnimation() {
    }
}
