package com.lorrenia.framework.network;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.HttpException;
import com.lorrenia.framework.network.kit.ProgressRequestBody;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a file to the upload url that the server handed out (a PUT of the file's bytes). The
 * observable gives one BaseResponse2 when the server took the file, and fails with an
 * IOException, or an HttpException for a refused upload.
 */
public final class FileUploader {

    public static final FileUploader INSTANCE = new FileUploader();

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private static OkHttpClient client;

    private FileUploader() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }

    public static Observable<BaseResponse2> upload(String uploadUrl, String localPath) {
        return upload(uploadUrl, new File(localPath));
    }

    public static Observable<BaseResponse2> upload(String uploadUrl, File file) {
        return uploadFile(uploadUrl, file, OCTET_STREAM, null);
    }

    /** Uploads file as contentType (octet-stream when null), telling listener the progress. */
    public static Observable<BaseResponse2> uploadFile(final String uploadUrl, final File file, MediaType contentType,
                                                       ProgressRequestBody.ProgressListener listener) {
        final MediaType type = contentType != null ? contentType : OCTET_STREAM;
        final ProgressRequestBody.ProgressListener progress = listener;
        return Observable.fromCallable(() -> {
            if (file == null || !file.isFile()) {
                throw new IOException("no file to upload: " + file);
            }
            RequestBody body = RequestBody.create(type, file);
            if (progress != null) {
                body = new ProgressRequestBody(body, progress);
            }
            Request request = new Request.Builder().url(uploadUrl).put(body).build();
            try (Response response = client().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpException(response);
                }
                return new BaseResponse2();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** uploadFile with the arguments whose bits are set in mask (4 the type, 8 the listener) left out. */
    public static Observable<BaseResponse2> uploadFile$default(FileUploader uploader, String uploadUrl, File file,
                                                               MediaType contentType, ProgressRequestBody.ProgressListener listener,
                                                               int mask, Object marker) {
        return uploadFile(uploadUrl, file, (mask & 4) != 0 ? null : contentType, (mask & 8) != 0 ? null : listener);
    }

    public static Observable<BaseResponse2> upload$default(FileUploader uploader, String uploadUrl, String localPath,
                                                           MediaType contentType, ProgressRequestBody.ProgressListener listener,
                                                           int mask, Object marker) {
        return uploadFile$default(uploader, uploadUrl, new File(localPath), contentType, listener, mask, marker);
    }
}
