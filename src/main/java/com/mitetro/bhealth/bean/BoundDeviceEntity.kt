/*
 * DBFlow model describing a device bound to a patient, identified by its mac and sn together. By
 * default, auto monitoring is off, repeating, and starts at "22:00" with a duration of 36000.
 */
package com.mitetro.bhealth.bean

import com.raizlabs.android.dbflow.structure.BaseModel

class BoundDeviceEntity : BaseModel() {

    var _id = 0
    var objectId = ""
    var hwVersion = ""
    var btVersion = ""
    var swVersion = ""
    var deviceType = ""
    var random = ""
    var idPatient = ""
    var sn = ""
    var mac = ""
    var active = true
    var institutions = ""
    var autoMonitorRepeat = true
    var autoMonitorOn = false
    var autoMonitorTime = "22:00"
    /**
     * 60 * 60 * 10 evaluates to 36000.
     */
    var autoMonitorDuration = 60 * 60 * 10


    override fun equals(other: Any?): Boolean {
        // Two entities with equal mac and sn are equal; any other comparison falls back to
        // BaseModel's equals.
        if (other is BoundDeviceEntity && mac == other.mac && sn == other.sn) {
            return true
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so entities that are equal by mac and
        // sn share a hash code.
        return 31 * mac.hashCode() + sn.hashCode()
    }

    fun isActive(): Boolean {
        return active
    }

    fun isAutoMonitorOn(): Boolean {
        return autoMonitorOn
    }

    fun isAutoMonitorRepeat(): Boolean {
        return autoMonitorRepeat
    }

    override fun toString(): String {
        return "BoundDeviceEntity(objectId='$objectId', hwVersion='$hwVersion', btVersion='$btVersion', swVersion='$swVersion', deviceType='$deviceType', random='$random', idPatient='$idPatient', sn='$sn', mac='$mac', active=$active, institutions='$institutions', autoMonitorRepeat=$autoMonitorRepeat, autoMonitorOn=$autoMonitorOn, autoMonitorTime='$autoMonitorTime', autoMonitorDuration=$autoMonitorDuration)"
    }


}
