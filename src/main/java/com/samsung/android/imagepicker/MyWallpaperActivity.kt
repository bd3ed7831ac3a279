/*
 * Shows a tabbed pager of wallpaper pages: a downloaded-wallpapers page first, then four
 * recommendation pages that combine free or paid with popular or new. The request is refused
 * unless the utils block check passes and the intent action matches. Each resume asks
 * WallpaperContentsBuilder.getDownload for data, and its callback builds the pager. Each pause
 * tears the pager down, so tabs, listener and adapter contents are rebuilt every time the screen
 * returns. Manage mode swaps the toolbar for a selection bar, locks swiping and sends select-all
 * and delete to the download page, while the store button runs three checks before opening a deep
 * link.
 */
package com.samsung.android.imagepicker

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.databinding.ActivityWallpaperChooserBinding
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtil
import app.ui.ThemeStoreDialog

/**
 * handleIntent accepts only this action; any other action, including null, makes onCreate finish
 * the activity.
 */
private const val ACTION_CHOOSE_WALLPAPER = "com.samsung.android.themedesigner.choose_wallpaper"
private const val PACKAGE_THEME_STORE = "com.samsung.android.themestore"
/**
 * Boolean read from the store app's manifest metadata; only a true value lets onGoToStoreClick
 * open the deep link.
 */
private const val META_DATA_KEY_STORE = "IsSupportedDownloadOGQ"

class MyWallpaperActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWallpaperChooserBinding

    /**
     * True while the selection bar replaces the toolbar; onBackPressed then leaves manage mode
     * instead of closing the screen.
     */
    var isManageMode: Boolean = false

    /**
     * Removing the listener here stops setupPager2 from adding it a second time on the next build.
     * The nullable cast does nothing when no adapter has been set yet.
     */
    private fun clearPager() {
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.removeOnTabSelectedListener(selectListener)
        (binding.pager.adapter as Adapter?)?.clear()
    }

    /**
     * The non-null cast needs setupPager2 to have run first. Callers cast the result to
     * DownloadWallpaperFragment, so they expect the first tab to be current.
     */
    private fun getCurrentFragment(): Fragment {
        return (binding.pager.adapter as Adapter).getFragment(binding.pager.currentItem)
    }

    private fun handleIntent(): Boolean {
        // A blocked state rejects every request before the action is checked.
        if (ThemeUtils.isBlocked()) return false
        return when (intent.action) {
            ACTION_CHOOSE_WALLPAPER -> true
            else -> false
        }
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(binding.toolbar)
    }

    private fun setupPager2() {
        // Tab order is fixed, and position 0 must stay the download page for the tab listener and
        // manage mode. For example, the second tab passes (true, true) and the fifth passes
        // (false, false).
        val tabs = arrayListOf<TabInfo>()
        tabs.add(TabInfo(getString(R.string.download), DownloadWallpaperFragment.newInstance()))
        tabs.add(TabInfo(getString(R.string.free_popular), RecommendWallpaperFragment.newInstance(true, true)))
        tabs.add(TabInfo(getString(R.string.free_new), RecommendWallpaperFragment.newInstance(true, false)))
        tabs.add(TabInfo(getString(R.string.paid_popular), RecommendWallpaperFragment.newInstance(false, true)))
        tabs.add(TabInfo(getString(R.string.paid_new), RecommendWallpaperFragment.newInstance(false, false)))
        // The adapter starts empty and setFragments copies the tabs into its own list.
        binding.pager.adapter = Adapter(
            this,
            arrayListOf()
        ).apply {
            setFragments(tabs)
        }

        // The mediator calls configureTab for each position to attach a custom title view; it
        // reads the adapter, so the adapter must be set first.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            configureTab(binding.tabLayout, tabs, tab, position)
        }.attach()
        binding.tabLayout.tabMode = TabLayout.MODE_AUTO
        binding.tabLayout.addOnTabSelectedListener(selectListener)
        // The listener is added only after the tabs exist, so it gets no call for the tab already
        // selected; that tab's title is coloured here.
        binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.customView?.findViewById<TextView>(R.id.title)?.let { title ->
            title.setTextColor(getColor(R.color.colorAccent))
        }
    }

    private val selectListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.customView?.findViewById<TextView>(R.id.title)?.let { title ->
                title.setTextColor(getColor(R.color.onColorPrimary))
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.customView?.findViewById<TextView>(R.id.title)?.let { title ->
                title.setTextColor(getColor(R.color.colorAccent))
            }
            binding.toolbar.setTitle(if (tab.position == 0) R.string.select_wallpaper else R.string.download_wallpapers)
        }
    }

    /**
     * Swiping is disabled while selecting, so the user cannot page away from the download fragment
     * that the bar's actions cast to.
     */
    internal fun changeManageMode(manageMode: Boolean) {
        isManageMode = manageMode
        updateBottomBar(manageMode)

        (getCurrentFragment() as DownloadWallpaperFragment).setManageMode(manageMode)
        binding.pager.isUserInputEnabled = !manageMode

        // Reload Download page
        if (binding.selectAll.isChecked && !manageMode) {
            clearPager()
            WallpaperContentsBuilder.getDownload(this) { onManageModeChanged(this, it) }
        }
    }

    override fun onBackPressed() {
        if (isManageMode) {
            changeManageMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallpaperChooserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbarAndStatusBar()

        // An invalid request finishes before any click listener is set.
        if (!handleIntent()) {
            ThemeUtils.logDebug("Invalid Request.")
            finish()
            return
        }

        binding.goToStore.setOnClickListener { onGoToStoreClick(this, it) }
        binding.deleteButton.setOnClickListener { onDeleteClick(this, it) }
        binding.selectAll.setOnClickListener { onSelectAllClick(this, it) }
        ThemeUtils.enabled = false
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this recreates the pages every time the activity becomes visible
        // again.
        clearPager()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.sendCallerLog()
        // The pager is built only inside the callback, so the screen has no tabs until getDownload
        // answers; the callback ignores the loaded items.
        WallpaperContentsBuilder.getDownload(this) { onWallpapersLoaded(this, it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after the superclass has filled it drops the saved pager state,
        // which fits the pager being rebuilt on resume.
        outState.clear()
    }

    /**
     * Entering resets the checkbox and the count to zero; leaving hides the delete button, which
     * updateSelection shows again only for a non-zero count.
     */
    fun updateBottomBar(manageMode: Boolean) {
        if (manageMode) {
            binding.bottomArea.visibility = View.GONE
            binding.toolbar.visibility = View.GONE
            binding.selectionBar.visibility = View.VISIBLE
            binding.selectAll.isChecked = false
            binding.selectionMessage.text = getString(R.string.items_are_selected, 0)
        } else {
            binding.deleteButton.visibility = View.GONE
            binding.bottomArea.visibility = View.VISIBLE
            binding.toolbar.visibility = View.VISIBLE
            binding.selectionBar.visibility = View.GONE
        }
    }

    /**
     * Select-all is checked only when the selected count equals the total, so 0 of 0 also shows as
     * all selected.
     */
    fun updateSelection(count: Int, size: Int) {
        binding.deleteButton.visibility = if (count != 0) View.VISIBLE else View.GONE
        binding.selectionMessage.text = getString(R.string.items_are_selected, count)
        binding.selectAll.isChecked = (count == size)
    }

    private fun configureTab(tabLayout: TabLayout, tabs: ArrayList<TabInfo>, tab: TabLayout.Tab, position: Int) {
        val layout = ThemeUtils.inflate(tabLayout, R.layout.tab_item_wallpaper)
        layout.findViewById<TextView>(R.id.title).text = tabs[position].title
        tab.customView = layout
    }

    /**
     * Resets everything manage mode changes, so each resume starts in normal browsing.
     */
    private fun onWallpapersLoaded(activity: MyWallpaperActivity, items: List<*>) {
        activity.setupPager2()
        activity.binding.toolbar.title = activity.getString(R.string.select_wallpaper)
        activity.updateBottomBar(false)
        activity.isManageMode = false
        activity.binding.pager.isUserInputEnabled = true
    }

    private fun onManageModeChanged(activity: MyWallpaperActivity, items: List<*>) {
        activity.setupPager2()
    }

    private fun onGoToStoreClick(activity: MyWallpaperActivity, view: View) {
        // Installed, enabled and the metadata flag are checked in turn, and each failure shows the
        // same dialog; the deep link starts only when all three pass.
        val available: Boolean = try {
            AppUtil.appContext.packageManager.getPackageInfo(PACKAGE_THEME_STORE, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        if (!available) {
            ThemeUtils.logDebug("ThemeStore is not available.")
            ThemeStoreDialog(activity).show()
            return
        }

        // Starts false, so a lookup exception counts as disabled.
        var isEnabled = false
        try {
            val appInfo = AppUtil.appContext.packageManager.getApplicationInfo(PACKAGE_THEME_STORE, 0)
            isEnabled = appInfo.enabled
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }

        if (!isEnabled) {
            ThemeUtils.logDebug("ThemeStore is not available.")
            ThemeStoreDialog(activity).show()
            return
        }

        // A missing key or any exception while reading the metadata leaves this false.
        var canDirectDownload = false
        try {
            val metadata = activity.packageManager.getApplicationInfo(PACKAGE_THEME_STORE, PackageManager.GET_META_DATA).metaData
            if (metadata.containsKey(META_DATA_KEY_STORE)) {
                canDirectDownload = metadata.getBoolean(META_DATA_KEY_STORE)
            }
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }

        if (!canDirectDownload) {
            ThemeUtils.logDebug("ThemeStore is not available.")
            ThemeStoreDialog(activity).show()
            return
        }

        val intent = Intent()
        intent.data = Uri.parse("themestore://SellerProductList?id=SELLER_ID&defaultContentsType=WALLPAPERS&from=themedesigner")
        // INCLUDE_STOPPED_PACKAGES lets the intent also match the store while it is in the stopped
        // state.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
            ThemeStoreDialog(activity).show()
        }
    }

    /**
     * Deletes through the current page, then leaves manage mode, which reloads the pager if
     * select-all was checked.
     */
    private fun onDeleteClick(activity: MyWallpaperActivity, view: View) {
        (activity.getCurrentFragment() as DownloadWallpaperFragment).deleteSelected()
        activity.changeManageMode(false)
    }

    /**
     * The click has already toggled the checkbox, so its new state tells the page whether to
     * select or clear every item.
     */
    private fun onSelectAllClick(activity: MyWallpaperActivity, view: View) {
        (activity.getCurrentFragment() as DownloadWallpaperFragment).selectAll(activity.binding.selectAll.isChecked)
    }

    class TabInfo(val title: String, val fragment: Fragment)

    /**
     * Hands out ready-made fragment instances instead of creating new ones. Item ids are the
     * fragments' hash codes, so new instances from setFragments get new ids and the old pages are
     * dropped.
     */
    class Adapter(
        activity: FragmentActivity,
        val list: ArrayList<TabInfo>
    ) : FragmentStateAdapter(activity) {
        fun clear() {
            list.clear()
            notifyDataSetChanged()
        }

        fun setFragments(tabs: ArrayList<TabInfo>) {
            list.clear()
            list.addAll(tabs)
            notifyDataSetChanged()
        }

        init {
            // PREVENT keeps the pager from restoring state, since its items only arrive after
            // getDownload calls back.
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
        }

        /**
         * Must agree with getItemId: an id stays valid only while some listed fragment has that
         * hash code.
         */
        override fun containsItem(itemId: Long): Boolean {
            return list.any { it.fragment.hashCode().toLong() == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            return list[position].fragment
        }

        fun getFragment(position: Int): Fragment {
            return list[position].fragment
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun getItemId(position: Int): Long {
            // A negative position returns NO_ID instead of indexing the list.
            return if (position < 0) { RecyclerView.NO_ID } else {
                list[position].fragment.hashCode().toLong()
            }
        }
    }
}
