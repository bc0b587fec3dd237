/*
 * Maps CacheHistoryEntity to the tb_cache_history table for DBFlow, with one lastCacheTime per
 * userId. The SQL strings define the table and its insert, update and delete statements. The bind
 * methods fill those placeholders from the model in the same column order as
 * ALL_COLUMN_PROPERTIES. Inserts and updates resolve conflicts by replacing, so saving a model
 * whose userId already exists overwrites that row. Rows are read back through loadFromCursor into
 * an instance made by newInstance.
 */
package com.mitetro.bhealth.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/** This is generated code. Please do not modify */
public final class CacheHistoryEntity_Table extends ModelAdapter<CacheHistoryEntity> {
  /**
   * Primary Key
   */
  public static final Property<String> userId = new Property<>(CacheHistoryEntity.class, "userId");

  public static final Property<Long> lastCacheTime = new Property<>(CacheHistoryEntity.class, "lastCacheTime");

  /**
   * Column order is userId then lastCacheTime, matching the placeholder order in the insert SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId,lastCacheTime};

  public CacheHistoryEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // userId is the primary key that every update, delete and exists lookup matches on.
    return "CREATE TABLE IF NOT EXISTS `tb_cache_history`(`userId` TEXT, `lastCacheTime` INTEGER, PRIMARY KEY(`userId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `tb_cache_history`(`userId`,`lastCacheTime`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // userId appears in both SET and WHERE, and bindToUpdateStatement binds the same value to
    // positions 1 and 3.
    return "UPDATE OR REPLACE `tb_cache_history` SET `userId`=?,`lastCacheTime`=? WHERE `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_cache_history` WHERE `userId`=?";
  }

  @Override
  public final String getTableName() {
    return "`tb_cache_history`";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CacheHistoryEntity model,
      int start) {
    // Positions are shifted by start: with start 0, userId binds to position 1 and lastCacheTime
    // to position 2.
    statement.bindStringOrNull(start + 1, model.getUserId());
    statement.bindLong(start + 2, model.getLastCacheTime());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CacheHistoryEntity model) {
    // Keys keep the same backtick quoting as the column names in the SQL.
    values.put("`userId`", model.getUserId());
    values.put("`lastCacheTime`", model.getLastCacheTime());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CacheHistoryEntity model) {
    statement.bindStringOrNull(1, model.getUserId());
    statement.bindLong(2, model.getLastCacheTime());
    statement.bindStringOrNull(3, model.getUserId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CacheHistoryEntity model) {
    statement.bindStringOrNull(1, model.getUserId());
  }

  @Override
  public final boolean exists(CacheHistoryEntity model, DatabaseWrapper wrapper) {
    // Counts the rows that match the model's userId and is true when at least one exists.
    return SQLite.selectCountOf()
    .from(CacheHistoryEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CacheHistoryEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(userId.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final Class<CacheHistoryEntity> getModelClass() {
    return CacheHistoryEntity.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both userId and `userId` resolve to the same property; any other name
    // throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`userId`": {
        return userId;
      }
      case "`lastCacheTime`": {
        return lastCacheTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CacheHistoryEntity model) {
    // The OrDefault getters return a default when the column is missing or null, instead of
    // throwing.
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setLastCacheTime(cursor.getLongOrDefault("lastCacheTime"));
  }

  @Override
  public final CacheHistoryEntity newInstance() {
    return new CacheHistoryEntity();
  }
}
