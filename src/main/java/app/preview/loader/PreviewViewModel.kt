package app.preview.loader

import android.app.Activity

import androidx.lifecycle.LiveData

import com.brisario.flowerwallpapers.pojo.Preview
import com.brisario.flowerwallpapers.utils.App

import app.network.NetworkState
import app.observer.PreviewDataSourceFactory
import app.repository.PreviewRepository

import g.q.d0
import g.q.u
import g.u.c0
import g.u.h_2
import g.u.r

import java.util.HashMap

import k.a.p0

class PreviewViewModel : d0() {

    val repository: PreviewRepository
    var disposables = i.a.k.a()
    val loadState = u<NetworkState>()
    var pagedList: LiveData<c0<Preview>> = u()
    var dataSourceFactory: PreviewDataSourceFactory? = null
    val selectedPreview = u<Preview>()
    val previewEvents = u<Preview>()
    val favoriteState = u<Boolean>()
    val favorites: LiveData<List<Preview>>

    init {
        val app = App.getInstance()

        repository = PreviewRepository(app)
        favorites = repository.favorites
    }

    fun savePreview(model: Preview) {
        previewEvents.h(model)
    }

    /**
     * Every call returns the same loadState instance, which the new factory is also given.
     */
    fun createPager(mapString: HashMap<String, String>, activity: Activity): u<NetworkState> {
        // Each call builds a fresh factory, but all of them share the one disposables container.
        this.dataSourceFactory = PreviewDataSourceFactory(disposables, mapString, loadState, activity)

        val config = c0.b(24,
            24,
            true,
            72,
            Int.MAX_VALUE)

        // Pages are fetched on the IO executor and delivered on the main thread
        val fetchDispatcher = i.a.o.a.l(g.c.a.a.a.e)
        // The factory was assigned just above, so the non-null assertion holds.
        val pagingSourceFactory = g.u.p0(fetchDispatcher, h_2(dataSourceFactory!!, fetchDispatcher))
        val notifyDispatcher = i.a.o.a.l(g.c.a.a.a.d)
        // pagedList becomes a new object on each call, so observers of the previous one must
        // re-read it.
        this.pagedList = r(p0.e, null, config, pagingSourceFactory, notifyDispatcher, fetchDispatcher)
        return loadState
    }
}
