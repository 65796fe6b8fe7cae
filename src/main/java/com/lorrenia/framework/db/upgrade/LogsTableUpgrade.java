/*
 * Schema step 3 to 4: creates the LOGS table, with an autoincrement id, required DATA text, and
 * UID and DATE columns, if it does not exist yet.
 */
package com.lorrenia.framework.db.upgrade;

import org.greenrobot.greendao.database.Database;

class LogsTableUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        db.beginTransaction();
        db.execSQL("CREATE TABLE IF NOT EXISTS \"LOGS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DATA\" TEXT NOT NULL ," +
                "\"UID\" TEXT," +
                "\"DATE\" INTEGER);");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
