/*
 * Callback that receives either a loaded Bitmap or a failure signal that carries no cause.
 */
package app.ads;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);

    void onFailure();
}
