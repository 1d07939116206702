/*
 * Holds one badge's code, name, intro, icon and image strings, plus two int fields. Extending
 * DataSupport lets LitePal store and load it as a table row. Every setter and getter copies the
 * value unchanged, with no checks, so nulls and any int values pass through.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.crud.DataSupport;

public class BadgeInfo extends DataSupport{

    private String code;
    private String intro;
    private String badgeName;
    private String icon;
    private String modalImg;
    /**
     * Stored as an int, so it holds at most Integer.MAX_VALUE.
     */
    private int receiveTime;
    /**
     * Kept as an int rather than a boolean; the class itself gives no meaning to particular
     * values.
     */
    private int isShow;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setModalImg(String modalImg) {
        this.modalImg = modalImg;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getCode() {
        return code;
    }

    public String getIntro() {
        return intro;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public String getIcon() {
        return icon;
    }

    public String getModalImg() {
        return modalImg;
    }

    public int getReceiveTime() {
        return receiveTime;
    }

    public int getIsShow() {
        return isShow;
    }
}
