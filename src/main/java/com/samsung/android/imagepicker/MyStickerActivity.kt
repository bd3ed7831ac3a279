/*
 * Shows a tabbed sticker chooser in which a ViewPager2 of fragments is kept in step with a
 * TabLayout whose icons switch between on and off drawables. Each onResume rebuilds the tab list
 * from the intent's sticker type and the installed sticker packages. Each onPause removes the
 * tabs, the listener and the adapter contents, so pager state is not carried across a pause.
 * Selecting a tab moves the pager and sets the toolbar title, and paging selects the matching tab.
 * An extra trailing tab opens the sticker settings screen, and a button opens a store link chosen
 * from another app's manifest metadata.
 */
package com.samsung.android.imagepicker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.databinding.ActivityStickerChooserBinding
import com.samsung.android.themedesigner.theme.ThemeUtils

import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtil

class MyStickerActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other method reads it, so every later callback can rely on
     * it.
     */
    lateinit var B: ActivityStickerChooserBinding

    /**
     * Holds the exact listener initTabs added so clearPager2 can remove it; it is null between a
     * pause and the next resume.
     */
    private var selectListener: TabLayout.OnTabSelectedListener? = null

    companion object {
        const val ACTION = "com.samsung.android.themedesigner.choose_sticker"

        const val EXTRA_TYPE = "sticker_type"
        const val EXTRA_USE_CLIP_STICKER = "use_clip_sticker"

        /**
         * The last list entry is the recommend tab, which setupPager2 always adds last, so only it
         * gets the download title. For example, with 3 entries position 2 gets download_stickers
         * and positions 0 and 1 get select_sticker.
         */
        private fun updateTitle(activity: MyStickerActivity, list : ArrayList<TabInfo>, position: Int) {
            activity.B.toolbar.setTitle(
                activity.getString(
                    if (position == list.size - 1)
                        R.string.download_stickers
                    else
                        R.string.select_sticker
                )
            )
        }
    }

    /**
     * The adapter holds the same ArrayList that the initTabs listener captured, so clear() empties
     * both. The listener is detached here, so it never reads the emptied list.
     */
    private fun clearPager2() {
        B.tabLayout.removeAllTabs()
        selectListener?.let { B.tabLayout.removeOnTabSelectedListener(it) }
        if (B.pager.adapter != null) {
            (B.pager.adapter as StickersFragmentAdapter).clear()
        }
        selectListener = null
    }

    private fun handleIntent(): Boolean {
        // Only the action is checked here. setupPager2 later requires the EXTRA_TYPE extra to be
        // present.
        if ( intent.action != ACTION) return false

        return true
    }

    private fun initTabs(list: ArrayList<TabInfo>) {
        val listener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The trailing settings tab has no entry in the list
                if (tab.position < list.size) {
                    tab.setIcon(list[tab.position].imgOff)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions match list indexes, so a position at or past the list size can
                // only be the settings tab.
                if (tab.position < list.size) {
                    tab.setIcon(list[tab.position].imgOn)
                    B.pager.setCurrentItem(tab.position, true)
                    updateTitle(this@MyStickerActivity, list, tab.position)
                } else {
                    // tryLockClick gates repeated launches, and onResume sets clickLocked back to
                    // false so the tab works again after returning.
                    if (ThemeUtils.tryLockClick()) {
                        tab.icon?.setTint(getColor(R.color.colorAccent))
                        startActivity(
                            Intent(
                                this@MyStickerActivity,
                                StickerSettingActivity::class.java
                            )
                        )
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

        selectListener  = listener

        B.tabLayout.run {
            removeAllTabs()
            for (i in list.indices) {
                val tab = newTab()
                tab.setIcon(list[i].imgOff)
                addTab(tab, false)
            }
            // The settings tab is added only when there are more than two entries. Recent plus
            // recommend with no packages gives 2 entries and no settings tab. One package gives 3
            // entries and a settings tab at index 3.
            if (list.size > 2) {
                val tab = newTab()
                tab.icon = getDrawable(R.drawable.drawer_setting)
                addTab(tab, false)
            }
            // Covers every tab, including the settings tab.
            for (i in 0 until tabCount) getTabAt(i)?.view?.minimumWidth = AppUtil.dpToPx(50.0f)
            this.tabMode = TabLayout.MODE_SCROLLABLE
            addOnTabSelectedListener(listener)

            // The listener was added after the tabs, so any tab that is already selected gets its
            // on icon and title here rather than from a callback.
            val tab = getTabAt(selectedTabPosition)
            tab?.let {
                it.icon = list[tab.position].imgOn
                updateTitle(this@MyStickerActivity, list, tab.position)
            }
        }
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(B.toolbar)
    }

    /**
     * Returns true only when the store package's supportedFeature metadata string contains
     * "sellerlist" with matching case. Any exception, including a missing package, is logged and
     * yields false.
     */
    private fun isSupportSellerList(): Boolean {
		try {
			val packageManager: PackageManager = this.getPackageManager()
			val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(
				"com.sec.android.app.samsungapps",
				PackageManager.GET_META_DATA
			)
			if (applicationInfo.metaData.containsKey("com.sec.android.app.samsungapps.supportedFeature")) {
				applicationInfo.metaData.getString("com.sec.android.app.samsungapps.supportedFeature")
				val supportedFeature =
					applicationInfo.metaData.getString("com.sec.android.app.samsungapps.supportedFeature")!!
				if (supportedFeature.contains("sellerlist", ignoreCase = false)) {
					return true
				}
			}
		} catch (e: java.lang.Exception) {
			ThemeUtils.logError(e)
		}
		return false
    }

    private fun launchStickerCategoryList() {
        AnalyticsLogger.sendCallerLog()
        val sHomeLink: String
		// When the feature is missing, the user sees a toast and the link falls back to the
		// store's main page.
		if (!isSupportSellerList()) {
            ThemeUtils.logInfo("isSupportSellerList : false")
            AppUtil.showToast(
				this,
				"GalaxyApps will be updated.", Toast.LENGTH_SHORT
            )
            sHomeLink = "samsungapps://MainPage/"
        } else {
            sHomeLink = "samsungapps://CategoryList/0000005276?sellerId=YOUR_SELLER_ID"
        }
        val intent = Intent("android.intent.action.VIEW",
            Uri.parse(sHomeLink))
        // The link opens in its own task, and FLAG_INCLUDE_STOPPED_PACKAGES lets it resolve to an
        // app that is in the stopped state. A missing handler is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ThemeUtils.logError(e)
        }
    }

    /**
     * Always false here, so setupPager2 never adds the clip sticker tab.
     */
    val useClipSticker: Boolean
        get() = false

    /**
     * Builds tabs in a fixed order: recent first, then optional clip, then one per sticker
     * package, then recommend last, which updateTitle depends on. New fragments are created on
     * every resume.
     */
    private fun setupPager2() {
        val stickerType = intent.extras!!.getString(EXTRA_TYPE)!!
        val use_clip  = useClipSticker

        val list = ArrayList<TabInfo>()

        val stickerPackages = StickerSettingActivity.updatePackageList(stickerType, this)

        val emptyTitle = R.string.no_theme_title
        list.add(
            TabInfo(
                emptyTitle,
                getDrawable(R.drawable.ic_bottom_recent_on)!!,
                getDrawable(R.drawable.ic_bottom_recent)!!,
                0,
                RecentStickerFragment.newInstance(stickerType)
            )
        )
        if ( use_clip ) {
            list.add(
                TabInfo(
                    emptyTitle,
                    getDrawable(R.drawable.ic_clipsticker_on)!!,
                    getDrawable(R.drawable.ic_clipsticker)!!,
                    0,
                    ClipStickerFragment.newInstance()
                )
            )
        }
        for (pkg in stickerPackages  ) {
            // Each package's tray bitmaps become the tab's on and off icons.
            val imgOn = BitmapDrawable(resources, pkg.bitmapTrayOn)
            val imgOff = BitmapDrawable(resources, pkg.bitmapTrayOff)

            list.add(TabInfo(emptyTitle, imgOn, imgOff, 0,
                StickerListFragment.newInstance(pkg)))
        }

        list.add(
            TabInfo(emptyTitle,
                getDrawable(R.drawable.ic_add_create_new_on)!!,
                getDrawable(R.drawable.ic_add_create_new)!!,
                0,
                RecommendStickerFragment.newInstance()
            )
        )

        B.pager.adapter = StickersFragmentAdapter( this,  list)
        // Paging selects the matching tab, which fires onTabSelected, and that calls
        // setCurrentItem for the page already shown.
        B.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                B.tabLayout.getTabAt(position)?.select()
            }
        })

        this.initTabs(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        B = ActivityStickerChooserBinding.inflate(layoutInflater)
        setContentView(B.root)

        initToolbarAndStatusBar()

        if (!handleIntent()) {
            ThemeUtils.logInfo("Invalid Request.")
            finish()
            return
        }

        B.goToStore.setOnClickListener { launchStickerCategoryList() }
    }

    override fun onPause() {
        super.onPause()
        clearPager2()
    }

    override fun onResume() {
        super.onResume()
        // Releases the lock taken when the settings tab was tapped.
        ThemeUtils.clickLocked = false
        AnalyticsLogger.sendCallerLog()
        setupPager2()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the saved bundle means nothing is restored. This pairs with the adapter's
        // PREVENT policy and the rebuild in onResume.
        outState.clear()
    }

    /**
     * Every entry built here uses no_theme_title and type 0; only the icons and fragment are read
     * by the shown code.
     */
    class TabInfo(
        val title: Int,
        val imgOn: Drawable,
        val imgOff: Drawable,
        val type: Int,
        val fragment: Fragment
    )

    class StickersFragmentAdapter(
        val activity: FragmentActivity,
        val list: ArrayList<TabInfo>
    ) : FragmentStateAdapter(activity) {

        /**
         * PREVENT stops the pager from restoring fragment state, since the tabs are rebuilt on
         * each resume.
         */
        init {
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
        }

        fun clear() {
            list.clear()
            notifyDataSetChanged()
        }

        /**
         * Item ids are fragment hashCodes, matching getItemId. After clear() or a rebuild with new
         * fragments, old ids are no longer contained, so their fragments are dropped.
         */
        override fun containsItem(itemId: Long): Boolean {
            return list.any { it.fragment.hashCode().toLong() == itemId }
        }
        override fun getItemId(position: Int): Long {
            return list[position].fragment.hashCode().toLong()
        }

        override fun getItemCount(): Int = list.size

        /**
         * Returns the prebuilt instance from the list instead of creating a new one.
         */
        override fun createFragment(position: Int): Fragment {
            return list[position].fragment
        }
    }
}
