/*
 * Holds a sleep temperature summary of highest, lowest and average values plus the detailed
 * readings; the no-argument constructor keeps zero defaults and an empty list.
 */
package com.mitetro.bhealth.bean

class NewSleepTemperature {
    //最高温度
    var maxTemp: Float?=0f

    //最低温度
    var minTemp: Float?=0f

    //平均温度
    var avgTemp: Float=0f

    //详细温度
    var entities: List<Float> = ArrayList()

    constructor(
        maxTemp: Float?,
        minTemp: Float?,
        avgTemp: Float,
        entities: List<Float>
    ) {
        this.maxTemp = maxTemp
        this.minTemp = minTemp
        this.avgTemp = avgTemp
        this.entities = entities
    }

    constructor() {}
}
