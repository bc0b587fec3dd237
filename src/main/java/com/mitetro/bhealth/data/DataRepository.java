/*
 * Routes the app's data requests between a local database cache and a LeanCloud-backed remote
 * source, and hands callers RxJava Observables. A lazily created singleton owns one
 * LocalRepository and one RemoteRepository. Most public methods forward straight to the remote
 * one. The report and daily-data reads either use the local store first or refresh it from the
 * server when the cache time kept by DBManager is more than five hours old and the network is up.
 * Uploads save LCObjects, then write the returned objectId and an uploaded flag back onto the
 * local entity, which later decides whether deletes reach the server.
 */
package com.mitetro.bhealth.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.json.JSONObject;
import cn.leancloud.types.LCNull;

import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.AccountDeactivated;
import com.mitetro.bhealth.bean.BoundDeviceEntity;
import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.bean.SleepTemperature;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.event.MsgEvent;
import com.mitetro.bhealth.bean.server.DoctorEntity;
import com.mitetro.bhealth.bean.server.DoctorPatientRelationEntity;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ring.utils.ParseObjectUtils;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.NetWorkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataRepository {
    private final String TAG = "DataRepository";

    /**
     * Created once in the private constructor and never reassigned, so every caller of getInstance
     * shares the same local and remote sources.
     */
    private LocalRepository localRepository;
    private RemoteRepository remoteRepository;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static DataRepository instance;

    private DataRepository() {
        localRepository = new LocalRepository();
        remoteRepository = new RemoteRepository();
    }

    /**
     * The unsynchronized null test keeps later calls lock-free, and the second test inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static DataRepository getInstance() {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Static accessor that takes the instance explicitly; it reads the private field directly, so
     * a null argument throws NullPointerException.
     */
    public static LocalRepository getLocalRepository(DataRepository mInstance) {
        return mInstance.localRepository;
    }

    /**
     * Builds a RingSport LCObject from the entity and saves it; the returned Observable emits the
     * saved object, whose objectId comes from the server.
     */
    private Observable<? extends LCObject> uploadRingData(RingSportEntity ringSportEntity) {
        LCObject sportObject = new LCObject("RingSport");
        // Measured fields depend on dataType: 0, 1 and 6 (and any negative value, since the test
        // is <= 1) carry oxygen and pulse statistics, 2 carries pulse, steps and calories, 10
        // carries only SDNN, and any other type carries none of them.
        if (ringSportEntity.dataType <= 1 || ringSportEntity.dataType == 6) {
            sportObject.put("avgO2", ringSportEntity.avgO2);
            sportObject.put("avgPr", ringSportEntity.avgPr);
            sportObject.put("maxPr", ringSportEntity.maxPr);
            sportObject.put("minPr", ringSportEntity.minPr);
            sportObject.put("minO2", ringSportEntity.minO2);
            sportObject.put("downIndex", ringSportEntity.downIndex);
        } else if (ringSportEntity.dataType == 2) {
            sportObject.put("avgPr", ringSportEntity.avgPr);
            sportObject.put("maxPr", ringSportEntity.maxPr);
            sportObject.put("minPr", ringSportEntity.minPr);
            sportObject.put("steps", ringSportEntity.steps);
            sportObject.put("calories", ringSportEntity.calories);
        } else if (ringSportEntity.dataType == 10) {
            sportObject.put("SDNN", ringSportEntity.SDNN);
        }
        // Written for every dataType, including types that matched no branch above.
        sportObject.put("duration", ringSportEntity.duration);
        sportObject.put("stopType", ringSportEntity.stopType);
        sportObject.put("dataType", ringSportEntity.dataType);

        // Device identity is stored as one nested map under remoteDevice rather than as separate
        // top-level columns.
        Map<String, Object> remoteMap = new HashMap<>();
        remoteMap.put("mac", ringSportEntity.mac);
        remoteMap.put("sn", ringSportEntity.sn);
        remoteMap.put("swVer", ringSportEntity.swVer);
        sportObject.put("remoteDevice", remoteMap);

        sportObject.put("userId", ringSportEntity.userId);
        sportObject.put("startAt", ringSportEntity.startAt);
        sportObject.put("endAt", ringSportEntity.endAt);
        sportObject.put("algVer", ringSportEntity.algVer);
        // The patient pointer is set only when patientId is non-empty; uploadData tries to fill
        // patientId before calling here.
        if (!TextUtils.isEmpty(ringSportEntity.patientId)) {
            sportObject.put("userInfoPointer", LCObject.createWithoutData("Patients", ringSportEntity.patientId));
        }
        // A null or empty byte array adds no file, so the record is saved without a data column.
        if (ringSportEntity.data != null && ringSportEntity.data.length > 0) {
            // The raw bytes go up as an attached file named data.txt rather than being stored
            // inline in the record.
            LCFile file = new LCFile("data.txt", ringSportEntity.data);
            sportObject.put("data", file);
        }
        if (!TextUtils.isEmpty(ringSportEntity.institutions)) {
            sportObject.put("Institutions", LCObject.createWithoutData("Institutions", ringSportEntity.institutions));
        }
        return sportObject.saveInBackground();
    }

    public Observable<? extends LCObject> addConsultationPayInfo(String payId, int payResult, String result) {
        return remoteRepository.addConsultationPayInfo(payId, payResult, result);
    }

    public Observable<Boolean> boundDevice() {
        return remoteRepository.boundDevice();
    }

    public Observable<List<AccountDeactivated>> checkAccountDeactivated(String account) {
        return remoteRepository.checkAccountDeactivated(account);
    }

    public Observable<List<LCObject>> checkAppVersion() {
        return remoteRepository.checkAppVersion();
    }

    public Observable<List<LCObject>> checkBlVersion(String model, String blVersion) {
        return remoteRepository.checkBlVersion(model, blVersion);
    }

    public Observable<List<LCObject>> checkSwVersion(String model, String swVision) {
        return remoteRepository.checkSwVersion(model, swVision);
    }

    /**
     * A report with no objectId or not yet uploaded is only deleted locally. Otherwise the
     * server delete must succeed first, and the emitted value is the result of the local delete,
     * not the server's.
     */
    public Observable<Boolean> deleteReport(RingSportEntity reportBean) {
        // For example, a report that has an objectId but isUploaded false takes this branch and
        // never reaches the server.
        if (TextUtils.isEmpty(reportBean.objectId) || !reportBean.isUploaded) {
            return Observable.just(reportBean.delete());
        } else {
            // If the server delete fails, the error passes through and map never runs, so the
            // local row is kept.
            return remoteRepository.deleteReport(reportBean).map(deleted -> reportBean.delete());
        }
    }

    public Observable<LCNull> emailVerify(String email) {
        return remoteRepository.emailVerify(email);
    }

    public Observable<String> findMegaRingBySn(String barCode) {
        return remoteRepository.findMegaRingBySn(barCode);
    }

    /**
     * Any local row for the range wins, even if the range is only partly cached. The server is
     * asked only when the local query returns nothing. Both branches deliver on the Android main
     * thread.
     */
    public Observable<List<RingDailyEntity>> getRingDailyListByStartEnd(long startTime, long endTime) {
        List<RingDailyEntity> localList = localRepository.getRingDailyListByStartEnd(startTime, endTime);
        if (!localList.isEmpty()) {
            return Observable.just(localList).observeOn(AndroidSchedulers.mainThread());
        } else {
            return remoteRepository.getRingDailyListByStartEnd(startTime, endTime).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public Observable<RingSportEntity> getRingSportDetail(String objectId) {
        RingSportEntity report = localRepository.getRingSportDetail(objectId);
        // Reports with cached bytes are parsed locally, written back to the database and announced
        // with ACTION_UPDATE_DATA_DETAIL on every call; only reports without bytes go to the server.
        if (report != null && report.data != null && report.data.length != 0) {
            Log.i(TAG, "get report detail from db");
            Log.i(TAG, "解析前:" + report.toString());
            RingSportEntity ringSportEntity = report.parseNative();
            Log.i(TAG, "data size:" + ringSportEntity.data.length);
            Log.i(TAG, "解析后:" + ringSportEntity.toString());
            // The database write and event post run synchronously inside this method, before any
            // subscriber attaches, so they happen even if the returned Observable is never
            // subscribed.
            DBManager.getInstance().updateRingSportData(ringSportEntity);
            EventBus.getDefault().post(new MsgEvent(MsgType.ACTION_UPDATE_DATA_DETAIL));
            return Observable.just(ringSportEntity);
        } else {
            Log.i(TAG, "get report detail from server");
            return remoteRepository.getRingSportDetail(objectId);
        }
    }

    public Observable<List<BoundDeviceEntity>> loadDevice() {
        return remoteRepository.loadDevice();
    }

    public Observable<List<DoctorEntity>> loadDoctors() {
        return remoteRepository.loadDoctors();
    }

    /**
     * Expects a local row with this id to exist, since its fields are read directly.
     */
    public Observable<RingSportEntity> loadReportBpReportById(int reportId) {
        RingSportEntity ringSportEntity = localRepository.getRingSportDetailById(reportId);
        // The server is asked only when three things all hold: no bytes are cached, the row has an
        // objectId, and it has a dataUrl. A row with null data but an empty dataUrl is returned as
        // it is.
        if (ringSportEntity.data == null
                && !TextUtils.isEmpty(ringSportEntity.objectId)
                && !TextUtils.isEmpty(ringSportEntity.dataUrl)) {
            return remoteRepository.getRingSportDetail(ringSportEntity.objectId);
        } else {
            return Observable.just(ringSportEntity);
        }

    }

    @SuppressLint("CheckResult")
    public Observable<Boolean> loadReportData(long startTime) {
        Log.i(TAG, "查询数据--->" + Thread.currentThread().getName());
        // Cache age in seconds. For example, with lastCacheTime 1,000,000 and now 1,020,000 the
        // interval is 20,000, above the 18,000-second limit (5 × 60 × 60), so the server path is
        // taken if the network is connected.
        long cacheInterval = System.currentTimeMillis() / 1000 - DBManager.getInstance().lastCacheTime();
        Log.i(TAG, "cache interval:" + cacheInterval);
        if (cacheInterval > 5 * 60 * 60 && NetWorkUtils.isNetworkConnected(App.getContext())) {
            Log.i(TAG, "load data from server");
          return   Observable.<Boolean>create(emitter ->
                remoteRepository.loadReportList(startTime, DBManager.getInstance().lastCacheTime(), new OnLoadReportsListener() {
                    @Override
                    public void onLoadReportsSuccess(List<RingSportEntity> reportList) {
                        Log.i(TAG, "查询监测数据结果--->" + Thread.currentThread().getName());
                        if (reportList.isEmpty()) {
                            emitter.onNext(true);
                        } else {
                            // The report batch is stored before true is emitted, so the daily-data
                            // step below starts only after the reports are cached.
                            DBManager.getInstance().addRingSportDataToDb(reportList, new Transaction.Success() {
                                @Override
                                public void onSuccess(Transaction transaction) {
                                    Log.i(TAG, "缓存监测数据结果 成功--->" + Thread.currentThread().getName());
                                    emitter.onNext(true);
                                }
                            }, new Transaction.Error() {
                                @Override
                                public void onError(Transaction transaction, Throwable error) {
                                    Log.e(TAG, "缓存监测数据结果 失败:" + error + "--->" + Thread.currentThread().getName());
                                    emitter.onError(error);
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadReportsError(Throwable error) {
                        emitter.onError(error);
                    }
                }))
                  .flatMap(aBoolean -> {
                      Log.i(TAG, "查询计步数据--->" + Thread.currentThread().getName());
                      // Delivery moves to the io scheduler so that parsing and database work in
                      // the next step stays off the main thread.
                      return remoteRepository.getLatestDailyByDate(startTime).observeOn(Schedulers.io());
                  })
                  .flatMap(dailyDataList -> Observable.<Boolean>create(emitter -> {
                      Log.i(TAG, "查询计步数据结果 成功--->" + Thread.currentThread().getName());
                      // Stamped as soon as the daily list arrives and before any daily rows are
                      // written. An empty list or a later database failure therefore still counts
                      // as a fresh cache for the next five hours.
                      DBManager.getInstance().updateLastCacheTime(System.currentTimeMillis() / 1000);
                      //执行db
                      if (!dailyDataList.isEmpty()) {
                          List<RingDailyEntity> ringDailyEntities = new ArrayList<>();
                          for (LCObject lcObject : dailyDataList) {
                              // Each LCObject is converted in server order into a RingDailyEntity
                              // before the batch insert.
                              ringDailyEntities.add(ParseObjectUtils.parseRingDaily(lcObject));
                          }
                          DBManager.getInstance().addRingDailyDataToDb(ringDailyEntities, new Transaction.Success() {
                              @Override
                              public void onSuccess(Transaction transaction) {
                                  Log.i(TAG, "缓存计步数据结果 成功--->" + Thread.currentThread().getName());
                                  emitter.onNext(true);
                                  // Stamped again after the daily write succeeds, which moves the
                                  // cache time forward by however long the write took.
                                  DBManager.getInstance().updateLastCacheTime(System.currentTimeMillis() / 1000);
                              }
                          }, new Transaction.Error() {
                              @Override
                              public void onError(Transaction transaction, Throwable error) {
                                  Log.e(TAG, "缓存计步数据结果 失败:" + error + "--->" + Thread.currentThread().getName());
                                  emitter.onError(error);
                              }
                          });

                      } else {
                          emitter.onNext(true);
                      }
                  }));
        } else {
            Log.i(TAG, "load data from db");
            // Fresh cache or no network: nothing is fetched and true is emitted right away, so
            // callers then read from the database.
            return Observable.just(true);
        }
    }

    /**
     * Uses the same freshness test as loadReportData, but emits the full local report list instead
     * of a flag. After any server rows are stored, the list is read back from the database.
     */
    public Observable<List<RingSportEntity>> loadReports(long timestamp) {
        Log.i(TAG, "查询数据--->" + Thread.currentThread().getName());
        long cacheInterval = System.currentTimeMillis() / 1000 - DBManager.getInstance().lastCacheTime();
        Log.i(TAG, "cache interval:" + cacheInterval);
        if (cacheInterval > 5 * 60 * 60 && NetWorkUtils.isNetworkConnected(App.getContext())) {
            Log.i(TAG, "load data from server");
            return Observable.create(emitter -> {
                remoteRepository.loadReportList(timestamp, DBManager.getInstance().lastCacheTime(), new OnLoadReportsListener() {
                    @Override
                    public void onLoadReportsSuccess(List<RingSportEntity> reportList) {
                        Log.i(TAG, "查询监测数据结果--->" + Thread.currentThread().getName());
                        if (reportList.isEmpty()) {
                            emitter.onNext(localRepository.loadReportList());
                        } else {
                            DBManager.getInstance().addRingSportDataToDb(reportList, new Transaction.Success() {
                                @Override
                                public void onSuccess(Transaction transaction) {
                                    Log.i(TAG, "缓存监测数据结果 成功--->" + Thread.currentThread().getName());
                                    emitter.onNext(localRepository.loadReportList());
                                }
                            }, new Transaction.Error() {
                                @Override
                                public void onError(Transaction transaction, Throwable error) {
                                    Log.e(TAG, "缓存监测数据结果 失败:" + error + "--->" + Thread.currentThread().getName());
                                    // A failed database write still emits whatever is already
                                    // cached; the error reaches the subscriber only when the local
                                    // list is empty.
                                    List<RingSportEntity> reports = localRepository.loadReportList();
                                    if (reports.isEmpty()) {
                                        emitter.onError(error);
                                    } else {
                                        emitter.onNext(reports);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadReportsError(Throwable error) {
                        android.util.Log.i(TAG, "load report from server error:" + error);
                        // A server failure falls back the same way: cached reports if there are
                        // any, otherwise the error.
                        List<RingSportEntity> reports = localRepository.loadReportList();
                        if (reports.isEmpty()) {
                            emitter.onError(error);
                        } else {
                            emitter.onNext(reports);
                        }
                    }
                });
            });
        } else {
            //load from db
            return Observable.<List<RingSportEntity>>create(emitter -> {
                // This branch reads the database on the io scheduler. The server branch sets no
                // subscribeOn, so its emissions come from whatever threads the remote and database
                // callbacks use.
                emitter.onNext(localRepository.loadReportList());
            }).subscribeOn(Schedulers.io());
        }
    }

    public Observable<SleepTemperature> loadTemperaturesByTime(long startTime, long endTime) {
        // The server is queried only when the local result has a count size of zero; otherwise the
        // local SleepTemperature is passed through unchanged.
        return localRepository.loadSleepTemperatureByTime(startTime, endTime).flatMap(sleepTemperature -> {
            if (sleepTemperature.getCountSize() == 0) {
                return remoteRepository.loadSleepTemperatureByTime(startTime, endTime);
            }
            return Observable.just(sleepTemperature);
        });
    }

    public Observable<List<DoctorPatientRelationEntity>> loginWithEmail(String email, String password) {
        return remoteRepository.loginWithEmail(email, password);
    }

    public Observable<List<DoctorPatientRelationEntity>> loginWithPhone(String phone, String password) {
        return remoteRepository.loginWithPhone(phone, password);
    }

    public Observable<List<DoctorPatientRelationEntity>> loginWithSession(String sessionToken) {
        return remoteRepository.loginWithSession(sessionToken);
    }

    public Observable<List<LCObject>> queryConsultation(String consultationId) {
        return remoteRepository.queryConsultation(consultationId);
    }

    public Observable<List<DoctorEntity>> queryDoctorById(String doctorObjectId) {
        // The result list is created once per method call and captured by map, so subscribing the
        // returned Observable again would add to the same list.
        List<DoctorEntity> doctorList = new ArrayList<>();
        LCQuery<LCObject> lcQuery = new LCQuery<>("Doctor");
        // Builds the Doctor query here rather than through RemoteRepository, and clears the
        // query's cached result before the fetch.
        lcQuery.clearCachedResult();
        // Matching on objectId with limit(1) yields at most one doctor; an unknown id gives an
        // empty list rather than an error.
        return lcQuery.limit(1).whereEqualTo("objectId", doctorObjectId).findInBackground().map(list -> {
            if (list.size() > 0) {
                doctorList.add(ParseObjectUtils.paresDoctor(list.get(0)));
            }
            return doctorList;
        });
    }

    public Observable<List<DoctorEntity>> queryHomeDoctorList() {
        List<DoctorEntity> doctorList = new ArrayList<>();
        LCQuery<LCObject> lcQuery = new LCQuery<>("Doctor");
        lcQuery.clearCachedResult();
        // Home-page doctors must pass all three filters, with authenticated compared as the string
        // "1". Results are sorted by priority, then by newest createdAt, and capped at ten.
        return lcQuery.whereEqualTo("isHomePageShow", true).whereEqualTo("authenticated", "1")
                .whereEqualTo("startConsultation", true)
                .orderByDescending("priority")
                .addDescendingOrder("createdAt").limit(10).findInBackground().map(list -> {
                    for (LCObject lcObject : list) {
                        doctorList.add(ParseObjectUtils.paresDoctor(lcObject));
                    }
                    return doctorList;
                });
    }

    public Observable<? extends LCObject> registerWithEmail(String email, String password) {
        return remoteRepository.registerWithEmail(email, password);
    }

    public Observable<Boolean> registerWithPhone(String phone, String nickname, String code) {
        return remoteRepository.registerWithPhone(phone, nickname, code);
    }

    public Observable<LCNull> requestPasswordResetInBackground(String email) {
        return remoteRepository.requestPasswordResetInBackground(email);
    }

    public Observable<? extends LCObject> requestToDeactivateAccount(String content, String accountName, String phone) {
        return remoteRepository.requestToDeactivateAccount(content, accountName, phone);
    }

    public Observable<LCNull> resetPasswordByCode(String code, String password, String phone) {
        return remoteRepository.resetPasswordBySmsCode(code, password, phone);
    }

    public Observable<LCNull> sendResetSmsCode(String phoneNumber) {
        return remoteRepository.sendResetSmsCode(phoneNumber);
    }

    public Observable<LCNull> unboundDevice() {
        return remoteRepository.unboundDevice();
    }

    public Observable<? extends LCObject> updateAutoMonitorInfo(boolean showAutoMonitor, String autoMonitorContent, int autoMonitorCycles, boolean showAutoMonitorClose) {
        return remoteRepository.updateAutoMonitorInfo(showAutoMonitor, autoMonitorContent, autoMonitorCycles, showAutoMonitorClose);
    }

    public Observable<? extends LCObject> updateAvatar(LCFile file) {
        return remoteRepository.updateAvatar(file);
    }

    public Observable<? extends LCObject> updateBoundDeviceInfo(String objectId, String str) {
        return remoteRepository.updateBoundDeviceInfo(objectId, str);
    }

    public Observable<? extends LCObject> updateDeviceToken(String deviceId) {
        return remoteRepository.updateDeviceToken(deviceId);
    }

    @SuppressLint("CheckResult")
    public void updateDoctorPatientRelation(String objectId) {
        // Sets showFollowedDoctorCard to false on the relation with this objectId without fetching
        // it first. Success and failure are only logged, and the caller gets nothing back.
        LCObject lcRelation = LCObject.createWithoutData("DoctorPatientRelation", objectId);
        lcRelation.put("showFollowedDoctorCard", false);
        lcRelation.saveInBackground().subscribe(lcObject -> {
            Log.i(TAG, "update DoctorPatientRelation success:" + objectId);
        }, throwable -> {
            Log.e(TAG, "update DoctorPatientRelation objectId:" + objectId + " error:" + throwable);
        });
    }

    public Observable<? extends LCObject> updatePatientInfo(String objectId, Object validValue) {
        return remoteRepository.updatePatientInfo(objectId, validValue);
    }

    public Observable<? extends LCObject> updateSpo2Alert(boolean open, int lowerValue, int upperValue) {
        return remoteRepository.updateSpo2Alert(open, lowerValue, upperValue);
    }

    public Observable<? extends LCObject> updateUserBPInfo(boolean isUpdate, float setValue, float timeValue) {
        return remoteRepository.updateUserBPInfo(isUpdate, setValue, timeValue);
    }

    public Observable<? extends RingSportEntity> uploadBpData(RingSportEntity sportEntity) {
        // After the remote save, the server objectId is copied onto the entity, which is marked
        // uploaded and saved locally on the io scheduler. The entity is then delivered on the main
        // thread.
        return remoteRepository.uploadBpData(sportEntity)
                .observeOn(Schedulers.io())
                .map(lcObject -> {
                    sportEntity.objectId = lcObject.getObjectId();
                    sportEntity.isUploaded = true;
                    // This local save is what later lets deleteReport see the report as uploaded
                    // and delete it on the server too.
                    sportEntity.save();
                    return sportEntity;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public void uploadDailyData(List<RingDailyEntity> dailyEntities) {
        // Results are matched to entities by position: the i-th entry of the returned array is
        // taken to belong to dailyEntities.get(i), so the batch result order must follow the input
        // order.
        remoteRepository.batchUploadDailyData(dailyEntities).subscribe(jsonArray -> {
            android.util.Log.i("DataRepository", "upload daily res:" + jsonArray.toJSONString());
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject result = jsonArray.getJSONObject(i);
                RingDailyEntity ringDailyEntity = dailyEntities.get(i);
                // Entries with a success key get the server objectId and the uploaded flag written
                // to the database. Any other entry is only logged, and its entity stays not
                // uploaded.
                if (result.containsKey("success")) {
                    Log.i(TAG, "_id:" + ringDailyEntity._id + "保存成功 objectId:" + result.getJSONObject("success").getString("objectId"));
                    ringDailyEntity.objectId = result.getJSONObject("success").getString("objectId");
                    ringDailyEntity.isUploaded = true;
                    boolean res = ringDailyEntity.update();
                    Log.i(TAG, "update db objectId res:" + res);
                } else {
                    Log.e(TAG, "_id:" + ringDailyEntity._id + "保存失败");
                }
            }
        }, throwable -> {
            Log.i(TAG, "upload daily data error:" + throwable);
        });
    }

    public Observable<? extends LCObject> uploadData(RingSportEntity dataBean) {
        // When patientId is missing, it is first looked up from the Patients row whose user
        // pointer matches this userId. The entity is updated in the database, and only then is the
        // record uploaded.
        if (TextUtils.isEmpty(dataBean.patientId)) {
            Log.i(TAG, "data patientId is empty, need search patient info");
            LCQuery<LCObject> query = new LCQuery<>("Patients");
            LCObject isUser = LCObject.createWithoutData("_User", dataBean.userId);
            query.clearCachedResult();
            query.whereEqualTo("user", isUser);
            query.limit(1);
            return query.findInBackground().map(lcObjects -> {
                // No Patients row: falls back to the patient id held by UserLab and to
                // institutions calculated by DBManager.
                if (lcObjects.isEmpty()) {
                    Log.i(TAG, "can't find patient info, userId:" + dataBean.userId);
                    dataBean.patientId = UserLab.get().getPatientId();
                    dataBean.institutions = DBManager.getInstance().calculateReportInstitutions();
                } else {
                    dataBean.patientId = lcObjects.get(0).getObjectId();//当前账号已经创建过信息
                    // An institution linked on the patient row is preferred over the calculated
                    // one.
                    if (lcObjects.get(0).has("Institutions")) { //当前账号已经绑定关联关系
                        Log.i(TAG, "patient has institutions");
                        dataBean.institutions = lcObjects.get(0).getLCObject("Institutions").getObjectId();
                    } else {
                        Log.i(TAG, "patient no institutions");
                        dataBean.institutions = DBManager.getInstance().calculateReportInstitutions();
                    }
                }
                Log.i(TAG, "data institutions:" + dataBean.institutions);
                // The database update's result only triggers the flatMap below; uploadRingData
                // reads the fields just set on dataBean, not this value.
                return DBManager.getInstance().updateRingSportData(dataBean);
            }).flatMap(aBoolean -> uploadRingData(dataBean));
        } else {
            Log.i(TAG, "data patientId is not empty:" + dataBean.patientId);
            return uploadRingData(dataBean);
        }
    }

    public Observable<? extends RingSportEntity> uploadTemperatureData(RingSportEntity sportEntity) {
        // Does for temperature records what uploadBpData does: the local entity gets the objectId
        // and uploaded flag and is saved on io before it is emitted on the main thread.
        return remoteRepository.uploadTemperatureData(sportEntity)
                .observeOn(Schedulers.io())
                .map(lcObject -> {
                    sportEntity.objectId = lcObject.getObjectId();
                    sportEntity.isUploaded = true;
                    sportEntity.save();
                    return sportEntity;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callback contract passed to RemoteRepository.loadReportList. The two report loaders emit
     * from inside these methods, so the thread that calls them is the thread on which emission
     * starts.
     */
    public interface OnLoadReportsListener {
        void onLoadReportsSuccess(List<RingSportEntity> reports);

        void onLoadReportsError(Throwable error);
    }
}
