/*
 * RxJava error handler for a PreviewDataSource used on later page loads. It marks networkState
 * FAILED, then logs the Throwable's message through paginationTracker when that message is not
 * null.
 */
package app.observer;

import app.network.NetworkState;
import io.reactivex.functions.Consumer;

public final class LoadMoreErrorConsumer<T> implements Consumer {

    public final PreviewDataSource dataSource;

    public LoadMoreErrorConsumer(PreviewDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void accept(Object o) {
        final Throwable throwable = (Throwable) o;
        dataSource.networkState.postValue(NetworkState.FAILED);

        final String message = throwable.getMessage();
        // A null message skips logging only; FAILED has already been posted.
        if (message != null) {
            dataSource.paginationTracker.logError(message);
        }
    }
}
