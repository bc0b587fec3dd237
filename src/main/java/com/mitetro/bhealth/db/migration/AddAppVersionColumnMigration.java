/*
 * Adds an INTEGER column named forceUpdate to the AppVersionEntity table through a DBFlow
 * alter-table migration, queued in onPreMigrate before the migration runs.
 */
package com.mitetro.bhealth.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.mitetro.bhealth.bean.AppVersionEntity;

public class AddAppVersionColumnMigration extends AlterTableMigration<AppVersionEntity> {

    public AddAppVersionColumnMigration(Class<AppVersionEntity> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "forceUpdate");
    }
}
