package app.observer

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.network.NetworkState
import com.brisario.flowerwallpapers.pojo.Preview
import io.reactivex.disposables.CompositeDisposable

class PreviewDataSourceFactory(
    private val compositeDisposable: CompositeDisposable,
    private val params: HashMap<String, String>,
    private val networkState: MutableLiveData<NetworkState>,
    private val activity: Activity
) : DataSource.Factory<Int, Preview>() {

    private lateinit var dataSource: PreviewDataSource
    val dataSourceLiveData = MutableLiveData<PreviewDataSource>()


    /**
     * Paging calls create again after each invalidation, and each new source reuses the same
     * params, disposables and state holder.
     */
    override fun create(): DataSource<Int, Preview> {
        dataSource = PreviewDataSource(compositeDisposable, params, networkState, activity)
        // Paging calls create on its fetch thread, so the source is posted; observers of
        // dataSourceLiveData always get the newest source.
        dataSourceLiveData.postValue(dataSource)
        return dataSource
    }
}
