/*
 * Single-method callback signalling that some work has finished, with no result.
 */
package app.ads;

public interface DoneCallback {
    void onDone();
}
