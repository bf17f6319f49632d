/*
 * RxJava success consumer for a first page. It casts the response to FlowersData, gives its
 * previews to a Paging LoadInitialCallback together with previous and next page keys, and then
 * posts SUCCESS to the data source's networkState.
 */
package app.observer;

import com.brisario.flowerwallpapers.pojo.FlowersData;

import app.network.NetworkState;
import io.reactivex.functions.Consumer;
import androidx.paging.PageKeyedDataSource;

public final class LoadMoreSuccessConsumer<T> implements Consumer {

    public final PreviewDataSource dataSource;
    public final PageKeyedDataSource.LoadInitialCallback listener;

    public LoadMoreSuccessConsumer(PreviewDataSource dataSource,
                                   PageKeyedDataSource.LoadInitialCallback listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    public void accept(Object o) {
        // The cast assumes the stream emits FlowersData; any other type throws ClassCastException
        // before either the callback or SUCCESS runs.
        FlowersData data = (FlowersData) o;
        // Both values derive from dataSource.initialPage, not from the response; e.g. initialPage 3
        // gives 2 and 4.
        listener.onResult(data.getPreviews(), dataSource.initialPage - 1, dataSource.initialPage + 1);

        // Posted after onResult, so observers see SUCCESS only once the page has been handed to
        // the paging callback.
        dataSource.networkState.postValue(NetworkState.SUCCESS);
    }
}
