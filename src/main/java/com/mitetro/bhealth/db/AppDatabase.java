package com.mitetro.bhealth.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.mitetro.bhealth.bean.AppVersionEntity;
import com.mitetro.bhealth.bean.AppVersionEntity_Table;
import com.mitetro.bhealth.bean.BoundDeviceEntity_Table;
import com.mitetro.bhealth.bean.FirmwareEntity_Table;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingDailyEntity_Table;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity_Table;
import com.mitetro.bhealth.db.migration.AddAppVersionColumnMigration;
import com.mitetro.bhealth.db.migration.AddLocalDataColumnMigration;
import com.mitetro.bhealth.db.migration.AddRingDailyColumnMigration;
import com.mitetro.bhealth.db.migration.AddUserDataColumnMigration;

/**
 * The app's database, file bHealthV2.db, holding every table the app uses.
 * Version 2: each migration adds the last columns of its table's creation query, which version 1
 * tables lack; a new install creates the tables with every column and runs no migration.
 */
public class AppDatabase extends DatabaseDefinition {
    public static final String NAME = "bHealthV2";
    public static final int VERSION = 2;

    public AppDatabase() {
        super(NAME, VERSION);
        addModelAdapter(new AppVersionEntity_Table(this));
        addModelAdapter(new BoundDeviceEntity_Table(this));
        addModelAdapter(new FirmwareEntity_Table(this));
        addModelAdapter(new CacheHistoryEntity_Table(this));
        addModelAdapter(new LocalUserEntity_Table(this));
        addModelAdapter(new RingDailyEntity_Table(this));
        addModelAdapter(new RingSportEntity_Table(this));

        addMigration(2, new AddAppVersionColumnMigration(AppVersionEntity.class));
        addMigration(2, new AddLocalDataColumnMigration(RingSportEntity.class));
        addMigration(2, new AddRingDailyColumnMigration(RingDailyEntity.class));
        addMigration(2, new AddUserDataColumnMigration(LocalUserEntity.class));
    }
}
