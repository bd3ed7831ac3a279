/*
 * Shows a grid of wallpaper products fetched in pages of 20, filtered by free or paid and sorted
 * by popularity or recency according to the arguments set by newInstance. onCreate builds the
 * adapter, and tapping an item opens a product detail deep link. onViewCreated sizes the grid
 * columns and loads the first page into the adapter. A scroll listener then calls loadMore, which
 * moves the startNum..endNum window on by 20 and appends the results, with isLoading and endOfList
 * gating further requests. Network callbacks launch on the lifecycle scope before they touch the
 * view binding.
 */
package com.samsung.android.imagepicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.databinding.FragmentDownloadWallpaperBinding
import com.samsung.android.themedesigner.theme.ThemeUtils

import app.ui.AnalyticsLogger
import app.ui.ApiRequestSender
import app.ui.ThemeUtils as AppUtil
import app.ui.ThemeStoreDialog

import kotlinx.coroutines.launch

import java.net.HttpURLConnection

class RecommendWallpaperFragment : Fragment() {

    companion object {
        private const val KEY_IS_FREE = "isFree"
        private const val KEY_IS_POPULAR = "isPopular"

        /**
         * Every reader of these arguments defaults to true, so a fragment created without
         * newInstance behaves as free and popular.
         */
        fun newInstance(isFree: Boolean, isPopular: Boolean): RecommendWallpaperFragment {
            val fragment = RecommendWallpaperFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_FREE, isFree)
            bundle.putBoolean(KEY_IS_POPULAR, isPopular)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: FragmentDownloadWallpaperBinding? = null
    /**
     * This accessor works only between onCreateView and onDestroyView, because the force unwrap
     * throws once the binding is cleared.
     */
    internal val b get() = binding!!
    internal lateinit var adapter: MyWallpaperAdapter

    /**
     * Set once a page returns fewer than 20 items, and after that the scroll listener no longer
     * calls loadMore.
     */
    var endOfList = false

    /**
     * Prevents overlapping page requests; it is cleared in the response callback and in
     * onDestroyView.
     */
    private var isLoading = false

    /**
     * One-based inclusive request window; for example, after two loadMore calls it covers 41..60.
     */
    var startNum = 1
    var endNum = 20

    private fun loadMore() {
        isLoading = true
        // The window moves before the request is sent, so the first loadMore asks for 21..40 after
        // the initial 1..20.
        startNum += 20
        endNum += 20

        val isFree = requireArguments().getBoolean(KEY_IS_FREE, true)
        val isPopular = requireArguments().getBoolean(KEY_IS_POPULAR, true)

        // Free maps to price type 1 and paid to 2, while popular sorts by bestselling and
        // otherwise by recent.
        val priceTypeId = if (isFree) 1 else 2
        val sortTypeId = if (isPopular) "bestselling" else "recent"

        b.progress.visibility = View.VISIBLE
        val sender = ApiRequestSender(requireActivity())
        sender.request(
            StickerAPIUrl.getWallpaperList(
                priceTypeId,
                sortTypeId,
                startNum,
                endNum).url,
            false
        ) { code, inputStream ->
            ThemeUtils.lifecycleScope(this@RecommendWallpaperFragment)?.launch {
                // Reset for every response code, so after a failed page the next scroll to the end
                // can request again.
                isLoading = false
                b.progress.visibility = View.GONE
                ThemeUtils.logResponseCode(code)
                try {
                    // Only HTTP_OK changes the list; any other code is logged and leaves the items
                    // as they are.
                    when (code) {
                        HttpURLConnection.HTTP_OK -> {
                            val response =
                                ContentCategoryProductListXmlResponse(inputStream!!)
                            val adapter = adapter
                            // The size is read before addAll so the notification covers exactly
                            // the appended range, e.g. 20 existing plus 20 new notifies positions
                            // 20..39.
                            val curSize = adapter.items.size
                            val newItemsSize = response.appInfoList.size
                            adapter.items.addAll(response.appInfoList)
                            adapter.notifyItemRangeInserted(curSize, newItemsSize)
                            // A short page, such as 7 items, marks the end of the list.
                            endOfList = response.appInfoList.size < 20
                        }
                    }
                } catch (e: Exception) {
                    ThemeUtils.logError(e)
                }
            }
        }
    }

    private fun startWallPaperDetailPage(appId: String) {
        val map = HashMap<String, String>()
        // Reads the raw bundle, so the values are "true" or "false", or "null" when there are no
        // arguments.
        map["isFree"] = arguments?.get("isFree").toString()
        map["isPopular"] = arguments?.get("isPopular").toString()
        AnalyticsLogger.sendCallerLogWithDimensions(map)

        val context = requireContext()
        val launcher = ThemeStoreDialog(context)
        val intent = Intent()
        val url = "themestore://ProductDetail?purpose=dlogq&backToMain=false&appId=$appId&from=themedesigner"
        ThemeUtils.logInfo(url)
        intent.data = Uri.parse(url)

        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        )
        // If starting the deep link throws, the error is logged and ThemeStoreDialog is shown
        // instead.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
            launcher.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter belongs to the fragment rather than the view, and its click callback passes
        // the item's app id string to the detail page.
        adapter = MyWallpaperAdapter(requireContext(), requireArguments().getBoolean(KEY_IS_FREE, true)) {
            startWallPaperDetailPage(it)
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentDownloadWallpaperBinding.inflate(layoutInflater).let {
        binding = it
        b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views, and isLoading is
        // reset with it.
        binding = null
        isLoading = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Columns of about 118dp over the screen width less 20dp
        val displayMetrics = resources.displayMetrics
        // Width in dp less 20; for example, 1080 px at density 3 gives 340, and 340 / 118
        // truncates to 2 columns.
        val screenWidth = displayMetrics.widthPixels / displayMetrics.density - 20
        val noOfColumns: Int = (screenWidth / 118).toInt()

        val isFree = requireArguments().getBoolean(KEY_IS_FREE, true)
        val isPopular = requireArguments().getBoolean(KEY_IS_POPULAR, true)

        val priceTypeId = if (isFree) 1 else 2
        val sortTypeId = if (isPopular) "bestselling" else "recent"

        b.wallpaperList.layoutManager =
            object : GridLayoutManager(activity, noOfColumns) {
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                    // Forces every item to an equal pixel share of that width, e.g. 340 * 3 / 2 =
                    // 510 px, and returning true accepts the params as adjusted.
                    lp!!.width = (screenWidth * displayMetrics.density / noOfColumns).toInt()
                    return true
                }
            }


        b.wallpaperList.adapter = adapter
        b.wallpaperList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: GridLayoutManager = b.wallpaperList.layoutManager as GridLayoutManager
                val lastVisible: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                // Loads more only when the last fully visible position is the last adapter item,
                // no request is pending and the end has not been reached.
                if (lastVisible == adapter.items.size - 1 && !endOfList && !isLoading) {
                    loadMore()
                }
            }
        })

        // The first page 1..20 is requested each time the view is created; on success it replaces
        // the items and resets the window.
        b.progress.visibility = View.VISIBLE
        val sender = ApiRequestSender(requireActivity())
        sender.request(
            StickerAPIUrl.getWallpaperList(
                priceTypeId,
                sortTypeId,
                1,
                20).url,
            true
        ) { code, inputStream ->
            ThemeUtils.logResponseCode(code)
            ThemeUtils.lifecycleScope(this@RecommendWallpaperFragment)?.launch {
                try {
                    // The progress bar is hidden whatever code comes back.
                    b.progress.visibility = View.GONE
                    when (code) {
                        HttpURLConnection.HTTP_OK -> {
                            val response =
                                ContentCategoryProductListXmlResponse(inputStream!!)
                            val adapter = adapter
                            adapter.items = response.appInfoList
                            startNum = 1
                            endNum = 20
                            adapter.notifyDataSetChanged()
                        }
                        -1 -> {
                            // A code of -1 shows a no-connection toast, and other failure codes
                            // produce no message.
                            AppUtil.showToast(requireActivity(), getString(R.string.network_error_no_connection), 0)
                        }
                    }
                } catch (e: Exception) {
                    ThemeUtils.logError(e)
                }
            }
        }
    }
}
