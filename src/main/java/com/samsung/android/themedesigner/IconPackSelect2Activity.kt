/*
 * Shows a grid of installed icon packs and returns the one the user taps to the calling activity
 * as a result. The adapter lays out an optional Samsung section (header, packs, theme store tile)
 * only when the theme store app is installed, then a third-party header, third-party packs and an
 * optional Play Store tile. getItemViewType, getItemCount and getIconPack each rebuild the same
 * position arithmetic from the two list sizes and two support flags, so they must change together.
 * Packs load when the adapter is built and again on every onResume. Tapping a pack plays a click
 * animation, then finishes with RESULT_OK and the TYPE and PACKAGE_NAME extras.
 */
package com.samsung.android.themedesigner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.AnimatorEndListener
import com.samsung.android.themedesigner.databinding.ActivityIconpackSelectBinding
import com.samsung.android.themedesigner.databinding.IconPackItemBinding
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.IconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils
import app.ui.ThemeStoreDialog

class IconPackSelect2Activity : AppCompatActivity() {
    companion object {
        /**
         * Result extra key holding the chosen pack's package name.
         */
        const val PACKAGE_NAME = "package_name"
        /**
         * Result extra key holding the chosen pack's kind: 0 for a third-party pack, 1 otherwise.
         */
        const val TYPE = " type"
    }

    /**
     * Assigned in onCreate before initToolbarAndStatusBar and initViews run, which both read it.
     */
    lateinit var B: ActivityIconpackSelectBinding

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(B.toolbar)
        setTitle(R.string.select_icon_pack)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun initViews() {
        B.toolbar.setBackgroundResource(R.color.colorPrimary)


        val displayMetrics = resources.displayMetrics
        val itemWidthDp = 100
        // Column count is the screen width in dp divided by a 100dp cell, truncated; e.g. 1080px
        // at density 2.625 is about 411dp, giving 4 columns.
        val noOfColumns = (displayMetrics.widthPixels / displayMetrics.density / itemWidthDp).toInt()
        val manager = GridLayoutManager(this, noOfColumns)
        val adapter = IconPackListAdapter(this)
        manager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when(adapter.getItemViewType(position)) {
                    // Section headers span a whole row; pack and download tiles take one cell
                    // each.
                    IconPackListAdapter.TYPE_HEADER_3SUNG, IconPackListAdapter.TYPE_HEADER_3RD -> noOfColumns
                    else -> 1
                }
            }

        }

        B.recycler.layoutManager = manager
        B.recycler.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        B = ActivityIconpackSelectBinding.inflate(layoutInflater)
        setContentView(B.root)

        initToolbarAndStatusBar()
        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow triggers back handling, and the call still falls through to the
        // superclass result.
        if (item.itemId == android.R.id.home) super.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads packs so ones installed while the user was away (for example through a store tile)
     * appear; on first start this repeats the load done in the adapter's init block.
     */
    override fun onResume() {
        super.onResume()
        (B.recycler.adapter as IconPackListAdapter).loadIconpacks()
    }

    /**
     * Every load replaces whole lists, which shifts the positions of all later sections, so the
     * entire list is refreshed.
     */
    @SuppressLint("NotifyDataSetChanged")
    class IconPackListAdapter(val activity: Activity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            /**
             * View type constants; getItemViewType returns one per position and onCreateViewHolder
             * maps each to a layout.
             */
            const val TYPE_PACK_3SUNG = 0x01
            const val TYPE_PACK_3RD = 0x02
            const val TYPE_HEADER_3SUNG = 0x04
            const val TYPE_HEADER_3RD = 0x05
            const val TYPE_DOWNLOAD_3SUNG = 0x07
            const val TYPE_DOWNLOAD_3RD = 0x08
        }

        /**
         * Both support flags are read once when the adapter is built and are not rechecked on
         * later reloads.
         */
        private var playStoreSupported = isPlayStoreSupport(activity)
        /**
         * When false, the whole Samsung section (header, packs, download tile) is left out of the
         * positions.
         */
        private var themeStoreSupported = !!AppUtils.isPackageInstalled("com.samsung.android.themestore")
        private var iconpacks3rd: List<IconPack> = ArrayList()
        private var iconpack3sung: List<SamsungIconPack> = ArrayList()
        /**
         * The pack whose package equals this value shows the check mark.
         */
        var packageName: String = ""

        private fun isPlayStoreSupport(activity: Activity) : Boolean {
            // resolveActivity returns null when no installed activity can handle the Play Store
            // intent, which hides the Play Store tile.
            return getPlayStoreIconPackIntent().resolveActivity(activity.packageManager) != null
        }

        private fun moveToPlayStoreIconPack()  {
            AnalyticsLogger.sendCallerLog()
            activity.startActivity(getPlayStoreIconPackIntent())
        }

        private fun moveToThemeStoreIconPack()  {
            AnalyticsLogger.sendCallerLog()
            val launcher = ThemeStoreDialog(activity)
            val intent = Intent()
            intent.data =
                Uri.parse("themestore://MainPage?contentsType=ICONS&from=themedesigner")
            // Flags start the store in a new task, clear activities above it, and let the intent
            // reach a stopped package.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_INCLUDE_STOPPED_PACKAGES
            )
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                ThemeUtils.logError(e)
                launcher.show()
            }
        }

        /**
         * Runs after the property initializers above, so the flags and empty lists are set before
         * loading; placed earlier, the later list initializers would overwrite the loaded data.
         */
        init {
            loadIconpacks()
        }

        @Suppress("DEPRECATION")
        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view), IBindable {

            override fun bind(position: Int) {
                val binding = IconPackItemBinding.bind(itemView)
                // 0 marks a third-party pack and 1 anything else; this value is what the TYPE
                // extra returns.
                val itemType = when (itemViewType) {
                    TYPE_PACK_3RD -> 0
                    else -> 1
                }
                // getIconPack returns null outside the pack ranges, so this holder relies on only
                // being created for pack positions.
                val iconPack = getIconPack(position)!!

                // The check mark is visible only for the pack matching packageName.
                binding.check.visibility = when (packageName != iconPack.packageName) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
                binding.name.text = iconPack.name
                if (itemType == 1) {
                    try {
                        val baseSize = AppUtils.dpToPx(90f)
                        val largeBitmap = (iconPack.icon as BitmapDrawable).bitmap
                        // Scale relates the bitmap width to a 90dp cell; e.g. if 90dp is 270px and
                        // the bitmap is 540px wide, scale is 2 and the radius is dpToPx(20).
                        val scale = largeBitmap.width.toFloat() / baseSize
                        // Corner radius of 10dp, scaled to the bitmap's size relative to 90dp
                        val smallBitmap = ImageUtils.roundCorners(largeBitmap, AppUtils.dpToPx(10 * scale))
                        val drawable = BitmapDrawable(activity.resources, smallBitmap)
                        binding.preview.setImageDrawable(drawable)
                    } catch (e: Exception) {
                        ThemeUtils.logDebug(iconPack.packageName)
                        ThemeUtils.logError(e)
                    }
                } else
                    binding.preview.setImageDrawable(iconPack.icon)

                itemView.setOnClickListener {
                    // Replacing the listener with an empty one ignores further taps while the
                    // animation runs, so the result is set and finish is called once.
                    itemView.setOnClickListener { }
                    ThemeUtils.animateClick(itemView, object: AnimatorEndListener() {
                        override fun onAnimationEnd() {
                            val intent = Intent()
                            intent.putExtra(TYPE, itemType)
                            intent.putExtra(PACKAGE_NAME, iconPack.packageName)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    })
                }
            }
        }

        inner class DownloadViewHolder(view: View) : RecyclerView.ViewHolder(view), IBindable {
            override fun bind(position: Int) {
                itemView.setOnClickListener {
                    // The Samsung tile opens the theme store; the third-party tile opens the Play
                    // Store search.
                    when(itemViewType) {
                        TYPE_DOWNLOAD_3SUNG -> moveToThemeStoreIconPack()
                        else -> moveToPlayStoreIconPack()
                    }
                }
            }
        }

        inner class MyHeaderHolder(view: View) : RecyclerView.ViewHolder(view), IBindable {
            override fun bind(position: Int) {
                // One header layout serves both sections; the view type picks the title text.
                itemView.findViewById<TextView>(R.id.title)
                    .setTextColor(activity.getColor(R.color.onColorPrimary))
                itemView.findViewById<TextView>(R.id.title).text =
                    when (itemViewType) {
                        TYPE_HEADER_3RD -> {
                            activity.getString(R.string.third_party_icon_pack)
                        }
                        else -> {
                            activity.getString(R.string.samsung_icon_pack)
                        }
                    }

            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            // Pack and download rows are inflated without a parent; headers use the parent.
            // Unknown types fall back to the third-party pack layout.
            return when (viewType) {
                TYPE_PACK_3SUNG -> {
                    MyViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.icon_pack_item, null, false
                        )
                    )
                }
                TYPE_PACK_3RD -> {
                    MyViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.icon_pack_item_3rd, null, false
                        )
                    )
                }
                TYPE_HEADER_3SUNG,
                TYPE_HEADER_3RD
                -> MyHeaderHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.icon_pack_item_header, parent, false
                    )
                )

                TYPE_DOWNLOAD_3SUNG ->
                {
                    DownloadViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.icon_pack_item_download, null, false
                        )
                    )
                }
                TYPE_DOWNLOAD_3RD ->
                {
                    DownloadViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.icon_pack_item_download_3rd, null, false
                        )
                    )
                }

                else -> {
                    MyViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.icon_pack_item_3rd, null, false
                        )
                    )
                }
            }
        }

        /**
         * Every holder created above implements IBindable, so the cast holds for all view types.
         */
        override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
            (h as IBindable).bind(position)
        }

        // Order: [Samsung header, Samsung packs, Samsung download], 3rd-party header, 3rd-party packs, [Play Store download]
        override fun getItemViewType(position: Int): Int {
            // Example with the theme store, 2 Samsung packs, 3 third-party packs and the Play
            // Store: 0 header, 1-2 Samsung packs, 3 theme store tile, 4 third-party header, 5-7
            // third-party packs, 8 Play Store tile.
            var headerOffset = if (themeStoreSupported) 1 else 0
            return when {

                position < headerOffset -> {
                    TYPE_HEADER_3SUNG
                }
                else -> {
                    // Without the theme store the offset stays 0 here, so the Samsung pack and
                    // tile checks never match and position 0 becomes the third-party header.
                    if (headerOffset != 0) headerOffset += iconpack3sung.size
                    when {
                        headerOffset > position -> TYPE_PACK_3SUNG
                        else -> {
                            if (themeStoreSupported) headerOffset++
                            when {

                                headerOffset > position -> TYPE_DOWNLOAD_3SUNG
                                else -> when {
                                    headerOffset + 1 > position -> TYPE_HEADER_3RD
                                    else -> {
                                        // Offset now points just past the last third-party pack;
                                        // in the example it moves from 4 to 8.
                                        headerOffset += 1 + iconpacks3rd.size
                                        when {
                                            headerOffset > position -> {
                                                return TYPE_PACK_3RD
                                            }
                                            // Only the single position right after the third-party
                                            // packs becomes the Play Store tile.
                                            playStoreSupported -> {
                                                headerOffset++
                                                when {
                                                    headerOffset > position -> TYPE_DOWNLOAD_3RD
                                                    else -> TYPE_PACK_3RD
                                                }
                                            }
                                            else -> TYPE_PACK_3RD
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Restricting the package to the Play Store app keeps the view intent from resolving to a
         * browser.
         */
        fun getPlayStoreIconPackIntent(): Intent {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://play.google.com/store/search?q=iconpack&c=apps")
            intent.setPackage("com.android.vending")
            return intent
        }

        override fun getItemCount(): Int {
            // Mirrors getItemViewType; the example layout gives 1 + 2 + 1 + (1 + 3) + 1 = 9, and
            // with neither store and 3 third-party packs it gives 4.
            var count = if (themeStoreSupported) 1 else 0
            if (count != 0) count += iconpack3sung.size
            if (themeStoreSupported) count++
            count += 1 + iconpacks3rd.size
            if (playStoreSupported) count ++
            return count
        }

        /**
         * Maps a pack position to its list entry; e.g. with the theme store and 2 Samsung packs,
         * positions 1-2 give Samsung indexes 0-1 and position 5 gives third-party index 0.
         */
        fun getIconPack(position: Int): IIconPack? {
            var headerOffset = if (themeStoreSupported) 1 else 0
            if ( iconpack3sung.size + headerOffset > position)
                // Without the theme store the Samsung list stays empty, so this branch is skipped
                // and third-party packs start at position 1.
                return iconpack3sung[position - headerOffset]
            if (themeStoreSupported) headerOffset += iconpack3sung.size
            if (themeStoreSupported) headerOffset++
            if ( iconpacks3rd.size + headerOffset + 1 > position  )
                // The extra 1 skips the third-party header.
                return iconpacks3rd[position - headerOffset - 1 ]
            return null
        }

        fun loadIconpacks() {
            // Third-party packs load right away. Samsung packs arrive through the callback, which
            // is where the list is refreshed; without the theme store it is refreshed here.
            iconpacks3rd = IconPackUtil.load3rdPartyIconPack(activity)
            // Samsung packs are only requested when the theme store section exists.
            if (themeStoreSupported)
                IconPackUtil.load3sungIconPack(activity) { list -> onIconPacksLoaded(list)}
            else
                notifyDataSetChanged()
        }

        /**
         * Replaces the Samsung list as a whole, then refreshes all positions since later sections
         * shift.
         */
        private fun onIconPacksLoaded(list: List<SamsungIconPack>) {
            iconpack3sung = list
            notifyDataSetChanged()
        }
    }
}
