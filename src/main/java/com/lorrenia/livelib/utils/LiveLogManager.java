/*
 * Decides when live-room logs are uploaded and starts the upload. enableLiveLog sets a preference
 * flag and disableLiveLog clears it; checkAndUpload uploads only while the flag is false and the
 * network is available. uploadLog requests an upload URL, LogUploadMapper zips and sends the logs,
 * and LogUploadObserver clears isUploading.
 */
package com.lorrenia.livelib.utils;

import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.livelib.LivePrefs;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.Arrays;

public final class LiveLogManager {
    public static final LiveLogManager INSTANCE = new LiveLogManager();

    /**
     * Must stay below INSTANCE, because static fields initialise in order and INSTANCE would
     * otherwise still be null here.
     */
    private static final String TAG = INSTANCE.getClass().getSimpleName();

    private static volatile boolean isUploading = false;

    private LiveLogManager() {
    }

    public static final String getTag(com.lorrenia.livelib.utils.LiveLogManager manager) {
        return TAG;
    }

    public static final void setUploading(com.lorrenia.livelib.utils.LiveLogManager manager, boolean uploading) {
        isUploading = uploading;
    }

    public final void disableLiveLog() {
        LivePrefs prefs = LivePrefs.getInstance();
        prefs.setExitWithoutException(false);
    }

    public final void enableLiveLog() {
        LivePrefs prefs = LivePrefs.getInstance();
        prefs.setExitWithoutException(true);
    }

    public final void checkAndUpload() {
        LivePrefs prefs = LivePrefs.getInstance();
        if (!prefs.isExitWithoutException() && NetworkUtils3.INSTANCE.isNetworkAvailable()) {
            this.uploadLog();
        }

    }

    /**
     * Synchronized together with the isUploading check, so overlapping calls start one chain. The
     * flag is cleared only by LogUploadObserver.
     */
    public final synchronized void uploadLog() {
        if (!isUploading && AppLogger.hasLogs("live")) {
            isUploading = true;
            LiveRepository.instance.getApi().getUploadLogUrl(this.buildZipName()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap((Function) LogUploadMapper.INSTANCE).subscribe((Observer) (new LogUploadObserver()));
        }

    }

    /**
     * Example: current user id 42 gives "live_42.zip".
     */
    private final String buildZipName() {
        Object[] args = new Object[]{"live", UserManager.INSTANCE.getCurrentUserId()};
        String format = "%s_%s.zip";
        return String.format(format, Arrays.copyOf(args, args.length));
    }
}
