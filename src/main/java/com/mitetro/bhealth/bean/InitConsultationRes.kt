/*
 * Pairs a newly initiated consultation with its unified order result; either may be null.
 */
package com.mitetro.bhealth.bean

import com.mitetro.bhealth.bean.server.InitiateConsultationEntity

data class InitConsultationRes(
    var initiateConsultationEntity: InitiateConsultationEntity?,
    var unifiedOrderResult: UnifiedOrderResult?
)
