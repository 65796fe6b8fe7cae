/*
 * Schema step 15 to 16, run in one transaction: adds SAVE_DRAFT_PROGRESS and IS_COMPOSING to
 * MY_RECORDINGS, backfills them for locally saved rows, and creates the
 * SMCompressControllerDBEntry table if it is absent. Any SQLException rolls back every statement
 * and is only logged.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.lorrenia.quasato.SMCompressControllerDBEntryDao;

import org.greenrobot.greendao.database.Database;

public class CompressControllerUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();

            addRecordingsColumns(db);
            SMCompressControllerDBEntryDao.createTable(db,true);

            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper15", "onUpgrade", tr);
        }finally {
            db.endTransaction();
        }
    }

    private void addRecordingsColumns(Database db) {
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"SAVE_DRAFT_PROGRESS\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"IS_COMPOSING\" Boolean;");

        // Rows with PUBLISH_TYPE 'public' and IS_SAVE_LOCAL 1 become 'save'; the next two updates
        // mark each locally saved row as 100 progress and not composing.
        db.execSQL(" update MY_RECORDINGS set PUBLISH_TYPE = 'save' where PUBLISH_TYPE = 'public' and IS_SAVE_LOCAL = '1' ");
        db.execSQL(" update MY_RECORDINGS set SAVE_DRAFT_PROGRESS = '100' where IS_SAVE_LOCAL = '1' ");
        db.execSQL(" update MY_RECORDINGS set IS_COMPOSING = '0' where IS_SAVE_LOCAL = '1' ");
    }

}
