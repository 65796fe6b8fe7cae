package com.lorrenia.quasato.uploader.network;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorrenia.quasato.uploader.exception.UploadException;
import com.lorrenia.quasato.uploader.util.HashUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.x;

public final class TusClient {
    private final String baseUrl = "https://upload.example";
    /**
     * filesUrl ends with a slash so an upload id or "echo" can be appended directly.
     */
    private final String filesUrl = (this.baseUrl + "/files/");
    private final String echoUrl = (this.filesUrl + "echo");
    private final x client;
    private final String tag = TusClient.class.getSimpleName();

    public TusClient(Context context) {
        // The retry interceptor allows 4 retries with waits of retryCount × 5000 ms: 5, 10, 15 and
        // 20 seconds, which adds up to 50 seconds of waiting per request.
        x httpClient = new x.a_2().a(60L, TimeUnit.SECONDS).b(60L, TimeUnit.SECONDS).c(600L, TimeUnit.SECONDS).a(new RetryInterceptor(4, 5000L)).a();
        this.client = httpClient;
    }

    public final x getClient() {
        return this.client;
    }

    public final String getFilesUrl() {
        return this.filesUrl;
    }

    public final String createUpload(String fileSig, String saveTo, long fileLength, long chunkLength, String md5) throws Throwable {
        // The Authorization value is derived from saveTo, so it differs for every target path.
        String auth = HashUtils.hash("AUTH_SALT_PLACEHOLDER" + saveTo);
        aa request = new aa.a_2().b("Save-To", saveTo).b("Upload-Length", String.valueOf(fileLength)).b("Chunk-Length", String.valueOf(chunkLength)).b("Tus-Resumable", "1.0.0").b("Checksum", md5).b("Mode", "1").b("Authorization", auth).b("entity-id", fileSig).a(this.filesUrl).a(ab.create(null, "")).b();
        ac response = FirebasePerfOkHttpClient.execute(this.client.a(request));
        // Only 201 is accepted. Anything else throws UploadException with the body text, or with
        // null when there is no body.
        if (response.c() != 201) {
            ad body = response.h();
            throw new UploadException(null, response.c(), body != null ? body.string() : null);
        }
        return response.a("Upload-Id");
    }

    public final void patchUpload(String fileSig, String uploadID) throws IOException {
        aa request = new aa.a_2().b("Tus-Resumable", "1.0.0").b("entity-id", fileSig).a(this.filesUrl + uploadID).c(ab.create(null, "")).b();
        ac response = FirebasePerfOkHttpClient.execute(this.client.a(request));
        // Only 200 passes. Otherwise the message reads {'code': <response.c()>, 'message':
        // '<body>'}, with null for a missing body, and is thrown with code 70003.
        if (response.c() != 200) {
            StringBuilder message = new StringBuilder("{'code': ");
            message.append(response.c());
            message.append(", 'message': '");
            ad body = response.h();
            message.append(body != null ? body.string() : null);
            message.append("'}");
            throw rethrowUnchecked(new UploadException(uploadID, 70003, message.toString()));
        }
    }

    // Throws any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the original exception is thrown as it is. The RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
