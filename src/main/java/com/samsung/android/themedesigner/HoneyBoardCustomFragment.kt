/*
 * Hosts an editor for a keyboard theme's colors, its background image, its style and a rendered
 * preview. Color circles and a nine-patch background circle are each bound to a layout region.
 * Changes travel through the ThemeManager singleton: an observer registered in onViewCreated gets
 * Int codes, and 10000 refreshes the circles, preview and colors while 10002 clears images. Editor
 * state is saved to JSON with Gson under CUSTOM_DATA and restored from the fragment arguments, or
 * from savedInstanceState when that exists. The observer is removed when installing starts and
 * when the view is destroyed.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.google.gson.Gson
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.databinding.FragmentHoneyboardCustomBinding
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.InstanceHolder
import com.samsung.android.themedesigner.state.IResultDataHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.view.AnimatedMenuIcon
import com.samsung.android.themedesigner.view.ColorCircle
import com.samsung.android.themedesigner.view.NinePatchCircle
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils
import app.ui.OverlaySaveData
import java.io.File
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit

class HoneyBoardCustomFragment : BaseCustomFragment() {
    companion object {
        const val TEMP_DIR = "overlay_honeyboard/temp"
        const val BASE_DIR = "overlay_honeyboard"
        const val CUSTOM_DATA = "honeyboard_custom_data"
        /**
         * Template keys handed to the ColorCircle and NinePatchCircle items below; onThemeChanged
         * reads element 2 of UID_BG_COLOR for the background color.
         */
        val UID_BG_COLOR = arrayOf("75-1-1", "75-21-1", "75-11-1", "75-11-7", "75-11-3", "75-13-2")
        val UID_BG_IMG = arrayOf("75-30-1")
        val UID_BG_IMG_USE_COLOR = arrayOf("75-use-color-keyboard-bg")

        val UID_KEY_COLOR = arrayOf("75-2-2")
        val UID_KEY_IMG = arrayOf("75-2-8", "75-2-5", "75-2-6")
        val UID_KEY_IMG_USE_COLOR = arrayOf("75-use-color-normal-key-bg")
        val UID_KEY_PRESS_COLOR = arrayOf("75-2-4")
        val UID_KEY_PRESS_IMG = arrayOf("75-2-7")
        val UID_KEY_PRESS_IMG_USE_COLOR = arrayOf("75-use-color-pressed-key-bg")

        val UID_BUBBLE_BG_COLOR = arrayOf("75-5-1")
        val UID_BUBBLE_BG_IMG = arrayOf("75-5-12")
        val UID_BUBBLE_BG_IMG_USE_COLOR = arrayOf("75-use-color-bubble-bg")

        val UID_BUBBLE_TEXT = arrayOf("75-5-3", "75-5-8", "75-5-6")
        val UID_KEY_TEXT = arrayOf("75-3-2", "75-3-4", "75-3-8", "75-3-9", "75-13-12")
        val UID_FUNCKEY_BG = arrayOf("75-2-6")
        val UID_FUNCKEY_BG_COLOR = arrayOf("75-2-3")
        val UID_FUNCKEY_BG_IMG_USE_COLOR = arrayOf("75-use-color-function-key-bg")

        val UID_FUNCKEY_TEXT = arrayOf("75-4-1", "75-4-2")
        val UID_TOOLBAR_ICON = arrayOf("75-11-2")

        const val BG_NAME = "honeyboard_background_ninepatch"
        const val DIMEN_NAME_KEY_BG = "key_bg"

        /**
         * Both lookups read the same key, once with default true and once with default false, and
         * a null result falls back to true. If both yield true the dimension is "false"; if either
         * yields false it is "true".
         */
        fun addCustomDimen(dimen: MutableMap<String, String>) {
            val customBgUse = TemplateManager.getInstance().getBooleanOverride(UID_BG_IMG_USE_COLOR[0], true) ?: true
            val isCustomBg = TemplateManager.getInstance().getBooleanOverride(UID_BG_IMG_USE_COLOR[0], false)
                    ?: true
            dimen[DIMEN_NAME_KEY_BG] = "" + (!customBgUse || !isCustomBg)
        }

        /**
         * Clears the four nine-patch holders; load calls this after restoring saved state.
         */
        fun clearUriHolder() {
            ThemeManager.getInstance().putHolder("honeyboard_keycap_ninepatch", null)
            ThemeManager.getInstance().putHolder("honeyboard_keycap_pressed_ninepatch", null)
            ThemeManager.getInstance().putHolder("honeyboard_bubble_background_ninepatch", null)
            ThemeManager.getInstance().putHolder("honeyboard_funckey_background_ninepatch", null)
        }
    }

    /**
     * Holds the view binding only from onCreateView until onDestroyView; reading binding outside
     * that window throws a NullPointerException.
     */
    private var _binding: FragmentHoneyboardCustomBinding? = null
    private val binding get() = _binding!!
    private lateinit var styleChooserAdapter: StyleChooserAdapter
    private var iconView: AnimatedMenuIcon? = null
    /**
     * Starts true, flips on each menu icon click, and decides both the region visibility and the
     * icon image.
     */
    private var showCustomizeUI = true
    /**
     * Keeps themeUpdated from touching binding-dependent views before onViewCreated has finished
     * its setup.
     */
    private var onViewCreatedCalled = false

    override fun getWorkingDir(): String = tempDir

    /**
     * Images picked in onActivityResult are copied here; onViewCreated switches it to the master
     * theme folder in theme mode.
     */
    private var tempDir:String = TEMP_DIR;
    override val baseDir: String get() {
        return BASE_DIR;
    }

    /**
     * Stops theme notifications from driving this fragment's UI once installing starts.
     */
    override fun onStartInstall() {
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)
    }

    /**
     * Sends the light and dark selected style indices, plus the key_bg dimension from
     * addCustomDimen, as analytics dimensions.
     */
    override fun installOverlay() {
        val map = HashMap<String, String>()
        val manager = ThemeManager.getInstance()
        map["light_style"] = "" + ThemeConfig.getInstance().lightTheme.selectedIndex
        map["dark_style"] = "" + ThemeConfig.getInstance().darkTheme.selectedIndex
        addCustomDimen(map)
        AnalyticsLogger.sendCallerLogWithDimensions(map)
    }

    /**
     * The action icon shows the image drawable while the customize regions are visible and the
     * edit drawable while they are hidden; clicking it toggles them.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_ui_hide, menu)
        val iconAction = menu.findItem(R.id.hide_custom_ui)
        val actionView = iconAction.actionView
        iconView = actionView?.findViewById(R.id.my_action_layout)

        iconView?.animateImage(if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48)
        updateMenuColor()
        iconAction.actionView?.setOnClickListener { view -> onCustomUiToggleClick(view) }
    }

    /**
     * Binds each item to its region; the background image region is shown only in overlay mode,
     * the same rule setShowCustomizeUI applies.
     */
    fun initializeItems() {
        backgroundItem.initialize(this, binding.regionBackground)
        backgroundImgItem.initialize(this, binding.regionBgImage)
        binding.regionBgImage.visibility = if (isOverlayMode) View.VISIBLE else View.GONE


        keyCapItem.initialize(this, binding.regionKeyNormal)
        keyCapPressedItem.initialize(this, binding.regionKeyPress)
        bubbleBackgroundItem.initialize(this, binding.regionBubbleBackground)
        bubbleTextItem.initialize(this, binding.regionBubbleText)
        keyTextItem.initialize(this, binding.regionTextColor)
        funcKeyTextItem.initialize(this, binding.regionFunckeyText)
        funcKeyBackgroundItem.initialize(this, binding.regionFunckeyBackground)
        toolbarIconItem.initialize(this, binding.regionToolbarIcon)
    }

    /**
     * Stores the state from save() as JSON so onViewCreated can restore it after a configuration
     * change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val customData = Gson().toJson(save())
        outState.putString(CUSTOM_DATA, customData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        toString()
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        _binding = FragmentHoneyboardCustomBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Order matters here: initControlLayouts creates styleChooserAdapter, which load uses, so load
     * must come after it. The flag is set before the forced update so themeUpdated does not return
     * early.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isThemeMode) {
            tempDir = "mastertheme/temp"
        }

        ThemeManager.getInstance().putHolder("sip_button", null)
        ThemeManager.getInstance().putHolder("sip_button_pressed", null)

        initControlLayouts()

        ThemeManager.getInstance().addObserver(themeManagerObserver)

        var customData = requireArguments().getString(CUSTOM_DATA)
        // Gson returns null for null JSON input, so missing data leaves customDataObj null and
        // load is skipped.
        var customDataObj = Gson().fromJson(customData, OverlaySaveData::class.java)
        if (savedInstanceState != null) {
            // we come from configuration change - restore state
            customData = savedInstanceState.getString(CUSTOM_DATA)
            customDataObj = Gson().fromJson(customData, OverlaySaveData::class.java)
        }

        if (customDataObj != null) {
            load(customDataObj)
        }

        onViewCreatedCalled = true
        // Sends the refresh code straight to the observer so the UI draws once at startup; the
        // work is posted to the UI thread.
        themeManagerObserver.update(null, 10000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared for any result, including cancellations.
        ThemeUtils.waitingForActivityResult = false

        if (resultCode == Activity.RESULT_OK) {
            val imageUri = data!!.data ?: return

            imageUri.toString()


            if (ImageUtils.checkImageSize(activity, imageUri) != 0) {
                AppUtils.showToast(activity, getString(R.string.unable_to_perform), Toast.LENGTH_SHORT)
                return
            }
            val imageSize = ImageUtils.getImageSize(imageUri)

            // Images narrower or shorter than 3 px are rejected; a 2×500 image fails here.
            if (imageSize[0] < 3 || imageSize[1] < 3) {
                ThemeUtils.logInfo("image is not valid.")
                AppUtils.showToast(activity, getString(R.string.unable_to_perform), Toast.LENGTH_SHORT)
                return
            }


            // Only the copy in tempDir goes to the item, while checkStoreContent gets the original
            // URI so it can inspect its path.
            val tmpUri = ImageUtils.copyToDir(activity, imageUri, tempDir)

            if (requestCode == CODE_BACKGROUND_IMAGE) {
                if (backgroundImgItem.activityResult(this, tmpUri)) {
                    checkStoreContent(imageUri)
                }
            }
        }
    }

    fun checkStoreContent(uri: Uri) {
        if (activity !is InstanceHolder<*>) {
            return
        }
        val uriString = uri.toString()
        val isStoreWallpaper = uriString.startsWith("file:///data/overlays/homewallpaper/")
        val key = if (ThemeManager.getInstance().isLightMode()) "honeyboard_background" else "honeyboard_background_night"
        if (isStoreWallpaper) {
            uriString.split("/")
            val contentId = uriString.split("/")[6]
            val instance = (activity as InstanceHolder<CopyRightInfoHolder>).instance
            instance?.put(key, CopyRightInfo(GtsStoreType.GALAXY_THEME_WALLPAPER, contentId))
        } else {
            val instance = (activity as InstanceHolder<CopyRightInfoHolder>).instance
            instance?.remove(key)
        }
    }

    /**
     * Request code given to backgroundImgItem and matched in onActivityResult.
     */
    val CODE_BACKGROUND_IMAGE = 500
    val CODE_KEYCAP_NORMAL = 501
    val CODE_KEYCAP_PRESS = 502
    val CODE_BUBBLE_BACKGROUND = 503
    val CODE_FUNCKEY_BACKGROUND = 504
    var backgroundItem = ColorCircle(UID_BG_COLOR)
    /**
     * Shares UID_BG_COLOR with backgroundItem; themeUpdated copies this item's bitmap into
     * backgroundItem's color picker bitmap.
     */
    var backgroundImgItem = NinePatchCircle(UID_BG_IMG, UID_BG_COLOR, UID_BG_IMG_USE_COLOR, CODE_BACKGROUND_IMAGE, BG_NAME, "empty", 1024)

    var keyCapItem = ColorCircle(UID_KEY_COLOR, true)
    var keyCapPressedItem = ColorCircle(UID_KEY_PRESS_COLOR, true)
    var bubbleBackgroundItem = ColorCircle(UID_BUBBLE_BG_COLOR, true)
    var funcKeyBackgroundItem = ColorCircle(UID_FUNCKEY_BG_COLOR, true)
    var bubbleTextItem = ColorCircle(UID_BUBBLE_TEXT)
    var keyTextItem = ColorCircle(UID_KEY_TEXT)
    var funcKeyTextItem = ColorCircle(UID_FUNCKEY_TEXT)
    var toolbarIconItem = ColorCircle(UID_TOOLBAR_ICON)

    /**
     * Kept in a field so the same instance can be added in onViewCreated and deleted later.
     */
    var themeManagerObserver: Observer = Observer { observable, o -> onThemeChanged(observable, o) }

    /**
     * Inflates the layout with a negative top margin that turns 315dp into pixels, for example 480
     * dpi gives 480 × 315 / 160 = 945, so a margin of -945 px. Adding it at index 0 draws it
     * beneath the container's other children.
     */
    private fun handlePreviewLayout(layoutId: Int) {
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // shift the preview up by 315dp
        params.setMargins(0, (-(resources.configuration.densityDpi * 315f / 160f)).toInt(), 0, 0)
        view.layoutParams = params
        binding.previewContainer.addView(view, 0)
        updatePreview()
    }

    /**
     * The menu is hidden in theme mode, and the color style part is shown only in overlay mode.
     */
    private fun initControlLayouts() {
        binding.menuContainer.root.visibility = if (isThemeMode) View.GONE else View.VISIBLE

        binding.menuContainer.colorStyleContainer.visibility = if (isOverlayMode) View.VISIBLE else View.GONE

        // style ids offered by the chooser
        styleChooserAdapter = StyleChooserAdapter(activity, false, intArrayOf(0, 5, 4, 12))
        binding.menuContainer.styleList.adapter = styleChooserAdapter
        binding.menuContainer.mainColorLayout.setOnClickListener { view -> onMainColorClick(view) }

        initializeItems()
    }

    /**
     * Seeds the picker with the current style's HSV value and passes the chosen color on with the
     * clicked view.
     */
    private fun onMainColorClick(view: View?) {
        val colorHSV = ThemeManager.getInstance().currentStyle.values
        showColorPicker(colorHSV!!) { t -> onMainColorPicked(view!!, t) }
    }

    private fun onMainColorPicked(view: View, color: Int) {
        mainColorChanged(color, view)
    }

    /**
     * Turns the current style's HSV value into an ARGB tint for the main color button.
     */
    private fun initSelectedColors() {
        val mainColor = ThemeManager.getInstance().currentStyle.values
        val mainColorVal = Color.HSVToColor(mainColor)
        binding.menuContainer.mainColorLayout.backgroundTintList = ColorStateList.valueOf(mainColorVal)
    }


    /**
     * Stores the picked color as HSV for the current light or dark mode, then refreshes the
     * manager and tints the clicked view right away.
     */
    private fun mainColorChanged(color: Int, view: View) {
        AnalyticsLogger.sendCallerLog()
        val hsvColor = FloatArray(3)
        Color.colorToHSV(color, hsvColor)
        val manager = ThemeManager.getInstance()

        manager.setMainColor(hsvColor, manager.isLightMode())
        manager.refresh()

        view.backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun onCustomUiToggleClick(view: View) {
        setShowCustomizeUI(!showCustomizeUI)
    }

    /**
     * The slide transition targets only menu_container, while the region visibility changes still
     * happen inside the same delayed transition on binding.contents. The background image region
     * also needs overlay mode to show.
     */
    private fun setShowCustomizeUI(value: Boolean) {
        showCustomizeUI = value

        val layouts = arrayOf(binding.regionBackground, binding.regionKeyNormal, binding.regionKeyPress, binding.regionBubbleBackground, binding.regionBubbleText,
                binding.regionTextColor, binding.regionFunckeyBackground, binding.regionFunckeyText, binding.regionToolbarIcon
        )
        val transition = Slide(Gravity.BOTTOM)
        transition.duration = TimeUnit.MILLISECONDS.toMillis(600)
        transition.addTarget(R.id.menu_container)

        TransitionManager.beginDelayedTransition(binding.contents, transition)
        for (layout in layouts) {
            layout.visibility = if (showCustomizeUI) View.VISIBLE else View.GONE
        }

        binding.regionBgImage.visibility = if (showCustomizeUI && isOverlayMode) View.VISIBLE else View.GONE

        iconView?.animateImage(if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48)

        updateMenuColor()
    }

    /**
     * Notifications must carry an Int code. Codes 10000 and 10002 are posted to the UI thread and
     * skipped when the fragment has no activity. The background color update runs for every code,
     * on the notifying thread.
     */
    private fun onThemeChanged(observable: Observable?, o: Any?) {
        if (o as Int == 10000) {
            activity?.runOnUiThread { onThemeUpdateRequested() }
        }

        if (o == 10002) {
            activity?.runOnUiThread { onClearImagesRequested() }
        }

        ThemeUtils.setBackgroundColor(TemplateManager.getInstance().getColor(UID_BG_COLOR[2]))
    }

    private fun onThemeUpdateRequested() {
        updateCircleUI()
        themeUpdated()
    }

    private fun onClearImagesRequested() {
        clearImages()
    }

    /**
     * The background image item is refreshed before the color items, matching the order used in
     * themeUpdated.
     */
    private fun updateCircleUI() {
        backgroundImgItem.updateSelected()
        backgroundItem.updateSelected()
        keyCapItem.updateSelected()
        keyCapPressedItem.updateSelected()
        bubbleBackgroundItem.updateSelected()
        bubbleTextItem.updateSelected()
        keyTextItem.updateSelected()
        funcKeyTextItem.updateSelected()
        funcKeyBackgroundItem.updateSelected()
        toolbarIconItem.updateSelected()
    }

    fun clearImages() {
    }

    /**
     * After this the binding getter throws, which the catch in loadPreviewBitmap relies on for
     * late preview results.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)
        _binding = null
    }



    private fun updateKeyCap(keycap: String?) {
    }

    /**
     * Adds the style chooser state under "styleChooserAdapter", the key load reads back.
     */
    override fun save(): OverlaySaveData {
        val data = super.save()

        data.putValue("styleChooserAdapter", styleChooserAdapter.save())

        return data
    }

    /**
     * Restores the base state first, then the adapter, then clears the nine-patch holders.
     */
    override fun load(map: OverlaySaveData) {
        super.load(map)
        styleChooserAdapter.load(map.getAs("styleChooserAdapter", OverlaySaveData::class.java))
        clearUriHolder()
    }

    /**
     * Each call starts a new thread; the "preview_id" argument is used as a layout resource id.
     */
    private fun updatePreview() {
        val previewId = requireArguments().getInt("preview_id")
        Thread { loadPreviewBitmap(previewId) }.start()
    }

    /**
     * Renders the layout at 630×1120 off the UI thread, then on the UI thread puts the bitmap into
     * the switcher's hidden view and shows it, so the two views take turns.
     */
    private fun loadPreviewBitmap(previewId: Int) {
        try {
            var bitmap: Bitmap? = null
            val layoutId = previewId
            val width = 630
            val height = 1120
            bitmap = ImageUtils.inflateToBitmap(activity, layoutId, width, height)
            AppUtils.runOnUiThread({
                try {
                    val nextView = binding.switcher.nextView as ImageView
                    nextView.setImageBitmap(bitmap)

                    binding.switcher.showNext()
                } catch (e: Exception) {
                    // the fragment may already be detached when the background work completes
                    ThemeUtils.logInfo(e.toString())
                }
            })
        } catch (e: Exception) {
            ThemeUtils.logInfo(e.toString())
        }
    }

    /**
     * The background image item updates first so its bitmap is current when passed to
     * backgroundItem's picker. In theme mode the activity must implement IResultDataHolder, since
     * its result intent receives the serialized state under CUSTOM_DATA.
     */
    override fun themeUpdated() {
        if (!onViewCreatedCalled) {
            return
        }

        backgroundImgItem.themeUpdated(this)
        backgroundItem.colorPickerBitmap = backgroundImgItem.bitmap
        initSelectedColors()
        updatePreview()
        if (::styleChooserAdapter.isInitialized)
            styleChooserAdapter.notifyDataSetChanged()
        updateUIColors()
        updateMenuColor()

        if (isThemeMode) {
            // update 'result' intents
            (activity as IResultDataHolder).result.putExtra(CUSTOM_DATA, Gson().toJson(save()))
        }
    }
    /**
     * Applies style colors 0, 4 and 11 to the content background, the menu container tint and the
     * two titles.
     */
    override fun updateUIColors() {
        super.updateUIColors()
        binding.contents.setBackgroundColor(ThemeManager.getInstance().currentStyle.getColor(0)!!)
        binding.menuContainer.menuContainer.backgroundTintList = ColorStateList.valueOf(ThemeManager.getInstance().currentStyle.getColor(4)!!)
        binding.menuContainer.colorTitle.setTextColor(ThemeManager.getInstance().currentStyle.getColor(11)!!)
        binding.menuContainer.keyCapStyleTitle.setTextColor(ThemeManager.getInstance().currentStyle.getColor(11)!!)
    }

    /**
     * Does nothing until the options menu has set iconView.
     */
    private fun updateMenuColor() {
        val customColor = ThemeManager.getInstance().currentStyle
        val titleColor = customColor.getColor(7)

        iconView?.imageTintList = ColorStateList.valueOf(titleColor)
    }

    /**
     * Renders the same preview layout synchronously at 720×1280 and writes it to the given file as
     * PNG.
     */
    override fun savePreview(file: File) {
        val previewId = requireArguments().getInt("preview_id")

        val originBmp = ImageUtils.inflateToBitmap(activity, previewId, 720, 1280)

        ImageUtils.saveAsPng(originBmp, file)
    }
}
