/*
 * Holds a set of temporary storage credentials and the target bucket, region and app id, which
 * Gson fills from JSON keys. It also keeps the gap between the server clock and the device clock.
 * After parsing, call updateTime (or setServerTime) to record that gap from signStartTime.
 * getCurrentCorrectedTime then adds the gap to device time, in seconds.
 */
package com.lorrenia.quasato.uploader.version2.cos.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class CosCredentialBean {
    @SerializedName("session_token")
    public String sessionToken;

    //临时密钥 id (Secret ID)
    @SerializedName("tmp_secret_id")
    public String tmpSecretId;

    //临时密钥 key (Secret Key)
    @SerializedName("tmp_secret_key")
    public String tmpSecretKey;

    //生成签名的起始时间,用于计算时间差, 是服务器的绝对时间, 单位秒
    @SerializedName("timestamp")
    public long signStartTime;

    //生成签名的结束时间
    @SerializedName("expiredTime")
    public long expiredTime;

    //桶名
    @SerializedName("bucket")
    public String bucket;

    //地域名
    @SerializedName("region")
    public String region;

    @SerializedName("app_id")
    public String appId;

    /**
     * 服务器时间与本地时间的差异,单位秒
     */
    @Keep
    private long diffTimeBetweenSystemAndServer = 0;

    public void updateTime() {
        setServerTime(signStartTime);
    }

    /**
     * Stores server seconds minus device seconds. For example, server 1000 and device 990 give a
     * gap of 10, so the corrected time is device time plus 10. A value of zero or less leaves the
     * previous gap, which starts at 0, unchanged.
     */
    public void setServerTime(long serverTime) {
        if (serverTime > 0) {
            diffTimeBetweenSystemAndServer = serverTime - System.currentTimeMillis() / 1000;
        }
    }

    /**
     * 把我们的设备时间也转换为服务器的时间
     *
     * @return unit is second
     */
    public long getCurrentCorrectedTime() {
        // Uses integer division, so sub-second device time is dropped before the gap is added.
        return System.currentTimeMillis() / 1000 + diffTimeBetweenSystemAndServer;
    }

    @Override
    public String toString() {
        return "UploadMedia4CosBean{" +
                "sessionToken='" + sessionToken + '\'' +
                ", tmpSecretId='" + tmpSecretId + '\'' +
                ", tmpSecretKey='" + tmpSecretKey + '\'' +
                ", signStartTime='" + signStartTime + '\'' +
                ", expiredTime='" + expiredTime + '\'' +
                ", bucket='" + bucket + '\'' +
                ", region='" + region + '\'' +
                ", appId='" + appId + '\'' +
                ", diffTimeBetweenSystemAndServer='" + diffTimeBetweenSystemAndServer + '\'' +
                '}';
    }
}
