package app.observer;

import app.network.NetworkState;

public final class LoadMoreErrorConsumer<T> implements i.a.m.b {

    public final PreviewDataSource viewModel;

    public LoadMoreErrorConsumer(PreviewDataSource viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(Object o) {
        final Throwable throwable = (Throwable) o;
        // FAILED is recorded before logging, so a null message still marks the failure.
        viewModel.networkState.h(NetworkState.FAILED);

        final String message = throwable.getMessage();
        // A Throwable may carry no message; those are not logged.
        if (message != null) {
            viewModel.paginationTracker.logError(message);
        }
    }
}
