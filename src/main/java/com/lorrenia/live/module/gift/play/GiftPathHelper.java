package com.lorrenia.live.module.gift.play;

import android.content.Context;

import java.io.File;

/**
 * Where the live room keeps the resources it downloads: one folder per kind ("gift", "effect",
 * "emoji") under the app's files folder.
 */
public final class GiftPathHelper {

    private GiftPathHelper() {
    }

    /** The folder of a kind of resource, made if missing, with a trailing "/". */
    public static String getDirPath(Context context, String name) {
        File dir = new File(new File(context.getFilesDir(), "live"), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
