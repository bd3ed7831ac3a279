/*
 * Dialog for choosing where an icon image comes from: reset, editor, gallery, sticker, or an
 * installed icon pack. The choice goes to the consumer as a type code plus a string, which is the
 * package name for packs. The pack list is filled from third-party packs at once and from Samsung
 * packs in a callback. That callback moves the pack named in the KEY_ICONPACK argument to the
 * front and refreshes the adapter. The consumer must be assigned before any choice is made, and a
 * dialog recreated from saved state dismisses itself without building its view.
 */
package com.samsung.android.themedesigner

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnimatorEndListener
import com.samsung.android.themedesigner.databinding.DialogIconImageChangeBinding
import com.samsung.android.themedesigner.databinding.IconPackItem2Binding
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import java.util.function.BiConsumer

class ChangeIconImageDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateDialog before initView runs. It stays unset when the dialog is restored
     * from saved state.
     */
    private lateinit var B: DialogIconImageChangeBinding
    /**
     * Type codes passed as the first consumer argument, so receivers tell choices apart by these
     * values.
     */
    var TYPE_DEFAULT: Int = 0
        private set
    val TYPE_GALLERY: Int = 1
    val TYPE_SAMSUNG_ICONPACK: Int = 2
    val TYPE_3RD_ICONPACK: Int = 3
    val TYPE_STICKER: Int = 4
    val TYPE_EDITOR: Int = 100
    /**
     * Lateinit, so a click before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var consumer: BiConsumer<Int, String>

    private fun initView() {
        B.reset.setOnClickListener {
            // The dialog dismisses and the consumer fires only after the click animation ends.
            ThemeUtils.animateClick(it, object : AnimatorEndListener() {
                override fun onAnimationEnd() {
                    dismiss()
                    consumer.accept(TYPE_DEFAULT, "default")
                }
            })
        }
        B.edit.setOnClickListener {
            ThemeUtils.animateClick(it, object : AnimatorEndListener() {
                override fun onAnimationEnd() {
                    dismiss()
                    consumer.accept(TYPE_EDITOR, "Editor")
                }
            })
        }
        // The adapter reads this list directly, so changes made in the callback show up on the
        // next bind or refresh.
        val list = ArrayList<IIconPack>()
        list.addAll(IconPackUtil.load3rdPartyIconPack(context!!))
        // The adapter may or may not be attached when this runs. If it is not, the later first
        // bind already sees the filled list; if it is, the refresh below redraws it.
        IconPackUtil.load3sungIconPack(context!!) { packs ->
            list.addAll(packs)
            if (arguments != null) {
                val ipkg = requireArguments().getString(KEY_ICONPACK)
                if (ipkg != null) {
                    // The search covers third-party and Samsung packs alike. For example, [A, B,
                    // C] with C's package becomes [C, A, B], putting the applied pack right after
                    // the gallery and sticker rows. A null argument or no match leaves the order
                    // unchanged.
                    val pack = list.stream()
                        .filter { i -> i.packageName == ipkg }
                        .findFirst().orElse(null)
                    if (pack != null) {
                        list.remove(pack)
                        list.add(0, pack)
                    }
                }
            }
            if (B.recycler.adapter != null) {
                B.recycler.adapter!!.notifyDataSetChanged()
            }
        }
        B.recycler.setAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val v = ThemeUtils.inflate(parent, R.layout.icon_pack_item2)
                return Holder(v)
            }

            override fun getItemCount(): Int {
                // Two fixed rows, gallery and sticker, come before the packs, so the pack at list
                // index i sits at adapter position i + 2.
                return list.size + 2
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as Holder).bind(position)
            }

            inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
                fun bind(position: Int) {
                    // Binds to the recycled itemView on each call, so every field set below must
                    // be reset for every position.
                    val binding: IconPackItem2Binding =
                        IconPackItem2Binding.bind(itemView)
                    binding.name.text =
                        when (position) {
                            0 -> getString(R.string.gallery)
                            1 -> getString(
                                R.string.sticker
                            )

                            else -> list[position - 2].name
                        }
                    when (position) {
                        0 -> binding.preview.setBackgroundResource(R.drawable.gallery)
                        1 -> binding.preview.setBackgroundResource(R.drawable.ogq_icon)
                        else -> binding.preview.setImageDrawable(list[position - 2].icon)
                    }
                    // The listener captures the position from bind time. It dismisses first, then
                    // reports the choice, with pack type decided by whether the pack is a
                    // SamsungIconPack.
                    itemView.setOnClickListener { view ->
                        dismiss()
                        if (position == 0) {
                            consumer.accept(TYPE_GALLERY, "Gallery")
                        } else if (position == 1) {
                            consumer.accept(TYPE_STICKER, "Sticker")
                        } else {
                            val pack =
                                list[position - 2]
                            if (pack is SamsungIconPack) {
                                consumer.accept(
                                    TYPE_SAMSUNG_ICONPACK, pack.packageName
                                )
                            } else {
                                consumer.accept(
                                    TYPE_3RD_ICONPACK, pack.packageName
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        // On recreation the consumer is not restored, so the dialog hides itself and returns a
        // bare dialog, skipping the binding and analytics.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
            return builder.create()
        }
        AnalyticsLogger.sendCallerLog()
        B = DialogIconImageChangeBinding.inflate(
            activity!!.layoutInflater
        )
        initView()
        builder.setView(B.getRoot())
        return builder.create()
    }

    /**
     * Runs for every dismissal, including button and item choices, so chooserShowing is cleared on
     * each path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ThemeUtils.chooserShowing = false
    }

    companion object {
        const val KEY_ICONPACK = "ICON_PACK"
        /**
         * appliedIconPack may be null. It is stored under KEY_ICONPACK and read when the Samsung
         * packs arrive, to move the matching pack first.
         */
        fun newInstance(appliedIconPack: String?): ChangeIconImageDialogFragment {
            val bundle = Bundle()
            bundle.putString(KEY_ICONPACK, appliedIconPack)
            val fragment = ChangeIconImageDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
