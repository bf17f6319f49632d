/*
 * Describes one ad configuration record that Gson maps to and from JSON.
 */
package app.ads.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "package" maps to packageX.
 */
data class RealAdItem(
    @field:SerializedName("app_id")
    var appId: String,
    @field:SerializedName("app_open")
    var appOpen: String,
    @field:SerializedName("banner_id")
    var bannerId: String,
    @field:SerializedName("interstitial_id")
    var interstitialId: String,
    @field:SerializedName("package")
    var packageX: String
)
