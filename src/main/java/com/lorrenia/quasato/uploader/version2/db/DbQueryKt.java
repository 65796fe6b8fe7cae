/*
 * Helpers that run a DBFlow query and return null instead of throwing. Callers cannot tell a
 * failed query from one that found no row.
 */
package com.lorrenia.quasato.uploader.version2.db;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

import java.util.List;

public final class DbQueryKt {

    /**
     * A missing row and any exception thrown by the query both come back as null.
     */
    public static <T> T querySingleOrNull(ModelQueriable<T> receiver) {
        try {
            return receiver.querySingle();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public static <T> List<T> queryListOrNull(ModelQueriable<T> receiver) {
        try {
            return receiver.queryList();
        } catch (Exception e) {
            return null;
        }
    }
}
