package shared.vendor.ads

import android.app.Activity
import app.ads.model.RealAdItem

/** One ad configuration request: the package whose entry is wanted and who gets it. */
class AdsRequest(val packageName: String, val callback: AdItemCallback<RealAdItem>, val activity: Activity)
