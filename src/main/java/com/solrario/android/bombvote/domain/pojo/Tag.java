/*
 * LitePal model pairing a tag string with an int count; extending DataSupport lets LitePal persist
 * it.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.crud.DataSupport;

public class Tag extends DataSupport{
    private String tag;
    private int tagNum;

    /**
     * LitePal creates model instances by reflection when it loads rows, and that needs this
     * no-argument constructor.
     */
    public Tag(){}
    public Tag(String tag,int tagNum){
        this.tag = tag;
        this.tagNum = tagNum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagNum(int tagNum) {
        this.tagNum = tagNum;
    }

    public String getTag() {
        return tag;
    }

    public int getTagNum() {
        return tagNum;
    }
}
