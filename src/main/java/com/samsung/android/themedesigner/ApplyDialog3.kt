/*
 * Shows a horizontal strip of preview images loaded from URIs inside an AlertDialog, and the
 * caller adds buttons through a builder callback. Callers go through showDialog, which stores the
 * title, overlay name, files and callback on the instance before show. onCreateDialog and the
 * adapter later read those values, so they must be set first. The overlay name picks both the row
 * layout and the bitmap decode size. showDialog returns early when ThemeUtils.tryShowDialog fails,
 * and onDismiss sets ThemeUtils.isDialogShowing back to false.
 */
package com.samsung.android.themedesigner

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.themedesigner.databinding.DialogApplyBinding
import com.samsung.android.themedesigner.databinding.ItemApplyPreviewBinding
import com.samsung.android.themedesigner.theme.ThemeUtils

class ApplyDialog3() : DialogFragment() {
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(pos: Int) {
                // The binding is rebuilt from the already inflated row view on every bind rather
                // than cached in the holder.
                val binding = ItemApplyPreviewBinding.bind(itemView)
                when (overlayName) {
                    // Volume overlays decode at 680 by 630 and everything else at 720 by 1280; the
                    // same overlayName switch picks the row layout in onCreateViewHolder.
                    ThemeProviderHelper.OVERLAY_VOLUME -> ThemeUtils.loadBitmap(
                            files[pos].toString(),
                            680,
                            630) { bitmap ->
                        binding.preview.setImageBitmap(bitmap)
                    }
                    else -> ThemeUtils.loadBitmap(
                            files[pos].toString(), 720, 1280) { bitmap ->
                        ThemeUtils.logInfo(bitmap.width.toString() + " " + bitmap.height)
                        binding.preview.setImageBitmap(bitmap)
                    }
                }
            }
        }

        /**
         * The view type t is ignored, so every row uses the one layout chosen by overlayName.
         */
        override fun onCreateViewHolder(p: ViewGroup, t: Int): RecyclerView.ViewHolder {
            return Holder(
                ThemeUtils.inflate(
                    p, when (overlayName) {
                        ThemeProviderHelper.OVERLAY_VOLUME -> R.layout.item_apply_preview_volume
                        else -> R.layout.item_apply_preview
                    }
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as Holder).bind(position)
        }

        override fun getItemCount(): Int  {
            // Reading files before showDialog has assigned it throws, because the property is
            // lateinit.
            return files.size
        }
    }

    private lateinit var binding: DialogApplyBinding
    var title = ""
    var overlayName = ""
    /**
     * Both lateinit values are assigned only in showDialog; showing the fragment any other way
     * leaves them uninitialised and onCreateDialog throws.
     */
    lateinit var builderConsumer: (AlertDialog.Builder) -> Unit
    lateinit var files: Array<Uri>
    companion object {
        // Returns a bare instance; every field the dialog needs is filled in later by showDialog.
        fun newInstance() : ApplyDialog3 {
            return ApplyDialog3()
        }
    }

    fun showDialog(fragmentMgr: FragmentManager, title: String,
                   overlayName: String, files: Array<Uri>,
                   consumer: (AlertDialog.Builder) -> Unit) {
        // When tryShowDialog refuses, nothing is stored and nothing is shown.
        if (!ThemeUtils.tryShowDialog()) return;
        this.files = files;
        this.title = title;
        this.overlayName = overlayName;
        builderConsumer = consumer;
        show(fragmentMgr, "apply_dialog");
    }

    fun showDialog(fragmentMgr: FragmentManager, title: String, files: Array<Uri>,
                   consumer: (AlertDialog.Builder) -> Unit) {
          // An empty overlay name falls through to the else branches, which use item_apply_preview
          // and 720 by 1280 decoding.
          showDialog(fragmentMgr, title, "", files, consumer)

    }

    private fun initView(v: View?) {
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.adapter = Adapter()
        binding.warning.visibility = View.GONE;
    }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // After recreation the in-memory fields and callback are gone, so the fragment stops
            // showing itself and dismisses, returning a plain dialog instead of rebuilding.
            if (savedInstanceState != null) {
                setShowsDialog(false);
                dismiss();
                val dialog: Dialog = super.onCreateDialog(savedInstanceState);
                return dialog;
            }
            binding = DialogApplyBinding.inflate(LayoutInflater.from(requireActivity()));
            initView(binding.getRoot());
            val builder: AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(
                requireActivity()).setTitle(title)
            // The consumer receives the builder after the title and view are set, so it can add
            // buttons or listeners before create.
            builderConsumer.invoke(builder.setView(binding.getRoot()));
            val dialog: Dialog = builder.create();
            return dialog;
        }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog);
        // Reset on every dismissal, including the self-dismiss in onCreateDialog after recreation.
        ThemeUtils.isDialogShowing = false;
    }
}
