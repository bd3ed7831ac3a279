/*
 * Resolves theme values by uid from two layers: light and dark override lists that setters write,
 * and a template list read from JSON assets. When neither layer has the uid, the lookup follows
 * value references in the loaded metadata aliases. loadTemplate must run before any lookup,
 * because it fills the template and sets metaDataManager, which every search dereferences. Getters
 * pass a converter to search, which applies it to the first matching Item. Setters store strings
 * into the chosen override list through setValue. The override field points at one of the two
 * lists, and that is how the current mode is tracked and saved.
 */
package com.samsung.android.themedesigner.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;

import androidx.arch.core.util.Function;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import theme.config.AppEntry;
import theme.config.ThemeProperty;
import app.ui.PrefixedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class TemplateManager {

    private static final String prefix = "TemplateManager";
    private static TemplateManager sInstance;
    ResourceResolver metaDataManager;
    private List<Item> template = new ArrayList<>();
    private List<Item> lightOverride = new ArrayList<>();
    private List<Item> darkOverride = new ArrayList<>();
    /**
     * Only ever assigned lightOverride or darkOverride itself. isLightMode and save compare it by
     * identity, so replacing either list without reassigning this field makes the mode read as
     * dark.
     */
    private List<Item> override;

    public TemplateManager() {
    }

    /**
     * Searches the override list named by light_mode, not the current mode. A template item whose
     * theme held two comma-separated parts uses the first part for light and the second for dark.
     */
    public Integer getColor(String uid, boolean light_mode) {
        return search(uid, true, light_mode, new Function<Item, Integer>() {
            @Override
            public Integer apply(Item item) {
                Integer color = null;
                if (item.themes != null) {
                    color = ThemeConfig.getInstance().resolveColor(item.themes[light_mode ? 0 : 1], light_mode);
                } else {
                    color = ThemeConfig.getInstance().resolveColor(item.theme, light_mode);
                }
                // Opacity is a percentage that scales only alpha. With opacity 50 and alpha 255,
                // alpha becomes Math.round(127.5) = 128, and red, green and blue are kept.
                if (item.opacity != null && color != null) {
                    float opacity = (float) (item.opacity / 100.f);
                    color = Color.argb(Math.round(Color.alpha(color) * opacity), Color.red(color),
                            Color.green(color), Color.blue(color));
                }
                return color;
            }
        });
    }

    public Integer getColor(String uid) {
        return getColor(uid, this.isLightMode());
    }

    public boolean setColor(String uid, Integer color) {
        return setColor(uid, color, this.isLightMode());
    }

    /**
     * Stores the color as a hex string in the override for the given mode. A null color stores a
     * null theme rather than removing the entry.
     */
    public boolean setColor(String uid, Integer color, boolean light_mode) {
        return setValue(uid, light_mode, new Supplier<String>() {
            @Override
            public String get() {
                return color == null ? null : app.ui.ThemeUtils.colorToHex(color);
            }
        });
    }

    public Bitmap getBitmap(String uid) {
        return search(uid, true, new Function<Item, Bitmap>() {
            @Override
            public Bitmap apply(Item item) {
                return ThemeConfig.getInstance().getBitmap(item.theme);
            }
        });
    }

    public Boolean getBoolean(String uid) {
        return search(uid, true, new Function<Item, Boolean>() {
            @Override
            public Boolean apply(Item item) {
                ThemeConfig themeStore = ThemeConfig.getInstance();
                String theme = item.theme;
                // The literals "true" and "false" map directly. Any other non-empty theme is
                // looked up as a flag in the current theme, and a null or empty theme yields null.
                return theme != null && !theme.isEmpty()
                        ? theme.equals("true") ? Boolean.TRUE : theme.equals("false") ? Boolean.FALSE
                        : themeStore.currentTheme.lookupFlag(theme)
                        : null;
            }
        });
    }

    /**
     * Reads only the override list, not the template. A matching item whose theme is not "true"
     * (ignoring case) gives false, and no match gives null.
     */
    public Boolean getBooleanOverride(String uid, boolean light_mode) {
        for (Item item : light_mode ? lightOverride : darkOverride) {
            if (item.uid.equals(uid)) {
                return Boolean.parseBoolean(item.theme);
            }
        }
        return null;
    }

    public boolean setBoolean(String uid, Boolean value, boolean light_mode) {
        return setValue(uid, light_mode, new Supplier<String>() {
            @Override
            public String get() {
                return value == null ? null : value ? "true" : "false";
            }
        });

    }

    public Uri getImage(String uid) {
        return search(uid, true, new Function<Item, Uri>() {
            @Override
            public Uri apply(Item item) {
                return ThemeConfig.getInstance().getUri(item.theme);
            }
        });
    }

    public boolean setUri(String uid, String nameForUri, boolean light_mode) {
        return setValue(uid, light_mode, new Supplier<String>() {
            @Override
            public String get() {
                return nameForUri;
            }
        });
    }

    public Integer getInteger(String uid) {
        return search(uid, true, new Function<Item, Integer>() {
            @Override
            public Integer apply(Item item) {
                ThemeConfig themeStore = ThemeConfig.getInstance();
                String theme = item.theme;
                Integer value;
                // Two theme keywords read live values from ThemeConfig. Anything else is parsed as
                // a decimal integer, and any parse failure, including a null theme, leaves null.
                if ("icon_saturation".equals(theme)) {
                    value = themeStore.appIconSaturation;
                } else if ("icon_bg_range".equals(theme)) {
                    value = ThemeConfig.zeroValue;
                } else {
                    value = null;
                    try {
                        value = Integer.parseInt(theme);
                    } catch (Exception e) {
                    }
                }
                return value;
            }
        });
    }

    public boolean setInteger(String uid, Integer value, boolean light_mode) {
        return setValue(uid, light_mode, new Supplier<String>() {
            @Override
            public String get() {
                return value == null ? null : value.toString();
            }
        });
    }

    public NinePatchDrawable getNinePatch(String uid) {
        return search(uid, true, new Function<Item, NinePatchDrawable>() {
            @Override
            public NinePatchDrawable apply(Item item) {
                ThemeItem holder = ThemeConfig.getInstance().getResource(item.theme);
                // Resources that are not nine-patch holders give null.
                return holder instanceof NinePatchHolder ? ((NinePatchHolder) holder).cloneDrawable() : null;
            }
        });
    }

    public Bitmap getNinePatchAsBitmap(String uid) {
        return search(uid, true, new Function<Item, Bitmap>() {
            @Override
            public Bitmap apply(Item item) {
                ThemeItem holder = ThemeConfig.getInstance().getResource(item.theme);
                return holder instanceof NinePatchHolder ? ((NinePatchHolder) holder).getBitmap() : null;
            }
        });
    }

    public ArrayList<AppEntry> getOverlayList() {
        return (ArrayList<AppEntry>) metaDataManager.groups;
    }

    /**
     * Matches by packageName and returns the first hit, or null when nothing matches.
     */
    public AppEntry getOverlayPackage(String uid) {
        for (AppEntry appEntry : (ArrayList<AppEntry>) metaDataManager.groups) {
            if (appEntry.packageName.equals(uid)) {
                return appEntry;
            }
        }
        return null;
    }

    public AppEntry getOverlayPackageByName(String uid) {
        for (AppEntry appEntry : (ArrayList<AppEntry>) metaDataManager.groups) {
            if (appEntry.name.equals(uid)) {
                return appEntry;
            }
        }
        return null;
    }

    public List<Item> getOverride(boolean lightMode) {
        return lightMode ? lightOverride : darkOverride;
    }

    public ArrayList<AppEntry> getPackageList() {
        return (ArrayList<AppEntry>) metaDataManager.entries;
    }

    public String getString(String uid) {
        return search(uid, true, new Function<Item, String>() {
            @Override
            public String apply(Item item) {
                ThemeConfig themeStore = ThemeConfig.getInstance();
                String theme = item.theme;
                String value = null;
                if (theme != null) {
                    // A leading "@" marks a literal stored by setString and is stripped here. The
                    // keyword overlay_package_name reads the current value from ThemeConfig, and
                    // any other theme gives null.
                    if (theme.startsWith("@")) {
                        value = theme.substring(1);
                    } else if (theme.equals("overlay_package_name")) {
                        value = themeStore.overlayPackageName;
                    }
                }
                return value;
            }
        });
    }

    public List<Item> getTemplate() {
        return template;
    }

    public boolean hasUid(String uid) {
        // True only when the metadata alias map holds a non-null entry for uid; template and
        // override items are not consulted.
        return metaDataManager.aliases.get(uid) != null;
    }

    /**
     * Tries the integer, color, image and boolean lookups in that order and stops at the first
     * non-null result. Each lookup uses the current override list.
     */
    public Boolean isExisted(String uid) {
        if (getInteger(uid) != null) {
            return true;
        }
        if (getColor(uid) != null) {
            return true;
        }
        if (getImage(uid) != null) {
            return true;
        }
        if (getBoolean(uid) != null) {
            return true;
        }
        return false;
    }

    public boolean isLightMode() {
        // Identity comparison: true only while override refers to the lightOverride list object.
        return override == lightOverride;
    }

    public boolean isOverrided(String uid, boolean light_mode) {
        for (Item item : light_mode ? lightOverride : darkOverride) {
            if (item.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void load(PrefixedPreferences pref, String prefix) {
        // Keys are scoped by prefix plus "TemplateManager", the same scheme save uses, so both
        // calls need the same prefix for the values to round-trip.
        pref.setPrefix(prefix + this.prefix);
        lightOverride = (List<Item>) pref.getGeneric("lightOverride", new TypeToken<List<Item>>() {
        }.getType());
        darkOverride = (List<Item>) pref.getGeneric("darkOverride", new TypeToken<List<Item>>() {
        }.getType());
        boolean override_ = pref.getBoolean("override");
        // Both lists are replaced by the stored ones, then override is pointed at the restored
        // list for the saved mode so that isLightMode stays consistent.
        override = override_ ? lightOverride : darkOverride;
    }

    public void loadTemplate(Context context) {
        // Stays empty if no numeric asset folder is at or below the platform version, which the
        // isEmpty check below detects.
        String path = "";
        int pv = app.ui.ThemeUtils.getPlatformVersion();
        template.clear();
        lightOverride.clear();
        darkOverride.clear();
        // A reload discards all override edits and selects light mode before the new template is
        // read.
        override = lightOverride;
        try {
            AssetManager assetManager = context.getAssets();
            String[] folders = assetManager.list("");
            ArrayList<Integer> folderList = new ArrayList<>();
            for (String folder : folders) {
                try {
                    // Only folders whose name parses as an integer are candidates; any other name
                    // is skipped by the caught exception.
                    folderList.add(Integer.parseInt(folder.split("/")[0]));
                } catch (Exception e) {
                }
            }
            // newest asset folder first
            Collections.sort(folderList, new Comparator<Integer>() {
                @Override
                public int compare(Integer integer, Integer t1) {
                    // Sorts in descending order. For example, folders 28, 29 and 31 with platform
                    // version 30 sort to 31, 29, 28, and the loop below picks 29.
                    return t1 - integer;
                }
            });
            for (int p : folderList) {
                if (p <= pv) {
                    path = path + p;
                    break;
                }
            }
            if (path.isEmpty()) {
                ThemeUtils.logErrorMessage("cannot find proper asset.");
            } else {
                ThemeUtils.logInfo(path);
                loadTemplate(path, context);
            }
        } catch (Exception e) {
            ThemeUtils.logError(e);
        }
    }

    public synchronized void loadTemplate(String path, Context context) throws IOException {
        readTemplateJson(path, context);
        template.forEach(new Consumer<Item>() {
            @Override
            public void accept(Item item) {
                // A theme with exactly two comma-separated parts becomes a light/dark pair for
                // getColor. One part, or three or more, leaves themes null, so the whole string is
                // used.
                String[] t = item.theme.split(",");
                if (t.length == 2) {
                    item.themes = t;
                }
            }
        });
        try {
            ThemeMetadataLoader loader = new ThemeMetadataLoader();
            // The new loader is assigned before loadMetadata runs, so if loading throws,
            // metaDataManager still refers to the new, partly loaded instance.
            metaDataManager = loader;
            loader.loadMetadata(context, path);
        } catch (Exception e) {
            ThemeUtils.logError(e);
        }
    }

    public void setLightMode(boolean lightMode) {
        override = lightMode ? lightOverride : darkOverride;
    }

    public boolean setString(String uid, String value, boolean light_mode) {
        return setValue(uid, light_mode, new Supplier<String>() {
            @Override
            public String get() {
                return value == null ? null : "@" + value;
            }
        });
    }

    private Integer getColorFromDefault(String uid) {
        String value_s = null;
        // Parses the property's defaultValue with Color.parseColor. An unknown uid or a missing
        // default gives null, and an unparseable string is logged and also gives null.
        ThemeProperty themeProperty = (ThemeProperty) metaDataManager.aliases.get(uid);
        if (themeProperty != null) {
            value_s = themeProperty.defaultValue;
        }
        if (value_s != null) {
            try {
                return Color.parseColor(value_s);
            } catch (Exception e) {
                ThemeUtils.logErrorMessage("Cannot parse UID: " + uid + " , default value:" + value_s);
            }
        }
        return null;
    }

    public static TemplateManager getInstance() {
        if (sInstance == null) {
            sInstance = new TemplateManager();
        }
        return sInstance;
    }

    private String readFromInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until end of stream, then decodes the whole buffer as UTF-8 at
        // once, so characters split across chunks still decode intact.
        while ((length = in.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }
        return result.toString("UTF-8");
    }

    /**
     * Unlike search, this follows a single alias step through resolveAlias, and when needOverride
     * is set it reads whichever list override currently points to.
     */
    public <T> T _search(String uid, boolean needOverride, Function<Item, T> function) {
        if (needOverride) {
            for (Item item : override) {
                if (item.uid.equals(uid)) {
                    return function.apply(item);
                }
            }
        }
        for (Item item : template) {
            if (item.uid.equals(uid)) {
                return function.apply(item);
            }
        }
        String alias = metaDataManager.resolveAlias(uid);
        if (alias == null) return null;
        if (needOverride) {
            for (Item item : override) {
                if (item.uid.equals(alias)) {
                    return function.apply(item);
                }
            }
        }
        for (Item item : template) {
            if (item.uid.equals(alias)) {
                return function.apply(item);
            }
        }
        return null;
    }

    public <T> T search(String uid, boolean needOverride, boolean light_mode, Function<Item, T> function) {
        // Each pass looks up the current uid, then replaces it with the property's valueRef. For
        // example, if A has no item and A's valueRef is B, which is in the template, the second
        // pass applies the function to B's item. A missing property or an empty valueRef returns
        // null, and the cap of 20 passes ends reference cycles with null.
        for (int i = 0; i < 20; i++) {
            // The list is chosen from light_mode, not from the override field.
            List<Item> overrideTemp = light_mode ? lightOverride : darkOverride;
            if (needOverride) {
                for (Item item : overrideTemp) {
                    if (item.uid.equals(uid)) {
                        return function.apply(item);
                    }
                }
            }
            for (Item item : template) {
                if (item.uid.equals(uid)) {
                    return function.apply(item);
                }
            }

            // follow the uid's value reference and try again
            ThemeProperty themeProperty = metaDataManager.aliases == null ? null : (ThemeProperty) metaDataManager.aliases.get(uid);
            uid = themeProperty == null ? null : themeProperty.valueRef;
            if (uid == null || uid.isEmpty()) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same lookup as the four-argument version, but it reads whichever list override currently
     * points to.
     */
    public <T> T search(String uid, boolean needOverride, Function<Item, T> function) {
        for (int i = 0; i < 20; i++) {
            if (needOverride) {
                for (Item item : override) {
                    if (item.uid.equals(uid)) {
                        return function.apply(item);
                    }
                }
            }
            for (Item item : template) {
                if (item.uid.equals(uid)) {
                    return function.apply(item);
                }
            }

            ThemeProperty themeProperty = metaDataManager.aliases == null ? null : (ThemeProperty) metaDataManager.aliases.get(uid);
            uid = themeProperty == null ? null : themeProperty.valueRef;
            if (uid == null || uid.isEmpty()) {
                return null;
            }
        }
        return null;
    }

    public void clearAllOverride() {
        // Clears the lists in place, so override keeps pointing at one of them and the mode is
        // unchanged.
        lightOverride.clear();
        darkOverride.clear();
    }

    public synchronized void clearOverride(String uid, Boolean light_mode) {
        List<Item> overrideTemp = light_mode ? lightOverride : darkOverride;
        for (Item item : overrideTemp) {
            if (item.uid.equals(uid)) {
                overrideTemp.remove(item);
                // Only the first match is removed. The break is required because continuing the
                // for-each after remove would throw ConcurrentModificationException.
                break;
            }
        }
    }

    public synchronized void readTemplateJson(String path, Context context) throws IOException {
        Gson gson = new Gson();
        AssetManager assetManager = context.getAssets();
        String[] filelist = assetManager.list(path + "/templates/");
        // Each file is parsed on its own, so a failing file is logged and the rest still load.
        // Items are appended without clearing the template, and when a uid repeats, search uses
        // the item appended first.
        for (String fileName : filelist) {
            try (InputStream in = assetManager.open(path + "/templates/" + fileName)) {
                String contents = readFromInputStream(in);
                Template item = gson.fromJson(contents, Template.class);
                template.addAll(item.template);
            } catch (Exception e) {
                ThemeUtils.logError(e);
            }
        }
    }

    public synchronized PrefixedPreferences save(PrefixedPreferences pref, String prefix) {
        pref.setPrefix(prefix + this.prefix);
        pref.putValue("lightOverride", lightOverride);
        pref.putValue("darkOverride", darkOverride);
        // The mode is saved as a boolean derived by identity, which load turns back into the
        // override pointer.
        pref.putValue("override", override == lightOverride);
        return pref;
    }

    /**
     * Updates the first override item with this uid and returns true. Otherwise it appends a new
     * item with opacity 100 and no light/dark pair, and returns false. The result therefore tells
     * whether an entry already existed, and the supplier is called once on either path.
     */
    public synchronized boolean setValue(String uid, boolean light_mode, Supplier<String> value) {
        List<Item> overrideTemp = light_mode ? lightOverride : darkOverride;
        for (Item item : overrideTemp) {
            if (item.uid.equals(uid)) {
                item.theme = value.get();
                return true;
            }
        }
        Item item = new Item();
        item.uid = uid;
        item.theme = value.get();
        if(light_mode) {
            lightOverride.add(item);
        } else {
            darkOverride.add(item);
        }
        return false;
    }

    /**
     * One uid-to-theme entry, used both for template rows read from JSON and for override entries.
     */
    public static class Item {
        public String uid;
        public String theme;
        /**
         * Percentage of the resolved color's alpha that getColor keeps; 100 leaves alpha
         * unchanged.
         */
        public Integer opacity = 100;
        /**
         * Set by loadTemplate only when theme splits into exactly two parts: index 0 for light, 1
         * for dark.
         */
        public String[] themes = null;
    }

    /**
     * Shape of each template JSON file as parsed by Gson: an object with a template array of
     * items.
     */
    public static class Template {
        public List<Item> template;
    }
}
