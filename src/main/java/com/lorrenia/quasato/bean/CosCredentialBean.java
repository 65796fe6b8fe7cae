/*
 * Holds temporary storage credentials and bucket details parsed by Gson, plus the offset between
 * the device clock and the server timestamp, so time-based signing can use server-aligned seconds.
 * updateTime must run after the fields are filled; otherwise getCurrentCorrectedTime returns plain
 * device time.
 */
package com.lorrenia.quasato.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class CosCredentialBean {

    @SerializedName("session_token")
    public String sessionToken;
    @SerializedName("tmp_secret_id")
    public String tmpSecretId;
    @SerializedName("tmp_secret_key")
    public String tmpSecretKey;
    @SerializedName("timestamp")
    public long signStartTime;
    @SerializedName("expiredTime")
    public long expiredTime;
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("region")
    public String region;
    @SerializedName("app_id")
    public String appId;
    @Keep
    private long diffTimeBetweenSystemAndServer;

    public void updateTime() {
        setServerTime(signStartTime);
    }

    /**
     * Stores server seconds minus device seconds. With a server time of 1000100 and a device time
     * of 1000000 the offset is 100, which getCurrentCorrectedTime adds back. A time of zero or
     * below leaves the previous offset, which starts at 0.
     */
    public void setServerTime(long time) {
        if (time > 0) {
            diffTimeBetweenSystemAndServer = time - System.currentTimeMillis() / 1000;
        }
    }

    public long getCurrentCorrectedTime() {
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
