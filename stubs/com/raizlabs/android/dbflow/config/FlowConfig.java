// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** What {@link FlowManager#init} needs: the application context and the database classes. */
public class FlowConfig {
    final Context context;
    final List<Class<? extends DatabaseDefinition>> databases;

    private FlowConfig(Builder builder) {
        context = builder.context;
        databases = builder.databases;
    }

    public static class Builder {
        private final Context context;
        private final List<Class<? extends DatabaseDefinition>> databases = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Adds a database class; it is created with its no-argument constructor on init. */
        public Builder addDatabase(Class<? extends DatabaseDefinition> database) {
            databases.add(database);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
