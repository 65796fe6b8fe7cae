/*
 * Wraps an OkHttp RequestBody so that writing it reports upload progress. Length and media type
 * come unchanged from the wrapped body. writeTo routes the bytes through ProgressSink, which
 * forwards each chunk and then computes the whole-number percentage of contentLength written so
 * far. The listener is called only when that percentage changes, so it hears at most one call per
 * distinct value.
 */
package com.lorrenia.framework.network.kit;

import android.util.Log;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {
    private static final String TAG = ProgressRequestBody.class.getSimpleName();

    private final RequestBody body;
    private final ProgressListener progress;
    private BufferedSink bufferedSink;
    /**
     * Starts at -1 so the first chunk always reports, even at 0%. It lives on the body, not the
     * sink, and is not reset between writeTo calls.
     */
    private int lastPercentage = -1;

    public ProgressRequestBody(RequestBody body, ProgressListener progress) {
        this.body = body;
        this.progress = progress;
    }


    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapping sink is built on every writeTo call, so each write goes to the given sink.
        bufferedSink = Okio.buffer(new ProgressSink(sink));

        try {
            body.writeTo(bufferedSink);
            // Without the flush, bytes still buffered in bufferedSink would never reach the sink
            // or the progress count.
            bufferedSink.flush();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // Rewrapped because writeTo can only declare IOException.
            throw new IOException(e);
        }
    }

    public interface ProgressListener {
        void onProgress(int percentage, long writeBytes);
    }

    private final class ProgressSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long totalLength = 0;

        ProgressSink(Sink delegate) throws IOException {
            super(delegate);
            // Read once per writeTo. An unknown length of -1 makes every computed percentage
            // negative.
            totalLength = contentLength();
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            try {
                super.write(source, byteCount);
            } catch (IllegalStateException e) {
                Log.e(TAG, "write error", e);
                e.printStackTrace();
                throw e;
            }
            // bytesWritten advances only after the delegate write above succeeded.
            bytesWritten += byteCount;
            // The cast truncates, so 1023 of 2048 bytes gives 49.95, reported as 49.
            int percentage = (int) (bytesWritten / ((float) totalLength) * 100);
            if (lastPercentage != percentage) {
                lastPercentage = percentage;
                if (progress != null) {
                    progress.onProgress(percentage, bytesWritten);
                }
            }
        }
    }

}
