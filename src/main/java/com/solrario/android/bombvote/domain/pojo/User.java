/*
 * LitePal model for a user record: extending DataSupport lets LitePal save it to the local
 * database and load it back. It carries an access token next to profile data, a set of int
 * counters and flags, a Dimension object, an honor array and a list of BadgeInfo objects. Getters
 * and setters pass values straight through with no checks, and toString builds a readable dump of
 * only some of the fields.
 */
package com.solrario.android.bombvote.domain.pojo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class User extends DataSupport {
    private long userId;

    /**
     * Kept beside the profile fields but left out of toString, so logging a User does not print
     * it.
     */
    private String accessToken;

    private String nickname;

    private String head;

    private int sex;

    private String city;

    /**
     * Majority, minority and centrist are three separate int counts; nothing here keeps them in
     * step with faction or with each other.
     */
    private int majority;

    private int minority;

    private int centrist;

    private int faction;

    private String designation;

    private int badge;

    private int fans;

    /**
     * Follower and followerNum, like fans and friendNum, are separate fields with separate
     * accessors, so setting one never changes the other.
     */
    private int follower;

    private int syspb;

    private String mobile;

    private int grade;

    //生日
    private String birthday;

    /**
     * Stored as an int rather than a boolean; this class reads and writes it only as a number, and
     * it is 0 when unset.
     */
    private int isRegister;

    private String code;

    private int status;

    private Dimension dimension;

    private int badgeNum;

    private int lv;

    private String title;

    /**
     * An int here, unlike the boolean of the same name in SearchUser.
     */
    private int isFriend;

    private int isOfficial;

    private int friendNum;

    private int followerNum;

    /**
     * Prints the fields from userId through code in declaration order. Status, dimension,
     * badgeNum, lv, title, isFriend, isOfficial, friendNum, followerNum, honor, badgesInfo and
     * accessToken are not included, so a new field must be added here by hand if it should appear.
     * String fields are wrapped in single quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", head='" + head + '\'' +
                ", sex=" + sex +
                ", city='" + city + '\'' +
                ", majority=" + majority +
                ", minority=" + minority +
                ", centrist=" + centrist +
                ", faction=" + faction +
                ", designation='" + designation + '\'' +
                ", badge=" + badge +
                ", fans=" + fans +
                ", follower=" + follower +
                ", syspb=" + syspb +
                ", mobile='" + mobile + '\'' +
                ", grade=" + grade +
                ", birthday='" + birthday + '\'' +
                ", isRegister=" + isRegister +
                ", code='" + code + '\'' +
                '}';
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCentrist() {
        return centrist;
    }

    public void setCentrist(int centrist) {
        this.centrist = centrist;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public int getFaction() {
        return faction;
    }

    public void setFaction(int faction) {
        this.faction = faction;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public int getMajority() {
        return majority;
    }

    public void setMajority(int majority) {
        this.majority = majority;
    }

    public int getMinority() {
        return minority;
    }

    public void setMinority(int minority) {
        this.minority = minority;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBadgeNum(int badgeNum) {
        this.badgeNum = badgeNum;
    }

    public Dimension getDimension() {
        return dimension;
    }

    public void setDimension(Dimension dimension) {
        this.dimension = dimension;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setFollowerNum(int followerNum) {
        this.followerNum = followerNum;
    }

    public int getStatus() {
        return status;
    }

    public int getBadgeNum() {
        return badgeNum;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public int getFollowerNum() {
        return followerNum;
    }

    public int getSyspb() {
        return syspb;
    }

    /**
     * The array passed to setHonor is kept as is, and getHonor returns that same array, so outside
     * changes to it change this User.
     */
    private String[] honor;

    public String[] getHonor() {
        return honor;
    }

    public void setHonor(String[] honor) {
        this.honor = honor;
    }

    public void setSyspb(int syspb) {
        this.syspb = syspb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getTitle() {
        return title;
    }

    public int getLv() {
        return lv;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this User's badge list.
     */
    public List<BadgeInfo> getBadgesInfo() {
        return badgesInfo;
    }

    public void setBadgesInfo(List<BadgeInfo> badgesInfo) {
        this.badgesInfo = badgesInfo;
    }

    /**
     * Declared after the accessors that use it, which Java allows anywhere in the class body; it
     * stays null until setBadgesInfo is called.
     */
    private List<BadgeInfo> badgesInfo;
}
