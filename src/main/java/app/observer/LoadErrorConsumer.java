package app.observer;

import app.network.NetworkState;
import io.reactivex.functions.Consumer;

public final class LoadErrorConsumer<T> implements Consumer {

    public final PreviewDataSource viewModel;

    public LoadErrorConsumer(PreviewDataSource viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        final Throwable throwable = (Throwable) o;
        // FAILED is set first, so the state changes even when there is no message.
        viewModel.networkState.postValue(NetworkState.FAILED);

        final String message = throwable.getMessage();
        // getMessage may return null; only non-null messages reach the tracker.
        if (message != null) {
            viewModel.paginationTracker.logError(message);
        }
    }
}
