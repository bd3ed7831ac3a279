/*
 * Hosts the app's main screen: a tab pager of content lists, one tab per content type, plus a
 * button whose action depends on the selected tab. onCreate must inflate B before setupPager2,
 * because the pager, the tabs and both buttons are reached through it. fragmentList is filled once
 * and shared with ThemesFragmentAdapter, so pager positions, tab positions and list indices all
 * match. The theme service is bound in onCreate and unbound in onDestroy; when it connects,
 * clearThemeStar runs on an IO coroutine. Incoming intents and activity results switch the page,
 * record an installed package name, or show the apply and error-report dialogs.
 */
package com.samsung.android.themedesigner

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.RotateDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.provider.Settings
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.ui.AnimatorEndListener
import app.ui.SmoothInterpolator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.samsung.android.gtscell.utils.GtsCellUtils
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.databinding.ActivityContentListBinding
import com.samsung.android.themedesigner.theme.ThemeUtils.animateClick
import com.samsung.android.themedesigner.theme.ThemeUtils.colorChange
import com.samsung.android.themedesigner.theme.ThemeUtils.isAnimating
import com.samsung.android.themedesigner.theme.ThemeUtils.isClickAllowed
import com.samsung.android.themedesigner.theme.ThemeUtils.logDebug
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.putBooleanPref
import com.samsung.android.themedesigner.theme.ThemeUtils.putIntPref
import com.samsung.android.thememanager.IThemeManager
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils
import app.ui.ThemeServiceConnection
import app.ui.ThemeServiceBinder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentListActivity : AppCompatActivity() {
    /**
     * One TabInfo per tab, in tab order. The adapter holds this same list, so an index here is
     * also a pager position, and createNewClicked reads the tab type by pager index.
     */
    private val fragmentList = ArrayList<TabInfo>()
    /**
     * View binding, set in onCreate. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var B: ActivityContentListBinding
    /**
     * Animators started in onCreate. onDestroy cancels each of them.
     */
    private val animList = ArrayList<Animator>()
    /**
     * The bundle passed to onCreate. It is non-null when the activity is recreated, and
     * setupPager2 passes that fact to the optional sixth tab.
     */
    private var savedState: Bundle? = null
    /**
     * Set from the PKG_NAME extra of an intent or of a RESULT_OK activity result. It is cleared on
     * every page change and before each intent or result is read, so an old value cannot outlive
     * the event that set it.
     */
    @JvmField var lastInstalledPackageName: String? = null
    private var optionsMenu: Menu? = null
    /**
     * Created and connected in onCreate, then disconnected in onDestroy with the same conn.
     */
    lateinit var service: ThemeServiceBinder
    /**
     * onConnected runs clearThemeStar on Dispatchers.IO, so the remote calls stay off the main
     * thread. Any exception is logged and then dropped.
     */
    private var conn: ThemeServiceConnection = object : ThemeServiceConnection() {
        override fun onConnected(themeCenterService: IThemeManager) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    clearThemeStar(themeCenterService)
                } catch (e: Exception) {
                    logError(e)
                }
            }

        }
    }

    /**
     * Builds 65 colors, five runs of 13 tones, from rgb. A tone's lightness is (1000 - fa[i]) /
     * 1000, so fa 0 gives 1.0, 500 gives 0.5 and 1000 gives 0.0. The array named hsv really holds
     * hue, saturation and lightness, because RGBToHSL fills it. Inside each apply, the mapped List
     * has no addAll, so addAll goes to the outer ArrayList and appends the 13 tones.
     */
    private fun applyPalette(rgb: Int) {
        AnalyticsLogger.sendCallerLog()
        ArrayList<Int>().apply {
            val fa = intArrayOf(0, 10, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000)
            val red = Color.red(rgb)
            val green = Color.green(rgb)
            val blue = Color.blue(rgb)
            val hsv = FloatArray(3)
            ColorUtils.RGBToHSL(red, green, blue, hsv)

            (0..12).map { (1000f - fa[it]) / 1000f }
                .map {
                    // Only lightness is overwritten, so the tones in a run keep the hue and
                    // saturation that are in the array at that moment.
                    hsv[2] = it
                    ColorUtils.HSLToColor(hsv)
                }.apply { addAll(this) }
            (0..12).map { (1000f - fa[it]) / 1000f }
                .map {
                    hsv[2] = it
                    ColorUtils.HSLToColor(hsv)
                }.apply { addAll(this) }
            (0..12).map { (1000f - fa[it]) / 1000f }
                .map {
                    hsv[2] = it
                    ColorUtils.HSLToColor(hsv)
                }.apply { addAll(this) }
            // The original saturation is saved here, before the last two runs overwrite it.
            val saturation = hsv[1]
            val isSmallS = saturation < 0.2f
            // Saturation 0.5 becomes 0.2, and 0.1 becomes 0. Exactly 0.2 also becomes 0, while
            // isSmallS stays false.
            hsv[1] = if (saturation > 0.2f) 0.2f else 0f
            (0..12).map { (1000f - fa[it]) / 1000f }
                .map {
                    hsv[2] = it
                    ColorUtils.HSLToColor(hsv)
                }.apply { addAll(this) }
            (0..12).map { (1000f - fa[it]) / 1000f }
                .map {
                    hsv[2] = it
                    ColorUtils.HSLToColor(hsv)
                }.apply { addAll(this) }
            // Inside apply, this is the 65-color list, passed as both list arguments. The safe
            // call skips everything when themeCenterService is null.
            conn.themeCenterService?.applyWallpaperColor(this, this, isSmallS)
        }

    }

    /**
     * If the system setting "current_sec_active_themepackage" holds any value, only a warning
     * toast is shown. Otherwise the color picker opens, seeded with the system accent color.
     */
    private fun changeColorPalette() {
        if (Settings.System.getString(
                ThemeUtils.appContext.contentResolver,
                "current_sec_active_themepackage"
            ) != null
        ) {
            ThemeUtils.showToast(
                this,
                getString(R.string.warning_color_palette_not_working),
                Toast.LENGTH_LONG
            )
        } else {

            // Calls the private no-argument getColor, which returns the framework accent color or
            // Color.RED.
            showColorPicker(getColor(), false, null) { rgb ->
                logDebug(ThemeUtils.colorToHex(rgb))
                // The color is stored before applyPalette runs, so it is saved even if applying
                // fails.
                putIntPref(this, "last_color_palette_color", rgb)
                applyPalette(rgb)
                ThemeUtils.showToast(this, getString(R.string.color_palette_applied), Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Called when the click animation set up in onCreate ends. It logs the current tab's type as
     * an analytics dimension, then starts the flow that creates new content for that type.
     */
    fun createNewClicked() {
        val fragment = fragmentList[B.pager.currentItem]

        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf(
                Pair(
                    "theme_type", when (fragment.type) {
                        TYPE_THEME -> "themes"
                        TYPE_HONEYBOARD -> Layouts.honeyboardOverlayAttribute.overlayName
                        TYPE_QUICKPANEL -> Layouts.quickPanelOverlayAttribute.overlayName
                        TYPE_APPICON -> "appicon"
                        TYPE_VOLUMESTAR -> Layouts.volumeOverlayAttribute.overlayName
                        else -> ""
                    }
                )
            )
        )

        // This when has no else branch, so a TYPE_NONE tab does nothing. updateTabSelection also
        // hides the button on position 5.
        when (fragmentList[B.pager.currentItem].type) {
            TYPE_THEME -> showWallpaperSelectActivity()
            TYPE_HONEYBOARD -> createNewOverlay(Layouts.honeyboardOverlayAttribute)
            TYPE_QUICKPANEL -> createNewOverlay(Layouts.quickPanelOverlayAttribute)
            TYPE_APPICON -> startIconPackCreateActivity()
            TYPE_VOLUMESTAR -> createNewOverlay(Layouts.volumeOverlayAttribute)

        }
    }

    /**
     * Maps the overlay id to a request code: 0 gives 3002, 1 gives 3001, 3 gives 3004, and any
     * other id gives 0. onActivityResult does not branch on the request code.
     */
    private fun createNewOverlay(attr: OverlayAttribute) {
        Intent(
            "com.samsung.android.themedesigner.CustomizeActivity.new", null,
            this, CustomizeActivity::class.java
        ).apply {
            val requestCode = when (attr.id) {
                0 -> CREATE_OVERLAY_QUICKPANEL
                1 -> CREATE_OVERLAY_HONEYBOARD
                3 -> CREATE_OVERLAY_VOLUMESTAR
                else -> 0
            }
            putExtra("overlay_id", attr.id)
            startActivityForResult(this, requestCode)
        }
    }

    /**
     * Returns true only when the current page is a live ContentListFragment in selection mode.
     * onBackPressed uses this to consume the back press; onOptionsItemSelected ignores the result.
     */
    private fun exitSelectionMode(): Boolean {
        val fragment =
            getCurrentFragment()
        if (fragment is ContentListFragment && fragment.selectionMode && ThemeUtils.isAlive(fragment)) {
            fragment.exitSelectionMode()
            return true
        }
        return false
    }

    /**
     * Looks up the framework color "system_accent1_400" by name. If it is missing, getIdentifier
     * returns 0 and getColor throws Resources.NotFoundException, so the catch returns Color.RED.
     */
    private fun getColor(): Int {
        return try {
            val systemRes = packageManager.getResourcesForApplication("android")
            val resourceId = systemRes.getIdentifier("system_accent1_400", "color", "android")
            val color = systemRes.getColor(resourceId)
            logDebug(ThemeUtils.colorToHex(color))
            color
        } catch (e: Exception) {
            Color.RED
        }
    }

    private fun getCurrentFragment(): Fragment {
        return getFragment(B.pager.currentItem)
    }

    /**
     * Returns the instance stored in TabInfo, which may not be attached yet. That is why callers
     * check ThemeUtils.isAlive before using it.
     */
    private fun getFragment(idx: Int): Fragment {
        return (B.pager.adapter as ThemesFragmentAdapter).getFragment(idx)
    }

    /**
     * Runs for a fresh start (from onCreate) and for onNewIntent. setupPager2 adds the first five
     * tabs in type order, so a type value of 0 to 4 is also its page index.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val type = intent.getIntExtra("content_type", 0)
        val count = intent.getIntExtra("content_type", 0)
        // ViewPager2 clamps the item to the valid range. For example, 100 would select the last
        // page.
        B.pager.setCurrentItem(count)
        // Cleared first, so an intent without PKG_NAME leaves no value from an earlier one.
        lastInstalledPackageName = null
        val name = intent.getStringExtra(PKG_NAME)
        name?.let {
            lastInstalledPackageName = it
        }
        val isFailed = intent.getBooleanExtra(KEY_FAIL_GENERATE_THEME, false)
        if (isFailed) {
            showErrorReportDialog()
        }
        val applyTheme = intent.getStringExtra(APPLY_THEME)
        applyTheme?.let {
            // Ten retries spaced 200 ms apart allow up to eleven attempts, about 2.2 seconds in
            // all.
            showApplyDialog(applyTheme, 10)
        }
    }


    private fun hideIME() {
        val immHide = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Calls the method through reflection. If the method does not exist, runCatching swallows
        // the exception.
        runCatching { immHide.javaClass.getMethod("semForceHideSoftInput").invoke(immHide) }
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(B.toolbar)
        setTitle(R.string.app_name)
    }

    /**
     * Every tab's fragment is built up front. Only the tab whose type matches the launch type gets
     * IS_START_FRAGMENT set to true.
     */
    private fun newFragment(type: Int, isStartFragment: Boolean): Fragment {
        val args = Bundle().apply {
            putInt("content_type", type)
            putBoolean(IS_START_FRAGMENT, isStartFragment)
        }
        val fragment: Fragment = ContentListFragment()
        fragment.arguments = args
        fragment.toString()
        return fragment
    }

    /**
     * Tells each live PageSelectable tab whether it is the one at position, so only the selected
     * tab receives true.
     */
    private fun notifyPageSelected(position: Int) {
        val pageCount = B.tabLayout.tabCount
        for (i in 0 until pageCount) {
            val fragment = getFragment(i)
            if (fragment is PageSelectable && ThemeUtils.isAlive(fragment)) {
                (fragment as PageSelectable).onPageSelected(i == position)
            }
        }
    }

    /**
     * Tints the create button while animating from colorAccent to colorPrimaryDark. onCreate
     * stores the animator in animList, so onDestroy cancels it.
     */
    private fun setColorAnimator(): ValueAnimator {
        val colorStart = ResourcesCompat.getColor(resources, R.color.colorAccent, null)
        val colorEnd = ResourcesCompat.getColor(resources, R.color.colorPrimaryDark, null)
        return colorChange(colorStart, colorEnd, { color ->
            B.createNew.backgroundTintList = ColorStateList.valueOf(color!!)
            isFinishing
        })
    }

    private fun setupPager2() {
        // The launch type defaults to TYPE_THEME when the intent has no CONTENT_TYPE extra.
        val type = intent.getIntExtra(CONTENT_TYPE, TYPE_THEME)
        this.fragmentList.add(
            TabInfo(R.string.theme, R.drawable.maintab_theme, TYPE_THEME, newFragment(TYPE_THEME, type == TYPE_THEME))
        )

        this.fragmentList.add(
            TabInfo(R.string.keyboard, R.drawable.baseline_keyboard_black_48, TYPE_HONEYBOARD, newFragment(TYPE_HONEYBOARD, type == TYPE_HONEYBOARD))
        )

        this.fragmentList.add(
            TabInfo(R.string.quickpanel, R.drawable.drawer_setting, TYPE_QUICKPANEL, newFragment(TYPE_QUICKPANEL, type == TYPE_QUICKPANEL))
        )

        this.fragmentList.add(
            TabInfo(R.string.app_icon, R.drawable.baseline_card_giftcard_black_48, TYPE_APPICON, newFragment(TYPE_APPICON, type == TYPE_APPICON))
        )

        this.fragmentList.add(
            TabInfo(R.string.volume_panel, R.drawable.baseline_volume_up_24, TYPE_VOLUMESTAR, newFragment(TYPE_VOLUMESTAR, type == TYPE_VOLUMESTAR))
        )

        // The sixth tab, at index 5 with TYPE_NONE, is added only when uiMode is 1 and the listed
        // package is installed.
        if (ThemeDesignerApplication.uiMode == 1 && ThemeUtils.arePackagesInstalled(this, arrayOf("com.samsung.android.goodlock")))
            this.fragmentList.add(
                TabInfo(R.string.app_name, R.drawable.baseline_card_giftcard_black_48, TYPE_NONE, SimpleFrroFragment.newFragment(savedState != null))
            )
        // With at most six pages, a limit of 5 keeps every page alive from any position.
        B.pager.offscreenPageLimit = 5
        B.pager.run {
            setAdapter(ThemesFragmentAdapter(this@ContentListActivity, this@ContentListActivity.fragmentList))
        }
        // Gives each tab a custom view filled from fragmentList. It must be attached before
        // updateTabSelection(0), which dereferences customView with !!.
        TabLayoutMediator(B.tabLayout, B.pager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tab_item = LayoutInflater.from(this).inflate(R.layout.tab_item, null) as LinearLayout
            tab.customView = tab_item
            val img = tab_item.findViewById<ImageView>(R.id.icon)
            img.setImageResource(fragmentList.get(position).img)
            val title = tab_item.findViewById<TextView>(R.id.title)
            title.setText(fragmentList.get(position).title)
        }).attach()
        // Works again only when the width changes. It sums the widths of the tab views inside the
        // strip, which is child 0. Example: width 1080, five tabs, total width 900 and widest tab
        // 200 gives 1080 / 5 = 216 ≥ 200, so MODE_FIXED; a widest tab of 230 gives
        // MODE_SCROLLABLE.
        B.tabLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            private var screenWidth = 0
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (B.tabLayout.width == screenWidth) return
                screenWidth = B.tabLayout.width
                var tabLayoutWidth = 0
                var originTabMaxWidth = 0
                for (i in 0 until B.tabLayout.tabCount) {
                    val tab = (B.tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
                    val tabWidth = tab.width
                    tabLayoutWidth += tabWidth
                    if (tabWidth > originTabMaxWidth) originTabMaxWidth = tabWidth
                }
                if (tabLayoutWidth < screenWidth && screenWidth / B.tabLayout.tabCount >=
                    originTabMaxWidth
                ) {
                    B.tabLayout.tabMode = TabLayout.MODE_FIXED
                } else {
                    B.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                }

            }
        })
        B.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Any scrolling, even a partial swipe, ends selection mode on the current page.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val fragment = getFragment(B.pager.currentItem)
                if (fragment is ContentListFragment && ThemeUtils.isAlive(fragment)) {
                    fragment.exitSelectionMode()
                }
            }

            // Clears the package name, recolors the tabs, notifies each page and rebuilds the
            // menu, in that order.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                lastInstalledPackageName = null
                updateTabSelection(position)
                notifyPageSelected(position)
                // The keyboard item depends on the page, so the menu is built again.
                invalidateOptionsMenu()
                window.decorView.requestFocus()

            }
        })
        // Colors tab 0 at first. If handleIntent later selects another page, onPageSelected colors
        // it again.
        updateTabSelection(0)
    }

    private fun shareViaGts() {
        var cell = GtsCellUtils.isGtsAvailable(this)

        if (cell)
            GtsCellUtils.launchGtsFromApp(this)
    }

    /**
     * Posts to the main looper after 200 ms. A failed cast or a failure in the fragment calls this
     * method again with tryCnt - 1, and the retries stop once tryCnt reaches 0.
     */
    private fun showApplyDialog(packageName: String, tryCnt: Int) {
        val dialogRunnable = Runnable {
            try {
                (getCurrentFragment() as ContentListFragment).showApplyDialog(packageName)
            } catch (e: Exception) {
                logError(e.toString())
                // The fragment may not be ready yet; retry a limited number of times
                if (tryCnt > 0) {
                    showApplyDialog(packageName, tryCnt - 1)
                }
            }
        }
        Handler(Looper.getMainLooper()).postDelayed(dialogRunnable, 200)
    }

    /**
     * Shows the tab layout again only when the platform version is at least 20500. Otherwise it
     * stays as showDeleteButton left it.
     */
    private fun showBottomNavigation() {
        B.createNew.visibility = View.VISIBLE
        TransitionManager.beginDelayedTransition(B.bottomArea)
        B.deleteButton.visibility = View.GONE
        if (ThemeUtils.getPlatformVersion() >= 20500) {
            B.tabLayout.visibility = View.VISIBLE
        }
    }

    private fun showDeleteButton() {
        B.createNew.visibility = View.GONE
        TransitionManager.beginDelayedTransition(B.bottomArea)
        B.tabLayout.visibility = View.GONE
        // INVISIBLE keeps the button's space in the layout. enableDeleteButton switches it to
        // VISIBLE once something is selected.
        B.deleteButton.visibility = View.INVISIBLE
    }

    private fun showErrorReportDialog() {
        val vocPkg: Array<String> = arrayOf("com.samsung.android.voc")
        // Does nothing unless this package is installed with a version code of at least 170001000.
        if (ThemeUtils.arePackagesInstalled(this, vocPkg) && 170001000 <= ThemeUtils.getVersionCode("com.samsung.android.voc")) {
            val dialogRunnable = Runnable {
                val message = getString(R.string.msg_fail_generate_theme)
                ThemeUtils.showConfirmDialog(this, message, getString(android.R.string.ok), DialogInterface.OnClickListener { _, _ ->
                    // Opens the feedback page of the voc app
                    val appName = getString(R.string.app_name)
                    val vocIntent = Intent("android.intent.action.VIEW", Uri.parse("voc://view/contactUs"))
                    vocIntent.putExtra("packageName", "com.android.systemui.quickpanel")
                    vocIntent.putExtra("appId", "VOC_APP_ID")
                    vocIntent.putExtra("appName", appName)
                    vocIntent.putExtra("feedbackType", "ask")
                    try {
                        // The intent is started only if some activity resolves it.
                        if (vocIntent.resolveActivity(packageManager) != null) {
                            startActivity(vocIntent)
                        }
                    } catch (e: ActivityNotFoundException) {
                        logError(e)
                    }
                })
            }
            Handler(Looper.getMainLooper()).postDelayed(dialogRunnable, 200)
        }
    }

    private fun showIME() {
        val imeShow = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Reached only from the show_ime menu item, which is visible only on page 1.
        imeShow.toggleSoftInput(2, 0)
    }

    private fun showWallpaperSelectActivity() {
        startActivity(Intent(this, WallpaperSelectActivity::class.java))
    }

    private fun startIconPackCreateActivity() {
        AnalyticsLogger.sendCallerLog()
        startActivityForResult(Intent(this, IconPackCreateActivity::class.java), CREATE_ICONPACK)
    }

    /**
     * Colors the selected tab with colorAccent and the others with onColorPrimary. The create
     * button is hidden only at position 5, the optional TYPE_NONE tab.
     */
    private fun updateTabSelection(position: Int) {
        for (i in 0 until B.tabLayout.tabCount) {
            val intColor = getColor(if (i == position) R.color.colorAccent else R.color.onColorPrimary)
            B.tabLayout.getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.icon)
                .setImageTintList(ColorStateList.valueOf(intColor))
            B.tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.title)
                .setTextColor(intColor)
        }
        B.createNew.visibility = if (position == 5) View.GONE else View.VISIBLE
    }

    /**
     * Guarded by the "clear_theme_star" key in the "shared_v0" preferences. For each package in
     * the state map, it calls setPackageState(key, true) unless the value's string form has
     * exactly four characters. The flag is written only after the loop, so a remote exception
     * leaves it unwritten. A null map skips the loop, and the flag is still written.
     */
    @Throws(RemoteException::class)
    fun clearThemeStar(themeService: IThemeManager) {

        logDebug("")
        if (!getSharedPreferences("shared_v0", MODE_PRIVATE).contains(
            "clear_theme_star"
        )
        ) {
            themeService.targetPackagesStateMap?.let {
                for ((key, value) in it) {
                    if (value?.toString()?.length == 4) continue
                    logDebug(key.toString())
                    themeService.setPackageState(key.toString(), true)
                }
            }
            putBooleanPref(this, "clear_theme_star", true)
        }
    }

    fun enableDeleteButton(selected: Boolean) {
        B.deleteButton.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    fun getAnimList(): ArrayList<Animator> {
        return animList
    }

    fun getConn(): ThemeServiceConnection {
        return conn
    }

    fun getFragmentList(): ArrayList<TabInfo> {
        return fragmentList
    }

    fun getLastInstalledPackageName(): String? {
        return lastInstalledPackageName
    }

    fun getSavedState(): Bundle? {
        return savedState
    }

    /**
     * Handles every request code the same way. A RESULT_OK result records PKG_NAME; any other
     * result shows the error dialog when the failure extra is true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lastInstalledPackageName = null
        if (resultCode == RESULT_OK) {
            lastInstalledPackageName = data?.getStringExtra(PKG_NAME)
        } else {
            data?.let {
                if (data.getBooleanExtra(KEY_FAIL_GENERATE_THEME, false)) {
                    showErrorReportDialog()
                }
            }
        }

    }

    override fun onBackPressed() {
        if (!exitSelectionMode()) {
            super.onBackPressed()
        }
    }

    /**
     * The service connects before the layout is inflated. savedState must be set before
     * setupPager2, because the sixth tab reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.applyOrientationPolicy(this)
        service = ThemeServiceBinder(this)
        service.connect(conn)
        B = ActivityContentListBinding.inflate(layoutInflater)
        setContentView(B.root)
        initToolbarAndStatusBar()
        savedState = savedInstanceState
        setupPager2()
        B.createNew.setOnClickListener {
            // isAnimating is set here to block repeated taps while the click animation runs.
            // onCreate resets it to false.
            if (isAnimating) return@setOnClickListener
            isAnimating = true
            animateClick(it, object : AnimatorEndListener() {
                override fun onAnimationEnd() {
                    createNewClicked()
                }
            })
        }
        B.deleteButton.setOnClickListener {
            val deleteFrag = getCurrentFragment() as ContentListFragment
            if (ThemeUtils.isAlive(deleteFrag)) deleteFrag.deleteSelectedItems()
        }
        // Intent extras are read only on a fresh start, so recreating the activity does not show
        // its dialogs again.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
        isAnimating = false
        val light = B.testButtonIcon.drawable as RotateDrawable
        val lightOff = AnimatorEndListener()
        // Drives the drawable level through its full range, 0 to 10000, every 3 seconds, repeating
        // forever.
        ObjectAnimator.ofInt(light, "level", *intArrayOf(0, 10000)).also {
            it.interpolator = SmoothInterpolator()
            it.addListener(lightOff)
            it.duration = 3000
            it.repeatCount = ValueAnimator.INFINITE
            it.start()
            animList.add(it)
        }
        animList.add(setColorAnimator())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_content_list_activity, menu)
        // invalidateOptionsMenu runs on every page change, so the show_ime item is visible only
        // while page 1 is current.
        menu?.findItem(R.id.show_ime)?.isVisible = B.pager.currentItem == 1
        menu?.findItem(R.id.show_ime)?.icon?.setTint(getColor(R.color.onColorPrimary))
        menu?.findItem(R.id.share_via_gts)?.isVisible = GtsCellUtils.isGtsAvailable(this)
        optionsMenu = menu
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        animList.forEach { it.cancel() }
        service.disconnect(conn)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu selection first ends selection mode on the current page.
        exitSelectionMode()
        when (item.itemId) {
            R.id.about_this -> startActivity(Intent(this, AboutActivity::class.java))
            R.id.show_ime -> showIME()
            R.id.share_via_gts -> shareViaGts()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        hideIME()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsLogger.sendCallerLog()
    }

    /**
     * Called with the selection-mode state to swap between the delete button and the normal bottom
     * area.
     */
    fun selectionModeChanged(selectionMode: Boolean) {
        if (selectionMode) {
            showDeleteButton()
        } else {
            showBottomNavigation()
        }
    }

    fun setConn(conn: ThemeServiceConnection) {
        this.conn = conn
    }

    fun setLastInstalledPackageName(name: String?) {
        this.lastInstalledPackageName = name
    }

    fun setSavedState(bundle: Bundle?) {
        savedState = bundle
    }

    /**
     * Does nothing when isClickAllowed returns false. A null integer sets the current color to -1
     * and preselects red. The chosen color is added to the recent colors before consumer runs.
     */
    fun showColorPicker(integer: Int?, useAlpha: Boolean, bitmap: Bitmap?, consumer: (Int) -> Unit) {
        if (!isClickAllowed()) return
        ColorPickerDialogFragment.newInstance().apply {
            this.useAlpha(useAlpha)
            setBitmap(bitmap)
            setCurrentColor(integer ?: -1)
            if (integer == null) {
                setSelectedColor(Color.RED)
            }
            setRecentColors(ColorPickerDialogFragment.getRecents())
            show(supportFragmentManager, "IconDialog")
            setListener { rgb ->
                ColorPickerDialogFragment.addRecent(rgb)
                consumer(rgb)
            }
        }
    }

    companion object {
        const val CONTENT_TYPE = "content_type"
        const val KEY_FAIL_GENERATE_THEME = "fail_generate_theme"
        const val PKG_NAME = "package_name"
        const val APPLY_THEME = "apply_theme"
        const val IS_START_FRAGMENT = "is_start_fragment"
        const val TYPE_THEME = 0
        const val TYPE_HONEYBOARD = 1
        const val TYPE_QUICKPANEL = 2
        const val TYPE_APPICON = 3
        const val TYPE_VOLUMESTAR = 4
        const val TYPE_NONE = 100
        const val CREATE_OVERLAY_HONEYBOARD = 3001
        const val CREATE_OVERLAY_QUICKPANEL = 3002
        const val CREATE_ICONPACK = 3003
        const val CREATE_OVERLAY_VOLUMESTAR = 3004

        /**
         * Picks a type-to-tab mapping by version and then indexes it by type. Example: version
         * 30000 falls in the third branch, so type 4 maps to 3; any version below 20500 maps every
         * type to 0. A type outside 0 to 4 throws ArrayIndexOutOfBoundsException.
         */
        fun getTabPosition(type: Int, oneUiVersion: Int): Int {
            val positions = arrayOf(
                // indexed by TYPE_THEME, TYPE_HONEYBOARD, TYPE_QUICKPANEL, TYPE_APPICON, TYPE_VOLUMESTAR
                when {
                    oneUiVersion < 20500 -> {
                        arrayOf(0, 0, 0, 0, 0)
                    }
                    oneUiVersion < 30000 -> {
                        arrayOf(0, 1, 0, 0, 0)
                    }
                    oneUiVersion < 30101 -> {
                        arrayOf(0, 1, 2, 0, 3)
                    }
                    else -> {
                        arrayOf(0, 1, 2, 3, 4)
                    }
                }
            )
            return positions[0][type]
        }
    }


    class ThemesFragmentAdapter(val activity: FragmentActivity, val fragmentList: ArrayList<TabInfo>) : FragmentStateAdapter(activity) {
        init {
            // PREVENT stops RecyclerView from restoring saved layout state for this adapter.
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun containsItem(itemId: Long): Boolean {
            // Item ids are fragment hash codes, so an id counts as present as long as some TabInfo
            // holds that fragment.
            return fragmentList.find { it.fragment.hashCode().toLong() == itemId } != null
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the prebuilt instance from fragmentList instead of creating a new fragment.
            return fragmentList[position].fragment
        }

        override fun getItemId(position: Int): Long {
            return fragmentList[position].fragment.hashCode().toLong()
        }

        fun getFragment(position: Int): Fragment {
            return fragmentList[position].fragment
        }

    }

    /**
     * Holds a tab's title string id, icon drawable id, content type and the fragment instance
     * shown on its page.
     */
    class TabInfo(val title: Int, val img: Int, val type: Int, val fragment: Fragment)

}
