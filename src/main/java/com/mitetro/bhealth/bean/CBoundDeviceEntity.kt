/*
 * Holds one bound device record as a DBFlow model: firmware and hardware versions, patient, serial
 * number, MAC address, institutions and automatic monitoring settings. Two records count as the
 * same device when their mac and sn both match.
 */
package com.mitetro.bhealth.bean

import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * 已绑定设备实体
 */
class CBoundDeviceEntity : BaseModel() {
    var _id: Int = 0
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
    /**
     * Automatic monitoring starts off but repeating; its start time is kept as an "HH:mm" text
     * value, not a number.
     */
    var autoMonitorTime = "22:00"
    var autoMonitorDuration = 36000

    fun isActive(): Boolean {
        return active
    }

    fun isAutoMonitorOn(): Boolean {
        return autoMonitorOn
    }

    fun isAutoMonitorRepeat(): Boolean {
        return autoMonitorRepeat
    }

    /**
     * Equality needs both mac and sn to match, so two records with the same MAC but different
     * serial numbers stay distinct; otherwise the BaseModel comparison decides.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CBoundDeviceEntity && mac == other.mac && sn == other.sn) {
            return true
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Mixes mac and sn the same way equals compares them, so equal devices hash alike.
        return 31 * mac.hashCode() + sn.hashCode()
    }

    override fun toString(): String {
        // Leaves out _id.
        return "BoundDeviceEntity(objectId='$objectId', hwVersion='$hwVersion', btVersion='$btVersion', swVersion='$swVersion', deviceType='$deviceType', random='$random', idPatient='$idPatient', sn='$sn', mac='$mac', active=$active, institutions='$institutions', autoMonitorRepeat=$autoMonitorRepeat, autoMonitorOn=$autoMonitorOn, autoMonitorTime='$autoMonitorTime', autoMonitorDuration=$autoMonitorDuration)"
    }
}
