/*
 * Maps RingSportEntity objects to and from the SQLite table tb_ring_sport for the DBFlow library,
 * one column per entity field. Static Property objects name the 35 columns for query building. The
 * SQL strings define the table and its insert, update and delete statements. The bind methods copy
 * entity fields into statement placeholders or ContentValues, always in the same column order, and
 * loadFromCursor goes the other way, filling an entity from a result row. Two array fields are
 * stored as TEXT through converter instances held by the adapter, and the chosen saver writes the
 * key SQLite assigns back into the entity.
 */
package com.mitetro.bhealth.bean.server;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.mitetro.bhealth.db.typeconverter.ByteArrayTypeConverter;
import com.mitetro.bhealth.db.typeconverter.IntArrayTypeConverter;

/**
 * DBFlow finds this adapter through FlowManager. The anonymous converter getters below depend on
 * that lookup returning an instance of this class for RingSportEntity.
 */
public final class RingSportEntity_Table extends ModelAdapter<RingSportEntity> {
  /**
   * Auto-increment primary key. The exists method treats an entity whose _id is 0 or less as
   * having no row.
   */
  public static final Property<Integer> _id = new Property<Integer>(RingSportEntity.class, "_id");

  /**
   * The creation query declares this column UNIQUE ON CONFLICT REPLACE, so writing a second row
   * with the same objectId deletes the earlier row instead of failing.
   */
  public static final Property<String> objectId = new Property<String>(RingSportEntity.class, "objectId");

  public static final Property<Long> duration = new Property<Long>(RingSportEntity.class, "duration");

  public static final Property<Integer> avgPr = new Property<Integer>(RingSportEntity.class, "avgPr");

  public static final Property<Integer> stopType = new Property<Integer>(RingSportEntity.class, "stopType");

  public static final Property<Integer> dataType = new Property<Integer>(RingSportEntity.class, "dataType");

  public static final Property<String> userId = new Property<String>(RingSportEntity.class, "userId");

  public static final Property<Long> startAt = new Property<Long>(RingSportEntity.class, "startAt");

  public static final Property<Float> avgO2 = new Property<Float>(RingSportEntity.class, "avgO2");

  public static final Property<Integer> maxPr = new Property<Integer>(RingSportEntity.class, "maxPr");

  public static final Property<Integer> minPr = new Property<Integer>(RingSportEntity.class, "minPr");

  public static final Property<Float> minO2 = new Property<Float>(RingSportEntity.class, "minO2");

  public static final Property<Integer> maxDownDuration = new Property<Integer>(RingSportEntity.class, "maxDownDuration");

  public static final Property<Integer> downTimes = new Property<Integer>(RingSportEntity.class, "downTimes");

  public static final Property<Float> downIndex = new Property<Float>(RingSportEntity.class, "downIndex");

  public static final Property<Long> endAt = new Property<Long>(RingSportEntity.class, "endAt");

  public static final Property<Integer> steps = new Property<Integer>(RingSportEntity.class, "steps");

  public static final Property<Float> calories = new Property<Float>(RingSportEntity.class, "calories");

  public static final Property<String> mac = new Property<String>(RingSportEntity.class, "mac");

  public static final Property<String> swVer = new Property<String>(RingSportEntity.class, "swVer");

  public static final Property<String> sn = new Property<String>(RingSportEntity.class, "sn");

  public static final Property<Integer> algVer = new Property<Integer>(RingSportEntity.class, "algVer");

  /**
   * The byte array lives in a TEXT column. The converter is not held by the static property but
   * fetched on demand from the adapter instance, so this property can exist before any adapter
   * does.
   */
  public static final TypeConvertedProperty<String, byte[]> data = new TypeConvertedProperty<String, byte[]>(RingSportEntity.class,
      "data", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          // Fetches the registered adapter for the given class and casts it to this class, which
          // only holds when that class is RingSportEntity. It returns the same converter instance
          // that the bind and load methods use.
          return ((RingSportEntity_Table)FlowManager.getInstanceAdapter(typeConverterClass)).typeConverterByteArrayTypeConverter;
        }
      });

  public static final Property<Boolean> isUploaded = new Property<Boolean>(RingSportEntity.class, "isUploaded");

  public static final Property<String> institutions = new Property<String>(RingSportEntity.class, "institutions");

  public static final Property<String> patientId = new Property<String>(RingSportEntity.class, "patientId");

  public static final Property<Boolean> isFull = new Property<Boolean>(RingSportEntity.class, "isFull");

  public static final Property<String> dataUrl = new Property<String>(RingSportEntity.class, "dataUrl");

  public static final Property<Integer> temp = new Property<Integer>(RingSportEntity.class, "temp");

  /**
   * The int array is also stored as TEXT, and its converter is resolved through the adapter the
   * same way as for data.
   */
  public static final TypeConvertedProperty<String, int[]> tempArr = new TypeConvertedProperty<String, int[]>(RingSportEntity.class,
      "tempArr", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
          // Same lookup as for data, but returning the adapter's int-array converter.
          return ((RingSportEntity_Table)FlowManager.getInstanceAdapter(typeConverterClass)).typeConverterIntArrayTypeConverter;
        }
      });

  public static final Property<Float> SBP = new Property<Float>(RingSportEntity.class, "SBP");

  public static final Property<Float> DBP = new Property<Float>(RingSportEntity.class, "DBP");

  public static final Property<Float> configSBP = new Property<Float>(RingSportEntity.class, "configSBP");

  public static final Property<Float> configDBP = new Property<Float>(RingSportEntity.class, "configDBP");

  public static final Property<Float> SDNN = new Property<Float>(RingSportEntity.class, "SDNN");

  /**
   * The order matches the column lists in the creation query and the compiled-statement query,
   * with _id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {_id,objectId,duration,avgPr,stopType,dataType,userId,startAt,avgO2,maxPr,minPr,minO2,maxDownDuration,downTimes,downIndex,endAt,steps,calories,mac,swVer,sn,algVer,data,isUploaded,institutions,patientId,isFull,dataUrl,temp,tempArr,SBP,DBP,configSBP,configDBP,SDNN};

  /**
   * One converter per adapter instance, shared by every bind method, by loadFromCursor and by the
   * data property's getter.
   */
  private final ByteArrayTypeConverter typeConverterByteArrayTypeConverter = new ByteArrayTypeConverter();

  private final IntArrayTypeConverter typeConverterIntArrayTypeConverter = new IntArrayTypeConverter();

  /**
   * The base adapter receives the database definition, which ties this table to that database.
   */
  public RingSportEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }


  @Override
  public final Class<RingSportEntity> getModelClass() {
    return RingSportEntity.class;
  }

  @Override
  public final String getTableName() {
    // The backticks quote the name the same way as in every query string below.
    return "`tb_ring_sport`";
  }

  @Override
  public final RingSportEntity newInstance() {
    // Builds an empty entity for the library to fill, for example through loadFromCursor.
    return new RingSportEntity();
  }

  @Override
  public final ModelSaver<RingSportEntity> createSingleModelSaver() {
    // With this saver, an insert can leave _id to SQLite, and the key SQLite assigns is written
    // back through updateAutoIncrement.
    return new AutoIncrementModelSaver<RingSportEntity>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Names the column SQLite generates. It must be the same field that getAutoIncrementingId
    // reads and updateAutoIncrement writes.
    return "_id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The full-row variant puts _id first among 35 placeholders. It pairs with bindToStatement,
    // which binds _id at 1 and shifts every other column up by one.
    return "INSERT OR REPLACE INTO `tb_ring_sport`(`_id`,`objectId`,`duration`,`avgPr`,`stopType`,`dataType`,`userId`,`startAt`,`avgO2`,`maxPr`,`minPr`,`minO2`,`maxDownDuration`,`downTimes`,`downIndex`,`endAt`,`steps`,`calories`,`mac`,`swVer`,`sn`,`algVer`,`data`,`isUploaded`,`institutions`,`patientId`,`isFull`,`dataUrl`,`temp`,`tempArr`,`SBP`,`DBP`,`configSBP`,`configDBP`,`SDNN`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Long and int fields become INTEGER, float fields REAL, and strings TEXT. Booleans are
    // INTEGER holding 1 or 0, and both converted arrays are TEXT. Because the objectId uniqueness
    // rule sits in the table itself, it applies to any SQL write, not only the statements below.
    return "CREATE TABLE IF NOT EXISTS `tb_ring_sport`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `objectId` TEXT UNIQUE ON CONFLICT REPLACE, `duration` INTEGER, `avgPr` INTEGER, `stopType` INTEGER, `dataType` INTEGER, `userId` TEXT, `startAt` INTEGER, `avgO2` REAL, `maxPr` INTEGER, `minPr` INTEGER, `minO2` REAL, `maxDownDuration` INTEGER, `downTimes` INTEGER, `downIndex` REAL, `endAt` INTEGER, `steps` INTEGER, `calories` REAL, `mac` TEXT, `swVer` TEXT, `sn` TEXT, `algVer` INTEGER, `data` TEXT, `isUploaded` INTEGER, `institutions` TEXT, `patientId` TEXT, `isFull` INTEGER, `dataUrl` TEXT, `temp` INTEGER, `tempArr` TEXT, `SBP` REAL, `DBP` REAL, `configSBP` REAL, `configDBP` REAL, `SDNN` REAL)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by primary key only, and objectId plays no part.
    return "DELETE FROM `tb_ring_sport` WHERE `_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves _id out, so its 34 placeholders start at objectId. bindToInsertStatement fills them
    // when called with start 0.
    return "INSERT OR REPLACE INTO `tb_ring_sport`(`objectId`,`duration`,`avgPr`,`stopType`,`dataType`,`userId`,`startAt`,`avgO2`,`maxPr`,`minPr`,`minO2`,`maxDownDuration`,`downTimes`,`downIndex`,`endAt`,`steps`,`calories`,`mac`,`swVer`,`sn`,`algVer`,`data`,`isUploaded`,`institutions`,`patientId`,`isFull`,`dataUrl`,`temp`,`tempArr`,`SBP`,`DBP`,`configSBP`,`configDBP`,`SDNN`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are 35 SET placeholders plus the WHERE key at 36, so _id is bound twice. With OR
    // REPLACE, if the new objectId collides with another row, that other row is removed.
    return "UPDATE OR REPLACE `tb_ring_sport` SET `_id`=?,`objectId`=?,`duration`=?,`avgPr`=?,`stopType`=?,`dataType`=?,`userId`=?,`startAt`=?,`avgO2`=?,`maxPr`=?,`minPr`=?,`minO2`=?,`maxDownDuration`=?,`downTimes`=?,`downIndex`=?,`endAt`=?,`steps`=?,`calories`=?,`mac`=?,`swVer`=?,`sn`=?,`algVer`=?,`data`=?,`isUploaded`=?,`institutions`=?,`patientId`=?,`isFull`=?,`dataUrl`=?,`temp`=?,`tempArr`=?,`SBP`=?,`DBP`=?,`configSBP`=?,`configDBP`=?,`SDNN`=? WHERE `_id`=?";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE here and in getUpdateOnConflictAction matches the OR REPLACE in the statement
    // strings.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // The update counterpart, also REPLACE, for the objectId collision described at the update
    // query.
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RingSportEntity model,
      int start) {
    // Every index is offset by start. With start 0, objectId lands on placeholder 1 of the insert
    // query; with start 1, it lands on placeholder 2 of the compiled query, right after _id.
    statement.bindStringOrNull(1 + start, model.objectId);
    // Numeric fields go through bindLong or bindDouble, so this method never binds them as SQL
    // NULL.
    statement.bindLong(2 + start, model.duration);
    statement.bindLong(3 + start, model.avgPr);
    statement.bindLong(4 + start, model.stopType);
    statement.bindLong(5 + start, model.dataType);
    statement.bindStringOrNull(6 + start, model.userId);
    statement.bindLong(7 + start, model.startAt);
    // Float fields are widened to double for binding into the REAL column.
    statement.bindDouble(8 + start, model.avgO2);
    statement.bindLong(9 + start, model.maxPr);
    statement.bindLong(10 + start, model.minPr);
    statement.bindDouble(11 + start, model.minO2);
    statement.bindLong(12 + start, model.maxDownDuration);
    statement.bindLong(13 + start, model.downTimes);
    statement.bindDouble(14 + start, model.downIndex);
    statement.bindLong(15 + start, model.endAt);
    statement.bindLong(16 + start, model.steps);
    statement.bindDouble(17 + start, model.calories);
    statement.bindStringOrNull(18 + start, model.mac);
    statement.bindStringOrNull(19 + start, model.swVer);
    statement.bindStringOrNull(20 + start, model.sn);
    statement.bindLong(21 + start, model.algVer);
    byte[] dataValue = model.data;
    // A null array binds SQL NULL without calling the converter. Otherwise the converter turns the
    // bytes into the string stored in the TEXT column.
    statement.bindStringOrNull(22 + start, dataValue != null ? typeConverterByteArrayTypeConverter.getDBValue(dataValue) : null);
    // Booleans become 1 or 0 because the column is INTEGER.
    statement.bindLong(23 + start, model.isUploaded ? 1L : 0L);
    statement.bindStringOrNull(24 + start, model.institutions);
    statement.bindStringOrNull(25 + start, model.patientId);
    statement.bindLong(26 + start, model.isFull ? 1L : 0L);
    statement.bindStringOrNull(27 + start, model.dataUrl);
    statement.bindLong(28 + start, model.temp);
    int[] tempArrValue = model.tempArr;
    // Same null handling as data, using the int-array converter.
    statement.bindStringOrNull(29 + start, tempArrValue != null ? typeConverterIntArrayTypeConverter.getDBValue(tempArrValue) : null);
    statement.bindDouble(30 + start, model.SBP);
    statement.bindDouble(31 + start, model.DBP);
    statement.bindDouble(32 + start, model.configSBP);
    statement.bindDouble(33 + start, model.configDBP);
    statement.bindDouble(34 + start, model.SDNN);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, RingSportEntity model) {
    // Keys are backtick-quoted to match the names in the queries. _id goes in first and the rest
    // come from bindToInsertValues, so both value sets stay in step.
    contentValues.put("`_id`", model._id);

    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RingSportEntity model) {
    // Binds the key at placeholder 1 of the compiled query, then passes start 1 so that objectId
    // through SDNN fill placeholders 2 to 35.
    statement.bindLong(1 , model._id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, RingSportEntity model) {
    // Same columns and order as bindToInsertStatement, without _id, for writes that go through
    // ContentValues instead of a prepared statement.
    contentValues.put("`objectId`", model.objectId);
    contentValues.put("`duration`", model.duration);
    contentValues.put("`avgPr`", model.avgPr);
    contentValues.put("`stopType`", model.stopType);
    contentValues.put("`dataType`", model.dataType);
    contentValues.put("`userId`", model.userId);
    contentValues.put("`startAt`", model.startAt);
    contentValues.put("`avgO2`", model.avgO2);
    contentValues.put("`maxPr`", model.maxPr);
    contentValues.put("`minPr`", model.minPr);
    contentValues.put("`minO2`", model.minO2);
    contentValues.put("`maxDownDuration`", model.maxDownDuration);
    contentValues.put("`downTimes`", model.downTimes);
    contentValues.put("`downIndex`", model.downIndex);
    contentValues.put("`endAt`", model.endAt);
    contentValues.put("`steps`", model.steps);
    contentValues.put("`calories`", model.calories);
    contentValues.put("`mac`", model.mac);
    contentValues.put("`swVer`", model.swVer);
    contentValues.put("`sn`", model.sn);
    contentValues.put("`algVer`", model.algVer);
    byte[] dataValue = model.data;
    // Same null handling as the statement path: a null array stays null, otherwise the converter's
    // string is stored.
    contentValues.put("`data`", dataValue != null ? typeConverterByteArrayTypeConverter.getDBValue(dataValue) : null);
    // Stored as the int 1 or 0 to match the INTEGER column and the getBoolean read in
    // loadFromCursor.
    contentValues.put("`isUploaded`", model.isUploaded ? 1 : 0);
    contentValues.put("`institutions`", model.institutions);
    contentValues.put("`patientId`", model.patientId);
    contentValues.put("`isFull`", model.isFull ? 1 : 0);
    contentValues.put("`dataUrl`", model.dataUrl);
    contentValues.put("`temp`", model.temp);
    int[] tempArrValue = model.tempArr;
    contentValues.put("`tempArr`", tempArrValue != null ? typeConverterIntArrayTypeConverter.getDBValue(tempArrValue) : null);
    contentValues.put("`SBP`", model.SBP);
    contentValues.put("`DBP`", model.DBP);
    contentValues.put("`configSBP`", model.configSBP);
    contentValues.put("`configDBP`", model.configDBP);
    contentValues.put("`SDNN`", model.SDNN);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RingSportEntity model) {
    // These indices are absolute, with no start offset. Positions 1 to 35 follow the SET list in
    // getUpdateStatementQuery, so adding a column means shifting every index after it here and in
    // that string.
    statement.bindLong(1, model._id);
    statement.bindStringOrNull(2, model.objectId);
    statement.bindLong(3, model.duration);
    statement.bindLong(4, model.avgPr);
    statement.bindLong(5, model.stopType);
    statement.bindLong(6, model.dataType);
    statement.bindStringOrNull(7, model.userId);
    statement.bindLong(8, model.startAt);
    statement.bindDouble(9, model.avgO2);
    statement.bindLong(10, model.maxPr);
    statement.bindLong(11, model.minPr);
    statement.bindDouble(12, model.minO2);
    statement.bindLong(13, model.maxDownDuration);
    statement.bindLong(14, model.downTimes);
    statement.bindDouble(15, model.downIndex);
    statement.bindLong(16, model.endAt);
    statement.bindLong(17, model.steps);
    statement.bindDouble(18, model.calories);
    statement.bindStringOrNull(19, model.mac);
    statement.bindStringOrNull(20, model.swVer);
    statement.bindStringOrNull(21, model.sn);
    statement.bindLong(22, model.algVer);
    byte[] dataValue = model.data;
    statement.bindStringOrNull(23, dataValue != null ? typeConverterByteArrayTypeConverter.getDBValue(dataValue) : null);
    statement.bindLong(24, model.isUploaded ? 1L : 0L);
    statement.bindStringOrNull(25, model.institutions);
    statement.bindStringOrNull(26, model.patientId);
    statement.bindLong(27, model.isFull ? 1L : 0L);
    statement.bindStringOrNull(28, model.dataUrl);
    statement.bindLong(29, model.temp);
    int[] tempArrValue = model.tempArr;
    statement.bindStringOrNull(30, tempArrValue != null ? typeConverterIntArrayTypeConverter.getDBValue(tempArrValue) : null);
    statement.bindDouble(31, model.SBP);
    statement.bindDouble(32, model.DBP);
    statement.bindDouble(33, model.configSBP);
    statement.bindDouble(34, model.configDBP);
    statement.bindDouble(35, model.SDNN);
    // The WHERE placeholder. Binding the same _id as in the SET list keeps the key unchanged while
    // the rest of the row is rewritten.
    statement.bindLong(36, model._id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RingSportEntity model) {
    // The only placeholder in the delete query, its WHERE `_id`=? condition.
    statement.bindLong(1, model._id);
  }

  @Override
  public final boolean exists(RingSportEntity model, DatabaseWrapper wrapper) {
    // Short-circuits on a key of 0 or less: an entity with _id 0 returns false without any query.
    // Otherwise it counts rows matching the primary-key clause and reports whether any exist.
    return model._id > 0 && SQLite.selectCountOf()
    .from(RingSportEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RingSportEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only _id forms the key, so two entities with equal objectId but different _id match
    // different rows here.
    clause.and(_id.eq(model._id));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both steps and `steps` reach the same case. Any name not in the table,
    // including a different letter case such as Steps, falls through to the exception.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`objectId`": {
        return objectId;
      }
      case "`duration`": {
        return duration;
      }
      case "`avgPr`": {
        return avgPr;
      }
      case "`stopType`": {
        return stopType;
      }
      case "`dataType`": {
        return dataType;
      }
      case "`userId`": {
        return userId;
      }
      case "`startAt`": {
        return startAt;
      }
      case "`avgO2`": {
        return avgO2;
      }
      case "`maxPr`": {
        return maxPr;
      }
      case "`minPr`": {
        return minPr;
      }
      case "`minO2`": {
        return minO2;
      }
      case "`maxDownDuration`": {
        return maxDownDuration;
      }
      case "`downTimes`": {
        return downTimes;
      }
      case "`downIndex`": {
        return downIndex;
      }
      case "`endAt`": {
        return endAt;
      }
      case "`steps`": {
        return steps;
      }
      case "`calories`": {
        return calories;
      }
      case "`mac`": {
        return mac;
      }
      case "`swVer`": {
        return swVer;
      }
      case "`sn`": {
        return sn;
      }
      case "`algVer`": {
        return algVer;
      }
      case "`data`": {
        return data;
      }
      case "`isUploaded`": {
        return isUploaded;
      }
      case "`institutions`": {
        return institutions;
      }
      case "`patientId`": {
        return patientId;
      }
      case "`isFull`": {
        return isFull;
      }
      case "`dataUrl`": {
        return dataUrl;
      }
      case "`temp`": {
        return temp;
      }
      case "`tempArr`": {
        return tempArr;
      }
      case "`SBP`": {
        return SBP;
      }
      case "`DBP`": {
        return DBP;
      }
      case "`configSBP`": {
        return configSBP;
      }
      case "`configDBP`": {
        return configDBP;
      }
      case "`SDNN`": {
        return SDNN;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(RingSportEntity model, Number id) {
    // SQLite's id arrives as a Number and is narrowed with intValue to fit the int-valued field.
    model._id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(RingSportEntity model) {
    // The library reads the current key here; it pairs with updateAutoIncrement, which writes it.
    return model._id;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RingSportEntity model) {
    // Columns are looked up by name, so the cursor may hold only some of them. A missing or NULL
    // column yields the type's default, 0 or null, through FlowCursor's OrDefault getters.
    model._id = cursor.getIntOrDefault("_id");
    model.objectId = cursor.getStringOrDefault("objectId");
    model.duration = cursor.getLongOrDefault("duration");
    model.avgPr = cursor.getIntOrDefault("avgPr");
    model.stopType = cursor.getIntOrDefault("stopType");
    model.dataType = cursor.getIntOrDefault("dataType");
    model.userId = cursor.getStringOrDefault("userId");
    model.startAt = cursor.getLongOrDefault("startAt");
    model.avgO2 = cursor.getFloatOrDefault("avgO2");
    model.maxPr = cursor.getIntOrDefault("maxPr");
    model.minPr = cursor.getIntOrDefault("minPr");
    model.minO2 = cursor.getFloatOrDefault("minO2");
    model.maxDownDuration = cursor.getIntOrDefault("maxDownDuration");
    model.downTimes = cursor.getIntOrDefault("downTimes");
    model.downIndex = cursor.getFloatOrDefault("downIndex");
    model.endAt = cursor.getLongOrDefault("endAt");
    model.steps = cursor.getIntOrDefault("steps");
    model.calories = cursor.getFloatOrDefault("calories");
    model.mac = cursor.getStringOrDefault("mac");
    model.swVer = cursor.getStringOrDefault("swVer");
    model.sn = cursor.getStringOrDefault("sn");
    model.algVer = cursor.getIntOrDefault("algVer");
    // Converted columns are read by index. A column absent from the cursor (index -1) or holding
    // NULL passes null to the converter, and whatever the converter returns is stored.
    int index_data = cursor.getColumnIndex("data");
    if (index_data != -1 && !cursor.isNull(index_data)) {
      model.data = typeConverterByteArrayTypeConverter.getModelValue(cursor.getString(index_data));
    } else 
    {
      model.data = typeConverterByteArrayTypeConverter.getModelValue(null);
    }
    int index_isUploaded = cursor.getColumnIndex("isUploaded");
    // Reads the stored 1 or 0 as a boolean. An absent or NULL column falls back to false, matching
    // what the bind methods write for false.
    if (index_isUploaded != -1 && !cursor.isNull(index_isUploaded)) {
      model.isUploaded = cursor.getBoolean(index_isUploaded);
    } else 
    {
      model.isUploaded = (boolean) false;
    }
    model.institutions = cursor.getStringOrDefault("institutions");
    model.patientId = cursor.getStringOrDefault("patientId");
    int index_isFull = cursor.getColumnIndex("isFull");
    // Same fallback to false as isUploaded.
    if (index_isFull != -1 && !cursor.isNull(index_isFull)) {
      model.isFull = cursor.getBoolean(index_isFull);
    } else 
    {
      model.isFull = (boolean) false;
    }
    model.dataUrl = cursor.getStringOrDefault("dataUrl");
    model.temp = cursor.getIntOrDefault("temp");
    int index_tempArr = cursor.getColumnIndex("tempArr");
    // Same rule as data: the stored string goes through the int-array converter, and an absent or
    // NULL column passes null.
    if (index_tempArr != -1 && !cursor.isNull(index_tempArr)) {
      model.tempArr = typeConverterIntArrayTypeConverter.getModelValue(cursor.getString(index_tempArr));
    } else 
    {
      model.tempArr = typeConverterIntArrayTypeConverter.getModelValue(null);
    }
    // Float columns are read back as float, the type the bind side widened to double.
    model.SBP = cursor.getFloatOrDefault("SBP");
    model.DBP = cursor.getFloatOrDefault("DBP");
    model.configSBP = cursor.getFloatOrDefault("configSBP");
    model.configDBP = cursor.getFloatOrDefault("configDBP");
    model.SDNN = cursor.getFloatOrDefault("SDNN");
  }
}
