/*
 * Converts records fetched through the LeanCloud SDK (LCObject and LCUser) into the app's own
 * entity beans, and turns request failures into localized error text. Each entity parser builds a
 * new bean, takes its id from the record's objectId, and copies most columns only when has()
 * reports the key, so absent columns keep the bean's defaults. File columns go through
 * parseAVFile, and pointer columns are either reduced to their objectId or, for doctors, parsed in
 * full by reusing paresDoctor. The class keeps no state beyond its log tag, so its methods can be
 * called in any order and from any caller.
 */
package com.mitetro.bhealth.ring.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.leancloud.LCException;
import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;
import cn.leancloud.json.JSONObject;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.AccountDeactivated;
import com.mitetro.bhealth.bean.AppVersionEntity;
import com.mitetro.bhealth.bean.BoundDeviceEntity;
import com.mitetro.bhealth.bean.FirmwareEntity;
import com.mitetro.bhealth.bean.server.ClassEntity;
import com.mitetro.bhealth.bean.server.ConsultationEntity;
import com.mitetro.bhealth.bean.server.DoctorEntity;
import com.mitetro.bhealth.bean.server.DoctorPatientRelationEntity;
import com.mitetro.bhealth.bean.server.FileEntity;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.utils.LCStatusCode;
import com.mitetro.ring.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static converters; nothing is cached between calls, and each call returns a newly
 * built entity.
 */
public class ParseObjectUtils {

    /**
     * Used only by the log line in parseException's fallback path.
     */
    private static final String TAG = "ParseObjectUtils";

    /**
     * Builds a DoctorEntity from a Doctor record; it is also used for the nested idDoctor pointers
     * in parseConsultation and parseDoctorPatientRelation. Each field is copied only when its key
     * exists, so a pointer that carries nothing but its id yields an entity holding just the
     * objectId and timestamps.
     */
    public static DoctorEntity paresDoctor(LCObject lcObject){
        DoctorEntity doctorEntity = new DoctorEntity();
        doctorEntity.setObjectId(lcObject.getObjectId());
        // Timestamps are kept as the SDK's string forms rather than Date values.
        doctorEntity.setCreatedAt(lcObject.getCreatedAtString());
        doctorEntity.setUpdatedAt(lcObject.getUpdatedAtString());
        if (lcObject.has("name")){
            doctorEntity.setName(lcObject.getString("name"));
        }
        if (lcObject.has("hospital")){
            doctorEntity.setHospital(lcObject.getString("hospital"));
        }
        if (lcObject.has("department")){
            doctorEntity.setDepartment(lcObject.getString("department"));
        }
        if (lcObject.has("title")){
            doctorEntity.setTitle(lcObject.getString("title"));
        }
        if (lcObject.has("authenticated")){
            doctorEntity.setAuthenticated(lcObject.getString("authenticated"));
        }
        if (lcObject.has("openid")){
            doctorEntity.setOpenid(lcObject.getString("openid"));
        }
        if (lcObject.has("gender")){
            doctorEntity.setGender(lcObject.getString("gender"));
        }
        // These consulting flags are read as booleans, while authenticated and gender above are
        // read as strings.
        if (lcObject.has("isNormalConsultingOpen")){
            doctorEntity.setNormalConsultingOpen(lcObject.getBoolean("isNormalConsultingOpen"));
        }
        if (lcObject.has("isPhoneConsultingOpen")){
            doctorEntity.setPhoneConsultingOpen(lcObject.getBoolean("isPhoneConsultingOpen"));
        }
        if (lcObject.has("startConsultation")){
            doctorEntity.setStartConsultation(lcObject.getBoolean("startConsultation"));
        }
        if (lcObject.has("startConsultationTime")){
            doctorEntity.setStartConsultationTime(lcObject.getString("startConsultationTime"));
        }
        if (lcObject.has("megaId")){
            doctorEntity.setMegaId(lcObject.getString("megaId"));
        }
        if (lcObject.has("endConsultationTime")){
            doctorEntity.setEndConsultationTime(lcObject.getString("endConsultationTime"));
        }
        if (lcObject.has("description")){
            doctorEntity.setDescription(lcObject.getString("description"));
        }
        // Prices are read as doubles and narrowed to float, so a stored 19.99 becomes the nearest
        // float value.
        if (lcObject.has("normalConsultingPrice")){
            doctorEntity.setNormalConsultingPrice((float) lcObject.getDouble("normalConsultingPrice"));
        }
        if (lcObject.has("phoneConsultingPrice")){
            doctorEntity.setPhoneConsultingPrice((float) lcObject.getDouble("phoneConsultingPrice"));
        }
        if (lcObject.has("type")){
            doctorEntity.setType(lcObject.getString("type"));
        }
        if (lcObject.has("isHomePageShow")){
            doctorEntity.setHomePageShow(lcObject.getBoolean("isHomePageShow"));
        }
        if (lcObject.has("skill")){
            doctorEntity.setSkill(lcObject.getString("skill"));
        }
        if (lcObject.has("hospitalLevel")){
            doctorEntity.setHospitalLevel(lcObject.getString("hospitalLevel"));
        }
        // parseAVFile returns null when the column holds no file, and the null check then leaves
        // that field of the new entity unset.
        FileEntity avatarFile = parseAVFile(lcObject, "avatar");
        if (avatarFile != null){
            doctorEntity.setAvatar(avatarFile);
        }
        FileEntity licence1File = parseAVFile(lcObject, "licence1");
        if (licence1File != null){
            doctorEntity.setLicence1(licence1File);
        }
        FileEntity licence2File = parseAVFile(lcObject, "licence2");
        if (licence2File != null){
            doctorEntity.setLicence2(licence2File);
        }
        FileEntity certificate1File = parseAVFile(lcObject, "certificate1");
        if (certificate1File != null){
            doctorEntity.setCertificate1(certificate1File);
        }
        FileEntity certificate2File = parseAVFile(lcObject, "certificate2");
        if (certificate2File != null){
            doctorEntity.setCertificate2(certificate2File);
        }
        return doctorEntity;
    }

    /**
     * Returns null when getLCFile finds no file under the key; otherwise it copies only the file's
     * URL, size and name into a new FileEntity, dropping the rest of the file's metadata.
     */
    public static FileEntity parseAVFile(LCObject object, String key){
        LCFile lcFile = object.getLCFile(key);
        if (lcFile == null){
            return null;
        }
        FileEntity fileEntity = new FileEntity();
        fileEntity.setUrl(lcFile.getUrl());
        fileEntity.setSize(lcFile.getSize());
        fileEntity.setName(lcFile.getName());
        return fileEntity;
    }

    /**
     * userId and patientId are read as plain string columns here, not as pointers; status is an
     * integer code.
     */
    public static AccountDeactivated parseAccountDeactivated(LCObject lcObject){
        AccountDeactivated accountDeactivated = new AccountDeactivated();
        accountDeactivated.setObjectId(lcObject.getObjectId());
        if (lcObject.has("userId")){
            accountDeactivated.setUserId(lcObject.getString("userId"));
        }
        if (lcObject.has("patientId")){
            accountDeactivated.setPatientId(lcObject.getString("patientId"));
        }
        if (lcObject.has("account")){
            accountDeactivated.setAccount(lcObject.getString("account"));
        }
        if (lcObject.has("status")){
            accountDeactivated.setStatus(lcObject.getInt("status"));
        }
        return accountDeactivated;

    }

    /**
     * Fills an AppVersionEntity describing a published app build, with optional fields left unset
     * when absent.
     */
    public static AppVersionEntity parseAppVersion(LCObject lcObject){
        AppVersionEntity appVersionEntity = new AppVersionEntity();
        appVersionEntity.setObjectId(lcObject.getObjectId());
        if (lcObject.has("valid")){
            appVersionEntity.setValid(lcObject.getBoolean("valid"));
        }
        if (lcObject.has("description")){
            appVersionEntity.setDescription(lcObject.getString("description"));
        }
        if (lcObject.has("md5")){
            appVersionEntity.setMd5(lcObject.getString("md5"));
        }
        if (lcObject.has("appVer")){
            appVersionEntity.setAppVer(lcObject.getString("appVer"));
        }
        if (lcObject.has("build")){
            // build is an integer, while appVer is kept as a string.
            appVersionEntity.setBuild(lcObject.getInt("build"));
        }
        if (lcObject.has("appVersionPath")){
            // The file's name, URL and size are flattened onto the version entity itself rather
            // than kept as a nested FileEntity.
            FileEntity fileEntity = parseAVFile(lcObject, "appVersionPath");
            appVersionEntity.setName(fileEntity.getName());
            appVersionEntity.setUrl(fileEntity.getUrl());
            appVersionEntity.setSize(fileEntity.getSize());
        }
        if (lcObject.has("forceUpdate")){
            // forceUpdate is copied as stored; when the key is absent the bean keeps its default.
            appVersionEntity.setForceUpdate(lcObject.getBoolean("forceUpdate"));
        }
        return appVersionEntity;
    }

    /**
     * Fills a BoundDeviceEntity from a device-binding record: identity and version strings, an
     * active flag, and the auto-monitor settings.
     */
    public static BoundDeviceEntity parseCBoundDeviceEntity(LCObject lcObject){
        BoundDeviceEntity boundDeviceEntity = new BoundDeviceEntity();
        boundDeviceEntity.setObjectId(lcObject.getObjectId());
        if(lcObject.has("mac")){
            boundDeviceEntity.setMac(lcObject.getString("mac"));
        }
        if(lcObject.has("sn")){
            boundDeviceEntity.setSn(lcObject.getString("sn"));
        }
        if(lcObject.has("btVersion")){
            boundDeviceEntity.setBtVersion(lcObject.getString("btVersion"));
        }
        if(lcObject.has("hwVersion")){
            boundDeviceEntity.setHwVersion(lcObject.getString("hwVersion"));
        }
        if(lcObject.has("deviceType")){
            boundDeviceEntity.setDeviceType(lcObject.getString("deviceType"));
        }
        if (lcObject.has("swVersion")){
            boundDeviceEntity.setSwVersion(lcObject.getString("swVersion"));
        }
        if (lcObject.has("active")){
            boundDeviceEntity.setActive(lcObject.getBoolean("active"));
        }
        if (lcObject.has("random")){
            boundDeviceEntity.setRandom(lcObject.getString("random"));
        }
        if (lcObject.has("autoMonitorOn")){
            boundDeviceEntity.setAutoMonitorOn(lcObject.getBoolean("autoMonitorOn"));
        }
        if (lcObject.has("autoMonitorDuration")){
            // autoMonitorDuration is an integer, while autoMonitorTime is kept as a string.
            boundDeviceEntity.setAutoMonitorDuration(lcObject.getInt("autoMonitorDuration"));
        }
        if (lcObject.has("autoMonitorTime")){
            boundDeviceEntity.setAutoMonitorTime(lcObject.getString("autoMonitorTime"));
        }
        if (lcObject.has("autoMonitorRepeat")){
            boundDeviceEntity.setAutoMonitorRepeat(lcObject.getBoolean("autoMonitorRepeat"));
        }
        if (lcObject.has("Institutions")){
            // The Institutions and idPatient pointers are reduced to their objectIds; none of the
            // pointed-to record's other fields are read.
            boundDeviceEntity.setInstitutions(lcObject.getLCObject("Institutions").getObjectId());
        }
        if (lcObject.has("idPatient")){
            boundDeviceEntity.setIdPatient(lcObject.getLCObject("idPatient").getObjectId());
        }
        return boundDeviceEntity;
    }

    /**
     * Builds a ConsultationEntity with its own columns, a shallow relation and a fully parsed
     * doctor.
     */
    public static ConsultationEntity parseConsultation(LCObject lcObject){
        ConsultationEntity consultationEntity = new ConsultationEntity();
        consultationEntity.setObjectId(lcObject.getObjectId());
        // Only updatedAt is copied for a consultation; createdAt is not read.
        consultationEntity.setUpdatedAt(lcObject.getUpdatedAtString());
        if (lcObject.has("isInvalid")){
            consultationEntity.setInvalid(lcObject.getBoolean("isInvalid"));
        }
        if (lcObject.has("startAt")){
            // startAt and endAt are read as longs and stored unchanged.
            consultationEntity.setStartAt(lcObject.getLong("startAt"));
        }
        if (lcObject.has("endAt")){
            consultationEntity.setEndAt(lcObject.getLong("endAt"));
        }
        if (lcObject.has("lastMessage")){
            consultationEntity.setLastMessage(lcObject.getString("lastMessage"));
        }
        if (lcObject.has("status")){
            consultationEntity.setStatus(lcObject.getString("status"));
        }
        if (lcObject.has("userDescription")){
            consultationEntity.setUserDescription(lcObject.getString("userDescription"));
        }
        if (lcObject.has("price")){
            consultationEntity.setPrice((float) lcObject.getDouble("price"));
        }
        //relation
        if (lcObject.has("idRelation")){
            // The relation is filled only with its objectId and, when present, its
            // current-consultation pointer; its other columns are not read here.
            DoctorPatientRelationEntity doctorPatientRelationEntity = new DoctorPatientRelationEntity();
            LCObject relationLC = lcObject.getLCObject("idRelation");
            doctorPatientRelationEntity.setObjectId(relationLC.getObjectId());
            if (relationLC.has("curConsultation")){
                // Rebuilds the pointer in LeanCloud's pointer form (__type "Pointer", className
                // "Consultation", objectId), so it can be serialized back as a reference.
                ClassEntity classEntity = new ClassEntity();
                classEntity.setObjectId(relationLC.getLCObject("curConsultation").getObjectId());
                classEntity.setClassName("Consultation");
                classEntity.set__type("Pointer");
                doctorPatientRelationEntity.setCurConsultation(classEntity);
            }
            consultationEntity.setIdRelation(doctorPatientRelationEntity);
        }
        if (lcObject.has("idDoctor")){
            // The doctor is parsed in full, so its fields appear only if the query returned the
            // pointed-to record's columns.
            DoctorEntity doctorEntity = paresDoctor(lcObject.getLCObject("idDoctor"));
            consultationEntity.setIdDoctor(doctorEntity);
        }
        return consultationEntity;
    }

    public static List<RingDailyEntity> parseDailyList(List<LCObject> lcObjects){
        // Sizes the result list to the input count; items keep the input order, and an empty input
        // yields an empty list.
        List<RingDailyEntity> ringDailyEntities = new ArrayList<>(lcObjects.size());
        for (LCObject lcObject : lcObjects){
            RingDailyEntity ringSportEntity = parseRingDaily(lcObject);
            ringDailyEntities.add(ringSportEntity);
        }
        return ringDailyEntities;
    }

    /**
     * Builds a DoctorPatientRelationEntity with its timestamps, the doctor parsed through
     * paresDoctor, group labels and three flags.
     */
    public static DoctorPatientRelationEntity parseDoctorPatientRelation(LCObject lcObject){
        DoctorPatientRelationEntity doctorPatientRelationEntity = new DoctorPatientRelationEntity();
        doctorPatientRelationEntity.setObjectId(lcObject.getObjectId());
        doctorPatientRelationEntity.setCreatedAt(lcObject.getCreatedAtString());
        doctorPatientRelationEntity.setUpdatedAt(lcObject.getUpdatedAtString());
        if (lcObject.has("idDoctor")){
            // Reuses paresDoctor, which always returns a new entity, so the relation gets a doctor
            // whenever the idDoctor key is present.
            DoctorEntity doctorEntity = paresDoctor(lcObject.getLCObject("idDoctor"));
            if (doctorEntity != null){
                doctorPatientRelationEntity.setIdDoctor(doctorEntity);
            }
        }
        if (lcObject.has("group")){
            // The list column is copied into a String array of the same length; for example, a
            // list of ["a","b"] becomes a two-element array.
            List<String> group = lcObject.getList("group");
            doctorPatientRelationEntity.setGroup(group.toArray(new String[group.size()]));
        }
        if (lcObject.has("follow")){
            doctorPatientRelationEntity.setFollow(lcObject.getBoolean("follow"));
        }
        if (lcObject.has("block")){
            doctorPatientRelationEntity.setBlock(lcObject.getBoolean("block"));
        }
        // showFollowedDoctorCard is a boolean flag; when the key is absent the bean keeps its
        // default.
        if (lcObject.has("showFollowedDoctorCard")){
            doctorPatientRelationEntity.setShowFollowedDoctorCard(lcObject.getBoolean("showFollowedDoctorCard"));
        }
        return doctorPatientRelationEntity;
    }

    /**
     * Maps a failure to user-facing text; error is the caller's default and is returned unchanged
     * for exception types not matched below.
     */
    public static String parseException(Throwable throwable, String error){
        try {
            if (throwable instanceof LCException){
                // LeanCloud's numeric error code selects the message; the exception text is read
                // only for the override below.
                int code = ((LCException) throwable).getCode();
                String content = ((LCException) throwable).getMessage();
                // "phone number already registered" is reported with code 214
                if(content.contains("该手机号已被注册")){
                    code = 214;
                }
                // LCStatusCode maps the code to a string resource id, which the application
                // context then resolves into the current locale's text.
                int codeMessage = LCStatusCode.getCodeMessage(code);
                error = App.getContext().getString(codeMessage);
            }else if (throwable instanceof UnknownHostException){
                error = App.getContext().getString(R.string.can_not_connect_net);
            }else if (throwable instanceof SocketTimeoutException){
                error = App.getContext().getString(R.string.can_not_connect_server);
            }
        }catch (Exception e){
            // Anything thrown inside the try, such as a null exception message or a failed
            // resource lookup, lands here; the caller's default is kept unless it is empty, and
            // then the throwable's own message is used.
            Log.e(TAG, "error:" + e.getMessage());
            if (TextUtils.isEmpty(error)){
                error =  throwable.getMessage();
            }
        }
        return error;
    }

    /**
     * Fills a FirmwareEntity describing an available firmware file; fileType is an integer and
     * version is a string.
     */
    public static FirmwareEntity parseFirmware(LCObject lcObject){
        FirmwareEntity firmwareEntity = new FirmwareEntity();
        firmwareEntity.setObjectId(lcObject.getObjectId());
        if (lcObject.has("description")){
            firmwareEntity.setDescription(lcObject.getString("description"));
        }
        if (lcObject.has("fileType")){
            firmwareEntity.setFileType(lcObject.getInt("fileType"));
        }
        if (lcObject.has("version")){
            firmwareEntity.setVersion(lcObject.getString("version"));
        }
        if(lcObject.has("deviceType")){
            firmwareEntity.setDeviceType(lcObject.getString("deviceType"));
        }
        if (lcObject.has("file")){
            // As in parseAppVersion, the file's name, size and URL are flattened onto the firmware
            // entity.
            FileEntity fileEntity = parseAVFile(lcObject, "file");
            firmwareEntity.setFileName(fileEntity.getName());
            firmwareEntity.setFileSize(fileEntity.getSize());
            firmwareEntity.setFileUrl(fileEntity.getUrl());
        }
        return firmwareEntity;
    }

    /**
     * Builds a LocalUserEntity from a patient record, as opposed to parseUser, which reads the
     * login account.
     */
    public static LocalUserEntity parsePatient(LCObject lcObject){
        LocalUserEntity localUserEntity = new LocalUserEntity();
        // The record's objectId becomes the patientId; the userId comes from the user pointer
        // further down.
        localUserEntity.setPatientId(lcObject.getObjectId());
        if (lcObject.has("name")){
            localUserEntity.setName(lcObject.getString("name"));
        }
        if (lcObject.has("birthday")){
            localUserEntity.setBirthday(lcObject.getString("birthday"));
        }
        if(lcObject.has("weight")){
            // Weight and height are stored as strings, not numbers.
            localUserEntity.setWeight(lcObject.getString("weight"));
        }
        if(lcObject.has("height")){
            localUserEntity.setHeight(lcObject.getString("height"));
        }
        if(lcObject.has("gender")){
            localUserEntity.setGender(lcObject.getString("gender"));
        }
        // The key is spelled "HeadPortiat" here and must match that spelling for the value to be
        // copied into headPortrait.
        if(lcObject.has("HeadPortiat")){
            localUserEntity.setHeadPortrait(lcObject.getString("HeadPortiat"));
        }
        if(lcObject.has("Institutions")){
            localUserEntity.setInstitutionsId(lcObject.getLCObject("Institutions").getObjectId());
        }
        if (lcObject.has("avatar")){
            // Only the avatar file's URL is kept, unlike doctor avatars, which keep a full
            // FileEntity.
            localUserEntity.setAvatar(lcObject.getLCFile("avatar").getUrl());
        }
        if(lcObject.has("firmwareGroup")){
            localUserEntity.setFirmwareGroup(lcObject.getInt("firmwareGroup"));
        }
        if (lcObject.has("spo2AlertInterval")){
            // The SpO2 alert interval and low threshold are integers; their units are whatever the
            // stored values use.
            localUserEntity.setSpo2AlertInterval(lcObject.getInt("spo2AlertInterval"));
        }
        if (lcObject.has("spo2AlertLow")){
            localUserEntity.setSpo2AlertLow(lcObject.getInt("spo2AlertLow"));
        }
        if (lcObject.has("spo2AlertOn")){
            localUserEntity.setSpo2AlertOn(lcObject.getBoolean("spo2AlertOn"));
        }
        if (lcObject.has("unionid")){
            localUserEntity.setUnionId(lcObject.getString("unionid"));
        }
        if (lcObject.has("user")){
            // The user pointer is reduced to its objectId.
            localUserEntity.setUserId(lcObject.getLCObject("user").getObjectId());
        }
        if (lcObject.has("wearTestState")){
            localUserEntity.setWearTestState(lcObject.getInt("wearTestState"));
        }
        if(lcObject.has("hasHBP")){
            localUserEntity.setHasHBP(lcObject.getBoolean("hasHBP"));
        }
        if(lcObject.has("SBP")){
            // Blood pressure values are read as doubles and narrowed to float.
            localUserEntity.setSBP((float) lcObject.getDouble("SBP"));
        }
        if(lcObject.has("DBP")){
            localUserEntity.setDBP((float) lcObject.getDouble("DBP"));
        }
        if (lcObject.has("unitType")){
            localUserEntity.setUnitType(lcObject.getInt("unitType"));
        }
        return localUserEntity;
    }

    /**
     * Builds a RingDailyEntity by assigning its public fields directly instead of through setters.
     */
    public static RingDailyEntity parseRingDaily(LCObject lcObject){
        RingDailyEntity ringDailyEntity = new RingDailyEntity();
        ringDailyEntity.objectId = lcObject.getObjectId();
        // These columns are read without a has() check, unlike the optional columns in the other
        // parsers; only platform is guarded.
        ringDailyEntity.avgHr = lcObject.getInt("avgHr");
        ringDailyEntity.swVersion = lcObject.getString("swVersion");
        ringDailyEntity.maxHr = lcObject.getInt("maxHr");
        ringDailyEntity.minHr = lcObject.getInt("minHr");
        ringDailyEntity.steps = lcObject.getInt("steps");
        ringDailyEntity.mode = lcObject.getInt("mode");
        ringDailyEntity.start = lcObject.getLong("start");
        ringDailyEntity.intensity = lcObject.getInt("intensity");
        ringDailyEntity.userId = lcObject.getString("userId");
        ringDailyEntity.end = lcObject.getLong("end");
        ringDailyEntity.version = lcObject.getInt("version");
        ringDailyEntity.temperature = lcObject.getInt("temperature");
        // Marked as uploaded because the record was just read back from the server.
        ringDailyEntity.isUploaded = true;
        // platform is the only column here read behind a has() check.
        if (lcObject.has("platform")){
            ringDailyEntity.platform = lcObject.getString("platform");
        }
        return ringDailyEntity;
    }

    /**
     * Builds a RingSportEntity from a session record: summary vitals, oxygen bands, sleep stages,
     * device info, blood-pressure readings and a data-file URL.
     */
    public static RingSportEntity parseRingSport(LCObject lcObject){
        RingSportEntity ringSportEntity = new RingSportEntity();
        // Marked as uploaded because the record came from the server.
        ringSportEntity.isUploaded = true;
        ringSportEntity.objectId = lcObject.getObjectId();
        // duration, avgPr, stopType and dataType are read without has() checks; every later column
        // except SDNN is optional.
        ringSportEntity.duration = lcObject.getLong("duration");
        ringSportEntity.avgPr = lcObject.getInt("avgPr");
        ringSportEntity.stopType = lcObject.getInt("stopType");
        ringSportEntity.dataType = lcObject.getInt("dataType");

        if (lcObject.has("userId")){
            ringSportEntity.userId = lcObject.getString("userId");
        }

        if(lcObject.has("startAt")){
            ringSportEntity.startAt = lcObject.getLong("startAt");
        }

        if (lcObject.has("avgO2")){
            // Oxygen averages and minimums are read as doubles and narrowed to float, while
            // pulse-rate values are integers.
            ringSportEntity.avgO2 = (float) lcObject.getDouble("avgO2");
        }

        if (lcObject.has("maxPr")){
            ringSportEntity.maxPr = lcObject.getInt("maxPr");
        }

        if (lcObject.has("minPr")){
            ringSportEntity.minPr = lcObject.getInt("minPr");
        }

        if(lcObject.has("minO2")){
            ringSportEntity.minO2 = (float) lcObject.getDouble("minO2");
        }

        if (lcObject.has("maxDownDuration")){
            // maxDownDuration and downTimes are integers, while downIndex is a narrowed double.
            ringSportEntity.maxDownDuration = lcObject.getInt("maxDownDuration");
        }

        if(lcObject.has("downTimes")){
            ringSportEntity.downTimes = lcObject.getInt("downTimes");
        }

        if(lcObject.has("downIndex")){
            ringSportEntity.downIndex = (float) lcObject.getDouble("downIndex");
        }

        if (lcObject.has("shareUnder95")){
            // The shareUnderN and secondsUnderN pairs follow one pattern per threshold N (95, 90,
            // 85, 80, 70, 60), each read only when present and narrowed to float.
            ringSportEntity.shareUnder95 = (float) lcObject.getDouble("shareUnder95");
        }

        if (lcObject.has("shareUnder90")){
            ringSportEntity.shareUnder90 = (float) lcObject.getDouble("shareUnder90");
        }

        if (lcObject.has("shareUnder85")){
            ringSportEntity.shareUnder85 = (float) lcObject.getDouble("shareUnder85");
        }

        if (lcObject.has("shareUnder80")){
            ringSportEntity.shareUnder80 = (float) lcObject.getDouble("shareUnder80");
        }

        if (lcObject.has("shareUnder70")){
            ringSportEntity.shareUnder70 = (float) lcObject.getDouble("shareUnder70");
        }

        if (lcObject.has("shareUnder60")){
            ringSportEntity.shareUnder60 = (float) lcObject.getDouble("shareUnder60");
        }

        if (lcObject.has("secondsUnder95")){
            ringSportEntity.secondsUnder95 = (float) lcObject.getDouble("secondsUnder95");
        }

        if (lcObject.has("secondsUnder90")){
            ringSportEntity.secondsUnder90 = (float) lcObject.getDouble("secondsUnder90");
        }

        if (lcObject.has("secondsUnder85")){
            ringSportEntity.secondsUnder85 = (float) lcObject.getDouble("secondsUnder85");
        }

        if (lcObject.has("secondsUnder80")){
            ringSportEntity.secondsUnder80 = (float) lcObject.getDouble("secondsUnder80");
        }

        if (lcObject.has("secondsUnder70")){
            ringSportEntity.secondsUnder70 = (float) lcObject.getDouble("secondsUnder70");
        }

        if(lcObject.has("secondsUnder60")){
            ringSportEntity.secondsUnder60 = (float) lcObject.getDouble("secondsUnder60");
        }

        if (lcObject.has("handOnDuration")){
            // handOnDuration and the four sleep-stage minute counts are integers.
            ringSportEntity.handOnDuration = lcObject.getInt("handOnDuration");
        }

        if (lcObject.has("wakeMinutes")){
            ringSportEntity.wakeMinutes = lcObject.getInt("wakeMinutes");
        }

        if (lcObject.has("remMinutes")){
            ringSportEntity.remMinutes = lcObject.getInt("remMinutes");
        }

        if (lcObject.has("lightMinutes")){
            ringSportEntity.lightMinutes = lcObject.getInt("lightMinutes");
        }

        if (lcObject.has("deepMinutes")){
            ringSportEntity.deepMinutes = lcObject.getInt("deepMinutes");
        }

        if (lcObject.has("endAt")){
            ringSportEntity.endAt = lcObject.getLong("endAt");
        }

        if (lcObject.has("algVer")){
            // algVer is an integer copied as stored.
            ringSportEntity.algVer = lcObject.getInt("algVer");
        }

        if (lcObject.has("remoteDevice")){
            // remoteDevice is a nested JSON object; its mac, swVer and sn keys are each copied
            // only when present.
            JSONObject obj = lcObject.getJSONObject("remoteDevice");
            if (obj.containsKey("mac")){
                ringSportEntity.mac = obj.getString("mac");
            }
            if (obj.containsKey("swVer")){
                ringSportEntity.swVer = obj.getString("swVer");
            }
            if (obj.containsKey("sn")){
                ringSportEntity.sn = obj.getString("sn");
            }
        }

        if(lcObject.has("steps")){
            // steps is an integer and calories a narrowed double, both optional here.
            ringSportEntity.steps = lcObject.getInt("steps");
        }

        if (lcObject.has("calories")){
            ringSportEntity.calories = (float) lcObject.getDouble("calories");
        }

        // Requires both the key and a file object under it; only the file's URL is kept.
        if(lcObject.has("data") && lcObject.getLCFile("data") != null){
            ringSportEntity.dataUrl = lcObject.getLCFile("data").getUrl();
        }
        if (lcObject.has("SBP")){
            // SBP and DBP are the session's own readings, stored separately from the configured
            // values below.
            ringSportEntity.SBP = (float) lcObject.getDouble("SBP");
        }
        if (lcObject.has("DBP")){
            ringSportEntity.DBP = (float) lcObject.getDouble("DBP");
        }
        if (lcObject.has("bpConfig")){
            // bpConfig holds configured SBP and DBP values, copied into configSBP and configDBP
            // with getFloat so they do not overwrite the readings above.
            JSONObject jsonObject = lcObject.getJSONObject("bpConfig");
            if (jsonObject.containsKey("SBP")){
                ringSportEntity.configSBP = jsonObject.getFloat("SBP");
            }
            if (jsonObject.containsKey("DBP")){
                ringSportEntity.configDBP = jsonObject.getFloat("DBP");
            }
        }
        // SDNN is read last, without a has() check.
        ringSportEntity.SDNN = (float) lcObject.getDouble("SDNN");
        return ringSportEntity;
    }

    /**
     * Builds a LocalUserEntity from the login account: objectId becomes userId, and the session
     * token is kept.
     */
    public static LocalUserEntity parseUser(LCUser user){
        LocalUserEntity localUserEntity = new LocalUserEntity();
        localUserEntity.setUserId(user.getObjectId());
        // The session token is copied from the LCUser together with the account fields.
        localUserEntity.setSessionToken(user.getSessionToken());
        if (user.has("WXOpenId")){
            // WXOpenId and authData are copied only when present, and authData is read as a
            // string.
            localUserEntity.setWxOpenId(user.getString("WXOpenId"));
        }
        if (user.has("authData")){
            localUserEntity.setAuthData(user.getString("authData"));
        }
        // Username, email and phone number are copied without has() checks, using the LCUser
        // accessors.
        localUserEntity.setUserName(user.getUsername());
        localUserEntity.setEmail(user.getEmail());
        localUserEntity.setMobilePhoneNumber(user.getMobilePhoneNumber());
        return localUserEntity;
    }
}
