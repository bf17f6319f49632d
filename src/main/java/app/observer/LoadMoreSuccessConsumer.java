package app.observer;

import com.brisario.flowerwallpapers.pojo.FlowersData;

import app.network.NetworkState;
import g.u.z;

public final class LoadMoreSuccessConsumer<T> implements i.a.m.b {

    public final PreviewDataSource viewModel;
    public final z.b listener;

    public LoadMoreSuccessConsumer(PreviewDataSource viewModel,
                                   z.b listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public void a(Object o) {
        FlowersData data = (FlowersData) o;
        // Both values derive from viewModel.initialPage, not from the response; e.g. initialPage 3
        // gives 2 and 4.
        listener.a(data.getPreviews(), viewModel.initialPage - 1, viewModel.initialPage + 1);

        // Set after the previews are delivered, matching the initial-load consumer.
        viewModel.networkState.h(NetworkState.SUCCESS);
    }
}
