/*
 * Single-method callback that hands over a Uri once one is available.
 */
package app.ads;

import android.net.Uri;

public interface UriCallback {

    void onUriReady(Uri uri);
}
