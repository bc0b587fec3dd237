/*
 * Holds the reply to an order query, with return and result codes, app and merchant ids, total
 * fee, trade number and trade state; every field is a nullable String that starts as null.
 */
package com.mitetro.bhealth.bean

class OrderQueryResult {
    var returnCode: String? = null
    var returnMsg: String? = null
    var appId: String? = null
    var mchId: String? = null
    var resultCode: String? = null
    var totalFee: String? = null
    var outTradeNo: String? = null
    var tradeState: String? = null
    var tradeStateDesc: String? = null

    override fun toString(): String {
        return "OrderQueryResult(returnCode=$returnCode, returnMsg=$returnMsg, appId=$appId, mchId=$mchId, resultCode=$resultCode, totalFee=$totalFee, outTradeNo=$outTradeNo, tradeState=$tradeState, tradeStateDesc=$tradeStateDesc)"
    }


}
