/*
 * A LitePal-stored row that names one channel by its code; the code can be set here but not read
 * back.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.crud.DataSupport;

/**
 * 已关闭提示的记录
 */
public class ChannelRecord extends DataSupport {

    private String channelCode;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
