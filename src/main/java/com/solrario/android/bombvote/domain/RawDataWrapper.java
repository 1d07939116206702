/*
 * Generic envelope for API responses. BaseModel.transformData treats result 1 as success and
 * otherwise raises an error with message.
 */
package com.solrario.android.bombvote.domain;

/**
 * 接口返回的外层数据 {"result":1,"message":"..","data":..}
 */
public class RawDataWrapper<T> {

    private int result;
    private String message;
    private T data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
