// Stand-in for the ShareSDK framework's PlatformDb: a platform's stored account, which is always empty here since no sign-in succeeds.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
