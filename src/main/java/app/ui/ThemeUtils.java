/*
 * Static helpers for the rest of the app, covering package and device queries, file copying and
 * deletion under the app's files directory, color conversion and tests, and the intents and
 * dialogs for picking and cropping images. Several methods read the static appContext, so it has
 * to be assigned before they run. Toasts go through showToast, which posts a ToastRunnable to the
 * main looper; that runnable and ToastCallback share lastToast, so a new toast replaces one still
 * on screen. Checked exceptions from file copying and reflection escape unchecked through
 * rethrowUnchecked.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.WallpaperActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public abstract class ThemeUtils {
    /**
     * getVersionCode, isPackageInstalled, getSimMccPrefix (and so isKoreanRegion),
     * getWallpaperFontColor and dpToPx all dereference this field, so calling them before it is
     * assigned throws NullPointerException.
     */
    public static Context appContext = null;
    /**
     * A single shared generator used by randomHsvColor and for the crop output file names.
     */
    public static final Random random = new Random();
    /**
     * The toast currently on screen; ToastRunnable sets it, ToastCallback clears it when the toast
     * hides, and it is null when none is tracked.
     */
    public static Toast lastToast = null;

    /**
     * Returns the package's versionCode, or 0 when the package is not installed, so 0 also means
     * the package is absent.
     */
    public static int getVersionCode(String targetPackageName) {
        PackageManager pm = appContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(targetPackageName, 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns true when getPackageInfo finds the package and false on NameNotFoundException; the
     * meta-data flag only adds data to the lookup and does not change the answer.
     */
    public static boolean isPackageInstalled(String packageName) {
        PackageManager pkgMgr = appContext.getPackageManager();
        try {
            pkgMgr.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Stops at the first missing package, logs its name and returns false; an empty array returns
     * true.
     */
    public static boolean arePackagesInstalled(Context context, String[] packageNames) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packageNames) {
            try {
                packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage(packageName + " is not existed.");
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the SEM_PLATFORM_INT field of Build.VERSION by reflection and subtracts 90000. Where
     * the field is missing or unreadable, the error is logged and 1000 is returned, which is below
     * the 40000 threshold in supportsSurfaceTransition.
     */
    public static int getPlatformVersion() {
        try {
            return Build.VERSION.class.getField("SEM_PLATFORM_INT").getInt(null) - 90000;
        } catch (Exception e) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logError(e);
            return 1000;
        }
    }

    /**
     * Returns true when the ro.build.characteristics property contains tablet anywhere in its
     * text; a null property gives false.
     */
    public static boolean isTablet() {
        String chars = SemSystemProperties.get("ro.build.characteristics");
        return chars != null && chars.contains("tablet");
    }

    /**
     * Removes each of up to 100 recent tasks whose base activity belongs to packageName by calling
     * semRemoveTask through reflection. Tasks without a base activity are skipped, and a failure
     * on one task is logged before the loop moves on to the next.
     */
    public static void removeRecentTasks(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RecentTaskInfo> rt = am.getRecentTasks(100, 0);
        for (ActivityManager.RecentTaskInfo task : rt) {
            ComponentName cpn = task.baseActivity;
            if (cpn != null && packageName.equals(cpn.getPackageName())) {
                try { am.getClass().getMethod("semRemoveTask", int.class, int.class).invoke(am, task.id, 0); } catch (ReflectiveOperationException e) { com.samsung.android.themedesigner.theme.ThemeUtils.logError(e); }
            }
        }
    }

    public static void applyOrientationPolicy(Activity activity) {
        // The orientation comes from the portrait_only boolean resource, so it follows whichever
        // resource qualifier matches the device.
        if (!activity.getResources().getBoolean(R.bool.portrait_only)) {
            activity.setRequestedOrientation(-1);
        } else {
            activity.setRequestedOrientation(1);
        }
    }

    /**
     * Callable from any thread, because the toast is built and shown inside ToastRunnable on the
     * main looper rather than on the calling thread.
     */
    public static void showToast(Context context, String msg, int duration) {
        Runnable toastRunnable = new ToastRunnable(context, msg, duration);
        new Handler(Looper.getMainLooper()).post(toastRunnable);
    }

    /**
     * Handles filesDir/name: a directory is only emptied through deleteRecursively and stays in
     * place, a plain file is deleted, and a missing name does nothing.
     */
    public static void deleteInternalFile(Context context, String name) {
        File target = new File(context.getFilesDir(), name);
        if (target.isDirectory()) {
            deleteRecursively(target);
        } else if (target.exists()) {
            deleteFile(target);
        }
    }

    /**
     * Exceptions from opening the source, and any exception rethrown by writeStreamToFile, are
     * caught and logged here, so a failed copy does not reach the caller and can leave a partly
     * written dstFile.
     */
    public static void copyFile(File srcFile, File dstFile) {
        try (InputStream in = new FileInputStream(srcFile)) {
            writeStreamToFile(dstFile, in);
        } catch (Exception e) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logError(e);
        }
    }

    /**
     * Creates any missing parent folders, then copies src into dstFile in 1024-byte chunks,
     * overwriting an existing file. src is read to its end but not closed, so the caller keeps
     * ownership of it, as copyFile does with its try-with-resources.
     */
    public static void writeStreamToFile(File dstFile, InputStream src) {
        try {
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(dstFile)) {
                byte[] buf = new byte[1024];
                while (true) {
                    int len = src.read(buf);
                    // read returns -1 at the end of the stream, and a count of 0 also ends the
                    // copy here.
                    if (len <= 0) {
                        return;
                    }
                    out.write(buf, 0, len);
                }
            }
        } catch (Throwable t) {
            // Any failure, checked or unchecked, leaves as the original throwable; the throw
            // keyword tells the compiler this path ends.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * When File.delete returns false, for example for a folder that still holds entries, the
     * failure is logged and not thrown.
     */
    public static void deleteFile(File file) {
        String fileName = file.getName();
        if (!file.delete()) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage("File deletion failed :" + fileName);
        }
    }

    /**
     * Returns the ro.csc.sales_code system property as read, with no fallback.
     */
    public static String getSalesCode() {
        return SemSystemProperties.get("ro.csc.sales_code");
    }

    /**
     * Upper-cases the CSC country code with English rules, so the device locale cannot change the
     * letters, and compares it with the country of Locale.SIMPLIFIED_CHINESE, which is CN.
     */
    public static boolean isChineseRegion() {
        String cscIsoCode = SemSystemProperties.get("ro.csc.countryiso_code");
        if (cscIsoCode == null) {
            return false;
        }
        Locale chinese = Locale.SIMPLIFIED_CHINESE;
        return chinese.getCountry().equals(cscIsoCode.toUpperCase(Locale.ENGLISH));
    }

    // Deletes the contents of a directory; the directory itself is kept
    public static void deleteRecursively(File dir) {
        com.samsung.android.themedesigner.theme.ThemeUtils.logInfo(dir.getAbsolutePath());
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A subdirectory is emptied by the recursive call first because File.delete cannot
            // remove a folder that still has entries; the entry itself is deleted afterwards.
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            deleteFile(file);
        }
    }

    /**
     * toHexString drops leading zeros, so the string's length decides the padding. 0x0ABCDEF1
     * gives abcdef1 (length 7) and returns #0abcdef1, and 0xFF112233 returns #FF112233. A color
     * with a zero alpha byte, such as 0x00123456, has at most six digits and returns #00123456.
     */
    public static String colorToHex(int color) {
        if (color == 0) {
            return "#00000000";
        }
        String hexColor = Integer.toHexString(color).toLowerCase();
        if (hexColor.length() == 7) {
            return "#0".concat(hexColor);
        }
        if (hexColor.length() == 8) {
            return String.format("#%08X", Integer.valueOf(color));
        }
        return String.format("#00%06X", Integer.valueOf(color & 16777215));
    }

    /**
     * Starts from the gallery chooser and adds WallpaperActivity when includeWallpapers is set,
     * plus the choose_wallpaper action when the theme store package is installed. These extra
     * intents become additional chooser entries through EXTRA_INITIAL_INTENTS; with none, the
     * chooser is returned unchanged.
     */
    public static Intent createImagePickerIntent(Context context, boolean includeWallpapers) {
        Intent gallery = createGalleryIntent(context);
        List<Intent> extraIntents = new ArrayList<>();
        if (includeWallpapers) {
            extraIntents.add(new Intent(context, WallpaperActivity.class));
        }
        if (isPackageInstalled("com.samsung.android.themestore")) {
            extraIntents.add(new Intent("com.samsung.android.themedesigner.choose_wallpaper"));
        }
        if (extraIntents.size() == 0) {
            return gallery;
        }
        gallery.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) extraIntents.toArray(new Intent[0]));
        return gallery;
    }

    /**
     * Builds a GET_CONTENT request for any image type. If the Samsung gallery package is among the
     * activities that resolve it, the request is pinned to that package. The result is always
     * wrapped in a chooser titled with select_picture, which lets createImagePickerIntent add
     * entries to it.
     */
    public static Intent createGalleryIntent(Context context) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.putExtra("DocumentsUIPolicy", 1);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : activities) {
            String packageName = resInfo.activityInfo.applicationInfo.packageName;
            if (packageName.equals("com.sec.android.gallery3d")) {
                intent.setPackage(packageName);
                break;
            }
        }
        Intent chooseFile = Intent.createChooser(intent, context.getString(R.string.select_picture));
        return chooseFile;
    }

    public static boolean isKoreanRegion() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        Locale locale2 = Locale.KOREA;
        String koreaLanguage = locale2.getLanguage();
        // The region counts as Korean when the default locale's language is Korean, when the SIM
        // country prefix is 450, or when the sales code is one of the four listed values. The
        // checks run in that order and stop at the first match.
        if (language.equals(koreaLanguage) || getSimMccPrefix().equals("450")) {
            return true;
        }
        String CSC = SemSystemProperties.get("ro.csc.sales_code");
        return CSC.equals("LUC") || CSC.equals("KTC") || CSC.equals("SKC") || CSC.equals("KOO");
    }

    /**
     * Returns the first three digits of the SIM operator string, the mobile country code, so 45005
     * gives 450. A null operator, or one of three characters or fewer, gives an empty string,
     * which matches no code in isKoreanRegion.
     */
    public static String getSimMccPrefix() {
        String mccMnc = ((TelephonyManager) appContext.getSystemService("phone")).getSimOperator();
        if (mccMnc == null || mccMnc.length() <= 3) {
            return "";
        }
        return mccMnc.substring(0, 3);
    }

    /**
     * Hue is a whole degree from 0 to 359. Saturation and value are each nextInt(128) / 256 + 0.5,
     * so they range from 0.5 up to 0.99609375 and never fall below half saturation or half
     * brightness.
     */
    public static float[] randomHsvColor() {
        return new float[]{(float) random.nextInt(360), (random.nextInt(128) / 256.0f) + 0.5f, (random.nextInt(128) / 256.0f) + 0.5f};
    }

    public static boolean isDarkColor(int color) {
        // Color.luminance returns relative luminance from 0 to 1, with 0.5 as the cutoff here;
        // isDarkColorLab judges by CIE L* instead, so the two can disagree for the same color.
        return Color.luminance(color) < 0.5f;
    }

    public static boolean isLightColor(int color) {
        return !isDarkColor(color);
    }

    public static boolean isDarkColorLab(int color) {
        double[] lab = new double[3];
        ColorUtils.colorToLAB(color, lab);
        // L* runs from 0 to 100, so 50 is the midpoint used as the dark threshold.
        return lab[0] < 50.0d;
    }

    public static boolean isFoldFoldable() {
        // Reads a floating feature flag; any exception while reading it is logged and counts as
        // false.
        try {
            return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD");
        } catch (Exception e) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logError(e);
            return false;
        }
    }

    public static boolean isFlipFoldable() {
        // Follows the same pattern as isFoldFoldable, for the flip-type flag.
        try {
            return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP");
        } catch (Exception e) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logError(e);
            return false;
        }
    }

    /**
     * Returns null when no activity handles the crop action. Otherwise the request is pinned to
     * the first resolved activity and asks for an aspect ratio equal to the default display's
     * physical resolution, so 1080 by 2340 pixels gives aspectX 1080 and aspectY 2340. The crop
     * app writes its result to a new temp file exposed through the app's FileProvider authority.
     */
    public static Intent createCropIntent(Context context, Uri src) {
        int[] params = new int[2];
        // The default display: a context that is not a visual one (and a host's stand-in activity) has no display of its own.
        Display.Mode mode = context.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY).getMode();
        params[0] = mode.getPhysicalWidth();
        params[1] = mode.getPhysicalHeight();
        com.samsung.android.themedesigner.theme.ThemeUtils.logInfo("crop size : " + params[0] + ", " + params[1]);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list.size() == 0) {
            return null;
        }
        // Lets the crop app read src.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", params[0]);
        intent.putExtra("aspectY", params[1]);
        intent.putExtra("scale", true);
        // The random suffix gives each crop a new, empty file under filesDir/mastertheme/temp,
        // which FileProvider then maps to a content URI.
        File outFile = createTempFile(context, "mastertheme/temp", "crop_temp_" + random.nextInt(Integer.MAX_VALUE) + ".jpg");
        Uri outUri = FileProvider.getUriForFile(context, "com.samsung.android.themedesigner.provider", outFile);
        src.toString();
        outUri.toString();
        intent.putExtra("output", outUri);
        intent.putExtra("return-data", true);
        ResolveInfo cropping = list.get(0);
        // Access is granted to the same package that setComponent pins below, so the crop app that
        // runs is the one that can use outUri.
        context.grantUriPermission(cropping.activityInfo.packageName, outUri, 3);
        intent.setComponent(new ComponentName(cropping.activityInfo.packageName, cropping.activityInfo.name));
        return intent;
    }

    /**
     * Returns the File even when createNewFile fails, because the failure is only logged, so
     * callers cannot rely on the file existing. An existing file is kept as it is.
     */
    public static File createTempFile(Context context, String type, String name) {
        File file = new File(getOrCreateDir(context, type), name);
        try {
            file.createNewFile();
        } catch (Exception e) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logError(e);
        }
        return file;
    }

    public static File getOrCreateDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        // The result of mkdirs is ignored, and an existing folder is returned unchanged.
        dir.mkdirs();
        return dir;
    }

    // SemWallpaperColors is a hidden platform class, so it is reached through reflection
    public static int getWallpaperFontColor(Bitmap bitmap) {
        // Chains three reflective calls: the static fromBitmap analyses the bitmap with
        // appContext, get selects one set of colors from the result, and getFontColor returns the
        // color int. Any failure escapes unchecked, including a missing class or an exception
        // inside a call, which arrives wrapped in InvocationTargetException.
        try {
            Class<?> cls = Class.forName("android.app.SemWallpaperColors");
            com.samsung.android.themedesigner.theme.ThemeUtils.logInfo(cls.getSimpleName());
            Method fromBitmap = cls.getDeclaredMethod("fromBitmap", Context.class, Bitmap.class, Integer.TYPE, Boolean.TYPE, Rect[].class);
            Object semColors = fromBitmap.invoke(null, appContext, bitmap, 1, Boolean.FALSE, null);
            Object colors = cls.getMethod("get", Long.TYPE).invoke(semColors, 64);
            Class<?> colorsClass = colors.getClass();
            return ((Integer) colorsClass.getMethod("getFontColor", null).invoke(colors, null)).intValue();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Prefers the icon drawable at a fixed high density and falls back to the default density when
     * that lookup throws. A package with icon id 0 gets the PackageManager's default application
     * icon. Any other failure, such as an unknown package, is logged and returns a plain 100 by
     * 100 bitmap drawable of one color instead of throwing.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            Resources resources = pm.getResourcesForApplication(packageName);
            if (applicationInfo.icon == 0) {
                PackageManager packageManager = context.getPackageManager();
                return packageManager.getApplicationIcon(packageName);
            }
            try {
                return resources.getDrawableForDensity(applicationInfo.icon, 640, null);
            } catch (Exception e) {
                return resources.getDrawable(applicationInfo.icon);
            }
        } catch (Exception e) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage(e + " , package name " + packageName);
            Bitmap illegalBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            illegalBitmap.eraseColor(-1);
            return new BitmapDrawable(context.getResources(), illegalBitmap);
        }
    }

    /**
     * Any failure is logged and yields an empty string, so callers cannot tell an unknown package
     * from an empty label.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            CharSequence applicationLabel = pm.getApplicationLabel(ai);
            return applicationLabel.toString();
        } catch (Exception e) {
            String exception = e.toString();
            com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage(exception);
            return "";
        }
    }

    /**
     * From platform version 40000 up, only the 3D surface transition flag counts. Older versions,
     * including the 1000 fallback from getPlatformVersion, accept either that flag or the captured
     * blur flag.
     */
    public static boolean supportsSurfaceTransition() {
        if (ThemeUtils.getPlatformVersion() >= 40000) {
            return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG");
        }
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG") || SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_CAPTURED_BLUR");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased at run time,
        // so the original throwable is thrown unchanged, without wrapping.
        throw (T) thrown;
    }

    /**
     * dp to whole pixels at the app's density, rounded; 15 dp at density 2.625 gives 39 px.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * appContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether a callback may still touch the fragment's views: it is added and its activity is
     * not finishing.
     */
    public static boolean isAlive(androidx.fragment.app.Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    /**
     * Posts to the main looper, also when called from it, so the runnable always runs later.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Starts the crop app on src for the fragment's result; a toast tells when no app crops.
     */
    public static void cropImage(androidx.fragment.app.Fragment fragment, Uri src, int requestCode) {
        Intent intent = createCropIntent(fragment.requireContext(), src);
        if (intent == null) {
            showToast(fragment.requireContext(), fragment.getString(R.string.toast_no_supported_application), Toast.LENGTH_SHORT);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * An empty working folder filesDir/name: whatever an earlier session left there is deleted.
     */
    public static File prepareDir(Context context, String name) {
        // deleteInternalFile keeps a directory but removes a plain file of the same name, so
        // getOrCreateDir then finds either the emptied folder or nothing and creates it.
        deleteInternalFile(context, name);
        return getOrCreateDir(context, name);
    }

    /**
     * A message with the given positive button and a cancel button that only closes it.
     */
    public static void showConfirmDialog(Context context, String message, String positive, android.content.DialogInterface.OnClickListener onPositive) {
        new android.app.AlertDialog.Builder(context).setMessage(message).setPositiveButton(positive, onPositive)
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
