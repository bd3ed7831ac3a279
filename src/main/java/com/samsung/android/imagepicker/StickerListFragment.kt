/*
 * Shows the stickers of one package in a grid and hands the tapped sticker's URI back to the host
 * activity as its result. newInstance stores the package id in the arguments, and onCreate uses
 * that id to look up the package from StickerCenterWrapper. onViewCreated works out the column
 * count from the screen width and fills StickerListAdapter with that package's stickers. A tap
 * goes through the adapter's listener to stickerSelected, which records the sticker as recent,
 * sets RESULT_OK and finishes the activity. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.samsung.android.imagepicker

import android.app.Activity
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
import com.samsung.android.themedesigner.databinding.FragmentStickerListBinding
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import java.util.function.Consumer

class StickerListFragment : Fragment() {

    /**
     * Throws once binding is null, so this must only be read between onCreateView and
     * onDestroyView.
     */
    private val viewBinding get() = binding!!
    private var binding: FragmentStickerListBinding? = null

    private lateinit var stickerPackage: StickerCenterWrapper.StickerPackage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment needs arguments set by newInstance, or the !! throws. first throws
        // NoSuchElementException if no package has the stored id.
        stickerPackage = StickerCenterWrapper(requireContext()).getPackages().first { it.id == arguments!!.getInt("package") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStickerListBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reads the package name; throws if stickerPackage was never set
        stickerPackage.pkgName
        binding = null
    }

    class StickerListAdapter(
        val list: ArrayList<StickerCenterWrapper.StickerItemInfo>,
        val listener: Consumer<StickerCenterWrapper.StickerItemInfo>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val preview = itemView.findViewById<ImageView>(R.id.preview)
                val uri = Uri.parse(list[position].fileUri)
                ThemeUtils.loadImage(preview, uri)
                // The item is looked up again by the position captured at bind time.
                itemView.setOnClickListener { listener.accept(list[position]) }
            }
        }

        override fun onCreateViewHolder(p: ViewGroup, t: Int): Holder {
            return Holder(ThemeUtils.inflate(p, R.layout.sticker_list_item))
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {
            (h as Holder).bind(p)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stickerPackage.pkgName
        val displayMetrics = resources.displayMetrics
        // Available width in dp, minus 23, divided into 84 dp cells. For example, 1080 px at
        // density 3 is 360 dp, and (360 - 23) / 84 = 4.01 gives 4 columns.
        val noOfColumns = ((displayMetrics.widthPixels / displayMetrics.density - 23) / 84).toInt()
        viewBinding.recycler.layoutManager = object : GridLayoutManager(activity, noOfColumns) {
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // Forces each child's width to an equal share of the width left after a 23 dp
                // margin, so every layout params object is accepted. With the numbers above, (1080
                // - 69) / 4 = 252.75 gives 252 px.
                lp!!.width = ((displayMetrics.widthPixels - 23 * displayMetrics.density) / noOfColumns).toInt()
                return true
            }
        }

        viewBinding.recycler.adapter = StickerListAdapter(
            StickerCenterWrapper(activity!!)
                .getStickerList(stickerPackage.type, stickerPackage.pkgName),
            { stickerSelected(it) }
        )
    }

    private fun stickerSelected(info: StickerCenterWrapper.StickerItemInfo) {
        AnalyticsLogger.sendCallerLog()
        // If the fragment is already detached, nothing is recorded or returned.
        val activity = activity ?: return
        
        RecentStickerFragment.addToRecent(activity, stickerPackage.pkgName, info.fileUri)
        val intent = Intent().apply {
            data = Uri.parse(info.fileUri)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    companion object {
        fun newInstance(packageInfo: StickerCenterWrapper.StickerPackage): StickerListFragment {
            val fragment = StickerListFragment()
            val args = Bundle()
            // The key must match the one read in onCreate.
            args.putInt("package", packageInfo.id)
            fragment.arguments = args
            return fragment
        }
    }
}
