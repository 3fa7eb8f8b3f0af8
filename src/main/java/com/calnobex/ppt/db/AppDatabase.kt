/*
 * Room database over the PPTTemp entity, kept as one lazily built instance per process; when no
 * database file exists yet, Room copies the packaged ppt.db asset, and callers reach queries
 * through getInstance(context).pptTempDao().
 */
package com.calnobex.ppt.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calnobex.ppt.db.dao.PPTTempDao
import com.calnobex.ppt.db.entity.PPTTemp

@Database(entities = [PPTTemp::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun pptTempDao(): PPTTempDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        fun getInstance(context: Context): AppDatabase {
            // The instance is checked again under the lock so that concurrent first callers build
            // the database only once.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context, AppDatabase::class.java, "ppt.db")
                    .createFromAsset("ppt.db").build().also {
                        instance = it
                    }
            }
        }
    }
}
