package android.app.wallpaper;

/**
 * Host's part (test classpath only): Robolectric 4.18's ShadowWallpaperManager names this API 36 class in its members,
 * and SDK 35's android-all lacks it, so WallpaperManager could not load under Robolectric. An empty class lets it
 * load; nothing here calls the API 36 members that take one.
 */
public final class WallpaperDescription {
}
