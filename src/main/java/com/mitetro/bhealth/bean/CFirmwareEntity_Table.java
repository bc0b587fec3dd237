/*
 * Maps CFirmwareEntity objects to rows of the SQLite table tb_firmware through DBFlow. The static
 * Property fields name the ten columns for query building. The bind methods copy model getters
 * into prepared statements or ContentValues, and loadFromCursor copies a row back through the
 * setters. Each SQL string fixes the placeholder order its bind method must follow, so a column
 * change has to be made in the query text, the bind methods, loadFromCursor, getProperty and
 * ALL_COLUMN_PROPERTIES together. The integer _id is the auto-increment key, and objectId is
 * declared unique with REPLACE, so writing an objectId already stored swaps out the old row.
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

public final class CFirmwareEntity_Table extends ModelAdapter<CFirmwareEntity> {
  /**
   * Typed column handles used to build where clauses against this table;
   * getPrimaryConditionClause, for example, turns _id into `_id` = value.
   */
  public static final Property<Integer> _id = new Property<Integer>(CFirmwareEntity.class, "_id");

  public static final Property<String> objectId = new Property<String>(CFirmwareEntity.class, "objectId");

  public static final Property<String> description = new Property<String>(CFirmwareEntity.class, "description");

  public static final Property<String> md5 = new Property<String>(CFirmwareEntity.class, "md5");

  public static final Property<Integer> fileType = new Property<Integer>(CFirmwareEntity.class, "fileType");

  public static final Property<String> deviceType = new Property<String>(CFirmwareEntity.class, "deviceType");

  public static final Property<String> version = new Property<String>(CFirmwareEntity.class, "version");

  public static final Property<String> fileName = new Property<String>(CFirmwareEntity.class, "fileName");

  public static final Property<Long> fileSize = new Property<Long>(CFirmwareEntity.class, "fileSize");

  public static final Property<String> fileUrl = new Property<String>(CFirmwareEntity.class, "fileUrl");

  /**
   * Listed in the same order as the columns of the creation query and getCompiledStatementQuery;
   * getAllColumnProperties hands out this one shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,objectId,description,md5,fileType,deviceType,version,fileName,fileSize,fileUrl};

  public CFirmwareEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CFirmwareEntity> getModelClass() {
    return CFirmwareEntity.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_firmware`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Number getAutoIncrementingId(CFirmwareEntity model) {
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final CFirmwareEntity newInstance() {
    return new CFirmwareEntity();
  }

  @Override
  public final void updateAutoIncrement(CFirmwareEntity model, Number id) {
    // Receives the row id SQLite assigned on insert and narrows it with intValue, because the
    // model keeps _id as an int.
    model.set_id(id.intValue());
  }

  /**
   * Binds the nine non-key columns at positions 1+start to 9+start. With start 0 they fill
   * getInsertStatementQuery, which omits _id. With start 1, from bindToStatement, they land at 2
   * to 10 after the key. Null strings are bound as "", so text columns never receive NULL through
   * this path.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CFirmwareEntity model,
      int start) {
    if (model.getObjectId() != null) {
      statement.bindString(1 + start, model.getObjectId());
    } else {
      statement.bindString(1 + start, "");
    }
    if (model.getDescription() != null) {
      statement.bindString(2 + start, model.getDescription());
    } else {
      statement.bindString(2 + start, "");
    }
    if (model.getMd5() != null) {
      statement.bindString(3 + start, model.getMd5());
    } else {
      statement.bindString(3 + start, "");
    }
    // The integer columns fileType and fileSize are both bound through bindLong, so each value is
    // cast to long first.
    statement.bindLong(4 + start, (long)model.getFileType());
    if (model.getDeviceType() != null) {
      statement.bindString(5 + start, model.getDeviceType());
    } else {
      statement.bindString(5 + start, "");
    }
    if (model.getVersion() != null) {
      statement.bindString(6 + start, model.getVersion());
    } else {
      statement.bindString(6 + start, "");
    }
    if (model.getFileName() != null) {
      statement.bindString(7 + start, model.getFileName());
    } else {
      statement.bindString(7 + start, "");
    }
    statement.bindLong(8 + start, (long)model.getFileSize());
    if (model.getFileUrl() != null) {
      statement.bindString(9 + start, model.getFileUrl());
    } else {
      statement.bindString(9 + start, "");
    }
  }

  /**
   * Applies the same null-to-"" rule as the statement path, keyed by backtick-quoted column names;
   * _id is left out, so an insert through these values lets SQLite assign the key.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, CFirmwareEntity model) {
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

  /**
   * Fills getCompiledStatementQuery's ten placeholders: _id at 1, then bindToInsertStatement with
   * offset 1, so objectId goes to 2 and fileUrl to 10.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, CFirmwareEntity model) {
    statement.bindLong(1, (long)model.get_id());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Follows getUpdateStatementQuery: positions 1 to 10 set every column including _id, and
   * position 11 is the WHERE key. _id is therefore bound twice with the same value and the row
   * keeps its key. Null strings again become "".
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CFirmwareEntity model) {
    statement.bindLong(1, (long)model.get_id());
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
    statement.bindLong(5, (long)model.getFileType());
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
    statement.bindLong(9, (long)model.getFileSize());
    if (model.getFileUrl() != null) {
      statement.bindString(10, model.getFileUrl());
    } else {
      statement.bindString(10, "");
    }
    // Binds the WHERE `_id`=? placeholder; left unbound it would compare against NULL and the
    // update would match no row.
    statement.bindLong(11, (long)model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CFirmwareEntity model) {
    statement.bindLong(1, (long)model.get_id());
  }

  /**
   * Skips the query when _id is 0 or less, so a model without a key is reported as absent without
   * touching the database; otherwise it counts the rows matching the primary clause.
   */
  @Override
  public final boolean exists(CFirmwareEntity model, DatabaseWrapper wrapper) {
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(CFirmwareEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds `_id` = model id, which exists uses to target the single row that belongs to this
   * model.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(CFirmwareEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq((int) model.get_id()));
    return clause;
  }

  /**
   * The auto-increment saver suits this table because its key is assigned by SQLite and written
   * back through updateAutoIncrement.
   */
  @Override
  public final ModelSaver<CFirmwareEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<CFirmwareEntity>();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "md5" and "`md5`" reach the same case;
    // any other name, including a column of another table, throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`_id`":
        return _id;

      case "`objectId`":
        return objectId;

      case "`description`":
        return description;

      case "`md5`":
        return md5;

      case "`fileType`":
        return fileType;

      case "`deviceType`":
        return deviceType;

      case "`version`":
        return version;

      case "`fileName`":
        return fileName;

      case "`fileSize`":
        return fileSize;

      case "`fileUrl`":
        return fileUrl;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Because objectId is UNIQUE ON CONFLICT REPLACE, an insert or update carrying an objectId
   * already present deletes the other row first. Null objectIds are bound as "", so two models
   * with a null objectId also replace each other. AUTOINCREMENT keeps SQLite from reusing the ids
   * of deleted rows.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tb_firmware`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `objectId` TEXT UNIQUE ON CONFLICT REPLACE, `description` TEXT, `md5` TEXT, `fileType` INTEGER, `deviceType` TEXT, `version` TEXT, `fileName` TEXT, `fileSize` INTEGER, `fileUrl` TEXT)";
  }

  /**
   * Missing or NULL columns fall back to 0 for numbers and "" for text, the same "" the bind
   * methods store for null strings, so strings read back as "" rather than null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, CFirmwareEntity model) {
    model.set_id(cursor.getIntOrDefault("_id"));
    model.setObjectId(cursor.getStringOrDefault("objectId",""));
    model.setDescription(cursor.getStringOrDefault("description",""));
    model.setMd5(cursor.getStringOrDefault("md5",""));
    model.setFileType(cursor.getIntOrDefault("fileType"));
    model.setDeviceType(cursor.getStringOrDefault("deviceType",""));
    model.setVersion(cursor.getStringOrDefault("version",""));
    model.setFileName(cursor.getStringOrDefault("fileName",""));
    model.setFileSize(cursor.getLongOrDefault("fileSize"));
    model.setFileUrl(cursor.getStringOrDefault("fileUrl",""));
  }

  /**
   * Omits _id so SQLite assigns a fresh key; OR REPLACE makes a duplicate objectId replace the
   * existing row instead of failing.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `tb_firmware`(`objectId`,`description`,`md5`,`fileType`,`deviceType`,`version`,`fileName`,`fileSize`,`fileUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Includes _id, so the row is written under the model's own key, replacing any row that already
   * holds that _id or objectId.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `tb_firmware`(`_id`,`objectId`,`description`,`md5`,`fileType`,`deviceType`,`version`,`fileName`,`fileSize`,`fileUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Rewrites every column of the row whose _id matches the last placeholder; OR REPLACE lets an
   * objectId clash remove the other row instead of aborting.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `tb_firmware` SET `_id`=?,`objectId`=?,`description`=?,`md5`=?,`fileType`=?,`deviceType`=?,`version`=?,`fileName`=?,`fileSize`=?,`fileUrl`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_firmware` WHERE `_id`=?";
  }

  /**
   * REPLACE matches the OR REPLACE already written into the insert and update query strings.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Adds _id ahead of the other columns, so the full row, key included, can be written through
   * ContentValues.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CFirmwareEntity model) {
    values.put("`_id`", model.get_id());

    bindToInsertValues(values, model);
  }
}
