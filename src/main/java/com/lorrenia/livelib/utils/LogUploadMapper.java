/*
 * Middle step of the live log upload chain: from the server's upload URL response, it zips the
 * live logs and returns an Observable that uploads the zip file to live_upload_url.
 */
package com.lorrenia.livelib.utils;

import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.general.bean.UploadUrlBean;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;

final class LogUploadMapper<T, R> implements Function {
    public static final LogUploadMapper INSTANCE = new LogUploadMapper();

    @Override
    public Object apply(Object value) {
        // The raw Function passes Object, so any value other than an UploadUrlBean fails here with
        // ClassCastException.
        return uploadLogFile((UploadUrlBean) value);
    }

    public final Observable<BaseResponse2> uploadLogFile(UploadUrlBean it) {
        AppLogger.zipLogs("live");
        LogUtils2.debug(LiveLogManager.getTag(LiveLogManager.INSTANCE), "start upload log file: " + it.live_upload_url);
        FileUploader uploader = FileUploader.INSTANCE;
        String uploadUrl = it.live_upload_url;
        File zipFile = AppLogger.getUploadZipFile("live");
        return FileUploader.uploadFile$default(uploader, uploadUrl, zipFile, null, null, 12, null);
    }
}
