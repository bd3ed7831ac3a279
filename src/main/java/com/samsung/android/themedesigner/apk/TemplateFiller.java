/*
 * Generates the text files a theme package needs: AndroidManifest.xml files, made by substituting
 * placeholder tokens in raw-resource templates, and a JSON description of the theme built with
 * Gson. The three create*Manifest methods pair Template placeholders with caller values by list
 * position and pass them to replaceTemplateParams. That method reads the whole template, runs
 * processText for each pair in order, and writes the result; a failure becomes an
 * IllegalStateException. createJson instead fills a ThemesJsonObject from two key-to-value maps,
 * using the Themes and sound key constants, and writes it pretty-printed. All state is static and
 * the class cannot be instantiated.
 */
package com.samsung.android.themedesigner.apk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AndroidManifest.xml template filler
 */
public final class TemplateFiller {

    /**
     * Written into every generated JSON as the open-theme version and the tool version.
     */
    public static final String THEME_VERSION = "1.0.0";
    public static final String THEME_TOOL_VERSION = "1.0.0";

    /**
     * Manifest values
     */
    public interface Template {
        String PACKAGENAME = "$PACKAGENAME";
        String TARGETPACKAGE = "$TARGETPACKAGE";
        String VERSION = "$VERSION";
        String THEMETOOLVERSION = "$THEME_TOOL_VERSION";
        String THEMEVERSION = "$THEME_VERSION";
        String VERSIONNAME = "$VERSIONNAME";
        String MASTERLABEL = "$MASTERLABEL";
    }

    /**
     * Theme values
     */
    public interface Themes {
        String KEY_APPICON = "appicon";
        String KEY_HOME = "home";
        String KEY_BASE = "Base";
        String KEY_SYSTEMUI = "com.android.systemui";
        String KEY_WALLPAPER = "wallpaper";
        String KEY_FWK = "fwk";
        String KEY_TOUCHWIZ = "touchwiz";

        String THEME_CENTER_PKG = "com.samsung.android.themecenter";  //$NON-NLS$
        String THEME_MANAGER_SERVICE = "com.samsung.android.thememanager.ThemeManagerService";//$NON-NLS$
    }
    // Keys for Sound
    public static final String KEYBOARD_BACK = "keyboard_back";
    /**
     * These and KEYBOARD_BACK are the keys read from the ringtone map given to createJson; each
     * key that is present fills one field of the sound section.
     */
    public static final String KEYBOARD = "keyboard";
    public static final String DIAL = "dial";
    public static final String HW_TOUCH = "hw_touch";
    public static final String SCREEN_TOUCH = "screen_touch";
    public static final String NOTIFICATION = "notification";
    public static final String ALARM = "alarm";
    public static final String RINGTONE = "ringtone";
    private static final String TAG = TemplateFiller.class.getSimpleName();
    /**
     * Shared list of supported screen resolutions; getResolutions hands out copies so callers
     * cannot change it.
     */
    private static final List<String> resolutions = new ArrayList<String>();
    static {
        resolutions.add("1440x2560"); //$NON-NLS-1$
    }

    private TemplateFiller() {
        // Throwing here also blocks construction through reflection, so the class stays
        // static-only.
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Read from input stream and apply filter.
     *
     * @param templateIS the input stream
     * @param outFile    the output file object with patched content
     * @param params     the array with parameters like $PACKAGENAME
     * @param values     the values to be set
     * @return true on success, false otherwise
     */
    private static boolean replaceTemplateParams(final InputStream templateIS,
                                                 final File outFile, final List<String> params,
                                                 final List<String> values) {
        // One-shot mode: only the first occurrence of each placeholder is replaced.
        return replaceTemplateParams(templateIS, outFile, params, values, false);
    }

    private static boolean replaceTemplateParams(final InputStream templateIS,
                                                 final File outFile, final List<String> params,
                                                 final List<String> values,
                                                 final boolean replaceIteratively) {
        boolean result;
        try {
            String line;
            // The template is decoded as UTF-8 and rebuilt line by line, so every line ending
            // becomes \r\n and the text always ends with one, even if the template did not.
            final BufferedReader in = new BufferedReader(new InputStreamReader(templateIS, StandardCharsets.UTF_8));
            StringBuilder oldtext = new StringBuilder();
            while ((line = in.readLine()) != null) {
                oldtext.append(line).append("\r\n"); //$NON-NLS-1$
            }
            in.close();
            // Pairs are applied in list order to text already changed by earlier pairs, so a value
            // that contains a later placeholder gets replaced too. values must be at least as long
            // as params; a shorter list raises IndexOutOfBoundsException, which is not caught
            // here.
            for (int i = 0; i < params.size(); i++) {
                final String param = params.get(i);
                final String value = values.get(i);
                processText(param, value, oldtext, replaceIteratively);
            }
            final String manifestStr = oldtext.toString();
            // The output file is created or truncated and then written as UTF-8.
            final OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8);
            os.write(manifestStr);
            os.close();
            result = true;
        } catch (final IOException ioe) {
            Log.error(ioe);
            result = false;
        }
        return result;
    }

    /**
     * Replaces the first match of param in oldText, or, when replaceIteratively is set, keeps
     * replacing the first match until none is left. Example: with param $VERSION and value 3,
     * "$VERSION=$VERSION" becomes "3=$VERSION" in one-shot mode and "3=3" in iterative mode. A
     * null param leaves the text unchanged.
     */
    private static void processText(final String param, final String value, StringBuilder oldText,
                                    final boolean replaceIteratively) {
        if (param == null) {
            return;
        }
        do {
            final int paramIndex = oldText.indexOf(param);
            if (!(paramIndex >= 0)) {
                break;
            }
            oldText.replace(paramIndex, paramIndex + param.length(), value);
        } while (replaceIteratively);
    }

    /**
     * Create AndroidManifest.xml for new overlay apk
     * using template and parameters.
     *
     * @param mContext        <code>Context</code>
     * @param outFile         <code>File</code>
     * @param overlatPackage  <code>String</code>
     * @param targetPackage   <code>String</code>
     * @param mVersionCode    <code>String</code>
     * @param mVersionName    <code>String</code>
     */
    public static void createOverlayManifest(final Context mContext, final File outFile,
                                             final String overlatPackage, final String targetPackage,
                                             final String mVersionCode, final String mVersionName) {
        // Params and values are matched by position (package name, target package, version code,
        // version name), so both lists must be extended together. The template resource is opened
        // here and read to its end by replaceTemplateParams.
        final List<String> params = new ArrayList<>();
        params.add(Template.PACKAGENAME);
        params.add(Template.TARGETPACKAGE);
        params.add(Template.VERSION);
        params.add(Template.VERSIONNAME);
        final List<String> values = new ArrayList<>();
        values.add(overlatPackage);
        values.add(targetPackage);
        values.add(mVersionCode);
        values.add(mVersionName);

        if (!replaceTemplateParams(mContext.getResources().openRawResource(R.raw.overlay_manifest_template), outFile, params, values)) {
            throw new IllegalStateException("Failed to create overlay manifest"); //$NON-NLS-1$
        }
    }

    /**
     * Create AndroidManifest.xml for new overlay apk
     * using template and parameters.
     *
     * @param mContext        <code>Context</code>
     * @param outFile         <code>File</code>
     * @param overlatPackage  <code>String</code>
     * @param targetPackage   <code>String</code>
     * @param mVersionCode    <code>String</code>
     * @param mVersionName    <code>String</code>
     */
    public static void createOverlayManifest2(final Context mContext, final File outFile,
                                              final String overlatPackage, final String targetPackage,
                                              final String mVersionCode, final String mVersionName) {
        // Uses a second template without the target-package placeholder, so only the package name,
        // version code and version name are substituted.
        final List<String> params = new ArrayList<>();
        params.add(Template.PACKAGENAME);
        params.add(Template.VERSION);
        params.add(Template.VERSIONNAME);
        final List<String> values = new ArrayList<>();
        values.add(overlatPackage);
        values.add(mVersionCode);
        values.add(mVersionName);

        if (!replaceTemplateParams(mContext.getResources().openRawResource(R.raw.overlay_manifest_template2), outFile, params, values)) {
            throw new IllegalStateException("Failed to create overlay manifest"); //$NON-NLS-1$
        }
    }
    
    /**
     * Create AndroidManifest.xml for master apk
     * using template and parameters.
     *
     * @param mContext       <code>Context</code>
     * @param manifest       <code>File</code>
     * @param mMasterPackage <code>String</code>
     * @param mVersionCode   <code>String</code>
     * @param mVersionName   <code>String</code>
     * @param mThemeLabel    <code>String</code>
     */
    public static void createMasterManifest(final Context mContext, final File manifest, final String mMasterPackage,
                                            final String mVersionCode, final String mVersionName, final String mThemeLabel) {
        // The master manifest also substitutes the theme label for $MASTERLABEL.
        final List<String> params = new ArrayList<>();
        params.add(Template.PACKAGENAME);
        params.add(Template.VERSION);
        params.add(Template.VERSIONNAME);
        params.add(Template.MASTERLABEL);
        final List<String> values = new ArrayList<>();
        values.add(mMasterPackage);
        values.add(mVersionCode);
        values.add(mVersionName);
        values.add(mThemeLabel);

        if (!replaceTemplateParams(mContext.getResources().openRawResource(R.raw.master_manifest_template), manifest, params, values)) {
            throw new IllegalStateException("Failed to create master manifest"); //$NON-NLS-1$
        }
    }

    /**
     * Returns a fresh copy on each call, holding the single entry added in the static block.
     */
    public static List<String> getResolutions() {
        return new ArrayList<>(resolutions);
    }

    /**
     * This method would generate theme json file using GSON library.
     *
     * @param outFile             JSON destination
     * @param mThemeLabel         Theme label
     * @param mThemeCategory      Theme category
     * @param mApkGroups          Mapping of TargetPackage with OverlayPackage
     * @param mSelectedRingtones  Mapping of RingtoneCategory with Audio
     */
    public static void createJson(File outFile,
                                  String mThemeLabel,
                                  String mThemeCategory,
                                  Map<String, String> mApkGroups,
                                  Map<String, String> mSelectedRingtones) {
        // Builds one ThemesJsonObject with a header and a single Themes entry, then serializes and
        // writes it.
        ThemesJsonObject themesJsonObject = new ThemesJsonObject();
        themesJsonObject.setOpenThemeVersion(THEME_VERSION);
        themesJsonObject.setToolVersion(THEME_TOOL_VERSION);

        // Setting Header
        ThemesJsonObject.Header header = new ThemesJsonObject.Header();
        // The description is always empty, and the resolution list is a copy of the shared one.
        header.setDescription("");
        header.setResolutions(getResolutions());
        header.setTitle(mThemeLabel);
        header.setType(mThemeCategory);
        themesJsonObject.setHeader(header);

        //Setting Themes
		ArrayList<ThemesJsonObject.Themes> themesList = new ArrayList<>();
        ThemesJsonObject.Themes themes = new ThemesJsonObject.Themes();

        // Lookups of absent keys return null. The default Gson setup used below omits null fields,
        // so those entries simply do not appear in the JSON.
        themes.setAppicon(mApkGroups.get(Themes.KEY_APPICON));
        themes.setHome(mApkGroups.get(Themes.KEY_HOME));
        // The lock-screen entry comes from the systemui key.
        themes.setLock(mApkGroups.get(Themes.KEY_SYSTEMUI));
        themes.setType(Themes.KEY_BASE);
        themes.setWallpaper(mApkGroups.get(Themes.KEY_WALLPAPER));

        ThemesJsonObject.Themes.AppStyle appstyle = new ThemesJsonObject.Themes.AppStyle();
        appstyle.setFramework(mApkGroups.get(Themes.KEY_FWK));
        appstyle.setTwframework(mApkGroups.get(Themes.KEY_TOUCHWIZ));

        // These removals change the caller's map: after createJson returns, mApkGroups holds only
        // the per-application entries.
        mApkGroups.remove(Themes.KEY_APPICON);
        mApkGroups.remove(Themes.KEY_HOME);
        mApkGroups.remove(Themes.KEY_SYSTEMUI);
        mApkGroups.remove(Themes.KEY_WALLPAPER);
        mApkGroups.remove(Themes.KEY_FWK);
        mApkGroups.remove(Themes.KEY_TOUCHWIZ);

        // Whatever remains becomes the application list, in the map's iteration order, keeping
        // only the values. Example: {home=h, com.x=o1} yields home h and applications [o1].
        ArrayList<String> applications = new ArrayList<>(mApkGroups.values());
        appstyle.setApplications(applications);

        themes.setAppstyle(appstyle);

        // Setting sound
        ThemesJsonObject.Themes.Sound sound = new ThemesJsonObject.Themes.Sound();

        // The sound section is attached only when at least one of the eight sound keys is present;
        // other keys are ignored. With an empty map, the JSON has no sound entry.
        boolean bRingtoneFlag = false;
        if (mSelectedRingtones.containsKey(KEYBOARD_BACK)) {
            sound.setKeyboard_back(mSelectedRingtones.get(KEYBOARD_BACK));
            bRingtoneFlag = true;
        }
        if (mSelectedRingtones.containsKey(KEYBOARD)) {
            sound.setKeyboard(mSelectedRingtones.get(KEYBOARD));
            bRingtoneFlag = true;
        }
        if (mSelectedRingtones.containsKey(DIAL)) {
            sound.setDial(mSelectedRingtones.get(DIAL));
            bRingtoneFlag = true;
        }
        if (mSelectedRingtones.containsKey(HW_TOUCH)) {
            sound.setHw_touch(mSelectedRingtones.get(HW_TOUCH));
            bRingtoneFlag = true;
        }
        if (mSelectedRingtones.containsKey(SCREEN_TOUCH)) {
            sound.setScreen_touch(mSelectedRingtones.get(SCREEN_TOUCH));
            bRingtoneFlag = true;
        }
        if (mSelectedRingtones.containsKey(NOTIFICATION)) {
            sound.setNotification(mSelectedRingtones.get(NOTIFICATION));
            bRingtoneFlag = true;
        }
        if (mSelectedRingtones.containsKey(ALARM)) {
            sound.setAlarm(mSelectedRingtones.get(ALARM));
            bRingtoneFlag = true;
        }
        if (mSelectedRingtones.containsKey(RINGTONE)) {
            sound.setRingtone(mSelectedRingtones.get(RINGTONE));
            bRingtoneFlag = true;
        }
        if (bRingtoneFlag) {
            themes.setSound(sound);
        }
        themesList.add(themes);
        themesJsonObject.setThemes(themesList);

        // Pretty printing spreads the JSON over indented lines.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String json = gson.toJson(themesJsonObject);
        try {
            OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8);
            os.write(json);
            os.close();
        } catch (IOException ioe) {
            // A write failure is logged and rethrown unchecked; the file may be left partly written.
            Log.error(ioe);
            throw new IllegalStateException(ioe);
        }
    }
}
