/*
 * A MuseumUser with one extra text field for activity, read and written through a plain getter and
 * setter.
 */
package com.solrario.android.bombvote.domain.pojo;

/**
 * 活跃之王
 */
public class MuseumKing extends MuseumUser {

    private String activity;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
