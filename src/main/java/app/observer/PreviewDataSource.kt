package app.observer

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.ads.Logger
import app.network.NetworkState
import com.brisario.flowerwallpapers.pojo.Preview
import io.reactivex.disposables.CompositeDisposable

class PreviewDataSource(
    private val compositeDisposable: CompositeDisposable,
    private val params: HashMap<String, String>,
    private val networkState: MutableLiveData<NetworkState>,
    private val activity: Activity
) : PageKeyedDataSource<Int, Preview>() {

    /**
     * Page keys start at 1.
     */
    private var initialPage = 1
    private val paginationTracker = Logger("PaginatedDataFactories")

}
