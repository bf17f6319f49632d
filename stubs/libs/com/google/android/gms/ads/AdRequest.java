// Stand-in for the Google Mobile Ads SDK (AdRequest): an empty marker object, no targeting data.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
