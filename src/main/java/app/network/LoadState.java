/*
 * Three states of a load: in progress, succeeded, or failed.
 */
package app.network;

public enum LoadState {
    RUNNING,
    SUCCESS,
    FAILED
}
