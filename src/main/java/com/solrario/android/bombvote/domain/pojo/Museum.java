/*
 * Pairs one MuseumHead with a list of MuseumItem entries as a plain data holder.
 */
package com.solrario.android.bombvote.domain.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Museum {

    private MuseumHead head;
    /**
     * Read from the JSON key "museum" instead of the field name.
     */
    @SerializedName("museum")
    private List<MuseumItem> museumItems;

    public MuseumHead getHead() {
        return head;
    }

    public void setHead(MuseumHead head) {
        this.head = head;
    }

    public List<MuseumItem> getMuseumItems() {
        return museumItems;
    }

    public void setMuseumItems(List<MuseumItem> museumItems) {
        this.museumItems = museumItems;
    }
}
