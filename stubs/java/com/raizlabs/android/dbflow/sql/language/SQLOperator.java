/*
 * Stand-in for DBFlow (not served by any registry): one condition of a WHERE clause. It writes its
 * SQL with ? placeholders and adds the values for them, in order, to args.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendTo(StringBuilder sql, List<Object> args);
}
