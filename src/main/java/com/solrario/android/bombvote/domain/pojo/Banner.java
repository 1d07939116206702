/*
 * Holds one activity banner's picture address, link address and title. activityUrl has a getter
 * but no setter, so only code that writes the field directly can fill it.
 */
package com.solrario.android.bombvote.domain.pojo;

/**
 * 活动
 */
public class Banner {

    private String activityPic;
    private String activityUrl;
    private String title;

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
