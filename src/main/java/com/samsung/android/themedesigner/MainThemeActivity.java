/*
 * Runs the main theme-building screen. A wallpaper arrives through a share intent, or a saved
 * state is reloaded, and the shared ThemeManager and TemplateManager singletons are reset or
 * restored from it. Their palette then colours the previews, toolbar and system bars. An observer
 * registered with ThemeManager re-runs themeUpdated on the UI thread, and it is removed while the
 * customize screen is open or a theme is being saved. saveSync writes the editing state to a JSON
 * store on pause and destroy, and saveTheme packs that store, the referenced temp images and
 * preview JPEGs into a named folder. A static busy flag in ThemeConfig is claimed in onCreate and
 * released in onDestroy, so a second instance finishes at once.
 */
package com.samsung.android.themedesigner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.themedesigner.config.OverlayAttribute;
import com.samsung.android.themedesigner.frro.FrroUtil;
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder;
import com.samsung.android.themedesigner.theme.HoneyBoardNinePatchHolder2;
import com.samsung.android.themedesigner.theme.LockUriHolder;
import com.samsung.android.themedesigner.theme.TemplateManager;
import com.samsung.android.themedesigner.theme.ThemeConfig;
import com.samsung.android.themedesigner.theme.ThemeItem;
import com.samsung.android.themedesigner.theme.ThemeManager;
import com.samsung.android.themedesigner.theme.ThemeUtils;
import com.samsung.android.themedesigner.view.AnimatedMenuIcon;
import com.samsung.android.themedesigner.view.IconColorFilter;
import com.samsung.android.themedesigner.view.InstallThemeIcon;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Consumer;
import java.util.zip.ZipOutputStream;

import app.ui.AnalyticsLogger;
import app.ui.ImageUtils;
import app.ui.OverlaySaveData;
import app.ui.OverlaySaveStore;
import app.ui.ZipArchiveWriter;

public class MainThemeActivity extends AppCompatActivity {
    public static final String prefix = "";
    /**
     * Relative to getFilesDir(). Named themes go under BASE_DIR/saved/<name>, the same path
     * nameChecker probes, and working images go under the temp subfolder.
     */
    public static final String BASE_DIR = "mastertheme";// filesDir + /..
    /**
     * startWallpaperLoadThread prepares this folder before each new wallpaper. prepareSaveData
     * zips only the files here whose path ends some URI still referenced by the theme.
     */
    public static final String MASTSER_THEME_TEMP_DIR = BASE_DIR + "/temp";
    public static final String ACTION_LOAD = "com.samsung.android.themedesigner.MainThemeActivity.load";
    /**
     * Request code for MainThemeCustomActivity. onActivityResult reads that screen's extras only
     * when this code comes back together with RESULT_OK.
     */
    private static final int ALL_CUSTOM_CODE = 8;
    public static OverlayAttribute[] previews = new OverlayAttribute[]{
            Layouts.homeScreen,
            Layouts.lockScreenOverlayAttribute,
            Layouts.honeyboardOverlayAttribute,
            Layouts.quickPanelOverlayAttribute,
            Layouts.messageOverlayAttribute,
            Layouts.dialerOverlayAttribute,
            Layouts.settingOverlayAttribute,
            Layouts.colorOverlayAttribute,
            Layouts.clockOverlayAttribute,
    };
    /**
     * Home-screen PNG that saveSync renders at 630x1120 and writes through createTempFile next to
     * the JSON save.
     */
    public static String savePreviewName = "themepark_save.png";
    /**
     * Static, so it outlives activity recreation. A fresh start sets it to null. A recreated
     * activity that finds it non-null shows a new install progress dialog in its place.
     */
    static ProgressDialog threadDialog;
    /**
     * Becomes true once a wallpaper is applied or a save is loaded. While true, a newly shared
     * image first asks for confirmation, because it replaces the current theme.
     */
    boolean wallpaper_selected = false;
    /**
     * True shows the two-row preview_grid and false shows the snapping preview_list. It is the
     * only value kept in the instance-state bundle.
     */
    boolean gridMode = true;
    private RecyclerView previewGrid;
    private RecyclerView previewList;
    private DominantColorChooserAdapter dominantColorChooserAdapter;
    private StyleChooserAdapter styleChooserAdapter;
    private StyleEditAdapter styleEditAdapter;
    /**
     * Armed by the first back press and cleared 1500 ms later. A second press inside that window
     * really leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private Menu optionsMenu;
    private Toolbar toolbar;
    private Uri wallpaperUri;
    private Uri lockWallpaperUri;
    private InstallDialogFragment installDialog;
    private LinearSnapHelper snapHelper;
    /**
     * Starts from the nightMode resource in onCreate, is toggled from the menu, is pushed into
     * ThemeManager, and round-trips through the JSON save under the key lightMode.
     */
    private boolean lightMode = true;
    // save light/nitht mode
    private boolean exitWithoutSave = false; // when getting permission

    /**
     * String passed to MainThemeCustomActivity and read back from its result. It is stored in the
     * save untouched and stays null until a result or a load provides it.
     */
    private String honeyboardCustomData = null;
    /**
     * Filled from the share intent (an empty holder when deserialize yields null), from a loaded
     * save, or from a customize result. It is serialized into the customize intent and the save.
     */
    CopyRightInfoHolder copyRightInfoHolder = null;
    /**
     * Each preview view carries its OverlayAttribute under the preview_attribute tag, and only
     * view type 22 opens the customize screen. Any exception, such as a view without that tag, is
     * logged and the tap is ignored.
     */
    private View.OnClickListener previewClickListener = (View view) ->
    {
        try {
            OverlayAttribute tag = (OverlayAttribute) view.getTag(R.id.preview_attribute);
            if (tag.getViewType() == 22) {
                startCustomizeActivity(view);
            }
        }catch (Exception e) {
            ThemeUtils.logError(e);
        }
    };
    /**
     * The Observable may notify from any thread, so themeUpdated, which touches views, is posted
     * to the UI thread.
     */
    Observer themeManagerObserver = new Observer() {
        @Override
        public void update(final Observable o, final Object arg) {
            runOnUiThread(() -> themeUpdated());
        }
    };
    /**
     * Result codes: -10 for an empty name, 0 for a name with no saved folder, 1 for an existing
     * folder. For example, when FRRO state is applied, the folder "Blue" exists and applied_themes
     * is "Blue", the result is 1 * -1 = -1. A missing folder stays 0 even when the name matches.
     */
    final InstallDialogFragment.NameChecker nameChecker = name -> {
        if (name.isEmpty()) {
            return -10;
        }
        int result = new File(MainThemeActivity.this.getFilesDir(), "mastertheme/saved/".concat(name)).exists() ? 1 : 0;
        // an existing name that is also the applied theme gives a negative result
        if (FrroUtil.INSTANCE.stateApplied()) {
            String appliedTheme = ThemeUtils.getStringPref(MainThemeActivity.this, "applied_themes");
            if (appliedTheme != null && appliedTheme.equals(name)) {
                result *= -1;
            }
        }
        ThemeUtils.logJson(result);
        return result;
    };

    /**
     * Null passes through unchanged. Otherwise the result is the URI that ImageUtils.cacheImageUri
     * returns for a local copy. It runs on the worker thread in startWallpaperLoadThread, off the
     * UI thread.
     */
    private Uri getRotatedImageUri(Uri uri) {
        if (uri != null) {
            uri.toString();
            uri = ImageUtils.cacheImageUri(this, uri);
        }
        return uri;
    }

    /**
     * Flips the mode, hands it to ThemeManager and asks for a refresh, then swaps the action icon.
     * optionsMenu must already exist, which holds because only menu clicks call this.
     */
    private void changeLightMode() {
        AnalyticsLogger.sendCallerLog();
        lightMode = !lightMode;
        // The title names the mode the next tap switches to, so in light mode it reads dark mode.
        optionsMenu.findItem(R.id.change_light_mode).setTitle(lightMode ? R.string.dark_mode : R.string.light_mode);

        ThemeManager.getInstance().setLightMode(lightMode);

        ThemeManager.getInstance().refresh();
        AnimatedMenuIcon animatedImageView = optionsMenu.findItem(R.id.change_light_mode).getActionView().findViewById(R.id.my_action_layout);
        animatedImageView.animateImage(lightMode ? R.drawable.icon_light_mode_menu : R.drawable.icon_dark_mode_menu_rotate);
    }

    /**
     * Toggles which preview view is visible and animates the menu icon to match. Entering list
     * mode schedules a correction so one page sits centred.
     */
    private void changePreviewMode() {
        AnalyticsLogger.sendCallerLog();
        gridMode = !gridMode;
        findViewById(R.id.preview_grid).setVisibility(gridMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_list).setVisibility(!gridMode ? View.VISIBLE : View.GONE);
        AnimatedMenuIcon animatedImageView = optionsMenu.findItem(R.id.change_preview_mode).getActionView().findViewById(R.id.my_action_layout);
        animatedImageView.animateImage(gridMode ? R.drawable.baseline_view_module_black_48 : R.drawable.baseline_view_carousel_black_48);

        // Waits 200 ms so the newly shown list has been laid out before the snap view is looked
        // up. Otherwise findSnapView can return null and the list may stay between pages.
        if (!gridMode) {
            previewList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CenterZoomLinearLayoutManager layoutManager = (CenterZoomLinearLayoutManager) previewList.getLayoutManager();
                    View view = snapHelper.findSnapView(layoutManager);
                    if (view == null) {
                        ThemeUtils.logDebug("View is null");
                        return;

                    }

                    // A distance of {0, 0} means the snap view is already centred, so no scroll is
                    // issued.
                    int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                    if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                        previewList.scrollBy(snapDistance[0], snapDistance[1]);
                    }
                }
            }, 200);
        }
    }

    /**
     * Writes each name as root/assets/preview/<name>.jpg at JPEG quality 99. The list must hold at
     * least names.size()-1 bitmaps, because the last name reuses bitmap 0. An IOException on one
     * file is logged and the remaining files are still written.
     */
    public static void copyPreviewImages(File root, List<Bitmap> previewBitmaps, List<String> previewBitmapNames) {
        File assetDir = new File(root.getAbsolutePath() + "/assets/preview");
        if (!assetDir.exists()) {
            assetDir.mkdirs();
        }
        assetDir.mkdirs();

        // save jpg previews; the last name (thumbnail) reuses the first bitmap
        for (int i = 0; i < previewBitmapNames.size(); i++) {
            String s = previewBitmapNames.get(i);
            // Index of the last name. For example, with 10 names, i = 9 maps to bitmap 0, and
            // every other i maps to itself.
            int previewLen = previewBitmapNames.size() - 1;
            try {
                int index = i == previewLen ? 0 : i;
                try (FileOutputStream out = new FileOutputStream(new File(assetDir, s + ".jpg"))) {
                    previewBitmaps.get(index).compress(Bitmap.CompressFormat.JPEG, 99, out);
                    out.flush();
                }
            } catch (IOException e) {
                ThemeUtils.logError(e);
            }
        }
    }

    /**
     * Only two actions are handled: a shared image, which becomes the new wallpaper, and
     * ACTION_LOAD, which restores the JSON save. Any other intent leaves the screen unchanged.
     */
    private void handleIntent(Intent intent) {
        // Get intent, action and MIME type
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
            Uri wallpaperUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A shared image that fails validation closes the screen, instead of leaving it open
            // with no wallpaper.
            if (!WallpaperSelectActivity.Companion.isValidWallpaper(this, wallpaperUri)) {
                finish();
                return;
            }

            Uri newUri = intent.getParcelableExtra("cropUri");

            if (newUri != null) {
                if (!WallpaperSelectActivity.Companion.isValidWallpaper(this, newUri)) {
                    finish();
                    return;
                }
            } else {
                // Without a separate crop, the shared image serves as both the home and the crop
                // URI.
                newUri = wallpaperUri;
            }
            String cop = intent.getStringExtra("CopyRightInfoHolder");
            CopyRightInfoHolder fromIntent = CopyRightInfoHolder.Companion.deserialize(cop);
            copyRightInfoHolder = (fromIntent == null) ? new CopyRightInfoHolder() : fromIntent;
            onWallpaperSelected(wallpaperUri, newUri);


        } else if (ACTION_LOAD.equals(action)) {
            load();

        }
    }

    /**
     * Registers the observer, then resets ThemeManager and drops every TemplateManager override,
     * so a new session does not inherit edits left in the singletons by an earlier one.
     */
    private void initThemeManager() {
        ThemeManager.getInstance().addObserver(themeManagerObserver);
        ThemeManager.getInstance().reset();
        TemplateManager.getInstance().clearAllOverride();

    }

    /**
     * Puts both choosers back on their first entry and stores the three values that
     * IconColorFilter.getFilterParam returns for fixed arguments as the app-icon colours. It then
     * creates a new install dialog. It runs after each new wallpaper load.
     */
    private void initUserSelected() {
        dominantColorChooserAdapter.initSelected(0);
        styleChooserAdapter.initSelected(0);
        ThemeManager themeManager = ThemeManager.getInstance();
        int[] filterParam = IconColorFilter.getFilterParam(false, 0, 100, 0, false);

        ThemeConfig.getInstance().appIconMultColor = filterParam[0];
        ThemeConfig.getInstance().appIconAddColor = filterParam[1];
        ThemeConfig.getInstance().appIconSaturation = filterParam[2];

        installDialog = InstallDialogFragment.newInstance();
    }

    /**
     * Prefills the dialog with the "name" extra of the launching intent, which may be null.
     * nameChecker validates the typed name, and confirming runs saveTheme with it.
     */
    private void installTheme() {
        String name = getIntent().getStringExtra("name");

        installDialog.showDialog(getSupportFragmentManager(), name, 0,
                themeName -> {
                    saveTheme(themeName);
                }, nameChecker
        );
    }

    /**
     * Reads themepark_save.json2 back into fields, chooser adapters and both managers, then
     * refreshes the UI. Its keys must match those saveSync writes. The adapters must already
     * exist, so setupLayout has to run first.
     */
    private void load() {
        OverlaySaveStore store = new OverlaySaveStore();
        OverlaySaveData data = store.load(this, prefix + "themepark_save.json2");
        String prefix = "";
        copyRightInfoHolder = (CopyRightInfoHolder) data.getAs("CopyRightInfoHolder", CopyRightInfoHolder.class);
        wallpaperUri = Uri.parse(data.getString(prefix + "wallpaperUri"));
        // Marks a wallpaper as present, so a later shared image asks before replacing this
        // restored theme.
        wallpaper_selected = true;
        lockWallpaperUri = Uri.parse(data.getString(prefix + "lockWallpaperUri"));
        lightMode = data.getBoolean(prefix + "lightMode");

        honeyboardCustomData = data.getString("honeyboardCustomData");
        // load all Allpaper/colorChooser data
        dominantColorChooserAdapter.load((OverlaySaveData) data.getAs("dominantColorChooserAdapter", OverlaySaveData.class));
        styleChooserAdapter.load((OverlaySaveData) data.getAs("styleChooserAdapter", OverlaySaveData.class));

        TemplateManager.getInstance().load(data, prefix);
        ThemeManager.getInstance().load(data, prefix);
        HoneyBoardCustomFragment.Companion.clearUriHolder();
        themeUpdated();
    }

    /**
     * Renders 720x1280 previews, first in light mode and then in dark mode, and leaves
     * ThemeManager in dark mode on return. The home screen is rendered only in light mode, and the
     * lock screen only when the lock_wallpaper holder has a URI. For example, with a lock URI this
     * gives 5 + 4 = 9 bitmaps and 10 names. Without one it gives 7 bitmaps and 8 names.
     */
    public static void makePreviewBitmaps(Context context, File root) {
        int[] layouts = new int[]{
                Layouts.homeScreen.getLayoutId(),
                Layouts.lockScreenOverlayAttribute.getLayoutId(),
                Layouts.quickPanelOverlayAttribute.getLayoutId(),
                Layouts.messageOverlayAttribute.getLayoutId(),
                Layouts.dialerOverlayAttribute.getLayoutId(),
        };
        ArrayList<Bitmap> previewBitmaps = new ArrayList<>();
        ArrayList<String> previewBitmapNames = new ArrayList<>();

        ThemeManager.getInstance().setLightMode(true);
        previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[0], 720, 1280));
        previewBitmapNames.add("theme_homescreen");
        if (ThemeManager.getInstance().getHolder("lock_wallpaper").getUri() != null) {
            previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[1], 720, 1280));
            previewBitmapNames.add("theme_lockscreen");
        }
        previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[2], 720, 1280));
        previewBitmapNames.add("theme_notification");
        previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[3], 720, 1280));
        previewBitmapNames.add("theme_message");
        previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[4], 720, 1280));
        previewBitmapNames.add("theme_dialer");

        ThemeManager.getInstance().setLightMode(false);
        if (ThemeManager.getInstance().getHolder("lock_wallpaper").getUri() != null) {
            previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[1], 720, 1280));
            previewBitmapNames.add("theme_lockscreen_dark");
        }
        previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[2], 720, 1280));
        previewBitmapNames.add("theme_notification_dark");
        previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[3], 720, 1280));
        previewBitmapNames.add("theme_message_dark");
        previewBitmaps.add(ImageUtils.inflateToBitmap(context, layouts[4], 720, 1280));
        previewBitmapNames.add("theme_dialer_dark");
        // Has no bitmap of its own. copyPreviewImages maps this last name to bitmap 0, the light
        // home screen.
        previewBitmapNames.add("thumbnail");

        copyPreviewImages(root, previewBitmaps, previewBitmapNames);
    }

    /**
     * With a wallpaper already in place, loading waits for the user to confirm the replacement. A
     * first wallpaper loads at once.
     */
    private void onWallpaperSelected(Uri uri, Uri cropUri) {
        if (wallpaper_selected) {
            showWallpaperAlertDialog(new Runnable() {
                @Override
                public void run() {
                    startWallpaperLoadThread(uri, cropUri);
                }
            });
        } else {
            startWallpaperLoadThread(uri, cropUri);
        }
    }

    /**
     * Calls saveSync first so the JSON in the zip is current, then builds files/save_data.zip
     * containing that JSON and every temp image still referenced. Any failure is logged, which can
     * leave a partial zip that saveTheme still copies.
     */
    private void prepareSaveData() {
        saveSync();
        Context context = this;
        File filesDir = context.getFilesDir();

        try (FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "save_data.zip"));
             ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos))) {
            ZipArchiveWriter writer = new ZipArchiveWriter(context.getFilesDir(), zos);
            writer.addFile(new File(context.getFilesDir(), "themepark_save.json2"));
            // zip all uri files
            ArrayList<String> uriStrings = new ArrayList<>();
            // A HoneyBoardNinePatchHolder2 contributes the URIs of both its dark and its light
            // image, not its own URI. Null holders and holders without a URI add nothing.
            for (ThemeItem holder : (Collection<ThemeItem>) ThemeManager.getInstance().getHolders().values()) {
                if (holder == null) continue;
                if (holder instanceof HoneyBoardNinePatchHolder2) {
                    HoneyBoardNinePatchHolder2 honeyboardHolder = (HoneyBoardNinePatchHolder2) holder;
                    if (honeyboardHolder.getImgDark().getUri() != null)
                        uriStrings.add(honeyboardHolder.getImgDark().getUri().toString());
                    if (honeyboardHolder.getImgLight().getUri() != null)
                        uriStrings.add(honeyboardHolder.getImgLight().getUri().toString());
                } else if (holder.getUri() != null)
                    uriStrings.add(holder.getUri().toString());
            }
            if (wallpaperUri != null)
                uriStrings.add(wallpaperUri.toString());
            if (lockWallpaperUri != null)
                uriStrings.add(lockWallpaperUri.toString());

            // Removes duplicates before matching. Order is lost, but the list is only used for
            // membership tests.
            HashSet<String> set = new HashSet<>(uriStrings);
            uriStrings.clear();
            uriStrings.addAll(set);

            // check files in "mastertheme/temp" dir and add only referenced files
            File tempDir = new File(context.getFilesDir(), MASTSER_THEME_TEMP_DIR);
            File[] files = tempDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String path = file.getAbsolutePath();
                    // For example, files dir /x/files with file /x/files/mastertheme/temp/a.png
                    // gives "mastertheme/temp/a.png". It is zipped only if some URI string ends
                    // with that path. Unreferenced leftovers are skipped.
                    path = path.substring(filesDir.getAbsolutePath().length() + 1); // mastertheme/temp/file.extension
                    for (String uri : uriStrings) {
                        if (uri != null && uri.endsWith(path)) {
                            writer.addFile(file);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeUtils.logError(e);
        }
    }

    /**
     * Writes the home-screen preview PNG, then every piece of editing state, to
     * themepark_save.json2. A preview failure is only logged, so the JSON is still written. Both
     * wallpaper URIs must be non-null, and the callers check isLoaded() first.
     */
    private void saveSync() {
        // save preview
        try {
            Bitmap bitmap = ImageUtils.inflateToBitmap(MainThemeActivity.this, Layouts.homeScreen.getLayoutId(), 630, 1120);
            ImageUtils.saveAsPng(bitmap, app.ui.ThemeUtils.createTempFile(this, "", MainThemeActivity.savePreviewName));
        } catch (Exception e) {
            ThemeUtils.logError(e);
        }

        OverlaySaveStore store = new OverlaySaveStore();
        String prefix = "";

        store.data.putValue("CopyRightInfoHolder", copyRightInfoHolder);
        store.data.putValue(prefix + "wallpaperUri", wallpaperUri.toString());
        store.data.putValue(prefix + "lockWallpaperUri", lockWallpaperUri.toString());
        store.data.putValue(prefix + "lightMode", lightMode);
        store.data.putValue("honeyboardCustomData", honeyboardCustomData);
        // save all Allpaper/colorChooser data
        store.data.putValue("dominantColorChooserAdapter", dominantColorChooserAdapter.save());
        store.data.putValue("styleChooserAdapter", styleChooserAdapter.save());
        // Time of writing in epoch milliseconds.
        store.data.putValue("savedTime", System.currentTimeMillis());

        TemplateManager.getInstance().save(store.data, prefix);
        ThemeManager.getInstance().save(store.data, prefix);

        // The same file name that load() reads and prepareSaveData puts into the zip.
        store.save(this, prefix + "themepark_save.json2");

    }

    /**
     * Stops observing ThemeManager because the screen finishes at the end. It packs the save,
     * copies it into mastertheme/saved/<themeName>, and renders the preview JPEGs there. A copy or
     * render failure is logged, and the content list still opens with content_type 0.
     */
    private void saveTheme(String themeName) {
        AnalyticsLogger.sendCallerLog();
        ThemeManager.getInstance().deleteObserver(themeManagerObserver);
        String fileName = themeName;
        prepareSaveData();
        File outDir = app.ui.ThemeUtils.getOrCreateDir(this, BASE_DIR + "/saved/" + fileName);
        try {
            app.ui.ThemeUtils.copyFile(new File(getFilesDir(), "save_data.zip"), new File(outDir, "save_data.zip"));

            makePreviewBitmaps(this, outDir);
        } catch (Exception e) {
            ThemeUtils.logError(e);
        }
        Intent intent = new Intent(this, ContentListActivity.class);
        intent.putExtra("content_type", 0);
        startActivity(intent);
        finish();
    }

    private void setVisibilityViews() {
        if (gridMode) {
            findViewById(R.id.preview_grid).setVisibility(View.VISIBLE);
            findViewById(R.id.preview_list).setVisibility(View.GONE);
        } else {
            findViewById(R.id.preview_grid).setVisibility(View.GONE);
            findViewById(R.id.preview_list).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the toolbar, both preview views, the chooser lists and the panel switches. The
     * adapters and the snap helper created here are what handleIntent, load and themeUpdated rely
     * on later.
     */
    private void setupLayout() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(false);

        // preview ... like notification/home screen
        previewGrid = findViewById(R.id.preview_grid);
        // With HORIZONTAL orientation, spanCount 2 means two rows scrolling sideways. The grid
        // items use half the list item size, 315x560.
        previewGrid.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false));
        previewGrid.setAdapter(new PreviewGridAdapter(630 / 2, 1120 / 2, previewClickListener));

        // preview List view
        previewList = findViewById(R.id.preview_list);
        previewList.setLayoutManager(new CenterZoomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewList.setAdapter(new PreviewListAdapter(630, 1120, previewClickListener));
        previewList.setItemViewCacheSize(10);
        previewList.setDrawingCacheEnabled(true);
        previewList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        previewList.addItemDecoration(new PreviewListOffsetItemDecoration());

        // Advances at most one page per fling, instead of the default velocity-based distance, and
        // mirrors the direction in RTL layouts.
        snapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                View centerView = findSnapView(layoutManager);
                if (centerView == null)
                    return RecyclerView.NO_POSITION;

                int position = layoutManager.getPosition(centerView);
                int targetPosition;
                boolean isLTR = ViewCompat.getLayoutDirection(centerView) == ViewCompat.LAYOUT_DIRECTION_LTR;
                if (velocityX < 0) {
                    targetPosition = isLTR ? position - 1 : position + 1;
                } else {
                    targetPosition = isLTR ? position + 1 : position - 1;
                }

                // For example, with 6 items and page 5 centred, an LTR fling with positive
                // velocityX gives target 6, which is clamped to 5. At page 0, a negative velocityX
                // stays at 0.
                return Math.min(layoutManager.getItemCount() - 1, Math.max(targetPosition, 0));
            }

        };
        snapHelper.attachToRecyclerView(previewList);

        dominantColorChooserAdapter = new DominantColorChooserAdapter(this);
        RecyclerView dominantColorChooser = findViewById(R.id.dominant_color_list);
        dominantColorChooser.setAdapter(dominantColorChooserAdapter);

        styleChooserAdapter = new StyleChooserAdapter(this);
        RecyclerView styleChooser = findViewById(R.id.style_list);
        styleChooser.setAdapter(styleChooserAdapter);
        styleChooser.setVisibility(View.GONE);

        View seperator = findViewById(R.id.style_seperator);
        seperator.setVisibility(View.GONE);
        // True reveals the style list, its separator and the edit-style button, and swaps the
        // description text. False hides them again. The transition animates the container change.
        dominantColorChooserAdapter.setColorSelectedListener(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.color_style_container));
                seperator.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                styleChooser.setVisibility(aBoolean ? View.VISIBLE : View.GONE);

                // INVISIBLE rather than GONE keeps the button's space, so the row does not shift.
                findViewById(R.id.showEditStyle).setVisibility(aBoolean ? View.VISIBLE : View.INVISIBLE);

                ((TextView) findViewById(R.id.colorDescription)).setText(aBoolean ? R.string.style_description : R.string.main_color_description);
            }
        });

        // Replaced by initUserSelected after each wallpaper load, and by onActivityResult when the
        // customize screen reports a cleared ThemeManager.
        installDialog = InstallDialogFragment.newInstance();

        findViewById(R.id.showEditStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEditStyle();
                    }
                }, 250);

            }
        });
        findViewById(R.id.showColorPanel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showColorPanel();
                    }
                }, 250);
            }
        });

        styleEditAdapter = new StyleEditAdapter(this);
        RecyclerView styleColorList = findViewById(R.id.styleColorList);
        styleColorList.setAdapter(styleEditAdapter);
    }

    /**
     * colorPanel and editStylePanel are never shown together. This method and showEditStyle each
     * show one of them and hide the other.
     */
    private void showColorPanel() {
        findViewById(R.id.colorPanel).setVisibility(View.VISIBLE);
        findViewById(R.id.editStylePanel).setVisibility(View.GONE);
    }

    private void showEditStyle() {
        AnalyticsLogger.sendCallerLog();
        findViewById(R.id.colorPanel).setVisibility(View.GONE);
        findViewById(R.id.editStylePanel).setVisibility(View.VISIBLE);
    }

    /**
     * The observer stays removed until onActivityResult re-adds it. Both wallpaper URIs must be
     * non-null, because they are converted with toString. The tapped page's id tells the customize
     * screen which page to open, and its overlay name is logged as theme_type.
     */
    private void startCustomizeActivity(View view) {
        ThemeManager.getInstance().deleteObserver(themeManagerObserver);
        Intent intent = new Intent(this, MainThemeCustomActivity.class);
        intent.putExtra("home_uri", wallpaperUri.toString());
        intent.putExtra("lock_uri", lockWallpaperUri.toString());
        intent.putExtra("honeyboard_custom_data", honeyboardCustomData);
        String copyrightInfoSerailze = this.copyRightInfoHolder != null ? this.copyRightInfoHolder.serialize() : null;
        intent.putExtra("CopyRightInfoHolder", copyrightInfoSerailze);
        OverlayAttribute tag = (OverlayAttribute) view.getTag(R.id.preview_attribute);
        intent.putExtra("selected_page", tag.getId());
        // 세부 테마 페이지로 이동함
        startActivityForResult(intent, ALL_CUSTOM_CODE);

        HashMap<String, String> map = new HashMap<>();
        map.put("theme_type", tag.getOverlayName());
        AnalyticsLogger.sendCallerLogWithDimensions(map);
    }

    /**
     * The Handler is created here on the UI thread, so the posted block runs there. The worker
     * caches the original and the cropped image off the UI thread. Back on the UI thread, the
     * cropped image becomes the lock wallpaper and the ThemeManager wallpaper, and the chooser
     * selections are reset.
     */
    private void startWallpaperLoadThread(final Uri uri, final Uri cropUri) {
        final Handler handler = new Handler();
        ProgressDialog dialog = new ProgressDialog(this, getString(R.string.loading_image), getString(R.string.please_wait));

        dialog.show();

        // clear temp folder
        app.ui.ThemeUtils.prepareDir(this, MASTSER_THEME_TEMP_DIR);

        new Thread(new Runnable() {
            @Override
            public void run() {
                wallpaperUri = getRotatedImageUri(uri);
                final Uri croppedUri = getRotatedImageUri(cropUri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The home wallpaper keeps the original image, which the worker already
                        // assigned, while the lock screen gets the cropped one.
                        lockWallpaperUri = croppedUri;

                        initUserSelected();
                        updateWallPaper(croppedUri);
                        dialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Does nothing until the palette has colours, that is, before any wallpaper has been
     * processed. A layout failure is logged, and the adapters are still told to rebind so the
     * previews follow the new palette.
     */
    private void themeUpdated() {
        if (ThemeManager.getInstance().getPalette().palette.colors == null) return;
        try {
            updateLayout();
        } catch (Exception e) {
            ThemeUtils.logError((e));
        }

        dominantColorChooserAdapter.notifyDataSetChanged();
        styleChooserAdapter.notifyDataSetChanged();
        styleEditAdapter.notifyDataSetChanged();
        ((RecyclerView) findViewById(R.id.preview_grid)).getAdapter().notifyDataSetChanged();
        ((RecyclerView) findViewById(R.id.preview_list)).getAdapter().notifyDataSetChanged();
    }

    /**
     * Visibility and menu tints are always refreshed, but colours only once ThemeManager reports
     * it is loaded. Palette colour 0 fills the bars and backgrounds, and colour 7 tints text and
     * icons.
     */
    private void updateLayout() {
        setVisibilityViews();
        updateMenuItemIcon();
        // update layout color
        if (!ThemeManager.getInstance().isLoaded())
            return;
        Window window = getWindow();
        window.setStatusBarColor(ThemeManager.getInstance().getPalette().getColor(0));
        // When colour 0 is light, the light status-bar and navigation-bar flags switch the system
        // icons to dark so they stay visible. Otherwise the flags are cleared.
        window.getDecorView().setSystemUiVisibility(app.ui.ThemeUtils.isLightColor(ThemeManager.getInstance().getPalette().getColor(0)) ? (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) : 0);
        window.setNavigationBarColor(ThemeManager.getInstance().getPalette().getColor(0));
        toolbar.setBackgroundColor(ThemeManager.getInstance().getPalette().getColor(0));
        toolbar.setTitleTextColor(ThemeManager.getInstance().getPalette().getColor(7));
        toolbar.getOverflowIcon().setTint(ThemeManager.getInstance().getPalette().getColor(7));
        findViewById(R.id.content_area).setBackgroundColor(ThemeManager.getInstance().getPalette().getColor(0));
        ((TextView) findViewById(R.id.colorDescription)).setTextColor(ThemeManager.getInstance().getPalette().getColor(7));
        ((TextView) findViewById(R.id.editStyleDescription)).setTextColor(ThemeManager.getInstance().getPalette().getColor(7));
        ((ImageView) findViewById(R.id.showEditStyle)).setImageTintList(ColorStateList.valueOf(ThemeManager.getInstance().getPalette().getColor(7)));
        ((ImageView) findViewById(R.id.showColorPanel)).setImageTintList(ColorStateList.valueOf(ThemeManager.getInstance().getPalette().getColor(7)));
    }

    /**
     * Update Menu icon if palette is changed
     */
    private void updateMenuItemIcon() {
        // themeUpdated can run before the menu is inflated. onCreateOptionsMenu calls this method
        // again once optionsMenu is set.
        if (optionsMenu == null) return;
        int color = ThemeManager.getInstance().getPalette().getColor(7);
        ImageView actionView = (ImageView) optionsMenu.findItem(R.id.install_theme).getActionView().findViewById(R.id.my_action_layout);
        actionView.setImageTintList(ColorStateList.valueOf(color));
        actionView = optionsMenu.findItem(R.id.change_preview_mode).getActionView().findViewById(R.id.my_action_layout);
        actionView.setImageTintList(ColorStateList.valueOf(color));
        actionView = optionsMenu.findItem(R.id.change_light_mode).getActionView().findViewById(R.id.my_action_layout);
        actionView.setImageTintList(ColorStateList.valueOf(color));

    }

    /**
     * A null crop leaves every state unchanged. Otherwise both managers are wiped, the current
     * light mode is reapplied, and the crop becomes both the wallpaper and the lock_wallpaper
     * holder. USE_LOCK from shared_v0, defaulting to false, is passed into that holder.
     */
    private void updateWallPaper(Uri uri) {
        if (uri == null) {
            return;
        }
        TemplateManager.getInstance().clearAllOverride();
        ThemeManager.getInstance().reset();
        ThemeManager.getInstance().setLightMode(lightMode);

        ThemeManager.getInstance().setWallpaper(uri);
        SharedPreferences pref = getSharedPreferences("shared_v0", MODE_PRIVATE);
        ThemeManager.getInstance().putHolder("lock_wallpaper", new LockUriHolder(uri, pref.getBoolean("USE_LOCK", false)));
        wallpaper_selected = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThemeUtils.isActivityLaunching = false;
        ThemeManager.getInstance().addObserver(themeManagerObserver);
        if (resultCode != RESULT_OK) { // 거절
            return;
        }

        if (requestCode == ALL_CUSTOM_CODE) {
            // Overwritten even when the extra is absent, in which case it becomes null.
            honeyboardCustomData = data.getStringExtra("honeyboard_custom_data");
            Uri wallpaperUri = data.getParcelableExtra("home_uri");
            if (wallpaperUri != null && WallpaperSelectActivity.Companion.isValidWallpaper(this, wallpaperUri)) {
                this.wallpaperUri = wallpaperUri;
                if (data.hasExtra("thememanager_cleared")) {
                    this.lockWallpaperUri = this.wallpaperUri;
                    dominantColorChooserAdapter.initSelected(0);
                    styleChooserAdapter.initSelected(0);

                    installDialog = InstallDialogFragment.newInstance();
                }
            }
            Uri lockWallpaperUri = data.getParcelableExtra("lock_uri");
            if (lockWallpaperUri != null) {
                if (!ImageUtils.canAccessUri(this, lockWallpaperUri)) {
                    app.ui.ThemeUtils.showToast(this, getString(R.string.unable_to_perform), Toast.LENGTH_SHORT);

                } else {
                    this.lockWallpaperUri = lockWallpaperUri;
                }
            }
            String copyrightInfoSerailze = data.getStringExtra("CopyRightInfoHolder");
            this.copyRightInfoHolder = CopyRightInfoHolder.Companion.deserialize(copyrightInfoSerailze);
            ThemeManager.getInstance().refresh();
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        app.ui.ThemeUtils.showToast(this, this.getString(R.string.toast_please_click_back_again), Toast.LENGTH_SHORT);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 1500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // stop here when a needed permission was revoked
        if (StartupActivity.showPermissionRequestIfPermissionRevoked(this)) {
            exitWithoutSave = true;
            return;
        }
        if (ThemeConfig.busy.get()) {
            ThemeUtils.logDebug("ThemeManager.used == true");
            app.ui.ThemeUtils.showToast(this, getString(R.string.unable_to_perform), Toast.LENGTH_SHORT);
            exitWithoutSave = true;
            finish();
            return;
        }
        ThemeConfig.busy.set(true);
        app.ui.ThemeUtils.applyOrientationPolicy(this);
        setContentView(R.layout.activity_main_theme);
        // When the nightMode resource is true, the screen starts in dark mode.
        lightMode = !getResources().getBoolean(R.bool.nightMode);
        initThemeManager();

        // Must come before handleIntent and load, which use the adapters and views created here.
        setupLayout();

        if (savedInstanceState == null) {
            handleIntent(getIntent());
            threadDialog = null;
        } else {
            try {
                // On failure the screen finishes. exitWithoutSave is still false, so onDestroy
                // releases the busy flag.
                ThemeDesignerApplication.waitLoading();
            } catch (Exception e) {
                ThemeUtils.logError(e);
                finish();
                return;
            }
            gridMode = savedInstanceState.getBoolean("gridMode");
            // Everything except gridMode comes from the JSON written by the last saveSync, not
            // from the bundle.
            load();

            if (threadDialog != null) {
                threadDialog = new ProgressDialog(this, getString(R.string.install), getString(R.string.wait_while_installing));
                threadDialog.show();

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_theme, menu);
        optionsMenu = menu;

        MenuItem installItem = menu.findItem(R.id.install_theme);
        installItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(installItem);
                InstallThemeIcon icon = installItem.getActionView().findViewById(R.id.my_action_layout);
                icon.animateImage();
            }
        });
        MenuItem changePreviewModeItem = menu.findItem(R.id.change_preview_mode);
        changePreviewModeItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(changePreviewModeItem);
            }
        });
        AnimatedMenuIcon icon = (changePreviewModeItem.getActionView().findViewById(R.id.my_action_layout));
        icon.animateImage(gridMode ? R.drawable.baseline_view_module_black_48 : R.drawable.baseline_view_carousel_black_48);

        MenuItem changeLightModeItem = menu.findItem(R.id.change_light_mode);
        changeLightModeItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(changeLightModeItem);
            }
        });
        icon = (changeLightModeItem.getActionView().findViewById(R.id.my_action_layout));
        icon.animateImage(lightMode ? R.drawable.icon_light_mode_menu : R.drawable.icon_dark_mode_menu_rotate);

        updateMenuItemIcon();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeUtils.setTag("");
        if (exitWithoutSave)
            return;
        ThemeManager.getInstance().deleteObserver(themeManagerObserver);
        if (ThemeManager.getInstance().isLoaded()) {
            saveSync();
        }
        ThemeConfig.busy.set(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.change_light_mode) {
            changeLightMode();
            return true;
        }
        if (item.getItemId() == R.id.change_preview_mode) {
            changePreviewMode();
            return true;
        }
        if (item.getItemId() == R.id.install_theme) {
            installTheme();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ThemeManager.getInstance().isLoaded()) {

            saveSync();
        }
        ThemeUtils.setTag("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here as well as in onActivityResult, so the flag is reset whichever of the two
        // runs.
        ThemeUtils.isActivityLaunching = false;
        AnalyticsLogger.sendCallerLog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("gridMode", gridMode);
    }

    /**
     * OK runs next on the UI thread. Cancel only closes the dialog, so the current theme stays as
     * it is.
     */
    public void showWallpaperAlertDialog(final Runnable next) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.wall_paper_change_warning));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                runOnUiThread(next);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
}
