/*
 * Lets the user edit one icon's background shape, tray color, icon color and position, and returns
 * the edited settings to the caller as JSON. onCreate inflates the layout and then calls
 * handleIntent, which decodes the working directory, an optional icon pack, the shape list and the
 * icon info from intent extras; after recreation it uses the saved IconEditInfo instead. initView
 * then wires up the shape tray, the color pickers and the double-tap gesture. Edits change the
 * shared iconEditInfo and end in updateResultIntent, which writes it back into returnIntent. A
 * back press asks for confirmation before the screen finishes.
 */
package com.samsung.android.themedesigner

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.themedesigner.databinding.ActivityIconEditBinding
import com.samsung.android.themedesigner.databinding.IconBgItemBinding
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.IconEditInfo
import com.samsung.android.themedesigner.iconpack.IconInfoSaveData
import com.samsung.android.themedesigner.iconpack.IconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import com.samsung.android.themedesigner.iconpack.ThemeAppIconList
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.view.IconColor
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.BitmapCallback
import app.ui.ImageUtils
import app.ui.ThemePackageUtil

class IconEditActivity : AppCompatActivity() {
    /**
     * A single Intent instance is reused for every setResult call, and each updateResultIntent
     * call replaces its ICON_EDIT_INFO extra with the latest JSON.
     */
    val returnIntent = Intent()
    lateinit var B: ActivityIconEditBinding
    private lateinit var workingDir: String
    private var iconPack: IIconPack? = null

    companion object {
        const val WORKING_DIR = "workingDir"
        const val PACKAGE_NAME = "packageName"
        const val ICON_PACK_PACKAGE = "iconPackPackageName"
        const val ICON_PACK_TYPE = "iconPackType"
        const val ICON_INFO = "iconInfo"
        const val ICON_EDIT_INFO = "iconEditInfo"
        const val SHAPE_LIST = "shapeList"
    }

    private lateinit var shapeList: List<IconPackState.Shape>
    lateinit var iconInfo: BaseIconInfo
    lateinit var iconEditInfo: IconEditInfo
    /**
     * WORKING_DIR and ICON_INFO must be present, because the !! calls throw if they are missing.
     * Pack type 0 loads an IconPack only when that package is installed. Any other type, including
     * the -1 default, creates a SamsungIconPack only when an overlay package exists. With no pack
     * package name, iconPack stays null.
     */
    private fun handleIntent(savedInstanceState: Bundle?) {
        workingDir = intent.getStringExtra(
            WORKING_DIR
        )!!
        val iconPackPackageName =
            intent.getStringExtra(ICON_PACK_PACKAGE)
        val type = intent.getIntExtra(ICON_PACK_TYPE, -1)
        iconPackPackageName?.let {
            if (type == 0) {
                if (AppUtils.arePackagesInstalled(this, arrayOf(iconPackPackageName))) {
                    iconPack = IconPack(this, iconPackPackageName).apply {
                        loadBackDrawables()
                    }
                }
            } else if (ThemePackageUtil.hasOverlayPackage(iconPackPackageName)) {
                iconPack = SamsungIconPack(this, iconPackPackageName, "")
            }
        }
        shapeList = Gson().fromJson(
            intent.getStringExtra(SHAPE_LIST),
            object : TypeToken<List<IconPackState.Shape>>() {}.type
        )
        iconInfo = Gson().fromJson(
            intent.getStringExtra(ICON_INFO),
            IconInfoSaveData::class.java
        ).iconInfo()!!
        // This is the starting state for a fresh launch. It is replaced below when a saved state
        // exists.
        iconEditInfo = iconInfo.iconEditInfo
        // On recreation, the saved edit state is copied back into iconInfo so the edit view draws
        // the same state. updateResultIntent runs because this new instance's returnIntent starts
        // out empty.
        savedInstanceState?.let {
            iconEditInfo = Gson().fromJson(
                savedInstanceState.getString(ICON_EDIT_INFO),
                IconEditInfo::class.java
            )
            iconInfo.iconEditInfo = iconEditInfo
            updateResultIntent()
        }
        // fails early if iconEditInfo was never set
        iconEditInfo
    }

    /**
     * Sends an analytics event only for an original, non-adaptive icon with a non-empty mask name
     * when PACKAGE_NAME was supplied. The two special mask names are skipped. Gson serializes the
     * local Dim class using its property names as JSON keys.
     */
    private fun iconEdited() {
        data class Dim(
            val name: String,
            val shape: String,
            val posX: Float,
            val posY: Float,
            val scale: Float
        )
        if (iconEditInfo.isOriginalIcon
            && !iconEditInfo.isAdaptiveIcon
            && iconEditInfo.maskName.isNotEmpty()
            && intent.getStringExtra(PACKAGE_NAME) != null
        ) {
            if (iconEditInfo.maskName == "icon_mask_from_iconpack") {
                return
            }
            if (iconEditInfo.maskName == "custom_shape") {
                return
            }
            AnalyticsLogger.sendCallerLogWithDimensions(
                mapOf(
                    "edit" to Gson().toJson(
                        Dim(
                            intent.getStringExtra(PACKAGE_NAME)!!,
                            iconEditInfo.maskName, iconEditInfo.posX, iconEditInfo.posY,
                            iconEditInfo.scale
                        )
                    )
                )
            )
        }
    }

    /**
     * Shows one row per entry in shapeList. selected holds the index of the shape whose name
     * equals iconEditInfo.maskName, or -1 if none matches. updateBackground reads selectedBitmap.
     */
    inner class IconTrayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var selected: Int = -1
        var selectedBitmap: Bitmap? = null

        /**
         * Runs during construction so that the tray already reflects a restored maskName before
         * initView's first updateBackground call.
         */
        init {
            editInfoUpdated()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.icon_bg_item, parent, false)
            return MyViewHolder(view)
        }

        fun editInfoUpdated() {
            // For example, if maskName equals shapeList[2].name, selected becomes 2 and that
            // shape's bitmap is cached. If nothing matches, selectedBitmap keeps its previous
            // value, which is null on the first run.
            selected = shapeList.indexOfFirst {
                it.name == iconEditInfo.maskName
            }
            if (selected != -1) {
                selectedBitmap = getBitmap(selected)
            }
        }

        fun getBitmap(pos: Int): Bitmap? {
            return IconPackState.Shape.getBitmap(shapeList[pos].name)
        }

        override fun getItemCount(): Int {
            return shapeList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MyViewHolder).bind(position)
        }

        inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v), IBindable {
            override fun bind(position: Int) {
                val binding = IconBgItemBinding.bind(itemView)
                binding.check.visibility = if (selected == position) View.VISIBLE else View.GONE
                var bitmap = getBitmap(position)
                // Row 0 is drawn untinted with a dashed outline. All other rows are tinted with
                // maskColor when one is set.
                if (position == 0) {
                    binding.bg.setImageBitmap(bitmap)
                    binding.bg.setBackgroundResource(R.drawable.round_squre_dash_stroke_only)
                } else {
                    bitmap = binding.bg.let {
                        if (iconEditInfo.maskColor != null) {
                            ImageUtils.tintBitmap(bitmap, iconEditInfo.maskColor!!)
                        } else bitmap
                    }
                    binding.bg.setImageBitmap(bitmap)
                    binding.bg.background = null
                }
                // A click records the shape name, moves the selection, regenerates the background
                // image, and rebinds every row so the check mark moves to the new row.
                itemView.setOnClickListener {
                    iconEditInfo.maskName = shapeList[position].name
                    selected = position
                    selectedBitmap = getBitmap(selected)
                    updateBackground()
                    notifyDataSetChanged()
                }
            }
        }
    }

    private var trayColor: IconColor? = null
    /**
     * The adapter must be attached first, because updateBackground casts B.recycler.adapter to
     * IconTrayAdapter.
     */
    private fun initView() {
        B.recycler.adapter = IconTrayAdapter()
        B.iconEditView.setInfo(iconInfo)
        B.iconEditView.setUpdateListener {
            updateResultIntent()
        }
        // Folder icons get their tray color picker immediately. For other icons the picker is
        // built only after Glide has loaded iconImg into a bitmap, so trayColor stays null until
        // that load completes.
        if (iconInfo is ThemeAppIconList.FolderIconInfo) {
            trayColor = IconColor(
                supportFragmentManager,
                B.changeTrayColor
            ) { color ->
                trayColorUpdated(color)
            }.apply {
                this.color = iconEditInfo.maskColor
            }
        } else {
            Glide.with(ImageUtils.context)
                .asBitmap().load(iconEditInfo.iconImg)
                .into(BitmapCallback {
                    trayColor = IconColor(
                        supportFragmentManager,
                        B.changeTrayColor,
                        it
                    ) { color ->
                        trayColorUpdated(color)
                    }.apply {
                        this.color = iconEditInfo.maskColor
                    }
                })
        }
        // The tray color button is hidden for adaptive icons.
        B.changeTrayColor.visibility =
            if (iconEditInfo.isAdaptiveIcon) View.GONE else View.VISIBLE
        // Changing the icon color redraws the edit view and refreshes the result. It does not
        // regenerate the background.
        iconColor = IconColor(
            supportFragmentManager,
            B.changeIconColor
        ) { color ->
            iconEditInfo.iconColor = color
            B.iconEditView.invalidate()
            updateResultIntent()
        }.apply {
            this.color = iconEditInfo.iconColor
        }
        val detector = GestureDetector(this,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown lets the detector receive the rest of the gesture,
                // which it needs in order to recognise a double tap.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                // A double tap recenters the icon and then redraws and refreshes the result like
                // any other edit.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    iconEditInfo.moveToCenter()
                    B.iconEditView.invalidate()
                    updateResultIntent()
                    return true
                }

            })
        B.menuContainer.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
        }

        updateBackground()
    }

    /**
     * A null color clears the tint. notifyDataSetChanged re-tints the tray thumbnails to match the
     * new background.
     */
    fun trayColorUpdated(color: Int?) {
        iconEditInfo.maskColor = color
        updateBackground()
        B.recycler.adapter?.notifyDataSetChanged()
    }

    private var iconColor: IconColor? = null
    /**
     * handleIntent has to run before initView, because the view setup reads shapeList, iconInfo
     * and iconEditInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.isDialogShowing = false
        B = ActivityIconEditBinding.inflate(layoutInflater)
        setContentView(B.root)
        handleIntent(savedInstanceState)
        initToolbarAndStatusBar()
        initView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the toolbar's home button through the confirmation dialog in onBackPressed.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current edit state under the same key that handleIntent reads back after
        // recreation.
        outState.putString(ICON_EDIT_INFO, Gson().toJson(iconEditInfo))
        super.onSaveInstanceState(outState)
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(B.toolbar)
        // Color index 0 paints the status bar, navigation bar, toolbar and content background.
        // When that color is light, dark system-bar icons are requested.
        window.statusBarColor = ThemeManager.getInstance().colors.getColor(0)
        window.decorView.systemUiVisibility =
            if (AppUtils.isLightColor(ThemeManager.getInstance().colors.getColor(0))) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                0
            }
        window.navigationBarColor = ThemeManager.getInstance().colors.getColor(0)
        B.toolbar.setBackgroundColor(ThemeManager.getInstance().colors.getColor(0))
        B.toolbar.setTitleTextColor(ThemeManager.getInstance().colors.getColor(7))
        B.contents.setBackgroundColor(ThemeManager.getInstance().colors.getColor(0))
    }

    /**
     * Marks the info as updated and sets RESULT_OK each time it is called. As a result, the result
     * is already OK as soon as any edit happens, before the user confirms.
     */
    private fun updateResultIntent() {
        iconEditInfo.updated = true
        returnIntent.putExtra(
            ICON_EDIT_INFO, Gson().toJson(
                iconEditInfo
            )
        )
        setResult(RESULT_OK, returnIntent)
    }

    /**
     * OK keeps the current result and logs the edit before finishing. Cancel switches to
     * RESULT_CANCELED, but returnIntent still carries the edit JSON. Dismissing the dialog resets
     * the global dialog flag.
     */
    override fun onBackPressed() {
        val desc = getString(R.string.apply_edit_sing_icon_desc)
        AlertDialog.Builder(this)
            .setMessage(desc).setPositiveButton(
                android.R.string.ok
            ) { _, _ ->
                setResult(RESULT_OK, returnIntent)
                iconEdited()
                super.onBackPressed()
            }
            .setNegativeButton(
                android.R.string.cancel
            ) { _, _ ->
                setResult(RESULT_CANCELED, returnIntent)
                super.onBackPressed()
            }.setOnDismissListener {
                ThemeUtils.isDialogShowing = false
            }.show()
    }

    /**
     * Tints the selected shape with maskColor when one is set, scales it by maskScale onto a 384
     * by 384 bitmap, and writes it under workingDir to get a URI. If no shape is selected, the URI
     * stays null and the target field is cleared.
     */
    private fun updateBackground() {
        var bgImg: Uri? = null
        (B.recycler.adapter as IconTrayAdapter).let {
            if (it.selectedBitmap != null) {
                var bm: Bitmap?
                if (iconEditInfo.maskColor == null) {
                    bm = it.selectedBitmap
                } else {
                    val maskColor = iconEditInfo.maskColor
                    bm = ImageUtils.tintBitmap(it.selectedBitmap, maskColor!!)
                }
                bm = IconPackUtil.scaleBitmap(
                    bm!!,
                    iconEditInfo.maskScale, 384, 384
                )
                bgImg = IconPackUtil.getImageUri(
                    bm,
                    workingDir
                )
            }
        }
        // Adaptive icons store the generated image as their mask. Other icons store it as their
        // background.
        if (iconEditInfo.isAdaptiveIcon) {
            iconEditInfo.maskImg = bgImg?.toString()
        } else {
            iconEditInfo.bgImg = bgImg?.toString()
        }

        B.iconEditView.invalidate()
        updateResultIntent()
    }

}
