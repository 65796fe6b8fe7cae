/*
 * Turns successful HTTP responses whose JSON body carries an error object with a code into HTTP
 * 400 responses, so they no longer count as successful. It buffers the whole body, decodes it in
 * the content type's charset (UTF-8 when none is given) and parses it with the shared Gson into
 * ErrorMessageBean. Only a clone of the buffer is read, so the body stays readable downstream.
 * Socket timeouts are rethrown with the request URL in their message.
 */
package com.lorrenia.framework.network.interceptor;

import com.lorrenia.framework.network.model.ErrorMessageBean;
import com.lorrenia.framework.utils.GsonProvider;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class ErrorCompatInterceptor implements Interceptor {

    private final Charset charset;

    public ErrorCompatInterceptor() {
        // Fallback charset, used when the content type names no charset.
        this.charset = Charset.forName("UTF-8");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response resp;
        try {
            resp = chain.proceed(chain.request());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // Stays null when the request or its URL is missing, which gives the message "timeout:
            // null".
            String url = null;
            Request request = chain.request();
            if (request != null) {
                HttpUrl httpUrl = request.url();
                if (httpUrl != null) {
                    url = httpUrl.toString();
                }
            }
            // Rethrow with the url of the timed out request in the message
            throw new SocketTimeoutException("timeout: " + url);
        }
        // Responses that are not 2xx pass through untouched.
        if (resp.isSuccessful()) {
            ResponseBody responseBody = resp.body();
            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                // Asking for Long.MAX_VALUE bytes pulls the entire body into the source's
                // in-memory buffer.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // This local starts as the UTF-8 default and is replaced by the content type's
                // charset when one is declared.
                Charset charset = this.charset;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(this.charset);
                    } catch (UnsupportedCharsetException e) {
                        // A charset the platform can't decode leaves the response as it is.
                        return resp;
                    }
                }
                if (buffer.size() != 0) {
                    // Reading from a clone leaves the original buffer full for whoever reads the
                    // body later.
                    String bodyStr = buffer.clone().readString(charset);
                    LogUtils2.logInfo("bodyStr=" + bodyStr);
                    try {
                        Object errorCode = null;
                        // Non-JSON text or JSON of another shape makes Gson throw; the catch below
                        // logs it and the response is kept.
                        ErrorMessageBean errorModel = GsonProvider.getGson().fromJson(bodyStr, ErrorMessageBean.class);
                        if (errorModel != null) {
                            ErrorMessageBean.ErrorBean error = errorModel.error;
                            if (error != null) {
                                errorCode = error.code;
                            }
                        }
                        // A body carrying an error code is reported as HTTP 400
                        if (errorCode != null) {
                            // Only the status changes: a 200 whose parsed error has a non-null
                            // code becomes 400, with the same headers and body.
                            return resp.newBuilder().code(400).build();
                        }
                    } catch (Exception e) {
                        LogUtils2.logException("兼容服务器两种ErrorResponseBean", e);
                    }
                }
                return resp;
            }
        }
        return resp;
    }
}
