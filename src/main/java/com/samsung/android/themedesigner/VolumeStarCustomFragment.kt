/*
 * Lets the user restyle the volume panel colors: six ColorCircle controls tied to fixed UID
 * arrays, a main-color picker that writes into ThemeManager, a style chooser list, and a preview
 * image swapped into a view switcher. onViewCreated builds the controls, restores saved state,
 * then registers themeManagerObserver and fires it once. Every theme change then reruns the
 * circle, preview, list and color updates on the UI thread. save and load extend the base class
 * data with the style chooser's own entry, and onSaveInstanceState keeps that as JSON. The options
 * menu toggles the customization controls on and off.
 */
package com.samsung.android.themedesigner

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.Gson
import com.samsung.android.themedesigner.databinding.FragmentVolumestarCustomBinding
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.view.AnimatedMenuIcon
import com.samsung.android.themedesigner.view.ColorCircle
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils
import app.ui.OverlaySaveData
import java.io.File
import java.util.Observer

class VolumeStarCustomFragment : BaseCustomFragment() {

    companion object {
        const val BASE_DIR = "overlay_volumestar"
        const val TEMP_DIR = "overlay_volumestar/temp"
        const val CUSTOM_DATA = "volumestar_custom_data"
        /**
         * Each UID array is also passed to ThemeUtils.setColor by VolumeStarFragment, so both
         * files address the same color slots through these constants.
         */
        val UID_BACKGROUND: Array<String> = arrayOf("2001-4")
        val UID_ON_BACKGROUND: Array<String> = arrayOf("2001-5")
        val UID_PRIMARY: Array<String> = arrayOf("2001-1")
        val UID_ON_PRIMARY: Array<String> = arrayOf("2001-2")
        val UID_SECONDARY: Array<String> = arrayOf("2001-3")
        val UID_ERROR: Array<String> = arrayOf("2001-6")
    }

    /**
     * Set in onCreateView; the binding getter throws if it is read before then.
     */
    private var _binding: FragmentVolumestarCustomBinding? = null
    private val binding get() = _binding!!

    private var iconView: AnimatedMenuIcon? = null

    private lateinit var styleChooserAdapter: StyleChooserAdapter

    /**
     * Kept outside the views so onCreateOptionsMenu can pick the matching icon when the menu is
     * rebuilt.
     */
    private var showCustomizeUI = true

    var backgroundCircle =
        ColorCircle(UID_BACKGROUND, true)

    var onBackgroundCircle =
        ColorCircle(UID_ON_BACKGROUND)

    var primaryCircle =
        ColorCircle(UID_PRIMARY, true)

    var onPrimaryCircle =
        ColorCircle(UID_ON_PRIMARY)

    var secondaryCircle =
        ColorCircle(UID_SECONDARY, true)

    var errorCircle =
        ColorCircle(UID_ERROR)

    override val baseDir: String get() {
        return BASE_DIR
    }

    /**
     * TEMP_DIR sits inside BASE_DIR as its temp subfolder.
     */
    override fun getWorkingDir(): String {
        return TEMP_DIR
    }

    private fun handlePreviewLayout() {
        updatePreview()
    }

    private fun initControlLayouts() {
        // The style chooser container is shown only in overlay mode.
        binding.menu.colorStyleContainer.visibility =
            if (isOverlayMode) View.VISIBLE else View.GONE

        binding.menu.mainColorLayout.setOnClickListener {
            // The picker starts from the current style's HSV values; `it` is the tapped layout,
            // which mainColorChanged then tints.
            showColorPicker(ThemeManager.getInstance().currentStyle.values) { color: Int ->
                mainColorChanged(color, it)
            }
        }

        styleChooserAdapter = StyleChooserAdapter(
            activity,
            false,
            intArrayOf(3, 5),
            intArrayOf(0, 1, 2, 3, 4, 5, 6),
            intArrayOf(0, 1, 3)
        )
        binding.menu.styleList.setAdapter(styleChooserAdapter)

        // Binds each circle to its layout view, so this must run after the binding exists, which
        // onViewCreated guarantees.
        backgroundCircle.initialize(this, binding.background)
        onBackgroundCircle.initialize(this, binding.onBackground)
        primaryCircle.initialize(this, binding.primary)
        onPrimaryCircle.initialize(this, binding.onPrimary)
        secondaryCircle.initialize(this, binding.secondary)
        errorCircle.initialize(this, binding.warning)
    }

    private fun initSelectedColors() {

        // Initialize selected color
        binding.menu.mainColorLayout.backgroundTintList =
            ColorStateList.valueOf(Color.HSVToColor(ThemeManager.getInstance().currentStyle.values))
    }

    private fun mainColorChanged(
        color: Int,
        view: View
    ) {
        AnalyticsLogger.sendCallerLog()
        val hsv = FloatArray(3)
        // Fills hue (0 to 360), saturation and value (0 to 1); pure red gives [0, 1, 1].
        Color.colorToHSV(color, hsv)

        val themeManager = ThemeManager.getInstance()
        // The color is written for whichever mode, light or not, is currently active.
        themeManager.setMainColor(hsv, themeManager.isLightMode())

        themeManager.refresh()

        // Tints the tapped layout at once with the picked color.
        view.backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun setShowCustomizeUI(show: Boolean) {
        showCustomizeUI = show

        val views = arrayOf(
            binding.primary,
            binding.onPrimary,
            binding.secondary,
            binding.background,
            binding.onBackground,
            binding.warning
        )

        val transition: Transition = Slide(Gravity.BOTTOM)
        transition.duration = 600
        transition.addTarget(R.id.menu_container)

        // The transition must start before the visibility change so the framework animates it;
        // only the menu container slides, while the circle views simply appear or vanish.
        TransitionManager.beginDelayedTransition(binding.contents, transition)
        binding.menu.menuContainer.visibility =
            if (show) View.VISIBLE else View.GONE

        for (i in views.indices) {
            views[i].visibility = if (show) View.VISIBLE else View.GONE
        }

        // The image icon shows while the controls are visible, the edit icon while they are
        // hidden.
        iconView?.animateImage(if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48)
        updateMenuColor()
    }

    private fun updateCircleUI() {
        backgroundCircle.updateSelected()
        onBackgroundCircle.updateSelected()
        primaryCircle.updateSelected()
        onPrimaryCircle.updateSelected()
        secondaryCircle.updateSelected()
        errorCircle.updateSelected()
    }

    private fun updateMenuColor() {
        val color = ThemeManager.getInstance().currentStyle.getColor(7)
        iconView?.imageTintList = ColorStateList.valueOf(color)
    }

    private fun updatePreview() {

        // The bitmap is inflated off the main thread and only the swap is posted back; any failure
        // in either stage is logged and the old preview stays.
        Thread {
            try {
                val resourceId = requireArguments().getInt("preview_id")
                val bitmap = ImageUtils.inflateToBitmapSized(
                    activity,
                    resourceId,
                    340,
                    315,
                    680,
                    630
                )

                AppUtils.runOnUiThread {
                    try {
                        // The new bitmap goes into the switcher's hidden view before showNext, so
                        // the old preview stays on screen until the new one is ready.
                        val v: View = binding.switcher.nextView
                        (v as ImageView).setImageBitmap(bitmap)
                        binding.switcher.showNext()
                    } catch (e: Exception) {
                        ThemeUtils.logError(e.toString())
                    }
                }
            } catch (e: Exception) {
                ThemeUtils.logError(e.toString())
            }
        }.start()
    }

    override fun installOverlay() {
        AnalyticsLogger.sendCallerLog()
    }

    override fun load(map: OverlaySaveData) {
        // Base data loads first, then the adapter's nested entry; the adapter is lateinit, so this
        // relies on initControlLayouts having run.
        super.load(map)
        styleChooserAdapter.load(map.getAs("styleChooserAdapter", OverlaySaveData::class.java) as OverlaySaveData)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_ui_hide, menu)

        val item: MenuItem = menu.findItem(R.id.hide_custom_ui)
        // The action view may be missing, so iconView can be null and every use below goes through
        // ?.
        iconView = item.actionView?.findViewById(R.id.my_action_layout)

        iconView?.animateImage(if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48)
        updateMenuColor()

        item.actionView?.setOnClickListener {
            setShowCustomizeUI(!showCustomizeUI)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Without this the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)

        this.toString()

        _binding = FragmentVolumestarCustomBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The JSON written here is read back under the same key in onViewCreated.
        outState.putString(CUSTOM_DATA, Gson().toJson(save()))
    }

    override fun onStartInstall() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initControlLayouts()
        handlePreviewLayout()
        // Data from the arguments is the default; saved instance state replaces it on recreation.
        // Gson returns null for a null string, so with neither present load is skipped.
        var saveData: OverlaySaveData? =
            Gson().fromJson(
                requireArguments().getString(CUSTOM_DATA),
                OverlaySaveData::class.java
            )
        if (savedInstanceState != null) {
            saveData = Gson().fromJson(
                savedInstanceState.getString(CUSTOM_DATA),
                OverlaySaveData::class.java
            )
        }

        if (saveData != null) {
            load(saveData)
        }

        // Registered after load so the first update sees restored state; the direct update call
        // paints the current theme without waiting for a change. onDestroyView removes the
        // observer.
        ThemeManager.getInstance().addObserver(themeManagerObserver)
        themeManagerObserver.update(null, null)
    }

    override fun save(): OverlaySaveData {
        val map = super.save()
        // The key must match the one load reads.
        map.putValue("styleChooserAdapter", styleChooserAdapter.save())
        return map
    }

    /**
     * Renders synchronously on the caller's thread with the same layout and sizes as the on-screen
     * preview.
     */
    override fun savePreview(file: File) {
        ThemeUtils.logInfo(file.path)

        val resourceId = requireArguments().getInt("preview_id")
        val saveBitmap =
            ImageUtils.inflateToBitmapSized(
                activity,
                resourceId,
                340,
                315,
                680,
                630
            )
        ImageUtils.saveAsPng(saveBitmap, file)
    }

    override fun themeUpdated() {
        initSelectedColors()
        updatePreview()
        styleChooserAdapter.notifyDataSetChanged()
        updateUIColors()
    }

    override fun updateUIColors() {
        super.updateUIColors()

        binding.contents.setBackgroundColor(ThemeManager.getInstance().currentStyle.getColor(0))
        binding.menu.menuContainer.backgroundTintList =
            ColorStateList.valueOf(ThemeManager.getInstance().currentStyle.getColor(4))
        binding.menu.colorTitle.setTextColor(ThemeManager.getInstance().currentStyle.getColor(11))
    }

    /**
     * May run off the main thread, so work is posted to the activity's UI thread; if the fragment
     * is detached and activity is null, the update is dropped.
     */
    var themeManagerObserver: Observer = Observer { ob, message ->
        val currentActivity = activity
        currentActivity?.runOnUiThread {
            updateCircleUI()
            themeUpdated()
            updateMenuColor()
        }
    }
}
