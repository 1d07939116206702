/*
 * Holds fixed web addresses: a download link and images for sharing, the terms and privacy pages,
 * and a prefix to which a badge code is appended.
 */
package com.solrario.android.bombvote.common;

public class UrlContants {

    //分享的下载链接
    public static final String DOWNLOADURL = "http://voteapp.example/download";
    //分享用的图片链接
    public static final String WEIXINIMGURL = "http://assets.voteapp.example/appshare_weixin.jpg";
    public static final String WEIBOIMGURL = "http://assets.voteapp.example/appshare_weibo.jpg";
    //条件与协议
    public static final String TERMSURL = "http://help.voteapp.example/terms";
    public static final String PRIVACYURL = "http://help.voteapp.example/privacy";
    //分享徽章的拼接链接
    public static final String SHAREBADGEURL = "http://voteapp.example/badge?code=";
}
