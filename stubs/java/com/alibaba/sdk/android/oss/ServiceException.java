// Stand-in for the Aliyun OSS SDK's ServiceException: an upload the storage server refused.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
