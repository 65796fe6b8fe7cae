/*
 * Adds the recent playlist table in its own transaction. The true flag on createTable skips a
 * table that already exists, and a SQLException is logged, rolled back and not rethrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.lorrenia.quasato.RecentPlaylistDao;

class RecentPlaylistTableUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db) {
        try {
            db.beginTransaction();
            RecentPlaylistDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper6", "onUpgrade", e);
        } finally {
            db.endTransaction();
        }
    }
}
