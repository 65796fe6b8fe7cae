/*
 * Creates the local user album photo table in one transaction. The true flag on createTable skips
 * a table that already exists, and a SQLException is logged and rolled back, not rethrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.lorrenia.quasato.UserAlbumPhotoLocalDao;

class UserAlbumPhotoTableUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db) {
        try {
            db.beginTransaction();
            UserAlbumPhotoLocalDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper5", "onUpgrade", e);
        } finally {
            db.endTransaction();
        }

    }
}
