/*
 * Plain data holder for one user entry in a search result. It is not a LitePal model, so it is
 * never written to the database by itself. Each field is read and written through a matching
 * getter and setter with no validation. Fields that are never set keep their defaults: the ints
 * stay 0, the boolean stays false, and the strings and the array stay null.
 */
package com.solrario.android.bombvote.domain.pojo;

public class SearchUser {
    private long userId;

    /**
     * Kept as a long, separate from userId; nothing in this class ties the two values together.
     */
    private long sinceId;

    private String nickname;

    private String head;

    private int majority;

    private int minority;

    private int centrist;

    private String designation;

    private int faction;

    private int followNum;

    private int fansNum;

    private int voteNum;

    /**
     * A primitive boolean here, while User keeps its field of the same name as an int, so convert
     * when copying between the two.
     */
    private boolean isFriend;

    private String[] honor;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSinceId(long sinceId) {
        this.sinceId = sinceId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead(String head) {
        this.head = head;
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

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setFaction(int faction) {
        this.faction = faction;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public long getUserId() {
        return userId;
    }

    public long getSinceId() {
        return sinceId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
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

    public String getDesignation() {
        return designation;
    }

    public int getFaction() {
        return faction;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    /**
     * Named getIsFriend rather than isFriend, so bean-style property lookups see the property as
     * isFriend.
     */
    public boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public String[] getHonor() {
        return honor;
    }

    /**
     * Stores the caller's array itself, and getHonor returns that same array, so a change made to
     * it by either side shows up in this object.
     */
    public void setHonor(String[] honor) {
        this.honor = honor;
    }
}
