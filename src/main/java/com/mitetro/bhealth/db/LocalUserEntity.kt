/*
 * Defines the locally stored user record as a DBFlow table keyed by userId. It holds profile
 * strings, account and session fields, the last blood pressure reading, blood-oxygen alert limits
 * and a unit type. As a BaseModel subclass, each instance can be saved through AppDatabase.
 * copyPatient overwrites this record's patient-side fields from another instance, and toString
 * prints every column.
 */
package com.mitetro.bhealth.db

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel

@Table(database = AppDatabase::class)
class LocalUserEntity: BaseModel(){
    /**
     * userId is the only primary key, so saving a record whose userId already exists updates that
     * row instead of adding a second one.
     */
    @PrimaryKey
    var userId:String? = ""

    @Column
    var name:String? = ""
    @Column
    var birthday:String? = ""
    @Column
    var weight:String? = ""
    @Column
    var gender:String? = ""
    @Column
    var headPortrait:String? = ""
    @Column
    var height:String? = ""
    @Column
    var unionId:String? = ""
    @Column
    var institutionsId:String? = ""
    @Column
    var avatar:String? = ""
    @Column
    var patientId:String? = ""
    @Column
    var sessionToken:String? = ""
    @Column
    var mobilePhoneNumber:String? = ""
    @Column
    var userName:String? = ""
    @Column
    var wxOpenId:String? = ""
    @Column
    var idHosptial:String? = ""
    @Column
    var authData:String? = ""
    @Column
    var email:String? = ""
    @Column
    var userType:String? = ""
    /**
     * 测试状态
     */
    @Column
    var wearTestState:Int = 0

    /**
     * 登陆时间
     */
    @Column
    var loginTime:Long = 0
    /**
     * 最后一次收缩压
     */
    @Column
    @get:JvmName("getSBP") @set:JvmName("setSBP")
    var sbp:Float = 0f
    /**
     * 最后一次舒张压
     */
    @Column
    @get:JvmName("getDBP") @set:JvmName("setDBP")
    var dbp:Float = 0f

    //是否高血压
    @Column
    var hasHBP = false

    /***
     * 血氧报警开关
     */
    @Column
    var spo2AlertOn:Boolean = false

    /***
     * 血氧报警 最小值
     */
    @Column
    var spo2AlertLow:Int = 0

    /***
     * 血氧报警 最大值
     */
    @Column
    var spo2AlertHigh:Int = 0

    /***
     * 血氧报警 间隔
     */
    @Column
    var spo2AlertInterval:Int = 0

    /**
     * 单位
     */
    @Column
    var unitType:Int = 1

    @Column
    var firmwareGroup:Int = 0

    /**
     * Returns hasHBP under an is-prefixed name alongside the getHasHBP getter that Kotlin already
     * generates, so callers using either name read the same field.
     */
    fun isHasHBP(): Boolean {
        return hasHBP
    }

    fun isSpo2AlertOn(): Boolean {
        return spo2AlertOn
    }

    /**
     * Lists all thirty columns, but not in declaration order; any newly added column must be added
     * here by hand.
     */
    override fun toString(): String {
        return "LocalUserEntity(userId=$userId, name=$name, birthday=$birthday, weight=$weight, gender=$gender, headPortrait=$headPortrait, height=$height, unionId=$unionId, firmwareGroup=$firmwareGroup, institutionsId=$institutionsId, spo2AlertOn=$spo2AlertOn, spo2AlertLow=$spo2AlertLow, spo2AlertHigh=$spo2AlertHigh, spo2AlertInterval=$spo2AlertInterval, avatar=$avatar, patientId=$patientId, sessionToken=$sessionToken, mobilePhoneNumber=$mobilePhoneNumber, userName=$userName, wxOpenId=$wxOpenId, idHosptial=$idHosptial, authData=$authData, email=$email, userType=$userType, wearTestState=$wearTestState, loginTime=$loginTime, SBP=$sbp, DBP=$dbp, hasHBP=$hasHBP, unitType=$unitType)"
    }


    /**
     * Copies the profile, blood pressure, alert, unit and firmware fields from patient. userId,
     * sessionToken, authData, contact fields, userType and loginTime keep this record's values.
     */
    fun copyPatient(patient:LocalUserEntity){
        this.patientId = patient.patientId
        this.name = patient.name
        this.birthday = patient.birthday
        this.weight = patient.weight
        this.height = patient.height
        this.gender= patient.gender
        this.headPortrait = patient.headPortrait
        this.institutionsId = patient.institutionsId
        this.avatar = patient.avatar
        this.firmwareGroup = patient.firmwareGroup
        this.spo2AlertInterval = patient.spo2AlertInterval
        this.spo2AlertLow = patient.spo2AlertLow
        this.spo2AlertHigh = patient.spo2AlertHigh
        this.spo2AlertOn = patient.spo2AlertOn
        this.unionId = patient.unionId
        wearTestState = patient.wearTestState
        this.sbp = patient.sbp
        this.dbp = patient.dbp
        this.hasHBP = patient.hasHBP
        this.unitType = patient.unitType
    }

}
