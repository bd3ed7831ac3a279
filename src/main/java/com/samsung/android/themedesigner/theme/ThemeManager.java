/*
 * Keeps the theme being edited as an Observable singleton: an HSV main colour, seven palettes
 * generated from it and indexed by style, wallpaper, lock and icon-tray images, icon filter values
 * and the colour for text over the wallpaper. Choosing a wallpaper loads and scales the image,
 * resets the style to 0 and starts a colour-extraction thread. Its listener stores the dominant
 * colours, takes the first one as the main colour, rebuilds the palettes and notifies observers.
 * Lookups by field name give templates their colours, flags, URIs, bitmaps and integers, while the
 * later members forward to the TemplateManager and ThemeConfig singletons.
 */
package com.samsung.android.themedesigner.theme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.samsung.android.themedesigner.util.ImageUtil;
import com.samsung.android.themedesigner.util.Log;
import com.samsung.android.themedesigner.view.IconColorFilter;

import java.io.IOException;
import java.util.Observable;

/**
 * Theme Model Class.
 */
public class ThemeManager extends Observable {
    /**
     * This and ICON_SCALE_SIZE are returned unchanged by getInteger.
     */
    private static final Integer ICON_BG_RANGE = 1;
    private static final Integer ICON_SCALE_SIZE = 70;

    /**
     * Created on the first getInstance() call; the constructor is public too, so other instances
     * can still be made.
     */
    private static ThemeManager sInstance = null;

    private float[] mainColor;
    private Uri wallpaperUri;
    private Uri lockWallpaperUri;
    private Uri iconTrayUri;
    private float[][] dominantColor;

    // => style
    private ColorPalette palette;
    /**
     * Size of palettes; a style outside 0..6 makes setStyle and getPalette(int) throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int NUM_STYLE = 7;
    int style;
    /**
     * Entries stay null until generateColorPalette runs, so until then palette is null and colour
     * lookups return null.
     */
    ColorPalette[] palettes;
    // => Bitmaps
    private Bitmap wallpaperBitmap;
    private Bitmap lockWallpaperBitmap;
    /**
     * The device's lock-screen wallpaper, read on each setWallpaper; used by getUriBitmap when
     * useLock is false.
     */
    private Bitmap currentLock;
    private Bitmap iconTrayBitmap;
    // => Icon saturation
    private int appIconSaturation;
    private Integer appIconAddColor;
    private Integer appIconMultColor;
    // => OnWallpaper
    private int onWallPaperColor;
    // => use Lockwallpaper
    private boolean useLock;
    // => use Icontray
    private boolean enableIcontray;

    public ThemeManager() {
        init();
    }

    public static ThemeManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeManager();
        }
        return sInstance;
    }

    /**
     * Allocates a fresh palettes array, which drops any generated palettes; useLock and
     * currentLock keep their values, and no observer is notified.
     */
    private void init() {
        mainColor = null;
        wallpaperUri = null;
        lockWallpaperUri = null;
        iconTrayUri = null;
        dominantColor = null;
        palette = null;
        style = 0;
        palettes = new ColorPalette[NUM_STYLE];
        wallpaperBitmap = null;
        lockWallpaperBitmap = null;
        iconTrayBitmap = null;
        appIconSaturation = 100;
        appIconAddColor = Color.BLACK;
        appIconMultColor = Color.WHITE;
        onWallPaperColor = Color.WHITE;
        enableIcontray = false;
    }

    /**
     * Palettes are rebuilt before notifying, so observers read the new colours; setChanged() is
     * needed because notifyObservers does nothing unless the changed flag is set.
     */
    public void setMainColor(float[] _mainColor) {
        this.mainColor = _mainColor;
        generateColorPalette();
        setChanged();
        notifyObservers();
    }

    /**
     * Array positions are the style numbers, so style 3 selects the ShadePalette; the current
     * style is reapplied after the rebuild.
     */
    private void generateColorPalette() {
        palettes[0] = new AnalogousPalette(mainColor);
        palettes[1] = new MonochromePalette(mainColor);
        palettes[2] = new ComplementPalette(mainColor);
        palettes[3] = new ShadePalette(mainColor);
        palettes[4] = new BlackShadePalette(mainColor);
        palettes[5] = new PastelPalette(mainColor);
        palettes[6] = new PastelDarkPalette(mainColor);
        palette = palettes[style];
    }

    /**
     * The lock wallpaper takes the same image, so it follows the home one until setLockWallpaper
     * is called. Observers hear of the change only from setDominantColor. On IOException the URIs
     * are already replaced, but the bitmaps keep their old values and no extraction starts.
     */
    public void setWallpaper(Activity context, Uri uri) {
        wallpaperUri = uri;
        lockWallpaperUri = uri;
        try {
            wallpaperBitmap = loadBitmap(context, uri);
            lockWallpaperBitmap = wallpaperBitmap;

            loadCurrenLock(context);

            style = 0;
            extractDominantColor();
        } catch (IOException e) {
            Log.error(e);
        }
    }

    private void loadCurrenLock(Activity context) {
        // Anything that is not a Bitmap, null included, leaves currentLock null.
        Object object = ImageUtil.getLockScreenWallpaper(context);
        if (object instanceof Bitmap) {
            currentLock = (Bitmap) object;
        } else {
            currentLock = null;
        }
    }

    /**
     * Unlike setWallpaper, this notifies at once and starts no colour extraction; on IOException
     * only the URI changes.
     */
    public void setLockWallpaper(Activity activity, Uri uri) {
        lockWallpaperUri = uri;
        try {
            lockWallpaperBitmap = loadBitmap(activity, uri);
            setChanged();
            notifyObservers();
        } catch (IOException e) {
            Log.error(e);
        }
    }

    // Scales the shorter side down to DEST_SCALE_HEIGHT, keeping the aspect ratio
    private Bitmap loadBitmap(Activity context, Uri uri) throws IOException{
        // Example: 1080x1920 takes the first branch, with w = 600 and h = 600 * 1920 / 1080 = 1066
        // after integer division; 4000x3000 takes the second, with h = 600 and w = 800. The
        // original is recycled, so only the returned bitmap may be used afterwards.
        final int DEST_SCALE_HEIGHT = 600;

        Bitmap bitmap = ImageUtil.getBitmapFromUri(context.getContentResolver(), uri);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        if (height >= width && width > DEST_SCALE_HEIGHT) {
            int w = DEST_SCALE_HEIGHT;
            int h = w * height / width;
            Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            bitmap.recycle();
            return newbitmap;
        } else if (width > height && height > DEST_SCALE_HEIGHT) {
            int h = DEST_SCALE_HEIGHT;
            int w = width * h / height;
            Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            bitmap.recycle();
            return newbitmap;
        } else {
            return bitmap;
        }
    }

    private void extractDominantColor() {
        // Reads wallpaperBitmap, so it must run after the bitmap is loaded; the method returns
        // right after start(), and the result arrives later through the listener.
        DominantColorExtractThread thread = new DominantColorExtractThread(wallpaperBitmap);
        thread.setCompleteListener(new CompleteListener() {
            @Override
            public void onComplete(float[][] result) {
                setDominantColor(result);
            }
        });
        thread.start();
    }

    /**
     * hsv needs at least one row, since hsv[0] becomes the main colour. Text is white when its
     * luminance is below 0.5 and black otherwise, so a dark navy gives white and a pale yellow
     * gives black.
     */
    private void setDominantColor(float[][] hsv) {
        dominantColor = hsv;
        mainColor = hsv[0];
        float luminance = Color.luminance(Color.HSVToColor(hsv[0]));
        onWallPaperColor = luminance < 0.5f ? Color.WHITE : Color.BLACK;
        generateColorPalette();
        setChanged();
        notifyObservers();
    }

    public float[][] getDominantColor() {
        return dominantColor;
    }

    public Integer getColor(int index) {
        return palette == null ? null : palette.getColor(index);
    }

    /**
     * s is kept for later rebuilds; if no palettes exist yet, palette becomes null.
     */
    public void setStyle(int s) {
        this.style = s;
        palette = palettes[style];
        setChanged();
        notifyObservers();
    }

    public void invalidateWallPaper() {
        init();
    }

    public int getOnWallPaperColor() {
        return onWallPaperColor;
    }

    public void setOnWallPaperColor(int onWallPaperColor) {
        this.onWallPaperColor = onWallPaperColor;
        setChanged();
        notifyObservers();
    }

    /**
     * Palette slot names come first, with getIndexByName giving -1 for any other name. A null or
     * empty field gives null silently, and an unknown one gives null after logging.
     */
    public Integer getColor(String field) {
        Integer retVal = null;
        if (field != null && !field.isEmpty()) {
            int idx = ColorPalette.getIndexByName(field);
            if (idx != -1) {
                retVal = getColor(idx);
            } else if (field.equals("on_wallpaper")) {
                retVal = onWallPaperColor;
            } else if (field.equals("icon_add_color")) {
                retVal = appIconAddColor;
            } else if (field.equals("icon_mult_color")) {
                retVal = appIconMultColor;
            } else {
                Log.error("cannot find : " + field);
            }
        }
        return retVal;
    }

    public ColorPalette getPalette(int style) {
        return palettes[style];
    }

    /**
     * The literals "true" and "false" parse to themselves, and both bar fields follow
     * palette.isLightTheme(). Any other field, or a null palette, gives null.
     */
    public Boolean getBoolean(String field) {
        Boolean retVal = null;
        if (field != null && !field.isEmpty()) {
            if (field.equals("true")) {
                retVal = true;
            } else if (field.equals("false")) {
                retVal = false;
            } else {
                if (palette != null) {
                    if (field.equals("light_navigation_bar")) {
                        retVal = palette.isLightTheme();
                    } else if (field.equals("light_status_bar")) {
                        retVal = palette.isLightTheme();
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * field must not be null, because equals is called on it. The lock URI is given only when
     * useLock is set and the tray URI only when enableIcontray is set; otherwise the result is
     * null.
     */
    public Uri getUri(String field) {
        return (field.equals("wallpaper")) ? wallpaperUri :
                (field.equals("lock_wallpaper")) ? (useLock ? lockWallpaperUri : null) :
                field.equals("icon_tray") && enableIcontray ? iconTrayUri : null;
    }

    /**
     * Same as getUri, except that lock_wallpaper with useLock false gives currentLock instead of
     * null.
     */
    public Bitmap getUriBitmap(String field) {
        return (field.equals("wallpaper")) ? wallpaperBitmap :
                (field.equals("lock_wallpaper")) ? (useLock ? lockWallpaperBitmap : currentLock) :
                field.equals("icon_tray") && enableIcontray ? iconTrayBitmap : null;
    }

    /**
     * The returned array is read by position: 0 is the multiply colour, 1 the add colour and 2 the
     * saturation.
     */
    public void updateIconFilter(boolean customColor, int intensity, int colorIndependent, int backgroundPercentage, boolean edgeColor) {
        int params[] = IconColorFilter.getFilterParam(customColor, intensity, colorIndependent, backgroundPercentage, edgeColor);
        this.appIconMultColor = params[0];
        this.appIconAddColor = params[1];
        appIconSaturation = params[2];
        setChanged();
        notifyObservers();
    }

    public Integer getInteger(String field) {
        Integer retVal = null;
        if (field.equals("icon_saturation")) {
            retVal = appIconSaturation;
        } else if (field.equals("icon_bg_range")) {
            retVal = ICON_BG_RANGE;
        } else if (field.equals("icon_scale_size")) {
            retVal = ICON_SCALE_SIZE;
        }
        return retVal;
    }

    public int getAppIconSaturation() {
        return appIconSaturation;
    }

    public float[] getMainColor() {
        return mainColor;
    }

    public void setUseLock(boolean _useLock) {
        this.useLock = _useLock;
        setChanged();
        notifyObservers();
    }

    public boolean getUseLock() {
        return useLock;
    }

    public void enableIconTray(boolean enable) {
        this.enableIcontray = enable;
        setChanged();
        notifyObservers();
    }

    /**
     * No observer is notified; on IOException the URI changes but the previous bitmap stays.
     */
    public void setIconTray(Activity activity, Uri uri) {
        iconTrayUri = uri;
        try {
            iconTrayBitmap = loadBitmap(activity, uri);
        } catch (IOException e) {
            Log.error(e);
        }
    }

    // Members the View / ViewBinding screens call: the template mode and the named resources are
    // kept by TemplateManager and ThemeConfig.
    public boolean isLightMode() {
        return TemplateManager.getInstance().isLightMode();
    }

    public ThemeItem getHolder(String name) {
        return ThemeConfig.getInstance().getResource(name);
    }

    public void putHolder(String name, ThemeItem holder) {
        ThemeConfig.getInstance().putResource(name, holder);
    }

    /** The colour source of the current mode (light or dark palette selector). */
    public ThemeSource getPalette() {
        return ThemeConfig.getInstance().currentTheme;
    }

    public ThemeSource getColors() {
        return ThemeConfig.getInstance().currentTheme;
    }

    public boolean isReady() {
        return !ThemeConfig.busy.get();
    }

    public ThemeSource getCurrentStyle() {
        return ThemeConfig.getInstance().currentTheme;
    }

    public void applyChanges() {
        ThemeConfig.getInstance().updateAll();
        setChanged();
        notifyObservers(10000);
    }

    /** The colour slots of the light or dark palette. */
    public int[] colorsFor(boolean isLight) {
        return ThemeConfig.getInstance().getPalette(isLight);
    }

    /** Tells the observers that the model changed. */
    public void save() {
        setChanged();
        notifyObservers(10000);
    }

    public void reset() {
        ThemeConfig.getInstance().reset();
    }

    public void refresh() {
        notifyUpdate(10000);
    }

    public void setLightMode(boolean isLight) {
        ThemeConfig.getInstance().setLightMode2(isLight);
    }

    /** Tells ThemeConfig's listeners and this model's observers the event (10000: refresh). */
    public void notifyUpdate(int event) {
        ThemeConfig.getInstance().notifyListeners(event);
        setChanged();
        notifyObservers(event);
    }

    /** The named resources (holders) of ThemeConfig. */
    public java.util.Map<String, ThemeItem> getHolders() {
        // Returns ThemeConfig's map itself rather than a copy, so changes made through it reach
        // ThemeConfig.
        return ThemeConfig.getInstance().resources;
    }

    /** Sets the HSV main colour of the light or dark palette selector. */
    public void setMainColor(float[] hsv, boolean isLight) {
        // Only ThemeConfig changes; this class's mainColor and palettes stay the same, and no
        // observer is notified.
        ThemeConfig.getInstance().setPalette(hsv, isLight);
    }

    /** Selects the palette (style) of the light or dark palette selector. */
    public void setStyle(int style, boolean isLight) {
        ThemeConfig.getInstance().setPaletteSaturation(style, isLight);
    }

    public void load(app.ui.PrefixedPreferences pref, String prefix) {
        ThemeConfig.getInstance().load(pref, prefix);
    }

    public void save(app.ui.PrefixedPreferences pref, String prefix) {
        ThemeConfig.getInstance().save(pref, prefix);
    }

    public Bitmap getBitmap(String key) {
        return ThemeConfig.getInstance().getBitmap(key);
    }

    /** A wallpaper is set (its colours are extracted, or being extracted). */
    public boolean isLoaded() {
        return ThemeConfig.getInstance().wallpaper != null;
    }

    /** Sets the wallpaper and extracts its dominant colours; observers hear of it when done. */
    public void setWallpaper(Uri uri) {
        // refresh is the completion callback, so ThemeConfig's listeners and the observers get
        // event 10000 once extraction ends.
        ThemeConfig.getInstance().setWallpaperAndExtract(uri, this::refresh);
    }
}
