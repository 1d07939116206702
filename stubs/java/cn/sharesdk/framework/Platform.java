// Stand-in for the ShareSDK framework's Platform: no social platform app or server is here, so sign-in (showUser) and share answer onError on the main thread and no account is ever stored.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
        // No account is ever stored, so there is nothing to remove.
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        answerNotAvailable(ACTION_USER_INFO);
    }

    public void share(ShareParams params) {
        answerNotAvailable(ACTION_SHARE);
    }

    private void answerNotAvailable(int action) {
        PlatformActionListener actionListener = listener;
        if (actionListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> actionListener.onError(this, action,
                    new UnsupportedOperationException(name + " is not available here")));
        }
    }

    public static class ShareParams {

        private String text;
        private String imageUrl;
        private String title;
        private String titleUrl;
        private String url;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
