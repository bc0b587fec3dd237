/*
 * Adds nine columns to the RingSportEntity table through a DBFlow alter-table migration;
 * onPreMigrate queues each one, and each runs as its own ADD COLUMN statement when the migration
 * executes.
 */
package com.mitetro.bhealth.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.mitetro.bhealth.bean.server.RingSportEntity;

public class AddLocalDataColumnMigration extends AlterTableMigration<RingSportEntity> {
    public AddLocalDataColumnMigration(Class<RingSportEntity> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isFull");
        addColumn(SQLiteType.TEXT, "dataUrl");
        addColumn(SQLiteType.INTEGER, "temp");
        addColumn(SQLiteType.TEXT, "tempArr");
        // These five columns are REAL, while SBP and DBP on the user table are INTEGER.
        addColumn(SQLiteType.REAL, "SBP");
        addColumn(SQLiteType.REAL, "DBP");
        addColumn(SQLiteType.REAL, "configSBP");
        addColumn(SQLiteType.REAL, "configDBP");
        addColumn(SQLiteType.REAL, "SDNN");
    }
}
