// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT of some columns (all when none are given), waiting for its table. */
public class Select {
    private final IProperty[] properties;

    Select(IProperty... properties) {
        this.properties = properties;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        StringBuilder head = new StringBuilder("SELECT ");
        for (int i = 0; i < properties.length; i++) {
            head.append(i > 0 ? ", " : "").append(properties[i].getQuery());
        }
        return new From<>(head.append(properties.length == 0 ? "* FROM " : " FROM ").toString(), table);
    }
}
