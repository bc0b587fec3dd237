/*
 * Maps FirmwareEntity objects to and from rows of the SQLite table tb_firmware for the DBFlow
 * library. The static Property fields name the ten columns. The query strings spell out the SQL,
 * and the bind methods fill each statement's ? slots in the same column order those strings list.
 * Plain inserts use the nine-column insert query and leave _id to AUTOINCREMENT, while the
 * compiled, update and delete statements also carry _id. Null strings are stored as empty strings,
 * and loadFromCursor reads text columns back with an empty-string default.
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
 * This is generated code. Please do not modify
 */
public final class FirmwareEntity_Table extends ModelAdapter<FirmwareEntity> {

  /**
   * Primary Key Index for model {@link FirmwareEntity}
   */
  public static final Property<Integer> _id = new Property<>(FirmwareEntity.class, "_id");

  /**
   * objectId is declared UNIQUE ON CONFLICT REPLACE in the creation query, so saving a row whose
   * objectId already exists makes SQLite delete the old row and keep the new one instead of
   * failing.
   */
  public static final Property<String> objectId = new Property<String>(FirmwareEntity.class, "objectId");

  public static final Property<String> description = new Property<String>(FirmwareEntity.class, "description");

  public static final Property<String> md5 = new Property<String>(FirmwareEntity.class, "md5");

  public static final Property<Integer> fileType = new Property<Integer>(FirmwareEntity.class, "fileType");

  public static final Property<String> deviceType = new Property<String>(FirmwareEntity.class, "deviceType");

  public static final Property<String> version = new Property<String>(FirmwareEntity.class, "version");

  public static final Property<String> fileName = new Property<String>(FirmwareEntity.class, "fileName");

  public static final Property<Long> fileSize = new Property<Long>(FirmwareEntity.class, "fileSize");

  public static final Property<String> fileUrl = new Property<String>(FirmwareEntity.class, "fileUrl");

  /**
   * The order here is the table's column order (_id first), which matches
   * getCompiledStatementQuery and the slots filled by bindToStatement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,objectId,description,md5,fileType,deviceType,version,fileName,fileSize,fileUrl};

  public FirmwareEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FirmwareEntity> getModelClass() {
    return FirmwareEntity.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`tb_firmware`";
  }

  @Override
  public final String getCreationQuery() {
    // With AUTOINCREMENT, SQLite never reuses the _id of a deleted row. fileType and fileSize are
    // stored as INTEGER, which holds the long fileSize value.
    return "CREATE TABLE IF NOT EXISTS `tb_firmware`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `objectId` TEXT UNIQUE ON CONFLICT REPLACE, `description` TEXT, `md5` TEXT, `fileType` INTEGER, `deviceType` TEXT, `version` TEXT, `fileName` TEXT, `fileSize` INTEGER, `fileUrl` TEXT)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FirmwareEntity model) {
    // Each null string is written as "" so the column holds an empty value rather than NULL. _id
    // is left out so the database assigns it; bindToContentValues adds it when the key must be
    // included.
    values.put("`objectId`", model.getObjectId() != null ? model.getObjectId() : "");
    values.put("`description`", model.getDescription() != null ? model.getDescription() : "");
    values.put("`md5`", model.getMd5() != null ? model.getMd5() : "");
    values.put("`fileType`", model.getFileType());
    values.put("`deviceType`", model.getDeviceType() != null ? model.getDeviceType() : "");
    values.put("`version`", model.getVersion() != null ? model.getVersion() : "");
    values.put("`fileName`", model.getFileName() != null ? model.getFileName() : "");
    values.put("`fileSize`", model.getFileSize());
    values.put("`fileUrl`", model.getFileUrl() != null ? model.getFileUrl() : "");
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FirmwareEntity model, int start) {
    if (model.getObjectId() != null) {
      statement.bindString(start + 1, model.getObjectId());
    } else {
      statement.bindString(start + 1, "");
    }
    if (model.getDescription() != null) {
      statement.bindString(start + 2, model.getDescription());
    } else {
      statement.bindString(start + 2, "");
    }
    if (model.getMd5() != null) {
      statement.bindString(start + 3, model.getMd5());
    } else {
      statement.bindString(start + 3, "");
    }
    // The numeric fields are bound directly with no null check, at their fixed positions start+4
    // (fileType) and start+8 (fileSize).
    statement.bindLong(start + 4, model.getFileType());
    if (model.getDeviceType() != null) {
      statement.bindString(start + 5, model.getDeviceType());
    } else {
      statement.bindString(start + 5, "");
    }
    if (model.getVersion() != null) {
      statement.bindString(start + 6, model.getVersion());
    } else {
      statement.bindString(start + 6, "");
    }
    if (model.getFileName() != null) {
      statement.bindString(start + 7, model.getFileName());
    } else {
      statement.bindString(start + 7, "");
    }
    statement.bindLong(start + 8, model.getFileSize());
    if (model.getFileUrl() != null) {
      statement.bindString(start + 9, model.getFileUrl());
    } else {
      statement.bindString(start + 9, "");
    }
  }

  @Override
  public final boolean exists(FirmwareEntity model, DatabaseWrapper wrapper) {
    // A model whose _id is 0 or negative has never been assigned a row, so it counts as absent
    // without querying. Otherwise a count query on that _id decides.
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(FirmwareEntity.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FirmwareEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The row is identified by _id alone, even though objectId is also unique.
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both fileSize and `fileSize` reach the same
    // case.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`_id`": {
        return _id;
      }
      case "`objectId`": {
        return objectId;
      }
      case "`description`": {
        return description;
      }
      case "`md5`": {
        return md5;
      }
      case "`fileType`": {
        return fileType;
      }
      case "`deviceType`": {
        return deviceType;
      }
      case "`version`": {
        return version;
      }
      case "`fileName`": {
        return fileName;
      }
      case "`fileSize`": {
        return fileSize;
      }
      case "`fileUrl`": {
        return fileUrl;
      }
      default:
        // Any name that is not one of the ten columns ends here, including a column of some other
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, FirmwareEntity model) {
    // Slot 1 takes the key and the other nine values shift up by one, matching the ten ? of
    // getCompiledStatementQuery.
    statement.bindLong(1, model.get_id());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FirmwareEntity model) {
    // The update query has eleven slots. Slots 1 to 10 set every column, including _id, and slot
    // 11 is the WHERE key. _id is therefore bound twice, so the row keeps its own key.
    statement.bindLong(1, model.get_id());
    if (model.getObjectId() != null) {
      statement.bindString(2, model.getObjectId());
    } else {
      statement.bindString(2, "");
    }
    if (model.getDescription() != null) {
      statement.bindString(3, model.getDescription());
    } else {
      statement.bindString(3, "");
    }
    if (model.getMd5() != null) {
      statement.bindString(4, model.getMd5());
    } else {
      statement.bindString(4, "");
    }
    statement.bindLong(5, model.getFileType());
    if (model.getDeviceType() != null) {
      statement.bindString(6, model.getDeviceType());
    } else {
      statement.bindString(6, "");
    }
    if (model.getVersion() != null) {
      statement.bindString(7, model.getVersion());
    } else {
      statement.bindString(7, "");
    }
    if (model.getFileName() != null) {
      statement.bindString(8, model.getFileName());
    } else {
      statement.bindString(8, "");
    }
    statement.bindLong(9, model.getFileSize());
    if (model.getFileUrl() != null) {
      statement.bindString(10, model.getFileUrl());
    } else {
      statement.bindString(10, "");
    }
    // Slot 11 feeds WHERE `_id`=?. Only the row with this key is targeted.
    statement.bindLong(11, model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FirmwareEntity model) {
    // The only slot in the delete query is the key.
    statement.bindLong(1, model.get_id());
  }

  @Override
  public final void updateAutoIncrement(FirmwareEntity model, Number id) {
    // The generated row id arrives as a Number and is narrowed with intValue before being stored
    // on the model.
    model.set_id(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(FirmwareEntity model) {
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final void bindToContentValues(ContentValues values, FirmwareEntity model) {
    // The key goes in first, then the same nine values used for inserts.
    values.put("`_id`", model.get_id());
    bindToInsertValues(values, model);
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE matches the INSERT OR REPLACE and UPDATE OR REPLACE wording of the query strings
    // below.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getInsertStatementQuery() {
    // _id is omitted so SQLite generates it. A clash on objectId replaces the older row.
    return "INSERT OR REPLACE INTO `tb_firmware`(`objectId`,`description`,`md5`,`fileType`,`deviceType`,`version`,`fileName`,`fileSize`,`fileUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `tb_firmware`(`_id`,`objectId`,`description`,`md5`,`fileType`,`deviceType`,`version`,`fileName`,`fileSize`,`fileUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE also applies here. If the new objectId equals another row's objectId, that other
    // row is deleted so this update can go through.
    return "UPDATE OR REPLACE `tb_firmware` SET `_id`=?,`objectId`=?,`description`=?,`md5`=?,`fileType`=?,`deviceType`=?,`version`=?,`fileName`=?,`fileSize`=?,`fileUrl`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_firmware` WHERE `_id`=?";
  }

  @Override
  public final FirmwareEntity newInstance() {
    return new FirmwareEntity();
  }
  @Override
  public final ModelSaver<FirmwareEntity> createSingleModelSaver() {
    // An auto-increment saver pairs with the insert query that omits _id, so the database's
    // generated key is what the model ends up with.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FirmwareEntity model) {
    // Columns are read by name, so their order in the cursor does not matter. Text columns that
    // are NULL or absent come back as "".
    model.set_id(cursor.getIntOrDefault("_id"));
    model.setObjectId(cursor.getStringOrDefault("objectId", ""));
    model.setDescription(cursor.getStringOrDefault("description", ""));
    model.setMd5(cursor.getStringOrDefault("md5", ""));
    model.setFileType(cursor.getIntOrDefault("fileType"));
    model.setDeviceType(cursor.getStringOrDefault("deviceType", ""));
    model.setVersion(cursor.getStringOrDefault("version", ""));
    model.setFileName(cursor.getStringOrDefault("fileName", ""));
    model.setFileSize(cursor.getLongOrDefault("fileSize"));
    model.setFileUrl(cursor.getStringOrDefault("fileUrl", ""));
  }
}
