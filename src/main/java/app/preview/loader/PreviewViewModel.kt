package app.preview.loader

import android.app.Activity

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder

import com.brisario.flowerwallpapers.pojo.Preview
import com.brisario.flowerwallpapers.utils.App

import app.network.NetworkState
import app.observer.PreviewDataSourceFactory
import app.repository.PreviewRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import java.util.HashMap

import io.reactivex.disposables.CompositeDisposable

class PreviewViewModel : ViewModel() {

    val repository: PreviewRepository
    var disposables = CompositeDisposable()
    val loadState = MutableLiveData<NetworkState>()
    var pagedList: LiveData<PagedList<Preview>> = MutableLiveData()
    var dataSourceFactory: PreviewDataSourceFactory? = null
    val selectedPreview = MutableLiveData<Preview>()
    val previewEvents = MutableLiveData<Preview>()
    val favoriteState = MutableLiveData<Boolean>()
    val favorites: LiveData<List<Preview>>

    init {
        val app = App.getInstance()

        repository = PreviewRepository(app)
        favorites = repository.previews
    }

    fun savePreview(model: Preview) {
        previewEvents.postValue(model)
    }

    /**
     * Every call returns the same loadState instance, which the new factory is also given.
     */
    fun createPagedList(params: HashMap<String, String>, activity: Activity): MutableLiveData<NetworkState> {
        // Each call builds a fresh factory, but all of them share the one disposables container.
        this.dataSourceFactory = PreviewDataSourceFactory(disposables, params, loadState, activity)

        val config = PagedList.Config.Builder()
            .setPageSize(24)
            .setPrefetchDistance(24)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(72)
            .setMaxSize(Int.MAX_VALUE)
            .build()

        // Pages are fetched on the IO executor and delivered on the main thread
        // The factory was assigned just above, so the non-null assertion holds.
        // pagedList becomes a new object on each call, so observers of the previous one must
        // re-read it.
        this.pagedList = LivePagedListBuilder(dataSourceFactory!!, config)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .build()
        return loadState
    }
}
