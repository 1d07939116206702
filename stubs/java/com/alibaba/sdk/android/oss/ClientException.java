// Stand-in for the Aliyun OSS SDK's ClientException: an upload that failed on the device side.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }
}
