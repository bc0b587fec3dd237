/*
 * Describes one downloadable device file, which fileType marks as firmware, font library or font,
 * with its server id, version, MD5, size and URL, and extends DBFlow's BaseModel; text fields
 * default to empty strings rather than null.
 */
package com.mitetro.bhealth.bean

import com.raizlabs.android.dbflow.structure.BaseModel

class FirmwareEntity():BaseModel() {
    // 本地_id
    var _id: Int = 0
    // 服务器端objectId
    var objectId: String = ""
    // 描述
    var description: String = ""
    // MD5码
    var md5: String = ""
    // 1 固件;2 字库;3 字体
    var fileType: Int = 1
    // 设备类型
    var deviceType: String = ""
    // 版本
    var version: String = ""
    // 文件名
    var fileName: String = ""
    // 文件大小
    var fileSize: Long = 0
    // 文件路径
    var fileUrl: String = ""

    override fun toString(): String {
        return "CFirmwareEntity(_id=$_id, objectId='$objectId', description='$description', md5='$md5', fileType=$fileType, deviceType='$deviceType', version='$version', fileName='$fileName', fileSize=$fileSize, fileUrl='$fileUrl')"
    }


}
