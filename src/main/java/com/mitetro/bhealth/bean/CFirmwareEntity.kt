/*
 * Holds one firmware file record as a DBFlow model: target device type, version, file name, size,
 * md5 checksum and download location.
 */
package com.mitetro.bhealth.bean

import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * 固件实体
 */

class CFirmwareEntity : BaseModel() {

    var _id: Int = 0

    /**
     * Text fields start empty rather than null, so unset values print as '' in toString.
     */
    var objectId: String = ""
    /**
     * 描述
     */
    var description: String = ""

    /**
     * 文件md5
     */
    var md5: String = ""

    /**
     * 文件类型
     */
    var fileType: Int = 1
    /**
     * 固件type
     */
    var deviceType: String = ""


    /**
     * 固件版本
     */
    var version: String = ""

    /**
     * 名称
     */
    var fileName: String = ""

    /**
     * 文件大小
     */
    var fileSize: Long = 0

    /**
     * 下载地址
     */
    var fileUrl: String = ""

    /**
     * Lists every field, including _id and the download location.
     */
    override fun toString(): String {
        return "CFirmwareEntity(_id=$_id, objectId='$objectId', description='$description', md5='$md5', fileType=$fileType, deviceType='$deviceType', version='$version', fileName='$fileName', fileSize=$fileSize, fileUrl='$fileUrl')"
    }
}
