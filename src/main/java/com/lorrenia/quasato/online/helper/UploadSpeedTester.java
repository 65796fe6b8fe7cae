/*
 * Measures upload speed by posting a generated file to a server-given URL and reporting the time
 * and byte counts to a SpeedListener. Setting a listener starts the run: requestSpeedConfig
 * fetches the URL, the file size in MB and the time limit in seconds, and runUploadTest builds the
 * file, schedules a timeout and enqueues an OkHttp POST. Progress, success, failure and timeout
 * all travel as messages 1, 2 and 3 to ResultHandler, whose Object arrays hold numbers in a fixed
 * order. The first success or failure message calls stopUpload, which drops the listener and any
 * pending messages, so one run reaches the listener with at most one result.
 */
package com.lorrenia.quasato.online.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.interceptor.HeaderInterceptor;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.kit.ProgressRequestBody;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.online.bean.MediaResource;
import com.lorrenia.quasato.online.network.OnlineApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传测速工具类,上传测试文件以获取上传网速
 */
public class UploadSpeedTester {
    /**
     * Last byte count from the progress listener. It is reset to 0 for each new run and passed to
     * onFailure as the amount sent before a failure or timeout.
     */
    private long uploadedBytes;
    private Context context;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates this object, and every listener call runs there.
     */
    private Handler handler;
    private SpeedListener listener;
    /**
     * Unit for createTestFile's size argument; KB, MB and GB multiply it by 1024 once, twice and
     * three times.
     */
    public enum SizeUnit {
        KB,
        MB,
        GB;
    }

    public UploadSpeedTester(Context context) {
        this.context = context;
        handler = new ResultHandler();
    }

    /**
     * Setting the listener also starts a new test at once.
     */
    public void setUploadListener(SpeedListener uploadListener) {
        this.listener = uploadListener;
        requestSpeedConfig();
    }

    /**
     * Removes every pending message and the scheduled timeout runnable, and nulls the listener, so
     * messages still coming from a running upload reach no one.
     */
    public void stopUpload() {
        this.listener = null;
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * uploadedBytes is reset first, so a failure reports only bytes from this run.
     */
    public void requestSpeedConfig() {
        uploadedBytes = 0;
        ApiObserver<MediaResource> apiObserver = new ApiObserver<MediaResource>() {
            @Override
            public void onSuccess(MediaResource model) {
                if(model != null) {
                    // Passes the application context rather than the stored one; runUploadTest
                    // uses it only for the cache directory.
                    runUploadTest(App.INSTANCE, model.url, model.size, model.time);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    // A zero array makes ResultHandler call onFailure with a duration of 0 and,
                    // since uploadedBytes was just reset, 0 bytes.
                    msg.obj = new Object[] {0L, 0L, 0L};
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = new Object[] {0L, 0L, 0L};
                handler.sendMessage(msg);
            }

            @Override
            public void onNetworkError() {
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = new Object[] {0L, 0L, 0L};
                handler.sendMessage(msg);
            }
        };
        OnlineApi.INSTANCE.getApi().ktvGetUploadSpeedConfig()
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(apiObserver);
    }

    /**
     * Writes the test file synchronously on the calling thread; only the upload itself is handed
     * to OkHttp's threads.
     */
    private void runUploadTest(Context context, String url, int size, int time) {
        //取出开始时间
        long startTime = SystemClock.elapsedRealtime();
        try {
            // Converts the size in MB to bytes, e.g. 5 gives 5,242,880.
            long totalSize = size * 1024 * 1024;
            // Timeout: after time seconds a failure message reports the elapsed time, so a slow
            // upload ends as onFailure with the bytes sent so far; e.g. a time of 10 gives about
            // 10000 ms. A success or failure arriving first calls stopUpload, which removes this
            // runnable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = new Object[] {startTime, SystemClock.elapsedRealtime(), totalSize};
                    handler.sendMessage(msg);
                }
            }, time * 1000);
            //创建大小为size MB的文件
            final File file = createTestFile(context.getCacheDir() + File.separator + "speed_test_file.bin",size, SizeUnit.MB);
            // If the file could not be written, nothing is uploaded and only the timeout reports
            // the run.
            if (file != null) {
                // A new client is built for each run, limited to HTTP/1.1, with 60-second connect,
                // write and read timeouts.
                OkHttpClient client = buildHttpClient(60, TimeUnit.SECONDS);

                MediaType octetStream = MediaType.parse("application/octet-stream");
                RequestBody fileBody = RequestBody.create(octetStream, file);
                // Each progress report becomes message 1, which stores byteLength in uploadedBytes
                // and passes the percent to the listener.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(int percent, long byteLength) {
                        LogUtils2.d("upload","percent:"+percent+", byteLength:"+byteLength);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = new Object[] {percent, byteLength, totalSize};
                        handler.sendMessage(msg);
                    }
                });
                Request request = new Request.Builder().url(url).post(progressRequestBody).build();
                FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        long endtime = SystemClock.elapsedRealtime();
                        LogUtils2.e("upload", "upload photo to cloud fail " + url);
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = new Object[] {startTime, endtime, totalSize};
                        handler.sendMessage(msg);
                        // deleteOnExit only marks the file for deletion when the VM ends; until
                        // then it stays in the cache, and the next run's FileOutputStream
                        // truncates and rewrites it.
                        file.deleteOnExit();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        long endtime = SystemClock.elapsedRealtime();
                        LogUtils2.d("upload","upload photo to cloud success "+url+", response = "+response);
                        Message msg = Message.obtain();
                        // Only a 2xx status counts as success; any other status is reported as a
                        // failure carrying uploadedBytes rather than totalSize.
                        if(response.isSuccessful()) {
                            msg.what = 2;
                            msg.obj = new Object[] {startTime, endtime, totalSize};
                        }else{
                            LogUtils2.d("upload"," upload failure(resp.code != 200~300)!!!");
                            msg.what = 3;
                            msg.obj = new Object[] {startTime, endtime, totalSize};
                        }
                        handler.sendMessage(msg);
                        response.close();
                        file.deleteOnExit();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OkHttpClient buildHttpClient(long time, TimeUnit timeUnit) {
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        OkHttpClient.Builder client = new OkHttpClient.Builder().protocols(protocols).connectTimeout(time, timeUnit).writeTimeout(time, timeUnit).readTimeout(time, timeUnit);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        client.addInterceptor(headerInterceptor);
        return client.build();
    }


    /**
     * 指定路径创建自定义大小的文件
     */
    public static File createTestFile(String fileName, long fileSize, SizeUnit sizeUnit) {
        final long KBSIZE = 1024;
        final long MBSIZE = 1024 * 1024;
        final long MBSIZE10 = 1024 * 1024 * 10;
        //换算具体字节大小
        switch (sizeUnit) {
            case KB:
                fileSize = fileSize * 1024;
                break;
            case MB:
                fileSize = fileSize * 1024 * 1024;
                break;
            case GB:
                fileSize = fileSize * 1024 * 1024 * 1024;
                break;
        }

        FileChannel fileChannel = null;
        FileOutputStream fileOutputStream = null;
        try {
            //本地测试文件
            File outputFile = new File(fileName);
            outputFile.deleteOnExit();
            //创建文件
            outputFile.createNewFile();
            //每次写入的buffer大小，最大为10MB
            long bufferSize = fileSize;
            // The buffer is sized by thresholds: up to 1 KB, the whole file is one write; above
            // that 1 KB, above 1 MB 1 MB, above 10 MB 10 MB. For 5 MB (5,242,880 bytes) the buffer
            // is 1 MB, giving 5 writes and no remainder; for 1500 bytes it is 1024, giving one
            // write plus 476.
            if (fileSize > KBSIZE)
                bufferSize = KBSIZE;
            if (fileSize > MBSIZE)
                bufferSize = MBSIZE;
            if (fileSize > MBSIZE10)
                bufferSize =MBSIZE10;
            //计算要写入的次数
            long count = fileSize / bufferSize;
            //最后剩余的字节
            long residueSize = fileSize % bufferSize;
            //创建输出流
            fileOutputStream = new FileOutputStream(outputFile);
            //从流中获取Channal文件通道
            fileChannel = fileOutputStream.getChannel();
            //批量写入
            for (int i = 0; i < count; i++) {
                // A fresh buffer is needed each pass because write advances the buffer's position,
                // so a reused one would have nothing left to write. allocate fills it with zeros,
                // so the file consists of zero bytes.
                ByteBuffer byteBuffer = ByteBuffer.allocate((int) bufferSize);
                fileChannel.write(byteBuffer);
            }
            //写入剩余文件
            if (residueSize != 0) {
                ByteBuffer byteBuffer = ByteBuffer.allocate((int) residueSize);
                fileChannel.write(byteBuffer);
            }
            fileOutputStream.close();
            // The file is returned only after every write; an IOException leads to null instead.
            return outputFile;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @SuppressLint("HandlerLeak")
    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //upload
                    int percent = (int) ((Object[]) msg.obj)[0];
                    uploadedBytes = (long)((Object[]) msg.obj)[1];
                    long totalBytes = (long)((Object[]) msg.obj)[2];
                    if (listener != null)
                        listener.onProgress(percent);
                    break;
                case 2: //upload success
                    long upstartTime = (long)((Object[]) msg.obj)[0];
                    long upendTime = (long)((Object[]) msg.obj)[1];
                    long sendBytes = (long)((Object[]) msg.obj)[2];
                    if (listener != null)
                        listener.onSuccess(upendTime-upstartTime, sendBytes);
                    stopUpload();
                    break;
                case 3: //upload failure
                    long startTime = (long) ((Object[]) msg.obj)[0];
                    long endTime = (long) ((Object[]) msg.obj)[1];
                    long totalLength = (long) ((Object[]) msg.obj)[2];
                    if (listener != null)
                        listener.onFailure(endTime - startTime, uploadedBytes);
                    stopUpload();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public interface SpeedListener {
        /**
         * onSuccess
         * @param duration  ms seconds，毫秒
         * @param bytes     totalSize , if failure, uploadedBytes will be value
         */
        void onSuccess(float duration, float bytes);

        void onProgress(int percent);

        /**
         * Also called with 0 and 0 when the config request fails or returns no model.
         */
        void onFailure(float duration, float bytes);
    }
}
