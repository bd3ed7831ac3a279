/*
 * Shows the clip stickers returned by StickerCenterWrapper in a grid and hands the tapped sticker
 * back to the hosting activity as its result. onCreateView inflates the binding, and onViewCreated
 * sizes the grid from the screen width and attaches a StickerListAdapter whose click callback
 * leads to stickerSelected. That method records the sticker as recent, sets RESULT_OK with the
 * sticker's URI as the intent data, and finishes the activity.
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
import com.samsung.android.themedesigner.databinding.FragmentClipStickerBinding
import com.samsung.android.themedesigner.theme.ThemeUtils.inflate
import com.samsung.android.themedesigner.theme.ThemeUtils.loadImage
import app.ui.AnalyticsLogger

class ClipStickerFragment : Fragment() {

    companion object {
        fun newInstance(): ClipStickerFragment
                = ClipStickerFragment()
    }

    private var _binding: FragmentClipStickerBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private fun stickerSelected(it: StickerCenterWrapper.StickerItemInfo) {
        AnalyticsLogger.sendCallerLog()
        // If the fragment is no longer attached, activity is null and only the log call runs, so
        // nothing is saved or returned.
        activity?.let { act ->
            RecentStickerFragment.addToRecent(act, "com.sec.android.mimage.photoretouching.my_stickers", it.fileUri)
            act.setResult(Activity.RESULT_OK, Intent().apply {
                data = Uri.parse(it.fileUri)
            })
            act.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentClipStickerBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val metrics = resources.displayMetrics
        // Number of columns that fit the screen width in dp
        val spanCount = ((metrics.widthPixels / metrics.density - 23) / 84).toInt()
        binding.recycler.layoutManager = object: GridLayoutManager(activity, spanCount) {
            // Stretch each item so the columns fill the whole width
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // The width is set on every params check, so each child gets it whenever it is
                // laid out. In the 1080 px, density 3, 4-column example this is (1080 - 69) / 4 =
                // 252 px. Returning true accepts the changed params as they are.
                lp!!.width = ((metrics.widthPixels - 23 * metrics.density) / spanCount).toInt()
                return true
            }
        }
        StickerListAdapter(context!!) { it ->
            stickerSelected(it)
        }.apply {
            // The adapter loads its list in its constructor, so the empty-state text can be chosen
            // here at once.
            binding.clipStickerDesc.visibility = if (list.size == 0) View.VISIBLE else View.GONE
            binding.recycler.adapter = this
        }
    }

    class StickerListAdapter(val context: Context,
                             val listener: (StickerCenterWrapper.StickerItemInfo) -> Unit):
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Fetched once when the adapter is created and held in a val.
         */
        val list = StickerCenterWrapper(context).getClipStickerList()

        inner class Holder(view: View): RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                itemView.findViewById<ImageView>(R.id.preview)
                        .loadImage(Uri.parse(list[position].fileUri))
                // The listener captures the position passed to this bind, so a tap reports the
                // sticker that was bound there.
                itemView.setOnClickListener {
                    listener(list[position])
                }
            }
        }

        override fun onCreateViewHolder(p: ViewGroup, t: Int): Holder {
            return Holder(p.inflate(R.layout.sticker_list_item))
        }

        override fun getItemCount(): Int
            = list.size

        override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {
            (h as Holder).bind(p)
        }
    }
}
