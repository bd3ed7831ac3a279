/*
 * Builds a date-bearing adaptive launcher icon from the resources of two other installed packages,
 * or returns null when anything it needs is missing. createCalendarIcon gets a background mipmap
 * from the calendar package and a foreground drawable from the second package through
 * getResourcesForPackage. It then paints today's weekday name and day of month onto bitmaps sized
 * to that background. formatDayOfWeek supplies the weekday text, getDateTextColor the date color,
 * and createTextPaint the shared centered paint. The text shows the date at the time of the call,
 * so the icon has to be built again to show a new day.
 */
package app.ui

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

object CalendarIcons {
    /**
     * Every paint from createTextPaint uses this face. The inner call picks the named family with
     * style 0 (normal), and the outer call sets weight 600 without italics.
     */
    private val typeface: Typeface = Typeface.create(Typeface.create("sec", 0), 600, false)
    /**
     * Indexed by formatDayOfWeek, where index 3 gives the full weekday name and index 2 the short
     * form.
     */
    private val dayPatterns = arrayOf("EEEEE", "EE", "EEE", "EEEE")
    /**
     * Returns the Resources of another installed package, or null when the package manager cannot
     * find it, which makes createCalendarIcon return null.
     */
    private fun getResourcesForPackage(context: Context, packageName: String): Resources? {
        return try {
            val flags = PackageManager.GET_UNINSTALLED_PACKAGES
            val applicationInfo: ApplicationInfo =
                context.packageManager.getApplicationInfo(packageName, flags)
            context.packageManager.getResourcesForApplication(applicationInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Returns null on a missing package, a resource id of 0, a null drawable or a non-positive
     * background size. Both drawables are loaded at density 480, and the background's intrinsic
     * width and height set every bitmap size and text position.
     */
    fun createCalendarIcon(context: Context): AdaptiveIconDrawable? {
        val calendarResources = getResourcesForPackage(context, "com.samsung.android.calendar") ?: return null
        val fgSource = getResourcesForPackage(context, "com.samsung.android.themedesigner") ?: return null
        val bgResId = calendarResources.getIdentifier("ic_calendar_background", "mipmap", "com.samsung.android.calendar")
        val fgResId = fgSource.getIdentifier("ic_calendar_fg", "drawable", "com.samsung.android.themedesigner")
        if (bgResId == 0 || fgResId == 0) return null
        val bgDrawable = calendarResources.getDrawableForDensity(bgResId, 480, null) ?: return null
        val fgDrawable = fgSource.getDrawableForDensity(fgResId, 480, null) ?: return null
        val size = bgDrawable.intrinsicWidth
        val sizeY = bgDrawable.intrinsicHeight
        val dateIconDrawable: BitmapDrawable? = if (size > 0 && sizeY > 0) {
            val bitmap = Bitmap.createBitmap(size, sizeY, Bitmap.Config.ARGB_8888)

            val bmcanvas = Canvas(bitmap)
            fgDrawable.setBounds(0, 0, size, sizeY)
            fgDrawable.draw(bmcanvas)

            val cal = Calendar.getInstance(Locale.getDefault())
            val dow = formatDayOfWeek(cal)
            val dateStr = cal[Calendar.DAY_OF_MONTH].toString()
            val daysOfWeekColorResId = calendarResources.getIdentifier(
                "live_icon_day_of_week_text_color",
                "color",
                "com.samsung.android.calendar"
            )
            // An id of 0 means the color name was not found, so the weekday falls back to -0x1,
            // which is 0xFFFFFFFF, opaque white.
            val daysOfWeekTextColor = if (daysOfWeekColorResId != 0) calendarResources.getColor(daysOfWeekColorResId, null) else -0x1
            val dateColor = getDateTextColor(calendarResources)
            // Baselines are fractions of the height. For sizeY 432 the date baseline is about
            // 303.7 and the weekday baseline about 143.9, and both are centered at size / 2
            // because the paint aligns to the center.
            val dateY = sizeY * 0.703f

            val weekDayTextSizeTrue = (sizeY * 0.333f)
            val dateLayoutMaxSize = (sizeY * 0.425f)
            val textPaintDow = createTextPaint((sizeY * 0.12f), daysOfWeekTextColor)
            // Shrinks the weekday text one pixel at a time, starting from its truncated size,
            // until it is no wider than 0.425 of the height. For sizeY 432 it starts at 51 and
            // must fit within 183.6, and if nothing fits it stops at size 1.
            for (textSize in textPaintDow.textSize.toInt() downTo 1) {
                textPaintDow.textSize = textSize.toFloat()
                val width = textPaintDow.measureText(dow)
                if (width <= dateLayoutMaxSize) {
                    break
                }
            }
            // The date size equals the weekday baseline, 0.333 of the height, and is not checked
            // against any width.
            val textPaintDate = createTextPaint(weekDayTextSizeTrue, dateColor)
            val systemLanguage = Locale.getDefault().language
            // For language code "my" the date text is scaled to 68 percent.
            if (systemLanguage == "my") {
                textPaintDate.textSize *= 0.68f
            }
            bmcanvas.drawText(dow, (size / 2.0f), weekDayTextSizeTrue, textPaintDow)
            bmcanvas.drawText(dateStr, (size / 2.0f), dateY, textPaintDate)
            BitmapDrawable(context.resources, bitmap)
        } else
            null
        // Second layer: the same text, with both parts in the date color, drawn on a transparent
        // bitmap without the foreground artwork.
        val foregroundDrawable: BitmapDrawable? = if (size > 0 && sizeY > 0) {
            val result = Bitmap.createBitmap(size, sizeY, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val cal = Calendar.getInstance(Locale.getDefault())
            val dow = formatDayOfWeek(cal)
            val dateStr = cal[Calendar.DAY_OF_MONTH].toString()
            val dateColor = getDateTextColor(calendarResources)
            val dateY = sizeY * 0.703f
            val weekDayTextSizeTrue = (sizeY * 0.333f)
            val dateLayoutMaxSize = (sizeY * 0.425f)
            val textPaintDow = createTextPaint((sizeY * 0.12f), dateColor)
            for (textSize in textPaintDow.textSize.toInt() downTo 1) {
                textPaintDow.textSize = textSize.toFloat()
                val width = textPaintDow.measureText(dow)
                if (width <= dateLayoutMaxSize) {
                    break
                }
            }
            val textPaintDate = createTextPaint(weekDayTextSizeTrue, dateColor)
            val systemLanguage = Locale.getDefault().language
            if (systemLanguage == "my") {
                textPaintDate.textSize *= 0.68f
            }
            canvas.drawText(dow, (size / 2.0f), weekDayTextSizeTrue, textPaintDow)
            canvas.drawText(
                dateStr,
                (size / 2.0f),
                dateY,
                textPaintDate
            )
            BitmapDrawable(context.resources, result)
        } else
            null
        // The three-argument AdaptiveIconDrawable takes background, foreground and monochrome
        // layers, so the text-only bitmap becomes the monochrome layer.
        if (foregroundDrawable == null || dateIconDrawable == null) return null
        return AdaptiveIconDrawable(
            bgDrawable,
            dateIconDrawable,
            foregroundDrawable
        )
    }

    /**
     * Center alignment makes each drawText x value the horizontal middle of the text.
     */
    private fun createTextPaint(textSize: Float, color: Int): TextPaint {
        return TextPaint().apply { 
            isAntiAlias = true
            isFilterBitmap = true
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
            this.typeface = this@CalendarIcons.typeface
            this.textSize = textSize
            this.color = color
        }
    }

    private fun formatDayOfWeek(calendar: Calendar): String {
        val locale = Locale.getDefault()
        val systemLanguage = Locale.getDefault().language
        // Korean gets the full weekday name, and every other language gets the short form.
        val dayFormatIndex = if (systemLanguage == Locale.KOREA.language) 3 else 2

        // Maps Calendar's weekday constants to DayOfWeek; anything else, including
        // Calendar.SUNDAY, falls to SUNDAY.
        val dayOfWeek = when(calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.MONDAY -> DayOfWeek.MONDAY
            Calendar.TUESDAY -> DayOfWeek.TUESDAY
            Calendar.WEDNESDAY -> DayOfWeek.WEDNESDAY
            Calendar.THURSDAY -> DayOfWeek.THURSDAY
            Calendar.FRIDAY -> DayOfWeek.FRIDAY
            Calendar.SATURDAY -> DayOfWeek.SATURDAY
            else -> DayOfWeek.SUNDAY
        }

        val pattern = dayPatterns[dayFormatIndex]

        // The date only supplies a weekday to format. with() moves today to that weekday in the
        // same Monday-based week, and the name is then formatted and uppercased in the default
        // locale, using US rules when the language is "ur".
        val formattedDate = LocalDate.now().with(dayOfWeek)
            .format(
                DateTimeFormatter.ofPattern(
                    pattern,
                    if (Locale.getDefault().language == "ur") Locale.US else locale
                )
            )
            .uppercase(locale)

        return formattedDate
    }

    /**
     * Prefers the default date color resource, then the plain one, then white.
     */
    private fun getDateTextColor(res: Resources): Int {
        val defaultColorResId = res.getIdentifier(
            "tw_live_icon_date_text_color_default",
            "color",
            "com.samsung.android.calendar"
        )

        if (defaultColorResId != 0) {
            return res.getColor(defaultColorResId, null)
        }

        val colorResId = res.getIdentifier(
            "tw_live_icon_date_text_color",
            "color",
            "com.samsung.android.calendar"
        )

        return if (colorResId != 0) res.getColor(colorResId, null) else Color.WHITE
    }
}
