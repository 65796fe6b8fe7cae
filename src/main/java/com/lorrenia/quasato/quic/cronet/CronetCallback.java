/*
 * Receives the outcome of a QuicRequest: the body on success, or an error code and message on
 * failure.
 */
package com.lorrenia.quasato.quic.cronet;

/**
 * QuicRequest网络请求返回基类
 */
public interface CronetCallback<T>{

    /**
     * QuicRequest passes the response body as a byte array.
     */
    void onSuccess(T t);

    void onError(int code, String msg);
}
