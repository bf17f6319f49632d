package app.observer;

import app.network.NetworkState;

public final class LoadErrorConsumer<T> implements i.a.m.b {

    public final PreviewDataSource viewModel;

    public LoadErrorConsumer(PreviewDataSource viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(Object o) {
        final Throwable throwable = (Throwable) o;
        // FAILED is set first, so the state changes even when there is no message.
        viewModel.networkState.h(NetworkState.FAILED);

        final String message = throwable.getMessage();
        // getMessage may return null; only non-null messages reach the tracker.
        if (message != null) {
            viewModel.paginationTracker.logError(message);
        }
    }
}
