/*
 * Persists a count under a unique remind key as a LitePal row, so looking up or saving by key
 * touches at most one record.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public  class RemindRecord extends DataSupport {

    /**
     * 唯一键
     */
    @Column(unique = true)
    private String remindKey;

    /**
     * 数量
     */
    private int count;

    /**
     * This is the only constructor, so the class has no no-argument constructor, and both values
     * must be supplied up front.
     */
    public RemindRecord(String remindKey, int count) {
        this.remindKey = remindKey;
        this.count = count;
    }

    public String getRemindKey() {
        return remindKey;
    }

    public void setRemindKey(String remindKey) {
        this.remindKey = remindKey;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Joins the class name, key, a fixed separator and the count, ending in a newline, so several
     * records print one per line.
     */
    @Override
    public String toString() {
        return "RemindRecord"+remindKey+"sjn"+ String.valueOf(count) +"\n";
    }
}
