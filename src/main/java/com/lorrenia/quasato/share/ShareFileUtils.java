package com.lorrenia.quasato.share;

import android.content.Context;
import android.os.Environment;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileUtils;

import java.io.File;

/**
 * Where shared media is saved: the app's share folder, the photo gallery (DCIM) and a temp file
 * that downloads go to first.
 */
public final class ShareFileUtils {

    private static final String SHARE_DIR = "share";
    private static final String DCIM_DIR = "QuasaTo";

    private ShareFileUtils() {
    }

    /**
     * The temp file a download is written to before it is moved, or null without an app context.
     */
    public static String getTempFilePath() {
        Context context = App.INSTANCE;
        if (context == null) {
            return null;
        }
        return new File(FileUtils.getTempDir(context), "share_download.tmp").getAbsolutePath();
    }

    /**
     * A file of the app's share folder, which is made when missing.
     */
    public static String getFilePath(String fileName) {
        Context context = App.INSTANCE;
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, SHARE_DIR);
        dir.mkdirs();
        return new File(dir, safeName(fileName)).getAbsolutePath();
    }

    /**
     * A file of the app's folder in the photo gallery, which is made when missing.
     */
    public static String getDcimPath(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), DCIM_DIR);
        dir.mkdirs();
        return new File(dir, safeName(fileName)).getAbsolutePath();
    }

    /**
     * The video file a recording is shared as, named after its song and id.
     */
    public static String getShareVideoPath(String songName, String recordingId) {
        String name = (songName == null ? "" : songName + "_") + recordingId + ".mp4";
        return getFilePath(name);
    }

    /**
     * Characters a file name cannot hold become "_".
     */
    static String safeName(String name) {
        return name == null ? String.valueOf(System.currentTimeMillis()) : name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
