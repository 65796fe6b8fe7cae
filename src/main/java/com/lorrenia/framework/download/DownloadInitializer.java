package com.lorrenia.framework.download;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.t;
import com.lorrenia.framework.network.kit.OkHttpClientConfigurator;

import java.util.concurrent.TimeUnit;

import okhttp3.x;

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
        t.a((Context) application);
    }

    /**
     * 使用OkHttp为底层实现初始化
     * @param application Application实例
     */
    public static void initWithOkHttp(Application application) {
        // Two 300-second values and one 30-second value are set first, so
        // OkHttpClientConfigurator.configure sees them and runs last.
        x.a_2 builder = new x.a_2()
                .b(300, TimeUnit.SECONDS)
                .c(300, TimeUnit.SECONDS)
                .a(30, TimeUnit.SECONDS);
        OkHttpClientConfigurator.configure(builder);
        // The builder is stored unbuilt; the client is built from it on the first connection.
        t.a(application)
                .a(new OkHttpConnection.OkHttpConnectionCreator(builder))
                .a(new DownloadStartListener())
                .a();
        t.a(50);
    }


}
