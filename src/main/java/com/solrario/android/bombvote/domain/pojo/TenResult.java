/*
 * Plain data holder for two pairs of values: nowLv with nowPercent, and afterLv with afterPercent,
 * each pair an int with a double. Setters and getters pass values through unchanged, and nothing
 * here relates one pair to the other.
 */
package com.solrario.android.bombvote.domain.pojo;

public class TenResult {
    private int nowLv;

    private double nowPercent;

    private int afterLv;

    private double afterPercent;

    public void setNowLv(int nowLv) {
        this.nowLv = nowLv;
    }

    public void setNowPercent(double nowPercent) {
        this.nowPercent = nowPercent;
    }

    public void setAfterLv(int afterLv) {
        this.afterLv = afterLv;
    }

    public void setAfterPercent(double afterPercent) {
        this.afterPercent = afterPercent;
    }

    public int getNowLv() {
        return nowLv;
    }

    public double getNowPercent() {
        return nowPercent;
    }

    public int getAfterLv() {
        return afterLv;
    }

    public double getAfterPercent() {
        return afterPercent;
    }
}
