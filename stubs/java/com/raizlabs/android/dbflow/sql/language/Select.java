/*
 * Stand-in for DBFlow (not served by any registry): the column list of a SELECT.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    final boolean count;
    final IProperty[] properties;

    Select(boolean count, IProperty[] properties) {
        this.count = count;
        this.properties = properties == null ? new IProperty[0] : properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String columns() {
        StringBuilder sb = new StringBuilder();
        if (count) {
            sb.append("COUNT(");
        }
        if (properties.length == 0) {
            sb.append('*');
        }
        for (int i = 0; i < properties.length; i++) {
            sb.append(i == 0 ? "" : ",").append(properties[i].getQuery());
        }
        if (count) {
            sb.append(')');
        }
        return sb.toString();
    }
}
