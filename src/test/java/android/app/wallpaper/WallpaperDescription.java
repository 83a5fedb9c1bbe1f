package android.app.wallpaper;

/**
 * Test stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 (SDK 36) class in its
 * method signatures, so WallpaperManager can't even load under the SDK 35 the tests run at without it.
 */
public final class WallpaperDescription {
}
