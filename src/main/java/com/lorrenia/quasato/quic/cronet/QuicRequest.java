/*
 * Sends one HTTP request through the shared Cronet engine and delivers the whole response body to
 * a CronetCallback. request builds and starts a UrlRequest whose callbacks are this object, run on
 * a single-thread executor. onResponseStarted and onReadCompleted chain 32 KB reads into an
 * in-memory buffer until the body ends. onSucceeded or onFailed then reports the result and shuts
 * the executor down, and onSucceeded also records latency. The handler, buffer and timestamps are
 * instance fields shared by any request started on the same instance.
 */
package com.lorrenia.quasato.quic.cronet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.lorrenia.quasato.quic.latency.LatencyRecorder;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

/**
 * 基于quic的http网络请求类
 */
public class QuicRequest extends UrlRequest.Callback {
    private static String TAG = QuicRequest.class.getSimpleName();

    /**
     * 调试Log开关(打印信息)
     */
    private static boolean debug = false;

    /**
     * System.nanoTime readings; their difference is the latency passed to LatencyRecorder.
     */
    private long startTime;
    private long endTime;

    //访问网络数据的Context 生命周期最长
    private Context context;

    //quic请求回调数据
    private CronetCallback handler;

    // Response Buffer for where must be read in this class.
    private ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
    /**
     * Channel view over responseBuffer; every chunk read is written through it.
     */
    private WritableByteChannel responseChannel = Channels.newChannel(responseBuffer);

    // An ExecutorService used to run background tasks
    private Executor executor;

    public QuicRequest(Context context) {
        this.context = context.getApplicationContext();
        // One thread runs every callback of a request, so callbacks never run at the same
        // time.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * http 发起网络get请求
     *
     * @param url        网络访问地址
     * @param handler    网络返回回调
     */
    public void request(String url, CronetCallback handler) {
        request(url, handler, null, null);
    }

    /**
     * http 发起网络请求
     *
     * @param url        网络访问地址
     * @param handler    网络返回回调
     */
    public void request(String url, CronetCallback handler, String httpMethod, Map headers) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("the param url is null.");
        }

        this.handler = handler;

        // onSucceeded and onFailed shut the executor down, and a shut-down executor rejects new
        // tasks, so a later request on this instance needs a fresh one.
        if (((ExecutorService) executor).isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        //通过cronet进行http(quic协议)请求处理
        final CronetEngine mCronetEngine = CronetEngineHolder.getEngine(context);

        if (debug) {
            final String CronetVersion = mCronetEngine.getVersionString();
            Log.i(TAG, TAG + " quic cronet version:::" + CronetVersion);
        }

        //请求构建器(RequestBuilder)
        UrlRequest.Builder requestBuilder = mCronetEngine.newUrlRequestBuilder(url, this, executor);

        // With no method set, Cronet sends GET.
        if(!TextUtils.isEmpty(httpMethod)){
            requestBuilder.setHttpMethod(httpMethod);
        }
        // Keys and values are cast to String. A non-String entry throws inside the try, the
        // exception is printed, the remaining headers are skipped, and the request still starts.
        if (headers != null && headers.size() > 0) {
            try {
                Iterator header_it = headers.entrySet().iterator();
                while (header_it.hasNext()) {
                    Map.Entry entry = (Map.Entry) header_it.next();
                    String name = (String)entry.getKey();
                    String header_value = (String)entry.getValue();
                    requestBuilder.addHeader(name, header_value);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        //记录请求时间节点
        startTime = System.nanoTime();
        //构建Builder并且开始提交请求
        requestBuilder.build().start();
    }

    //region QUIC HTTP Callback
    @Override
    public void onRedirectReceived(UrlRequest request, UrlResponseInfo info,
                                   String newLocationUrl) throws Exception {
        if (debug) {
            Log.i(TAG, "****** onRedirectReceived ******");
        }
        // Each redirect is followed without checking the new location.
        request.followRedirect();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception {
        if (debug) {
            Log.i(TAG, "****** Response Started ******");
            Log.i(TAG, "*** Headers Are *** " + info.getAllHeaders());
        }

        //分配内存用于返回来的数据读入
        int bytesRead = 32 * 1024;
        // This one direct buffer is reused for every read of the response.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytesRead);
        //请求数据
        request.read(byteBuffer);
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) throws Exception {
        if (debug) {
            Log.i(TAG, "****** onReadCompleted ******" + byteBuffer);
        }
        // Cronet leaves the position after the bytes it read; flip limits the buffer to those
        // bytes for writing.
        byteBuffer.flip();
        try {
            // A failed write is logged only in debug mode and reading goes on, so that chunk is
            // missing from the body.
            responseChannel.write(byteBuffer);
        } catch (IOException e) {
            if (debug) {
                Log.i(TAG, "IOException during ByteBuffer read. Details: ", e);
            }
        }
        // clear lets the next read fill the buffer from the start, and the next read must be
        // requested or no further data arrives.
        byteBuffer.clear();
        request.read(byteBuffer);
    }

    @Override
    public void onSucceeded(UrlRequest urlRequest, UrlResponseInfo info) {
        endTime = System.nanoTime();
        // Covers the time from start() to the end of the body, including redirects and all reads.
        long latency = endTime - startTime;
        if (debug) {
            Log.i(TAG, "****** Cronet Request Completed, the latency is " + latency);
        }
        LatencyRecorder.getInstance().recordLatency(latency);

        // The body gathered across all reads, handed over as a byte array whatever the callback's
        // type parameter.
        byte[] byteArray = responseBuffer.toByteArray();
        if (debug) {
            Log.i(TAG, "NormalUrlRequestHandler onSucceeded byteArray:" + byteArray);
        }

        // An empty body is reported as error 1003, not as success.
        if (byteArray != null && byteArray.length > 0) {
            if (handler != null) {
                handler.onSuccess(byteArray);
            }
        } else {
            if (handler != null) {
                handler.onError(1003, "byteArray is null or byteArray.length == 0.");
            }
        }
        ((ExecutorService) executor).shutdown();
    }

    @Override
    public void onFailed(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, CronetException e) {
        if (debug) {
            Log.i(TAG, "****** onFailed, error is: " + e.getMessage());
        }

        // Failures report code 1001 with the exception message; no HTTP status is passed.
        if (handler != null) {
            handler.onError(1001, "onFailure:" + e.getMessage());
        }
        ((ExecutorService) executor).shutdown();
    }

    //endregion
}
