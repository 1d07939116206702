/*
 * Plain data holder for a set of system fields: an image string, an int update time, a text string
 * and a list of tag strings. Each has a setter and getter that pass values straight through.
 */
package com.solrario.android.bombvote.domain.pojo;

import java.util.List;

public class SysInfo {
    private String img;

    private int updateTime;

    private String sys;

    private List<String> tags;

    public void setImg(String img) {
        this.img = img;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getImg() {
        return img;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getSys() {
        return sys;
    }

    public List<String> getTags() {
        return tags;
    }
}
