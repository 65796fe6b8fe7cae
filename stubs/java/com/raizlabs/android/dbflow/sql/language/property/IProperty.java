/*
 * Stand-in for DBFlow (not served by any registry): a column of a table.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    Class<?> getTable();

    /** The column name in backticks, as it is written in SQL. */
    String getQuery();
}
