/*
 * Adds seven recording columns to MY_RECORDINGS as one transaction. If any ALTER fails, for
 * example because that column already exists, the SQLException is logged and not rethrown.
 * endTransaction then rolls back every column added before it, since setTransactionSuccessful was
 * never reached.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

class RecordingEffectsUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db) {
        try {
            db.beginTransaction();
            // Existing rows hold NULL in each column added here.
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"RESOLUTION\" TEXT;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"CAMERA_TYPE\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"TONE\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"BEAUTY\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"VIDEO_FILTER\" TEXT;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"AUTO_TUNE\" TEXT;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"AUDIO_EFFECT\" TEXT;");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper4", "onUpgrade", e);
        } finally {
            db.endTransaction();
        }

    }
}
