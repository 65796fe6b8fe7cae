/*
 * Stand-in for DBFlow (not served by any registry): where SELECT and DELETE queries start.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    /** SELECT of the given columns, or of every column when none is given. */
    public static Select select(IProperty... properties) {
        return new Select(false, properties);
    }

    /** SELECT COUNT(*), for hasData. */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(true, properties);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(null, table);
    }
}
