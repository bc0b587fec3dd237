/*
 * Talks to the LeanCloud backend for the ring app: each public method builds an LCQuery or
 * LCObject against a server class such as RingDaily, RingSport, BoundDevice, Patients or Doctor
 * and returns the SDK's RxJava Observable, sometimes mapped into app entities through
 * ParseObjectUtils. The current user and patient ids come from UserLab and the bound device from
 * DBManager, so most calls need a logged-in user, and device updates need a device already bound
 * locally. Multi-step flows chain Observables: the login methods save the user locally, look up
 * its patient, merge it and then fetch followed doctors, while boundDevice saves the device,
 * stores its server objectId locally and refreshes the local firmware records. loadReportList
 * alone is callback-based, paging through RingSport rows recursively before it reports to a
 * listener.
 */
package com.mitetro.bhealth.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;
import cn.leancloud.json.JSONArray;
import cn.leancloud.types.LCNull;

import com.mitetro.bhealth.bean.AccountDeactivated;
import com.mitetro.bhealth.bean.BoundDeviceEntity;
import com.mitetro.bhealth.bean.FirmwareEntity;
import com.mitetro.bhealth.bean.SleepTemperature;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.server.DoctorEntity;
import com.mitetro.bhealth.bean.server.DoctorPatientRelationEntity;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.ring.utils.ParseObjectUtils;
import com.mitetro.bhealth.utils.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteRepository {

    /**
     * Log tag shared by the android Log calls and the app's own Log wrapper throughout this class.
     */
    private String  TAG = "RemoteRepository";


    @Nullable
    public Observable<? extends LCObject> addConsultationPayInfo(@Nullable String consultationId, int fee, @Nullable String desc) {
        // createWithoutData only builds a reference to the existing Consultation by id, so the
        // save sends just the two fields put below as a partial update.
        final LCObject consultation = LCObject.createWithoutData("Consultation", consultationId);
        consultation.put("totalFee", fee);
        consultation.put("desc", desc);
        return consultation.saveInBackground();
    }


    /**
     * Converts each daily entity into a new RingDaily object field by field and saves them all in
     * one batch call; the emitted JSONArray is the SDK's batch result, not app entities.
     */
    public Observable<JSONArray> batchUploadDailyData(@NotNull List<RingDailyEntity> items) {
        final List<LCObject> lcItems = new ArrayList<>();
        for (RingDailyEntity item : items) {
            final LCObject lcObject = new LCObject("RingDaily");
            lcObject.put("start", item.start);
            lcObject.put("end", item.end);
            lcObject.put("steps", item.steps);
            lcObject.put("maxHr", item.maxHr);
            lcObject.put("minHr", item.minHr);
            lcObject.put("avgHr", item.avgHr);
            lcObject.put("intensity", item.intensity);
            lcObject.put("mode", item.mode);
            lcObject.put("swVersion", item.swVersion);
            lcObject.put("userId", item.userId);
            lcObject.put("version", item.version);
            lcObject.put("platform", item.platform);
            lcObject.put("temperature", item.temperature);
            lcItems.add(lcObject);
        }
        return LCObject.saveAllInBackground(lcItems);
    }

    /**
     * Runs a strict sequence, each stage waiting on the previous one: find the ring's institution
     * by serial number, save a BoundDevice row, write the returned objectId into the local device
     * record, then query the newest matching firmware of each of the two file types and store any
     * hit locally. Emits true once at the end; a failure in any stage ends the chain with that
     * error.
     */
    public Observable<Boolean> boundDevice() {
        final BoundDeviceEntity deviceEntity = DBManager.getInstance().getBoundDevice();
        if (deviceEntity == null) {
            // Without a locally stored device there is nothing to upload, so the caller receives
            // an error instead of an empty stream.
            return Observable.error(new NullPointerException("can't find device"));
        }
        return findMegaRingBySn(deviceEntity.getSn())
                .observeOn(Schedulers.io())
                .flatMap(institution -> {
                    Log.i(TAG, "save device:" + Thread.currentThread().getName());
                    if (!TextUtils.isEmpty(institution)) {
                        com.mitetro.bhealth.utils.Log.i(TAG, "find device institution:" + institution);
                    } else {
                        com.mitetro.bhealth.utils.Log.i(TAG, "device no institution.");
                    }
                    final LCObject deviceItem = new LCObject("BoundDevice");
                    deviceItem.put("hwVersion", deviceEntity.getHwVersion());
                    deviceItem.put("btVersion", deviceEntity.getBtVersion());
                    deviceItem.put("swVersion", deviceEntity.getSwVersion());
                    deviceItem.put("active", deviceEntity.getActive());
                    deviceItem.put("deviceType", deviceEntity.getDeviceType());
                    deviceItem.put("random", deviceEntity.getRandom());
                    deviceItem.put("sn", deviceEntity.getSn());
                    deviceItem.put("mac", deviceEntity.getMac());
                    // The Institutions pointer is written only for a non-empty id, and the same id
                    // is copied into the local entity so the later local update keeps it.
                    if (!TextUtils.isEmpty(institution)) {
                        deviceItem.put("Institutions", LCObject.createWithoutData("Institutions", institution));
                        deviceEntity.setInstitutions(institution);
                    }
                    deviceItem.put("idPatient", LCObject.createWithoutData("Patients", deviceEntity.getIdPatient()));
                    return deviceItem.saveInBackground();
                })
                .observeOn(Schedulers.io())
                .map(lcObject -> {
                    Log.i(TAG, "save device id:" + Thread.currentThread().getName());
                    // This objectId is what unboundDevice and the update methods later read from
                    // the local device to address this server row, so the local update must follow
                    // the save.
                    deviceEntity.setObjectId(lcObject.getObjectId());
                    DBManager.getInstance().updateOrDeleteDevice(deviceEntity);
                    return true;
                })
                .observeOn(Schedulers.io())
                .flatMap(aBoolean -> {
                    Log.i(TAG, "check blVersion."+ Thread.currentThread().getName());
                    // Each observeOn moves the next stage onto an IO thread, so the local database
                    // writes in these stages run off the caller's thread.
                    return checkBlVersion(deviceEntity.getDeviceType(), deviceEntity.getBtVersion());
                })
                .observeOn(Schedulers.io())
                .map(checkBlVersionRes -> {
                    // An empty result means no Firmware row matched, which the log reports as
                    // already being the latest; otherwise only the first row, the newest by
                    // createdAt, is parsed and stored.
                    if (checkBlVersionRes.isEmpty()) {
                        com.mitetro.bhealth.utils.Log.i(TAG, "current is latest blVersion.");
                    } else {
                        final FirmwareEntity blEntity = ParseObjectUtils.parseFirmware(checkBlVersionRes.get(0));
                        DBManager.getInstance().addOrUpdateFirmware(blEntity);
                    }
                    Log.i(TAG, "check blVersion done."+ Thread.currentThread().getName());
                    return true;
                })
                .observeOn(Schedulers.io())
                .flatMap(aBoolean -> {
                    Log.i(TAG, "check swVersion."+ Thread.currentThread().getName());
                    return checkSwVersion(deviceEntity.getDeviceType(), deviceEntity.getSwVersion());
                })
                .observeOn(Schedulers.io())
                .map(checkSwVersionRes -> {
                    // Same handling as above for the fileType 1 query; the chain's final value is
                    // this map's true.
                    if (checkSwVersionRes.isEmpty()) {
                        com.mitetro.bhealth.utils.Log.i(TAG, "current is latest swVersion.");
                    } else {
                        final FirmwareEntity swEntity = ParseObjectUtils.parseFirmware(checkSwVersionRes.get(0));
                        DBManager.getInstance().addOrUpdateFirmware(swEntity);
                    }
                    Log.i(TAG, "check swVersion done."+ Thread.currentThread().getName());
                    return true;
                });

    }


    /**
     * Returns at most one entry because of limit(1), so an empty list means no AccountDeactivated
     * row exists for this user id.
     */
    @NotNull
    public Observable<List<AccountDeactivated>> checkAccountDeactivated(@NotNull String userId) {
        final LCQuery<LCObject> query = new LCQuery<>("AccountDeactivated");
        // Drops any locally cached result for this query; the same call appears before most
        // queries in this class.
        query.clearCachedResult();
        query.whereEqualTo("userId", userId);
        query.limit(1);
        return query.findInBackground()
                .observeOn(Schedulers.io())
                .map(r -> {
                    final List<AccountDeactivated> items = new ArrayList<>();
                    for (LCObject lcObject : r) {
                        items.add(ParseObjectUtils.parseAccountDeactivated(lcObject));
                    }
                    return items;
                });
    }


    /**
     * Finds the single valid Android AppVersion row for the user's firmware group with the highest
     * build number; an empty list means none applies.
     */
    public Observable<List<LCObject>> checkAppVersion(){
        final LCQuery<LCObject> query = new LCQuery<>("AppVersion");
        query.whereEqualTo("valid", true)
                .whereEqualTo("platform", "Android")
                .whereEqualTo("suitableGroups", UserLab.get().getFirmwareGroup())
                .orderByDescending("build")
                .setLimit(1);
        return query.findInBackground();
    }


    /**
     * Looks up the newest fileType 2 Firmware row for this device type and firmware group whose
     * version starts with the same first character as the given version. For example, version
     * "2.1.5" gives the pattern "^2.*", which matches "2.3.0" but not "3.0.0".
     */
    public Observable<List<LCObject>> checkBlVersion(@NotNull String deviceType, @NotNull String version) {
        final LCQuery<LCObject> query = new LCQuery<>("Firmware");
        query.clearCachedResult();
        query.whereEqualTo("deviceType", deviceType)
                .whereEqualTo("suitableGroups", UserLab.get().getFirmwareGroup())
                .whereEqualTo("fileType", 2)
                .whereMatches("version", String.format("^%s.*", version.substring(0,1)))
                .orderByDescending("createdAt")
                .setLimit(1);
        return query.findInBackground();
    }


    /**
     * Same lookup as checkBlVersion but for fileType 1 rows, again keyed on the first character of
     * the given version and returning at most the newest row.
     */
    public Observable<List<LCObject>> checkSwVersion(@NotNull String deviceType, @NotNull String version) {
        final LCQuery<LCObject> query = new LCQuery<>("Firmware");
        query.clearCachedResult();
        query.whereEqualTo("deviceType", deviceType)
                .whereEqualTo("suitableGroups", UserLab.get().getFirmwareGroup())
                .whereEqualTo("fileType", 1)
                .whereMatches("version", String.format("^%s.*", version.substring(0,1)))
                .orderByDescending("createdAt")
                .setLimit(1);
        return query.findInBackground();
    }


    /**
     * Marks the report deleted instead of removing the row; loadReportList filters on deleted ==
     * false, so such reports drop out of later listings.
     */
    public Observable<? extends LCObject> deleteReport(@NotNull RingSportEntity item) {
        final LCObject lcItem = LCObject.createWithoutData("RingSport", item.objectId);
        lcItem.put("deleted", true);
        return lcItem.saveInBackground();
    }


    /**
     * Thin pass-through to the SDK's request for a verification email to this address.
     */
    public Observable<LCNull> emailVerify(@NotNull String email) {
        return LCUser.requestEmailVerifyInBackground(email);
    }


    /**
     * Emits the objectId of the ring's Institutions pointer, or an empty string when no MegaRing
     * row has this serial number or the row has no Institutions field, so callers test with
     * TextUtils.isEmpty rather than null.
     */
    @NotNull
    public Observable<String> findMegaRingBySn(@NotNull String sn) {
        final LCQuery<LCObject> megaRingJSONObjectLCQuery = new LCQuery<>("MegaRing");
        megaRingJSONObjectLCQuery.clearCachedResult();
        return megaRingJSONObjectLCQuery
                .whereEqualTo("sn", sn)
                .setLimit(1)
                .findInBackground()
                .map(lcObjects -> {
                    if (!lcObjects.isEmpty() && lcObjects.get(0).has("Institutions")) {
                        return lcObjects.get(0).getLCObject("Institutions").getObjectId();
                    }
                    return "";
                });
    }


    /**
     * Matches the Patients row whose user pointer targets this _User id; limit(1) means the login
     * flows only ever use the first patient found.
     */
    @NotNull
    public Observable<List<LCObject>> findPatientByUser(@NotNull String userId) {
        final LCQuery<LCObject> patientQuery = new LCQuery<>("Patients");
        patientQuery.clearCachedResult();
        patientQuery.whereEqualTo("user", LCObject.createWithoutData("_User", userId));
        patientQuery.setLimit(1);
        return patientQuery.findInBackground();
    }


    @NotNull
    public Observable<List<LCObject>> getLatestDailyByDate(long start) {
        LCQuery<LCObject> query = new LCQuery<>("RingDaily");
        query.clearCachedResult();
        query.whereEqualTo("userId", UserLab.get().getUserId());
        query.whereExists("version");
        query.whereLessThan("start", start);

        // When the local cache reports a last cache time above zero, only rows newer than it are
        // fetched, giving a window lastCacheTime < start < given start; with no cache time the
        // lower bound is left open.
        if (DBManager.getInstance().lastCacheTime() > 0) {
            query.whereGreaterThan("start", DBManager.getInstance().lastCacheTime());
        }
        query.whereNotEqualTo("start", 0);
        query.orderByDescending("start");
        query.setLimit(576);
        return query.findInBackground();
    }


    @NotNull
    public Observable<List<RingDailyEntity>> getRingDailyListByStartEnd(long start, long end) {
        LCQuery<LCObject> query = new LCQuery<>("RingDaily");
        query.clearCachedResult();
        query.whereEqualTo("userId", UserLab.get().getUserId());
        query.whereExists("version");
        query.whereLessThan("start", end);//比end小
        query.whereGreaterThan("end", start); //比start大
        query.whereExists("version");
        query.orderByDescending("start");
        return query.findInBackground().map(lcObjects -> {
            List<RingDailyEntity> items = new ArrayList<>();
            for (LCObject lcObject : lcObjects) {
                items.add(ParseObjectUtils.parseRingDaily(lcObject));
            }
            return items;
        });
    }


    /**
     * Two-step load: find the RingSport row by objectId, then download its binary data from
     * dataUrl and attach it. The result is marked full, and the local copy is updated when one
     * exists.
     */
    public Observable<RingSportEntity> getRingSportDetail(@NotNull String objectId) {
        final LCQuery<LCObject> query = new LCQuery<>("RingSport");
        // Single-element array used as a mutable holder, since lambdas can only capture
        // effectively final locals; it carries the parsed entity from the flatMap into the map.
        final RingSportEntity[] report = {null};
        return query.whereEqualTo("objectId", objectId)
                .findInBackground()
                .flatMap(lcObjects -> {
                    if (lcObjects.isEmpty()) {
                        // Throwing inside flatMap turns a missing report into an onError for the
                        // subscriber.
                        throw new NullPointerException("can't find report.");
                    }
                    report[0] = ParseObjectUtils.parseRingSport(lcObjects.get(0));

                    return OkHttpUtils.INSTANCE.readBinData(report[0].dataUrl);
                })
                .map(bytes -> {
                    report[0].data = bytes;
                    // parseNative returns the entity to use from here on, so the holder is
                    // reassigned rather than mutated.
                    report[0] = report[0].parseNative();
                    report[0].isFull = true;

                    // findIdByObjectId returns -1 when no local row has this objectId; in that
                    // case the fetched report is returned without being written to the database.
                    int id = DBManager.getInstance().findIdByObjectId(report[0].objectId);
                    if(id != -1){
                        report[0]._id = id;
                        DBManager.getInstance().updateRingSportData(report[0]);
                    }

                    return report[0];
                });
    }


    /**
     * Loads the current patient's most recently updated BoundDevice, so the list holds zero or one
     * device.
     */
    @NotNull
    public Observable<List<BoundDeviceEntity>> loadDevice() {
        final LCQuery<LCObject> query = new LCQuery<>("BoundDevice");
        query.clearCachedResult();
        query.whereEqualTo("idPatient", LCObject.createWithoutData("Patients", UserLab.get().getPatientId()));
        query.setLimit(1);
        query.orderByDescending("updatedAt");
        final List<BoundDeviceEntity> devices = new ArrayList<>();
        return query.findInBackground()
                .subscribeOn(Schedulers.io())
                .map(lcObjects -> {
                    for (LCObject lcObject : lcObjects) {
                        final BoundDeviceEntity item = ParseObjectUtils.parseCBoundDeviceEntity(lcObject);
                        devices.add(item);
                    }
                    return devices;
                });
    }

    /**
     * Loads up to 500 Doctor rows, newest first, that are authenticated (the string "1"), open for
     * consultation and have no type field.
     */
    @NotNull
    public Observable<List<DoctorEntity>> loadDoctors() {
        final LCQuery<LCObject> query = new LCQuery<>("Doctor");
        query.clearCachedResult();
        return query.limit(500)
                .whereEqualTo("authenticated", "1")
                .whereEqualTo("startConsultation", true)
                .whereDoesNotExist("type")
                .orderByDescending("createdAt")
                .findInBackground()
                .map(lcObjects -> {
                    final List<DoctorEntity> entities = new ArrayList<>();
                    for (LCObject lcObject : lcObjects) {
                        final DoctorEntity entity = ParseObjectUtils.paresDoctor(lcObject);
                        entities.add(entity);
                    }
                    return entities;
                });
    }

    @SuppressLint("CheckResult")
    public void loadReportList(long maxEndAt, long minStartAt, @NotNull DataRepository.OnLoadReportsListener successHandler) {
        loadReportList(maxEndAt, minStartAt, successHandler, new ArrayList<>());
    }

    @SuppressLint("CheckResult")
    private void loadReportList(long maxEndAt, long minStartAt, @NotNull DataRepository.OnLoadReportsListener successHandler, List<RingSportEntity> queryList) {
        final LCQuery<LCObject> query = new LCQuery<>("RingSport");
        query.clearCachedResult();
        query.whereLessThan("endAt", maxEndAt);
        // Two years back in milliseconds (1000 * 60 * 60 * 24 * 365 * 2 = 63,072,000,000, as long
        // arithmetic from 1000L) subtracted from now and converted to seconds, so endAt is
        // compared in seconds.
        long limitEndAt = (System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 365 * 2) / 1000;

        // Clamps the lower bound so nothing older than the two-year cutoff is requested; a
        // minStartAt of 0 becomes the cutoff, while a later minStartAt is kept.
        minStartAt = minStartAt >= limitEndAt ? minStartAt : limitEndAt;

        // First branch: dataType below 2 with a positive avgPr and a duration of at least 1722.
        query.whereGreaterThanOrEqualTo("endAt", minStartAt);
        query.whereEqualTo("deleted", false);
        query.whereEqualTo("userId", UserLab.get().getUserId());
        query.whereGreaterThan("avgPr", 0);
        query.whereLessThan("dataType", 2);
        query.whereGreaterThanOrEqualTo("duration", 1722);


        // Second branch: dataType 2 with positive avgPr and a duration of at least 488.
        final LCQuery<LCObject> query2 = new LCQuery<>("RingSport");
        query2.clearCachedResult();
        query2.whereLessThan("endAt", maxEndAt);
        query2.whereGreaterThanOrEqualTo("endAt", minStartAt);
        query2.whereEqualTo("deleted", false);
        query2.whereEqualTo("userId", UserLab.get().getUserId());
        query2.whereGreaterThan("avgPr", 0);
        query2.whereEqualTo("dataType", 2);
        query2.whereGreaterThanOrEqualTo("duration", 488);


        // Third branch: dataType 6 with positive avgPr and a duration of at least 82.
        final LCQuery<LCObject> query3 = new LCQuery<>("RingSport");
        query3.clearCachedResult();
        query3.whereLessThan("endAt", maxEndAt);
        query3.whereGreaterThanOrEqualTo("endAt", minStartAt);
        query3.whereEqualTo("deleted", false);
        query3.whereEqualTo("userId", UserLab.get().getUserId());
        query3.whereGreaterThan("avgPr", 0);
        query3.whereEqualTo("dataType", 6);
        query3.whereGreaterThanOrEqualTo("duration", 82);


        // Branches for dataType 7, 5 and 10 keep only the time, deleted and user filters, with no
        // avgPr or duration minimum.
        final LCQuery<LCObject> query4 = new LCQuery<>("RingSport");
        query4.clearCachedResult();
        query4.whereLessThan("endAt", maxEndAt);
        query4.whereGreaterThanOrEqualTo("endAt", minStartAt);
        query4.whereEqualTo("deleted", false);
        query4.whereEqualTo("userId", UserLab.get().getUserId());
        query4.whereEqualTo("dataType", 7);

        final LCQuery<LCObject> query5 = new LCQuery<>("RingSport");
        query5.clearCachedResult();
        query5.whereLessThan("endAt", maxEndAt);
        query5.whereGreaterThanOrEqualTo("endAt", minStartAt);
        query5.whereEqualTo("deleted", false);
        query5.whereEqualTo("userId", UserLab.get().getUserId());
        query5.whereEqualTo("dataType", 5);

        final LCQuery<LCObject> query10 = new LCQuery<>("RingSport");
        query10.clearCachedResult();
        query10.whereLessThan("endAt", maxEndAt);
        query10.whereGreaterThanOrEqualTo("endAt", minStartAt);
        query10.whereEqualTo("deleted", false);
        query10.whereEqualTo("userId", UserLab.get().getUserId());
        query10.whereEqualTo("dataType", 10);




        // Combines the six branches with OR, so a row is returned if it satisfies any one branch's
        // full set of conditions; ordering, field selection and the limit are set on the combined
        // query.
        final LCQuery<LCObject> combineQuery = LCQuery.or(Arrays.asList(query, query2, query3, query4, query5, query10));
        combineQuery.clearCachedResult();
        combineQuery.orderByDescending("endAt");

        // Only these fields are returned for list rows.
        combineQuery.selectKeys(Arrays.asList(
                "startAt",
                "endAt",
                "duration",
                "dataType",
                "avgO2",
                "minO2",
                "maxPr",
                "minPr",
                "avgPr",
                "downIndex",
                "steps",
                "userId",
                "algVer",
                "temp",
                "data",
                "SBP",
                "DBP",
                "bpConfig",
                "SDNN"
                ));
        combineQuery.setLimit(20);

        // Holds the clamped bound in an effectively final copy so the lambda can pass it to the
        // next page.
        long finalMinStartAt = minStartAt;
        combineQuery.findInBackground().observeOn(Schedulers.io())
                .subscribe(lcObjects -> {
                    if (lcObjects.isEmpty()) {
                        // Copies the accumulator before clearing it, so the list handed to the
                        // listener is not emptied by the clear.
                        List<RingSportEntity> reports = new ArrayList<>(queryList);
                        queryList.clear();
                        successHandler.onLoadReportsSuccess(reports);
                    } else {
                        for (LCObject lcObject : lcObjects) {
                            final RingSportEntity item = ParseObjectUtils.parseRingSport(lcObject);
                            queryList.add(item);
                        }
                        // The next page asks for endAt strictly below the last (oldest) row of
                        // everything collected so far, since rows arrive sorted by endAt
                        // descending.
                        loadReportList(queryList.get(queryList.size() - 1).endAt, finalMinStartAt, successHandler, queryList);
                    }
                }, throwable -> {
                    // On any page failure the partial results are discarded and only the error is
                    // reported.
                    queryList.clear();
                    successHandler.onLoadReportsError(throwable);
                });

    }

    /**
     * Collects RingDaily temperatures for the current user with after < start <= before and
     * temperature above 0, in ascending start order, into one SleepTemperature.
     */
    public Observable<SleepTemperature> loadSleepTemperatureByTime(long after, long before) {
        final LCQuery<LCObject> query = new LCQuery<>("RingDaily");
        query.clearCachedResult();
        query.whereEqualTo("userId", UserLab.get().getUserId());
        query.whereExists("version");
        query.whereGreaterThan("start", after);
        query.whereLessThanOrEqualTo("start", before);
        query.whereGreaterThan("temperature", 0);
        query.orderByAscending("start");
        return query.findInBackground()
                .observeOn(Schedulers.io())
                .map(lcObjects -> {
                    final SleepTemperature items = new SleepTemperature();
                    for (LCObject lcObject : lcObjects) {
                        final RingDailyEntity item = ParseObjectUtils.parseRingDaily(lcObject);
                        // Each stored temperature is raised by 5 before it is added; for example,
                        // a stored 31 is added as 36.
                        item.temperature += 5;
                        items.addTemperature(item);
                    }

                    return items;
                });
    }

    /**
     * Logs in by email, stores the parsed user locally, then finds that user's patient; with no
     * patient the stream fails, otherwise the patient is merged into UserLab's user with a new
     * login time and saved, and the result of queryFollowNewDoctor is emitted.
     */
    public Observable<List<DoctorPatientRelationEntity>> loginWithEmail(String account, String password) {
        return LCUser.loginByEmail(account, password)
                .subscribeOn(Schedulers.io())
                .flatMap(lcUser -> {
                    com.mitetro.bhealth.utils.Log.i(TAG, "login with email success.");
                    final LocalUserEntity localUser = ParseObjectUtils.parseUser(lcUser);
                    boolean saved = localUser.save();
                    com.mitetro.bhealth.utils.Log.i(TAG, "save user res:" + saved);
                    return findPatientByUser(lcUser.getObjectId());
                })
                .observeOn(Schedulers.io())
                .flatMap(lcObjects -> {
                    com.mitetro.bhealth.utils.Log.i(TAG, "find patient with userId success.");
                    final LocalUserEntity localUser = UserLab.get().getUser();
                    // An empty patient list ends the flow with an error, and queryFollowNewDoctor
                    // is not called.
                    if (lcObjects.isEmpty()) {
                        return Observable.error(new NullPointerException("can't find patient"));
                    }
                    final LocalUserEntity patientUser = ParseObjectUtils.parsePatient(lcObjects.get(0));
                    localUser.setLoginTime(System.currentTimeMillis());
                    localUser.copyPatient(patientUser);
                    boolean saved = localUser.save();
                    com.mitetro.bhealth.utils.Log.i(TAG, "save user res:" + saved);

                    return queryFollowNewDoctor();
                });
    }

    /**
     * Same flow as loginWithEmail, starting from a phone-number login.
     */
    public Observable<List<DoctorPatientRelationEntity>> loginWithPhone(String account, String password) {

        return LCUser.loginByMobilePhoneNumber(account, password)
                .subscribeOn(Schedulers.io())
                .flatMap(lcUser -> {
                    com.mitetro.bhealth.utils.Log.i(TAG, "login with phone success.");
                    final LocalUserEntity localUser = ParseObjectUtils.parseUser(lcUser);
                    boolean saved = localUser.save();
                    com.mitetro.bhealth.utils.Log.i(TAG, "save user res:" + saved);
                    return findPatientByUser(lcUser.getObjectId());
                })
                .observeOn(Schedulers.io())
                .flatMap(lcObjects -> {
                    com.mitetro.bhealth.utils.Log.i(TAG, "find patient with userId success.");
                    final LocalUserEntity localUser = UserLab.get().getUser();
                    if (lcObjects.isEmpty()) {
                        return Observable.error(new NullPointerException("can't find patient"));
                    }
                    final LocalUserEntity patientUser = ParseObjectUtils.parsePatient(lcObjects.get(0));
                    localUser.setLoginTime(System.currentTimeMillis());
                    localUser.copyPatient(patientUser);
                    boolean saved = localUser.save();
                    com.mitetro.bhealth.utils.Log.i(TAG, "save user res:" + saved);
                    return queryFollowNewDoctor();
                });
    }

    @SuppressLint("CheckResult")
    public Observable<List<DoctorPatientRelationEntity>> loginWithSession(@NotNull String sessionToken) {
        return LCUser.becomeWithSessionTokenInBackground(sessionToken)
                .subscribeOn(Schedulers.io())
                .flatMap(lcUser -> {
                    com.mitetro.bhealth.utils.Log.i(TAG, "login with sessionToken success.");
                    final LocalUserEntity localUser = ParseObjectUtils.parseUser(lcUser);
                    boolean saved = localUser.save();
                    com.mitetro.bhealth.utils.Log.i(TAG, "save user res:" + saved);

                    return findPatientByUser(lcUser.getObjectId());
                })
                .observeOn(Schedulers.io())
                .flatMap((Function<List<LCObject>, Observable<List<DoctorPatientRelationEntity>>>) lcObjects -> {
                    com.mitetro.bhealth.utils.Log.i(TAG, "find patient with userId success.");
                    final LocalUserEntity localUser = UserLab.get().getUser();
                    if (lcObjects.isEmpty()) {
                        return Observable.error(new NullPointerException("can't find patient"));
                    }
                    final LocalUserEntity patientUser = ParseObjectUtils.parsePatient(lcObjects.get(0));

                    // The group comparison runs before copyPatient merges the patient into
                    // localUser, so it compares the stored value with the server's; deleting local
                    // firmware makes later version checks start fresh for the new group.
                    if(localUser.getFirmwareGroup() != patientUser.getFirmwareGroup()){
                        com.mitetro.bhealth.utils.Log.i(TAG, "firmware group changed.");
                        DBManager.getInstance().deleteFirmwares();
                    }

                    localUser.setLoginTime(System.currentTimeMillis());
                    localUser.copyPatient(patientUser);
                    boolean saved = localUser.save();
                    com.mitetro.bhealth.utils.Log.i(TAG, "" + localUser.toString());
                    com.mitetro.bhealth.utils.Log.i(TAG, "save user res:" + saved);
                    return queryFollowNewDoctor();
                });
    }

    /**
     * Finds the newest Consultation between the current patient and this doctor that is not
     * invalid and whose status is not "2"; at most one row is returned.
     */
    public Observable<List<LCObject>> queryConsultation(final @NotNull String doctorId) {
        final LCQuery<LCObject> query = new LCQuery<>("Consultation");
        final LCObject doctor = LCObject.createWithoutData("Doctor", doctorId);
        final LCObject patient = LCObject.createWithoutData("Patients", UserLab.get().getPatientId());
        query.clearCachedResult();
        query.whereEqualTo("idPatient", patient)
                .whereEqualTo("idDoctor", doctor)
                .whereEqualTo("isInvalid", false)
                .whereNotEqualTo("status", "2")
                .orderByDescending("startAt")
                .limit(1);
        return query.findInBackground();
    }


    @NotNull
    public Observable<List<DoctorPatientRelationEntity>> queryFollowNewDoctor() {
        final List<DoctorPatientRelationEntity> relationEntities = new ArrayList<>();
        final LCObject patient = LCObject.createWithoutData("Patients", UserLab.get().getPatientId());
        final LCQuery<LCObject> query = new LCQuery<>("DoctorPatientRelation");
        query.clearCachedResult();
        query.whereEqualTo("idPatient", patient)
                .whereEqualTo("showFollowedDoctorCard", true)
                .orderByDescending("createdAt")
                .include("idDoctor")
                .limit(1);
        return query.findInBackground()
                .map(lcObjects -> {
                    for (LCObject lcObject : lcObjects) {
                        final DoctorPatientRelationEntity relationEntity = ParseObjectUtils.parseDoctorPatientRelation(lcObject);
                        // Null parses are skipped; the empty-type rule matches the
                        // whereDoesNotExist("type") filter in loadDoctors.
                        if (relationEntity != null && TextUtils.isEmpty(relationEntity.getIdDoctor().getType())) {
                            relationEntities.add(relationEntity);
                        }
                    }
                    return relationEntities;
                });
    }

    /**
     * Signs up a user with the email as both username and email, then creates a Patients row named
     * after the email and pointing to the new user; the emitted object is that saved patient.
     */
    public Observable<? extends LCObject> registerWithEmail(String email, String password) {
        final LCUser user = new LCUser();
        user.put("username", email);
        user.put("email", email);
        user.put("password", password);
        return user.signUpInBackground()
                .subscribeOn(Schedulers.io())
                .flatMap(userRes -> {
                    Log.i(TAG, "register success.");
                    final LCObject patients = new LCObject("Patients");
                    patients.put("name", email);
                    patients.put("user", LCObject.createWithoutData("_User", userRes.getObjectId()));
                    return patients.saveInBackground();
                });
    }

    /**
     * Registers through the HTTP helper, saves the returned local user, looks up its patient and
     * merges it in the same way as the logins, then emits true.
     */
    public Observable<Boolean> registerWithPhone(@NotNull String phone, @NotNull String password, @NotNull String smsCode) {
        return OkHttpUtils.INSTANCE.register(phone, password, smsCode)
                .subscribeOn(Schedulers.io())
                .flatMap(lcUser -> {
                    boolean saved = lcUser.save();
                    com.mitetro.bhealth.utils.Log.i(TAG, "save user res:" + saved);
                    return findPatientByUser(lcUser.getUserId());
                })
                .observeOn(Schedulers.io())
                .map((lcObjects) -> {
                    com.mitetro.bhealth.utils.Log.i(TAG, "find patient with userId success.");
                    final LocalUserEntity localUser = UserLab.get().getUser();
                    if (lcObjects.isEmpty()) {
                        // In map, a missing patient is signalled by throwing, which the stream
                        // delivers as onError.
                        throw new NullPointerException("can't find patient");
                    }
                    final LocalUserEntity patientUser = ParseObjectUtils.parsePatient(lcObjects.get(0));
                    localUser.setLoginTime(System.currentTimeMillis());
                    localUser.copyPatient(patientUser);
                    boolean saved = localUser.save();
                    com.mitetro.bhealth.utils.Log.i(TAG, "save user res:" + saved);

                    return true;
                });
    }


    /**
     * Thin pass-through to the SDK's password reset email request.
     */
    @NotNull
    public Observable<LCNull> requestPasswordResetInBackground(@NotNull String email) {
        return LCUser.requestPasswordResetInBackground(email);
    }


    /**
     * Creates a new AccountDeactivated row with status 0; checkAccountDeactivated finds such rows
     * by the same userId.
     */
    @NotNull
    public Observable<? extends LCObject> requestToDeactivateAccount(@NotNull String userId, @NotNull String patientId, @NotNull String account) {
        final LCObject data = new LCObject("AccountDeactivated");
        data.put("userId", userId);
        data.put("patientId", patientId);
        data.put("account", account);
        data.put("status", 0);
        return data.saveInBackground();
    }


    /**
     * The helper takes (smsCode, phone, password) while this method takes (smsCode, password,
     * phone); the helper's result is replaced by the LCNull singleton so the return type matches
     * the other reset calls.
     */
    @NotNull
    public Observable<LCNull> resetPasswordBySmsCode(String smsCode, String password, String phone) {
        return OkHttpUtils.INSTANCE.resetPasswordBySmsCode(smsCode, phone, password)
                .map(a -> LCNull.getINSTANCE());
    }


    /**
     * Thin pass-through that asks the SDK to send a password-reset SMS code to this phone.
     */
    public Observable<LCNull> sendResetSmsCode(String phone) {
        return LCUser.requestPasswordResetBySmsCodeInBackground(phone);
    }


    /**
     * Deletes the server BoundDevice row whose objectId was stored locally by boundDevice; the
     * local record is not changed here.
     */
    @NotNull
    public Observable<LCNull> unboundDevice() {
        final BoundDeviceEntity deviceEntity = DBManager.getInstance().getBoundDevice();
        if (deviceEntity == null) {
            return Observable.error(new NullPointerException("can't find device"));
        }
        final LCObject deviceObj = LCObject.createWithoutData("BoundDevice", deviceEntity.getObjectId());
        return deviceObj.deleteInBackground();
    }


    /**
     * Partial update of the bound device's auto-monitor settings, addressed by the objectId stored
     * locally.
     */
    public Observable<? extends LCObject> updateAutoMonitorInfo(boolean autoMonitorOn, @NotNull String triggerTime,
                                                                int periodInMinutes, boolean isPeriod) {
        final BoundDeviceEntity deviceEntity = DBManager.getInstance().getBoundDevice();
        if (deviceEntity == null) {
            return Observable.error(new NullPointerException("can't find device"));
        }
        final LCObject deviceObj = LCObject.createWithoutData("BoundDevice", deviceEntity.getObjectId());
        deviceObj.put("autoMonitorOn", autoMonitorOn);
        deviceObj.put("autoMonitorTime", triggerTime);
        deviceObj.put("autoMonitorDuration", periodInMinutes);
        deviceObj.put("autoMonitorRepeat", isPeriod);
        return deviceObj.saveInBackground();
    }

    /**
     * Uploads the file first and only then points the patient's avatar field at the saved file, so
     * a failed upload leaves the patient unchanged.
     */
    public Observable<? extends LCObject> updateAvatar(@NotNull LCFile file) {
        return file.saveInBackground()
                .flatMap(res -> {
                    final LCObject patient = LCObject.createWithoutData("Patients", UserLab.get().getPatientId());
                    patient.put("avatar", res);
                    return patient.saveInBackground();
                });
    }


    /**
     * Writes only the two version fields onto the existing BoundDevice row; fails with an error
     * when no device is stored locally.
     */
    public Observable<? extends LCObject> updateBoundDeviceInfo(String btVersion, String swVersion) {
        final BoundDeviceEntity deviceEntity = DBManager.getInstance().getBoundDevice();
        if (deviceEntity == null) {
            return Observable.error(new NullPointerException("can't find device"));
        }
        final LCObject deviceObj = LCObject.createWithoutData("BoundDevice", deviceEntity.getObjectId());
        deviceObj.put("btVersion", btVersion);
        deviceObj.put("swVersion", swVersion);
        return deviceObj.saveInBackground();
    }

    /**
     * The token goes into the "random" field, the same field boundDevice fills from the local
     * entity's random value.
     */
    public Observable<? extends LCObject> updateDeviceToken(String token) {
        final BoundDeviceEntity deviceEntity = DBManager.getInstance().getBoundDevice();
        if (deviceEntity == null) {
            return Observable.error(new NullPointerException("can't find device"));
        }
        final LCObject deviceObj = LCObject.createWithoutData("BoundDevice", deviceEntity.getObjectId());
        deviceObj.put("random", token);
        return deviceObj.saveInBackground();
    }


    /**
     * Sets an arbitrary field on the current patient; key and value are sent as given.
     */
    public Observable<? extends LCObject> updatePatientInfo(String key, Object value) {
        final LCObject patient = LCObject.createWithoutData("Patients", UserLab.get().getPatientId());
        patient.put(key, value);
        return patient.saveInBackground();
    }


    /**
     * Unlike updatePatientInfo, reads the patient id from the local user object and fails with an
     * error when there is no local user.
     */
    public Observable<? extends LCObject> updateSpo2Alert(boolean spo2AlertOn, int spo2AlertLow, int spo2AlertInterval) {
        final LocalUserEntity localUser = UserLab.get().getUser();
        if (localUser == null) {
            return Observable.error(new NullPointerException("can't find user"));
        }
        final LCObject patients = LCObject.createWithoutData("Patients", localUser.getPatientId());
        patients.put("spo2AlertOn", spo2AlertOn);
        patients.put("spo2AlertLow", spo2AlertLow);
        patients.put("spo2AlertInterval", spo2AlertInterval);
        return patients.saveInBackground();
    }


    /**
     * The hasHBT argument is stored under the server field "hasHBP", alongside the two pressure
     * values.
     */
    public Observable<? extends LCObject> updateUserBPInfo(boolean hasHBT, float DBP, float SBP) {
        final LocalUserEntity localUser = UserLab.get().getUser();
        if (localUser == null) {
            return Observable.error(new NullPointerException("can't find user"));
        }
        final LCObject patients = LCObject.createWithoutData("Patients", localUser.getPatientId());
        patients.put("hasHBP", hasHBT);
        patients.put("DBP", DBP);
        patients.put("SBP", SBP);
        return patients.saveInBackground();
    }

    /**
     * Creates a new RingSport row for a blood-pressure measurement, with device details nested
     * under remoteDevice.
     */
    public Observable<? extends LCObject> uploadBpData(RingSportEntity bpItem) {
        LCObject ringSport = new LCObject("RingSport");
        ringSport.put("dataType", bpItem.dataType);
        ringSport.put("startAt", bpItem.startAt);
        ringSport.put("endAt", bpItem.endAt);
        ringSport.put("algVer", bpItem.algVer);
        HashMap<String, Object> deviceRemote = new HashMap<>();
        deviceRemote.put("mac", bpItem.mac);
        deviceRemote.put("sn", bpItem.sn);
        deviceRemote.put("swVer", bpItem.swVer);
        ringSport.put("remoteDevice", deviceRemote);
        ringSport.put("userId", bpItem.userId);
        ringSport.put("SBP", bpItem.SBP);
        ringSport.put("DBP", bpItem.DBP);
        ringSport.put("avgPr", bpItem.avgPr);

        // bpConfig is written only when both config values are non-zero; for example, configSBP
        // 120 with configDBP 0 leaves it out.
        if (bpItem.configDBP != 0 && bpItem.configSBP != 0) {
            HashMap<String, Object> bpConfig = new HashMap<>();
            bpConfig.put("SBP", bpItem.configSBP);
            bpConfig.put("DBP", bpItem.configDBP);
            ringSport.put("bpConfig", bpConfig);
        }

        // Raw data is attached as an LCFile named data.txt only when the array is non-null and
        // non-empty.
        if (bpItem.data != null && bpItem.data.length>0) {
            LCFile data = new LCFile("data.txt", bpItem.data);
            ringSport.put("data", data);
        }

        // Patient and institution pointers are added only for non-empty ids, so rows without them
        // simply lack those fields.
        if (!TextUtils.isEmpty(bpItem.patientId)) {
            ringSport.put("userInfoPointer", LCObject.createWithoutData("Patients", bpItem.patientId));
        }
        if (!TextUtils.isEmpty(bpItem.institutions)) {
            ringSport.put("Institutions", LCObject.createWithoutData("Institutions", bpItem.institutions));
        }
        return ringSport.saveInBackground();
    }

    /**
     * Creates a new RingSport row for a temperature measurement; tempArr and the patient and
     * institution pointers are written only when present.
     */
    public Observable<? extends LCObject> uploadTemperatureData(RingSportEntity tempItem) {
        LCObject ringSport = new LCObject("RingSport");
        ringSport.put("dataType", tempItem.dataType);
        ringSport.put("startAt", tempItem.startAt);
        ringSport.put("endAt", tempItem.endAt);
        ringSport.put("algVer", tempItem.algVer);
        HashMap<String, Object> deviceRemote = new HashMap<>();
        deviceRemote.put("mac", tempItem.mac);
        deviceRemote.put("sn", tempItem.sn);
        deviceRemote.put("swVer", tempItem.swVer);
        ringSport.put("remoteDevice", deviceRemote);
        ringSport.put("userId", tempItem.userId);
        ringSport.put("temp", tempItem.temp);

        if (tempItem.tempArr != null) {
            ringSport.put("tempArr", tempItem.tempArr);
        }

        if (!TextUtils.isEmpty(tempItem.patientId)) {
            ringSport.put("userInfoPointer", LCObject.createWithoutData("Patients", tempItem.patientId));
        }
        if (!TextUtils.isEmpty(tempItem.institutions)) {
            ringSport.put("Institutions", LCObject.createWithoutData("Institutions", tempItem.institutions));
        }
        return ringSport.saveInBackground();
    }
}
