// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of a model's table, and the conditions on it. */
public class Property<T> implements IProperty {
    private final String columnName;

    /** @param table the model class; queries name a single table, so columns go unqualified */
    public Property(Class<?> table, String columnName) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return columnName;
    }

    public Operator eq(T value) {
        return new Operator(columnName, "=", value);
    }

    public Operator notEq(T value) {
        return new Operator(columnName, "!=", value);
    }

    public Operator lessThan(T value) {
        return new Operator(columnName, "<", value);
    }

    public Operator greaterThan(T value) {
        return new Operator(columnName, ">", value);
    }

    public Operator greaterThanOrEq(T value) {
        return new Operator(columnName, ">=", value);
    }
}
