// Stand-in for the API 36 framework class that Robolectric's WallpaperManager shadow names; the SDK 35 jar lacks it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
