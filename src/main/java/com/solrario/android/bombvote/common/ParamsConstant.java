package com.solrario.android.bombvote.common;

/**
 * 公共常量
 */
public class ParamsConstant {

    /**
     * 应用内链接的scheme，如 bombvote://...
     */
    public static final String APP_SCHEMA = "bombvote";

    /**
     * 关注的人的投票流
     */
    public static final String AttentionCode = "attention";

    /**
     * 列表没有更多数据时的提示
     */
    public static final String NODATA = "没有更多了";

    /**
     * 关闭博物馆头部的记录
     */
    public static final String OUTSIDEMUSEUM = "outsidemuseum";
}
