/*
 * Pairs a local image Uri with an integer type. url stays null until setUrl is called, and the Uri
 * has no getter.
 */
package com.solrario.android.bombvote.domain.pojo;

import android.net.Uri;

/**
 * 待上传的图片，上传完成后url为图片地址
 */
public class ImageEntity {

    private Uri uri;
    private int type;
    private String url;

    public ImageEntity(Uri uri, int type) {
        this.uri = uri;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
