/*
 * Drives a screen that edits quick panel, notification, quick tile and brightness slider colors,
 * plus a blur level and color style, over a preview that is redrawn as the theme changes. Each
 * ColorCircle field is tied to a group of UID strings and bound to a view in initControlLayouts,
 * which must run before saved state is loaded. ThemeManager notifications with code 10000 go
 * through themeManagerObserver to a UI-thread refresh that updates the circles, preview, adapter
 * and colors. State goes out through save into a Gson string under CUSTOM_DATA and is read back
 * from the arguments or the saved instance state. A menu action slides the editing controls in and
 * out.
 */
package com.samsung.android.themedesigner

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.samsung.android.themedesigner.databinding.FragmentQuickstarCustomBinding
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.view.AnimatedMenuIcon
import com.samsung.android.themedesigner.view.ColorCircle
import com.samsung.android.themedesigner.view.ColorCircleNoAlpha
import java.io.File
import java.util.Observer
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils
import app.ui.OverlaySaveData

class QuickStarCustomFragment : BaseCustomFragment() {

    private var binding: FragmentQuickstarCustomBinding? = null
    /**
     * Non-null accessor for the binding; it throws outside the span from onCreateView to
     * onDestroyView, when binding is null.
     */
    private val b: FragmentQuickstarCustomBinding get() = binding!!

    private lateinit var styleChooserAdapter: StyleChooserAdapter
    private var iconView: AnimatedMenuIcon? = null

    /**
     * Starts at TEMP_DIR and is switched to "mastertheme/temp" in onViewCreated when isThemeMode
     * is set, so getWorkingDir returns the mode's folder.
     */
    private var tempDir = TEMP_DIR
    override fun getWorkingDir(): String = tempDir
    override val baseDir: String get() = BASE_DIR
    /**
     * Only logs the call, adding no other install step here.
     */
    override fun installOverlay() {
        AnalyticsLogger.sendCallerLog()
    }

    /**
     * Toggled by the menu icon; true shows the controls and selects the image icon, false hides
     * them and selects the edit icon.
     */
    private var showCustomizeUI = true

    /**
     * Each circle gets its UID array from the companion object and is attached to a view in
     * initControlLayouts.
     */
    var quickpanelBackground: ColorCircle = ColorCircle(UID_BODY, true)
    var quickpanelForeground: ColorCircle = ColorCircle(UID_BODY_TEXT)
    /**
     * On platform version 50000 or above the notification background uses ColorCircleNoAlpha,
     * which is also given UID_NOTI_NO_ALPHA.
     */
    var notiBackground: ColorCircle = if (AppUtils.getPlatformVersion() >= 50000)
        ColorCircleNoAlpha(UID_NOTI, true, UID_NOTI_NO_ALPHA)
    else
        ColorCircle(UID_NOTI, true)
    var notiForeground: ColorCircle = ColorCircle(UID_NOTI_TEXT)
    var notiIcon: ColorCircle = ColorCircle(UID_NOTI_ICON, true)
    var qtileOnBackground: ColorCircle = ColorCircle(UID_QTILE_ON, true)
    var qtileOnForeground: ColorCircle = ColorCircle(UID_QTILE_ON_ICON)
    var qtileOffBackground: ColorCircle = ColorCircle(UID_QTILE_OFF, true)
    var qtileOffForeground: ColorCircle = ColorCircle(UID_QTILE_OFF_ICON)
    var brightForeground: ColorCircle = ColorCircle(UID_BRIGHT_FOREGROUND, true)
    var brightBackground: ColorCircle = ColorCircle(UID_BRIGHT_BACKGROUND, true)

    // Refreshes the whole UI on the UI thread when the theme manager reports code 10000
    var themeManagerObserver: Observer = Observer { _, arg ->
        if (arg as Int == 10000) activity?.runOnUiThread { onThemeChangedOnUiThread() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        binding = FragmentQuickstarCustomBinding.inflate(inflater)
        return b.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_ui_hide, menu)
        menu.findItem(R.id.hide_custom_ui).apply {
            iconView = actionView?.findViewById(R.id.my_action_layout)
            iconView?.animateImage(
                if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48
            )
            updateMenuColor()
            actionView?.setOnClickListener { onMenuIconClick(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isThemeMode) {
            tempDir = "mastertheme/temp"
            // In theme mode the notification background control is shown only when the template
            // has UID_TDESIGNER_CUSTOM.
            b.customUi.notiBackground.visibility =
                if (TemplateManager.getInstance().hasUid(UID_TDESIGNER_CUSTOM)) View.VISIBLE else View.GONE
        }
        // Must come before load below, since load reads into styleChooserAdapter, which is
        // lateinit and first set here.
        initControlLayouts()
        handlePreviewLayout()
        // Saved instance state overrides the arguments when present; a missing string makes Gson
        // return null, and then load is skipped.
        var saved = Gson().fromJson(arguments!!.getString(CUSTOM_DATA), OverlaySaveData::class.java)
        if (savedInstanceState != null)
            saved = Gson().fromJson(savedInstanceState.getString(CUSTOM_DATA), OverlaySaveData::class.java)
        saved?.run(::load)
        ThemeManager.getInstance().addObserver(themeManagerObserver)
        // Running the observer by hand right after registering draws the current theme without
        // waiting for the next notification.
        themeManagerObserver.update(null, 10000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops later theme notifications from reaching
        // onThemeChangedOnUiThread, which reads the binding about to be cleared.
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)
        binding = null
    }

    /**
     * Renders the layout named by the "preview_id" argument at 720x1280 and writes it as JPEG,
     * after preparing the folder for the file's path.
     */
    override fun savePreview(file: File) {
        ThemeUtils.prepareDir(file.path)
        ImageUtils.saveAsJpeg(
            ImageUtils.inflateToBitmap(activity, arguments!!.getInt("preview_id"), 720, 1280),
            file
        )
    }

    /**
     * Refreshes in order: main color swatch, preview, style list, then palette-based UI colors.
     */
    override fun themeUpdated() {
        initSelectedColors()
        updatePreview()
        styleChooserAdapter.notifyDataSetChanged()
        updateUIColors()
    }

    /**
     * Palette entries 0, 4 and 11 are force-unwrapped, so the palette must hold those colors.
     */
    override fun updateUIColors() {
        super.updateUIColors()
        val p = ThemeManager.getInstance().palette
        b.contents.setBackgroundColor(p.getColor(0)!!)
        b.menu.menuContainer.backgroundTintList =
            ColorStateList.valueOf(p.getColor(4)!!)
        b.menu.blurLevelSliderLayout.setTextColor(p.getColor(11)!!)
        b.menu.colorTitle.setTextColor(p.getColor(11)!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CUSTOM_DATA, Gson().toJson(save()))
    }

    /**
     * Adds the style adapter's own state under "styleChooserAdapter" to the parent's data; load
     * reads back the same key.
     */
    override fun save() = super.save().apply {
        putValue("styleChooserAdapter", styleChooserAdapter.save())
    }

    override fun load(map: OverlaySaveData) {
        super.load(map)
        styleChooserAdapter.load(map.getAs("styleChooserAdapter", OverlaySaveData::class.java))
    }

    /**
     * Stops theme notifications from refreshing this screen once installing starts.
     */
    override fun onStartInstall() = ThemeManager.getInstance().deleteObserver(themeManagerObserver)

    private fun handlePreviewLayout() = updatePreview()

    /**
     * Updates the circles before themeUpdated, so their selection state is current when the
     * preview and colors redraw.
     */
    private fun onThemeChangedOnUiThread() {
        updateCircleUI()
        themeUpdated()
        updateMenuColor()
    }

    private fun onMenuIconClick(view: View) {
        showCustomizeUI = !showCustomizeUI
        setShowCustomizeUI(showCustomizeUI)
    }

    /**
     * Opens the picker from the palette's current HSV values, which must be non-null.
     */
    private fun onMainColorClick(view: View) {
        val hsv = ThemeManager.getInstance().palette.values!!
        showColorPicker(hsv) { color -> onMainColorPicked(view, color) }
    }

    /**
     * Turns the picked ARGB color back into HSV, sets it as the main color while keeping the
     * current light mode, refreshes the theme manager and tints the clicked view at once.
     */
    private fun onMainColorPicked(view: View, color: Int) {
        AnalyticsLogger.sendCallerLog()
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        val tm = ThemeManager.getInstance()
        tm.setMainColor(hsv, tm.isLightMode())
        tm.refresh()
        view.setBackgroundTintList(ColorStateList.valueOf(color))
    }

    private fun initControlLayouts() {
        // The color style section appears only in overlay mode and the blur section only when
        // AppUtils.supportsSurfaceTransition() is true.
        b.menu.colorStyleContainer.visibility = if (isOverlayMode) View.VISIBLE else View.GONE
        b.menu.blurLevelContainer.visibility = if (AppUtils.supportsSurfaceTransition()) View.VISIBLE else View.GONE
        b.menu.mainColorLayout.setOnClickListener(::onMainColorClick)

        styleChooserAdapter = StyleChooserAdapter(activity, false, intArrayOf(
            3, 5
        ))
        b.menu.styleList.adapter = styleChooserAdapter

        quickpanelBackground.initialize(this, b.customUi.quickBackground)
        quickpanelForeground.initialize(this, b.customUi.quickForeground)
        notiBackground.initialize(this, b.customUi.notiBackground)
        notiForeground.initialize(this, b.customUi.notiForeground)
        notiIcon.initialize(this, b.customUi.notiIcon)
        qtileOnBackground.initialize(this, b.customUi.qtileOnBackground)
        qtileOnForeground.initialize(this, b.customUi.qtileOnForeground)
        qtileOffBackground.initialize(this, b.customUi.qtileOffBackground)
        qtileOffForeground.initialize(this, b.customUi.qtileOffForeground)
        brightForeground.initialize(this, b.customUi.brightSliderLeft)
        brightBackground.initialize(this, b.customUi.brightSliderRight)

        b.menu.blurLevelSliderLayout.initialize(this, R.string.blur_level, UID_BLUR_LEVEL)
    }

    /**
     * Tints the main color control with the palette's HSV values converted back to a color.
     */
    private fun initSelectedColors() {
        val tm = ThemeManager.getInstance()
        val hsv = tm.palette.values
        b.menu.mainColorLayout.setBackgroundTintList(ColorStateList.valueOf(Color.HSVToColor(hsv)))
    }

    /**
     * Shows or hides the menu panel and the color controls together, then swaps and retints the
     * menu icon.
     */
    private fun setShowCustomizeUI(value: Boolean) {
        showCustomizeUI = value
        // On platform version 60000 or above quickForeground and brightSliderRight are left out of
        // the list, so toggling does not change their visibility.
        val views =
            if (AppUtils.getPlatformVersion() >= 60000)
                arrayListOf(
                    b.customUi.quickBackground,
                    b.customUi.notiForeground,
                    b.customUi.notiIcon,
                    b.customUi.qtileOnBackground,
                    b.customUi.qtileOnForeground,
                    b.customUi.qtileOffBackground,
                    b.customUi.qtileOffForeground,
                    b.customUi.brightSliderLeft
                )
            else
                arrayListOf(
                    b.customUi.quickBackground,
                    b.customUi.quickForeground,
                    b.customUi.notiForeground,
                    b.customUi.notiIcon,
                    b.customUi.qtileOnBackground,
                    b.customUi.qtileOnForeground,
                    b.customUi.qtileOffBackground,
                    b.customUi.qtileOffForeground,
                    b.customUi.brightSliderLeft,
                    b.customUi.brightSliderRight
                )
        // The notification background control is toggled only when the template has
        // UID_TDESIGNER_CUSTOM or in overlay mode; otherwise it keeps the visibility set in
        // onViewCreated.
        if (TemplateManager.getInstance().hasUid(UID_TDESIGNER_CUSTOM) || isOverlayMode) {
            views.add(b.customUi.notiBackground)
        }
        // The 600 ms slide from the bottom targets only menu_container; beginDelayedTransition has
        // to run before the visibility changes below for them to animate.
        val slide = Slide(Gravity.BOTTOM)
        slide.duration = 600L
        slide.addTarget(R.id.menu_container)
        TransitionManager.beginDelayedTransition(b.contents, slide)
        b.menu.menuContainer.visibility = if (value) View.VISIBLE else View.GONE
        for (v in views) {
            v.visibility = if (value) View.VISIBLE else View.GONE
        }
        iconView?.animateImage(
            if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48
        )

        updateMenuColor()
    }

    /**
     * Lets every color circle and the blur slider re-read its selected value from the current
     * theme.
     */
    private fun updateCircleUI() {
        quickpanelBackground.updateSelected()
        quickpanelForeground.updateSelected()
        notiBackground.updateSelected()
        notiForeground.updateSelected()
        notiIcon.updateSelected()
        qtileOnBackground.updateSelected()
        qtileOnForeground.updateSelected()
        qtileOffBackground.updateSelected()
        qtileOffForeground.updateSelected()
        b.menu.blurLevelSliderLayout.updateSelected()
        brightForeground.updateSelected()
        brightBackground.updateSelected()
    }

    private fun updateMenuColor() {
        // Palette entry 7 tints the menu icon; nothing happens if the icon view was not found.
        val color = ThemeManager.getInstance().palette.getColor(7)
        iconView?.setImageTintList(ColorStateList.valueOf(color))
    }

    private fun updatePreview() {
        // Redraws the preview inside the switcher at 630x1120, smaller than the 720x1280 image
        // savePreview writes from the same layout.
        updatePreview(arguments!!.getInt("preview_id"), 630, 1120, b.customUi.switcher)
    }

    companion object {
        const val BASE_DIR = "overlay_quickstar"
        const val TEMP_DIR = "$BASE_DIR/temp"
        /**
         * Bundle key for both the fragment arguments and the saved instance state.
         */
        const val CUSTOM_DATA = "quickstar_custom_data"

        /**
         * Checked against the TemplateManager's UIDs to decide whether the notification background
         * control appears.
         */
        val UID_TDESIGNER_CUSTOM = "4-99-1"

        val UID_BLUR_LEVEL = arrayOf(
            "4-blur-level"
        )
        
        val UID_NOTI_NO_ALPHA = arrayOf(
            "4-4-1-noalpha"
        )
        val UID_NOTI = arrayOf(
            "4-4-1"
        )
        
        /**
         * The body UID set depends on platform version: one UID at 60000 or above, two below.
         */
        val UID_BODY = if (AppUtils.getPlatformVersion() >= 60000) arrayOf(
            "4-1-2"
        ) else arrayOf(
            "4-1-1", "4-3-2"
        )
        val UID_BODY_TEXT = if (AppUtils.getPlatformVersion() >= 60000) arrayOf(
            ""
        ) else arrayOf(
            "4-3-1","4-22-9"
        )
        val UID_NOTI_ICON = arrayOf(
            "4-22-20"
        )
        /**
         * Three tiers by platform version: one UID at 60000 or above, two from 50000, three below
         * that.
         */
        val UID_NOTI_TEXT =if (AppUtils.getPlatformVersion() >= 60000) arrayOf(
            "4-22-1"
        ) else if (AppUtils.getPlatformVersion() >= 50000) arrayOf(
            "4-22-1","4-22-27"
        ) else arrayOf(
                "4-22-1", "4-22-27", "4-22-20"
            )
        val UID_QTILE_ON = arrayOf(
            "4-2-3", "4-8-8", "4-14-2"
        )
        val UID_QTILE_ON_ICON = arrayOf(
            "4-2-1"
        )
        val UID_QTILE_OFF = arrayOf(
            "4-2-4"
        )
        val UID_QTILE_OFF_ICON = arrayOf(
            "4-2-2"
        )
        val UID_BRIGHT_FOREGROUND = arrayOf(
            "4-8-5"
        )
        val UID_BRIGHT_BACKGROUND = arrayOf(
            "4-8-6"
        )
    }
}
