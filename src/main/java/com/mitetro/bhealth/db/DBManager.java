/*
 * Wraps the app's local DBFlow database behind one shared object, so callers read and write ring
 * activity records, daily records, firmware and app-version info, the bound device, the logged-in
 * user and a per-user cache timestamp without building queries themselves. Many reads are scoped
 * to the current account through UserLab's user id or patient id, so they return data only for
 * whoever UserLab reports at call time. Queries that return a single row usually sort newest-first
 * by _id, loginTime, endAt or start and take the first row. Bulk inserts and the cache wipe run as
 * asynchronous transactions and report back through the caller's Success and Error callbacks,
 * while single-row reads and writes block the calling thread.
 */
package com.mitetro.bhealth.db;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.mitetro.bhealth.bean.AppVersionEntity;
import com.mitetro.bhealth.bean.AppVersionEntity_Table;
import com.mitetro.bhealth.bean.BoundDeviceEntity;
import com.mitetro.bhealth.bean.BoundDeviceEntity_Table;
import com.mitetro.bhealth.bean.FirmwareEntity;
import com.mitetro.bhealth.bean.FirmwareEntity_Table;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingDailyEntity_Table;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity_Table;
import com.mitetro.bhealth.utils.DateUtils;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager {
    private static final String TAG = "DBManager";
    /**
     * Declared volatile so a thread that sees a non-null value also sees a fully constructed
     * object under the double-checked locking in getInstance.
     */
    private static volatile DBManager instance;
    /**
     * 单例
     *
     * @return 范式的单例对象
     */
    public static DBManager getInstance() {
        // 单锁 双检测
        if (instance == null) {
            // 锁
            synchronized (DBManager.class) {
                // Re-checked under the lock because two threads can both pass the outer null
                // check; only the first to enter creates the instance, and the second then finds
                // it set.
                if (instance == null) {
                    // 创建
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除app最新版本信息
     */
    public void deleteAppVersion() {
        ((AsyncQuery) ((AsyncQuery) SQLite.delete().from(AppVersionEntity.class)
                .async()
                .success(transaction -> android.util.Log.i(TAG, "delete local app version success")))
                .error((transaction, error) -> android.util.Log.e(TAG, "delete local app version error:" + error)))
                .execute();
    }

    /**
     * 删除本地缓存的固件信息
     */
    public void deleteFirmwares() {
        ((AsyncQuery) ((AsyncQuery) SQLite.delete()
                .from(FirmwareEntity.class)
                .async()
                .success(transaction -> android.util.Log.i(TAG, "delete local firmware success")))
                .error((transaction, error) -> android.util.Log.e(TAG, "delete local firmware error:" + error)))
                .execute();
    }

    /**
     * @param fileType 1-应用
     *                 2-bootloader
     */
    public void deleteFirmwaresByType(int fileType) {
        ((AsyncQuery) ((AsyncQuery) SQLite.delete(FirmwareEntity.class)
                .where(FirmwareEntity_Table.fileType.eq(fileType))
                .async()
                .success(transaction -> android.util.Log.i(TAG, "delete firmware success. fileType:" + fileType)))
                .error((transaction, error) -> android.util.Log.e(TAG, "delete firmware error:+" + error + ". fileType:" + fileType)))
                .execute();
    }

    public void deleteUserById(String userId) {
        // The filter is eq: only the row whose userId matches the argument is deleted, and
        // every other row is kept.
        SQLite.delete()
                .from(LocalUserEntity.class)
                .where(LocalUserEntity_Table.userId.eq(userId))
                .async()
                .execute();
    }

    public int findIdByObjectId(String objectId) {
        // Loads only the _id column, so every other field of the returned entity stays at its
        // default; the value exists only to carry _id back.
        RingSportEntity entity = SQLite.select(RingSportEntity_Table._id)
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.objectId.eq(objectId))
                .limit(1)
                .querySingle();
        if (entity == null) {
            return -1;
        } else {
            return entity._id;
        }
    }

    public RingSportEntity findRingSportEntityById(int _id) {
        return SQLite.select()
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table._id.eq(_id))
                .limit(1)
                .querySingle();
    }

    /**
     * Returns null when no row has the objectId; limit(1) keeps the result to one row even if
     * several share it.
     */
    public RingSportEntity findRingSportEntityByObjectId(String objectId) {
        return SQLite.select()
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.objectId.eq(objectId))
                .limit(1)
                .querySingle();
    }

    /**
     * 查询最后添加的蓝牙版本
     *
     * @return 返回蓝牙版本实体对象
     */
    public FirmwareEntity getLatestBlVersion() {
        // Filters on fileType 2, the value the comment on deleteFirmwaresByType documents, and
        // takes the highest _id, i.e. the most recently inserted row; null if none is cached.
        return SQLite.select()
                .from(FirmwareEntity.class)
                .where(FirmwareEntity_Table.fileType.eq(2))
                .orderBy(FirmwareEntity_Table._id, false)
                .querySingle();
    }

    public LocalUserEntity getUser() {
        // Only rows with a non-empty sessionToken count, so a user who logged out (token cleared)
        // is skipped and the newest-by-loginTime logged-in user is returned, or null.
        return SQLite.select()
                .from(LocalUserEntity.class)
                .where(LocalUserEntity_Table.sessionToken.notEq(""))
                .orderBy(LocalUserEntity_Table.loginTime, false)
                .querySingle();
    }

    public String searchLoginEmail() {
        // Unlike getUser this does not filter on sessionToken, so it returns the email of the most
        // recent login even after logout.
        LocalUserEntity entity = SQLite.select()
                .from(LocalUserEntity.class)
                .orderBy(LocalUserEntity_Table.loginTime, false)
                .querySingle();
        // Starts as the empty string so callers get "" rather than null when there is no user row
        // or the user has no email.
        String email = "";
        if (entity != null && entity.getEmail() != null) {
            email = entity.getEmail();
        }
        return email;
    }

    public String searchLoginPhone() {
        LocalUserEntity entity = SQLite.select()
                .from(LocalUserEntity.class)
                .orderBy(LocalUserEntity_Table.loginTime, false)
                .querySingle();
        String phone = "";
        if (entity != null && entity.getMobilePhoneNumber() != null) {
            phone = entity.getMobilePhoneNumber();
        }
        return phone;
    }

    public long getNotUploadedDataCount() {
        // SQL COUNT over endAt counts rows where endAt is non-null, restricted here to rows still
        // flagged as not uploaded.
        return SQLite.select(Method.count(RingSportEntity_Table.endAt))
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.isUploaded.eq(false))
                .count();
    }

    public AppVersionEntity getAppVersionEntity() {
        return SQLite.select()
                .from(AppVersionEntity.class)
                .orderBy(AppVersionEntity_Table._id, false).querySingle();
    }

    public BoundDeviceEntity getBoundDevice() {
        // The patient id is read from UserLab on every call, so the device returned follows
        // whichever patient is current; the highest _id wins if several rows match.
        return SQLite.select()
                .from(BoundDeviceEntity.class)
                .where(BoundDeviceEntity_Table.idPatient.eq(UserLab.get().getPatientId()))
                .orderBy(BoundDeviceEntity_Table._id, false).querySingle();
    }

    public FirmwareEntity getLatestSwVersion() {
        return SQLite.select()
                .from(FirmwareEntity.class)
                .where(FirmwareEntity_Table.fileType.eq(1))
                .orderBy(FirmwareEntity_Table._id, false)
                .querySingle();
    }

    /**
     * Compares the bound device's Bluetooth version against the newest fileType 2 firmware; any
     * missing row or empty version string leaves the result false.
     */
    public boolean blNeedUpdate() {
        BoundDeviceEntity deviceEntity = getBoundDevice();
        FirmwareEntity firmwareEntity = getLatestBlVersion();
        boolean need_update = false;
        if (deviceEntity != null && firmwareEntity != null && !TextUtils.isEmpty(deviceEntity.getBtVersion()) && !TextUtils.isEmpty(firmwareEntity.getVersion())) {
            // Splitting on a literal dot gives at least one element for any non-empty string, so
            // index 0 below always exists; for "2.1.5" it is "2".
            String[] device_bt_array = deviceEntity.getBtVersion().split("\\.");
            String[] firmware_bt_array = firmwareEntity.getVersion().split("\\.");
            // The first dotted component acts as a major version; if device and firmware disagree
            // there, e.g. "2.1.5" against "3.0.0", the method logs and returns false without
            // calling compareVersion.
            if (firmware_bt_array[0].equals(device_bt_array[0])) {
                need_update = StringUtils.compareVersion(deviceEntity.getBtVersion(), firmwareEntity.getVersion(), ".") == 0;
            }else {
                Log.i(TAG, "version mismatched");
                return false;
            }
        }
        return need_update;
    }


    /**
     * Same procedure as blNeedUpdate but using the device's software version and the newest
     * fileType 1 firmware from getLatestSwVersion.
     */
    public boolean swIsNeedUpdate() {
        BoundDeviceEntity deviceEntity = getBoundDevice();
        FirmwareEntity firmwareEntity = getLatestSwVersion();

        boolean need_update = false;
        if (deviceEntity != null && firmwareEntity != null && !TextUtils.isEmpty(deviceEntity.getSwVersion()) && !TextUtils.isEmpty(firmwareEntity.getVersion())) {
            String[] device_sw_array = deviceEntity.getSwVersion().split("\\.");
            String[] firmware_sw_array = firmwareEntity.getVersion().split("\\.");
            // A differing first component, e.g. "1.4" against "2.0", returns false immediately and
            // skips the full comparison.
            if (firmware_sw_array[0].equals(device_sw_array[0])) {
                need_update = StringUtils.compareVersion(deviceEntity.getSwVersion(), firmwareEntity.getVersion(), ".") == 0;
            }else {
                Log.i(TAG, "version mismatched");
                return false;
            }
        }
        return need_update;
    }

    public boolean isNeedUpdate() {
        AppVersionEntity versionEntity = getAppVersionEntity();
        if (versionEntity == null) {
            return false;
        }
        // With no stored app version row the answer is false; otherwise the result depends only on
        // the stored build number being above 291.
        return versionEntity.getBuild() > 291;
    }

    public boolean hasCacheData() {
        // Any single row in either table is enough, so a null from both queries means both tables
        // are empty.
        RingDailyEntity ringDailyEntity = SQLite.select()
                .from(RingDailyEntity.class)
                .querySingle();
        RingSportEntity ringSportEntity = SQLite.select()
                .from(RingSportEntity.class)
                .querySingle();
        if (ringDailyEntity != null || ringSportEntity != null) {
            return true;
        }
        return false;
    }


    /**
     * 添加hourly数据
     *
     * @param ringSportEntity hourly数据
     */
    public long addRingSportDataToDb(RingSportEntity ringSportEntity) {
        // Returns -1 for a null entity instead of throwing; otherwise returns what DBFlow's insert
        // reports for the new row.
        if (ringSportEntity == null) {
            return -1;
        }
        return ringSportEntity.insert();
    }

    public void addRingSportDataToDb(List<RingSportEntity> ringSportEntityList,
                                     Transaction.Success success,
                                     Transaction.Error error) {

        // All saves run inside one asynchronous transaction on a DBFlow worker thread, so callers
        // learn the outcome only through the success or error callback, and the list should not be
        // modified until one fires.
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync((DatabaseWrapper wrapper) -> {
                    Log.i(TAG, "insert db thread:" + Thread.currentThread().getName() + " 条目:" + ringSportEntityList.size());
                    for (RingSportEntity entity : ringSportEntityList) {
                        // save inserts the entity if it does not exist yet and updates it
                        // otherwise, so re-sending the same records does not create duplicates by
                        // _id.
                        entity.save(wrapper);
                    }
                })
                .error(error)
                .success(success)
                .execute();
    }

    public void addRingDailyDataToDb(List<RingDailyEntity> ringDailyEntityList,
                                     Transaction.Success success,
                                     Transaction.Error error) {

        // Same transactional bulk save as for sport records, applied to daily records, with
        // outcome reported through the callbacks.
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync((DatabaseWrapper wrapper) -> {
                    Log.i(TAG, "insert db thread:" + Thread.currentThread().getName());
                    for (RingDailyEntity entity : ringDailyEntityList) {
                        entity.save(wrapper);
                    }
                })
                .error(error)
                .success(success)
                .execute();
    }

    public boolean dataUploaded(RingSportEntity entity) {
        // Re-reads the stored row by the argument's _id so the update writes current database
        // values and takes only objectId and the uploaded flag from the argument.
        RingSportEntity localEntity = SQLite.select()
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table._id.eq(entity._id))
                .querySingle();
        // A row deleted in the meantime, for example by clearDBCache, makes this return false
        // rather than recreating it.
        if (localEntity == null) {
            return false;
        }
        localEntity.objectId = entity.objectId;
        localEntity.isUploaded = true;
        return updateRingSportData(localEntity);
    }

    public void addAppVersion(AppVersionEntity entity) {
        // save inserts or updates depending on whether the entity already exists; the boolean
        // outcome is only logged, not returned.
        boolean res = entity.save();
        android.util.Log.i(TAG, "add app version res:" + res);
    }

    public void addOrUpdateFirmware(FirmwareEntity entity) {

        Log.i(TAG, "addOrUpdateFirmware entity:" + entity.toString());
        boolean res = entity.save();
        android.util.Log.i(TAG, "add or update firmware res:" + res);
    }

    public void updateOrDeleteDevice(BoundDeviceEntity deviceEntity) {
        // Reconciles the local device row with the one passed in: null plus nothing stored does
        // nothing, null plus a stored row deletes it, otherwise the stored row is created or
        // overwritten.
        BoundDeviceEntity exist = getBoundDevice();
        if (deviceEntity == null && exist == null) {
            return;
        }
        if (deviceEntity == null && exist != null) {
            Log.i(TAG, "server no device, need remove local device");
            boolean res = exist.delete();
            Log.i(TAG, "delete local device res:" + res);
            return;
        }

        // Reusing the existing object keeps its _id, so save below updates that row in place; a
        // new object gets a fresh _id on insert.
        if (exist == null) {
            exist = new BoundDeviceEntity();
        }

        // Every synced field is copied one by one from the incoming entity; a field added to
        // BoundDeviceEntity is not persisted here unless a line is added for it.
        exist.setInstitutions(deviceEntity.getInstitutions());
        exist.setAutoMonitorDuration(deviceEntity.getAutoMonitorDuration());
        exist.setAutoMonitorOn(deviceEntity.getAutoMonitorOn());
        exist.setAutoMonitorRepeat(deviceEntity.getAutoMonitorRepeat());
        exist.setAutoMonitorTime(deviceEntity.getAutoMonitorTime());
        exist.setBtVersion(deviceEntity.getBtVersion());
        exist.setHwVersion(deviceEntity.getHwVersion());
        exist.setSwVersion(deviceEntity.getSwVersion());
        exist.setRandom(deviceEntity.getRandom());
        exist.setMac(deviceEntity.getMac());
        exist.setSn(deviceEntity.getSn());
        exist.setObjectId(deviceEntity.getObjectId());
        exist.setIdPatient(deviceEntity.getIdPatient());
        exist.setDeviceType(deviceEntity.getDeviceType());
        Boolean res = exist.save();
        android.util.Log.i(TAG, exist.toString());
        Log.i(TAG, "update local device res:" + res);
    }

    public List<RingSportEntity> notUploadedData() {
        // Returns every not-uploaded sport row for all users, with no ordering; an empty list when
        // none.
        return SQLite.select()
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.isUploaded.eq(false))
                .queryList();
    }

    /**
     * Null input returns false; otherwise the result is DBFlow's update outcome, which is false
     * when no row with that primary key exists.
     */
    public boolean updateRingSportData(RingSportEntity ringSportEntity) {
        if (ringSportEntity == null) {
            return false;
        }
        return ringSportEntity.update();
    }

    public List<RingDailyEntity> loadNotUploadRingDailyList(long end) {
        // end is in milliseconds and start is stored in seconds, so the value is converted before
        // comparing.
        long limited = end / 1000;
        long step = 1800;
        // Rounds down to a 1800-second boundary so only completed half-hour slots qualify; end =
        // 1000000000000 ms gives 1000000000 s, floor(1000000000 / 1800) = 555555, times 1800 =
        // 999999000.
        limited = (long) (Math.floor(limited / (double) step) * step);
        Log.i(TAG, "check time:" + new Date(limited * 1000).toLocaleString());
        // Returns current-user daily rows not yet uploaded whose start is strictly before the
        // rounded cutoff, so the slot containing the cutoff is excluded.
        return SQLite.select()
                .from(RingDailyEntity.class)
                .where(RingDailyEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingDailyEntity_Table.isUploaded.eq(false))
                .and(RingDailyEntity_Table.start.lessThan(limited))
                .queryList();
    }

    public boolean isExistRingSport(String userId, long startAt) {
        // Counts only not-uploaded rows for this user at exactly startAt; an already-uploaded row
        // with the same start does not make this true.
        long count = SQLite.select(Method.count(RingSportEntity_Table.startAt))
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.startAt.eq(startAt))
                .and(RingSportEntity_Table.userId.eq(userId))
                .and(RingSportEntity_Table.isUploaded.eq(false))
                .count();
        return count != 0;
    }

    public boolean isExistNotUploadedData(long startAt) {
        // Same check as isExistRingSport but across all users.
        long count = SQLite.select(Method.count(RingSportEntity_Table.startAt))
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.startAt.eq(startAt))
                .and(RingSportEntity_Table.isUploaded.eq(false))
                .count();
        return count != 0;
    }

    public List<RingSportEntity> latestStepList(final long endTime) {
        // endTime is in seconds; getDayStartEnd is given milliseconds and its range[0] is divided
        // back to seconds to match endAt.
        long[] range = DateUtils.getDayStartEnd(endTime * 1000);
        // Only a lower bound is applied, so dataType 2 rows ending on the day of endTime or any
        // later time are returned, newest endAt first.
        return SQLite.select()
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingSportEntity_Table.dataType.eq(2))
                .and(RingSportEntity_Table.endAt.greaterThanOrEq(range[0] / 1000))
                .orderBy(RingSportEntity_Table.endAt, false)
                .queryList();
    }

    public List<RingDailyEntity> latestRingDailyList() {
        // First finds the most recent start among this user's daily rows with steps above zero;
        // only start is selected, so other fields of high stay at defaults.
        RingDailyEntity high = SQLite.select(RingDailyEntity_Table.start)
                .from(RingDailyEntity.class)
                .where(RingDailyEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingDailyEntity_Table.steps.greaterThan(0))
                .orderBy(RingDailyEntity_Table.start, false)
                .querySingle();
        // An empty list rather than null is returned when the user has no daily row with steps.
        if (high == null) {
            return new ArrayList<>();
        }
        // Converts that start from seconds to milliseconds, takes its day range and divides back
        // to seconds, so the second query returns every stepped row of that whole day, newest
        // first.
        long[] range = DateUtils.getDayStartEnd(high.start * 1000);
        return SQLite.select()
                .from(RingDailyEntity.class)
                .where(RingDailyEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingDailyEntity_Table.start.greaterThanOrEq(range[0] / 1000))
                .and(RingDailyEntity_Table.start.lessThan(range[1] / 1000))
                .and(RingDailyEntity_Table.steps.greaterThan(0))
                .orderBy(RingDailyEntity_Table.start, false)
                .queryList();
    }

    public RingSportEntity lastestSportReport() {
        // Two-step lookup: find the latest dataType 2 endAt for the user, then search only that
        // day.
        RingSportEntity last = SQLite.select(RingSportEntity_Table.endAt)
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingSportEntity_Table.dataType.eq(2))
                .orderBy(RingSportEntity_Table.endAt, false)
                .querySingle();
        if (last == null) {
            return null;
        }
        long[] range = DateUtils.getDayStartEnd(last.endAt * 1000);
        // Within that day the longest duration wins, and among equal durations the later endAt
        // wins; returns null when the user has no dataType 2 rows.
        return SQLite.select()
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingSportEntity_Table.dataType.eq(2))
                .and(RingSportEntity_Table.endAt.greaterThanOrEq(range[0] / 1000))
                .and(RingSportEntity_Table.endAt.lessThan(range[1] / 1000))
                .orderBy(RingSportEntity_Table.duration, false)
                .orderBy(RingSportEntity_Table.endAt, false)
                .querySingle();
    }

    public RingSportEntity latestSleepReport() {
        // Same two-step day lookup as lastestSportReport but over rows with dataType below 2.
        RingSportEntity last = SQLite.select(RingSportEntity_Table.endAt)
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingSportEntity_Table.dataType.lessThan(2))
                .orderBy(RingSportEntity_Table.endAt, false)
                .querySingle();
        if (last == null) {
            return null;
        }
        long[] range = DateUtils.getDayStartEnd(last.endAt * 1000);
        // The bounds cover the full day containing the latest endAt, from range[0] inclusive to
        // range[1] exclusive, both in seconds.
        return SQLite.select()
                .from(RingSportEntity.class)
                .where(RingSportEntity_Table.userId.eq(UserLab.get().getUserId()))
                .and(RingSportEntity_Table.dataType.lessThan(2))
                .and(RingSportEntity_Table.endAt.greaterThanOrEq(range[0] / 1000))
                .and(RingSportEntity_Table.endAt.lessThan(range[1] / 1000))
                .orderBy(RingSportEntity_Table.duration, false)
                .orderBy(RingSportEntity_Table.endAt, false)
                .querySingle();
    }

    /**
     * update writes by primary key and does not insert, so a user row that was never saved stays
     * absent; the result is only logged.
     */
    public void updateUser(LocalUserEntity localUserEntity) {
        boolean res = localUserEntity.update();
        Log.d(TAG, "update user res:" + res);
    }

    /**
     * The user's own institutions id takes priority, then the bound device's institutions value,
     * else the empty string.
     */
    public String calculateReportInstitutions() {
        LocalUserEntity userEntity = getUser();
        BoundDeviceEntity device = getBoundDevice();
        String institutions = "";
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getInstitutionsId())) {
            institutions = userEntity.getInstitutionsId();
        }else if (device != null && !TextUtils.isEmpty(device.getInstitutions())) {
            institutions = device.getInstitutions();
        }
        return institutions;
    }

    public void updateLastCacheTime(long time) {
        // Keeps at most one cache-history row per user: the timestamp is updated when the row
        // exists and a new row is inserted otherwise.
        CacheHistoryEntity entity = SQLite.select()
                .from(CacheHistoryEntity.class)
                .where(CacheHistoryEntity_Table.userId.eq(UserLab.get().getUserId()))
                .limit(1)
                .querySingle();
        if (entity != null) {
            entity.setLastCacheTime(time);
            entity.update();
        } else {
            CacheHistoryEntity cacheHistoryEntity = new CacheHistoryEntity();
            cacheHistoryEntity.setUserId(UserLab.get().getUserId());
            cacheHistoryEntity.setLastCacheTime(time);
            cacheHistoryEntity.insert();
        }
    }

    public long lastCacheTime() {
        // Returns 0 when the current user has no cache-history row, so callers can treat 0 as
        // never cached.
        CacheHistoryEntity entity = SQLite.select()
                .from(CacheHistoryEntity.class)
                .where(CacheHistoryEntity_Table.userId.eq(UserLab.get().getUserId()))
                .limit(1)
                .querySingle();
        if (entity != null) {
            return entity.getLastCacheTime();
        } else {
            return 0;
        }
    }

    public void clearDBCache(Transaction.Success success, Transaction.Error error) {
        // Runs all deletes inside one asynchronous transaction and reports the outcome through the
        // given callbacks.
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        databaseWrapper.execSQL("DELETE FROM tb_ring_sport");
                        // Removing the sqlite_sequence entries restarts AUTOINCREMENT numbering,
                        // so rows inserted after the wipe get _id values starting again from 1.
                        databaseWrapper.execSQL("DELETE from sqlite_sequence where name = 'tb_ring_sport'");
                        databaseWrapper.execSQL("DELETE from sqlite_sequence where name = 'tb_ring_daily'");
                        databaseWrapper.execSQL("DELETE FROM tb_cache_history");
                        databaseWrapper.execSQL("DELETE FROM tb_ring_daily");
                    }
                })
                .success(success)
                .error(error)
                .execute();
    }
}
