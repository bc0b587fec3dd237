/*
 * Holds the fields of a unified order result: return code and message, app and partner ids, prepay
 * id, nonce, timestamp and signature. All are nullable and mutable, and the one-argument
 * constructor sets only returnCode.
 */
package com.mitetro.bhealth.bean

class UnifiedOrderResult {

    var returnCode: String? = null
    var returnMsg: String? = null
    var appId: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null

    constructor()

    constructor(returnCode: String) {
        this.returnCode = returnCode
    }


    override fun toString(): String {
        return "UnifiedOrderResult(returnCode=$returnCode, returnMsg=$returnMsg, appId=$appId, partnerId=$partnerId, prepayId=$prepayId, noncestr=$noncestr, timestamp=$timestamp, sign=$sign)"
    }

}
