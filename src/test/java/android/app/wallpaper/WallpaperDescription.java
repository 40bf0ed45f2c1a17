package android.app.wallpaper;

/**
 * Test-side placeholder for an API 36 framework class that Robolectric's wallpaper shadow names but
 * the API 35 host jar lacks; without it the host cannot load WallpaperManager at all.
 */
public final class WallpaperDescription {
}
