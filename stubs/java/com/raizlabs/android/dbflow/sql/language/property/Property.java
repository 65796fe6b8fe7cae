/*
 * Stand-in for DBFlow (not served by any registry): a typed column of a model's table, from which
 * conditions are made.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    /** The value as it is stored in the column. */
    protected Object toDatabaseValue(T value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return Operator.compare(getQuery(), "=", toDatabaseValue(value));
    }

    public Operator<T> in(Collection<T> values) {
        java.util.List<Object> stored = new java.util.ArrayList<>();
        for (T value : values) {
            stored.add(toDatabaseValue(value));
        }
        return Operator.in(getQuery(), stored);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
