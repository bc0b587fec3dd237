/*
 * Adds six INTEGER columns to the LocalUserEntity table through a DBFlow alter-table migration,
 * with each column queued in onPreMigrate before the migration runs.
 */
package com.mitetro.bhealth.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.mitetro.bhealth.db.LocalUserEntity;

public class AddUserDataColumnMigration extends AlterTableMigration<LocalUserEntity> {
    public AddUserDataColumnMigration(Class<LocalUserEntity> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "wearTestState");
        addColumn(SQLiteType.INTEGER, "loginTime");
        // SBP and DBP are INTEGER here, while the columns of the same names on the ring sport
        // table are REAL.
        addColumn(SQLiteType.INTEGER, "SBP");
        addColumn(SQLiteType.INTEGER, "DBP");
        addColumn(SQLiteType.INTEGER, "hasHBP");
        addColumn(SQLiteType.INTEGER, "unitType");
    }
}
