/*
 * Shows a grid of icons from the icon pack named in the launching intent and returns the tapped
 * icon's image URI as the activity result. onCreate reads the extras and builds either an IconPack
 * or a SamsungIconPack, shows a progress dialog, then installs the matching adapter. Each adapter
 * loads its pack on a worker thread and then, on the UI thread, fills its list and dismisses that
 * dialog. Typing in the toolbar SearchView schedules a SearchRunnable to filter the adapter
 * through ISearchable, and the back key collapses an open search before it leaves the screen.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnimatorEndListener
import app.ui.ThemeUtils as DisplayUtil
import com.samsung.android.themedesigner.databinding.ActivityIconpackImageSelectBinding
import com.samsung.android.themedesigner.databinding.AppiconListItemBinding
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.IconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.IconPackUtil.ThemeApp
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import com.samsung.android.themedesigner.theme.ThemeUtils

class IconPackImageSelectActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys. The working directory is required, because handleIntent asserts that
         * it is non-null.
         */
        const val WORKING_DIR = "workingDir"
        const val ICON_PACK_PACKAGE= "iconPackPackageName"
        /**
         * A value of 0 selects IconPack. Any other value, including the -1 default when the extra
         * is missing, selects SamsungIconPack.
         */
        const val ICON_PACK_TYPE = "iconPackType"
    }

    lateinit var B: ActivityIconpackImageSelectBinding
    private var searchView: SearchView? = null
    /**
     * One shared instance is used so that removeCallbacks can cancel the search that is already
     * pending before a new one is posted.
     */
    val searchRunnable = SearchRunnable()
    /**
     * Shared by both adapters' click handlers. Its data is set to the chosen icon's URI before
     * setResult.
     */
    val returnIntent = Intent()
    private var iconPack: IIconPack? = null // Use the interface as a common type
    private lateinit var workingDir: String
    /**
     * Created in onCreate before initRecycler, because the adapters' loading threads dismiss it
     * when they finish.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Only the collapsed search button is restyled: it becomes 48dp square with 8dp padding and is
     * tinted with onColorPrimary.
     */
    private fun customizeSearchView(searchView: SearchView?) {
        if (searchView == null) return
        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_button)
        val closeIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        searchIcon.setImageResource(R.drawable.baseline_search_24)

        searchIcon.layoutParams.width = DisplayUtil.dpToPx(48f)
        searchIcon.layoutParams.height = DisplayUtil.dpToPx(48f)
        searchIcon.setPadding(DisplayUtil.dpToPx(8f), DisplayUtil.dpToPx(8f), DisplayUtil.dpToPx(8f), DisplayUtil.dpToPx(8f))
        searchIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        searchIcon.imageTintList = ColorStateList.valueOf(getColor(R.color.onColorPrimary))
    }

    private fun handleIntent(savedInstanceState: Bundle?) {
        // The !! makes the activity throw if the caller omitted the working directory.
        workingDir = intent.getStringExtra(WORKING_DIR)!!
        val packName = intent.getStringExtra(ICON_PACK_PACKAGE)
        val packType = intent.getIntExtra(ICON_PACK_TYPE, -1)

        if (packName != null) {
            iconPack = if (packType == 0){
                IconPack(this, packName)
            } else
                SamsungIconPack(this, packName, "")
            // Runs after initToolbarAndStatusBar, so the pack name replaces the "Change" title.
            title = iconPack!!.name
        }

    }

    private fun initRecycler() {
        val metrics = resources.displayMetrics
        // Converts the screen width to dp and allots 80dp per column. For example, 1080px at
        // density 2.625 gives 411dp, and 411 / 80 gives 5 columns.
        val dpWidth = (metrics.widthPixels / metrics.density).toInt()
        val columns = (dpWidth / 80).toInt()

        B.recycler.layoutManager = GridLayoutManager(this, columns)

        // The adapter is chosen by the runtime type of iconPack. Anything that is not an IconPack
        // is cast to SamsungIconPack.
        B.recycler.adapter =
        when(iconPack){
            is IconPack -> IconPackIconAdapter(iconPack as IconPack)
            else -> SamsungIconPackIconAdapter(iconPack as SamsungIconPack)
        }
    }

    private fun initToolbarAndStatusBar() {
        setSupportActionBar(B.toolbar)
        title = "Change"
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Lets SearchRunnable set a keyword and refresh whichever adapter is installed without knowing
     * its concrete type.
     */
    interface ISearchable {
        var keyword: String
        fun updateList()
    }
    inner class IconPackIconAdapter(val iconPack: IconPack) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        ISearchable {
        var list = emptyList<IconPack.Drawable>()
        override var keyword: String = ""

        /**
         * Loading starts when the adapter is constructed, so it runs once per adapter instance.
         */
        init {
            // Load icons in the background
            Thread { loadIconsInBackground(this, this@IconPackImageSelectActivity) }.start()
        }


        /**
         * load() runs off the main thread. The list swap, notifyDataSetChanged and the dialog
         * dismissal are sent back with runOnUiThread because they touch views.
         */
        private fun loadIconsInBackground(adapter: IconPackIconAdapter, activity: IconPackImageSelectActivity) {
            adapter.iconPack.load()
            activity.runOnUiThread { updateIconsOnUi(adapter, activity) }
        }

        private fun updateIconsOnUi(adapter: IconPackIconAdapter, activity: IconPackImageSelectActivity) {
            adapter.list = adapter.iconPack.drawables
            val itemCount = adapter.list.size
            adapter.notifyDataSetChanged()
            activity.progressDialog.dismiss()
        }
        @Suppress("NotifyDataSetChanged")

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as IBindable).bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.appicon_list_item, parent, false)
            )
        }

        /**
         * An empty keyword restores every drawable. Otherwise an entry is kept when its category
         * or drawable name contains the keyword, ignoring case; for example, "cam" keeps "Camera".
         * The noResult view is shown only when nothing is left.
         */
        override fun updateList() {
            list = if (keyword.isEmpty())
                iconPack.drawables
            else
                iconPack.drawables.filter {
                    it.category.contains(keyword, ignoreCase = true)
                            || it.drawable.contains(keyword, ignoreCase = true)
                }
            notifyDataSetChanged()
            B.noResult.visibility = if (list.isEmpty())
                View.VISIBLE else
                View.GONE
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view), IBindable {
            override fun bind(position: Int) {
                // The item binding is rebuilt from itemView on every bind, and the bitmap is
                // loaded on the UI thread during that bind.
                val bind = AppiconListItemBinding.bind(itemView)
                val icon = iconPack.loadBitmap(list[position].drawable)
                bind.icon.setImageBitmap(icon)
                bind.title.visibility = View.GONE
                // The first tap swaps in a no-op listener so that further taps during the
                // animation cannot set the result again. It then stores the URI for this position,
                // sets RESULT_OK, and finishes the activity only when the click animation ends.
                itemView.setOnClickListener {
                    val activity = this@IconPackImageSelectActivity
                    fun noOpClick(view: View) {} // Ignore further clicks
                    itemView.setOnClickListener(::noOpClick)
                    returnIntent.data = iconPack.getImageUri( list[position].drawable, activity.workingDir )
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    ThemeUtils.animateClick(this.itemView, object : AnimatorEndListener() {
                        override fun onAnimationEnd() {
                            activity.finish()
                        }
                    })
                }
            }
        }
    }

    inner class SamsungIconPackIconAdapter(val iconPack: SamsungIconPack) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        ISearchable {
        /**
         * originalList holds every icon found during loading, and list is the currently filtered
         * view of it.
         */
        var originalList = emptyList<ThemeApp>()
        var list = emptyList<ThemeApp>()
        override var keyword: String = ""

        init {
            Thread { loadSamsungIconsInBackground(this, this@IconPackImageSelectActivity) }.start()
        }

        /**
         * Keeps one ThemeApp for each distinct icName that the pack contains, taking the first
         * lookup entry with that name. If two entries share "ic_phone", only the earlier one is
         * kept, and the order follows each name's first appearance.
         */
        private fun loadSamsungIconsInBackground(adapter: SamsungIconPackIconAdapter, activity: IconPackImageSelectActivity) {
            val themeAppLookUp = IconPackUtil.getIconIdonFramework()
            val icNamesAvailable = themeAppLookUp.map{it.icName}.distinct()
                .filter{adapter.iconPack.hasName(it)}
            adapter.originalList = icNamesAvailable.map{name -> themeAppLookUp.first{ it.icName == name} }

            activity.runOnUiThread { updateSamsungIconsOnUi(adapter, activity) }
        }

        private fun updateSamsungIconsOnUi(adapter: SamsungIconPackIconAdapter, activity: IconPackImageSelectActivity) {
            adapter.list = adapter.originalList
            adapter.notifyDataSetChanged()
            activity.progressDialog.dismiss()
        }
        @Suppress("NotifyDataSetChanged")

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as IBindable).bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.appicon_list_item, parent, false)
            )
        }

        /**
         * Filters originalList by icName or className, ignoring case. An empty keyword restores
         * the full list.
         */
        override fun updateList() {
            list = if (keyword.isEmpty())
                originalList
            else
                originalList.filter {
                    it.icName.contains(keyword, ignoreCase = true)
                            || it.className.contains(keyword, ignoreCase = true)
                }
            notifyDataSetChanged()
            B.noResult.visibility = if (list.isEmpty())
                View.VISIBLE else
                View.GONE
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view), IBindable {
            override fun bind(position: Int) {
                val bind = AppiconListItemBinding.bind(itemView)
                // icName is the key for both the bitmap lookup and the returned image URI.
                val icon = iconPack.loadBitmap(list[position].icName)
                bind.icon.setImageBitmap(icon)
                bind.title.visibility = View.GONE
                itemView.setOnClickListener {
                    val activity = this@IconPackImageSelectActivity
                    fun noOpClick(view: View) {} // Ignore further clicks
                    itemView.setOnClickListener(::noOpClick)
                    returnIntent.data = iconPack.getImageUri( list[position].icName,activity.workingDir)
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    ThemeUtils.animateClick(this.itemView, object : AnimatorEndListener() {
                        override fun onAnimationEnd() {
                            activity.finish()
                        }
                    })
                }
            }
        }
    }

    /**
     * The keyword is read when run() executes, not when the runnable is posted. A null keyword
     * becomes "", which restores the full list.
     */
    inner class SearchRunnable : Runnable {
        var keyword: String? = null

        override fun run() {
            // Both adapters implement ISearchable, so this cast holds whichever adapter
            // initRecycler installed.
            val searchableAdapter = B.recycler.adapter as ISearchable
            searchableAdapter.keyword = keyword ?: ""
            searchableAdapter.updateList()
        }
    }

    /**
     * Order matters here. handleIntent must set iconPack before initRecycler chooses an adapter,
     * and progressDialog must exist before the adapter's loading thread tries to dismiss it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        B = ActivityIconpackImageSelectBinding.inflate(layoutInflater)
        setContentView(B.root)

        initToolbarAndStatusBar()
        handleIntent(savedInstanceState)
        progressDialog = ProgressDialog(this, getString(R.string.loading_image), getString(R.string.please_wait))
        progressDialog.show()
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_iconpack_image_select, menu)
        menu?.let {
            val item = it.findItem(R.id.search)
            searchView = item.actionView as SearchView
            customizeSearchView(searchView)
            // Each keystroke cancels the pending search and reposts it 1500 ms later. Typing "abc"
            // quickly therefore runs a single search, 1.5 s after the last key.
            searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchView?.removeCallbacks(searchRunnable)
                    searchRunnable.keyword = newText
                    searchView?.postDelayed(searchRunnable, 1500)
                    return false
                }

                // Submitting cancels the delayed search and filters immediately with the submitted
                // query.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchView?.removeCallbacks(searchRunnable)
                    searchRunnable.keyword = query
                    searchRunnable.run()
                    return false
                }
            })
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow calls the superclass back handler directly, so it leaves the screen even
        // while the search is expanded.
        if (item.itemId == android.R.id.home)
            super.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // With the search open, back clears and collapses it instead of leaving. removeCallbacks
        // comes after setQuery because the query change posts a delayed search, which must be
        // cancelled. Running with a null keyword then restores the full list at once.
        if (searchView!= null && !searchView!!.isIconified ) {
            searchView?.clearFocus()
            searchView?.setQuery("", true)
            searchView?.isIconified = true
            searchView?.removeCallbacks(searchRunnable)
            searchRunnable.keyword = null
            searchRunnable.run()
        }
        else
            super.onBackPressed()
    }
}
