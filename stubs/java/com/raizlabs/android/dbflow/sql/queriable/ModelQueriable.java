/*
 * Stand-in for DBFlow (not served by any registry): a query whose rows are read into models.
 */
package com.raizlabs.android.dbflow.sql.queriable;

import java.util.List;

public interface ModelQueriable<T> {
    /** Every matching row as a model; an empty list when none matches. */
    List<T> queryList();

    /** The first matching row as a model, or null. */
    T querySingle();
}
