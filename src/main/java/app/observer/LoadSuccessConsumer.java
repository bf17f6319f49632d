/*
 * RxJava success consumer for a later page load. It casts the response to FlowersData, passes its
 * previews and the next page key to the Paging LoadCallback, and posts SUCCESS to the
 * PreviewDataSource's networkState. The LoadParams captured at construction supply the current key
 * that the next key is derived from.
 */
package app.observer;

import com.brisario.flowerwallpapers.pojo.FlowersData;

import app.network.NetworkState;
import io.reactivex.functions.Consumer;
import androidx.paging.PageKeyedDataSource;

public final class LoadSuccessConsumer<T> implements Consumer {

    public final PreviewDataSource dataSource;
    public final PageKeyedDataSource.LoadCallback listener;
    public final PageKeyedDataSource.LoadParams pageInfo;

    public LoadSuccessConsumer(PreviewDataSource dataSource,
                               PageKeyedDataSource.LoadCallback listener,
                               PageKeyedDataSource.LoadParams pageInfo) {
        this.dataSource = dataSource;
        this.listener = listener;
        this.pageInfo = pageInfo;
    }

    @Override
    public void accept(Object o) {
        // The cast assumes the stream emits FlowersData; any other type throws ClassCastException
        // before onResult and before SUCCESS is posted.
        FlowersData flowersData = (FlowersData) o;
        // pageInfo.key must hold a Number; the value passed is one more, e.g. 1 gives 2.
        listener.onResult(flowersData.getPreviews(), ((Number) pageInfo.key).intValue() + 1);

        // Posted only after onResult returns, so a failure inside the callback leaves the state
        // unchanged.
        dataSource.networkState.postValue(NetworkState.SUCCESS);
    }
}
