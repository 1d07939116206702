/*
 * Plain data holder for three int counts and a majority value, each filled by its setter. Nothing
 * here computes one value from another, so a total such as agreeNum plus disagreeNum must be added
 * up by the caller.
 */
package com.solrario.android.bombvote.domain.pojo;

public class VoteResult {
    private int disagreeNum;

    private int agreeNum;

    private int discussNum;

    private int majority;

    public void setDisagreeNum(int disagreeNum) {
        this.disagreeNum = disagreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public void setMajority(int majority) {
        this.majority = majority;
    }

    public int getDisagreeNum() {
        return disagreeNum;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public int getMajority() {
        return majority;
    }

    /**
     * Lists agreeNum before disagreeNum, the reverse of the order the fields are declared in.
     */
    @Override
    public String toString() {
        return "VoteResult{" +
                "agreeNum=" + agreeNum +
                ", disagreeNum=" + disagreeNum +
                ", discussNum=" + discussNum +
                ", majority=" + majority +
                '}';
    }
}
