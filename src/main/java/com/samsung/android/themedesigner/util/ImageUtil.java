/*
 * Turns a layout, the current wallpaper or a content URI into a Bitmap for the older theme code.
 * Each method makes one platform call and returns its result. The wallpaper lookup tries the
 * lock-screen file first, then the system one, and logs any failure through Log before returning
 * null.
 */
package com.samsung.android.themedesigner.util;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

import app.ui.ImageUtils;

/** Bitmap helpers of the View-era theme classes (theme.ThemeManager, apk.MasterApkGenerator). */
public class ImageUtil {
    /** Inflates the layout at the given size and draws it to a bitmap. */
    public static Bitmap getPreviewBitmapFromLayoutId(Context context, int layoutId, int width, int height) {
        return ImageUtils.inflateToBitmap(context, layoutId, width, height);
    }

    /** The lock-screen wallpaper (the home one when the lock screen has none), or null without access. */
    public static Object getLockScreenWallpaper(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            // getWallpaperFile returns null when no wallpaper of that kind is set, and that null
            // triggers the fallback to the system wallpaper.
            ParcelFileDescriptor file = manager.getWallpaperFile(WallpaperManager.FLAG_LOCK);
            if (file == null) file = manager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
            if (file == null) return null;
            // Binding the descriptor as a resource closes it after decoding, even when decoding
            // throws.
            try (ParcelFileDescriptor f = file) {
                // BitmapFactory gives null for data it can't decode, so a null result can also
                // come back when access was granted.
                return BitmapFactory.decodeFileDescriptor(f.getFileDescriptor());
            }
        } catch (SecurityException | IOException e) {
            Log.error(e);
            return null;
        }
    }

    public static Bitmap getBitmapFromUri(ContentResolver resolver, Uri uri) throws IOException {
        // A missing or unreadable URI throws here and the exception reaches the caller; the stream
        // is closed once decodeStream returns.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
