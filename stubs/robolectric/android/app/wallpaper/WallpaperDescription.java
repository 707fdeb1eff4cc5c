// Stand-in for the tests only: a class of Android 16 (SDK 36) that Robolectric 4.18.1's
// ShadowWallpaperManager names in its methods. The SDK 35 that the tests run on lacks it, and
// without it WallpaperManager can't be loaded at all in a test. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
