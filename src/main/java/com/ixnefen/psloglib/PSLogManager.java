/*
 * Zips a log folder and posts the archive to a log server, or deletes the folder's files, each on
 * its own background thread, and reports an int code through LogManagerCallback on that thread.
 * uploadLogs checks its arguments and a fixed cooperation id, zips logFolder into a timestamped
 * archive in the parent folder, posts it as multipart form data to a URL built by the native
 * getUrl, and then deletes the archive. The codes are 0 for success, 1 for an empty argument, 2
 * for a wrong id, 3 for a bad folder, 4 for an empty folder, 5 for a zip failure and 6 for an
 * upload failure.
 */
package com.ixnefen.psloglib;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PSLogManager {
    static {
        // Runs when the class is first used, so getUrl is available to every instance.
        System.loadLibrary("urlnativelib");
    }

    @Keep
    public interface LogManagerCallback{
        void onUploadResult(int errId);
        void onCleanResult(int errId);
    }

    /**
     * zipLogs appends file names to this string directly, so it should end with a path separator;
     * its parent folder holds the temporary archive.
     */
    private final String logFolder;
    private final String serverTopDomain;
    private final LogManagerCallback callback;

    public PSLogManager(String logFolder, String serverTopDomain, LogManagerCallback callback) {
        this.logFolder = logFolder;
        this.serverTopDomain = serverTopDomain;
        this.callback = callback;
    }

    public PSLogManager(String logFolder, LogManagerCallback callback) {
        this(logFolder, "logserver.example", callback);
    }

    private native String getUrl(int ndSelect, String domain, int port);

    /**
     * Returns immediately, and the result arrives once through onUploadResult; two calls in the
     * same second with equal arguments build the same archive name.
     */
    public void uploadLogs(String cooperationId, String deviceModel, String zipName, int ndSelect, int port) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(cooperationId)|| TextUtils.isEmpty(deviceModel)||TextUtils.isEmpty(zipName)) {
                    notifyUploadResult(1);
                    return;
                }
                if(!cooperationId.equals("080P31001")) {
                    notifyUploadResult(2);
                    return;
                }

                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH);
                // Model "SM A1" and zipName "x/y" give <timestamp>_Android_SM_A1_x_y.zip after the
                // replacements below, so the name stays a single path segment.
                String zipFilename = format.format(date) + "_Android_" + deviceModel + "_" + zipName + ".zip";
                zipFilename = zipFilename.replace(" ", "_");
                zipFilename = zipFilename.replace("/", "_");
                // The archive sits beside logFolder, not inside it, so it is neither zipped into
                // itself nor deleted by cleanLogs.
                final File zipFile = new File(new File(logFolder).getParentFile(), zipFilename);
                int retZipLog = zipLogs(zipFile);
                if(retZipLog != 0) {
                    notifyUploadResult(retZipLog);
                    // Removes any partly written archive.
                    zipFile.delete();
                    return;
                }
                if(!zipFile.exists() || !zipFile.isFile()) {
                    notifyUploadResult(5);
                    return;
                }
                OkHttpClient client = new OkHttpClient.Builder().build();

                RequestBody zipRequestBody = RequestBody.create(MediaType.parse("Content-Type: multipart/form-data"), zipFile);
                RequestBody multiRequestBody = new MultipartBody.Builder()
                        .addFormDataPart("file", zipFile.getAbsolutePath(), zipRequestBody)
                        .setType(MultipartBody.FORM).build();
                // The URL comes from native code, built from the selector, the domain and the
                // port; the request runs synchronously on this worker thread.
                String url = getUrl(ndSelect, serverTopDomain, port);
                Request request = new Request.Builder().url(url).post(multiRequestBody).build();
                try {
                    Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    String resBody = "";
                    if (response.body() != null) {
                        resBody = response.body().string();
                    }
                    Log.d("LOG_UPLOAD", "uploadLogs response: " + resBody);
                    if(logListener != null)
                        logListener.onLog("uploadLogs response: " + resBody);
                    // Success depends on the body text, not the HTTP status: a body without this
                    // path gives 6 even on a 2xx response.
                    if(!resBody.contains("/storage/upload_file/")) {
                        zipFile.delete();
                        notifyUploadResult(6);
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if(logListener != null)
                        logListener.onLog("uploadLogs exception: " + e.getMessage());
                    zipFile.delete();
                    notifyUploadResult(6);
                    return;
                }
                zipFile.delete();
                notifyUploadResult(0);
            }
        }).start();
    }

    /**
     * Needs the fixed id, or else reports 2; it deletes only regular files directly inside
     * logFolder, leaves subfolders alone, and reports 0 even if some deletions fail.
     */
    public void cleanLogs(String cooperationId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(cooperationId) || !cooperationId.equals("080P31001")) {
                    notifyCleanResult(2);
                    return;
                }
                if(TextUtils.isEmpty(logFolder)) {
                    notifyCleanResult(3);
                    return;
                }
                File folderFile = new File(logFolder);
                if(!folderFile.isDirectory()) {
                    notifyCleanResult(3);
                    return;
                }
                for(File file : folderFile.listFiles()) {
                    if(file.isFile()&&file.exists())
                        file.delete();
                }
                notifyCleanResult(0);
            }
        }).start();
    }

    /**
     * Returns 0, 3, 4 or 5 as uploadLogs reports them; it writes one entry for each regular file,
     * named by the bare file name, and skips subfolders, so the archive is flat.
     */
    private int zipLogs(File file) {
        if(TextUtils.isEmpty(logFolder))
            return 3;

        File folder = new File(logFolder);
        if(!folder.isDirectory()) {
            return 3;
        }
        File logFiles[] = folder.listFiles();
        if(logFiles == null || logFiles.length <= 0) {
            return 4;
        }
        ZipOutputStream zip = null;
        BufferedInputStream origin = null;
        try {
            zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            // Files are copied in 256-byte chunks: a 600-byte log takes reads of 256, 256 and 88
            // before -1 ends the loop.
            int BUFFER_SIZE = 256;
            byte buffer[] = new byte[BUFFER_SIZE];
            for (File temp : logFiles) {
                if(temp.isDirectory())
                    continue;
                String filename = logFolder + temp.getName();
                FileInputStream input = new FileInputStream(filename);
                origin = new BufferedInputStream(input, BUFFER_SIZE);
                ZipEntry entry = new ZipEntry(filename.substring(filename.lastIndexOf("/") + 1));
                zip.putNextEntry(entry);
                int count;
                while ((count = origin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zip.write(buffer, 0, count);
                }
                origin.close();
            }
            // Closing writes the zip's central directory, and the archive is not a valid zip until
            // this runs.
            zip.close();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(origin);
            closeQuietly(zip);
            return 5;
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * With a null callback, results are dropped.
     */
    private void notifyUploadResult(int out){
        if(callback != null)
            callback.onUploadResult(out);
    }

    private void notifyCleanResult(int out){
        if(callback != null)
            callback.onCleanResult(out);
    }

    /**
     * When non-null, receives the upload response text or the exception message.
     */
    private LogListener logListener;
    public interface LogListener {
        public void onLog(String out);
    }
}
