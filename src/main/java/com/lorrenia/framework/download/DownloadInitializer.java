/*
 * Sets up FileDownloader either with its default connections or with connections backed by one
 * OkHttp client. In the OkHttp path the builder is handed to the creator unbuilt, so the client is
 * built only when the first download connection is created. Each download is held to a single
 * connection.
 */
package com.lorrenia.framework.download;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.framework.network.kit.OkHttpClientConfigurator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 文件下载初始化器
 *
 */

public class DownloadInitializer {

    /**
     * 初始化
     * @param application Application实例
     */
    public static void init(Application application) {
        FileDownloader.setup(application);
    }

    /**
     * 使用OkHttp为底层实现初始化
     * @param application Application实例
     */
    public static void initWithOkHttp(Application application) {
        // Reads and writes may each stall up to 300 s before failing, while connecting gives up
        // after 30 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);
        // Runs before the builder goes to the creator, so whatever it applies is part of the
        // client built on the first connection.
        OkHttpClientConfigurator.configure(builder);
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new OkHttpConnection.OkHttpConnectionCreator(builder))
                .connectionCountAdapter(new DownloadStartListener())
                .commit();
        // Callbacks posted to the UI thread are batched at 50 ms intervals.
        FileDownloader.setGlobalPost2UIInterval(50);
    }


}
