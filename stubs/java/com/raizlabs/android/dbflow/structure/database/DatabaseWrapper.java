/*
 * Stand-in for DBFlow (not served by any registry): the database that statements and queries run
 * on, so that several of them can share one transaction.
 */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {
    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    DatabaseStatement compileStatement(String rawQuery);

    /** Runs a query; the arguments replace its ? placeholders in order. */
    FlowCursor rawQuery(String query, String[] selectionArgs);
}
