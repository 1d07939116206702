package com.solrario.android.bombvote.event;

/**
 * 头像上传成功事件
 */

public class HeadUploadSuccess {
}
