/*
 * Data holder pairing a device's mac and sn with spo, pr and status lists plus single time,
 * battery, power and connection values.
 */
package com.mitetro.bhealth.bean.server

data class RingRealtime(
    val mac: String,
    val sn: String,
    val spo: List<Int>,
    val pr: List<Int>,
    val status: List<Int>,
    val time: Int,
    val battery: Int,
    val powerStatus: Int,
    val connectStatus: Int
)
