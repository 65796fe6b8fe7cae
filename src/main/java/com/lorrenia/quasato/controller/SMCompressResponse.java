/*
 * Carries the outcome of compressing a recording: a success flag, the output path, an error
 * message and the EncodeCallback handle used while encoding. Marking it failed clears the path, so
 * a failed response reports no file unless a path is set afterwards.
 */
package com.lorrenia.quasato.controller;

import com.lorrenia.quasato.audio.EncodeCallback;

/**
 * 压缩录音文件得返回结果，内容为成功标识，字符串
 */
public class SMCompressResponse {

    private boolean success;

    private String filePath;

    private String errMsg;

    /**
     * 编码时的操作句柄
     */
    private EncodeCallback cancelable;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Order matters: setSuccess(false) after setFilePath clears the path, while setFilePath after
     * it keeps the new path. setSuccess(true) leaves any path untouched.
     */
    public void setSuccess(boolean success) {
        this.success = success;
        //失败时清空文件路径
        if (!success) {
            filePath = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public EncodeCallback getCancelable() {
        return cancelable;
    }

    /**
     * Stores the handle produced during encoding, so holders of this response can reach it through
     * getCancelable.
     */
    public void setCancelable(EncodeCallback cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public String toString() {
        // Path and message are quoted; a null one prints as 'null'. The cancel handle is left out.
        return "SMCompressResponse{" +
                "isSuccess=" + success +
                ", filePath='" + filePath + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
