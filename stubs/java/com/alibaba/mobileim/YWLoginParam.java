// Stand-in for the Alibaba OpenIM SDK's YWLoginParam: the account a kit logs in as.
package com.alibaba.mobileim;

public class YWLoginParam {

    private final String userId;

    private YWLoginParam(String userId) {
        this.userId = userId;
    }

    /** The in-process server logs in by user id; it keeps no passwords. */
    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId);
    }

    String getUserId() {
        return userId;
    }
}
