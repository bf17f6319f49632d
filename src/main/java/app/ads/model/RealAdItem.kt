package app.ads.model

/**
 * The property is named packageX because its annotated name, "package", is a Kotlin keyword.
 */
data class RealAdItem(
    @field:d.g.d.`b0`.b("app_id")
    var appId: String,
    @field:d.g.d.`b0`.b("app_open")
    var appOpen: String,
    @field:d.g.d.`b0`.b("banner_id")
    var bannerId: String,
    @field:d.g.d.`b0`.b("interstitial_id")
    var interstitialId: String,
    @field:d.g.d.`b0`.b("package")
    var packageX: String
)
