/*
 * Uploads one local file to the server in numbered pieces and can resume from a persisted
 * MultipartUploadRecord. start() first creates a handler thread. If the record has expired, it
 * resets the record and asks the API for fresh part URLs; otherwise it reuses the stored ones.
 * uploadParts then enqueues one asynchronous PUT for each part not yet in state 3. The OkHttp
 * callbacks only post messages to UploadHandler, which updates the record under the uploader's
 * monitor, persists it and runs checkUploadProgress. When every part reaches state 3, the server
 * is asked to complete the upload, and on success the local file and stored row are removed; when
 * every part is in state 3 or 4 with some in 4, the failures are reported.
 */
package com.lorrenia.quasato.publish.upload2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorrenia.framework.network.state.NetworkState;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.network.interceptor.ApiLogInterceptor;
import com.lorrenia.framework.network.interceptor.RetryInterceptor;
import com.lorrenia.framework.network.kit.ProgressRequestBody;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.ApiCallback;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.bean.MultiPartInfoBean;
import com.lorrenia.quasato.bean.UploadInfoBean;
import com.lorrenia.quasato.bean.UploadRequestBean;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.publish.upload.RequestSnapshot;
import com.lorrenia.quasato.util.ExperimentConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class MultipartFileUploader {

    public static final String TAG = MultipartFileUploader.class.getSimpleName();
    final long recordId;
    final String filePath;
    final MyRecordings myRecordings;

    /**
     * Set by UploaderMembersInjector during the constructor's injection call.
     */
    QuasaToApiClient apiClient;

    /**
     * Taken from the Builder; when it is still null, initHttpClient builds a dedicated client.
     */
    OkHttpClient httpClient;
    private FragmentCallback listener;
    /**
     * Created only in start(); every record update coming from a network callback goes through it.
     */
    private Handler handler;
    /**
     * Last percentage given to the listener, so onProgress fires only when the rounded value
     * changes.
     */
    private int lastProgress;
    final MultipartUploadRecord uploadRecord;

    public MultipartFileUploader(Builder builder) {
        recordId = builder.recordId;
        filePath = builder.filePath;
        myRecordings = builder.myRecordings;
        listener = builder.listener;
        uploadRecord = builder.uploadRecord;
        httpClient = builder.httpClient;
        // Injection must come before startUpload, because requestUploadUrls uses apiClient.
        QuasaToApplication.getAppComponent().injectMultipartFileUploader(this);
        initHttpClient();
    }

    private void startHandlerThread() {
        HandlerThread thread = new HandlerThread("MuiltipartFileUploader");
        thread.start();
        handler = new UploadHandler(thread.getLooper());
    }

    private void initHttpClient() {
        if (httpClient == null) {
            List<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_1_1);
            // Uses HTTP/1.1 only, with 300-second read and write timeouts so a large part can
            // finish.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().protocols(protocols)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS);
            if (ExperimentConfig.isApiLogEnabled()) {
                builder.addInterceptor(new ApiLogInterceptor());
            }
            // Each part request passes through a RetryInterceptor built with 4 and true, with a
            // backoff multiplier of 5000.
            RetryInterceptor retryInterceptor = new RetryInterceptor(4, true);
            retryInterceptor.setBackoffMultiplier(5000);
            builder.addInterceptor(retryInterceptor);
            httpClient = builder.build();
            // The dispatcher's request limit caps how many parts upload at the same time.
            httpClient.dispatcher().setMaxRequests(resolveMaxRequests());
        }
    }

    /**
     * Maps the current network type to a concurrency limit: type 1 gives 1, type 10 gives 5, and
     * any other type gives 3.
     */
    private int resolveMaxRequests() {
        NetworkState state = NetworkState.getInstance();
        switch (state.getNetworkType()) {
            case 1:
                return 1;
            case 10:
                return 5;
            default:
                return 3;
        }
    }

    /**
     * The handler must exist before any part is enqueued, since progress and result callbacks post
     * to it.
     */
    public void start() {
        startHandlerThread();
        startUpload();
    }

    private void startUpload() {
        try {
            // Building the fragmenter can throw IOException; that is reported through
            // onFileSplitFailed and nothing is uploaded.
            FileFragmenter multiPartFile = new FileFragmenter(filePath, 0);
            // A newly created record has startTime 0, so it always counts as expired and fetches
            // URLs. A record started 10 minutes ago reuses its stored part URLs, while one started
            // 31 minutes ago is reset and asks again.
            if (uploadRecord.isExpired()) {
                uploadRecord.reset();
                requestUploadUrls(multiPartFile);
            } else {
                uploadParts(uploadRecord.getPartUrls(), multiPartFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFileSplitFailed(recordId, e.getMessage());
            }
        }
    }

    /**
     * Asks for one URL per fragment. On success it stores the upload id, the voice upload URL and
     * the start time, persists the record, and then uploads. On failure it reports either the
     * throwable's class name or the numeric API code.
     */
    private void requestUploadUrls(FileFragmenter multiPartFile) {
        LogUtils2.d(TAG, "Num Of Part:" + multiPartFile.getFragmentCount());
        UploadRequestBean request = new UploadRequestBean(myRecordings, true, multiPartFile.getFragmentCount());
        apiClient.requestMediaUpload(request, new ApiCallback<UploadInfoBean>() {

            @Override
            public void onSuccess(UploadInfoBean media) {
                LogUtils2.d(TAG, "origin_upload_urls:" + media.recording.urls.toString());
                if (listener != null) {
                    listener.onUploadUrls(recordId, media.recording.upload_id, media.recording.urls);
                }
                uploadRecord.setUploadId(media.recording.upload_id);
                uploadRecord.setVoiceUploadUrl(media.origin_upload_url);
                uploadRecord.setStartTime(System.currentTimeMillis());
                // Persisting before uploading lets a later run inside the 30-minute window resume
                // with the same URLs.
                UploadRecordStore.getInstance().insertOrReplace(uploadRecord);
                uploadParts(media.recording.urls, multiPartFile);
            }

            @Override
            public void onRequestFailure(Call<UploadInfoBean> call, Throwable t) {
                // A fixed marker string serves as the code when there is no throwable. The same
                // string separates the message from the JSON snapshot of the request.
                String error_code = "deadbeaf";
                String error_message = "";
                if (t != null) {
                    error_code = t.getClass().getName();
                    error_message = t.getMessage();
                }
                if (call != null) {
                    Request request = call.request();
                    if (request != null) {
                        error_message = error_message + "deadbeaf" + JsonUtils.toJson(new RequestSnapshot(request));
                    }
                }
                if (listener != null) {
                    listener.onUploadUrlsFailed(recordId, error_code, error_message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onUploadUrlsFailed(recordId, errorCode + "", errorMsg);
                }
            }
        });
    }

    /**
     * Synchronized on the same monitor that UploadHandler locks. Messages from fast callbacks
     * therefore wait until this loop has set and persisted the state of every part. Keys are part
     * numbers starting at 1 in string form, so key "3" maps to fragment index 2.
     */
    private synchronized void uploadParts(Map<String, String> urls, FileFragmenter multiPartFile) {
        final long startTime = ToastHelper.getCurrentTime();
        final String voiceUploadUrl = uploadRecord.getVoiceUploadUrl();
        // Runs with isCheckAllFinish false. If a resumed record already has every part in state 3,
        // this goes straight to notifyServer. An empty parts map returns without doing anything.
        checkUploadProgress(startTime, voiceUploadUrl, false);
        // Adds a state-1 PartInfo for each URL not yet tracked, so every key has an entry before
        // the upload loop reads it.
        for (String key : urls.keySet()) {
            if (uploadRecord.getParts().get(key) == null) {
                uploadRecord.getParts().put(key, new MultipartUploadRecord.PartInfo(Integer.parseInt(key), urls.get(key)));
            }
        }
        for (String key : urls.keySet()) {
            int index = Integer.parseInt(key);
            MultipartUploadRecord.PartInfo partInfo = uploadRecord.getParts().get(key);
            if (partInfo != null) {
                // Only parts in state 3 are skipped; parts in state 1, 2 or 4 are sent again.
                if (partInfo.getUploadState() == 3) {
                    continue;
                }
            } else {
                uploadRecord.getParts().put(key, new MultipartUploadRecord.PartInfo(Integer.parseInt(key), urls.get(key)));
            }

            FileFragmenter.Fragment part = null;
            try {
                // If reading the fragment fails, or the index is out of range, the part is marked
                // state 4 and the all-finished check runs, so one bad part cannot stall the
                // overall result.
                part = multiPartFile.getFragment(index - 1);
            } catch (IOException e) {
                e.printStackTrace();
                markPartFailed(key, startTime, voiceUploadUrl, uploadRecord.getRecordingId() + "_" + key + e.getMessage());
                continue;
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                markPartFailed(key, startTime, voiceUploadUrl, uploadRecord.getRecordingId() + "_" + key + e.getMessage());
                continue;
            }
            // State 2 is persisted before the null check; a null fragment then changes it to 4.
            uploadRecord.getParts().get(key).setUploadState(2);
            UploadRecordStore.getInstance().insertOrReplace(uploadRecord);
            if (part == null || part.file == null) {
                markPartFailed(key, startTime, voiceUploadUrl, uploadRecord.getRecordingId() + "_" + key + "_partFile is null!!!");
                continue;
            }
            // The whole fragment file is sent as an octet-stream PUT, wrapped so that byte
            // progress is reported.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), part.file);
            Request request = new Request.Builder()
                    .url(urls.get(key))
                    .put(new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(int percent, long uploadedByteLength) {
                            LogUtils2.d(TAG, key + "片:" + percent);
                            Message message = Message.obtain();
                            message.what = 1;
                            // Carries the part key, the bytes sent so far for this part, and the
                            // whole file's length, which UploadHandler uses to compute an overall
                            // percentage.
                            message.obj = new Object[]{key, uploadedByteLength, multiPartFile.getFileLength()};
                            handler.sendMessage(message);
                        }
                    }))
                    .header("OpApiName", "upload_record")
                    .header("OpResSize", "" + part.length)
                    .build();
            // The request is enqueued asynchronously; both callbacks run on OkHttp threads and
            // only build messages for the handler.
            FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    LogUtils2.d(TAG, key + " upload failure!!!" + e.getMessage());
                    Message message = Message.obtain();
                    message.what = 3;
                    String error = e.getClass().getName() + ":" + e.getMessage() + "_request:" + JsonUtils.toJson(new RequestSnapshot(call.request()));
                    message.obj = new Object[]{key, startTime, voiceUploadUrl, error};
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    LogUtils2.d(TAG, Thread.currentThread().getId() + "_" + key + "_" + response.headers().get("etag") + " upload success!!!");
                    Message message = Message.obtain();
                    if (response.isSuccessful()) {
                        message.what = 2;
                        String etag = response.headers().get("etag");
                        // Surrounding quote characters are removed from the etag, so a header
                        // value of "abc" in quotes is stored as abc; a missing etag is stored as
                        // an empty string.
                        message.obj = new Object[]{key, startTime, voiceUploadUrl, etag == null ? "" : etag.replace("\"", "")};
                    } else {
                        // Any status outside 2xx becomes a failure message that carries the status
                        // code and a snapshot of the request.
                        LogUtils2.d(TAG, key + " upload failure(resp.code != 200~300)!!!");
                        message.what = 3;
                        String error = response.code() + "_request:" + JsonUtils.toJson(new RequestSnapshot(call.request()));
                        message.obj = new Object[]{key, startTime, voiceUploadUrl, error};
                    }
                    // The response is closed before the message is posted, because the body is not
                    // needed.
                    response.close();
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * isAllUploaded stays true only if every part is in state 3, and isFinish only if every part
     * is in state 3 or 4. Failure texts are joined with "<<==>>". With states {1:3, 2:4} and
     * isCheckAllFinish true, onPartsFailed gets part 2's error. With {1:3, 2:2}, nothing happens
     * yet.
     */
    private void checkUploadProgress(long startTime, String voiceUploadUrl, boolean isCheckAllFinish) {
        if (uploadRecord.getParts().size() == 0) {
            return;
        }
        boolean isAllUploaded = true;
        boolean isFinish = true;
        StringBuilder sb = null;
        for (String key : uploadRecord.getParts().keySet()) {
            int state = uploadRecord.getParts().get(key).getUploadState();
            if (state != 3) {
                isAllUploaded = false;
                if (state != 4) {
                    isFinish = false;
                    continue;
                }
                if (sb == null) {
                    sb = new StringBuilder();
                }
                sb.append(uploadRecord.getParts().get(key).getErrorMsg());
                sb.append("<<==>>");
            }
        }

        if (isAllUploaded) {
            if (listener != null) {
                listener.onAllPartsUploaded(recordId, startTime);
            }
            // Quitting the looper drops any pending progress or result messages before completion
            // starts.
            quitHandler();
            notifyServer(voiceUploadUrl);
        } else if (isCheckAllFinish && isFinish) {
            quitHandler();
            if (listener != null) {
                listener.onPartsFailed(recordId, sb == null ? "null" : sb.toString(), startTime);// 上报失败信息
            }
        }
    }

    private void checkAllFinished(long startTime, String voiceUploadUrl) {
        checkUploadProgress(startTime, voiceUploadUrl, true);
    }

    /**
     * Asks the API to complete the multipart upload from the record. On success it notifies the
     * listener and cleans up. On failure the record stays stored with every part in state 3, so a
     * run inside the 30-minute window reaches this call again through the check in uploadParts.
     */
    private void notifyServer(String voiceUploadUrl) {
        MultiPartInfoBean request = new MultiPartInfoBean(uploadRecord, 1);

        ApiCallback<ResponseBody> callback = new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                LogUtils2.d(TAG, "NotifyServer Success!!!");
                if (listener != null) {
                    listener.onUploadCompleted(recordId, voiceUploadUrl);
                }
                cleanUp();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils2.d(TAG, "NotifyServer ApiFailure:" + errorMessage);
                if (listener != null) {
                    listener.onCompleteFailed(recordId, errorCode + "_" + errorMessage);
                }
            }

            @Override
            public void onRequestFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils2.d(TAG, "NotifyServer NetFailure:" + (t != null ? t.getMessage() : "null"));
                if (listener != null) {
                    String error_code = "deadbeaf";
                    String error_message = "";
                    if (t != null) {
                        error_code = t.getClass().getName();
                        error_message = t.getMessage();
                    }
                    if (call != null) {
                        Request request = call.request();
                        if (request != null) {
                            error_message = error_message + "deadbeaf" + JsonUtils.toJson(new RequestSnapshot(request));
                        }
                    }
                    if (listener != null) {
                        listener.onCompleteFailed(recordId, error_code + "_" + error_message);
                    }
                }
            }
        };
        apiClient.completeMultiPartUpload(request, callback);
    }

    /**
     * Deletes the local file and, through UploadRecordStore.save, removes the stored row.
     */
    private void cleanUp() {
        File finalUploadFile = new File(filePath);
        if (finalUploadFile.exists()) {
            finalUploadFile.delete();
        }
        UploadRecordStore.getInstance().save(uploadRecord);
    }

    public void quitHandler() {
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    /**
     * Marks the part as state 4 with its error and persists it, then runs the check that reports
     * failure once every part is in state 3 or 4.
     */
    private void markPartFailed(String key, long startTime, String voiceUploadUrl, String error) {
        uploadRecord.getParts().get(key).setUploadState(4).setErrorMsg(error);
        UploadRecordStore.getInstance().insertOrReplace(uploadRecord);
        checkAllFinished(startTime, voiceUploadUrl);
    }

    /**
     * Runs on the handler thread and locks the uploader, so record changes never interleave with
     * uploadParts.
     */
    private class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (MultipartFileUploader.this) {
            switch (msg.what) {
                case 1: //Progress
                    String key = (String) ((Object[]) msg.obj)[0];
                    Long lastUploadedLength = (Long) ((Object[]) msg.obj)[1];
                    Long totalFileLength = (Long) ((Object[]) msg.obj)[2];

                    // Overall bytes are the stored total minus this part's previous count plus its
                    // new count. For example, a total of 5000 with part "2" moving from 1000 to
                    // 1500 gives 5500; for a 10000-byte file that is ceil(55.0) = 55 percent.
                    long total = uploadRecord.getUploadedLength() - uploadRecord.getParts().get(key).getUploadedLength() + lastUploadedLength;
                    int newProgress = (int) Math.ceil(100.0 * total / totalFileLength);
                    // Neither the byte counts nor the database are updated unless the rounded
                    // percentage differs from the last one reported.
                    if (newProgress != lastProgress) {
                        uploadRecord.setUploadedLength(total);
                        uploadRecord.getParts().get(key).setUploadedLength(lastUploadedLength);
                        UploadRecordStore.getInstance().insertOrReplace(uploadRecord);
                        if (listener != null) {
                            listener.onProgress(recordId, newProgress);
                        }
                        lastProgress = newProgress;
                    }
                    break;
                case 2: //OnSuccess
                    key = (String) ((Object[]) msg.obj)[0];
                    Long startTime = (Long) ((Object[]) msg.obj)[1];
                    String voiceUploadUrl = (String) ((Object[]) msg.obj)[2];
                    String etag = (String) ((Object[]) msg.obj)[3];
                    if (listener != null) {
                        listener.onPartUploaded(recordId, key);
                    }
                    // Records success and the etag, persists them, then checks whether this was
                    // the last outstanding part.
                    uploadRecord.getParts().get(key).setUploadState(3).setEtag(etag);
                    UploadRecordStore.getInstance().insertOrReplace(uploadRecord);
                    checkAllFinished(startTime, voiceUploadUrl);
                    break;
                case 3: //OnFailure
                    key = (String) ((Object[]) msg.obj)[0];
                    startTime = (Long) ((Object[]) msg.obj)[1];
                    voiceUploadUrl = (String) ((Object[]) msg.obj)[2];
                    String error = (String) ((Object[]) msg.obj)[3];
                    // The all-finished check runs before onPartFailed, so onPartsFailed can be
                    // delivered before the per-part failure callback.
                    markPartFailed(key, startTime, voiceUploadUrl, error);
                    if (listener != null) {
                        listener.onPartFailed(recordId, key, error);
                    }
                    break;
            }
            }
        }
    }

    public static class Builder {
        private long recordId;
        private String filePath;
        private MyRecordings myRecordings;
        private FragmentCallback listener;
        private MultipartUploadRecord uploadRecord;
        private OkHttpClient httpClient;

        public Builder withRecordId(long recordId) {
            this.recordId = recordId;
            return this;
        }

        public Builder withFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder withMyRecordings(MyRecordings myRecordings) {
            this.myRecordings = myRecordings;
            return this;
        }

        public Builder withListener(FragmentCallback onMuiltiPartUploadListener) {
            this.listener = onMuiltiPartUploadListener;
            return this;
        }

        /**
         * Requires a positive recordId, a non-empty path to an existing regular file, and non-null
         * recordings; otherwise it throws IllegalStateException. It loads the stored record for
         * this id, or creates and persists a new one whose zero start time makes it expired.
         */
        public MultipartFileUploader build() {
            if (recordId <= 0 || TextUtils.isEmpty(filePath)
                    || !new File(filePath).isFile() || myRecordings == null) {
                throw new IllegalStateException("MultipartFileUploader params error!!!");
            }
            uploadRecord = UploadRecordStore.getInstance().findByLocalId(recordId);
            if (uploadRecord == null) {
                uploadRecord = new MultipartUploadRecord(recordId, filePath, myRecordings.getRecordingId());
                UploadRecordStore.getInstance().insertOrReplace(uploadRecord);
            }
            return new MultipartFileUploader(this);
        }
    }
}
