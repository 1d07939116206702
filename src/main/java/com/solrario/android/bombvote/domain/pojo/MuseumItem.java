/*
 * LitePal-stored museum category: a key, a display name, an introduction, a colour as a hex
 * string, a width, an optional web address, an image and some content.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.crud.DataSupport;

/**
 * 博物馆分类，value为所占的列数，url不为空时打开网页
 */
public class MuseumItem extends DataSupport {

    private String key;
    private String name;
    private String introduce;
    /**
     * Kept as text; turning it into a colour is left to whoever reads it.
     */
    private String colorHex;
    /**
     * Like introduce and colorHex, this field has a getter and no setter. The three are filled
     * only by direct field writes, such as LitePal loading a row.
     */
    private int value;
    private String url;
    private String img;
    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getColorHex() {
        return colorHex;
    }

    public int getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
}
