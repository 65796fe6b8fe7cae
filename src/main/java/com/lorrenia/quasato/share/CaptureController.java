package com.lorrenia.quasato.share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves the image of a share to a local file, so that apps that take only files get it. It runs
 * on the caller's thread and throws when the image cannot be had.
 */
public final class CaptureController {

    public static final CaptureListener instance = new UrlImageSaver();

    private CaptureController() {
    }

    public interface CaptureListener {
        /**
         * Writes the image at url (a web address or a local path) into target; a failure throws
         * UncheckedIOException.
         */
        void save(String url, File target, Object tag);
    }

    private static final class UrlImageSaver implements CaptureListener {
        private final OkHttpClient client = new OkHttpClient();

        @Override
        public void save(String url, File target, Object tag) {
            try {
                download(url, target);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private void download(String url, File target) throws IOException {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                copy(new java.io.FileInputStream(url.startsWith("file://") ? url.substring(7) : url), target);
                return;
            }
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                copy(response.body().byteStream(), target);
            } finally {
                response.close();
            }
        }

        private static void copy(InputStream in, File target) throws IOException {
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
