/*
 * Groups a consultation charge order with its order query result and unified order result; each
 * part may be null, and toString prints all three.
 */
package com.mitetro.bhealth.bean

import com.mitetro.bhealth.bean.server.ConsultationEntity

class ConsultationQueryRes {
    /**
     * 问诊扣费订单
     */
    var consultation: ConsultationEntity? = null
    var queryResult: OrderQueryResult? = null
    var unifiedOrderResult: UnifiedOrderResult? = null

    override fun toString(): String {
        return "ConsultationQueryRes(consultation=$consultation, queryResult=$queryResult, unifiedOrderResult=$unifiedOrderResult)"
    }
}
