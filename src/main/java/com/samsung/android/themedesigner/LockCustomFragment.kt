/*
 * Lets the user pick, crop and switch on or off a lock screen wallpaper, and shows a preview of
 * it. The image picker and the crop screen are both started with startActivityForResult, and
 * onActivityResult routes each result by its request code. A picked image is copied into tempDir
 * on a background thread. setLockUri then stores it in ThemeManager as a LockUriHolder under
 * "lock_wallpaper", saves, and puts the URI into the activity's result. ThemeUtils.isBusy is set
 * before either screen opens and cleared on any result, and two Observers refresh the preview and
 * track "home_uri" changes.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.databinding.FragmentLockscreenCustomBinding
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.InstanceHolder
import com.samsung.android.themedesigner.state.IResultDataHolder
import com.samsung.android.themedesigner.state.ResultData
import com.samsung.android.themedesigner.theme.LockUriHolder
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.util.Observable
import java.util.Observer
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils

class LockCustomFragment : BaseCustomFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; viewBinding throws outside that
     * window.
     */
    private var binding: FragmentLockscreenCustomBinding? = null

    private val viewBinding: FragmentLockscreenCustomBinding
        get() = binding!!

    /**
     * Set in onViewCreated from the intent extra or saved state, then replaced by picking,
     * cropping or a "home_uri" result change.
     */
    private var lockWallpaperUri: Uri? = null

    /**
     * These codes let onActivityResult tell a picker result from a crop result.
     */
    private val LOCK_WALLPAPER_SELECT_CODE = 211
    private val CROP_LOCK_WALLPAPER_CODE = 213

    /**
     * Picked images are copied here, and getWorkingDir returns the same path.
     */
    private var tempDir = "mastertheme/temp"

    private fun checkCopyRight(uri: Uri) {
        val s = uri.toString()
        if (s.contains("file:///data/overlays/homewallpaper/")) {
            (activity as InstanceHolder<CopyRightInfoHolder>).instance?.put(
                "maintheme_lockscreen",
                CopyRightInfo(GtsStoreType.GALAXY_THEME_WALLPAPER, s.split("/")[6])
            )
        } else {
            (activity as InstanceHolder<CopyRightInfoHolder>).instance?.remove("maintheme_lockscreen")
        }
    }

    private fun cropLockscreen() {
        // The flag is shared with selectLockscreen, so only one picker or crop screen is open at a
        // time. onActivityResult clears it.
        if (ThemeUtils.isBusy) {
            return
        }
        ThemeUtils.isBusy = true
        AnalyticsLogger.sendCallerLog()
        ThemeUtils.setLastUri(lockWallpaperUri.toString())
        AppUtils.cropImage(this, lockWallpaperUri, CROP_LOCK_WALLPAPER_CODE)
    }

    private fun onChangeClick(view: View) {
        selectLockscreen()
    }

    private fun onCropClick(view: View) {
        cropLockscreen()
    }

    private fun initControlLayouts() {
        viewBinding.change.setOnClickListener { view -> onChangeClick(view) }
        viewBinding.crop.setOnClickListener { view -> onCropClick(view) }

        // holder!! requires that a LockUriHolder is already stored under "lock_wallpaper".
        val holder: LockUriHolder? = ThemeManager.getInstance().getHolder("lock_wallpaper") as LockUriHolder?
        val show = holder!!.useLock
        // The switch and button visibility start from the stored useLock value, and useLockChanged
        // keeps them in step afterwards.
        viewBinding.locKSwitch.isChecked = show
        viewBinding.change.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.crop.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.locKSwitch.setOnCheckedChangeListener { compoundButton, bool -> useLockChanged(activity!!, bool)
        }
    }

    var themeManagerObserver = Observer { observable, o -> onThemeManagerChanged(observable, o) }

    private fun onThemeManagerChanged(observable: Observable?, o: Any?) {
        // The notification may arrive on any thread, so the UI work is posted to the main thread.
        activity?.runOnUiThread({ -> onThemeChangedOnUi() })
    }

    private fun onThemeChangedOnUi() {
        updatePreview()
        themeUpdated()
    }

    var resultObserver = Observer { observable, data -> onResultChanged(observable, data) }

    /**
     * Only a "home_uri" notification changes state, and the new Uri is read from the ResultData
     * parcel under that key.
     */
    private fun onResultChanged(observable: Observable?, data: Any?) {
        if (data is String) {
            when (data) {
                "home_uri" -> {
                    val resultData = observable as ResultData
                    lockWallpaperUri = resultData.getParcel(data) as Uri
                }
            }
        }
    }

    private fun onLockWallpaperSelected(uri: Uri) {
        // The copy does file I/O, so it runs off the UI thread.
        Thread({ -> processLockWallpaper(uri) }).start()
    }

    // Copies the picked image into the working directory off the UI thread
    private fun processLockWallpaper(uri: Uri) {
        lockWallpaperUri = ImageUtils.copyToDir(context, uri, tempDir)
        // This runs on the background thread, so the holder and the activity result are written
        // from there.
        setLockUri(lockWallpaperUri!!, true)
    }

    private fun selectLockscreen() {
        if (ThemeUtils.isBusy) {
            return
        }
        ThemeUtils.isBusy = true
        AnalyticsLogger.sendCallerLog()
        startActivityForResult(AppUtils.createImagePickerIntent(requireContext(), false), LOCK_WALLPAPER_SELECT_CODE)
    }

    private fun setLockUri(uri: Uri, useLock: Boolean) {
        // Does nothing if the fragment is detached, which can happen when the background copy
        // finishes late.
        if (activity != null) {
            // Replacing the holder and then calling save persists the choice. The URI extra gives
            // the activity the image to return.
            ThemeManager.getInstance().putHolder("lock_wallpaper", LockUriHolder(uri, useLock))
            ThemeManager.getInstance().save()
            (activity as IResultDataHolder).result.putExtra(URI, lockWallpaperUri)
        }
    }

    private fun updatePreview() {
        // A "preview_id" argument is required. The preview is drawn at 630 by 1120.
        val previewId = arguments!!.getInt("preview_id")
        val switcher = viewBinding.switcher
        updatePreview(previewId, 630, 1120, switcher)
    }

    private fun useLockChanged(activity: Activity, bool: Boolean) {
        AnalyticsLogger.sendCallerLog()
        // The preference and the stored holder both get the new value before save persists it.
        ThemeUtils.putBooleanPref(activity, "USE_LOCK", bool)
        val holder = ThemeManager.getInstance().getHolder("lock_wallpaper")
        (holder as LockUriHolder).useLock = bool
        ThemeManager.getInstance().save()
        viewBinding.change.visibility = if (bool) View.VISIBLE else View.GONE
        viewBinding.crop.visibility = if (bool) View.VISIBLE else View.GONE

    }

    override fun onStartInstall() {
        throw Exception("not supported operration.")
    }

    override fun getWorkingDir(): String {
        return tempDir
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared on every result, including cancel, so the change and crop buttons work again.
        ThemeUtils.isBusy = false
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val uri = data!!.data ?: return
        // A non-zero result from checkImageSize rejects the image with a toast.
        if (ImageUtils.checkImageSize(context, uri) != 0) {
            AppUtils.showToast(activity, getString(R.string.unable_to_perform), 0)
            return
        }
        if (requestCode == LOCK_WALLPAPER_SELECT_CODE) {
            onLockWallpaperSelected(uri)
            checkCopyRight(uri)
        } else if (requestCode == CROP_LOCK_WALLPAPER_CODE) {
            // A cropped image is stored directly, with no copy into tempDir.
            ThemeUtils.setLastUri(uri.toString())
            setLockUri(uri, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        toString()
        binding = FragmentLockscreenCustomBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addObserver call in onViewCreated.
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the current URI so onViewCreated can restore it after recreation.
        outState.putString(URI, lockWallpaperUri.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intent's URI extra is the starting image.
        val uri = Uri.parse(activity!!.intent.getStringExtra(URI))
        if (savedInstanceState != null) {
            lockWallpaperUri = Uri.parse(savedInstanceState.getString(URI))
            // After recreation, a restored URI that differs from the intent's is put into the
            // result again, so the earlier change still reaches the activity.
            if (lockWallpaperUri.toString() != uri.toString()) {
                val resultData = (activity as IResultDataHolder?)!!.result
                resultData.putExtra(URI, lockWallpaperUri!!)
            }
        } else {
            lockWallpaperUri = uri
        }
        initControlLayouts()
        (activity as IResultDataHolder?)!!.result.addObserver(resultObserver)
        ThemeManager.getInstance().addObserver(themeManagerObserver)
        // Calling the observer by hand draws the first preview and colours without waiting for a
        // change.
        themeManagerObserver.update(null, null)
    }

    override fun themeUpdated() {
        updateUIColors()
    }

    override fun updateUIColors() {
        super.updateUIColors()
        // Colour 0 of the current theme palette becomes the background.
        viewBinding.contents.setBackgroundColor(ThemeManager.getInstance().palette.getColor(0)!!)
    }

    companion object {
        const val URI = "lock_uri"

        const val TEMP_DIR = "LockCustomFragment/temp"
    }
}
