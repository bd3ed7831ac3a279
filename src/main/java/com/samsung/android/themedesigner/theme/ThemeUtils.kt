/*
 * Gathers shared helpers used across the app. It stores preferences in the shared_v0 file, as raw
 * values or Gson JSON, and logs under the TDesigner tag with the calling method's name. It also
 * parses and trims nine-patch bitmaps, draws a clock icon for the current time, loads images with
 * Glide, runs small view animations, and pushes values into TemplateManager for arrays of ids.
 * Being an object, it also holds process-wide flags and last-seen values that screens set and read
 * to stop dialogs, pickers and launches from opening twice. These fields are plain vars with no
 * locking or synchronisation.
 */
package com.samsung.android.themedesigner.theme

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.animation.ValueAnimator
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.ui.AnimatorEndListener
import app.ui.BitmapTarget
import app.ui.ImageUtils
import app.ui.NinePatchDivisions
import app.ui.StretchRange
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Locale
import java.util.function.Consumer
import java.util.function.Predicate

object ThemeUtils {

    /**
     * Returns oldVal when newVal starts with a non-letter, or when newVal is still longer than 20
     * characters after every non-alphanumeric character is stripped. Otherwise it returns the
     * stripped text. For example, ("My Theme!", x) gives "MyTheme", ("1abc", x) gives x, and an
     * empty newVal gives "".
     */
    fun sanitizeName(newVal: String, oldVal: String): String {
        if (newVal.length > 0) {
            val start = newVal.substring(0, 1)
            if (!start.matches("[a-zA-Z]+".toRegex())) {
                return oldVal
            }
        }

        val clean = newVal.replace("[^a-zA-Z0-9]".toRegex(), "")
        return if (clean.length <= 20) clean else oldVal
    }

    fun clearOverrides(ids: Array<String>, isDark: Boolean) {
        for (id in ids) {
            TemplateManager.getInstance().clearOverride(id, isDark)
        }
    }

    /**
     * Returns null if the clock package is absent, if any of the three mipmap ids is 0, or if any
     * layer cannot be built. The drawable under clock_adaptive_bg_default becomes the icon's first
     * layer. The dial, with hands drawn on it, becomes the second. The colour dial, rotated by the
     * minute and given hands, becomes the third.
     */
    fun createClockAdaptiveIcon(context: Context): AdaptiveIconDrawable? {
        var sysres: Resources
        try {
            var info =
                context.packageManager.getApplicationInfo("com.sec.android.app.clockpackage", 8192)
            sysres = context.packageManager.getResourcesForApplication(info)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }

        // The names are fully qualified, so the type and package arguments are null. getIdentifier
        // returns 0 when a name is absent.
        val resFgId =
            sysres.getIdentifier("com.sec.android.app.clockpackage:mipmap/clock_adaptive_bg_default", null, null)
        val resBgId =
            sysres.getIdentifier("com.sec.android.app.clockpackage:mipmap/clock_adaptive_dial_default", null, null)
        val minHandId =
            sysres.getIdentifier("com.sec.android.app.clockpackage:mipmap/clock_color_dial_default", null, null)

        if (resFgId == 0 || resBgId == 0 || minHandId == 0) {
            return null
        }

        // Density 480 = xxhdpi
        val resFg = sysres.getDrawableForDensity(resFgId, 480, null)
        val resBg = sysres.getDrawableForDensity(resBgId, 480, null)
        var minHand = sysres.getDrawableForDensity(minHandId, 480, null)

        val hourHandDrawable = createClockIconDrawable(context, resBg, sysres)

        var minHandBitmapDrawable: BitmapDrawable? = null

        // Only a bitmap minHand is rotated. For any other drawable type minHandBitmapDrawable
        // stays null, createClockIconDrawable returns null for it, and the whole icon becomes
        // null.
        if (minHand is BitmapDrawable) {
            val min = Calendar.getInstance(Locale.getDefault()).get(Calendar.MINUTE)
            // The minute turns 6 degrees per minute, so minute 15 gives 90 degrees.
            val degree = 6.0f * min

            minHand = minHand as BitmapDrawable
            var src = Bitmap.createScaledBitmap(
                minHand.bitmap,
                minHand.intrinsicWidth, minHand.intrinsicHeight, true
            )
            var matrix = Matrix()
            // The rotation is about the centre, and the output bitmap is the same size as the
            // source, so the corners that rotate past its edges are clipped.
            matrix.setRotate(degree, src.width / 2.0f, src.height / 2.0f)
            var paint = Paint()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true

            var output = Bitmap.createBitmap(src.width, src.height, src.config!!)
            var canvas = Canvas(output)
            canvas.drawBitmap(src, matrix, paint)
            minHandBitmapDrawable = BitmapDrawable(sysres, output)
        }

        val minHandDrawable = createClockIconDrawable(context, minHandBitmapDrawable, sysres)

        if (resFg == null || hourHandDrawable == null || minHandDrawable == null) {
            return null
        }

        return AdaptiveIconDrawable(resFg, hourHandDrawable, minHandDrawable)
    }

    /**
     * Copies drawable, at its intrinsic size, into a new ARGB_8888 bitmap. It then draws the clock
     * app's hour and minute hands on top for the current time. A hand whose mipmap id is 0 is
     * skipped. The method returns null only for a null drawable. A BitmapDrawable source passes
     * its bitmap density to the result, so the scale stays the same.
     */
    fun createClockIconDrawable(
        context: Context,
        drawable: Drawable?,
        sysres: Resources
    ): BitmapDrawable? {
        if (drawable == null) {
            return null
        }

        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)

        val cal = Calendar.getInstance(Locale.getDefault())
        val hour = cal[Calendar.HOUR_OF_DAY]
        val minute = cal[Calendar.MINUTE]


        val resHourId =
            sysres.getIdentifier("com.sec.android.app.clockpackage:mipmap/clock_adaptive_hour_default", null, null)
        val resMinuteId =
            sysres.getIdentifier("com.sec.android.app.clockpackage:mipmap/clock_adaptive_min_default", null, null)
        if (resHourId != 0) {
            // The hour hand turns 30 degrees per hour plus 0.5 degrees per minute of HOUR_OF_DAY
            // time. For example, 14:30 gives 14*30 + 30*0.5 = 435, which is one full turn plus 75.
            val degree = hour * 30.0f + minute * 0.5f
            drawScaledRotated(canvas, sysres, resHourId, degree)
        }
        if (resMinuteId != 0) {
            drawScaledRotated(canvas, sysres, resMinuteId, 6.0f * minute)
        }

        val ret = BitmapDrawable(context.resources, bitmap)
        if (drawable is BitmapDrawable) {
            ret.setTargetDensity(drawable.bitmap.density)
        }
        return ret
    }

    /**
     * Draws the resource bitmap scaled to cover the canvas, rotated by degree about its own
     * centre, and centred on the canvas. Drawables that are not bitmaps are skipped without a
     * trace.
     */
    fun drawScaledRotated(canvas: Canvas, resources: Resources, resId: Int, degree: Float) {
        var drawable = resources.getDrawableForDensity(resId, 480, null)
        var bitmapDrawable: BitmapDrawable? = null
        if (drawable is BitmapDrawable) {
            bitmapDrawable = drawable as BitmapDrawable
        }
        if (bitmapDrawable == null) {
            return
        }
        val input = bitmapDrawable.bitmap
        val width = bitmapDrawable.intrinsicWidth
        val height = bitmapDrawable.intrinsicHeight

        val canvasWidth = canvas.width
        val canvasHeight = canvas.height
        // The larger ratio makes the bitmap fill both dimensions and overflow one. For example, a
        // 100x50 bitmap on a 200x200 canvas scales by max(2, 4) = 4 to 400x200. postTranslate then
        // shifts it by (-100, 0).
        val scale = Math.max(canvasWidth / width.toFloat(), canvasHeight / height.toFloat())

        var src = Bitmap.createScaledBitmap(
            input, (width * scale).toInt(), (height * scale).toInt(), true
        )
        var matrix = Matrix().apply {
            setRotate(degree, src.width / 2f, src.height / 2f)
            postTranslate(
                (canvasWidth - src.width) / 2f,
                (canvasHeight - src.height) / 2f
            )
        }
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }
        canvas.drawBitmap(src, matrix, paint)
    }

    /**
     * The prefix is the stack frame at index 3, cut to the text after the last '.' before '('. For
     * example, com.a.Foo.bar(Foo.kt:12) becomes bar(Foo.kt:12). The method then prints the trace
     * of e, followed by the trace of each cause in turn, into one string. It returns the result of
     * Log.e, and a null e logs only the prefix.
     */
    @JvmStatic
    fun logError(e: Throwable?): Int {
        val stackCaller = Thread.currentThread().stackTrace
        val builder = StringBuilder()
        if (stackCaller.size >= 4) {
            val caller = stackCaller[3].toString()
            val start = caller.indexOf('(')
            val begin = caller.lastIndexOf('.', start)
            builder.append(caller.substring(begin + 1))
        }
        builder.append(" - ")
        val errors = StringWriter()
        val writer = PrintWriter(errors)
        var cause: Throwable? = e
        while (cause != null) {
            cause.printStackTrace(writer)
            cause = cause.cause
        }
        val res = errors.toString()
        writer.close()

        val ret = Log.e("TDesigner", builder.toString() + res)
        return ret
    }

    /**
     * Builds the same caller prefix as logError and joins it to msg with " - ". A null msg prints
     * as "null".
     */
    @JvmStatic
    fun logErrorMessage(msg: String?) {
        val stackCaller = Thread.currentThread().stackTrace
        val builder = StringBuilder()
        if (stackCaller.size >= 4) {
            val caller = stackCaller[3].toString()
            val start = caller.indexOf('(')
            val begin = caller.lastIndexOf('.', start)
            builder.append(caller.substring(begin + 1))
        }
        Log.e("TDesigner", "$builder - $msg")
    }

    /**
     * Reads key from shared_v0 and parses the value with Gson into type. When the key is absent,
     * the string default is handed to Gson as is.
     */
    fun loadJsonPref(context: Context, key: String, type: Type): Any? {
        val json = context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
            .getString(key, "")
        return Gson().fromJson(json, type)
    }

    /**
     * Reads a nine-patch's stretch marks: the top row gives x ranges and the left column gives y
     * ranges. The scan covers pixels 1 to size-2, so the corner pixels are left out. Only fully
     * opaque pure black counts as a stretch pixel. Each run becomes a StretchRange in border-free
     * coordinates, with start inclusive and end exclusive. For example, black at x=3..5 gives
     * start 2 and end 5.
     */
    fun parseNinePatch(image: Bitmap): NinePatchDivisions {
        var width = image.width
        var height = image.height

        var xDivisions = ArrayList<StretchRange>()
        var yDivisions = ArrayList<StretchRange>()

        // top
        var previousStretchPixel = -1
        for (x in 1 until width - 1) {
            var color = image.getPixel(x, 0)
            var a = Color.alpha(color)
            var r = Color.red(color)
            var g = Color.green(color)
            var b = Color.blue(color)
            if (a == 255 && r == 0 && g == 0 && b == 0) {
                // stretch pixel
                if (previousStretchPixel == -1) {
                    previousStretchPixel = x - 1
                }
            } else {
                if (previousStretchPixel != -1) {
                    // non stretch pixel & save before stretch pixel
                    var range = StretchRange()
                    range.start = previousStretchPixel
                    range.end = x - 1
                    previousStretchPixel = -1
                    xDivisions.add(range)
                }
            }

        }
        // A run still open at the last inner pixel closes at width-2, which is the border-free
        // width. This matches the exclusive end used inside the loop.
        if (previousStretchPixel != -1) {
            var range = StretchRange()
            range.start = previousStretchPixel
            range.end = width - 2
            xDivisions.add(range)
        }

        // left
        previousStretchPixel = -1
        for (y in 1 until height - 1) {
            var color = image.getPixel(0, y)
            var a = Color.alpha(color)
            var r = Color.red(color)
            var g = Color.green(color)
            var b = Color.blue(color)
            if (a == 255 && r == 0 && g == 0 && b == 0) {
                // stretch pixel
                if (previousStretchPixel == -1) {
                    previousStretchPixel = y - 1
                }
            } else {
                if (previousStretchPixel != -1) {
                    // non stretch pixel & save before stretch pixel
                    var range = StretchRange()
                    range.start = previousStretchPixel
                    range.end = y - 1;
                    yDivisions.add(range);
                    previousStretchPixel = -1;
                }
            }

        }
        if (previousStretchPixel != -1) {
            var range = StretchRange()
            range.start = previousStretchPixel
            range.end = height - 2
            yDivisions.add(range)
        }
        var divisions = NinePatchDivisions()
        divisions.xDivisions = xDivisions
        divisions.yDivisions = yDivisions
        return divisions
    }

    @JvmStatic
    fun getStringPref(context: Context, key: String): String? {
        return context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
            .getString(key, null)
    }

    @JvmStatic
    fun logInfo(msg: String?): Int {
        val stackCaller = Thread.currentThread().stackTrace
        val builder = StringBuilder()
        if (stackCaller.size >= 4) {
            val caller = stackCaller[3].toString()
            val start = caller.indexOf('(')
            val begin = caller.lastIndexOf('.', start)
            builder.append(caller.substring(begin + 1))
        }
        return Log.i("TDesigner", "$builder - $msg")
    }

    /**
     * Logs o, pretty-printed by a Gson built on each call, after the same caller prefix the other
     * log helpers use.
     */
    @JvmStatic
    fun logJson(o: Any?) {
        val gson = GsonBuilder().setPrettyPrinting().create()
        val stackCaller = Thread.currentThread().stackTrace
        val builder = StringBuilder()
        if (stackCaller.size >= 4) {
            val caller = stackCaller[3].toString()
            val start = caller.indexOf('(')
            val begin = caller.lastIndexOf('.', start)
            builder.append(caller.substring(begin + 1))
        }
        Log.i("TDesigner", builder.toString() + " - " + gson.toJson(o))
    }

    /**
     * Loads uri through Glide with the context held by ImageUtils. Both the memory cache and the
     * disk cache are skipped, so every call decodes the image again. The bitmap goes to a
     * BitmapTarget built around consumer.
     */
    fun loadBitmap(uri: Uri, consumer: Consumer<Bitmap>) {
        Glide.with(ImageUtils.context)
            .asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(BitmapTarget(consumer) as Target<Bitmap>)
    }

    fun putStringPref(context: Context, key: String, value: String) {
        context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }

    /**
     * Stores the whole list under key as one JSON string. loadJsonPref, given a matching list
     * type, parses it back.
     */
    fun putJsonListPref(context: Context, list: List<*>, key: String) {
        val editor = context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
            .edit()
        val json = Gson().toJson(list)
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * Cuts the one-pixel nine-patch border from each side, so a 10x8 input gives 8x6. An input
     * smaller than 3 pixels in either direction leaves a size of 0 or less, and createBitmap
     * throws.
     */
    fun stripNinePatchBorder(input: Bitmap): Bitmap {
        return Bitmap.createBitmap(input, 1, 1, input.width - 2, input.height - 2)
    }

    fun resetBooleans(ids: Array<String>, isDark: Boolean) {
        for (id in ids) {
            TemplateManager.getInstance().setBoolean(id, false, isDark)
        }
    }

    fun setColors(ids: Array<String>, color: Int?, isDark: Boolean) {
        for (id in ids) {
            TemplateManager.getInstance().setColor(id, color, isDark)
        }
    }

    // Guards of single screens: each is set while its dialog, picker or launch is open.
    @JvmField var busy = false
    @JvmField var isBusy = false
    @JvmField var isDialogShowing = false
    @JvmField var isActivityLaunching = false
    @JvmField var isAnimating = false
    @JvmField var clickLocked = false
    private var lastClickTime = 0L

    /** Allows one click each 500 ms. */
    fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        // A refused click does not move lastClickTime, so the window counts from the last accepted
        // click. For example, clicks at 0, 300 and 600 ms give true, false and true.
        if (now - lastClickTime < 500) return false
        lastClickTime = now
        return true
    }

    /**
     * also keeps the old value, then sets the lock, so this returns true only for the first caller
     * while clickLocked is clear. Nothing in this object clears clickLocked again.
     */
    fun tryLockClick(): Boolean = !clickLocked.also { clickLocked = true }

    @JvmStatic
    fun logDebug(msg: String?) = Log.d("TDesigner", "$msg")

    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    fun loadImage(view: ImageView, uri: Uri?) {
        Glide.with(view).load(uri).into(view)
    }

    /** Shrinks the view a little and back, then calls the listener. */
    @JvmStatic
    fun animateClick(view: View, listener: AnimatorEndListener?) {
        // setListener(null) drops any listener left on this view's shared animator by an earlier
        // animation. So listener fires only at the end of the scale-back half.
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).setListener(null).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).setListener(listener)
        }
    }

    /** Moves between the two colours and back until the callback returns true. */
    @JvmStatic
    fun colorChange(from: Int, to: Int, onColor: Predicate<Int?>): ValueAnimator =
        ValueAnimator.ofArgb(from, to).apply {
            duration = 1500
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            // Each frame's ARGB value reaches onColor. The animation repeats without end until
            // onColor returns true or the caller cancels the returned animator.
            addUpdateListener { if (onColor.test(it.animatedValue as Int)) it.cancel() }
            start()
        }

    fun textSize(size: Int): TextUnit = size.sp

    /**
     * Returns null while the fragment is not added, so callers can skip coroutine work for a
     * detached fragment.
     */
    fun lifecycleScope(fragment: Fragment): LifecycleCoroutineScope? = if (fragment.isAdded) fragment.lifecycleScope else null

    fun Fragment.lifecycleScopeOrNull() = lifecycleScope(this)

    fun setColor(uid: String, color: Int?, isLight: Boolean) = TemplateManager.getInstance().setColor(uid, color, isLight)

    fun bindUids(ids: Array<String>, name: String, isLight: Boolean) {
        for (id in ids) TemplateManager.getInstance().setUri(id, name, isLight)
    }

    fun setTemplateBooleans(ids: Array<String>, value: Boolean, isLight: Boolean) {
        for (id in ids) TemplateManager.getInstance().setBoolean(id, value, isLight)
    }

    fun saveObject(context: Context?, o: Any?, key: String) {
        // Writes o as JSON with Gson. The loadObject overloads read it back through loadJsonPref,
        // and context must be non-null for both.
        context!!.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).edit().putString(key, Gson().toJson(o)).apply()
    }

    fun <T> loadObject(context: Context?, key: String, type: Class<T>): T? = loadObject(context, key, type as Type) as T?

    fun loadObject(context: Context?, key: String, type: Type): Any? = loadJsonPref(context!!, key, type)

    @JvmStatic
    fun putIntPref(context: Context, key: String, value: Int) {
        context.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    fun putBooleanPref(context: Context?, key: String, value: Boolean) {
        context!!.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    // Names the View / ViewBinding screens (td root activities and fragments, td/view) call.
    @JvmStatic
    fun logError(msg: String?) = logErrorMessage(msg)

    /** Set while a picker started by a circle is open, so a second tap opens no other. */
    @JvmField
    var isPickerOpen = false

    /** Set while the image-or-colour chooser is showing. */
    @JvmField
    var chooserShowing = false

    /** A picker dialog may open when no chooser is showing. */
    val isDialogAllowed: Boolean
        get() = !chooserShowing && !dialogShowing

    /**
     * tryShowDialog sets this flag, and isDialogAllowed reads it. Nothing in this object clears
     * it, so whoever closes the dialog has to reset it.
     */
    @JvmField
    var dialogShowing = false

    /** True (and marks a dialog as showing) when no dialog is showing. */
    @JvmStatic
    fun tryShowDialog(): Boolean = !dialogShowing.also { dialogShowing = true }

    // Guards of the View screens: each is set while its launch, result or picker is pending.
    @JvmField var enabled = false
    @JvmField var flag = false
    @JvmField var active = false
    @JvmField var init = false
    @JvmField var launching = false
    @JvmField var awaitingResult = false
    @JvmField var waitingForActivityResult = false
    @JvmField var isColorPickerShowing = false

    /** True (and marks a launch as pending) when no launch is pending. */
    fun canLaunch(): Boolean = !launching.also { launching = true }

    /** No theme work holds the ThemeConfig. */
    fun isReady() = !ThemeConfig.busy.get()

    fun setColor(ids: Array<String>, color: Int?, isLight: Boolean) = setColors(ids, color, isLight)

    /** Loads the image of [uri] at [width] x [height] and hands it to [consumer]. */
    fun loadBitmap(uri: String, width: Int, height: Int, consumer: Consumer<Bitmap>) {
        // Works like the Uri overload, but it parses the string first and has Glide size the
        // result to width x height.
        Glide.with(ImageUtils.context).asBitmap().load(Uri.parse(uri)).override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .into(BitmapTarget(consumer) as Target<Bitmap>)
    }

    /**
     * On the JVM this extension has the same parameters as inflate(ViewGroup, Int), so the JvmName
     * keeps the two signatures apart.
     */
    @JvmName("inflateIn")
    fun ViewGroup.inflate(layoutId: Int) = inflate(this, layoutId)

    /** Runs [onColor] with each colour of a move from [from] to [to]. */
    fun createColorAnimator(from: Int, to: Int, onColor: Consumer<Int>): ValueAnimator =
        ValueAnimator.ofArgb(from, to).apply { addUpdateListener { onColor.accept(it.animatedValue as Int) } }

    /**
     * Returns the boolean stored under key in shared_v0, or false when it is absent. context must
     * be non-null.
     */
    fun getSetting(context: Context?, key: String) = context!!.getSharedPreferences("shared_v0", Context.MODE_PRIVATE).getBoolean(key, false)

    /**
     * Creates the parent directories of path, not path itself. It returns null when path has no
     * parent. Otherwise it returns mkdirs' result, which is false when the directories already
     * exist.
     */
    fun prepareDir(path: String) = java.io.File(path).parentFile?.mkdirs()

    fun logResponseCode(code: Int) = logInfo("response $code")

    // Last values the View screens hand over.
    @JvmField var screenWidth = 0
    @JvmField var lastUri: String? = null
    @JvmField var currentPage = 0
    @JvmField var backgroundColor: Int? = null

    fun setScreenWidth(width: Int) { screenWidth = width }

    fun setLastUri(uri: String?) { lastUri = uri }

    fun setCurrentPage(page: Int) { currentPage = page }

    fun setBackgroundColor(color: Int?) { backgroundColor = color }

    /** Screen tag MainThemeActivity hands over (cleared when it pauses). */
    @JvmField var tag: String? = null

    @JvmStatic
    fun setTag(tag: String?) { this.tag = tag }

    /**
     * Like the inflate extension, this would clash with loadImage(ImageView, Uri?) on the JVM
     * without its own name.
     */
    @JvmName("loadInto")
    fun ImageView.loadImage(uri: Uri?) = loadImage(this, uri)

    /** Logs a colour handed in by a plugin. */
    fun checkColor(color: Int) = logInfo("color " + Integer.toHexString(color))

    /** Another screen is being started, so a new start request is turned down. */
    fun isBlocked() = isActivityLaunching

    /** Fades the view out, then calls the listener. */
    @JvmStatic
    fun animateOut(view: View, listener: AnimatorEndListener?) {
        view.animate().alpha(0f).setDuration(300).setListener(listener)
    }

    /** The fragment's task may finish: it is still added to a live activity. */
    @JvmStatic
    fun shouldFinish(fragment: Fragment) = app.ui.ThemeUtils.isAlive(fragment)

    /** Icon changes need the theme center app, which applies them. */
    fun isSupported() = app.ui.ThemeUtils.isPackageInstalled("com.samsung.android.themecenter")

    /** Receiver forms of log and logException (KeyscafeActivity: `name.log()`, `e.logException()`). */
    @JvmName("logReceiver")
    fun String?.log() = logInfo(this)

    @JvmName("logExceptionReceiver")
    fun Throwable.logException() = logError(this)
}
