/*
 * Describes a channel as a LitePal row: code, name, note, picture and icon strings, plus weight,
 * update time and vote count ints. Each setter and getter moves a value in or out unchanged.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class Channel extends DataSupport {

    /**
     * The unique column means two stored channels cannot share a code; the default value applies
     * only where the database itself fills the column.
     */
    @Column(unique = true, defaultValue = "UNKOWN")
    private String code;
    private String name;
    private String note;
    private String pic;
    private int weight;

    private int updateTime;

    /**
     * The column default of 0 gives a stored row a vote count when none is written.
     */
    @Column(defaultValue = "0")
    private int voteNum;

    private String icon;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPic() {
        return pic;
    }

    public int getWeight() {
        return weight;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getVoteNum() {
        return voteNum;
    }

    /**
     * Writes the same field the column default covers; after that, the set value replaces the 0.
     */
    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
