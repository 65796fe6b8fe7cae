package com.quasato.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.quasato.audio2.StoragePaths;

import java.io.File;

/**
 * The guide (vocal) file of a downloaded song as the recorder will read it. It is valid when the
 * file is in the download folder and holds data.
 */
public class VocalParams {

    private final File file;

    private VocalParams(File file) {
        this.file = file;
    }

    public static VocalParams parse(Context context, String guideName) {
        return new VocalParams(TextUtils.isEmpty(guideName) ? null
                : new File(StoragePaths.getDownloadDir(context), guideName));
    }

    public static VocalParams getVocalParams(Context context, String guideName) {
        return parse(context, guideName);
    }

    public boolean isValid() {
        return file != null && file.isFile() && file.length() > 0;
    }
}
