/*
 * Schema step 13 to 14: rebuilds REQUEST_MESSAGE_ENTITY with the current schema and copies the old
 * rows into it, then creates the user info and conversation tables, all in one transaction. A
 * failure in any statement rolls the whole rebuild back and is only logged.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.lorrenia.quasato.ConversationEntityDao;
import com.lorrenia.quasato.RequestMessageEntityDao;
import com.lorrenia.quasato.UserInfoEntityDao;

import org.greenrobot.greendao.database.Database;

class RequestMessageRebuildUpgrade extends UpgradeStep {
    @Override
    public void onUpgrade(Database db) {
        try {
            db.beginTransaction();

            renameRequestMessageTable(db);
            // 上面改名字以后再创建会话
            UserInfoEntityDao.createTable(db, true);
            ConversationEntityDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException tr) {
            Log.e("DBUpgradeHelper13", "onUpgrade", tr);
        } finally {
            db.endTransaction();
        }
    }

    private void renameRequestMessageTable(Database db) {
        // Renaming first frees the name, so the createTable below builds the new table instead of
        // skipping it because the table already exists.
        db.execSQL("ALTER TABLE \"REQUEST_MESSAGE_ENTITY\" RENAME TO \"_TEMP\"");
        // 创建建新表
        RequestMessageEntityDao.createTable(db, true);

        // 把上一版的内容写入当前版本中的 RequestMessageEntity
        // 旧表的 TARGET_ID 同时作为 SENDER_ID 写入
        String sender_id="TARGET_ID";

        db.execSQL("INSERT INTO REQUEST_MESSAGE_ENTITY(OWNER_ID,IS_SENDER,SENDER_ID, TARGET_ID,TARGET_SILENT,MESSAGE,TIME,IS_READ,IS_SHOWED) SELECT OWNER_ID,IS_SENDER,"+sender_id+", TARGET_ID,TARGET_SILENT,MESSAGE,TIME,IS_READ,IS_SHOWED FROM _TEMP");
        db.execSQL("DROP TABLE IF EXISTS \"_TEMP\"");
        // Every row, copied ones included, gets TYPE chat.
        db.execSQL("UPDATE REQUEST_MESSAGE_ENTITY SET TYPE = \"chat\"");
    }
}
