/*
 * Stand-in for DBFlow (not served by any registry): a compiled SQL statement whose values are bound
 * by 1-based position.
 */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindString(int index, String value);

    /** Binds the string, or SQL NULL when it is null. */
    void bindStringOrNull(int index, String value);

    void bindLong(int index, long value);

    void bindNull(int index);

    /** Runs an INSERT and returns the new row id, or -1. */
    long executeInsert();

    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    long executeUpdateDelete();

    void close();
}
