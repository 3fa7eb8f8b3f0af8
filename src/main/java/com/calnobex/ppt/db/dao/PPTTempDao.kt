/*
 * Suspend Room queries on ppt_temp that return rows matched by title, every row, or at most twelve
 * rows.
 */
package com.calnobex.ppt.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.calnobex.ppt.db.entity.PPTTemp

@Dao
interface PPTTempDao {

    /**
     * LIKE with no % in the argument matches only whole titles.
     */
    @Query("select * from ppt_temp where title like :title")
    suspend fun obtainByTitle(title: String): MutableList<PPTTemp>?

    @Query("select * from ppt_temp")
    suspend fun obtainAll(): MutableList<PPTTemp>

    @Query("select * from ppt_temp limit 12")
    suspend fun obtainPortion(): MutableList<PPTTemp>

}
