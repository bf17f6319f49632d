package app.repository

import android.app.Application
import androidx.lifecycle.LiveData
import app.dao.FlowerDao
import com.brisario.flowerwallpapers.dao.FlowerDB
import com.brisario.flowerwallpapers.pojo.Preview
import g.q.u

class PreviewRepository(application: Application){
    var dao:FlowerDao ;
    var previews:LiveData<List<Preview>>;
    val database: FlowerDB

    init {
        u<List<Preview>>()
        // Open the shared database instance, creating it on first use
        database = synchronized(FlowerDB.lock) {
            // Checked again inside the lock so two threads creating repositories at once never
            // build two database instances; every later call reuses the stored one.
            if (FlowerDB.instance == null) {
                val builder = g.v.a.A(application.applicationContext, FlowerDB::class.java, "note_database")
                builder.h = false
                builder.i = true
                val callback = FlowerDB.callback
                if (builder.d_4 == null) {
                    builder.d_4 = ArrayList()
                }
                builder.d_4.add(callback)
                FlowerDB.instance = builder.b()
            }
            FlowerDB.instance!!
        }
        dao = database.flowerDao();
        previews = dao.getPreviews()
    }
}
