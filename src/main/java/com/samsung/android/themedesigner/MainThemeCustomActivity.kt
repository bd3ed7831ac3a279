package com.samsung.android.themedesigner

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.databinding.ActivityCustomize2Binding
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.gts.InstanceHolder
import com.samsung.android.themedesigner.state.IResultDataHolder
import com.samsung.android.themedesigner.state.ResultData
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.util.Observer

class MainThemeCustomActivity : AppCompatActivity(), IResultDataHolder, InstanceHolder<CopyRightInfoHolder?> {

    override val instance: CopyRightInfoHolder?
        get() = copyRightInfoHolder

    private lateinit var binding: ActivityCustomize2Binding
    var copyRightInfoHolder: CopyRightInfoHolder? = null

    /**
     * Every page gets preview_id and edit_mode 0; ids 0 and 1 also forward their custom data
     * string from the launching intent. Any other id returns null, and getFragments then skips
     * that preview.
     */
    private fun createFragment(attr: OverlayAttribute) : Fragment? {
        val bundle = Bundle()
        bundle.putInt("preview_id", attr.layoutId)
        bundle.putInt("edit_mode", 0)
        val f = when (attr.id) {
            4 -> {
                HomeCustomFragment()
            }
            5-> {
                LockCustomFragment()
            }
            6 -> {
                MessageCustomFragment()
            }
            0 -> {
                bundle.putString("quickstar_custom_data", intent.getStringExtra("quickstar_custom_data"))
                QuickStarCustomFragment()
            }
            1 -> {
                bundle.putString("honeyboard_custom_data", intent.getStringExtra("honeyboard_custom_data"))
                HoneyBoardCustomFragment()
            }
            else -> { null }
        }

        f?.arguments = bundle
        return f
    }

    /**
     * Returns the first page fragment of type T, or null when the pager has no adapter yet or no
     * page matches.
     */
    private inline fun <reified T : Any> getFragmentByType(): Fragment? {
        val adapter = binding.pager.adapter as CustomFragmentAdapter?
        return adapter?.pageList?.firstOrNull { it.fragment is T }?.fragment
    }

    var doNothingOndestroy = false
    /**
     * getFragments appends to this list and returns it, so the adapter and the page callback share
     * this one instance.
     */
    val pageList = ArrayList<PageInfo>()
    /**
     * updateUIColors touches views, so the work is posted to the UI thread.
     */
    var themeManagerObserver :Observer = Observer { _, _ ->
        runOnUiThread {
            updateUIColors()
        }
    }

    /**
     * Fragments are built before the adapter exists, so createFragment returns the same stored
     * instance for a position instead of a new one.
     */
    class CustomFragmentAdapter(activity: FragmentActivity, val pageList :ArrayList<PageInfo>): FragmentStateAdapter(activity)  {

        override fun createFragment(position: Int): Fragment {
            return pageList[position].fragment
        }

        init {
            // do not restore the adapter's saved state
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
        }
        override fun getItemCount(): Int {
            return pageList.size
        }

        inline fun <reified T : Any> getFragmentByType(): PageInfo? {
            return pageList.firstOrNull { it.fragment is T }
        }
    }

    /**
     * id holds the preview's attr.id, which is matched against the SELECTED_PAGE extra.
     */
    class PageInfo(val title :String, val id :Int, val fragment: Fragment)

    private fun getFragments(): ArrayList<PageInfo> {

        for (attr in MainThemeActivity.previews) {
            // only previews that have a custom page
            if (attr.viewType == 22) {
                val f = createFragment(attr)
                if (f != null) {
                    pageList.add(PageInfo(getString(attr.titleId), attr.id, f))
                }
            }
        }

        return pageList
    }

    companion object {
        const val SELECTED_PAGE = "selected_page"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.initActivity(this)
        ThemeUtils.init = false
        binding = ActivityCustomize2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // doNothingOndestroy is set because handleIntent has not run, so onDestroy must not read
        // the uninitialized resultData.
        if (!ThemeUtils.isReady()) {
            doNothingOndestroy = true
            ThemeUtils.logInfo("theme manager is not ready.")
            finish()
            return
        }

        handleIntent(savedInstanceState)
        initToolbarAndStatusBar()
    }


    private fun handleIntent(savedInstanceState: Bundle?) {
        resultData = ResultData(this)

        // One of the two bundles must be non-null, or the !! throws.
        val b = if (savedInstanceState != null) savedInstanceState.getBundle("resultData") else intent.extras
        resultData.init(b!!)

        copyRightInfoHolder = CopyRightInfoHolder.deserialize( if (savedInstanceState == null) intent.getStringExtra("CopyRightInfoHolder") else savedInstanceState.getString("CopyRightInfoHolder"))

        // Registration happens before any page exists; onDestroy removes this observer.
        ThemeManager.getInstance().addObserver(themeManagerObserver)

        val pages = getFragments()
        binding.pager.adapter = CustomFragmentAdapter(this,  pages)

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset,positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                ThemeUtils.setCurrentPage(position)
                // pages is the same list as the adapter's, so the position indexes it directly.
                title = pages[position].title
            }
        })

        if (savedInstanceState == null) {

            // With no SELECTED_PAGE extra, id 4 is looked up, so the pager opens on the
            // HomeCustomFragment page if one was built. If no page has the id, the method returns
            // before setting the offscreen limit.
            val id = intent.getIntExtra(SELECTED_PAGE, 4)
            val index = pages.indexOfFirst { it.id == id}
            if (index == -1) {
                ThemeUtils.logError("index is -1. ")
                return
            }
            binding.pager.setCurrentItem(index, false)

        } else {
            binding.pager.setCurrentItem(savedInstanceState.getInt("pageSelected"), false)
        }

        // Keeps up to three pages on each side of the current one alive.
        binding.pager.offscreenPageLimit = 3

    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(binding.toolbar)
        updateUIColors()
    }

    private fun updateUIColors() {
        // Palette colour 0 fills the status bar, navigation bar, toolbar and root, and colour 7
        // tints the title and overflow icon. Each !! throws if the palette returns null for that
        // index.
        window.statusBarColor = ThemeManager.getInstance().palette.getColor(0)!!

        // light status and navigation bar icons on a light background
        window.decorView.systemUiVisibility = if (WindowUtils.isLightColor(ThemeManager.getInstance().palette.getColor(0)!!)) 8208 else 0
        window.navigationBarColor = ThemeManager.getInstance().palette.getColor(0)!!
        binding.toolbar.setBackgroundColor(ThemeManager.getInstance().palette.getColor(0)!!)
        binding.toolbar.setTitleTextColor(ThemeManager.getInstance().palette.getColor(7)!!)
        binding.toolbar.overflowIcon!!.setTint(ThemeManager.getInstance().palette.getColor(7)!!)
        binding.root.setBackgroundColor(ThemeManager.getInstance().palette.getColor(0)!!)
        invalidateOptionsMenu() // rebuild the options menu with the new colors
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These three keys are the ones handleIntent reads back when savedInstanceState is
        // non-null.
        outState.putBundle("resultData", resultData.intent.extras)
        outState.putInt("pageSelected", binding.pager.currentItem)
        outState.putString("CopyRightInfoHolder", copyRightInfoHolder?.serialize())
    }

    override val result: ResultData
        get() = resultData

    lateinit var resultData : ResultData

    override fun onBackPressed() {
        // The holder is stored before super so that the result carries its latest state when the
        // activity finishes.
        resultData.putExtra("CopyRightInfoHolder", copyRightInfoHolder?.serialize())
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (doNothingOndestroy)
            return
        // Skipped when onCreate finished early, since no observers were added then.
        resultData.deleteObservers()
        ThemeManager.getInstance().deleteObserver(themeManagerObserver)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
