/*
 * DBFlow model that holds one app version record: description, checksum, version name and build,
 * download url and size, and whether the version is valid or forced. valid defaults to true and
 * forceUpdate to false.
 */
package com.mitetro.bhealth.bean

import com.raizlabs.android.dbflow.structure.BaseModel

class AppVersionEntity : BaseModel() {
    var _id = 0
    var description = ""
    var md5 = ""
    var appVer = ""
    var build = 0
    var objectId = ""
    var name = ""
    var url = ""
    var size: Long = 0
    var valid = true

    var forceUpdate = false

    /**
     * Boolean accessors in the isX form, provided alongside the property getters.
     */
    fun isForceUpdate(): Boolean {
        return forceUpdate
    }

    fun isValid(): Boolean {
        return valid
    }

    override fun toString(): String {
        return "AppVersionEntity(description='$description', md5='$md5', appVer='$appVer', build=$build, objectId='$objectId', name='$name', url='$url', size=$size, valid=$valid, forceUpdate=$forceUpdate)"
    }


}
