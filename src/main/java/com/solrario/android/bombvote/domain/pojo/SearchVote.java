/*
 * A vote as returned by search: its id, a sinceId, the question text, and counts of comments and
 * votes. Every field has a plain getter and setter.
 */
package com.solrario.android.bombvote.domain.pojo;

/**
 * 搜索到的投票
 */
public class SearchVote {

    private long voteId;
    /**
     * This is a long here, while Vote keeps sinceId as an int. Copying it into a Vote needs a cast
     * that drops the high bits of values above Integer.MAX_VALUE.
     */
    private long sinceId;
    private String content;
    private int discussNum;
    /**
     * A single total, unlike Vote, which keeps agree and disagree counts apart.
     */
    private int voteNum;

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public long getSinceId() {
        return sinceId;
    }

    public void setSinceId(long sinceId) {
        this.sinceId = sinceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }
}
