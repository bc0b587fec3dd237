// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A model that writes itself to its table through the adapter registered for its class. */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when it exists, otherwise inserts it. */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean save(DatabaseWrapper wrapper) {
        return getModelAdapter().save(this, wrapper);
    }

    /** @return the new row id, or -1 when the insert failed */
    public long insert() {
        return getModelAdapter().insert(this);
    }

    /** @return whether a row was changed */
    public boolean update() {
        return getModelAdapter().update(this);
    }

    /** @return whether a row was deleted */
    public boolean delete() {
        return getModelAdapter().delete(this);
    }
}
