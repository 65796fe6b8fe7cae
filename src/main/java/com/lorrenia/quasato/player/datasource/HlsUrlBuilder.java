package com.lorrenia.quasato.player.datasource;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.player.cache.OkHttpManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The data sources the player reads recordings through: HTTP on the player's own client, measured by
 * the shared bandwidth meter when asked. A recording may come with its HLS master playlist already in
 * its data; then the playlist is read from there and only the streams it names go over the network.
 */
public final class HlsUrlBuilder {

    private HlsUrlBuilder() {
    }

    public static DataSource.Factory build(boolean useBandwidthMeter, final String masterHls) {
        final DataSource.Factory http = new OkHttpDataSourceFactory(
                OkHttpManager.getInstance().getClient(QuasaToApplication.getAppContext(), "", OkHttpManager.OkHttpClientType.player),
                "quasato-player", useBandwidthMeter ? meterListener() : null);
        if (TextUtils.isEmpty(masterHls)) {
            return http;
        }
        final AtomicBoolean served = new AtomicBoolean();
        return () -> new MasterPlaylistDataSource(http.createDataSource(), masterHls, served);
    }

    /**
     * The shared meter, when it listens to transfers.
     */
    private static TransferListener meterListener() {
        Object meter = TrackSelectionConfig.bandwidthMeter;
        return meter instanceof TransferListener ? (TransferListener) meter : null;
    }

    /**
     * Answers the first playlist (.m3u8) asked of any source sharing its flag with the master playlist it was given, and
     * everything else from the network.
     */
    static final class MasterPlaylistDataSource implements DataSource {
        private final DataSource upstream;
        private final byte[] master;
        private final AtomicBoolean served;
        private boolean masterServed;
        private boolean servingMaster;
        private int readPosition;
        private Uri uri;

        MasterPlaylistDataSource(DataSource upstream, String masterHls, AtomicBoolean served) {
            this.upstream = upstream;
            this.master = masterHls.getBytes(Charset.forName("UTF-8"));
            this.served = served;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            String path = uri == null ? null : uri.getPath();
            if (!masterServed && path != null && path.endsWith(".m3u8") && served.compareAndSet(false, true)) {
                masterServed = true;
                servingMaster = true;
                readPosition = (int) Math.min(master.length, Math.max(0, dataSpec.position));
                return master.length - readPosition;
            }
            servingMaster = false;
            return upstream.open(dataSpec);
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (!servingMaster) {
                return upstream.read(buffer, offset, readLength);
            }
            if (readPosition >= master.length) {
                return -1;
            }
            int count = Math.min(readLength, master.length - readPosition);
            System.arraycopy(master, readPosition, buffer, offset, count);
            readPosition += count;
            return count;
        }

        @Override
        public Uri getUri() {
            return servingMaster ? uri : upstream.getUri();
        }

        @Override
        public void close() throws IOException {
            if (servingMaster) {
                servingMaster = false;
            } else {
                upstream.close();
            }
        }
    }
}
