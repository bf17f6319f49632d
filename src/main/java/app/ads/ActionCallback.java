/*
 * Two-method callback reporting either cancellation or granted permissions.
 */
package app.ads;

public interface ActionCallback {
    void onCanceled();

    void onPermissionsGranted();
}
