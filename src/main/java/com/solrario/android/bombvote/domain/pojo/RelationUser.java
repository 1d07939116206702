/*
 * Describes another user in a relation entry: ids, nickname, head, an isFans int, three ints named
 * majority, minority and centrist, faction, grade, level, designation, content, title and a list
 * of honor strings. Setters and getters move values in and out with no validation. getHonor
 * returns the stored list itself, so a caller that changes it changes this object.
 */
package com.solrario.android.bombvote.domain.pojo;

import java.util.List;

public class RelationUser {
    /**
     * Ids are longs, while every counter-like field below is an int.
     */
    private long sinceId;
    private long userId;
    private String nickname;
    private String head;
    /**
     * Kept as an int rather than a boolean; the class gives no meaning to particular values.
     */
    private int isFans;
    private int majority;
    private int minority;
    private int centrist;
    private int faction;
    private int grade;
    private String designation;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * title, lv and honor are declared further down among the methods; where they sit changes
     * nothing.
     */
    private String title;

    public void setSinceId(long sinceId) {
        this.sinceId = sinceId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setMajority(int majority) {
        this.majority = majority;
    }

    public void setMinority(int minority) {
        this.minority = minority;
    }

    public void setCentrist(int centrist) {
        this.centrist = centrist;
    }

    public void setFaction(int faction) {
        this.faction = faction;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSinceId() {
        return sinceId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getMajority() {
        return majority;
    }

    public int getMinority() {
        return minority;
    }

    public int getCentrist() {
        return centrist;
    }

    public int getFaction() {
        return faction;
    }

    public String getDesignation() {
        return designation;
    }

    public String getContent() {
        return content;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    private int lv;
    private List<String> honor;

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setHonor(List<String> honor) {
        this.honor = honor;
    }

    /**
     * Returns grade as last set, or 0 if setGrade was never called, like every int field here.
     */
    public int getGrade() {

        return grade;
    }


    public int getLv() {
        return lv;
    }

    public List<String> getHonor() {
        return honor;
    }
}
