package com.samsung.android.themedesigner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.samsung.android.gtscell.data.GtsStoreType
import com.samsung.android.themedesigner.databinding.FragmentHomescreenCustomBinding
import com.samsung.android.themedesigner.gts.CopyRightInfo
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.InstanceHolder
import com.samsung.android.themedesigner.state.IResultDataHolder
import com.samsung.android.themedesigner.theme.LockUriHolder
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.view.AnimatedMenuIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtil
import app.ui.ImageUtils
import java.util.Observer

class HomeCustomFragment : BaseCustomFragment() {
    /**
     * Request codes for startActivityForResult; onActivityResult picks a handler by matching these
     * values.
     */
    private val WALLPAPER_SELECT_CODE: Int = 100
    private val CROP_WALLPAPER_CODE: Int = 102
    private val CROP_NEW_WALLPAPER: Int = 103

    /**
     * Wallpaper currently applied. It starts from the launching intent's URI extra and becomes a
     * copy in tempDir once a picked image is applied.
     */
    private var wallpaperUri: Uri? = null
    /**
     * Original image picked in the picker, held until the crop of its copy returns so either
     * dialog branch can reuse it.
     */
    var newWallpaperUri: Uri? = null
    private var iconView: AnimatedMenuIcon? = null
    private var tempDir: String = "mastertheme/temp"
    private var showCustomizeUI: Boolean = true
    var copyRightInfo: CopyRightInfo? = null
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        _binding = FragmentHomescreenCustomBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)

        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The same URI key is used for the intent extra, the saved state and the result extra.
        outState.putString(URI, wallpaperUri.toString())
        outState.putString(NEW_URI, newWallpaperUri?.toString()?:"")
    }

    /**
     * Always throws, so this fragment cannot be used for installing.
     */
    override fun onStartInstall() {
        throw Exception("not supported operation.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (editMode == 0) {
            tempDir = "mastertheme/temp"
        }
        val intent: Intent = requireActivity().intent
        // The activity must have been started with the URI extra; it is the baseline used to tell
        // whether the wallpaper changed.
        val intentUri: Uri = Uri.parse(intent.getStringExtra(URI))
        if (savedInstanceState != null) {
            wallpaperUri = Uri.parse(savedInstanceState.getString(URI))
            newWallpaperUri = Uri.parse(savedInstanceState.getString(NEW_URI))

            // After recreation, a wallpaper that differs from the launch URI is re-reported as
            // RESULT_OK so the caller still receives it.
            if (wallpaperUri.toString() != intentUri.toString()) {
                val data: Intent = Intent()
                data.setData(wallpaperUri)
                requireActivity().setResult(Activity.RESULT_OK, data)
            }
        } else {
            wallpaperUri = intentUri
        }

        initControlLayouts()
        ThemeManager.getInstance().addObserver(themeManagerObserver)
        // Calls the observer directly once so the preview and colors are drawn before ThemeManager
        // sends its first notification.
        themeManagerObserver.update(null,null)
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared for every result, cancelled ones included.
        ThemeUtils.awaitingResult = false
        var uri: Uri
        if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK, data is assumed non-null; a result with no URI is ignored.
            uri = data!!.data ?: return

            if (!WallpaperSelectActivity.isValidWallpaper(requireActivity(), uri)) return
            if (requestCode == WALLPAPER_SELECT_CODE) {
                copyRightInfo = checkCopyRight(uri)

                // file-scheme picks are first copied into "Temp" so later steps read from the
                // app's own copy.
                if (uri.scheme == "file") {

                    uri = ImageUtils.copyToDir(context, uri, "Temp")!!
                }

                onWallpaperSelected(uri)
            } else if (requestCode == CROP_WALLPAPER_CODE) {
                val store =
                    (activity as InstanceHolder<CopyRightInfoHolder>).instance
                copyRightInfo = store?.item("maintheme_wallpaper")
                onCropWallpaper(uri)
            } else if (requestCode == CROP_NEW_WALLPAPER) {
                onCropNewWallpaper(uri)
            }
        }
    }

    private var _binding: FragmentHomescreenCustomBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentHomescreenCustomBinding get() = _binding!!

    private fun initControlLayouts() {
        binding.change.setOnClickListener { v: View -> changeWallpaper() }
        binding.crop.setOnClickListener { v: View -> cropWallpaper() }
    }

    private fun changeWallpaper() {
        if (ThemeUtils.isReady() == false) {
            return
        }

        AnalyticsLogger.sendCallerLog()
        // The picked image comes back with WALLPAPER_SELECT_CODE.
        startActivityForResult(AppUtil.createImagePickerIntent(requireContext(), true), WALLPAPER_SELECT_CODE)
    }

    private fun cropWallpaper() {
        if (ThemeUtils.isReady() == false) {
            return
        }

        AnalyticsLogger.sendCallerLog()
        AppUtil.cropImage(this, wallpaperUri, CROP_WALLPAPER_CODE)
    }

    /**
     * The crop runs on a "Temp" copy, while newWallpaperUri keeps the uncropped image for storing
     * later.
     */
    private fun onWallpaperSelected(uri: Uri) {
        newWallpaperUri = uri
        val d: Uri? = ImageUtils.copyToDir(context, uri, "Temp")
        AppUtil.cropImage(this, d, CROP_NEW_WALLPAPER)
    }

    /**
     * "Yes" rebuilds the theme around the cropped image; "No" only replaces the wallpaper and
     * keeps the other theme settings.
     */
    private fun onCropNewWallpaper(uri: Uri) {
        AnalyticsLogger.sendCallerLog()
        applyWallpaperDialog(
            DialogInterface.OnClickListener { _, _ -> startWallpaperLoadThread(newWallpaperUri!!, uri) },
            DialogInterface.OnClickListener { _, _ -> setWallpaperOnly(newWallpaperUri, uri) })
    }

    private fun startWallpaperLoadThread(originUri: Uri, cropUri: Uri) {
        val dialog =
            ProgressDialog(activity, getString(R.string.loading_image), getString(R.string.please_wait))
        dialog.show()

        // The cropped copy is made on the calling thread, and only the original is copied on the
        // IO dispatcher.
        AppUtil.prepareDir(activity, tempDir)
        val uri: Uri? = ImageUtils.copyToDir(activity, cropUri, tempDir)

        CoroutineScope(Dispatchers.IO).launch {
            wallpaperUri = ImageUtils.copyToDir(context, originUri, tempDir)

            withContext(Dispatchers.Main) {
                // isAdded guards updateWallPaper, which calls requireActivity and would throw once
                // the fragment is detached; the dialog is dismissed either way.
                if (isAdded) updateWallPaper(uri)
                dialog.dismiss()
            }
        }
    }

    private fun checkCopyRight(uri: Uri): CopyRightInfo? {
        // GTS인 경우에만 저작권정보를 가져온다
        val uriText: String = uri.toString()
        if (uriText.startsWith("file:///data/overlays/homewallpaper/")) {
            val elements: List<String> = uriText.split("/")
            val contentId = elements[6]
            return CopyRightInfo(
                GtsStoreType.GALAXY_THEME_WALLPAPER,
                contentId
            )
        }
        return null
    }

    private fun onCropWallpaper(uri: Uri) {
        AnalyticsLogger.sendCallerLog()
        applyWallpaperDialog(
            DialogInterface.OnClickListener { _, _ -> updateWallPaper(uri) },
            DialogInterface.OnClickListener { _, _ -> setWallpaperOnly(null, uri) })
    }

    fun applyWallpaperDialog(yesListener: DialogInterface.OnClickListener, noListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.confirm_initialization)
            .setPositiveButton(R.string.yes, yesListener)
            .setNegativeButton(R.string.no, noListener)
            .create().show()
    }

    /**
     * Directory where applied wallpaper copies are written.
     */
    override fun getWorkingDir(): String? {
        return tempDir
    }

    /**
     * origin is null when the current wallpaper was re-cropped, so wallpaperUri keeps its value; a
     * new pick replaces it with a tempDir copy. wallpaperUri must be non-null by the final
     * putExtra.
     */
    private fun setWallpaperOnly(origin: Uri?, cropped: Uri?) {
        if (origin != null) wallpaperUri = ImageUtils.copyToDir(context, origin, tempDir)

        val store =
            (activity as InstanceHolder<CopyRightInfoHolder>).instance
        if (store != null) {
            if (copyRightInfo != null) {
                store.put("maintheme_wallpaper", copyRightInfo!!)
            } else {
                store.remove("maintheme_wallpaper")
            }
        }
        (activity as InstanceHolder<CopyRightInfoHolder>).instance
        val proxy: ThemeManager = ThemeManager.getInstance()
        val mgr = ThemeConfig.getInstance().wallpaper
        mgr.uri = cropped
        // Refresh, not reset: other theme settings stay and observers redraw with the new
        // wallpaper.
        proxy.refresh()

        (requireActivity() as IResultDataHolder).result.putExtra(URI, wallpaperUri!!)
    }

    private fun updateCopyRightInfo() {
        val store =
            (activity as InstanceHolder<CopyRightInfoHolder>).instance
        if (store != null) {
            store.removePrefix("")
            if (copyRightInfo != null) {
                store.put("maintheme_wallpaper", copyRightInfo!!)
            }
        }
    }

    @SuppressLint("NewApi")
    private fun updateWallPaper(uri: Uri?) {
        updateCopyRightInfo()
        if(uri!=null) {
            // reset() would also change the light/dark mode, so the current mode is saved and
            // restored around it.
            val curTheme = ThemeManager.getInstance().isLightMode()
            TemplateManager.getInstance().clearAllOverride()
            val proxy = ThemeManager.getInstance()
            proxy.reset()
            ThemeManager.getInstance().setLightMode(curTheme)
            ThemeConfig.getInstance().setWallpaperUri(uri)
            // The lock wallpaper gets the same image, tagged with the stored "USE_LOCK" setting.
            ThemeManager.getInstance().putHolder("lock_wallpaper",LockUriHolder(uri, ThemeUtils.getSetting(context,"USE_LOCK")))
            wallpaperUri.toString()
            (requireActivity() as IResultDataHolder).result.putExtra(URI, wallpaperUri!!)
            (requireActivity() as IResultDataHolder).result.putExtra(THEMEMANAGER_CLEARED, "")
        }
    }


    /**
     * ThemeManager may notify from any thread, so the redraw is posted to the UI thread; it does
     * nothing once the fragment has no activity.
     */
    var themeManagerObserver: Observer = Observer { _, _ ->
        activity?.runOnUiThread(Runnable {
            themeUpdated()
        })
    }

    /**
     * 테마변경시마다 보기미리보기 업데이트
     */
    override fun themeUpdated() {
        // Any exception is logged, and the remaining steps of that update are skipped.
        try {
            updatePreview()
            updateUIColors()
            updateMenuColor()
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
    }

    /**
     * 미리보기 UI 업데이트
     */
    private fun updatePreview() {
        val modelId = requireArguments().getInt("preview_id")
        // Redraws the preview model chosen by the "preview_id" argument into the switcher at a
        // fixed 630 by 1120 size.
        updatePreview(modelId, 630, 1120, binding.switcher)
    }

    /**
     * ui색갈을 테마색으로 변경한다.
     */
    override fun updateUIColors() {
        super.updateUIColors()
        // The background takes palette entry 0, and the !! throws if that entry is missing.
        binding.contents.setBackgroundColor(ThemeManager.getInstance().palette.getColor(0)!!)
    }

    private fun updateMenuColor() {
        val target: Int = ThemeManager.getInstance().palette.getColor(7)
        // Does nothing while iconView is null.
        iconView?.imageTintList = ColorStateList.valueOf(target)
    }

    companion object {
        const val URI: String = "home_uri"
        const val THEMEMANAGER_CLEARED = "thememanager_cleared"
        const val TEMP_DIR: String = "HomeCustomFragment/temp"
        val UID_LABEL_COLOR = arrayOf("8-5-2")
        const val NEW_URI = "new_uri"
    }
}
