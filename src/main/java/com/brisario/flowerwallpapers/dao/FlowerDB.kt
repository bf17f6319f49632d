package com.brisario.flowerwallpapers.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.brisario.flowerwallpapers.pojo.Preview
import app.preview.db.PreviewRepository

/**
 * Changing the Preview schema needs a version bump and a migration, or opening the database fails.
 * exportSchema=false writes no schema file.
 */
@Database(entities = [Preview::class], exportSchema = false, version = 3)
abstract class FlowerDB : RoomDatabase() {
    abstract fun flowerDao(): PreviewRepository

    companion object {
        var instance: FlowerDB? = null
        /** Guards the first creation of [instance]. */
        val lock = Any()
        val roomCallback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // Throws when the database instance has not been set
                instance!!
            }
        }
    }
}
