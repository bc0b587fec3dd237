/*
 * Maps ring sn prefixes to drawables and version codes, and builds order numbers. Each sn is
 * uppercased before matching. Prefix checks run in order, so narrower prefixes such as C11E7 are
 * tested before the broader C11E. getRingVersion reads the bound device from DBManager instead of
 * taking a parameter.
 */
package com.mitetro.bhealth.utils

import org.apache.commons.lang3.RandomStringUtils
import android.text.TextUtils
import com.mitetro.bhealth.db.DBManager
import com.mitetro.ring.R
import java.text.SimpleDateFormat
import java.util.Date

object Utils {
    const val UNKNOWN_VERSION = -1
    const val RING_VERSION_V1 = 0
    const val RING_VERSION_V2 = 1

    /**
     * Null or empty gives ic_ring_v3. As a trace, "c11e8x" becomes C11E8 and matches the second
     * branch (ic_ring_zg28), while "C11E1x" skips it and matches the third branch (ic_ring_v3).
     */
    fun generateRingPic(sn: String?): Int{
        return if(sn.isNullOrEmpty()){
            R.drawable.ic_ring_v3
        } else{
            val ssn = sn.uppercase()
            if (ssn.startsWith("E11D") || (ssn.startsWith("P11D51901000105")) || (ssn.startsWith("P11D51901000106"))) {
                R.drawable.ic_new_ring
            } else if(ssn.startsWith("C11E7")|| ssn.startsWith("C11E8") || ssn.startsWith("C11E9")
                || ssn.startsWith("C11H")|| ssn.startsWith("P11G") || ssn.startsWith("P11H") || ssn.startsWith("C11G")){
                R.drawable.ic_ring_zg28
            }else if(ssn.startsWith("C11E")|| ssn.startsWith("P11E") || ssn.startsWith("P11F")){
                R.drawable.ic_ring_v3
            } else{
                R.drawable.ic_new_ring_normal
            }
        }
    }

    /**
     * Uses the same prefix order as generateRingPic; the third branch and the fallback both give
     * ic_ring_v3_device_info, and null or empty gives ic_ring_device_info.
     */
    fun generateDetailRingPic(sn: String?): Int{
        return if(sn.isNullOrEmpty()){
            R.drawable.ic_ring_device_info
        } else{
            val ssn = sn.uppercase()
            if (ssn.startsWith("E11D") || (ssn.startsWith("P11D51901000105")) || (ssn.startsWith("P11D51901000106"))) {
                R.drawable.ic_ring_device_info
            }else if(ssn.startsWith("C11E7")|| ssn.startsWith("C11E8") || ssn.startsWith("C11E9")
                || ssn.startsWith("C11H")|| ssn.startsWith("P11G") || ssn.startsWith("P11H") || ssn.startsWith("C11G")){
                R.drawable.ic_ring_zg28_device_info
            }else if(ssn.startsWith("C11E")|| ssn.startsWith("P11E") || ssn.startsWith("P11F")){
                R.drawable.ic_ring_v3_device_info
            }else{
                R.drawable.ic_ring_v3_device_info
            }
        }
    }


    /**
     * 获取戒指版本
     */
    fun getRingVersion(): Int {
        // Returns UNKNOWN_VERSION without a bound device, with an empty sn, or when the sn does
        // not start with P11, E11D or C11. P11B gives V1 and the listed prefixes give V2. For
        // example, "P11A1" passes the first check, matches nothing after it and is UNKNOWN.
        val boundDevice = DBManager.getInstance().boundDevice
        if (boundDevice == null || boundDevice.sn.isNullOrEmpty()) return UNKNOWN_VERSION
        val sn = boundDevice.sn.uppercase()
        if (!sn.startsWith("P11") && !sn.startsWith("E11D") && !sn.startsWith("C11")) return UNKNOWN_VERSION
        if (sn.startsWith("P11B")) return RING_VERSION_V1
        return if (sn.startsWith("P11C") || sn.startsWith("P11D") || sn.startsWith("E11D")
            || sn.startsWith("C11E") || sn.startsWith("P11E") || sn.startsWith("P11F") || sn.startsWith("C11H")
            || sn.startsWith("P11G")|| sn.startsWith("P11H") || sn.startsWith("C11G")) RING_VERSION_V2 else UNKNOWN_VERSION
    }

    /**
     * The match ignores case, and an empty sn gives false; C11E7, C11E8 and C11E9 also count
     * because they start with C11E.
     */
    fun isNewV2Ring(sn: String): Boolean {
        return if (TextUtils.isEmpty(sn)) false else sn.uppercase().startsWith("C11E") || sn.uppercase()
            .startsWith("P11E") || sn.uppercase().startsWith("P11F") || sn.uppercase().startsWith("C11H") || sn.uppercase().startsWith("P11G")|| sn.uppercase().startsWith("P11H") || sn.uppercase().startsWith("C11G")
    }


    /**
     * 生成订单号
     */
     fun generateOutTradeNo(): String {
        // The result is the 14-digit local time in yyyyMMddHHmmss followed by 18 random digits, 32
        // characters in all.
        val str: String = RandomStringUtils.randomNumeric(18)
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        return sdf.format(Date(System.currentTimeMillis())) + str
    }


}
