/*
 * Adds six columns to MY_RECORDINGS in one transaction, so a failure on any of them, such as a
 * duplicate column, rolls back all six. The SQLException is logged and not rethrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

class RecordingPlayerUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db) {
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"PLAYER\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"START_RECORDING_ID\" TEXT;");
            // SQLite gives the type name LONG NUMERIC affinity, since it matches none of the INT,
            // TEXT, BLOB or REAL naming rules.
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"CHORUS_RULE_ID\" LONG;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"SCORE\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"GRADE\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"MEDIA_TYPE\" INTEGER;");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper9", "onUpgrade", e);
        } finally {
            db.endTransaction();
        }
    }
}
