/*
 * Maps the user entity to and from the SQLite table `tb_user` through DBFlow's ModelAdapter
 * contract. Each of the 30 columns appears, in one fixed order, in the static Property constants,
 * ALL_COLUMN_PROPERTIES, the CREATE, INSERT and UPDATE SQL strings, the bind methods and the
 * ContentValues method, so adding, removing or reordering a column means changing all of them
 * together. Writes bind model getters into prepared statements or ContentValues, reads copy cursor
 * columns back through the model setters, and `userId` alone identifies a row for update, delete
 * and existence checks. Both inserts and updates resolve conflicts by replacing the existing row.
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

public final class LocalUserEntity_Table extends ModelAdapter<LocalUserEntity> {
  /**
   * Primary-key column; getPrimaryConditionClause and the WHERE clauses of the update and delete
   * statements match rows on this column alone.
   */
  public static final Property<String> userId = new Property<String>(LocalUserEntity.class, "userId");

  public static final Property<String> name = new Property<String>(LocalUserEntity.class, "name");

  public static final Property<String> birthday = new Property<String>(LocalUserEntity.class, "birthday");

  public static final Property<String> weight = new Property<String>(LocalUserEntity.class, "weight");

  public static final Property<String> gender = new Property<String>(LocalUserEntity.class, "gender");

  public static final Property<String> headPortrait = new Property<String>(LocalUserEntity.class, "headPortrait");

  public static final Property<String> height = new Property<String>(LocalUserEntity.class, "height");

  public static final Property<String> unionId = new Property<String>(LocalUserEntity.class, "unionId");

  public static final Property<Integer> firmwareGroup = new Property<Integer>(LocalUserEntity.class, "firmwareGroup");

  public static final Property<String> institutionsId = new Property<String>(LocalUserEntity.class, "institutionsId");

  /**
   * Boolean column kept as INTEGER 0 or 1 in SQLite; writes convert it by hand and loadFromCursor
   * reads it back through getBoolean.
   */
  public static final Property<Boolean> spo2AlertOn = new Property<Boolean>(LocalUserEntity.class, "spo2AlertOn");

  public static final Property<Integer> spo2AlertLow = new Property<Integer>(LocalUserEntity.class, "spo2AlertLow");

  public static final Property<Integer> spo2AlertHigh = new Property<Integer>(LocalUserEntity.class, "spo2AlertHigh");

  public static final Property<Integer> spo2AlertInterval = new Property<Integer>(LocalUserEntity.class, "spo2AlertInterval");

  public static final Property<String> avatar = new Property<String>(LocalUserEntity.class, "avatar");

  public static final Property<String> patientId = new Property<String>(LocalUserEntity.class, "patientId");

  public static final Property<String> sessionToken = new Property<String>(LocalUserEntity.class, "sessionToken");

  public static final Property<String> mobilePhoneNumber = new Property<String>(LocalUserEntity.class, "mobilePhoneNumber");

  public static final Property<String> userName = new Property<String>(LocalUserEntity.class, "userName");

  public static final Property<String> wxOpenId = new Property<String>(LocalUserEntity.class, "wxOpenId");

  public static final Property<String> idHosptial = new Property<String>(LocalUserEntity.class, "idHosptial");

  public static final Property<String> authData = new Property<String>(LocalUserEntity.class, "authData");

  public static final Property<String> email = new Property<String>(LocalUserEntity.class, "email");

  public static final Property<String> userType = new Property<String>(LocalUserEntity.class, "userType");

  public static final Property<Integer> wearTestState = new Property<Integer>(LocalUserEntity.class, "wearTestState");

  /**
   * Long column, bound with bindLong and read with getLongOrDefault, so it keeps the full 64-bit
   * value.
   */
  public static final Property<Long> loginTime = new Property<Long>(LocalUserEntity.class, "loginTime");

  /**
   * Float column stored as REAL; writes widen it through bindDouble and reads narrow it back with
   * getFloatOrDefault.
   */
  public static final Property<Float> SBP = new Property<Float>(LocalUserEntity.class, "SBP");

  public static final Property<Float> DBP = new Property<Float>(LocalUserEntity.class, "DBP");

  public static final Property<Boolean> hasHBP = new Property<Boolean>(LocalUserEntity.class, "hasHBP");

  public static final Property<Integer> unitType = new Property<Integer>(LocalUserEntity.class, "unitType");

  /**
   * Order here must match the column order of the INSERT statement, because bindToInsertStatement
   * binds by position: userId is slot 1, unitType slot 30.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId,name,birthday,weight,gender,headPortrait,height,unionId,firmwareGroup,institutionsId,spo2AlertOn,spo2AlertLow,spo2AlertHigh,spo2AlertInterval,avatar,patientId,sessionToken,mobilePhoneNumber,userName,wxOpenId,idHosptial,authData,email,userType,wearTestState,loginTime,SBP,DBP,hasHBP,unitType};

  /**
   * The DatabaseDefinition tells the base adapter which database this table belongs to.
   */
  public LocalUserEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LocalUserEntity> getModelClass() {
    return LocalUserEntity.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name so it is used literally in every SQL string built from it.
    return "`tb_user`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE makes inserting a model whose userId already exists delete the old row and write the
    // new one, instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE on update means a row whose new key collides with another row overwrites that row
    // rather than raising a constraint error.
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LocalUserEntity model,
      int start) {
    // Positions are offset by start so the same row can be bound into a statement that already
    // holds earlier parameters; with start 0, userId goes to slot 1 and unitType to slot 30.
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getBirthday());
    statement.bindStringOrNull(4 + start, model.getWeight());
    statement.bindStringOrNull(5 + start, model.getGender());
    statement.bindStringOrNull(6 + start, model.getHeadPortrait());
    statement.bindStringOrNull(7 + start, model.getHeight());
    statement.bindStringOrNull(8 + start, model.getUnionId());
    // Integer columns go through bindLong, so int values widen to long without loss.
    statement.bindLong(9 + start, model.getFirmwareGroup());
    statement.bindStringOrNull(10 + start, model.getInstitutionsId());
    // Booleans are written as 1L or 0L because SQLite has no boolean type.
    statement.bindLong(11 + start, model.isSpo2AlertOn() ? 1L : 0L);
    statement.bindLong(12 + start, model.getSpo2AlertLow());
    statement.bindLong(13 + start, model.getSpo2AlertHigh());
    statement.bindLong(14 + start, model.getSpo2AlertInterval());
    statement.bindStringOrNull(15 + start, model.getAvatar());
    statement.bindStringOrNull(16 + start, model.getPatientId());
    statement.bindStringOrNull(17 + start, model.getSessionToken());
    statement.bindStringOrNull(18 + start, model.getMobilePhoneNumber());
    statement.bindStringOrNull(19 + start, model.getUserName());
    statement.bindStringOrNull(20 + start, model.getWxOpenId());
    statement.bindStringOrNull(21 + start, model.getIdHosptial());
    statement.bindStringOrNull(22 + start, model.getAuthData());
    statement.bindStringOrNull(23 + start, model.getEmail());
    statement.bindStringOrNull(24 + start, model.getUserType());
    statement.bindLong(25 + start, model.getWearTestState());
    statement.bindLong(26 + start, model.getLoginTime());
    // Float values widen to double here; the REAL column keeps them, and reading back narrows them
    // to float again.
    statement.bindDouble(27 + start, model.getSBP());
    statement.bindDouble(28 + start, model.getDBP());
    statement.bindLong(29 + start, model.isHasHBP() ? 1L : 0L);
    statement.bindLong(30 + start, model.getUnitType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LocalUserEntity model) {
    // Slots 1 to 30 fill the SET list of getUpdateStatementQuery in the same column order as the
    // insert binding.
    statement.bindStringOrNull(1, model.getUserId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getBirthday());
    statement.bindStringOrNull(4, model.getWeight());
    statement.bindStringOrNull(5, model.getGender());
    statement.bindStringOrNull(6, model.getHeadPortrait());
    statement.bindStringOrNull(7, model.getHeight());
    statement.bindStringOrNull(8, model.getUnionId());
    statement.bindLong(9, model.getFirmwareGroup());
    statement.bindStringOrNull(10, model.getInstitutionsId());
    statement.bindLong(11, model.isSpo2AlertOn() ? 1L : 0L);
    statement.bindLong(12, model.getSpo2AlertLow());
    statement.bindLong(13, model.getSpo2AlertHigh());
    statement.bindLong(14, model.getSpo2AlertInterval());
    statement.bindStringOrNull(15, model.getAvatar());
    statement.bindStringOrNull(16, model.getPatientId());
    statement.bindStringOrNull(17, model.getSessionToken());
    statement.bindStringOrNull(18, model.getMobilePhoneNumber());
    statement.bindStringOrNull(19, model.getUserName());
    statement.bindStringOrNull(20, model.getWxOpenId());
    statement.bindStringOrNull(21, model.getIdHosptial());
    statement.bindStringOrNull(22, model.getAuthData());
    statement.bindStringOrNull(23, model.getEmail());
    statement.bindStringOrNull(24, model.getUserType());
    statement.bindLong(25, model.getWearTestState());
    statement.bindLong(26, model.getLoginTime());
    statement.bindDouble(27, model.getSBP());
    statement.bindDouble(28, model.getDBP());
    statement.bindLong(29, model.isHasHBP() ? 1L : 0L);
    statement.bindLong(30, model.getUnitType());
    // Slot 31 fills the WHERE `userId`=? clause, so the update targets the row whose key equals
    // the model's current userId, which the SET list also writes back unchanged.
    statement.bindStringOrNull(31, model.getUserId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LocalUserEntity model) {
    // The only parameter of getDeleteStatementQuery is the primary key, so deletion depends only
    // on userId.
    statement.bindStringOrNull(1, model.getUserId());
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, LocalUserEntity model) {
    // Keys carry the same backtick quoting as the SQL strings, so they name the same columns the
    // prepared statements use.
    contentValues.put("`userId`", model.getUserId());
    contentValues.put("`name`", model.getName());
    contentValues.put("`birthday`", model.getBirthday());
    contentValues.put("`weight`", model.getWeight());
    contentValues.put("`gender`", model.getGender());
    contentValues.put("`headPortrait`", model.getHeadPortrait());
    contentValues.put("`height`", model.getHeight());
    contentValues.put("`unionId`", model.getUnionId());
    contentValues.put("`firmwareGroup`", model.getFirmwareGroup());
    contentValues.put("`institutionsId`", model.getInstitutionsId());
    // Booleans are stored as the ints 1 and 0, matching the values the prepared-statement path
    // binds.
    contentValues.put("`spo2AlertOn`", model.isSpo2AlertOn() ? 1 : 0);
    contentValues.put("`spo2AlertLow`", model.getSpo2AlertLow());
    contentValues.put("`spo2AlertHigh`", model.getSpo2AlertHigh());
    contentValues.put("`spo2AlertInterval`", model.getSpo2AlertInterval());
    contentValues.put("`avatar`", model.getAvatar());
    contentValues.put("`patientId`", model.getPatientId());
    contentValues.put("`sessionToken`", model.getSessionToken());
    contentValues.put("`mobilePhoneNumber`", model.getMobilePhoneNumber());
    contentValues.put("`userName`", model.getUserName());
    contentValues.put("`wxOpenId`", model.getWxOpenId());
    contentValues.put("`idHosptial`", model.getIdHosptial());
    contentValues.put("`authData`", model.getAuthData());
    contentValues.put("`email`", model.getEmail());
    contentValues.put("`userType`", model.getUserType());
    contentValues.put("`wearTestState`", model.getWearTestState());
    contentValues.put("`loginTime`", model.getLoginTime());
    contentValues.put("`SBP`", model.getSBP());
    contentValues.put("`DBP`", model.getDBP());
    contentValues.put("`hasHBP`", model.isHasHBP() ? 1 : 0);
    contentValues.put("`unitType`", model.getUnitType());
  }

  @Override
  public final boolean exists(LocalUserEntity model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause and reports whether the count query returns any
    // data; for a model with an existing userId this is true, otherwise false.
    return SQLite.selectCountOf()
    .from(LocalUserEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LocalUserEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only userId goes into the clause, so two models with equal userId are treated as the same
    // row whatever their other fields hold.
    clause.and(userId.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing `tb_user` and its rows unchanged, so this query will not
    // add columns to a table created from an older layout.
    return "CREATE TABLE IF NOT EXISTS `tb_user`(`userId` TEXT, `name` TEXT, `birthday` TEXT, `weight` TEXT, `gender` TEXT, `headPortrait` TEXT, `height` TEXT, `unionId` TEXT, `firmwareGroup` INTEGER, `institutionsId` TEXT, `spo2AlertOn` INTEGER, `spo2AlertLow` INTEGER, `spo2AlertHigh` INTEGER, `spo2AlertInterval` INTEGER, `avatar` TEXT, `patientId` TEXT, `sessionToken` TEXT, `mobilePhoneNumber` TEXT, `userName` TEXT, `wxOpenId` TEXT, `idHosptial` TEXT, `authData` TEXT, `email` TEXT, `userType` TEXT, `wearTestState` INTEGER, `loginTime` INTEGER, `SBP` REAL, `DBP` REAL, `hasHBP` INTEGER, `unitType` INTEGER, PRIMARY KEY(`userId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // INSERT OR REPLACE carries out the REPLACE conflict action; its 30 placeholders line up with
    // the bind positions in bindToInsertStatement.
    return "INSERT OR REPLACE INTO `tb_user`(`userId`,`name`,`birthday`,`weight`,`gender`,`headPortrait`,`height`,`unionId`,`firmwareGroup`,`institutionsId`,`spo2AlertOn`,`spo2AlertLow`,`spo2AlertHigh`,`spo2AlertInterval`,`avatar`,`patientId`,`sessionToken`,`mobilePhoneNumber`,`userName`,`wxOpenId`,`idHosptial`,`authData`,`email`,`userType`,`wearTestState`,`loginTime`,`SBP`,`DBP`,`hasHBP`,`unitType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 31 placeholders: 30 for the SET list and a final one for the WHERE key, bound in that
    // order by bindToUpdateStatement.
    return "UPDATE OR REPLACE `tb_user` SET `userId`=?,`name`=?,`birthday`=?,`weight`=?,`gender`=?,`headPortrait`=?,`height`=?,`unionId`=?,`firmwareGroup`=?,`institutionsId`=?,`spo2AlertOn`=?,`spo2AlertLow`=?,`spo2AlertHigh`=?,`spo2AlertInterval`=?,`avatar`=?,`patientId`=?,`sessionToken`=?,`mobilePhoneNumber`=?,`userName`=?,`wxOpenId`=?,`idHosptial`=?,`authData`=?,`email`=?,`userType`=?,`wearTestState`=?,`loginTime`=?,`SBP`=?,`DBP`=?,`hasHBP`=?,`unitType`=? WHERE `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Single placeholder bound by bindToDeleteStatement.
    return "DELETE FROM `tb_user` WHERE `userId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LocalUserEntity model) {
    // Columns are looked up by name, so the cursor may come from a query with any column order or
    // a partial projection; the OrDefault getters fall back to a default when a column is absent
    // or NULL.
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setBirthday(cursor.getStringOrDefault("birthday"));
    model.setWeight(cursor.getStringOrDefault("weight"));
    model.setGender(cursor.getStringOrDefault("gender"));
    model.setHeadPortrait(cursor.getStringOrDefault("headPortrait"));
    model.setHeight(cursor.getStringOrDefault("height"));
    model.setUnionId(cursor.getStringOrDefault("unionId"));
    model.setFirmwareGroup(cursor.getIntOrDefault("firmwareGroup"));
    model.setInstitutionsId(cursor.getStringOrDefault("institutionsId"));
    // A column index of -1 means the cursor does not contain the column; that case and a NULL
    // value both load as false rather than failing.
    int index_spo2AlertOn = cursor.getColumnIndex("spo2AlertOn");
    if (index_spo2AlertOn != -1 && !cursor.isNull(index_spo2AlertOn)) {
      model.setSpo2AlertOn(cursor.getBoolean(index_spo2AlertOn));
    } else {
      model.setSpo2AlertOn(false);
    }
    model.setSpo2AlertLow(cursor.getIntOrDefault("spo2AlertLow"));
    // The explicit 0 default gives the same result as the one-argument getters used for the other
    // int columns.
    model.setSpo2AlertHigh(cursor.getIntOrDefault("spo2AlertHigh", 0));
    model.setSpo2AlertInterval(cursor.getIntOrDefault("spo2AlertInterval"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setPatientId(cursor.getStringOrDefault("patientId"));
    model.setSessionToken(cursor.getStringOrDefault("sessionToken"));
    model.setMobilePhoneNumber(cursor.getStringOrDefault("mobilePhoneNumber"));
    model.setUserName(cursor.getStringOrDefault("userName"));
    model.setWxOpenId(cursor.getStringOrDefault("wxOpenId"));
    model.setIdHosptial(cursor.getStringOrDefault("idHosptial"));
    model.setAuthData(cursor.getStringOrDefault("authData"));
    model.setEmail(cursor.getStringOrDefault("email"));
    model.setUserType(cursor.getStringOrDefault("userType"));
    model.setWearTestState(cursor.getIntOrDefault("wearTestState"));
    model.setLoginTime(cursor.getLongOrDefault("loginTime"));
    model.setSBP(cursor.getFloatOrDefault("SBP"));
    model.setDBP(cursor.getFloatOrDefault("DBP"));
    // Same absent-or-NULL handling as spo2AlertOn: either case loads as false.
    int index_hasHBP = cursor.getColumnIndex("hasHBP");
    if (index_hasHBP != -1 && !cursor.isNull(index_hasHBP)) {
      model.setHasHBP(cursor.getBoolean(index_hasHBP));
    } else {
      model.setHasHBP(false);
    }
    // A missing or NULL unitType loads as 0.
    model.setUnitType(cursor.getIntOrDefault("unitType", 0));
  }

  @Override
  public final LocalUserEntity newInstance() {
    // Creates an empty model; DBFlow then fills it through loadFromCursor when it turns query rows
    // into objects.
    return new LocalUserEntity();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either "email" or "`email`"; both become "`email`" and match
    // the cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`unionId`": {
        return unionId;
      }
      case "`email`": {
        return email;
      }
      case "`spo2AlertLow`": {
        return spo2AlertLow;
      }
      case "`idHosptial`": {
        return idHosptial;
      }
      case "`spo2AlertInterval`": {
        return spo2AlertInterval;
      }
      case "`name`": {
        return name;
      }
      case "`sessionToken`": {
        return sessionToken;
      }
      case "`userName`": {
        return userName;
      }
      case "`userType`": {
        return userType;
      }
      case "`firmwareGroup`": {
        return firmwareGroup;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`mobilePhoneNumber`": {
        return mobilePhoneNumber;
      }
      case "`spo2AlertHigh`": {
        return spo2AlertHigh;
      }
      case "`wearTestState`": {
        return wearTestState;
      }
      case "`userId`": {
        return userId;
      }
      case "`gender`": {
        return gender;
      }
      case "`authData`": {
        return authData;
      }
      case "`DBP`": {
        return DBP;
      }
      case "`SBP`": {
        return SBP;
      }
      case "`hasHBP`": {
        return hasHBP;
      }
      case "`height`": {
        return height;
      }
      case "`institutionsId`": {
        return institutionsId;
      }
      case "`headPortrait`": {
        return headPortrait;
      }
      case "`weight`": {
        return weight;
      }
      case "`spo2AlertOn`": {
        return spo2AlertOn;
      }
      case "`wxOpenId`": {
        return wxOpenId;
      }
      case "`birthday`": {
        return birthday;
      }
      case "`patientId`": {
        return patientId;
      }
      case "`loginTime`": {
        return loginTime;
      }
      case "`unitType`": {
        return unitType;
      }
      default:
       // A name that is not one of this table's 30 columns ends up here, so asking this adapter
       // for another table's column fails immediately instead of returning a wrong property.
       throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
