/*
 * LitePal-stored header of the museum screen: an image address, a text and a flag for whether it
 * shows.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.crud.DataSupport;

/**
 * 博物馆头部
 */
public class MuseumHead extends DataSupport {

    private String img;
    private String content;
    /**
     * Its accessors follow the boolean naming isShow()/setShow(), so bean-style tools see a
     * property named show.
     */
    private boolean isShow;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
