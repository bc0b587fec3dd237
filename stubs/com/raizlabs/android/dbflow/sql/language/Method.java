// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** An SQL function of columns, for a SELECT list. */
public class Method implements IProperty {
    private final String query;

    private Method(String query) {
        this.query = query;
    }

    /** COUNT of the given columns, or COUNT(*) when none is given. */
    public static Method count(IProperty... properties) {
        StringBuilder arguments = new StringBuilder();
        for (IProperty property : properties) {
            arguments.append(arguments.length() > 0 ? ", " : "").append(property.getQuery());
        }
        return new Method("COUNT(" + (properties.length == 0 ? "*" : arguments) + ")");
    }

    @Override
    public String getQuery() {
        return query;
    }
}
