/*
 * Defines a DBFlow table row that pairs a nullable user id with a Long last cache time.
 */
package com.mitetro.bhealth.db

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel

@Table(database = AppDatabase::class)
public class CacheHistoryEntity: BaseModel() {
    @Column
    var userId:String? = ""
    @Column
    var lastCacheTime:Long = 0L
}
