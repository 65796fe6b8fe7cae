package com.lorrenia.live.module.effect;

import android.content.Context;

import com.lorrenia.framework.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the sound effects shipped in the app's assets to a folder of the app's files, where the
 * audio engine can open them by path.
 */
public class SoundFileCopier {

    public interface DanMuSendCallback {
        void onSoundCopied(String filePath);
    }

    private static final String TAG = "SoundFileCopier";

    public SoundFileCopier(Context context) {
    }

    /** The folder the effects are copied into, with a trailing "/". */
    public String getFolderPath(Context context) {
        File dir = new File(context.getFilesDir(), "effect");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public boolean isFileReady(String path) {
        return path != null && new File(path).isFile();
    }

    /** Copies each file of an assets folder that is not in the target folder yet. */
    public void copyFiles(Context context, String assetDir, String targetFolder) {
        String[] names;
        try {
            names = context.getAssets().list(assetDir);
        } catch (IOException e) {
            LogUtils2.d(TAG, "no assets in " + assetDir);
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            String target = targetFolder + name;
            if (!isFileReady(target)) {
                copy(context, assetDir + "/" + name, target);
            }
        }
    }

    /** Copies one asset to a path and reports it when the copy succeeded. */
    public void copyFile(Context context, String assetPath, String targetPath, DanMuSendCallback callback) {
        if (copy(context, assetPath.replace("//", "/"), targetPath) && callback != null) {
            callback.onSoundCopied(targetPath);
        }
    }

    private boolean copy(Context context, String assetPath, String targetPath) {
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(targetPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtils2.d(TAG, "copy failed: " + assetPath + " " + e.getMessage());
            new File(targetPath).delete();
            return false;
        }
    }
}
