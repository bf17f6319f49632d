// Stand-in for the Google Mobile Ads SDK (AdView): a plain TextView placeholder banner;
// loadAd() shows "Ad" plus the unit id locally instead of fetching an ad from the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void loadAd(AdRequest request) {
        setText("Ad " + (adUnitId == null ? "" : adUnitId));
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
    }

    /** Ends the banner: the placeholder drops its text, as no ad resources are held. */
    public void destroy() {
        setText("");
    }
}
