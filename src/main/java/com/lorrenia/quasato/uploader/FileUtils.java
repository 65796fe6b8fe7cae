package com.lorrenia.quasato.uploader;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.lorrenia.quasato.uploader.db.UploaderDatabase;
import com.lorrenia.quasato.uploader.util.HashUtils;

import java.io.File;

/**
 * Sets up the uploader's database and names the files it uploads.
 */
public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    /** Opens the uploader's own database next to the app's. */
    public final void initUploader(Context context) {
        FlowManager.init(FlowConfig.builder(context)
                .addDatabaseConfig(DatabaseConfig.builder(UploaderDatabase.class)
                        .databaseName(UploaderDatabase.DATABASE_NAME).build())
                .build());
    }

    /**
     * The signature of one file going to one place: its path, size and last change with the
     * target path, hashed. Null when the file does not exist.
     */
    public static String buildFileSig(String filePath, String targetPath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        return HashUtils.hash(file.getAbsolutePath() + ":" + file.length() + ":" + file.lastModified() + ":" + targetPath);
    }
}
