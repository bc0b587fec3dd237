/*
 * Maps RingDailyEntity objects to the tb_ring_daily SQLite table for DBFlow. The static Property
 * fields name each column for building queries, and the SQL strings define the table and its
 * insert, update and delete statements. The bind methods fill those statements' placeholders from
 * a model, and loadFromCursor reads a row back into one. The _id column is an autoincrement key:
 * the plain insert leaves it out, the saver writes the generated key back through
 * updateAutoIncrement, and exists, update and delete all match on it. Every write path stores a
 * null platform as "Android", and a NULL platform column reads back as "Android".
 */
package com.mitetro.bhealth.bean.server;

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

public final class RingDailyEntity_Table extends ModelAdapter<RingDailyEntity> {
  public static final Property<Long> _id = new Property<>(RingDailyEntity.class, "_id");

  public static final Property<String> objectId = new Property<>(RingDailyEntity.class, "objectId");

  public static final Property<Integer> avgHr = new Property<>(RingDailyEntity.class, "avgHr");

  public static final Property<String> swVersion = new Property<>(RingDailyEntity.class, "swVersion");

  public static final Property<Integer> maxHr = new Property<>(RingDailyEntity.class, "maxHr");

  public static final Property<Integer> minHr = new Property<>(RingDailyEntity.class, "minHr");

  public static final Property<Integer> steps = new Property<>(RingDailyEntity.class, "steps");

  public static final Property<Integer> mode = new Property<>(RingDailyEntity.class, "mode");

  public static final Property<Long> start = new Property<>(RingDailyEntity.class, "start");

  public static final Property<Integer> intensity = new Property<>(RingDailyEntity.class, "intensity");

  public static final Property<String> userId = new Property<>(RingDailyEntity.class, "userId");

  public static final Property<Long> end = new Property<>(RingDailyEntity.class, "end");

  public static final Property<Integer> version = new Property<>(RingDailyEntity.class, "version");

  public static final Property<String> platform = new Property<>(RingDailyEntity.class, "platform");

  public static final Property<Boolean> isUploaded = new Property<>(RingDailyEntity.class, "isUploaded");

  public static final Property<Integer> temperature = new Property<>(RingDailyEntity.class, "temperature");

  /**
   * Column order here matches the CREATE statement and the compiled insert, and
   * getAllColumnProperties returns this same shared array rather than a new one.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,objectId,avgHr,swVersion,maxHr,minHr,steps,mode,start,intensity,userId,end,version,platform,isUploaded,temperature};

  public RingDailyEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RingDailyEntity> getModelClass() {
    return RingDailyEntity.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting the incoming name first lets a bare name such as steps and an already backticked
    // name reach the same case. Any name not in this table throws instead of returning null.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`objectId`": {
        return objectId;
      }
      case "`avgHr`": {
        return avgHr;
      }
      case "`swVersion`": {
        return swVersion;
      }
      case "`maxHr`": {
        return maxHr;
      }
      case "`minHr`": {
        return minHr;
      }
      case "`steps`": {
        return steps;
      }
      case "`mode`": {
        return mode;
      }
      case "`start`": {
        return start;
      }
      case "`intensity`": {
        return intensity;
      }
      case "`userId`": {
        return userId;
      }
      case "`end`": {
        return end;
      }
      case "`version`": {
        return version;
      }
      case "`platform`": {
        return platform;
      }
      case "`isUploaded`": {
        return isUploaded;
      }
      case "`temperature`": {
        return temperature;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`tb_ring_daily`";
  }

  @Override
  public final void updateAutoIncrement(RingDailyEntity model, Number id) {
    // The generated key arrives as a Number from the insert and is narrowed to the long field, so
    // later updates and deletes can find the row by _id.
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RingDailyEntity model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final ModelSaver<RingDailyEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final boolean exists(RingDailyEntity model, DatabaseWrapper wrapper) {
    // An _id of zero or less means the model was never inserted, so the && skips the COUNT query.
    // Otherwise the row exists only if a row with that _id is found.
    return model._id > 0 && SQLite.selectCountOf()
    .from(RingDailyEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RingDailyEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model._id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // objectId is UNIQUE ON CONFLICT REPLACE, so inserting a second row with an objectId already
    // stored deletes the old row and keeps the new one. SQLite does not treat NULLs as equal under
    // UNIQUE, so rows with a null objectId never replace each other.
    return "CREATE TABLE IF NOT EXISTS `tb_ring_daily`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `objectId` TEXT UNIQUE ON CONFLICT REPLACE, `avgHr` INTEGER, `swVersion` TEXT, `maxHr` INTEGER, `minHr` INTEGER, `steps` INTEGER, `mode` INTEGER, `start` INTEGER, `intensity` INTEGER, `userId` TEXT, `end` INTEGER, `version` INTEGER, `platform` TEXT, `isUploaded` INTEGER, `temperature` INTEGER)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This form has 16 placeholders with _id first, filled by bindToStatement, which binds _id at
    // 1 and then shifts the other columns by one.
    return "INSERT OR REPLACE INTO `tb_ring_daily`(`_id`,`objectId`,`avgHr`,`swVersion`,`maxHr`,`minHr`,`steps`,`mode`,`start`,`intensity`,`userId`,`end`,`version`,`platform`,`isUploaded`,`temperature`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // _id is left out so SQLite assigns it. The 15 placeholders are filled by
    // bindToInsertStatement with a start offset of 0.
    return "INSERT OR REPLACE INTO `tb_ring_daily`(`objectId`,`avgHr`,`swVersion`,`maxHr`,`minHr`,`steps`,`mode`,`start`,`intensity`,`userId`,`end`,`version`,`platform`,`isUploaded`,`temperature`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are 17 placeholders: 16 SET values, then the WHERE _id. bindToUpdateStatement binds
    // _id at both position 1 and position 17 so the row keeps its key.
    return "UPDATE OR REPLACE `tb_ring_daily` SET `_id`=?,`objectId`=?,`avgHr`=?,`swVersion`=?,`maxHr`=?,`minHr`=?,`steps`=?,`mode`=?,`start`=?,`intensity`=?,`userId`=?,`end`=?,`version`=?,`platform`=?,`isUploaded`=?,`temperature`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_ring_daily` WHERE `_id`=?";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * start shifts every 1-based position. For example, with start 0 objectId lands at 1 for the
   * insert query, while with start 1 from bindToStatement it lands at 2, after _id at 1. The
   * binding order must match the column order of whichever query is in use.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RingDailyEntity model,
      int start) {
    statement.bindStringOrNull(1 + start, model.objectId);
    statement.bindLong(2 + start, model.avgHr);
    statement.bindStringOrNull(3 + start, model.swVersion);
    statement.bindLong(4 + start, model.maxHr);
    statement.bindLong(5 + start, model.minHr);
    statement.bindLong(6 + start, model.steps);
    statement.bindLong(7 + start, model.mode);
    statement.bindLong(8 + start, model.start);
    statement.bindLong(9 + start, model.intensity);
    statement.bindStringOrNull(10 + start, model.userId);
    statement.bindLong(11 + start, model.end);
    statement.bindLong(12 + start, model.version);
    // This default matches the "Android" fallback in loadFromCursor, so a null platform
    // round-trips as "Android" rather than as NULL.
    if (model.platform != null) {
      statement.bindString(13 + start, model.platform);
    } else {
      statement.bindString(13 + start, "Android");
    }
    // The boolean is stored as INTEGER 1 or 0, since the column type in the CREATE statement is
    // INTEGER.
    statement.bindLong(14 + start, model.isUploaded ? 1L : 0L);
    statement.bindLong(15 + start, model.temperature);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, RingDailyEntity model) {
    // This variant adds _id and then reuses the insert values, which omit it. Without this line,
    // ContentValues-based updates would carry no key.
    contentValues.put("`_id`", model._id);
    bindToInsertValues(contentValues, model);
  }

  /**
   * The keys are backticked column names and must match the quoted names in the SQL strings above.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RingDailyEntity model) {
    values.put("`objectId`", model.objectId);
    values.put("`avgHr`", model.avgHr);
    values.put("`swVersion`", model.swVersion);
    values.put("`maxHr`", model.maxHr);
    values.put("`minHr`", model.minHr);
    values.put("`steps`", model.steps);
    values.put("`mode`", model.mode);
    values.put("`start`", model.start);
    values.put("`intensity`", model.intensity);
    values.put("`userId`", model.userId);
    values.put("`end`", model.end);
    values.put("`version`", model.version);
    if (model.platform != null) {
      values.put("`platform`", model.platform);
    } else {
      values.put("`platform`", "Android");
    }
    values.put("`isUploaded`", model.isUploaded ? 1 : 0);
    values.put("`temperature`", model.temperature);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RingDailyEntity model) {
    // Position 1 holds _id for the compiled statement, so the remaining 15 columns are bound with
    // offset 1, at positions 2 to 16.
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RingDailyEntity model) {
    // Positions 1 to 16 follow the SET list of getUpdateStatementQuery in order. Reordering either
    // side would write values into the wrong columns.
    statement.bindLong(1, model._id);
    statement.bindStringOrNull(2, model.objectId);
    statement.bindLong(3, model.avgHr);
    statement.bindStringOrNull(4, model.swVersion);
    statement.bindLong(5, model.maxHr);
    statement.bindLong(6, model.minHr);
    statement.bindLong(7, model.steps);
    statement.bindLong(8, model.mode);
    statement.bindLong(9, model.start);
    statement.bindLong(10, model.intensity);
    statement.bindStringOrNull(11, model.userId);
    statement.bindLong(12, model.end);
    statement.bindLong(13, model.version);
    if (model.platform != null) {
      statement.bindString(14, model.platform);
    } else {
      statement.bindString(14, "Android");
    }
    statement.bindLong(15, model.isUploaded ? 1L : 0L);
    statement.bindLong(16, model.temperature);
    // This final binding feeds the WHERE clause, choosing the row to update by its current key.
    statement.bindLong(17, model._id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RingDailyEntity model) {
    statement.bindLong(1, model._id);
  }

  /**
   * Each getXOrDefault call falls back to a default when the column is absent from the cursor or
   * NULL, so partial projections still load. The fallback is 0 for numbers and null for strings,
   * except version, which is given 0 explicitly, and platform, which is given "Android".
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, RingDailyEntity model) {
    model._id = cursor.getLongOrDefault("_id");
    model.objectId = cursor.getStringOrDefault("objectId");
    model.avgHr = cursor.getIntOrDefault("avgHr");
    model.swVersion = cursor.getStringOrDefault("swVersion");
    model.maxHr = cursor.getIntOrDefault("maxHr");
    model.minHr = cursor.getIntOrDefault("minHr");
    model.steps = cursor.getIntOrDefault("steps");
    model.mode = cursor.getIntOrDefault("mode");
    model.start = cursor.getLongOrDefault("start");
    model.intensity = cursor.getIntOrDefault("intensity");
    model.userId = cursor.getStringOrDefault("userId");
    model.end = cursor.getLongOrDefault("end");
    model.version = cursor.getIntOrDefault("version", 0);
    model.platform = cursor.getStringOrDefault("platform", "Android");
    // isUploaded is read by hand: a missing column index of -1 or a NULL value leaves it false
    // instead of reading from a bad index.
    int index_isUploaded = cursor.getColumnIndex("isUploaded");
    if (index_isUploaded != -1 && !cursor.isNull(index_isUploaded)) {
      model.isUploaded = cursor.getBoolean(index_isUploaded);
    } else {
      model.isUploaded = false;
    }
    model.temperature = cursor.getIntOrDefault("temperature");
  }

  @Override
  public final RingDailyEntity newInstance() {
    return new RingDailyEntity();
  }
}
