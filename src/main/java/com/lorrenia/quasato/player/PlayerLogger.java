/*
 * Turns player callbacks into analytics events and optional debug logs. onOpen creates a LogEntity
 * whose elapsedRealtime stamp serves as the origin for every timing it holds. Later callbacks
 * update the prepare and buffer progress, the count of state-11 changes, and the total time spent
 * in state 21. Each event is sent through EventLogger.logPlay with the top page name and source
 * from StateManager, and its parameters are built from the current entry. A new onOpen first
 * reports "player_finished" for the previous entry, so an entry is closed only when the next
 * source opens.
 */
package com.lorrenia.quasato.player;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.NetworkUtils3;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * 服务于DelegatingPlayer的Logger，每次Player的behavior都记一条log，通过监听的回调进行log。
 */
public final class PlayerLogger implements Player2.ErrorListener,
        Player2.SourceListener,
        Player2.CompleteListener,
        Player2.SeekListener,
        Player2.StateListener,
        Player2.SizeListener {
    /**
     * Per-source record; all times are elapsedRealtime milliseconds measured from openedAt, so
     * they are unaffected by wall-clock changes.
     */
    private static final class LogEntity {
        public static final Companion Companion = new Companion();
        private static final SimpleDateFormat stampFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA);

        /**
         * 加载的Uri
         */
        private final Uri uri;
        /**
         * 初始化的参数
         */
        private final Map<String, Object> params;
        /**
         * 开始加载Uri的时刻（elapsedRealtime）
         */
        private final long openedAt;
        /**
         * Milliseconds from open to the first setPrepared call.
         */
        private long preparedMs;
        /**
         * Milliseconds from open to the last buffer update accepted before the percentage reached
         * 100.
         */
        private long bufferedMs;
        /**
         * Media length taken from the player at prepare time.
         */
        private long durationMs;
        /**
         * Sum of all intervals between markStallStart and endStall.
         */
        private long totalityMs;
        /**
         * Start of the current interval, or null when none is open; the null check in endStall
         * relies on this being a boxed Long.
         */
        private Long stallStart; //startedAt
        /**
         * Number of state-11 changes seen while this entry was current.
         */
        private int bufferingCount;
        private boolean prepared;
        /**
         * Last accepted buffer percentage; updates stop once it reaches 100.
         */
        private int bufferedPct;

        public Uri getUri() {
            return uri;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public long getOpenedAt() {
            return openedAt;
        }

        public long getPreparedMs() {
            return preparedMs;
        }

        public long getBufferedMs() {
            return bufferedMs;
        }

        public void setDurationMs(long durationMs) {
            this.durationMs = durationMs;
        }

        public long getDurationMs() {
            return durationMs;
        }

        public long getTotalityMs() {
            return totalityMs;
        }

        public void setBufferingCount(int bufferingCount) {
            this.bufferingCount = bufferingCount;
        }

        public int getBufferingCount() {
            return bufferingCount;
        }

        public boolean isPrepared() {
            return prepared;
        }

        /**
         * Only the first call records preparedMs; for example, opening at 10 000 and preparing at
         * 10 750 gives 750, and later calls change nothing.
         */
        public void setPrepared(boolean prepared) {
            if (!this.prepared) {
                this.preparedMs = SystemClock.elapsedRealtime() - openedAt;
                this.prepared = prepared;
            }
        }

        public int getBufferedPct() {
            return bufferedPct;
        }

        /**
         * The guard tests the old value, so the update that brings the percentage to 100 is still
         * stored with its time and every later one is dropped; for example 40, 100, 100 keeps
         * bufferedMs from the second call.
         */
        public void setBufferedPct(int bufferedPct) {
            //缓冲到100后不再更新
            if (this.bufferedPct < 100) {
                this.bufferedMs = SystemClock.elapsedRealtime() - openedAt;
                this.bufferedPct = bufferedPct;
            }
        }

        /**
         * A second call before endStall overwrites the start, so only the latest start is counted.
         */
        public void markStallStart() {
            stallStart = SystemClock.elapsedRealtime();
        }

        /**
         * Adds the open interval to totalityMs and reports true when it lasted at least one
         * second; for example a start at 5 000 and an end at 7 500 adds 2 500 and returns true,
         * while no open interval returns false.
         */
        public boolean endStall() {
            boolean affected = false;
            if (null != stallStart) {
                final long stallMs = SystemClock.elapsedRealtime() - stallStart;
                this.totalityMs += stallMs;
                stallStart = null;
                affected = stallMs >= 1000L;
            }
            return affected;
        }

        /**
         * The unchecked cast only changes the static type; the caller's map is stored, not copied.
         */
        @SuppressWarnings("unchecked")
        public LogEntity(Uri uri, Map<String, ?> params) {
            this.uri = uri;
            this.params = (Map<String, Object>) params;
            openedAt = SystemClock.elapsedRealtime();
        }

        /**
         * trimIndent removes the shared leading spaces and the blank first and last lines, so the
         * output is a plain multi-line block.
         */
        @Override
        public String toString() {
            return StringsKt.trimIndent("\n" +
                    "            LoggerEntity(\n" +
                    "                uri=" + uri + ",\n" +
                    "                prepared=" + prepared + ",\n" +
                    "                buffered=" + bufferedPct + ",\n" +
                    "                datumElapsed=" + formatStamp(openedAt) + ",\n" +
                    "                preparedMs=" + formatDuration(preparedMs) + "," +
                    "\n" +
                    "                bufferedMs=" + formatDuration(bufferedMs) + "," +
                    "\n" +
                    "                durationMs=" + formatDuration(durationMs) + ",\n" +
                    "                totalityMs=" + formatDuration(totalityMs) + ")\n" +
                    "            ");
        }

        /**
         * Shifts an elapsedRealtime stamp by the current gap between wall clock and elapsed time,
         * which turns it into epoch milliseconds for display.
         */
        private long toWallClock(long elapsedRealTime) {
            return System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealTime;
        }

        /**
         * openedAt is autoboxed here, so the empty-string branch is never taken for the current
         * caller.
         */
        private String formatStamp(Long elapsedRealTime) {
            return elapsedRealTime != null ? stampFormat.format(toWallClock(elapsedRealTime)) : "";
        }

        /**
         * Splits milliseconds into day, hour, minute, second and milli parts and prints only the
         * leading non-zero parts; for example 500 gives "0.500", 61 005 gives "1:01.005", and 3
         * 723 004 gives "1:02:03.004".
         */
        private String formatDuration(long deplete) {
            long left = deplete;
            //mill sec
            final long millis = left % 1000;
            left /= 1000;
            if (left == 0) {
                return String.format("0.%1$03d", millis);
            }
            //second
            final long seconds = left % 60;
            left /= 60;
            if (left == 0) {
                return String.format("%2$d.%1$03d", millis, seconds);
            }
            //min
            final long minutes = left % 60;
            left /= 60;
            if (left == 0) {
                return String.format("%3$d:%2$02d.%1$03d", millis, seconds, minutes);
            }
            //hour
            final long hours = left % 24;
            left /= 24;
            if (left == 0) {
                return String.format("%4$d:%3$02d:%2$02d.%1$03d", millis, seconds, minutes, hours);
            }
            //day
            return String.format("%5$d %4$02d:%3$02d:%2$02d.%1$03d", millis, seconds, minutes, hours, left);
        }


        public static final class Companion {
            private Companion() {
            }
        }
    }

    /**
     * Tag for the android.util.Log output, which is written only when debugEnabled is true.
     */
    private final String logTag = "VirtualLogger";
    private boolean debugEnabled;
    /**
     * Entry for the source opened last; null before the first onOpen, and every handler accepts
     * that case.
     */
    private LogEntity currentEntry;

    public PlayerLogger() {

    }

    @Override
    public void onOpen(Player2 mp, Uri uri, Map<String, ?> params) {
        // The previous entry is reported as finished before the comparison below, so reopening the
        // same Uri still sends "player_finished".
        if (currentEntry != null) {
            logFinished();
        }
        final Uri currentUri = currentEntry != null ? currentEntry.getUri() : null;
        // When the Uri equals the previous one, the old entry with its timings is kept and no open
        // event is sent; a different Uri starts a fresh entry.
        if (null != currentEntry && uri.equals(currentUri)) {
            //相同的Open不再触发回调
            return;
        }
        currentEntry = new LogEntity(uri, params);
        logOpen();
    }

    @Override
    public void onPrepared(Player2 mp) {
        // With no entry a prepared event is still sent, with empty parameters; with an entry only
        // the first prepare is reported, together with the player's duration.
        final LogEntity entry = currentEntry;
        //相同的Prepared不再触发回调
        if (entry == null || !entry.isPrepared()) {
            if (entry != null) {
                entry.setPrepared(true);
            }
            if (entry != null) {
                entry.setDurationMs(mp.getDuration());
            }
            logPrepared();
        }
    }

    @Override
    public void onBufferUpdate(Player2 mp, int percent) {
        // Once the entry holds 100 no further buffer events are sent; before that, every update is
        // reported even if the percentage has not changed.
        LogEntity entry = currentEntry;
        //相同的BufferPct不再触发回调
        if (entry == null || entry.getBufferedPct() != 100) {
            if (entry != null) {
                entry.setBufferedPct(percent);
            }
            logBuffered();
        }
    }

    @Override
    public void onStateChanged(Player2 mp, int status) {
        // The buffering event is sent before the counter is raised, so the first state-11 change
        // reports buffering_count 0.
        switch (status) {
            case 11:
                logBuffering(mp);
                if (currentEntry != null) {
                    currentEntry.setBufferingCount(currentEntry.getBufferingCount() + 1);
                }
                break;
        }
        //离开播放状态时，播放超过一秒钟则上报stopped
        if (status == 21) {
            if (currentEntry != null) {
                currentEntry.markStallStart();
            }
        } else {
            if (currentEntry != null && currentEntry.endStall()) {
                logStopped();
            }
        }
        if (debugEnabled) {
            Log.d(logTag, "onStateChanged, " + Player2.stateNames.describeState(status));
        }
    }

    @Override
    public void onVideoChanged(Player2 mp, int width, int height, int degree, float ratio) {
        if (debugEnabled) {
            Log.d(logTag, "onVideoChanged, width: " + width + ", height: " + height + ", degree: " + degree + ", ratio: " + ratio
            );
        }
    }

    @Override
    public void onSeekComplete(Player2 mp) {
        //没有其他信息，跳过
    }

    @Override
    public void onRenderStart(Player2 mp) {
        //没有其他信息，跳过
    }

    @Override
    public void onError(Player2 mp, Throwable ex) {
        if (debugEnabled) {
            Log.w(logTag, "onError\n" + currentEntry, ex);
        }
    }

    /**
     * Built fresh for each event; the caller's open parameters are added last, so a caller key
     * with a built-in name such as "url" overrides it. With no entry the map is empty.
     */
    private Map<String, Object> buildParams() {
        final Map<String, Object> params = new HashMap<>();
        final LogEntity it = currentEntry;
        if (it != null) {
            params.put("url", it.getUri());
            params.put("provider", NetworkUtils3.getOperatorName(App.INSTANCE));
            // The open timestamp doubles as the identifier that ties together every event of one
            // source.
            params.put("uniquely_id", it.getOpenedAt());//id就是标记Opened的时间戳
            params.put("prepared_ms", it.getPreparedMs());
            params.put("buffered_ms", it.getBufferedMs());
            params.put("duration_ms", it.getDurationMs());
            params.put("totality_ms", it.getTotalityMs());
            params.put("buffered_pct", it.getBufferedPct());
            params.putAll(it.getParams());
        }
        return params;
    }

    private void logOpen() {
        EventLogger.getInstance().logPlay(
                StateManager.getInstance().getTopPageName(),
                "player_initiate",
                StateManager.getInstance().getTopPageSource(),
                buildParams());
        if (debugEnabled) {
            Log.d(logTag, "onOpen");
        }
        if (debugEnabled) {
            Log.v(logTag, "onOpen\n" + currentEntry);
        }
    }

    private void logPrepared() {
        EventLogger.getInstance().logPlay(
                StateManager.getInstance().getTopPageName(),
                "player_prepared",
                StateManager.getInstance().getTopPageSource(),
                buildParams());
        if (debugEnabled) {
            Log.d(logTag, "onPrepared");
        }
        if (debugEnabled) {
            Log.v(logTag, "onPrepared\n" + currentEntry);
        }
    }

    /**
     * Adds the counter and both player positions on top of the shared parameters; the positions
     * are read from the player passed to onStateChanged, that is the wrapped engine.
     */
    private void logBuffering(Player2 mp) {
        Map<String, Object> params = buildParams();
        if (currentEntry != null) {
            params.put("buffering_count", currentEntry.getBufferingCount());
        }
        params.put("buffered_position", mp.getBufferedPosition());
        params.put("progress_position", mp.getCurrentPosition());
        EventLogger.getInstance().logPlay(
                StateManager.getInstance().getTopPageName(),
                "player_buffering",
                StateManager.getInstance().getTopPageSource(),
                params);
        if (debugEnabled) {
            Log.d(logTag, "onBuffering");
        }
        if (debugEnabled) {
            Log.v(logTag, "onBuffering\n" + currentEntry);
        }
    }

    private void logBuffered() {
        EventLogger.getInstance().logPlay(
                StateManager.getInstance().getTopPageName(),
                "player_buffered",
                StateManager.getInstance().getTopPageSource(),
                buildParams());
        if (debugEnabled) {
            Log.d(logTag, "onBuffered");
        }
        if (debugEnabled) {
            Log.v(logTag, "onBuffered\n" + currentEntry);
        }
    }

    private void logStopped() {
        EventLogger.getInstance().logPlay(
                StateManager.getInstance().getTopPageName(),
                "player_stopped",
                StateManager.getInstance().getTopPageSource(),
                buildParams());
        if (debugEnabled) {
            Log.d(logTag, "onStopped");
        }
        if (debugEnabled) {
            Log.v(logTag, "onStopped\n" + currentEntry);
        }
    }

    /**
     * Called only from onOpen, so the last opened source gets no finished event until another
     * source is opened.
     */
    private void logFinished() {
        EventLogger.getInstance().logPlay(
                StateManager.getInstance().getTopPageName(),
                "player_finished",
                StateManager.getInstance().getTopPageSource(),
                buildParams());
        if (debugEnabled) {
            Log.d(logTag, "onFinished");
        }
        if (debugEnabled) {
            Log.v(logTag, "onFinished\n" + currentEntry);
        }
    }
}
