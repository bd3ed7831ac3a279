/*
 * Binds seven ColorCircle controls to the layouts of an inflated view binding and keeps a preview
 * image and those controls in step with the theme. onCreateView inflates the binding, and
 * onViewCreated binds the controls, registers one observer on ThemeManager and one on the
 * activity's result, then refreshes once. Both observers go through themeUpdated, which redraws
 * the preview and then each control's selection. A menu action view toggles showCustomizeUI, which
 * hides or shows every control layout and swaps and re-tints the action icon. onDestroyView
 * removes both observers before dropping the binding, because currentBinding throws once binding
 * is null.
 */
package com.samsung.android.themedesigner

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.samsung.android.themedesigner.databinding.FragmentMessageCustomBinding
import com.samsung.android.themedesigner.state.IResultDataHolder
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.view.AnimatedMenuIcon
import com.samsung.android.themedesigner.view.ColorCircle
import java.util.Observer
import app.ui.ThemeUtils

class MessageCustomFragment : BaseCustomFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; currentBinding's !! throws if it is
     * read outside that window.
     */
    private var binding: FragmentMessageCustomBinding? = null
    /**
     * Kept so onDestroyView can remove the exact instance that onViewCreated added to the
     * activity's result.
     */
    private var resultObserver: Observer? = null
    private val tempDir = "mastertheme/temp"
    private var iconView: AnimatedMenuIcon? = null
    /**
     * Kept in a field so that onCreateOptionsMenu and onViewCreated, whichever runs later, reapply
     * the same choice.
     */
    private var showCustomizeUI = true
    /**
     * Each control is built from key strings here and gets its layout only in initControlLayouts.
     */
    var sentBackground = ColorCircle(arrayOf(
        "13-8-24", "13-8-25", "13-8-27",
        "13-8-28"), true)
    var sentText = ColorCircle(arrayOf("13-9-1-1"))
    var receiveBackground = ColorCircle(arrayOf("13-8-26"), true)
    var receiveText = ColorCircle(arrayOf("13-9-1"))
    var linkText = ColorCircle(arrayOf("13-9-17-1", "13-9-17"))
    var photoIdBackground = ColorCircle(arrayOf(
            "1-32-3-1", "1-32-3-2",
            "1-32-3-3", "1-32-3-4"),true)
    /**
     * Below platform version 40000 this control gets two keys; otherwise it gets one.
     */
    var photoIdText = ColorCircle(if (ThemeUtils.getPlatformVersion() < 40000)
                                    arrayOf("1-32-5", "1-32-6") else
                                        arrayOf("1-32-6"), true)
    // Refreshes the screen when the theme manager reports code 10000
    var themeManagerObserver = Observer { _, o ->
        if (o as Int == 10000) {
            // runOnUiThread runs the refresh on the main thread whichever thread notifies; if the
            // fragment is detached, activity is null and the refresh is skipped.
            activity?.runOnUiThread { themeUpdated() }
        }
    }

    private val currentBinding: FragmentMessageCustomBinding
        get() = binding!!

    private fun updatePreview() {
        // arguments!! throws if the fragment was created without arguments; a missing "preview_id"
        // key reads as 0.
        val previewId = arguments!!.getInt("preview_id")
        updatePreview(previewId, 630, 1120, currentBinding.switcher)
    }

    override fun getWorkingDir(): String = tempDir

    /**
     * Needs the inflated binding, so it must run after onCreateView; onViewCreated calls it first.
     */
    private fun initControlLayouts() {
        sentBackground.initialize(this, currentBinding.sentBackground)
        sentText.initialize(this, currentBinding.sentText)
        receiveBackground.initialize(this, currentBinding.receiveBackground)
        receiveText.initialize(this, currentBinding.receiveText)
        photoIdBackground.initialize(this, currentBinding.photoIdBackground)
        photoIdText.initialize(this, currentBinding.photoIdText)
        linkText.initialize(this, currentBinding.linkText)
    }

    /**
     * Sets all seven control layouts to VISIBLE or GONE together; GONE also frees their space in
     * the layout.
     */
    private fun setShowCustomizeUI(value: Boolean) {
        showCustomizeUI = value
        for (layout in listOf(
            currentBinding.sentBackground, currentBinding.sentText,
            currentBinding.receiveBackground, currentBinding.receiveText,
            currentBinding.linkText, currentBinding.photoIdBackground, currentBinding.photoIdText)) {
            layout.visibility = if (showCustomizeUI) View.VISIBLE else View.GONE
        }
        // iconView is null until the options menu exists, so this step is skipped then, and
        // onCreateOptionsMenu applies the same icon later.
        iconView?.animateImage(if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48)
        updateMenuColor()
    }

    /**
     * Called after every theme change so each control re-reads its selected state.
     */
    private fun updateCircleUI() {
        receiveText.updateSelected()
        receiveBackground.updateSelected()
        sentText.updateSelected()
        sentBackground.updateSelected()
        photoIdText.updateSelected()
        photoIdBackground.updateSelected()
        linkText.updateSelected()
    }

    private fun updateMenuColor() {
        // Index 7 of ThemeManager's current colors tints the action icon; PreviewViewHolder uses
        // the same index for its border.
        val color = ThemeManager.getInstance().colors.getColor(7)
        iconView?.imageTintList = ColorStateList.valueOf(color)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_ui_hide, menu)
        val item = menu.findItem(R.id.hide_custom_ui)
        // If the action view lacks this child, iconView stays null and the icon calls that follow
        // do nothing.
        iconView = item.actionView?.findViewById(R.id.my_action_layout)
        iconView?.animateImage(if (showCustomizeUI) R.drawable.ic_image_black_24dp else R.drawable.baseline_edit_black_48)
        item.actionView?.setOnClickListener{
            setShowCustomizeUI(!showCustomizeUI)
        }
        updateMenuColor()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        toString()
        // Without this the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true)
        binding = FragmentMessageCustomBinding.inflate(inflater)
        return currentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are removed before binding is cleared; a later notification would reach
        // updatePreview, and currentBinding would throw.
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)
        // The as? cast skips removal when the activity is not an IResultDataHolder.
        resultObserver?.let { (activity as? IResultDataHolder)?.result?.deleteObserver(it) }
        resultObserver = null
        binding = null
    }

    override fun onStartInstall() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toString()
        // Order matters: controls are bound first, observers are registered next, and the first
        // refresh runs after both.
        initControlLayouts()
        ThemeManager.getInstance().addObserver(themeManagerObserver)
        val observer = Observer { _, _ -> activity?.runOnUiThread { themeUpdated() } }
        resultObserver = observer
        (activity as IResultDataHolder).result.addObserver(observer)
        themeUpdated()
        setShowCustomizeUI(showCustomizeUI)
    }

    override fun themeUpdated() {
        // The preview is redrawn first, and then every control's selection is refreshed.
        updatePreview()
        updateCircleUI()
    }
}
