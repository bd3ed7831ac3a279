/*
 * Holds the theme state for the whole process: the light and dark palette selectors, which one is
 * active, the icon tint values, the on-wallpaper color and a map of named resources such as the
 * wallpaper. Setters change that state and then run one of two refresh steps. updateAll calls
 * update on every Updatable resource. notifyListeners does the same and then sends each registered
 * observer an event code. save and load use the same keys under the prefix name plus
 * "ThemeManager", so a round trip needs the same name. A static flag, handled by tryAcquire,
 * release and waitUntilUnlocked, lets callers keep long work from overlapping across threads.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import app.ui.Observer;
import app.ui.ObserverList;
import app.ui.PrefixedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ThemeConfig {
    /**
     * Shared busy flag; true means a caller has succeeded in tryAcquire and has not yet called
     * release.
     */
    public static final AtomicBoolean busy = new AtomicBoolean(false);
    public static final Integer zeroValue = 0;

    /**
     * Created lazily by getInstance; it is public and mutable, so assigning it replaces the object
     * that every later getInstance call returns.
     */
    public static ThemeConfig instance = null;
    public WallpaperHolder wallpaper;
    public int appIconSaturation;
    public Integer appIconAddColor;
    public Integer appIconMultColor;
    public int onWallpaperColor;
    public String selectedKey;
    public String overlayPackageName;
    public PaletteSelector lightTheme;
    public FallbackPaletteSelector darkTheme;
    public ThemeSource currentTheme;
    public final ObserverList observers = new ObserverList();
    /**
     * Insertion-ordered map of named items, so updateAll and save walk it in the order keys were
     * first added. The wallpaper setters and load keep the key "wallpaper" and the wallpaper field
     * on the same holder.
     */
    public final LinkedHashMap<String, ThemeItem> resources;

    /**
     * The selectors and the map are created before reset because reset writes into both selectors
     * and clears the map.
     */
    public ThemeConfig() {
        this.lightTheme = new PaletteSelector();
        this.darkTheme = new FallbackPaletteSelector();
        this.currentTheme = this.lightTheme;
        this.resources = new LinkedHashMap<>();
        this.reset();
    }

    /**
     * Creates the instance on the first call and returns that same object after that.
     */
    public static ThemeConfig getInstance() {
        if (instance == null) {
            instance = new ThemeConfig();
        }

        return instance;
    }

    /**
     * Clears the flag whether or not this caller acquired it.
     */
    public static void release() {
        AtomicBoolean lock = busy;
        lock.get();
        lock.set(false);
        lock.get();
    }

    /**
     * Atomically changes the flag from false to true. Returns true only to the caller that made
     * the change, and false if the flag was already set.
     */
    public static boolean tryAcquire() {
        AtomicBoolean lock = busy;
        lock.get();
        if (!lock.compareAndSet(false, true)) {
            lock.get();
            return false;
        } else {
            lock.get();
            return true;
        }
    }

    /**
     * Waits for the flag to clear without taking it. It checks up to 40 times with 50 ms sleeps,
     * about 2 s in all. It returns true as soon as it reads false, and false after the last check
     * or if the sleep throws, which is logged. A caller that needs the flag must still call
     * tryAcquire afterwards.
     */
    public static boolean waitUntilUnlocked() {
        AtomicBoolean lock = busy;
        lock.get();

        // polls up to 40 times, 50 ms apart
        for (int attempt = 0; attempt < 40; ++attempt) {
            if (!lock.get()) {
                lock.get();
                return true;
            }

            try {
                Thread.sleep(50L);
            } catch (Exception e) {
                ThemeUtils.logError(e);
                return false;
            }
        }

        lock.get();
        return false;
    }

    /**
     * Maps a key to a color. A null or empty key gives null. A ThemeColorRole key gives that
     * role's priority, used as the index into the light or dark selector's getColor. Three fixed
     * keys return stored fields. A key starting with "#" goes to Color.parseColor, so "#FF0000"
     * gives 0xFFFF0000 and a bad format throws IllegalArgumentException. Any other key gives null.
     */
    public final Integer resolveColor(String key, boolean isLightTheme) {
        if (key != null && !key.isEmpty()) {
            int index = -1;
            ThemeColorRole[] roles = ThemeColorRole.values();
            int count = roles.length;

            for (int i = 0; i < count; ++i) {
                ThemeColorRole role = roles[i];
                // The first role whose key matches wins; later roles with the same key are never
                // reached.
                if (role.key.equals(key)) {
                    index = role.priority;
                    break;
                }
            }

            if (index != -1) {
                ThemeSource target = isLightTheme ? this.lightTheme : this.darkTheme;
                return target.getColor(index);
            } else if (key.equals("on_wallpaper")) {
                return this.onWallpaperColor;
            } else if (key.equals("icon_add_color")) {
                return this.appIconAddColor;
            } else if (key.equals("icon_mult_color")) {
                return this.appIconMultColor;
            } else {
                return key.startsWith("#") ? Color.parseColor(key) : null;
            }
        } else {
            return null;
        }
    }

    /**
     * Restores defaults. Each selector gets three zero values and one fresh palette, which is both
     * its only entry and its current palette at index 0. Light mode is set here and in
     * TemplateManager so the two agree. Icon saturation goes back to 100, with a black add color
     * and a white multiply color.
     */
    public final void reset() {
        ThemeSource light = this.lightTheme;
        light.values = new float[]{0.0F, 0.0F, 0.0F};
        light.palettes = new ThemePalette[]{light.palette = new ThemePalette()};
        light.selectedIndex = 0;
        ThemeSource dark = this.darkTheme;
        dark.values = new float[]{0.0F, 0.0F, 0.0F};
        dark.palettes = new ThemePalette[]{dark.palette = new ThemePalette()};
        dark.selectedIndex = 0;
        this.currentTheme = light;
        TemplateManager.getInstance().setLightMode(true);
        this.wallpaper = null;
        this.resources.clear();
        this.appIconSaturation = 100;
        int black = Color.BLACK;
        this.appIconAddColor = black;
        this.appIconMultColor = Color.WHITE;
        this.onWallpaperColor = Color.WHITE;
        this.selectedKey = null;
    }

    /**
     * Rebuilds state from preferences that save wrote under the same name. Both selectors are
     * replaced by deserialized objects, and the stored mode flag picks which one becomes current.
     */
    public final void load(PrefixedPreferences pref, String name) {
        pref.setPrefix(name + "ThemeManager");
        this.onWallpaperColor = pref.getInt("onWallPaperColor");
        this.appIconAddColor = pref.getInt("appIconAddColor");
        this.appIconMultColor = pref.getInt("appIconMultColor");
        this.appIconSaturation = pref.getInt("appIconSaturation");
        this.lightTheme = (PaletteSelector) pref.getAs("lightTheme", PaletteSelector.class);
        this.darkTheme = (FallbackPaletteSelector) pref.getAs("darkTheme", FallbackPaletteSelector.class);
        this.currentTheme = pref.getBoolean("mode") ? this.lightTheme : this.darkTheme;
        PrefixedPreferences descriptions = (PrefixedPreferences) pref.getAs("uris", PrefixedPreferences.class);

        // Each stored description becomes a holder through UriHolderFactory. A description that
        // fails is logged and skipped, so the rest still load. Entries already in the map stay
        // unless a loaded key replaces them.
        for (String key : descriptions.keySet()) {
            try {
                PrefixedPreferences description = (PrefixedPreferences) descriptions.getAs(key, PrefixedPreferences.class);
                this.resources.put(key, UriHolderFactory.INSTANCE.instantiateHolder(description));
            } catch (Exception e) {
                ThemeUtils.logErrorMessage(e.toString());
            }
        }

        // Null when no "wallpaper" entry was stored; an item of another type under that key would
        // fail this cast.
        this.wallpaper = (WallpaperHolder) this.resources.get("wallpaper");
    }

    /**
     * Any event other than 10001 first runs updateAll, so observers see refreshed resources; 10001
     * only notifies. Each observer receives the observer list itself and the event code.
     */
    public final void notifyListeners(int event) {
        if (event != 10001) {
            this.updateAll();
        }

        Integer eventCode = event;

        for (Observer observer : (ArrayList<Observer>) this.observers.observers) {
            observer.updated(this.observers, eventCode);
        }

    }

    public final void refresh() {
        this.notifyListeners(10000);
    }

    public final Uri getUri(String key) {
        ThemeItem holder = (ThemeItem) resources.get(key);
        return holder == null ? null : holder.getUri();
    }

    /**
     * Returns null for a missing key or for an item that is not an ImageHolder. A failure while
     * getting the bitmap is logged with the key and the item's URI and also returns null.
     */
    public final Bitmap getBitmap(String key) {
        ThemeItem holder = (ThemeItem) resources.get(key);
        if (holder instanceof ImageHolder) {
            try {
                return ((ImageHolder) holder).getBitmap();
            } catch (Exception e) {
                ThemeUtils.logErrorMessage(key + " : " + holder.getUri().toString());
                ThemeUtils.logError(e);
                return null;
            }
        } else {
            return null;
        }
    }

    public final ThemeItem getResource(String key) {
        return (ThemeItem) resources.get(key);
    }

    public final boolean isLightMode() {
        return this.currentTheme == this.lightTheme;
    }

    /**
     * Returns the color array of the chosen selector's current palette directly, not a copy.
     */
    public final int[] getPalette(boolean isLightTheme) {
        return isLightTheme ? this.lightTheme.palette.colors : this.darkTheme.palette.colors;
    }

    /**
     * A null holder removes the key, so callers clear an entry by passing null.
     */
    public final void putResource(String key, ThemeItem holder) {
        if (holder == null) {
            resources.remove(key);
        } else {
            resources.put(key, holder);
        }
    }

    public final float[][] getDominantColors() {
        return this.wallpaper == null ? null : this.wallpaper.getDominantColors();
    }

    /**
     * Stores the caller's array itself, then buildSchemes recomputes that selector's schemes from
     * it; observers are not notified here.
     */
    public final void setPalette(float[] palette, boolean isLightTheme) {
        if (isLightTheme) {
            PaletteSelector light = this.lightTheme;
            light.values = palette;
            light.buildSchemes();
        } else {
            FallbackPaletteSelector dark = this.darkTheme;
            dark.values = palette;
            dark.buildSchemes();
        }

    }

    public final void setPaletteSaturation(int saturation, boolean isLightTheme) {
        if (isLightTheme) {
            this.lightTheme.selectPalette(saturation);
        } else {
            this.darkTheme.selectPalette(saturation);
        }
    }

    /**
     * Switches the active selector and TemplateManager's mode together, then runs updateAll
     * without notifying observers.
     */
    public final void setLightMode2(boolean enabled) {
        currentTheme = enabled ? lightTheme : darkTheme;
        TemplateManager.getInstance()
              .setLightMode(enabled);
        this.updateAll();
    }

    /**
     * Creates a new holder every time, replacing any earlier one in the field and in the map.
     * Observers get event 10002 before extraction starts. Extraction reports to a ThemeArchiver
     * built from this config and the follow-up Runnable.
     */
    public final void setWallpaperAndExtract(Uri uri, Runnable follow) {
        this.wallpaper = new WallpaperHolder(uri);
        this.resources.put("wallpaper", this.wallpaper);
        this.notifyListeners(10002);
        ThemeUtils.logInfo("start extractDominantColor!");
        this.wallpaper.extractDominantColor(new ThemeArchiver(this, follow));
    }

    /**
     * A null URI is only logged. An existing holder is reused with the new URI; otherwise a new
     * one is created and stored under "wallpaper". refresh then sends event 10000.
     */
    public final void setWallpaperUri(Uri uri) {
        if (uri == null) {
            ThemeUtils.logErrorMessage("uri is null");
        } else {
            if (this.wallpaper == null) {
                this.wallpaper = new WallpaperHolder(uri);
                this.resources.put("wallpaper", this.wallpaper);
            } else {
                this.wallpaper.setUri(uri);
            }

            this.refresh();
        }
    }

    /**
     * Synchronized on this object, so two passes never overlap. An exception from any item is
     * logged and ends the pass, and the items after it in the map are skipped.
     */
    public final synchronized void updateAll() {
        try {
            for (Map.Entry<String, ThemeItem> entry : resources.entrySet()) {
                if (entry.getValue() instanceof Updatable) {
                    ThemeUtils.logInfo(entry.getKey());
                    ((Updatable) entry.getValue()).update();
                }
            }

        } catch (Exception e) {
            ThemeUtils.logErrorMessage(e.toString());
        }
    }

    /**
     * Writes the fields under the prefix name plus "ThemeManager" and stores the mode as true for
     * light. Each resource goes through SaveConsumer into a nested preferences object kept under
     * "uris", which load reads back.
     */
    public final void save(PrefixedPreferences pref, String name) {
        pref.setPrefix(name + "ThemeManager");
        pref.putValue("onWallPaperColor", this.onWallpaperColor);
        pref.putValue("appIconAddColor", this.appIconAddColor);
        pref.putValue("appIconMultColor", this.appIconMultColor);
        pref.putValue("appIconSaturation", this.appIconSaturation);
        pref.putValue("lightTheme", this.lightTheme);
        pref.putValue("darkTheme", this.darkTheme);
        pref.putValue("mode", this.currentTheme == this.lightTheme);
        // SaveConsumer walks a copy of the map, not the live one.
        LinkedHashMap resources = new LinkedHashMap(this.resources);
        PrefixedPreferences descriptions = new PrefixedPreferences();
        resources.forEach(new SaveConsumer(descriptions));
        pref.putValue("uris", descriptions);
    }
}
