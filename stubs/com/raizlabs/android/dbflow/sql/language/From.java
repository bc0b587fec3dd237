// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A SELECT or DELETE on one model's table with its WHERE (conditions joined with AND), ORDER BY,
 * LIMIT and OFFSET, and the calls that run it. Values go to SQLite as parameters.
 */
public class From<TModel> {
    private final String head;
    private final Class<TModel> table;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();
    private Integer limit;
    private Integer offset;

    From(String head, Class<TModel> table) {
        this.head = head;
        this.table = table;
    }

    public From<TModel> where(SQLOperator... conditions) {
        Collections.addAll(this.conditions, conditions);
        return this;
    }

    public From<TModel> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public From<TModel> orderBy(IProperty property, boolean ascending) {
        orders.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public From<TModel> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<TModel> getTable() {
        return table;
    }

    private String getQuery(List<Object> args) {
        StringBuilder sql = new StringBuilder(head).append(FlowManager.getModelAdapter(table).getTableName());
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orders));
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    private FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args);
        // Every bound value reaches SQLite as a String, so a long 1 binds as "1"; DBFlow itself
        // writes the values into the SQL text instead.
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(args.get(i));
        }
        return wrapper.rawQuery(sql, values);
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private List<TModel> load(DatabaseWrapper wrapper, boolean firstOnly) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        List<TModel> models = new ArrayList<>();
        try (FlowCursor cursor = query(wrapper)) {
            while ((!firstOnly || models.isEmpty()) && cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** @return the first row, or null when none matches */
    public TModel querySingle() {
        // The statement runs without a LIMIT and only the first row is read, whereas DBFlow adds
        // LIMIT 1 to the query before running it.
        List<TModel> models = load(database(), true);
        return models.isEmpty() ? null : models.get(0);
    }

    public List<TModel> queryList() {
        return queryList(database());
    }

    public List<TModel> queryList(DatabaseWrapper wrapper) {
        return load(wrapper, false);
    }

    /** @return the first column of the first row as a number (the count of a COUNT query) */
    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /** Runs a statement that returns no rows, such as a DELETE. */
    public void execute(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        wrapper.execSQL(getQuery(args), args.toArray());
    }

    public AsyncQuery<TModel> async() {
        return new AsyncQuery<>(this);
    }
}
