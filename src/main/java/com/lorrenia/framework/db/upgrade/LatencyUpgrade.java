/*
 * Schema step 14 to 15: creates the LatencyDBEntity table if absent, since createTable with true
 * adds IF NOT EXISTS; an SQLException is logged and rolled back, not rethrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.lorrenia.quasato.LatencyDBEntityDao;

import org.greenrobot.greendao.database.Database;

public class LatencyUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();
            LatencyDBEntityDao.createTable(db, true);

            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper14", "onUpgrade", tr);
        } finally {
            db.endTransaction();
        }
    }
}
