/*
 * Static helpers for images. They decode content URIs into software ARGB_8888 bitmaps, read header
 * size, MIME type and EXIF orientation, fit or crop to 384x384, tint, round and frame bitmaps,
 * build nine-patch drawables, render an inflated layout to a bitmap, and write files exposed
 * through the app's FileProvider authority. The static context field is shared by many methods and
 * must be assigned before any of them runs, while methods taking a Context use that one for their
 * own resolver work. Failures are mostly logged and turned into null or a status code rather than
 * thrown. cacheImageUri ties the pieces together: it reads the rotation and extension, checks the
 * extension against the decoded MIME type, then either copies the bytes or re-encodes as JPEG.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.samsung.android.themedesigner.theme.ThemeUtils;
import com.samsung.android.themedesigner.view.ThemeViewInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import app.ui.StringUtils;

public abstract class ImageUtils {
    /**
     * Supplies the random part of temp image names; nextInt can be negative, giving names such as
     * Image--42.png.
     */
    public static final Random random = new Random();
    /**
     * Blank, mutable ARGB_8888 bitmaps allocated once at class load and shared by every caller; at
     * 4 bytes per pixel the 720x1280 one alone holds 3,686,400 bytes.
     */
    public static final Bitmap pixelBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    public static final Bitmap screenBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    public static final Bitmap placeholderBitmap = Bitmap.createBitmap(680, 630, Bitmap.Config.ARGB_8888);
    /**
     * Read by many methods for the content resolver, resources and file access; it must be set
     * before any of them is called, or they throw NullPointerException.
     */
    public static Context context;
    /**
     * Pairs of MIME type and accepted extension, scanned by isSupportedFormat; a type may appear
     * more than once, so JPEG accepts both jpg and jpeg, and 9.png matches what getFileExtension
     * returns for nine-patch names.
     */
    public static final String[][] mimeExtensions = {
        {"image/jpeg", "jpg"},
        {"image/jpeg", "jpeg"},
        {"image/gif", "gif"},
        {"image/png", "png"},
        {"image/png", "9.png"},
        {"image/x-ms-bmp", "bmp"},
        {"image/webp", "webp"},
    };

    /**
     * Decodes through ImageDownscaleListener's header callback and returns an immutable software
     * ARGB_8888 copy; any exception or OutOfMemoryError is logged and gives null.
     */
    public static Bitmap decodeBitmap(Uri uri) {
        ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
        try {
            return ImageDecoder.decodeBitmap(source, new ImageDownscaleListener()).copy(Bitmap.Config.ARGB_8888, false);
        } catch (OutOfMemoryError | Exception e) {
            ThemeUtils.logError(e);
            return null;
        }
    }

    // Builds the serialized nine-patch chunk expected by NinePatchDrawable
    public static NinePatchDrawable createNinePatch(NinePatchDivisions divisions, Bitmap bitmap) {
        ArrayList xDivisions = divisions.xDivisions;
        ArrayList yDivisions = divisions.yDivisions;
        int xSize = xDivisions.size() * 8;
        int ySize = yDivisions.size() * 8;
        // Chunk size is 32 header bytes (4 single bytes plus 7 ints), 8 bytes per range and 36
        // bytes for 9 color ints; with 2 x ranges and 1 y range that is 32 + 24 + 36 = 92 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(ySize + xSize + 32 + 36).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        // Each count is the number of int bounds, two per range, cast to a single byte.
        buffer.put((byte) (xDivisions.size() * 2));
        buffer.put((byte) (yDivisions.size() * 2));
        buffer.put((byte) 9);
        // Seven zero ints fill the rest of the fixed header before the division bounds begin.
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        // All x ranges are written before any y range, each as start then end, matching the counts
        // written above.
        Iterator it = xDivisions.iterator();
        while (it.hasNext()) {
            StretchRange stretchRange = (StretchRange)it.next();
            buffer.putInt(stretchRange.start);
            buffer.putInt(stretchRange.end);
        }
        Iterator yIterator = yDivisions.iterator();
        while (yIterator.hasNext()) {
            StretchRange stretchRange = (StretchRange)yIterator.next();
            buffer.putInt(stretchRange.start);
            buffer.putInt(stretchRange.end);
        }
        // Nine color ints, matching the count 9 written in the fourth header byte.
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        // An empty Rect gives zero padding, and the drawable gets no name.
        return new NinePatchDrawable(context.getResources(), bitmap, buffer.array(), new Rect(), null);
    }

    /**
     * Throws IllegalArgumentException when the drawable lookup returns null; otherwise converts it
     * with drawableToBitmap.
     */
    public static Bitmap bitmapFromResource(int resId) {
        Drawable drawable = context.getDrawable(resId);
        if (drawable == null) {
            throw new IllegalArgumentException(StringUtils.concat("Invalid resource ID: ", resId));
        }
        return drawableToBitmap(drawable);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns its backing bitmap itself, so a caller that changes it changes
        // the drawable too.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size report -1, as the unsized GradientDrawable from
        // createCircleDrawable does; such sides fall back to 1 pixel.
        int width = intrinsicWidth <= 0 ? 1 : intrinsicWidth;
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, intrinsicHeight > 0 ? intrinsicHeight : 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the whole canvas, or the drawable draws at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same decode as decodeBitmap but without a header listener, so the image keeps its full size;
     * on an ordinary exception the uri is logged before the error.
     */
    public static Bitmap decodeBitmapFromUri(Context ctx, Uri uri) {
        ImageDecoder.Source source = ImageDecoder.createSource(ctx.getContentResolver(), uri);
        try {
            return ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.ARGB_8888, false);
        } catch (OutOfMemoryError e) {
            ThemeUtils.logError(e);
        } catch (Exception e) {
            ThemeUtils.logErrorMessage(uri.toString());
            ThemeUtils.logError(e);
        }
        return null;
    }

    public static Bitmap loadBitmapFromUri(Uri uri) {
        // A null uri short-circuits to null; otherwise decodes at full size using the static
        // context.
        if (uri == null) {
            return null;
        }
        return decodeBitmapFromUri(context, uri);
    }

    /**
     * maxSize is handed to ImageDownscaleListener, whose header callback governs the decoded size;
     * errors are logged and give null.
     */
    public static Bitmap decodeBitmapScaled(Uri uri, int maxSize) {
        ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
        try {
            return ImageDecoder.decodeBitmap(source, new ImageDownscaleListener(maxSize)).copy(Bitmap.Config.ARGB_8888, false);
        } catch (OutOfMemoryError | Exception e) {
            ThemeUtils.logError(e);
            return null;
        }
    }

    public static Bitmap inflateToBitmap(Context context, int layoutId, int width, int height) {
        // Lays the view out at 315x560 dp, then scales it to width x height pixels.
        return inflateToBitmapSized(context, layoutId, 315, 560, width, height);
    }

    /**
     * A null context returns null before anything is inflated; the layout is inflated without a
     * parent and then measured exactly at the given dp size.
     */
    public static Bitmap inflateToBitmapSized(Context context, int layoutId, int widthDp, int heightDp, int width, int height) {
        if (context == null) {
            return null;
        }
        return renderViewToBitmap(LayoutInflater.from(context).inflate(layoutId, null), widthDp, heightDp, width, height);
    }

    public static Bitmap renderViewToBitmap(View view, int widthDp, int heightDp, int width, int height) {
        // Uses the system density, not the context's: at density 2.0, 315x560 dp lays out at
        // 630x1120 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // widthDp and heightDp are dp, converted with the system display density.
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (widthDp * density), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (heightDp * density), View.MeasureSpec.EXACTLY));
        // layout must follow measure so that getWidth and getHeight used for scaling below are
        // set.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // themeUpdated runs on the root and then on every descendant before drawing, so views
        // apply their theme values before they are captured; a root that is not a ViewGroup is not
        // notified.
        if (view instanceof ViewGroup) {
            if (view instanceof ThemeViewInterface) {
                ((ThemeViewInterface) view).themeUpdated();
            }
            notifyThemeUpdated((ViewGroup) view);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scales the laid-out view onto the target: a 630x1120 px view drawn into 720x1280 gives a
        // factor of about 1.143 on both axes.
        canvas.scale(((float) width) / ((float) view.getWidth()), ((float) height) / ((float) view.getHeight()));
        view.draw(canvas);
        return bitmap;
    }

    public static File createTempImageFile(String dir, String extension) {
        // The name joins a random int and the given extension; if a file by that name already
        // exists it is deleted, so the caller gets a path with no old content.
        String fileName = "Image-" + random.nextInt() + "." + extension;
        File file = app.ui.ThemeUtils.createTempFile(context, dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * Returns a provider uri to a private copy of the picked image. A missing or gif extension
     * forces a jpg name with rotation 90, and an extension that does not match the decoded MIME
     * type keeps the default 90 too; either way the image is re-encoded as JPEG.
     */
    public static Uri cacheImageUri(Context ctx, Uri uri) {
        try {
            int rotation = readExifRotation(ctx, uri);
            String fileExtension = getFileExtension(ctx, uri);
            String extension = "jpg";
            int appliedRotation = 90;
            if (fileExtension == null) {
                ThemeUtils.logErrorMessage("File extension is null!");
                fileExtension = "jpg";
                rotation = 90;
            }
            // Example: x.gif becomes jpg with rotation 90, then isSupportedFormat fails because
            // image/gif only pairs with gif, so the default jpg and 90 apply.
            if (fileExtension.equalsIgnoreCase("gif")) {
                fileExtension = "jpg";
                rotation = 90;
            }
            // Only a matching extension and MIME type let the EXIF value decide; with rotation 0
            // the original bytes are copied under the original extension.
            if (isSupportedFormat(uri, fileExtension)) {
                appliedRotation = rotation;
                extension = fileExtension;
            }
            File file = createTempImageFile("mastertheme/temp", extension.toLowerCase());
            // A non-zero rotation re-encodes the image as JPEG, otherwise the original bytes are copied
            if (appliedRotation != 0) {
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // decodeBitmapFromUri returns null on failure, in which case compress throws
                    // NullPointerException, which the catch below logs.
                    Bitmap bitmap = decodeBitmapFromUri(ctx, uri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 99, fileOutputStream);
                    bitmap.recycle();
                    fileOutputStream.flush();
                }
            } else {
                // The input stream is closed on both the success and the error path; an error
                // while closing after a failure is attached as suppressed.
                InputStream input = ctx.getContentResolver().openInputStream(uri);
                try {
                    app.ui.ThemeUtils.writeStreamToFile(file, input);
                } catch (Throwable th) {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                    }
                    throw th;
                }
                input.close();
            }
            // Any Exception or OutOfMemoryError along the way is logged and gives null instead of
            // a uri.
            return FileProvider.getUriForFile(ctx, "com.samsung.android.themedesigner.provider", file);
        } catch (Exception e) {
            ThemeUtils.logError(e);
        } catch (OutOfMemoryError e) {
            ThemeUtils.logError(e);
        }
        return null;
    }

    public static String getFileExtension(Context ctx, Uri uri) {
        String extension;
        // Starts from the uri string; uris from other authorities are queried for their _data
        // column, whose value replaces it when the cursor has a row.
        String path = uri.toString();
        if (!uri.getHost().equals("com.samsung.android.themedesigner.provider")) {
            String[] projection = {"_data"};
            try {
                Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex(projection[0]));
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                    }
                    throw th;
                }
                cursor.close();
            } catch (Exception e) {
                ThemeUtils.logErrorMessage(e.toString());
            }
        }
        // path is null only when the _data value itself is null; the null result is then mapped to
        // jpg by cacheImageUri and copyToDir.
        if (path != null) {
            int dotIndex = path.lastIndexOf(".");
            // With no dot, dotIndex is -1, so the whole path comes back. "photo.9.png" gives
            // "9.png", and "a.PNG" gives "PNG".
            extension = path.substring(dotIndex + 1);
            // The .9 check looks at the text before the last dot, so a file named 9.png stays png,
            // since the part before its dot, 9, lacks the .9 suffix.
            if (extension.equalsIgnoreCase("png") && path.substring(0, dotIndex).endsWith(".9")) {
                extension = "9." + extension;
            }
        } else {
            extension = null;
        }
        return extension;
    }

    /**
     * Walks the tree depth first, calling themeUpdated on each child that implements
     * ThemeViewInterface before descending into it; the root itself is left to the caller.
     */
    public static void notifyThemeUpdated(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ThemeViewInterface) {
                ((ThemeViewInterface) childAt).themeUpdated();
            }
            if (childAt instanceof ViewGroup) {
                notifyThemeUpdated((ViewGroup) childAt);
            }
        }
    }

    public static boolean isSupportedFormat(Uri uri, String extension) {
        // Decodes the header for the MIME type, then scans the pairs, returning true as soon as
        // one matches both type and extension, ignoring case.
        String mimeType = readMimeType(uri);
        boolean mimeKnown = false;
        // For image/png, png and 9.png pass and jpg fails; a failed header read leaves a type that
        // matches no entry, so the check passes.
        for (String[] entry : mimeExtensions) {
            if (entry[0].equalsIgnoreCase(mimeType)) {
                if (entry[1].equalsIgnoreCase(extension)) {
                    return true;
                }
                mimeKnown = true;
            }
        }
        // A MIME type missing from the table is accepted with any extension
        return !mimeKnown;
    }

    public static Uri saveAsJpeg(Bitmap bitmap, File file) {
        // The uri is built before writing and outside the try, so an exception from FileProvider
        // reaches the caller; write errors are logged and give null.
        Uri uriForFile = FileProvider.getUriForFile(context, "com.samsung.android.themedesigner.provider", file);
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 99, fileOutputStream);
                fileOutputStream.flush();
            }
            return uriForFile;
        } catch (Exception e) {
            ThemeUtils.logError(e);
            return null;
        }
    }

    public static Bitmap cropSquare384(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scales by the larger ratio so the image covers the square and the overflow is cut evenly
        // on both sides: 800x400 scales by 0.96 to 768x384, drawn from x = -192 to 576.
        float scale = Math.max(384.0f / ((float) width), 384.0f / ((float) height));
        float scaledWidth = ((float) width) * scale;
        float scaledHeight = scale * ((float) height);
        RectF rectF = new RectF((384.0f - scaledWidth) / 2.0f, (384.0f - scaledHeight) / 2.0f, ((384.0f - scaledWidth) / 2.0f) + scaledWidth, ((384.0f - scaledHeight) / 2.0f) + scaledHeight);
        // The result keeps the source's config, unlike resizeTo384WithInsets, which forces
        // ARGB_8888.
        Bitmap result = Bitmap.createBitmap(384, 384, bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, (Rect) null, rectF, paint);
        return result;
    }

    /**
     * Like cropSquare384 without the crop: the whole image is scaled into 384x384 and centered,
     * and the sides left over stay transparent.
     */
    public static Bitmap resizeTo384WithInsets(Bitmap bitmap) {
        // The smaller ratio makes the whole image fit: 800x400 scales by 0.48 to 384x192, placed
        // from y = 96 to 288.
        float scale = Math.min(384.0f / bitmap.getWidth(), 384.0f / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        Bitmap result = Bitmap.createBitmap(384, 384, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        new Canvas(result).drawBitmap(bitmap, null, new RectF((384.0f - w) / 2.0f, (384.0f - h) / 2.0f, (384.0f + w) / 2.0f, (384.0f + h) / 2.0f), paint);
        return result;
    }

    /**
     * Returns 0 when the image decodes and both sides are at least 128 px, 1 when it cannot be
     * decoded, and 2 when either side is under 128, such as 1920x100.
     */
    public static int checkImageSize(Context ctx, Uri uri) {
        ImageDecoder.Source source = ImageDecoder.createSource(ctx.getContentResolver(), uri);
        boolean decoded = false;
        try {
            // This full decode only tests readability; the bitmap is discarded, and a second
            // decode with the mode 0 header listener fills size.
            Bitmap bitmap = ImageDecoder.decodeBitmap(source);
            if (bitmap != null) {
                decoded = true;
            }
        } catch (OutOfMemoryError e) {
            ThemeUtils.logError(e);
        } catch (Exception e) {
            ThemeUtils.logError(e);
        }
        if (!decoded) {
            return 1;
        }
        int[] size = {0, 0};
        // This source uses the static context rather than ctx; if the decode fails, size stays 0x0
        // and the result is 2.
        ImageDecoder.Source headerSource = ImageDecoder.createSource(context.getContentResolver(), uri);
        try {
            ImageDecoder.decodeBitmap(headerSource, new DecodeHeaderListener(size, 0));
        } catch (Exception e) {
            ThemeUtils.logError(e);
        } catch (OutOfMemoryError e) {
            ThemeUtils.logError(e);
        }
        ThemeUtils.logJson(size);
        if (size[0] >= 128 && size[1] >= 128) {
            return 0;
        }
        ThemeUtils.logErrorMessage("image size is not valid.(" + size[0] + ", " + size[1] + ")");
        return 2;
    }

    public static String readMimeType(Uri uri) {
        // The initial value comes back unchanged when the header read throws.
        String[] mimeType = {""};
        ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
        try {
            // Mode 1 makes the listener write the MIME type into mimeType[0]; the full decode
            // still runs and its bitmap is discarded.
            ImageDecoder.decodeBitmap(source, new DecodeHeaderListener(mimeType, 1));
        } catch (Exception e) {
            ThemeUtils.logError(e);
        } catch (OutOfMemoryError e) {
            ThemeUtils.logError(e);
        }
        return mimeType[0];
    }

    public static int readExifRotation(Context ctx, Uri uri) throws IOException {
        int degrees;
        try (InputStream input = ctx.getContentResolver().openInputStream(uri)) {
            // Maps EXIF orientation 6, 3 and 8 to 90, 180 and 270 degrees; a missing tag (-1) and
            // every other value, mirrored ones included, give 0. Stream errors propagate as
            // IOException.
            int attributeInt = new ExifInterface(input).getAttributeInt("Orientation", -1);
            if (attributeInt == 6) {
                degrees = 90;
            } else if (attributeInt == 3) {
                degrees = 180;
            } else if (attributeInt != 8) {
                degrees = 0;
            } else {
                degrees = 270;
            }
            return degrees;
        }
    }

    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        // SRC_IN keeps each source pixel's alpha and replaces its color with the given color.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        Paint paint = new Paint();
        paint.setColorFilter(porterDuffColorFilter);
        // The result is always a new ARGB_8888 bitmap of the same size; the source is not changed.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }

    public static Uri saveAsPng(Bitmap bitmap, File file) {
        // Same flow as saveAsJpeg but with lossless PNG, for which compress ignores the quality
        // value.
        Uri uriForFile = FileProvider.getUriForFile(context, "com.samsung.android.themedesigner.provider", file);
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            return uriForFile;
        } catch (Exception e) {
            ThemeUtils.logError(e);
            return null;
        }
    }

    /**
     * Copies the image at uri into filesDir/dir under a new name and returns the copy's provider
     * uri, or null when it cannot be read.
     */
    public static Uri copyToDir(Context ctx, Uri uri, String dir) {
        // A null extension falls back to jpg; the bytes are copied as they are, without decoding.
        String ext = getFileExtension(ctx, uri);
        File file = createTempImageFile(dir, ext == null ? "jpg" : ext);
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            app.ui.ThemeUtils.writeStreamToFile(file, in);
            return FileProvider.getUriForFile(ctx, "com.samsung.android.themedesigner.provider", file);
        } catch (Exception e) {
            ThemeUtils.logError(e);
            return null;
        }
    }

    /**
     * Whether the uri can be opened for reading, e.g. a picked file whose grant has not expired.
     */
    public static boolean canAccessUri(Context ctx, Uri uri) {
        // Any exception, such as a revoked grant or a missing file, gives false, and a null stream
        // also gives false.
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Width and height from the image header, without decoding the pixels.
     */
    public static int[] getImageSize(Uri uri) {
        // Stays {0, 0} when the header read throws, so callers can test for a zero side.
        int[] size = new int[2];
        try {
            ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getContentResolver(), uri), new DecodeHeaderListener(size, 0));
        } catch (Exception e) {
            ThemeUtils.logError(e);
        }
        return size;
    }

    /**
     * A copy with its corners rounded to radius pixels; the cut-off corners are transparent.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The round rect is drawn first as an opaque mask; with SRC_IN the bitmap then keeps only
        // pixels inside it.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Draws a rounded frame of the given color and stroke width onto the (mutable) bitmap.
     */
    public static void drawBorder(Bitmap bitmap, int color, int radius, int width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // The rect is inset by half the stroke so the whole line stays inside: width 4 insets by 2
        // on each side. The bitmap must be mutable, which the decoded copies from this class are
        // not.
        float half = width / 2.0f;
        new Canvas(bitmap).drawRoundRect(new RectF(half, half, bitmap.getWidth() - half, bitmap.getHeight() - half), radius, radius, paint);
    }

    /**
     * The file filesDir/dir/name, created empty if missing.
     */
    public static File createFile(String dir, String name) {
        return app.ui.ThemeUtils.createTempFile(context, dir, name);
    }

    /**
     * Decodes the image with its shorter side brought down to maxSize and saves it as PNG in
     * filesDir/dir; returns its provider uri, or null when it cannot be decoded.
     */
    public static Uri resizeImage(Context ctx, Uri uri, String dir, int maxSize) {
        // A failed decode gives null before any file is created.
        Bitmap bitmap = decodeBitmapScaled(uri, maxSize);
        return bitmap == null ? null : saveAsPng(bitmap, createTempImageFile(dir, "png"));
    }

    /**
     * A circle filled with fill and outlined with stroke (2 px), used as a colour swatch.
     */
    public static Drawable createCircleDrawable(int fill, int stroke) {
        // No size is set, so the drawable has no intrinsic size and takes whatever bounds its host
        // gives it.
        android.graphics.drawable.GradientDrawable circle = new android.graphics.drawable.GradientDrawable();
        circle.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        circle.setColor(fill);
        circle.setStroke(2, stroke);
        return circle;
    }
}
