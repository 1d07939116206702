/*
 * LitePal-stored official announcement: the sender's user id, text, image address and creation
 * time in seconds. Because createTime is a unique column, two notices created in the same second
 * count as one row.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 官方公告，createTime为秒
 */
public class OfficialNotice extends DataSupport {

    /**
     * Stored as given; the class places no constraint on it, unlike createTime.
     */
    private long userId;
    private String content;
    private String img;
    // 每次拉取都会保存，同一条公告只存一次
    @Column(unique = true)
    private long createTime;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
