/*
 * Response wrapper holding the finish info model together with an error code and an error message.
 */
package com.lorrenia.live.model;

import java.io.Serializable;

public final class LiveFinishInfoRoot implements Serializable {
    private LiveFinishInfoModel data;
    private int dm_error;
    /**
     * Starts empty rather than null, so getError_msg returns "" when the field is never set.
     */
    private String error_msg = "";

    public final int getDm_error() {
        return this.dm_error;
    }

    public final void setDm_error(int dm_error) {
        this.dm_error = dm_error;
    }

    public final String getError_msg() {
        return this.error_msg;
    }

    public final void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public final LiveFinishInfoModel getData() {
        return this.data;
    }

    public final void setData(LiveFinishInfoModel data) {
        this.data = data;
    }
}
