package com.raizlabs.android.dbflow.config;

import com.lorrenia.quasato.common.db.AppDbTable;
import com.lorrenia.quasato.common.db.SelfUploadEntityTable;
import com.lorrenia.quasato.tweet.draft.TweetDraftAdapter;

/**
 * Generated-code form: the app's database "app" (AppDbTable) with its tables.
 */
public final class AppDbTable_Database extends DatabaseDefinition {

    public AppDbTable_Database(DatabaseHolder holder) {
        addModelAdapter(new SelfUploadEntityTable(this), holder);
        addModelAdapter(new TweetDraftAdapter(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return AppDbTable.class;
    }

    @Override
    public final String getDatabaseName() {
        return AppDbTable.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return AppDbTable.VERSION;
    }
}
