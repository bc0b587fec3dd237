/*
 * Collects ring daily entries and keeps a running maximum, minimum, sum and count of their
 * non-zero temperatures, so avgTemp can report a mean as entries arrive.
 */
package com.mitetro.bhealth.bean

import com.mitetro.bhealth.bean.server.RingDailyEntity
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

class SleepTemperature(
        public var maxTemp: Int,
        public var minTemp: Int,
        public var countTemp: Float,
        public var entities: MutableList<RingDailyEntity>
) {

    public var countSize: Int = 0

    constructor() : this(0, 0, 0.0f, arrayListOf())

    public fun addTemperature(entity: RingDailyEntity) {
        entities.add(entity)
        // Zero readings are stored but left out of every statistic.
        if (entity.temperature == 0) {
            return
        }
        countSize++
        maxTemp = max(maxTemp, entity.temperature)
        // A minTemp of 0 means no reading yet, so the first one replaces it.
        minTemp = if (minTemp == 0) entity.temperature else min(minTemp, entity.temperature)
        countTemp += entity.temperature
    }

    public fun avgTemp(): Float {
        return if (countSize == 0) {
            0f
        } else {
            // Rounds to one decimal: a sum of 100 over 3 readings gives 333.3, which rounds to 333
            // and becomes 33.3.
            round(countTemp / countSize * 10) / 10f;
        }
    }


}
