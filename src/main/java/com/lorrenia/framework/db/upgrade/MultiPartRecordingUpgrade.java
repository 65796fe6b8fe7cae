/*
 * Creates the multi-part entity table and adds eight columns to MY_RECORDINGS, all inside one
 * transaction, so the step keeps either all of these schema changes or none of them. A
 * SQLException is logged and not rethrown. Because setTransactionSuccessful is then skipped,
 * endTransaction rolls the whole step back.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.lorrenia.quasato.MuiltiPartDBEntityDao;

class MultiPartRecordingUpgrade extends UpgradeStep {

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db) {
        try {
            db.beginTransaction();
            // The true flag makes the create skip a table that already exists, so this line is
            // harmless on a rerun.
            MuiltiPartDBEntityDao.createTable(db, true);
            addRecordingSaveColumns(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper8", "onUpgrade", e);
        } finally {
            db.endTransaction();
        }
    }

    private void addRecordingSaveColumns(org.greenrobot.greendao.database.Database db) {
        // SQLite rejects ADD for a column that already exists, and any one failed ALTER also
        // undoes the table created above. Existing rows hold NULL in each new column.
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"IS_SAVE_LOCAL\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"SONG_IMG_URL\" TEXT;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"RECORDING_FILE_SIZE\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"LYRIC_URL\" TEXT;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"HOOK_START\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"HOOK_END\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"CREATE_AT\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"IS_CLICKED_IN_DRAFTS\" INTEGER;");
    }
}
