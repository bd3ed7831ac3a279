/*
 * Shows a grid of recently picked stickers, kept as a list of (package, file URI) pairs that
 * ThemeUtils saves and loads under one key. addToRecent moves a picked pair to the front, trims
 * the list and saves it. The Adapter loads that list once, when it is built, and filters it for
 * the fragment's sticker type. Tapping a cell records it again, returns its URI as the activity
 * result and finishes the activity. Because the Adapter's init writes to the binding, it must be
 * created after onCreateView.
 */
package com.samsung.android.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.databinding.FragmentRecentStickerBinding
import com.samsung.android.themedesigner.theme.ThemeUtils

class RecentStickerFragment : Fragment() {
    companion object {
        val KEY_RECENT_TICKERS = "recent_stickers"

        fun newInstance(type: String): RecentStickerFragment {
            return RecentStickerFragment().apply {
                arguments = Bundle().apply {
                    putString("sticker_type", type)
                }
            }
        }

        fun addToRecent(context: Context, pkgName: String, fileUri: String) {
            ThemeUtils.logInfo("$pkgName $fileUri")
            (ThemeUtils.loadObject(context, KEY_RECENT_TICKERS, RecentStickers::class.java)
                ?: RecentStickers()).apply {
                // Removing an equal pair first keeps each pair in the list at most once, so
                // picking it again moves it to the front.
                this.removeIf { (pkg, uri) ->
                    pkg == pkgName && uri == fileUri
                }
                add(0, pkgName to fileUri)

                // limit recent size
                if (size > 100) {
                    // Only one entry is dropped, so the list stays at 100 only if it held at most
                    // 100 before this call.
                    removeAt(size - 1)
                }
                ThemeUtils.saveObject(context, this, KEY_RECENT_TICKERS)
            }
        }
    }

    private var binding: FragmentRecentStickerBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, when binding is null.
     */
    private val b get() = binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRecentStickerBinding.inflate(inflater)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = resources.displayMetrics
        // Columns are about 84 dp wide after 23 dp of margins; for example, a 1080 px screen at
        // density 3 is 360 dp, and (360 - 23) / 84 = 4.01 gives 4 columns.
        val spanCount = ((displayMetrics.widthPixels / displayMetrics.density - 23) / 84).toInt()

        b.recycler.layoutManager = object : GridLayoutManager(activity, spanCount) {
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // Every layout params is accepted and given a fixed width; with the numbers above,
                // (1080 - 69) / 4 gives 252 px per cell.
                val margins = displayMetrics.density * 23
                lp!!.width = ((displayMetrics.widthPixels - margins) / spanCount).toInt()
                return true
            }
        }
        b.recycler.adapter = Adapter { pkg, file ->
            activity?.also {
                addToRecent(it, pkg, file)
                it.setResult(Activity.RESULT_OK, Intent().apply {
                    data = Uri.parse(file)
                })
                it.finish()
            }
        }
    }

    inner class Adapter(val listener: (String, String) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var stickerList = RecentStickers()

        init {
            val stickerCenterWrapper = StickerCenterWrapper(context!!)
            val activity = requireActivity()
            // The host activity must be MyStickerActivity, or the cast throws.
            val useClipSticker = (activity as MyStickerActivity).useClipSticker
            val stickerPackages =
                stickerCenterWrapper.getPackageList(arguments!!.getString("sticker_type")!!)
            val clipSticker =
                if (useClipSticker) stickerCenterWrapper.getClipStickerList() else arrayListOf()
            // If nothing has been saved, stickerList stays empty and the description's visibility
            // is left unchanged.
            ThemeUtils.loadObject(context, KEY_RECENT_TICKERS, RecentStickers::class.java)?.also {
                // Entries from the my_stickers package are kept only if their URI matches a
                // current clip sticker. When clip stickers are off, all of them go. This filtered
                // copy is never saved back.
                it.removeIf { (pkg, uri) ->
                    if (pkg != "com.sec.android.mimage.photoretouching.my_stickers") return@removeIf false
                    return@removeIf !clipSticker.any { clip -> clip.fileUri == uri }
                }

                stickerList.clear()
                // The list keeps entries from packages of this sticker type, plus my_stickers
                // entries that passed the step above.
                stickerList.addAll(it.filter { (pkg, _) ->
                    stickerPackages.any { it.pkgName == pkg } ||
                            pkg == "com.sec.android.mimage.photoretouching.my_stickers"
                })

                b.recentStickerDesc.visibility = if (stickerList.size == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        override fun onCreateViewHolder(p: ViewGroup, t: Int): RecyclerView.ViewHolder {
            return Holder(ThemeUtils.inflate(p, R.layout.sticker_list_item))
        }

        override fun getItemCount(): Int = stickerList.size

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val img = itemView.findViewById<ImageView>(R.id.preview)
                val uri = Uri.parse(stickerList[position].second)
                ThemeUtils.loadImage(img, uri)
                // The click uses the position from this bind, not the holder's current position.
                itemView.setOnClickListener { onItemClick(this@Adapter, position, it)  }
            }

            private fun onItemClick(adapter: Adapter, position: Int, view: View) {
                adapter.listener(stickerList[position].first, stickerList[position].second)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int) {
            (holder as Holder).bind(p)
        }
    }

    class RecentStickers : ArrayList<Pair<String, String>>() {
        public override fun remove(element: Pair<String, String>): Boolean = super.remove(element)

    }
}
