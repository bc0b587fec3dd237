/*
 * Maps AppVersionEntity to the tb_app_version table for DBFlow: static Property columns serve
 * queries, fixed SQL strings create the table and insert, update or delete rows, and the bind
 * methods copy model fields into statement slots or ContentValues while loadFromCursor copies a
 * row back. All of these rely on one column order, _id through forceUpdate, so a new or moved
 * column has to change the properties array, every SQL string and every bind index together. Null
 * strings are written as empty text and booleans as 1 or 0, and reading back applies the same
 * defaults.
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
 * Generated DBFlow adapter mapping {@link AppVersionEntity} to the `tb_app_version` table.
 */
public final class AppVersionEntity_Table extends ModelAdapter<AppVersionEntity> {
  /**
   * Primary key. Autoincrementing.
   */
  public static final Property<Integer> _id = new Property<>(AppVersionEntity.class, "_id");

  public static final Property<String> description = new Property<>(AppVersionEntity.class, "description");

  public static final Property<String> md5 = new Property<>(AppVersionEntity.class, "md5");

  public static final Property<String> appVer = new Property<>(AppVersionEntity.class, "appVer");

  /**
   * Stored as INTEGER and bound with bindLong.
   */
  public static final Property<Integer> build = new Property<>(AppVersionEntity.class, "build");

  /**
   * Unique; a conflicting row is replaced.
   */
  public static final Property<String> objectId = new Property<>(AppVersionEntity.class, "objectId");

  public static final Property<String> name = new Property<>(AppVersionEntity.class, "name");

  public static final Property<String> url = new Property<>(AppVersionEntity.class, "url");

  /**
   * Long value, stored in an INTEGER column.
   */
  public static final Property<Long> size = new Property<>(AppVersionEntity.class, "size");

  /**
   * Booleans have no SQLite type; they are stored as 1 or 0 and read back with cursor.getBoolean.
   */
  public static final Property<Boolean> valid = new Property<>(AppVersionEntity.class, "valid");

  public static final Property<Boolean> forceUpdate = new Property<>(AppVersionEntity.class, "forceUpdate");

  /**
   * Order matches the column order of the CREATE, INSERT and UPDATE strings below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id, description, md5, appVer, build, objectId, name, url, size, valid, forceUpdate};

  public AppVersionEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AppVersionEntity> getModelClass() {
    return AppVersionEntity.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_app_version`";
  }

  @Override
  public final ModelSaver<AppVersionEntity> createSingleModelSaver() {
    // The saver uses getAutoIncrementingId and updateAutoIncrement, so the key the database
    // assigns is written back into the model.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Number getAutoIncrementingId(AppVersionEntity appVersionEntity) {
    return appVersionEntity.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes _id, giving 11 placeholders that bindToStatement fills, _id first.
    return "INSERT OR REPLACE INTO `tb_app_version`(`_id`,`description`,`md5`,`appVer`,`build`,`objectId`,`name`,`url`,`size`,`valid`,`forceUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_app_version` WHERE `_id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 12 placeholders: _id is bound once in SET (slot 1) and again in WHERE (slot 12).
    return "UPDATE OR REPLACE `tb_app_version` SET `_id`=?,`description`=?,`md5`=?,`appVer`=?,`build`=?,`objectId`=?,`name`=?,`url`=?,`size`=?,`valid`=?,`forceUpdate`=? WHERE `_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out _id so SQLite assigns it; its 10 placeholders are filled by
    // bindToInsertStatement.
    return "INSERT OR REPLACE INTO `tb_app_version`(`description`,`md5`,`appVer`,`build`,`objectId`,`name`,`url`,`size`,`valid`,`forceUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // With objectId UNIQUE ON CONFLICT REPLACE, storing a row whose objectId already exists
    // deletes the old row and keeps the new one.
    return "CREATE TABLE IF NOT EXISTS `tb_app_version`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `description` TEXT, `md5` TEXT, `appVer` TEXT, `build` INTEGER, `objectId` TEXT UNIQUE ON CONFLICT REPLACE, `name` TEXT, `url` TEXT, `size` INTEGER, `valid` INTEGER, `forceUpdate` INTEGER)";
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE here matches the OR REPLACE in the update and insert strings.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, AppVersionEntity model) {
    // _id is added only for full content values; everything else comes from bindToInsertValues,
    // which omits it.
    contentValues.put("`_id`", model.get_id());

    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, AppVersionEntity model) {
    // Null strings become empty text, not SQL NULL, and loadFromCursor uses the same empty-text
    // default when reading.
    contentValues.put("`description`", model.getDescription() != null ? model.getDescription() : "");
    contentValues.put("`md5`", model.getMd5() != null ? model.getMd5() : "");
    contentValues.put("`appVer`", model.getAppVer() != null ? model.getAppVer() : "");
    contentValues.put("`build`", model.getBuild());
    contentValues.put("`objectId`", model.getObjectId() != null ? model.getObjectId() : "");
    contentValues.put("`name`", model.getName() != null ? model.getName() : "");
    contentValues.put("`url`", model.getUrl() != null ? model.getUrl() : "");
    contentValues.put("`size`", model.getSize());
    // Stored as 1 or 0 to match the INTEGER column.
    contentValues.put("`valid`", model.isValid() ? 1 : 0);
    contentValues.put("`forceUpdate`", model.isForceUpdate() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AppVersionEntity model) {
    // _id takes slot 1, so passing start 1 moves every other column up by one.
    statement.bindLong(1, model.get_id());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppVersionEntity model,
      int start) {
    // start is the slot just before description: with start 1, description lands in slot 2 and
    // forceUpdate in slot 11, matching the 11 placeholders of the compiled query; with start 0
    // they fill slots 1 to 10 of the insert query.
    if (model.getDescription() != null) {
      statement.bindString(start + 1, model.getDescription());
    } else {
      statement.bindString(start + 1, "");
    }
    if (model.getMd5() != null) {
      statement.bindString(start + 2, model.getMd5());
    } else {
      statement.bindString(start + 2, "");
    }
    if (model.getAppVer() != null) {
      statement.bindString(start + 3, model.getAppVer());
    } else {
      statement.bindString(start + 3, "");
    }
    statement.bindLong(start + 4, model.getBuild());
    if (model.getObjectId() != null) {
      statement.bindString(start + 5, model.getObjectId());
    } else {
      statement.bindString(start + 5, "");
    }
    if (model.getName() != null) {
      statement.bindString(start + 6, model.getName());
    } else {
      statement.bindString(start + 6, "");
    }
    if (model.getUrl() != null) {
      statement.bindString(start + 7, model.getUrl());
    } else {
      statement.bindString(start + 7, "");
    }
    statement.bindLong(start + 8, model.getSize());
    statement.bindLong(start + 9, model.isValid() ? 1 : 0);
    statement.bindLong(start + 10, model.isForceUpdate() ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppVersionEntity model) {
    // Slots are fixed here rather than offset, following the SET list of the update query.
    statement.bindLong(1, model.get_id());
    if (model.getDescription() != null) {
      statement.bindString(2, model.getDescription());
    } else {
      statement.bindString(2, "");
    }
    if (model.getMd5() != null) {
      statement.bindString(3, model.getMd5());
    } else {
      statement.bindString(3, "");
    }
    if (model.getAppVer() != null) {
      statement.bindString(4, model.getAppVer());
    } else {
      statement.bindString(4, "");
    }
    statement.bindLong(5, model.getBuild());
    if (model.getObjectId() != null) {
      statement.bindString(6, model.getObjectId());
    } else {
      statement.bindString(6, "");
    }
    if (model.getName() != null) {
      statement.bindString(7, model.getName());
    } else {
      statement.bindString(7, "");
    }
    if (model.getUrl() != null) {
      statement.bindString(8, model.getUrl());
    } else {
      statement.bindString(8, "");
    }
    statement.bindLong(9, model.getSize());
    statement.bindLong(10, model.isValid() ? 1 : 0);
    statement.bindLong(11, model.isForceUpdate() ? 1 : 0);
    // Slot 12 is the WHERE key, so the row keeps the id it was looked up by.
    statement.bindLong(12, model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppVersionEntity model) {
    // One placeholder, the primary key.
    statement.bindLong(1, model.get_id());
  }

  @Override
  public final boolean exists(AppVersionEntity model, DatabaseWrapper wrapper) {
    // An _id of zero or less short-circuits to false without a query, so a model that was never
    // saved is treated as new.
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(AppVersionEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppVersionEntity model) {
    // The primary clause is _id alone; objectId uniqueness is not part of it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AppVersionEntity model) {
    // Missing or NULL columns fall back to the cursor's default value instead of failing.
    model.set_id(cursor.getIntOrDefault("_id"));
    model.setDescription(cursor.getStringOrDefault("description", ""));
    model.setMd5(cursor.getStringOrDefault("md5", ""));
    model.setAppVer(cursor.getStringOrDefault("appVer", ""));
    model.setBuild(cursor.getIntOrDefault("build"));
    model.setObjectId(cursor.getStringOrDefault("objectId", ""));
    model.setName(cursor.getStringOrDefault("name", ""));
    model.setUrl(cursor.getStringOrDefault("url", ""));
    model.setSize(cursor.getLongOrDefault("size"));
    // getColumnIndex returns -1 when the column is not in the result; then, or when the value is
    // NULL, the flag is set to false.
    int index_valid = cursor.getColumnIndex("valid");
    if (index_valid != -1 && !cursor.isNull(index_valid)) {
      model.setValid(cursor.getBoolean(index_valid));
    } else {
      model.setValid(false);
    }
    int index_forceUpdate = cursor.getColumnIndex("forceUpdate");
    if (index_forceUpdate != -1 && !cursor.isNull(index_forceUpdate)) {
      model.setForceUpdate(cursor.getBoolean(index_forceUpdate));
    } else {
      model.setForceUpdate(false);
    }
  }

  @Override
  public final AppVersionEntity newInstance() {
    return new AppVersionEntity();
  }


  @Override
  public final void updateAutoIncrement(AppVersionEntity model, Number id) {
    // The database id is narrowed to int; for example an id of 42L is stored as 42.
    model.set_id(id.intValue());
  }


  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both name and `name` match the quoted case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
        }
      case "`description`": {
        return description;
        }
      case "`md5`": {
        return md5;
        }
      case "`appVer`": {
        return appVer;
        }
      case "`build`": {
        return build;
        }
      case "`objectId`": {
        return objectId;
        }
      case "`name`": {
        return name;
        }
      case "`url`": {
        return url;
        }
      case "`size`": {
        return size;
        }
      case "`valid`": {
        return valid;
        }
      case "`forceUpdate`": {
        return forceUpdate;
        }
      default:
        // Any column not in this table is rejected instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }
}
