// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one model class onto its table. The given *_Table classes supply the SQL and the binding;
 * saving, inserting, updating and deleting go through the adapter's {@link ModelSaver}.
 */
public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract Property getProperty(String columnName);

    public abstract ConflictAction getInsertOnConflictAction();

    public abstract ConflictAction getUpdateOnConflictAction();

    public abstract String getCreationQuery();

    /** INSERT of every column, the auto-increment key included. */
    public abstract String getCompiledStatementQuery();

    /** INSERT without the auto-increment key; a table with no such key inserts every column. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /** Binds the columns of the insert statement from parameter start + 1 on. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    /** Binds every column of the compiled statement. */
    public void bindToStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    /**
     * Binds the key of the delete statement. By default these are the values of
     * {@link #getPrimaryConditionClause}, in its order, which is the order of the statement's WHERE.
     */
    public void bindToDeleteStatement(DatabaseStatement statement, TModel model) {
        List<Object> keys = new ArrayList<>();
        getPrimaryConditionClause(model).appendConditionToQuery(new StringBuilder(), keys);
        for (int i = 0; i < keys.size(); i++) {
            Object key = keys.get(i);
            if (key instanceof Float || key instanceof Double) {
                statement.bindDouble(i + 1, ((Number) key).doubleValue());
            } else if (key instanceof Number) {
                statement.bindLong(i + 1, ((Number) key).longValue());
            } else {
                statement.bindString(i + 1, key.toString());
            }
        }
    }

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public void bindToContentValues(ContentValues values, TModel model) {
        bindToInsertValues(values, model);
    }

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract TModel newInstance();

    /** Tables with an auto-increment key override this and the three methods below. */
    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(TModel model) {
        return 0;
    }

    /** Writes the row id given by an insert back to the model. */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    private synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean save(TModel model) {
        return save(model, database());
    }

    public boolean save(TModel model, DatabaseWrapper wrapper) {
        return getModelSaver().save(model, wrapper);
    }

    public long insert(TModel model) {
        return getModelSaver().insert(model, database());
    }

    public boolean update(TModel model) {
        return getModelSaver().update(model, database());
    }

    public boolean delete(TModel model) {
        return getModelSaver().delete(model, database());
    }
}
