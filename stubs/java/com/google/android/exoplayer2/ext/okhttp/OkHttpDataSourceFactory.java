/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): HTTP data sources that read through OkHttp, from the spec's position with a Range header.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final Call.Factory callFactory;
    private final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    protected HttpDataSource createDataSourceInternal() {
        return new Source();
    }

    private final class Source implements HttpDataSource {
        private Uri uri;
        private Response response;
        private InputStream stream;
        private long remaining;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            String range = "bytes=" + dataSpec.position + "-"
                    + (dataSpec.length >= 0 ? String.valueOf(dataSpec.position + dataSpec.length - 1) : "");
            Request.Builder request = new Request.Builder().url(dataSpec.uri.toString()).header("Range", range);
            if (userAgent != null) {
                request.header("User-Agent", userAgent);
            }
            try {
                response = callFactory.newCall(request.build()).execute();
            } catch (IOException e) {
                throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri, e, dataSpec);
            }
            int code = response.code();
            if (code < 200 || code > 299) {
                response.close();
                response = null;
                throw new InvalidResponseCodeException(code,
                        code == 416 ? new DataSourceException(DataSourceException.POSITION_OUT_OF_RANGE) : null, dataSpec);
            }
            stream = response.body().byteStream();
            long bodyLength = response.body().contentLength();
            remaining = dataSpec.length >= 0 ? dataSpec.length : bodyLength;
            return remaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (remaining == 0) {
                return -1;
            }
            int max = remaining > 0 ? (int) Math.min(readLength, remaining) : readLength;
            int read = stream.read(buffer, offset, max);
            if (read > 0 && remaining > 0) {
                remaining -= read;
            }
            return read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() {
            if (response != null) {
                response.close();
            }
            response = null;
            stream = null;
        }
    }
}
