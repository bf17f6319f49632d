// Stand-in for android.app.wallpaper.WallpaperDescription (API 36), which SDK 35's android-all lacks:
// Robolectric 4.18.1's ShadowWallpaperManager names it in its methods, so WallpaperManager cannot load
// without it (robolectric/robolectric#11520; Gradle builds find it in the compile SDK's android.jar).
package android.app.wallpaper

class WallpaperDescription
