/*
 * Adds an INTEGER column named temperature to the RingDailyEntity table through a DBFlow
 * alter-table migration; existing rows hold NULL in the new column.
 */
package com.mitetro.bhealth.db.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.mitetro.bhealth.bean.server.RingDailyEntity;

public class AddRingDailyColumnMigration extends AlterTableMigration<RingDailyEntity> {

    public AddRingDailyColumnMigration(Class<RingDailyEntity> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "temperature");
    }
}
