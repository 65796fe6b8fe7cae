package com.lorrenia.framework.network.kit;

import android.util.Log;

import b.g;
import b.l;
import b.r;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.v;

public class ProgressRequestBody extends ab {
    private static final String TAG = ProgressRequestBody.class.getSimpleName();

    private final ab body;
    private final ProgressListener progress;
    private b.d bufferedSink;
    private int lastPercentage = -1;

    public ProgressRequestBody(ab body, ProgressListener progress) {
        this.body = body;
        this.progress = progress;
    }


    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public v contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(b.d sink) throws IOException {
        // The wrapping sink is built on the first writeTo call only, and later calls reuse it.
        if (bufferedSink == null) {
            bufferedSink = l.a(new ProgressSink(sink));
        }

        try {
            body.writeTo(bufferedSink);
            bufferedSink.flush();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public interface ProgressListener {
        void onProgress(int percentage, long writeBytes);
    }

    private final class ProgressSink extends g {
        private long bytesWritten = 0;
        private long totalLength = 0;

        ProgressSink(r delegate) throws IOException {
            super(delegate);
            // The total is read once, when the sink is built, and is not refreshed between writes.
            totalLength = contentLength();
        }

        @Override
        public void a(b.c source, long byteCount) throws IOException {
            try {
                super.a(source, byteCount);
            } catch (IllegalStateException e) {
                Log.e(TAG, "write error", e);
                e.printStackTrace();
            }
            // bytesWritten advances even when the delegate write above threw
            // IllegalStateException.
            bytesWritten += byteCount;
            // For example, 512 of 2048 bytes gives 25. A total of 0 divides to infinity and casts
            // to Integer.MAX_VALUE. A negative total gives a negative percentage.
            int percentage = (int) (bytesWritten / ((float) totalLength) * 100);
            // The listener fires only when the whole percentage changes. Starting lastPercentage
            // at -1 makes the first write report.
            if (lastPercentage != percentage) {
                lastPercentage = percentage;
                if (progress != null) {
                    progress.onProgress(percentage, bytesWritten);
                }
            }
        }
    }

}
