/*
 * RxJava error consumer for a PreviewDataSource. It posts FAILED to the source's networkState.
 * When the Throwable carries a message, it also passes that message to paginationTracker.logError.
 */
package app.observer;

import app.network.NetworkState;
import io.reactivex.functions.Consumer;

public final class LoadErrorConsumer<T> implements Consumer {

    public final PreviewDataSource dataSource;

    public LoadErrorConsumer(PreviewDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void accept(Object o) {
        // The cast assumes the stream delivers a Throwable; any other type throws
        // ClassCastException.
        final Throwable throwable = (Throwable) o;
        dataSource.networkState.postValue(NetworkState.FAILED);

        final String message = throwable.getMessage();
        if (message != null) {
            dataSource.paginationTracker.logError(message);
        }
    }
}
