/*
 * A MuseumUser with one extra free-text note, exposed through a plain getter and setter.
 */
package com.solrario.android.bombvote.domain.pojo;

/**
 * 发起人
 */
public class MuseumOprah extends MuseumUser {

    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
