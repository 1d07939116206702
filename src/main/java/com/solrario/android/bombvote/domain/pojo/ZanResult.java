/*
 * Plain data holder for a like count and an int like flag, both set and read through plain
 * accessors.
 */
package com.solrario.android.bombvote.domain.pojo;

public class ZanResult {
    private int likeNum;

    private int isLike;

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getIsLike() {
        return isLike;
    }
}
