/*
 * Uploads the "ktv" log archive in the background. It first asks the KTV API service for an upload
 * URL and sends the device id, the app version and the archive name. If a URL comes back,
 * AppLogger prepares the file and FileUploader sends it. A static volatile flag stops a new upload
 * from starting while one is in progress. The observer clears that flag in onNext, in onError and
 * in onComplete. The upload is also skipped when AppLogger reports that the "ktv" log cannot be
 * uploaded.
 */
package com.lorrenia.ktvlib.log;

import android.text.TextUtils;

import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class KtvLogUploader {

    private static volatile boolean uploading = false;

    public static void uploadLogs() {
        try {
            if (uploading) {
                return;
            }
            if (!AppLogger.canUpload("ktv")) {
                return;
            }
            // The flag is set only after both guards pass, so an early return leaves it as it was.
            uploading = true;
            HttpClient.KtvApiClient.getApiService().getUploadLogUrl(DeviceUtils.getDeviceId(), DeviceUtils.getAppVersion(), buildZipFileName())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(uploadFileBean -> {
                        Observable<BaseResponse2> upload;
                        // A null bean or an empty URL gives an empty Observable. That completes
                        // without any onNext, so onComplete still clears the flag, and nothing is
                        // prepared or sent.
                        if (uploadFileBean != null && !TextUtils.isEmpty(uploadFileBean.upload_url)) {
                            AppLogger.prepareUpload("ktv");
                            upload = FileUploader.upload(uploadFileBean.upload_url, AppLogger.getUploadFile("ktv"));
                        } else {
                            upload = Observable.empty();
                        }
                        return upload;
                    })
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            LogUtils2.debug("upload ktv log onNext");
                            uploading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils2.debug("upload ktv log onError");
                            uploading = false;
                        }

                        @Override
                        public void onComplete() {
                            LogUtils2.debug("upload ktv log onComplete");
                            uploading = false;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildZipFileName() {
        // For user id 42 this gives "ktv_42.zip".
        return String.format("%s_%s.zip", "ktv", UserManager.INSTANCE.getCurrentUserId());
    }
}
