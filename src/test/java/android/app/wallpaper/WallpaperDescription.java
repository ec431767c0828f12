package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a method
 * signature, and SDK 35 lacks it, so WallpaperManager cannot load in tests without it.
 */
public final class WallpaperDescription {
}
