/*
 * Extends MuseumUser with an integer similarity score and an array of per-dimension values. The
 * getter returns the same array object it was given, so changes made through it are shared.
 */
package com.solrario.android.bombvote.domain.pojo;

/**
 * 知己/异见者
 */
public class MuseumFriend extends MuseumUser {

    private int similarity;
    private Integer[] dimension;

    public int getSimilarity() {
        return similarity;
    }

    public void setSimilarity(int similarity) {
        this.similarity = similarity;
    }

    public Integer[] getDimension() {
        return dimension;
    }

    public void setDimension(Integer[] dimension) {
        this.dimension = dimension;
    }
}
