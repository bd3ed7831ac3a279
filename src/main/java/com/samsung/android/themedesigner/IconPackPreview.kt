/*
 * Builds a preview bitmap of an icon pack by choosing icons, rendering their previews in parallel
 * and placing them into the image slots of an inflated layout. iconList picks icons in a fixed
 * order: up to three named predefined icons, then up to three adaptive icons, then non-adaptive
 * icons until every slot in ids is filled. The adaptive and non-adaptive groups are sorted by
 * foreground time when usage stats are available. Those stats live in companion state shared by
 * all instances and are queried once. preview runs on the main dispatcher and calls
 * iconBitmapList, which moves the preview work to the Default dispatcher.
 */
package com.samsung.android.themedesigner

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.ui.ImageUtils
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.ThemeAppIconList
import com.samsung.android.themedesigner.iconpack.ThemeAppIconList.PredefinedIconInfo
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class IconPackPreview {
    companion object {
        /**
         * Set before the query runs, so a failed or denied query is never retried.
         */
        private var isUsageLoaded = false
        /**
         * Stays null when the service is missing or permission is denied; the icon lists then keep
         * their customList order.
         */
        var usageStat: Map<String, UsageStats>? = null

        /**
         * awaitAll keeps the order of the jobs, so results[i] is the preview of icons[i]; a null
         * entry is an icon with no preview bitmap.
         */
        suspend fun iconBitmapList(
            context: Context,
            state: IconPackState
        ): Pair<ArrayList<BaseIconInfo>, List<Bitmap?>> {
            return withContext(Dispatchers.Default) {
                val icons = iconList(context, state)
                val jobs = icons.map {
                    async {
                        it.preview()
                    }
                }
                val results = jobs.awaitAll()
                Pair(icons, results)
            }
        }

        fun iconList(context: Context, state: IconPackState): ArrayList<BaseIconInfo> {
            val iconList = arrayListOf<BaseIconInfo>()

            var count = 0
            // Blocks the calling thread, polling every 100 ms; after 101 sleeps (about 10 seconds)
            // it throws.
            while (state.customList == null) {
                Thread.sleep(100);
                count++
                if (count > 100) {
                    throw Exception("customList is null. has some issue!")
                }
            }

            if (!isUsageLoaded) {
                loadUsage(context)
            }

            val predefinedNames = arrayOf("ic_phone", "ic_contact", "ic_message")
            // Predefined items from customList
            val predefinedList = state.customList!!.filterIsInstance<ThemeAppIconList.PredefinedIconInfo>()

            // Adds in the order phone, contact, message; a name not in the list is skipped, so 0
            // to 3 entries are added.
            for (name in predefinedNames) {
                val item = predefinedList.find { it.icName == name }
                if (item != null) {
                    iconList.add(item)
                }
            }

            // Adaptive icons next, at most 3
            val adaptiveIcons =
                state.customList!!.filter { it.iconEditInfo.isAdaptiveIcon && !it.inIconPack() }
                    .filter {
                        // Drops the predefined items handled above so they cannot appear twice.
                        !(it is PredefinedIconInfo && predefinedNames.contains(it.icName))
                    }
            // Packages without stats count as 0, and the sort is stable, so unused apps keep their
            // customList order behind the used ones.
            val sortedAdaptiveIcons = usageStat?.let { map ->
                adaptiveIcons.sortedByDescending { map[it.packageName]?.totalTimeInForeground ?: 0L }
            } ?: adaptiveIcons
            iconList.addAll(if (sortedAdaptiveIcons.size > 3) sortedAdaptiveIcons.subList(
                0,
                3
            ) else sortedAdaptiveIcons)

            // Other shape items, without folder and all-apps
            val otherShapeIcons =
                state.customList!!.filter { !it.iconEditInfo.isAdaptiveIcon && !it.inIconPack() }
                    .filter {
                        !(it is PredefinedIconInfo && predefinedNames.contains(it.icName))
                    }
                    .filter {
                        !(it.packageName == "ic_folder" || it.packageName == "ic_allapps")
                    }
            val sortedOtherShapeIcons = usageStat?.let { map ->
                otherShapeIcons.sortedByDescending { map[it.packageName]?.totalTimeInForeground ?: 0L }
            } ?: otherShapeIcons
            // Fills the remaining slots: with nine ids, 3 predefined and 2 adaptive icons leave 4
            // slots here. Because at most 6 icons are added earlier, the count never goes below 3.
            val itemCount = ids.size - iconList.size
            iconList.addAll(
                if (sortedOtherShapeIcons.size > itemCount) sortedOtherShapeIcons.subList(
                    0,
                    itemCount
                ) else sortedOtherShapeIcons
            )

            return iconList
        }

        fun loadUsage(context: Context) {
            isUsageLoaded = true
            try {
                val usageStatsManager =
                    context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
                usageStatsManager?.let {
                    val calendar = Calendar.getInstance()
                    // The query covers a one-year window that ends now.
                    calendar.add(Calendar.DATE, -365)
                    val endTime = Calendar.getInstance().timeInMillis
                    val startTime = calendar.timeInMillis

                    // Per-package totals keyed by package name, which the sorts above look up.
                    usageStat = it.queryAndAggregateUsageStats(startTime, endTime)
                }
            } catch (e: java.lang.SecurityException) {
                ThemeUtils.logErrorMessage("GET_USAGE_STATS permission not granted. Cannot sort icons by usage.")
            }
        }

        /**
         * The size of this array caps how many icons iconList returns. That keeps ids[index++] in
         * preview within bounds.
         */
        var ids = arrayOf(
            R.id.no_id_9,
            R.id.no_id_10,
            R.id.no_id_11,
            R.id.no_id_13,
            R.id.no_id_14,
            R.id.no_id_15,
            R.id.no_id_17,
            R.id.no_id_18,
            R.id.no_id_19
        )
    }

    /**
     * Inflated on the first call and reused by later calls.
     */
    lateinit var view: View

    suspend fun preview(
        context: Context,
        state: IconPackState,
        width: Int,
        height: Int
    ): Bitmap {
        var w = 315
        var h = 560

        return withContext(Dispatchers.Main) {
            if (!this@IconPackPreview::view.isInitialized) {
                view = LayoutInflater.from(context).inflate(R.layout.preview_q_iconpack, null)
            }

            // Clears every slot so that a call with fewer icons does not leave bitmaps from an
            // earlier call.
            ids.forEach {
                val iv = view.findViewById<ImageView>(it)
                iv?.setImageDrawable(null)
            }

            val start = System.currentTimeMillis()
            val (icons, results) = iconBitmapList(context, state)
            var index = 0
            // Slots are filled in result order. A missing preview falls back to the app's own icon
            // from getAppIcon, so each chosen icon takes one slot.
            results.forEachIndexed { i, it ->
                if (it != null) {
                    val iv = view.findViewById<ImageView>(ids[index++])
                    iv?.setImageBitmap(it)
                } else {
                    val iv = view.findViewById<ImageView>(ids[index++])
                    iv?.setImageDrawable(icons[i].getAppIcon(context))
                }
            }
            // Renders only after every slot is set, using the fixed 315 by 560 values and the
            // requested width and height.
            val bmp = ImageUtils.renderViewToBitmap(view, w, h, width, height)
            val end = System.currentTimeMillis()

            bmp
        }
    }
}
