package app.observer;

import com.brisario.flowerwallpapers.pojo.FlowersData;

import app.network.NetworkState;
import io.reactivex.functions.Consumer;
import androidx.paging.PageKeyedDataSource;

public final class LoadMoreSuccessConsumer<T> implements Consumer {

    public final PreviewDataSource viewModel;
    public final PageKeyedDataSource.LoadInitialCallback listener;

    public LoadMoreSuccessConsumer(PreviewDataSource viewModel,
                                   PageKeyedDataSource.LoadInitialCallback listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public void accept(Object o) {
        FlowersData data = (FlowersData) o;
        // Both values derive from viewModel.initialPage, not from the response; e.g. initialPage 3
        // gives 2 and 4.
        listener.onResult(data.getPreviews(), viewModel.initialPage - 1, viewModel.initialPage + 1);

        // Set after the previews are delivered, matching the initial-load consumer.
        viewModel.networkState.postValue(NetworkState.SUCCESS);
    }
}
