/*
 * Client for the server's upload endpoints under the base URL plus /upload/files/. Its OkHttp
 * client has 60-second connect and read timeouts, a 600-second write timeout, and a
 * RetryInterceptor allowing 4 retries with waits that grow by 5 seconds each. createUpload POSTs
 * the file's details as headers and returns the Upload-Id from a 201 reply. patchUpload sends an
 * empty PATCH to the files URL plus that id and expects 200. Failures become UploadException
 * carrying either the server status or code 70003 together with the response body.
 */
package com.lorrenia.quasato.uploader.network;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorrenia.quasato.uploader.exception.UploadException;
import com.lorrenia.quasato.uploader.util.HashUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.lorrenia.framework.network.HttpClientFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TusClient {
    private final String baseUrl = HttpClientFactory.getBaseUrl() + "/upload";
    private final String filesUrl = (this.baseUrl + "/files/");
    private final String echoUrl = (this.filesUrl + "echo");
    private final OkHttpClient client;
    private final String tag = TusClient.class.getSimpleName();

    public TusClient(Context context) {
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(600L, TimeUnit.SECONDS).addInterceptor(new RetryInterceptor(4, 5000L)).build();
        this.client = httpClient;
    }

    public final OkHttpClient getClient() {
        return this.client;
    }

    public final String getFilesUrl() {
        return this.filesUrl;
    }

    public final String createUpload(String fileSig, String saveTo, long fileLength, long chunkLength, String md5) throws Throwable {
        // The Authorization value is a hash of a fixed prefix joined with the save path, so it
        // differs for each target path.
        String auth = HashUtils.hash("AUTH_SALT_PLACEHOLDER" + saveTo);
        // The POST body is empty; the total length, chunk length, checksum and entity id all
        // travel as headers.
        Request request = new Request.Builder().header("Save-To", saveTo).header("Upload-Length", String.valueOf(fileLength)).header("Chunk-Length", String.valueOf(chunkLength)).header("Tus-Resumable", "1.0.0").header("Checksum", md5).header("Mode", "1").header("Authorization", auth).header("entity-id", fileSig).url(this.filesUrl).post(RequestBody.create(null, "")).build();
        // Run through FirebasePerfOkHttpClient so Firebase Performance times the call; the
        // interceptor's retries happen inside this one execute.
        Response response = FirebasePerfOkHttpClient.execute(this.client.newCall(request));
        // Any status but 201 throws with no upload id, the status code and the body text.
        if (response.code() != 201) {
            ResponseBody body = response.body();
            throw new UploadException(null, response.code(), body != null ? body.string() : null);
        }
        // Null if the server sent no Upload-Id header.
        String uploadId = response.header("Upload-Id");
        response.close();
        return uploadId;
    }

    public final void patchUpload(String fileSig, String uploadID) throws IOException {
        // The target URL is the files URL followed by the id returned from createUpload.
        Request request = new Request.Builder().header("Tus-Resumable", "1.0.0").header("entity-id", fileSig).url(this.filesUrl + uploadID).patch(RequestBody.create(null, "")).build();
        Response response = FirebasePerfOkHttpClient.execute(this.client.newCall(request));
        // Only 200 passes. Otherwise the message reads {'code': <response.code()>, 'message':
        // '<body>'}, with null for a missing body, and is thrown with code 70003.
        if (response.code() != 200) {
            StringBuilder message = new StringBuilder("{'code': ");
            message.append(response.code());
            message.append(", 'message': '");
            ResponseBody body = response.body();
            message.append(body != null ? body.string() : null);
            message.append("'}");
            // rethrowUnchecked lets the UploadException leave even though the method declares only
            // IOException.
            throw rethrowUnchecked(new UploadException(uploadID, 70003, message.toString()));
        }
        response.close();
    }

    // Throws any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
