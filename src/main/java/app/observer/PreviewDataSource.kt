/*
 * Feeds Preview pages to the Paging library from the flowers API, keyed by page number. Each load
 * posts a running state to networkState, subscribes to a fetch on the io scheduler, and hands
 * success and error to consumer objects that get this source and the paging callback. Every fetch
 * copies params before adding the page, so the shared map is left unchanged.
 */
package app.observer

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.ads.Logger
import app.network.ApiProvider
import app.network.NetworkState
import com.brisario.flowerwallpapers.pojo.Preview
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PreviewDataSource(
    private val compositeDisposable: CompositeDisposable,
    private val params: HashMap<String, String>,
    @JvmField val networkState: MutableLiveData<NetworkState>,
    private val activity: Activity
) : PageKeyedDataSource<Int, Preview>() {

    /**
     * This is the page number loadInitial fetches, and because it is a var it can be changed
     * before the first load.
     */
    @JvmField var initialPage = 1
    @JvmField val paginationTracker = Logger("PaginatedDataFactories")

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Preview>) {
        // postValue is used because Paging may call the loads off the main thread.
        networkState.postValue(NetworkState.RUNNING_INITIAL)
        compositeDisposable.add(fetch(initialPage)
            .subscribe(LoadMoreSuccessConsumer<Preview>(this, callback), LoadErrorConsumer<Preview>(this)))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Preview>) {
        networkState.postValue(NetworkState.RUNNING)
        compositeDisposable.add(fetch(params.key)
            .subscribe(LoadSuccessConsumer<Preview>(this, callback, params), LoadMoreErrorConsumer<Preview>(this)))
    }

    /** The page before is fetched like the one after: by its key. */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Preview>) = loadAfter(params, callback)

    /** Fetches one page: the fragment's parameters plus the page key, on Rx's io scheduler. */
    private fun fetch(page: Int) =
        ApiProvider.api.fetchFlowers(HashMap(params).apply { put("page", page.toString()) })
            .subscribeOn(Schedulers.io())
}
