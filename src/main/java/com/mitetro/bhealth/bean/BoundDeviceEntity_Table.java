/*
 * Maps BoundDeviceEntity objects to and from rows of the SQLite table tb_devices through DBFlow's
 * ModelAdapter contract. The static Property fields describe each column for query building, and
 * ALL_COLUMN_PROPERTIES lists them in table order. The bind methods copy entity fields into SQLite
 * statements or ContentValues, and loadFromCursor copies a row back into an entity. Each bind
 * method fills its placeholders in the column order of the matching SQL string below, so a column
 * added or moved must change the SQL text, the bind methods, loadFromCursor and getProperty
 * together. Null strings are written as empty strings and booleans as 0/1 integers.
 */
package com.mitetro.bhealth.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Adapter that DBFlow uses to save, update, delete, check and load BoundDeviceEntity rows; each
 * SQL string it returns uses `_id` as the only key for matching rows.
 */
public final class BoundDeviceEntity_Table extends ModelAdapter<BoundDeviceEntity> {
  /**
   * Primary Key
   */
  public static final Property<Integer> _id = new Property<Integer>(BoundDeviceEntity.class, "_id");

  /**
   * objectId, sn and mac are declared UNIQUE ON CONFLICT REPLACE in getCreationQuery, so a write
   * that repeats one of their values removes the older row.
   */
  public static final Property<String> objectId = new Property<String>(BoundDeviceEntity.class, "objectId");

  public static final Property<String> hwVersion = new Property<String>(BoundDeviceEntity.class, "hwVersion");

  public static final Property<String> btVersion = new Property<String>(BoundDeviceEntity.class, "btVersion");

  public static final Property<String> swVersion = new Property<String>(BoundDeviceEntity.class, "swVersion");

  public static final Property<String> deviceType = new Property<String>(BoundDeviceEntity.class, "deviceType");

  public static final Property<String> random = new Property<String>(BoundDeviceEntity.class, "random");

  public static final Property<String> idPatient = new Property<String>(BoundDeviceEntity.class, "idPatient");

  public static final Property<String> sn = new Property<String>(BoundDeviceEntity.class, "sn");

  public static final Property<String> mac = new Property<String>(BoundDeviceEntity.class, "mac");

  /**
   * Declared Boolean here but stored as an INTEGER column holding 1 or 0.
   */
  public static final Property<Boolean> active = new Property<Boolean>(BoundDeviceEntity.class, "active");

  public static final Property<String> institutions = new Property<String>(BoundDeviceEntity.class, "institutions");

  public static final Property<Boolean> autoMonitorRepeat = new Property<Boolean>(BoundDeviceEntity.class, "autoMonitorRepeat");

  public static final Property<Boolean> autoMonitorOn = new Property<Boolean>(BoundDeviceEntity.class, "autoMonitorOn");

  public static final Property<String> autoMonitorTime = new Property<String>(BoundDeviceEntity.class, "autoMonitorTime");

  public static final Property<Integer> autoMonitorDuration = new Property<Integer>(BoundDeviceEntity.class, "autoMonitorDuration");

  /**
   * The order matches the column order in getCreationQuery and getCompiledStatementQuery, with _id
   * first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id, objectId, hwVersion, btVersion, swVersion, deviceType, random, idPatient, sn, mac, active, institutions, autoMonitorRepeat, autoMonitorOn, autoMonitorTime, autoMonitorDuration};

  public BoundDeviceEntity_Table(final DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BoundDeviceEntity> getModelClass() {
    return BoundDeviceEntity.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_devices`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final BoundDeviceEntity newInstance() {
    return new BoundDeviceEntity();
  }

  @Override
  public final Number getAutoIncrementingId(final BoundDeviceEntity model) {
    // Reads the key from the entity itself; a new entity that has not been saved still carries its
    // unset _id value.
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final void bindToContentValues(final ContentValues values, final BoundDeviceEntity model) {
    // _id is put first and the remaining fields are delegated, so these values are
    // bindToInsertValues plus the key.
    values.put("`_id`", model.get_id());

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(final DatabaseStatement statement,
      final BoundDeviceEntity model, int start) {
    // Placeholders are numbered from start + 1 to start + 15; start 0 fits the 15 placeholders of
    // getInsertStatementQuery, and start 1 leaves placeholder 1 free for the _id that
    // bindToStatement binds first.
    if (model.getObjectId() != null) {
      statement.bindString(start + 1, model.getObjectId());
    } else {
      // A null field is bound as an empty string, so this path never writes NULL; because of the
      // unique constraints, two entities with a null objectId both store "" and the second save
      // replaces the first.
      statement.bindString(start + 1, "");
    }
    if (model.getHwVersion() != null) {
      statement.bindString(start + 2, model.getHwVersion());
    } else {
      statement.bindString(start + 2, "");
    }
    if (model.getBtVersion() != null) {
      statement.bindString(start + 3, model.getBtVersion());
    } else {
      statement.bindString(start + 3, "");
    }
    if (model.getSwVersion() != null) {
      statement.bindString(start + 4, model.getSwVersion());
    } else {
      statement.bindString(start + 4, "");
    }
    if (model.getDeviceType() != null) {
      statement.bindString(start + 5, model.getDeviceType());
    } else {
      statement.bindString(start + 5, "");
    }
    if (model.getRandom() != null) {
      statement.bindString(start + 6, model.getRandom());
    } else {
      statement.bindString(start + 6, "");
    }
    if (model.getIdPatient() != null) {
      statement.bindString(start + 7, model.getIdPatient());
    } else {
      statement.bindString(start + 7, "");
    }
    if (model.getSn() != null) {
      statement.bindString(start + 8, model.getSn());
    } else {
      statement.bindString(start + 8, "");
    }
    if (model.getMac() != null) {
      statement.bindString(start + 9, model.getMac());
    } else {
      statement.bindString(start + 9, "");
    }
    // Booleans become 1L or 0L, which loadFromCursor turns back into true or false.
    statement.bindLong(start + 10, model.isActive() ? 1L : 0L);
    if (model.getInstitutions() != null) {
      statement.bindString(start + 11, model.getInstitutions());
    } else {
      statement.bindString(start + 11, "");
    }
    statement.bindLong(start + 12, model.isAutoMonitorRepeat() ? 1L : 0L);
    statement.bindLong(start + 13, model.isAutoMonitorOn() ? 1L : 0L);
    if (model.getAutoMonitorTime() != null) {
      statement.bindString(start + 14, model.getAutoMonitorTime());
    } else {
      statement.bindString(start + 14, "");
    }
    // The duration is bound with no null substitution, unlike the string columns above.
    statement.bindLong(start + 15, model.getAutoMonitorDuration());
  }

  @Override
  public final void bindToInsertValues(final ContentValues values, final BoundDeviceEntity model) {
    // Same null-to-empty rule as bindToInsertStatement, keyed by backticked column name instead of
    // placeholder index.
    values.put("`objectId`", model.getObjectId() != null ? model.getObjectId() : "");

    values.put("`hwVersion`", model.getHwVersion() != null ? model.getHwVersion() : "");

    values.put("`btVersion`", model.getBtVersion() != null ? model.getBtVersion() : "");

    values.put("`swVersion`", model.getSwVersion() != null ? model.getSwVersion() : "");

    values.put("`deviceType`", model.getDeviceType() != null ? model.getDeviceType() : "");

    values.put("`random`", model.getRandom() != null ? model.getRandom() : "");

    values.put("`idPatient`", model.getIdPatient() != null ? model.getIdPatient() : "");

    values.put("`sn`", model.getSn() != null ? model.getSn() : "");

    values.put("`mac`", model.getMac() != null ? model.getMac() : "");

    // Booleans are stored as 1 or 0 to fit the INTEGER columns.
    values.put("`active`", model.isActive() ? 1 : 0);
    values.put("`institutions`", model.getInstitutions() != null ? model.getInstitutions() : "");

    values.put("`autoMonitorRepeat`", model.isAutoMonitorRepeat() ? 1 : 0);
    values.put("`autoMonitorOn`", model.isAutoMonitorOn() ? 1 : 0);
    values.put("`autoMonitorTime`", model.getAutoMonitorTime() != null ? model.getAutoMonitorTime() : "");

    values.put("`autoMonitorDuration`", model.getAutoMonitorDuration());
  }

  @Override
  public final void bindToStatement(final DatabaseStatement statement, final BoundDeviceEntity model
  ) {
    // Fills the 16 placeholders of getCompiledStatementQuery: _id at index 1, then every other
    // column from index 2 through bindToInsertStatement with start 1.
    statement.bindLong(1, model.get_id());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(final DatabaseStatement statement,
      final BoundDeviceEntity model) {
    // Index 1 is the SET value for `_id` and index 17 is the WHERE value; both get the same id, so
    // an update never moves a row to a new key.
    statement.bindLong(1, model.get_id());
    if (model.getObjectId() != null) {
      statement.bindString(2, model.getObjectId());
    } else {
      statement.bindString(2, "");
    }
    if (model.getHwVersion() != null) {
      statement.bindString(3, model.getHwVersion());
    } else {
      statement.bindString(3, "");
    }
    if (model.getBtVersion() != null) {
      statement.bindString(4, model.getBtVersion());
    } else {
      statement.bindString(4, "");
    }
    if (model.getSwVersion() != null) {
      statement.bindString(5, model.getSwVersion());
    } else {
      statement.bindString(5, "");
    }
    if (model.getDeviceType() != null) {
      statement.bindString(6, model.getDeviceType());
    } else {
      statement.bindString(6, "");
    }
    if (model.getRandom() != null) {
      statement.bindString(7, model.getRandom());
    } else {
      statement.bindString(7, "");
    }
    if (model.getIdPatient() != null) {
      statement.bindString(8, model.getIdPatient());
    } else {
      statement.bindString(8, "");
    }
    if (model.getSn() != null) {
      statement.bindString(9, model.getSn());
    } else {
      statement.bindString(9, "");
    }
    if (model.getMac() != null) {
      statement.bindString(10, model.getMac());
    } else {
      statement.bindString(10, "");
    }
    statement.bindLong(11, model.isActive() ? 1L : 0L);
    if (model.getInstitutions() != null) {
      statement.bindString(12, model.getInstitutions());
    } else {
      statement.bindString(12, "");
    }
    statement.bindLong(13, model.isAutoMonitorRepeat() ? 1L : 0L);
    statement.bindLong(14, model.isAutoMonitorOn() ? 1L : 0L);
    if (model.getAutoMonitorTime() != null) {
      statement.bindString(15, model.getAutoMonitorTime());
    } else {
      statement.bindString(15, "");
    }
    statement.bindLong(16, model.getAutoMonitorDuration());
    // Placeholder 17 is the WHERE `_id`=? in getUpdateStatementQuery.
    statement.bindLong(17, model.get_id());
  }

  @Override
  public final boolean exists(final BoundDeviceEntity model, final DatabaseWrapper wrapper) {
    // A model whose _id is 0 or negative counts as absent without querying the database; otherwise
    // a row with that exact _id must be present.
    return model.get_id() > 0 && SQLite.selectCountOf()
        .from(BoundDeviceEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(final BoundDeviceEntity model) {
    // The single-key clause that exists uses to find the model's row by _id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final void loadFromCursor(final FlowCursor cursor, final BoundDeviceEntity model) {
    // Strings fall back to "", matching how nulls are written, so an entity loaded from a row
    // never holds null strings.
    model.set_id(cursor.getIntOrDefault("_id"));
    model.setObjectId(cursor.getStringOrDefault("objectId", ""));
    model.setHwVersion(cursor.getStringOrDefault("hwVersion", ""));
    model.setBtVersion(cursor.getStringOrDefault("btVersion", ""));
    model.setSwVersion(cursor.getStringOrDefault("swVersion", ""));
    model.setDeviceType(cursor.getStringOrDefault("deviceType", ""));
    model.setRandom(cursor.getStringOrDefault("random", ""));
    model.setIdPatient(cursor.getStringOrDefault("idPatient", ""));
    model.setSn(cursor.getStringOrDefault("sn", ""));
    model.setMac(cursor.getStringOrDefault("mac", ""));
    // getColumnIndex gives -1 when the column is absent from the cursor, so a partial query or a
    // NULL value leaves the flag false instead of failing.
    int index_active = cursor.getColumnIndex("active");
    if (index_active != -1 && !cursor.isNull(index_active)) {
      model.setActive(cursor.getBoolean(index_active));
    } else {
      model.setActive(false);
    }
    model.setInstitutions(cursor.getStringOrDefault("institutions", ""));
    // Same missing-or-NULL handling as active, defaulting to false.
    int index_autoMonitorRepeat = cursor.getColumnIndex("autoMonitorRepeat");
    if (index_autoMonitorRepeat != -1 && !cursor.isNull(index_autoMonitorRepeat)) {
      model.setAutoMonitorRepeat(cursor.getBoolean(index_autoMonitorRepeat));
    } else {
      model.setAutoMonitorRepeat(false);
    }
    // Same missing-or-NULL handling, defaulting to false.
    int index_autoMonitorOn = cursor.getColumnIndex("autoMonitorOn");
    if (index_autoMonitorOn != -1 && !cursor.isNull(index_autoMonitorOn)) {
      model.setAutoMonitorOn(cursor.getBoolean(index_autoMonitorOn));
    } else {
      model.setAutoMonitorOn(false);
    }
    model.setAutoMonitorTime(cursor.getStringOrDefault("autoMonitorTime", ""));
    model.setAutoMonitorDuration(cursor.getIntOrDefault("autoMonitorDuration"));
  }

  @Override
  public final void updateAutoIncrement(final BoundDeviceEntity model, final Number id) {
    // The generated row id arrives as a Number and is narrowed to int, since _id is an Integer
    // column property.
    model.set_id(id.intValue());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Insert text that also sets `_id`, 16 placeholders, filled by bindToStatement; OR REPLACE
    // overwrites any row already holding the same _id or a unique value.
    return "INSERT OR REPLACE INTO `tb_devices`(`_id`,`objectId`,`hwVersion`,`btVersion`,`swVersion`,`deviceType`,`random`,`idPatient`,`sn`,`mac`,`active`,`institutions`,`autoMonitorRepeat`,`autoMonitorOn`,`autoMonitorTime`,`autoMonitorDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The INTEGER PRIMARY KEY AUTOINCREMENT key lets SQLite assign _id when inserts leave it out.
    // Each of objectId, sn and mac is unique by itself, so one new row can replace up to three
    // older rows. For example, a device saved with the mac of row 4 and the sn of row 7 removes
    // both of them.
    return "CREATE TABLE IF NOT EXISTS `tb_devices`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `objectId` TEXT UNIQUE ON CONFLICT REPLACE, `hwVersion` TEXT, `btVersion` TEXT, `swVersion` TEXT, `deviceType` TEXT, `random` TEXT, `idPatient` TEXT, `sn` TEXT UNIQUE ON CONFLICT REPLACE, `mac` TEXT UNIQUE ON CONFLICT REPLACE, `active` INTEGER, `institutions` TEXT, `autoMonitorRepeat` INTEGER, `autoMonitorOn` INTEGER, `autoMonitorTime` TEXT, `autoMonitorDuration` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `_id`, so SQLite picks the key; its 15 placeholders are filled by
    // bindToInsertStatement with start 0.
    return "INSERT OR REPLACE INTO `tb_devices`(`objectId`,`hwVersion`,`btVersion`,`swVersion`,`deviceType`,`random`,`idPatient`,`sn`,`mac`,`active`,`institutions`,`autoMonitorRepeat`,`autoMonitorOn`,`autoMonitorTime`,`autoMonitorDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 17 placeholders, filled by bindToUpdateStatement; OR REPLACE lets the update take over a
    // unique value by removing the other row that holds it.
    return "UPDATE OR REPLACE `tb_devices` SET `_id`=?,`objectId`=?,`hwVersion`=?,`btVersion`=?,`swVersion`=?,`deviceType`=?,`random`=?,`idPatient`=?,`sn`=?,`mac`=?,`active`=?,`institutions`=?,`autoMonitorRepeat`=?,`autoMonitorOn`=?,`autoMonitorTime`=?,`autoMonitorDuration`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by key only, so the entity's _id must be set to the row's id or nothing is removed.
    return "DELETE FROM `tb_devices` WHERE `_id`=?";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the OR REPLACE written into the insert SQL.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Matches the OR REPLACE written into the update SQL.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ModelSaver<BoundDeviceEntity> createSingleModelSaver() {
    // Works with getInsertStatementQuery leaving _id out and with updateAutoIncrement writing the
    // generated id back into the entity.
    return new AutoIncrementModelSaver<BoundDeviceEntity>();
  }

  @Override
  public final Property getProperty(final String columnName) {
    // The name is backticked before the lookup, so "mac" and "`mac`" both resolve to the mac
    // property.
    final String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`deviceType`": {
        return deviceType;
      }
      case "`hwVersion`": {
        return hwVersion;
      }
      case "`active`": {
        return active;
      }
      case "`autoMonitorTime`": {
        return autoMonitorTime;
      }
      case "`sn`": {
        return sn;
      }
      case "`_id`": {
        return _id;
      }
      case "`mac`": {
        return mac;
      }
      case "`swVersion`": {
        return swVersion;
      }
      case "`btVersion`": {
        return btVersion;
      }
      case "`autoMonitorDuration`": {
        return autoMonitorDuration;
      }
      case "`random`": {
        return random;
      }
      case "`autoMonitorOn`": {
        return autoMonitorOn;
      }
      case "`idPatient`": {
        return idPatient;
      }
      case "`autoMonitorRepeat`": {
        return autoMonitorRepeat;
      }
      case "`objectId`": {
        return objectId;
      }
      case "`institutions`": {
        return institutions;
      }
      default: {
        // Any name outside the 16 columns of this table is rejected rather than mapped to a guess.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
