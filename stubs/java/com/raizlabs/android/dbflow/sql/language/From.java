/*
 * Stand-in for DBFlow (not served by any registry): the table of a SELECT or DELETE, which can run
 * as it is or take a WHERE clause.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class From<T> implements ModelQueriable<T> {
    /** Null for a DELETE. */
    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    @Override
    public List<T> queryList() {
        return new Where<>(this).queryList();
    }

    @Override
    public T querySingle() {
        return new Where<>(this).querySingle();
    }

    public void execute() {
        new Where<>(this).execute();
    }

    public void execute(DatabaseWrapper wrapper) {
        new Where<>(this).execute(wrapper);
    }
}
