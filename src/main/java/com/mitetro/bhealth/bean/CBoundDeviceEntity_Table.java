/*
 * Maps CBoundDeviceEntity objects to and from the `tb_devices` SQLite table as a DBFlow
 * ModelAdapter. The static Property fields name each column for building queries. The SQL strings
 * define the table and the insert, update and delete statements that the bind methods fill. Writes
 * go through the bind methods, which turn null strings into "" and booleans into 1 or 0. Reads go
 * through loadFromCursor, which maps missing or NULL values back to "", 0 or false. The
 * auto-increment _id is left out of plain inserts, written back through updateAutoIncrement, and
 * is the only condition used by exists, update and delete.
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
 * Column order is the same in ALL_COLUMN_PROPERTIES, the creation query, the compiled statement
 * and the update statement, and the bind indexes depend on it, so a new column has to be added to
 * every list and index run together.
 */
public final class CBoundDeviceEntity_Table extends ModelAdapter<CBoundDeviceEntity> {
  /**
   * Primary Key
  **/
  public static final Property<Integer> _id = new Property<Integer>(CBoundDeviceEntity.class, "_id");

  /**
   * objectId, sn and mac are the three columns declared UNIQUE ON CONFLICT REPLACE in
   * getCreationQuery.
   */
  public static final Property<String> objectId = new Property<String>(CBoundDeviceEntity.class, "objectId");

  public static final Property<String> hwVersion = new Property<String>(CBoundDeviceEntity.class, "hwVersion");

  public static final Property<String> btVersion = new Property<String>(CBoundDeviceEntity.class, "btVersion");

  public static final Property<String> swVersion = new Property<String>(CBoundDeviceEntity.class, "swVersion");

  public static final Property<String> deviceType = new Property<String>(CBoundDeviceEntity.class, "deviceType");

  public static final Property<String> random = new Property<String>(CBoundDeviceEntity.class, "random");

  public static final Property<String> idPatient = new Property<String>(CBoundDeviceEntity.class, "idPatient");

  public static final Property<String> sn = new Property<String>(CBoundDeviceEntity.class, "sn");

  public static final Property<String> mac = new Property<String>(CBoundDeviceEntity.class, "mac");

  /**
   * Boolean properties are stored in INTEGER columns as 1 or 0, as the bind methods write them.
   */
  public static final Property<Boolean> active = new Property<Boolean>(CBoundDeviceEntity.class, "active");

  public static final Property<String> institutions = new Property<String>(CBoundDeviceEntity.class, "institutions");

  public static final Property<Boolean> autoMonitorRepeat = new Property<Boolean>(CBoundDeviceEntity.class, "autoMonitorRepeat");

  public static final Property<Boolean> autoMonitorOn = new Property<Boolean>(CBoundDeviceEntity.class, "autoMonitorOn");

  public static final Property<String> autoMonitorTime = new Property<String>(CBoundDeviceEntity.class, "autoMonitorTime");

  public static final Property<Integer> autoMonitorDuration = new Property<Integer>(CBoundDeviceEntity.class, "autoMonitorDuration");

  /**
   * Listed in the same order as the columns of getCreationQuery, and returned as this same array
   * instance by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,objectId,hwVersion,btVersion,swVersion,deviceType,random,idPatient,sn,mac,active,institutions,autoMonitorRepeat,autoMonitorOn,autoMonitorTime,autoMonitorDuration};

  public CBoundDeviceEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CBoundDeviceEntity> getModelClass() {
    return CBoundDeviceEntity.class;
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the returned name and match the quoting used in every SQL string
    // here.
    return "`tb_devices`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full-row form with _id first and 16 placeholders, filled by bindToStatement. OR REPLACE
    // means any existing row that clashes on _id, objectId, sn or mac is deleted before the new
    // row goes in.
    return "INSERT OR REPLACE INTO `tb_devices`(`_id`,`objectId`,`hwVersion`,`btVersion`,`swVersion`,`deviceType`,`random`,`idPatient`,`sn`,`mac`,`active`,`institutions`,`autoMonitorRepeat`,`autoMonitorOn`,`autoMonitorTime`,`autoMonitorDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only _id is the primary key, but objectId, sn and mac are each unique with REPLACE. Storing
    // a row whose mac equals an existing row's mac removes that older row even when the _id
    // differs. Null strings are written as "", so two devices saved without a mac both hold "" and
    // the later save replaces the earlier row.
    return "CREATE TABLE IF NOT EXISTS `tb_devices`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `objectId` TEXT UNIQUE ON CONFLICT REPLACE, `hwVersion` TEXT, `btVersion` TEXT, `swVersion` TEXT, `deviceType` TEXT, `random` TEXT, `idPatient` TEXT, `sn` TEXT UNIQUE ON CONFLICT REPLACE, `mac` TEXT UNIQUE ON CONFLICT REPLACE, `active` INTEGER, `institutions` TEXT, `autoMonitorRepeat` INTEGER, `autoMonitorOn` INTEGER, `autoMonitorTime` TEXT, `autoMonitorDuration` INTEGER)";
  }

  /**
   * Fills the fields from objectId to autoMonitorDuration at indexes start+1 through start+15.
   * With start 0, the indexes 1 to 15 match the 15 placeholders of getInsertStatementQuery.
   * bindToStatement passes 1, so the same fields land at 2 to 16, after _id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement database,
      CBoundDeviceEntity model, int start) {
    if (model.getObjectId() != null) {
      database.bindString(start + 1, model.getObjectId());
    } else {
      // Null text is bound as "" rather than SQL NULL, here and for the other text columns, so a
      // later read returns "" instead of null.
      database.bindString(start + 1, "");
    }

    if (model.getHwVersion() != null) {
      database.bindString(start + 2, model.getHwVersion());
    } else {
      database.bindString(start + 2, "");
    }

    if (model.getBtVersion() != null) {
      database.bindString(start + 3, model.getBtVersion());
    } else {
      database.bindString(start + 3, "");
    }

    if (model.getSwVersion() != null) {
      database.bindString(start + 4, model.getSwVersion());
    } else {
      database.bindString(start + 4, "");
    }

    if (model.getDeviceType() != null) {
      database.bindString(start + 5, model.getDeviceType());
    } else {
      database.bindString(start + 5, "");
    }

    if (model.getRandom() != null) {
      database.bindString(start + 6, model.getRandom());
    } else {
      database.bindString(start + 6, "");
    }

    if (model.getIdPatient() != null) {
      database.bindString(start + 7, model.getIdPatient());
    } else {
      database.bindString(start + 7, "");
    }

    if (model.getSn() != null) {
      database.bindString(start + 8, model.getSn());
    } else {
      database.bindString(start + 8, "");
    }

    if (model.getMac() != null) {
      database.bindString(start + 9, model.getMac());
    } else {
      database.bindString(start + 9, "");
    }

    // Booleans are bound as 1 or 0; loadFromCursor reads them back with getBoolean.
    database.bindLong(start + 10, model.isActive() ? 1L : 0L);

    if (model.getInstitutions() != null) {
      database.bindString(start + 11, model.getInstitutions());
    } else {
      database.bindString(start + 11, "");
    }

    database.bindLong(start + 12, model.isAutoMonitorRepeat() ? 1L : 0L);

    database.bindLong(start + 13, model.isAutoMonitorOn() ? 1L : 0L);

    if (model.getAutoMonitorTime() != null) {
      database.bindString(start + 14, model.getAutoMonitorTime());
    } else {
      database.bindString(start + 14, "");
    }

    // The duration is bound as a number, with no "" fallback like the text columns have.
    database.bindLong(start + 15, model.getAutoMonitorDuration());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      CBoundDeviceEntity model) {
    // Puts _id on top of the values from bindToInsertValues, which leave the key out.
    contentValues.put("`_id`", model.get_id());
    bindToInsertValues(contentValues,  model);
  }

  /**
   * Keys carry the same backticks as the SQL strings. _id is omitted so that SQLite assigns it on
   * insert.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, CBoundDeviceEntity model) {
    if (model.getObjectId() != null) {
      values.put("`objectId`", model.getObjectId());
    } else {
      values.put("`objectId`", "");
    }

    if (model.getHwVersion() != null) {
      values.put("`hwVersion`", model.getHwVersion());
    } else {
      values.put("`hwVersion`", "");
    }

    if (model.getBtVersion() != null) {
      values.put("`btVersion`", model.getBtVersion());
    } else {
      values.put("`btVersion`", "");
    }

    if (model.getSwVersion() != null) {
      values.put("`swVersion`", model.getSwVersion());
    } else {
      values.put("`swVersion`", "");
    }

    if (model.getDeviceType() != null) {
      values.put("`deviceType`", model.getDeviceType());
    } else {
      values.put("`deviceType`", "");
    }

    if (model.getRandom() != null) {
      values.put("`random`", model.getRandom());
    } else {
      values.put("`random`", "");
    }

    if (model.getIdPatient() != null) {
      values.put("`idPatient`", model.getIdPatient());
    } else {
      values.put("`idPatient`", "");
    }

    if (model.getSn() != null) {
      values.put("`sn`", model.getSn());
    } else {
      values.put("`sn`", "");
    }

    if (model.getMac() != null) {
      values.put("`mac`", model.getMac());
    } else {
      values.put("`mac`", "");
    }

    values.put("`active`", model.isActive() ? 1 : 0);

    if (model.getInstitutions() != null) {
      values.put("`institutions`", model.getInstitutions());
    } else {
      values.put("`institutions`", "");
    }

    values.put("`autoMonitorRepeat`", model.isAutoMonitorRepeat() ? 1 : 0);

    values.put("`autoMonitorOn`", model.isAutoMonitorOn() ? 1 : 0);

    if (model.getAutoMonitorTime() != null) {
      values.put("`autoMonitorTime`", model.getAutoMonitorTime());
    } else {
      values.put("`autoMonitorTime`", "");
    }

    values.put("`autoMonitorDuration`", model.getAutoMonitorDuration());
  }

  @Override
  public final void bindToStatement(DatabaseStatement database, CBoundDeviceEntity model) {
    // _id takes index 1 of getCompiledStatementQuery, and passing start = 1 shifts the other 15
    // fields to indexes 2 to 16.
    database.bindLong(1, model.get_id());
    bindToInsertStatement(database, model, 1);
  }

  /**
   * Fills the 17 placeholders of getUpdateStatementQuery: 16 SET values in column order, then the
   * WHERE key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement database,
      CBoundDeviceEntity model) {
    database.bindLong(1, model.get_id());
    if (model.getObjectId() != null) {
      database.bindString(2, model.getObjectId());
    } else {
      database.bindString(2, "");
    }

    if (model.getHwVersion() != null) {
      database.bindString(3, model.getHwVersion());
    } else {
      database.bindString(3, "");
    }

    if (model.getBtVersion() != null) {
      database.bindString(4, model.getBtVersion());
    } else {
      database.bindString(4, "");
    }

    if (model.getSwVersion() != null) {
      database.bindString(5, model.getSwVersion());
    } else {
      database.bindString(5, "");
    }

    if (model.getDeviceType() != null) {
      database.bindString(6, model.getDeviceType());
    } else {
      database.bindString(6, "");
    }

    if (model.getRandom() != null) {
      database.bindString(7, model.getRandom());
    } else {
      database.bindString(7, "");
    }

    if (model.getIdPatient() != null) {
      database.bindString(8, model.getIdPatient());
    } else {
      database.bindString(8, "");
    }

    if (model.getSn() != null) {
      database.bindString(9, model.getSn());
    } else {
      database.bindString(9, "");
    }

    if (model.getMac() != null) {
      database.bindString(10, model.getMac());
    } else {
      database.bindString(10, "");
    }

    database.bindLong(11, model.isActive() ? 1L : 0L);

    if (model.getInstitutions() != null) {
      database.bindString(12, model.getInstitutions());
    } else {
      database.bindString(12, "");
    }

    database.bindLong(13, model.isAutoMonitorRepeat() ? 1L : 0L);

    database.bindLong(14, model.isAutoMonitorOn() ? 1L : 0L);

    if (model.getAutoMonitorTime() != null) {
      database.bindString(15, model.getAutoMonitorTime());
    } else {
      database.bindString(15, "");
    }

    database.bindLong(16, model.getAutoMonitorDuration());
    // Index 17 is the WHERE `_id`=? condition. Index 1 holds the same _id, so the key is rewritten
    // to its current value and the matching row is updated in place.
    database.bindLong(17, model.get_id());
  }

  @Override
  public final void updateAutoIncrement(CBoundDeviceEntity model, Number id) {
    // Receives the new row id after an insert; intValue narrows it to the model's int key.
    model.set_id(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(CBoundDeviceEntity model) {
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final CBoundDeviceEntity newInstance() {
    return new CBoundDeviceEntity();
  }

  @Override
  public final boolean exists(CBoundDeviceEntity model, DatabaseWrapper wrapper) {
    // Short-circuits on the key. For _id 0 it returns false without querying. For _id 5 it counts
    // rows where `_id` = 5 and reports whether any exist.
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(CBoundDeviceEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CBoundDeviceEntity model) {
    // _id alone identifies a row; the unique columns objectId, sn and mac play no part in this
    // condition.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE for both insert and update matches the OR REPLACE written into the statement
    // strings.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ModelSaver<CBoundDeviceEntity> createSingleModelSaver() {
    // The auto-increment saver matches the AUTOINCREMENT key and works with getAutoIncrementingId
    // and updateAutoIncrement above.
    return new AutoIncrementModelSaver<CBoundDeviceEntity>();
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder takes the model's _id.
    return "DELETE FROM `tb_devices` WHERE `_id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // With UPDATE OR REPLACE, if the new objectId, sn or mac equals the value in another row, that
    // other row is deleted so the update can proceed.
    return "UPDATE OR REPLACE `tb_devices` SET `_id`=?,`objectId`=?,`hwVersion`=?,`btVersion`=?,`swVersion`=?,`deviceType`=?,`random`=?,`idPatient`=?,`sn`=?,`mac`=?,`active`=?,`institutions`=?,`autoMonitorRepeat`=?,`autoMonitorOn`=?,`autoMonitorTime`=?,`autoMonitorDuration`=? WHERE `_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // _id is left out so that SQLite picks the next key. bindToInsertStatement, with start 0,
    // fills the 15 placeholders.
    return "INSERT OR REPLACE INTO `tb_devices`(`objectId`,`hwVersion`,`btVersion`,`swVersion`,`deviceType`,`random`,`idPatient`,`sn`,`mac`,`active`,`institutions`,`autoMonitorRepeat`,`autoMonitorOn`,`autoMonitorTime`,`autoMonitorDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CBoundDeviceEntity model) {
    // getIntOrDefault gives 0 when the column is absent or NULL, and exists treats 0 as not yet
    // stored.
    model.set_id(cursor.getIntOrDefault("_id"));
    // Text columns fall back to "", the same value the bind methods write for null, so a field
    // saved as null comes back as "".
    model.setObjectId(cursor.getStringOrDefault("objectId", ""));
    model.setHwVersion(cursor.getStringOrDefault("hwVersion", ""));
    model.setBtVersion(cursor.getStringOrDefault("btVersion", ""));
    model.setSwVersion(cursor.getStringOrDefault("swVersion", ""));
    model.setDeviceType(cursor.getStringOrDefault("deviceType", ""));
    model.setRandom(cursor.getStringOrDefault("random", ""));
    model.setIdPatient(cursor.getStringOrDefault("idPatient", ""));
    model.setSn(cursor.getStringOrDefault("sn", ""));
    model.setMac(cursor.getStringOrDefault("mac", ""));
    // A column missing from the cursor gives index -1. That case and a NULL value both yield
    // false, while a stored 1 reads as true.
    int index_active = cursor.getColumnIndex("active");
    if (index_active != -1 && !cursor.isNull(index_active)) {
      model.setActive(cursor.getBoolean(index_active));
    } else {
      model.setActive(false);
    }
    model.setInstitutions(cursor.getStringOrDefault("institutions", ""));
    int index_autoMonitorRepeat = cursor.getColumnIndex("autoMonitorRepeat");
    if (index_autoMonitorRepeat != -1 && !cursor.isNull(index_autoMonitorRepeat)) {
      model.setAutoMonitorRepeat(cursor.getBoolean(index_autoMonitorRepeat));
    } else {
      model.setAutoMonitorRepeat(false);
    }
    int index_autoMonitorOn = cursor.getColumnIndex("autoMonitorOn");
    if (index_autoMonitorOn != -1 && !cursor.isNull(index_autoMonitorOn)) {
      model.setAutoMonitorOn(cursor.getBoolean(index_autoMonitorOn));
    } else {
      model.setAutoMonitorOn(false);
    }
    model.setAutoMonitorTime(cursor.getStringOrDefault("autoMonitorTime", ""));
    // A missing or NULL duration becomes 0.
    model.setAutoMonitorDuration(cursor.getIntOrDefault("autoMonitorDuration"));
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both mac and `mac` match the backticked case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`objectId`": {
        return objectId;
      }
      case "`hwVersion`": {
        return hwVersion;
      }
      case "`btVersion`": {
        return btVersion;
      }
      case "`swVersion`": {
        return swVersion;
      }
      case "`deviceType`": {
        return deviceType;
      }
      case "`random`": {
        return random;
      }
      case "`idPatient`": {
        return idPatient;
      }
      case "`sn`": {
        return sn;
      }
      case "`mac`": {
        return mac;
      }
      case "`active`": {
        return active;
      }
      case "`institutions`": {
        return institutions;
      }
      case "`autoMonitorRepeat`": {
        return autoMonitorRepeat;
      }
      case "`autoMonitorOn`": {
        return autoMonitorOn;
      }
      case "`autoMonitorTime`": {
        return autoMonitorTime;
      }
      case "`autoMonitorDuration`": {
        return autoMonitorDuration;
      }
      default: {
        // Any name outside these 16 columns, such as a column of another table, throws here
        // instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
