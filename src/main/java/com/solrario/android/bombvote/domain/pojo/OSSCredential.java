/*
 * Holds temporary storage credentials. The key id and secret can be set but not read back here,
 * while the security token and storage address can be read but not set.
 */
package com.solrario.android.bombvote.domain.pojo;

/**
 * 阿里云OSS的STS凭证，storageUrl为上传文件的地址
 */
public class OSSCredential {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * No method here reads or writes this field.
     */
    private String expiration;
    private String storageUrl;

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getStorageUrl() {
        return storageUrl;
    }
}
