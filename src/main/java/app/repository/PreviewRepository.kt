/*
 * Opens the shared Room database once under FlowerDB.lock and exposes its previews as LiveData
 * through the flowerDao accessor.
 */
package app.repository

import android.app.Application
import androidx.lifecycle.LiveData
import app.preview.db.PreviewRepository as FlowerDao
import com.brisario.flowerwallpapers.dao.FlowerDB
import com.brisario.flowerwallpapers.pojo.Preview
import androidx.room.Room

class PreviewRepository(application: Application){
    var dao:FlowerDao ;
    var previews:LiveData<List<Preview>>;
    val database: FlowerDB

    init {
        // Open the shared database instance, creating it on first use
        database = synchronized(FlowerDB.lock) {
            // The check runs inside the lock, so concurrent constructions build the database only
            // once; later repositories reuse FlowerDB.instance.
            if (FlowerDB.instance == null) {
                val builder = Room.databaseBuilder(application.applicationContext, FlowerDB::class.java, "note_database")
                // A schema version change drops and recreates the tables instead of migrating,
                // losing stored rows.
                builder.fallbackToDestructiveMigration()
                val callback = FlowerDB.roomCallback
                builder.addCallback(callback)
                FlowerDB.instance = builder.build()
            }
            FlowerDB.instance!!
        }
        dao = database.flowerDao();
        previews = dao.getPreviews()
    }
}
