/*
 * Groups four focus collections: a list of title strings, two Integer arrays and an Integer list,
 * as a LitePal DataSupport type. Each getter returns the stored list or array itself, so a caller
 * that changes it changes this object. Nothing here ties the four lengths together.
 */
package com.solrario.android.bombvote.domain.pojo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class Dimension extends DataSupport{
    private List<String> focusTitle;
    private Integer[] hisFocus;
    private Integer[] yourFocus;
    private List<Integer> focusSimilarity;

    public List<String> getFocusTitle() {
        return focusTitle;
    }

    public void setFocusTitle(List<String> focusTitle) {
        this.focusTitle = focusTitle;
    }

    public Integer[] getHisFocus() {
        return hisFocus;
    }

    public void setHisFocus(Integer[] hisFocus) {
        this.hisFocus = hisFocus;
    }

    public Integer[] getYourFocus() {
        return yourFocus;
    }

    public void setYourFocus(Integer[] yourFocus) {
        this.yourFocus = yourFocus;
    }

    public List<Integer> getFocusSimilarity() {
        return focusSimilarity;
    }

    public void setFocusSimilarity(List<Integer> focusSimilarity) {
        this.focusSimilarity = focusSimilarity;
    }
}
