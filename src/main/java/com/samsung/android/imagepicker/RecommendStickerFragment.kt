/*
 * Shows two grids of recommended sticker packs, new and popular, for the sticker type named in the
 * host activity's intent. onViewCreated sizes both grids from the screen width, fills downloaded
 * with the packages StickerCenterWrapper lists, and sends two list requests. Each response handler
 * parses the XML stream and swaps the parsed list into its grid's adapter inside the lifecycle
 * scope. Tapping a pack logs an analytics event carrying the popular flag, then opens that pack's
 * product page through a samsungapps URI.
 */
package com.samsung.android.imagepicker

import android.content.ActivityNotFoundException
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
import com.samsung.android.themedesigner.databinding.FragmentRecommendStickerBinding
import com.samsung.android.themedesigner.databinding.StickerPackItemBinding
import com.samsung.android.themedesigner.theme.ThemeUtils.logResponseCode
import com.samsung.android.themedesigner.theme.ThemeUtils.inflate
import com.samsung.android.themedesigner.theme.ThemeUtils.lifecycleScopeOrNull
import coil.load
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import app.ui.AnalyticsLogger
import app.ui.ApiRequestSender
import app.ui.ThemeUtils
import kotlinx.coroutines.launch
import java.io.InputStream
import java.net.HttpURLConnection
import kotlin.math.min

class RecommendStickerFragment : Fragment() {

  private var _binding: FragmentRecommendStickerBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; touching it outside that span throws.
   */
  private val b get() = _binding!!
  /**
   * Read by every holder's bind, so it must be filled before the lists arrive to label installed
   * packs.
   */
  val downloaded: ArrayList<StickerCenterWrapper.StickerPackage> = arrayListOf()

  private fun startStickerInstallPage(pkgName: String, isPopular: Boolean) {
    AnalyticsLogger.sendCallerLogWithDimensions(
      mapOf(
        "isPopular" to "$isPopular"
      )
    )
    // If no app handles the samsungapps scheme, the error is logged and the tap does nothing else.
    try { requireContext().startActivity(
      Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/$pkgName")).apply {
          addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK xor
              Intent.FLAG_ACTIVITY_CLEAR_TOP xor
              Intent.FLAG_INCLUDE_STOPPED_PACKAGES
          )
        }
    ) } catch (e: ActivityNotFoundException) { logError(e) }
  }

  inner class Adapter(val noOfColumns: Int, val isPopular: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
      setHasStableIds(true)
    }

    /**
     * Replaced whole by the response handlers, never edited in place.
     */
    var items = arrayListOf<ContentCategoryProductListXmlResponse.AppInfo>()

    inner class Holder(view: View, val isPopular: Boolean) : RecyclerView.ViewHolder(view) {
      fun bind(item: ContentCategoryProductListXmlResponse.AppInfo) = with(StickerPackItemBinding.bind(itemView)) {
        preview.load(Uri.parse(item.iconImgUrl))
        title.text = when {
          // A pack whose appId equals an installed pkgName shows the downloaded label instead of
          // its product name.
          downloaded.any { it.pkgName == item.appId } -> context?.getString(R.string.downloaded)
          else -> item.productName
        }


        itemView.setOnClickListener {
          startStickerInstallPage(item.appId, isPopular)
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
      Holder(parent.inflate(R.layout.sticker_pack_item), isPopular)

    // At most two rows are shown
    override fun getItemCount(): Int = min(items.size, noOfColumns * 2)
    /**
     * Ids follow position, so they stay stable only while the list is swapped whole and redrawn.
     */
    override fun getItemId(position: Int): Long {
      return position.toLong()
    }

    override fun onBindViewHolder(
      h: RecyclerView.ViewHolder,
      position: Int
    ) = with(items[position]) {
      (h as Holder).bind(this)
    }

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Held until onDestroyView clears it, so the view tree is not kept after the view is gone.
    _binding = FragmentRecommendStickerBinding.inflate(inflater)
    return b.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val displayMetrics = this.resources.displayMetrics
    // Number of columns that fit the screen width in dp
    val dpWidth = displayMetrics.widthPixels / displayMetrics.density
    // A 1080 px wide screen at density 3 is 360 dp; (360 - 23) / 92 is about 3.66, truncated to 3
    // columns.
    val columnPortrait = ((dpWidth - 23) / 92).toInt()
    b.recyclerPopular.layoutManager = GridLayoutManager(activity, columnPortrait)
    b.recyclerNew.layoutManager = GridLayoutManager(activity, columnPortrait)
    b.recyclerPopular.adapter = Adapter(columnPortrait, true)
    b.recyclerNew.adapter = Adapter(columnPortrait, false)

    val sticker_type = requireActivity().intent.getStringExtra("sticker_type")
    // The activity must supply sticker_type; if the extra is missing this throws before any
    // request is sent.
    sticker_type!!
    val mCategoryID = StickerAPIUrl.getCatId(sticker_type);
    // Cleared first so a recreated view does not append the same packages twice.
    downloaded.clear()
    downloaded.addAll(StickerCenterWrapper(requireContext()).getPackageList(sticker_type))

    ApiRequestSender(requireActivity()).request(
      StickerAPIUrl.getStickerList(mCategoryID, 1, "recent").url, true
    ) { data, stream ->
      handleRecentResponse(data, stream)
    }

    ApiRequestSender(requireActivity()).request(
      StickerAPIUrl.getStickerList(mCategoryID, 1, "bestselling").url, true
    ) { data, stream ->
      handleBestsellingResponse(data, stream)
    }

  }

  companion object {
    fun newInstance() = RecommendStickerFragment()

    private fun RecommendStickerFragment.handleRecentResponse(data: Int, stream: InputStream?) {
      logResponseCode(data)
      when (data) {
        HttpURLConnection.HTTP_OK -> try {
          val parse =
            ContentCategoryProductListXmlResponse(stream!!)
          // When lifecycleScopeOrNull returns null, the parsed list is dropped and the grid stays
          // empty.
          lifecycleScopeOrNull()?.launch {
            (b.recyclerNew.adapter as Adapter).apply {
              items = parse.appInfoList
              notifyDataSetChanged()
            }
          }
        } catch (e: Exception) {
          logError(e)
        }

        -1 -> if (ThemeUtils.isAlive(this)) {
          ThemeUtils.showToast(requireActivity(), getString(R.string.network_error_no_connection), 0)
        }
      }
    }

    private fun RecommendStickerFragment.handleBestsellingResponse(data: Int, stream: InputStream?) {
      logResponseCode(data)
      // Only HTTP_OK is handled; unlike the recent list, -1 and every other code are just logged.
      when (data) {
        HttpURLConnection.HTTP_OK -> try {
          val parse =
            ContentCategoryProductListXmlResponse(stream!!)
          lifecycleScopeOrNull()?.launch {
            (b.recyclerPopular.adapter as Adapter).apply {
              items = parse.appInfoList
              notifyDataSetChanged()
            }
          }
        } catch (e: Exception) {
          logError(e)
        }
      }
    }
  }
}
