/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a data source over HTTP and its errors.
 */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

    abstract class BaseFactory implements DataSource.Factory {
        @Override
        public final HttpDataSource createDataSource() {
            return createDataSourceInternal();
        }

        protected abstract HttpDataSource createDataSourceInternal();
    }

    class HttpDataSourceException extends IOException {
        public final DataSpec dataSpec;

        public HttpDataSourceException(String message, IOException cause, DataSpec dataSpec) {
            super(message, cause);
            this.dataSpec = dataSpec;
        }
    }

    /** The server answered with a status other than 2xx. */
    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode, IOException cause, DataSpec dataSpec) {
            super("Response code: " + responseCode, cause, dataSpec);
            this.responseCode = responseCode;
        }
    }
}
