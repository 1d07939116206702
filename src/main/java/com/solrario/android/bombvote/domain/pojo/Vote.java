/*
 * In-memory model of one vote. It holds the question text and pictures, two options, a location,
 * the author, agree, disagree and comment counts, the viewer's choice and a list of hot comments.
 * It does not extend DataSupport, so LitePal does not store it. Flags such as isAnonymous and
 * isCollections are ints, not booleans.
 */
package com.solrario.android.bombvote.domain.pojo;

import java.util.List;

/**
 * 投票。voteWay 1 文字选项，2 图片选项(vote1/vote2为图片地址)；judge 0 未投，-1 左，1 右
 */
public class Vote {

    private long voteId;
    /**
     * This is an int here, while SearchVote holds sinceId as a long.
     */
    private int sinceId;
    private String content;
    /**
     * Pictures of the question itself, kept apart from the two option fields.
     */
    private List<String> img;
    private String vote1;
    private String vote2;
    private int voteWay;
    private String address;
    /**
     * lng and lat have getters but no setters, so no method of this class changes them.
     */
    private double lng;
    private double lat;
    /**
     * An int flag, not a boolean.
     */
    private int isAnonymous;
    private String code;
    private int agreeNum;
    private int disagreeNum;
    private int discussNum;
    /**
     * setJudge stores any int; the 0/-1/1 rule in the class comment is not checked here.
     */
    private int judge;
    /**
     * Has a getter only; no method here changes it.
     */
    private int isCollections;
    private User user;
    /**
     * The getter returns this same list, so changes made through getHotDiscuss show up on this
     * vote.
     */
    private List<Comment> hotDiscuss;

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public int getSinceId() {
        return sinceId;
    }

    public void setSinceId(int sinceId) {
        this.sinceId = sinceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getVote1() {
        return vote1;
    }

    public void setVote1(String vote1) {
        this.vote1 = vote1;
    }

    public String getVote2() {
        return vote2;
    }

    public void setVote2(String vote2) {
        this.vote2 = vote2;
    }

    public int getVoteWay() {
        return voteWay;
    }

    public void setVoteWay(int voteWay) {
        this.voteWay = voteWay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public int getDisagreeNum() {
        return disagreeNum;
    }

    public void setDisagreeNum(int disagreeNum) {
        this.disagreeNum = disagreeNum;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public int getIsCollections() {
        return isCollections;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Comment> getHotDiscuss() {
        return hotDiscuss;
    }

    @Override
    public String toString() {
        // Prints only voteId, content, voteWay and judge. Pictures, counts and the user are left
        // out, and a null content prints as 'null' inside the quotes.
        return "Vote{" +
                "voteId=" + voteId +
                ", content='" + content + '\'' +
                ", voteWay=" + voteWay +
                ", judge=" + judge +
                '}';
    }

}
