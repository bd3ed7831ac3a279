/*
 * Lets the user reorder and delete installed sticker packages shown in a list. onResume rebuilds
 * the adapter's list from updatePackageList, which filters packages by name prefix and arranges
 * them by the order saved under KEY_STICKER_ORDER. Dragging a row's handle passes positions
 * through ItemTouchHelperCallback into onRowMoved, and onPause writes the resulting order back.
 * Row checkboxes and the select-all box share the selected flags in Info and both drive the header
 * count and the delete button, while deleteSelected drops checked rows before asking
 * StickerCenterWrapper to delete them.
 */
package com.samsung.android.imagepicker

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.gson.reflect.TypeToken
import com.samsung.android.imagepicker.StickerCenterWrapper.StickerPackage
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.databinding.ActivityStickerSettingBinding
import com.samsung.android.themedesigner.databinding.StickerSettingItemBinding
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.util.Collections
import java.util.function.BiConsumer

class StickerSettingActivity : AppCompatActivity()
{
    /**
     * Set in onCreate and read by the adapter and the lifecycle callbacks, so none of them may run
     * before onCreate assigns it.
     */
    private lateinit var B: ActivityStickerSettingBinding

    /**
     * Assigned in onCreate; each row's handle listener reads it to start a drag, so no row may be
     * touched before then.
     */
    lateinit var touchHelper: ItemTouchHelper

    /**
     * Long press and swipe are both disabled, so drags begin only through startDrag from a row
     * handle, and each step is forwarded as (from, to) adapter positions.
     */
    class ItemTouchHelperCallback(val listener: BiConsumer<Int, Int>) : ItemTouchHelper.Callback()
    {
        override fun isItemViewSwipeEnabled() = false
        override fun isLongPressDragEnabled() = false

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int
        {
            // Only vertical drag flags are set and swipe flags are 0, which is why onSwiped has
            // nothing to do.
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            )
        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
        )
        {
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Returning true tells ItemTouchHelper the move took place, so the listener is
            // expected to have moved the data and notified the adapter.
            listener.accept(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
            return true
        }
    }

    private fun initToolbarAndStatusBar()
    {
        setSupportActionBar(B.toolbar)
    }

    private fun updateTitle(total: Int)
    {
        // The total fills the argument of the items_are_selected format string.
        B.selectionMessage.text = getString(
            R.string.items_are_selected,
            total
        )
    }

    /**
     * Pairs a package with its checkbox state; the row checkbox and selectAll both write selected.
     */
    class Info (var pkg: StickerPackage, var selected: Boolean)

    inner class StickerSettingAdapter() : Adapter<ViewHolder>()
    {
        /**
         * Replaced wholesale by refresh and deleteSelected, so positions are only meaningful
         * against the current list.
         */
        private var packageList: MutableList<Info> = mutableListOf()

        inner class MyViewHolder(view: View) : ViewHolder(view)
        {
            fun bind(position: Int)
            {
                // The click listener below captures this Info object rather than the position, so
                // toggling after a drag still updates the right entry.
                val info = packageList[position]
                val binding = StickerSettingItemBinding.bind(itemView)

                binding.preview.setImageBitmap(info.pkg.bitmapTrayOn)
                binding.title.text = info.pkg.contentName
                binding.checkbox.isChecked = info.selected
                binding.checkbox.setOnClickListener {
                    info.selected = binding.checkbox.isChecked
                    // Recounts every row on each click; with 2 of 3 checked, select-all stays
                    // unchecked, delete shows and the header reads 2.
                    val selected = packageList.count { it.selected }
                    B.selectAll.isChecked =
                        selected == packageList.size
                    B.deleteButton.visibility =
                        if (selected > 0) View.VISIBLE else View.GONE
                    updateTitle(selected)
                }
                // ACTION_DOWN on the handle starts a drag at once; returning true consumes every
                // event on the handle.
                binding.handle.setOnTouchListener { _, ev ->
                    if (ev.action == MotionEvent.ACTION_DOWN)
                        touchHelper.startDrag(this)
                    true
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MyViewHolder
        {
            val view = ThemeUtils.inflate(parent,  R.layout.sticker_setting_item)

            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int)
        {
            (holder as MyViewHolder).bind(position)
        }

        override fun getItemCount(): Int
        {
            return packageList.size
        }

        /**
         * Stepwise swaps shift the rows in between by one place: moving from 1 to 3 swaps (1,2)
         * then (2,3), so the item at 1 ends at 3 and the former items at 2 and 3 move up to 1 and
         * 2. Upward moves do the same in reverse.
         */
        fun onRowMoved(
            fromPosition: Int,
            toPosition: Int
        )
        {
            if (fromPosition < toPosition)
            {
                for (i in fromPosition..< toPosition)
                    Collections.swap(packageList, i, i + 1)
            }
            else
            {
                for (i in fromPosition downTo (toPosition + 1))
                    Collections.swap(packageList, i, i - 1)
            }
            // Notified after the list has changed, so the adapter's view matches packageList.
            notifyItemMoved(fromPosition, toPosition)
        }

        fun refresh()
        {
            // Every reload clears all selections; select-all is disabled when no package remains.
            packageList = updatePackageList(
                "TypeB2",
                this@StickerSettingActivity
            ).map { Info(it, false) }.toMutableList()
            B.selectAll.isEnabled = packageList.isNotEmpty()
            notifyDataSetChanged()
        }

        fun saveOrder()
        {
            // Only package names are stored, in the current drag order.
            val packages = packageList.map { it.pkg.pkgName }

            ThemeUtils.saveObject(
                this@StickerSettingActivity,
                packages,
                KEY_STICKER_ORDER
            )
        }

        fun deleteSelected()
        {
            // Names and types of checked rows are gathered before packageList is replaced on the
            // next line.
            val packages = packageList
                    .filter { it.selected }
                    .map { Pair(it.pkg.pkgName, it.pkg.type) }
            packageList = packageList.filter { !it.selected }.toMutableList()
            notifyDataSetChanged()
            B.deleteButton.visibility = View.GONE
            B.selectAll.isChecked = false
            B.selectAll.isEnabled = packageList.isNotEmpty()
            updateTitle(0)
            StickerCenterWrapper(this@StickerSettingActivity)
                .deleteStickers(packages)
        }

        /**
         * Returns the list size, not the selected count; onCreate uses zero to keep delete hidden
         * on an empty list.
         */
        fun selectAll(value: Boolean): Int
        {
            packageList.forEach { it.selected = value }
               updateTitle(
                   if (value)
                       packageList.size
                   else
                       0
               )
            notifyDataSetChanged()
            return packageList.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        B = ActivityStickerSettingBinding.inflate(layoutInflater)
        setContentView(B.root)
        initToolbarAndStatusBar()
        ThemeUtils.flag = false
        val adapter = StickerSettingAdapter()

        B.recycler.adapter = adapter

        // Routes each drag step to this adapter's onRowMoved.
        touchHelper = ItemTouchHelper(
            ItemTouchHelperCallback(
                BiConsumer { fromPosition: Int, toPosition: Int ->
                    adapter.onRowMoved(
                        fromPosition,
                        toPosition
                    )
                })
        )
        touchHelper.attachToRecyclerView(B.recycler)
        B.selectAll.setOnClickListener {
            // A count of zero means the list is empty, so delete stays hidden even when select-all
            // is checked.
            val count = adapter.selectAll(B.selectAll.isChecked)
            B.deleteButton.visibility =
                if (B.selectAll.isChecked && count != 0)
                    View.VISIBLE
                else
                    View.GONE
        }
        B.deleteButton.setOnClickListener {
            adapter.deleteSelected()
        }
        updateTitle(0)
        // Clears select-all again 50 ms after setup.
        B.selectAll.postDelayed({
            B.selectAll.isChecked = false
        }, 50)
    }

    override fun onPause()
    {
        super.onPause()
        // onCreate always installs a StickerSettingAdapter, so this cast matches.
        val adapter = B.recycler.adapter as StickerSettingAdapter

        // Saving on pause keeps the drag order once the screen is left; onResume rebuilds from it.
        adapter.saveOrder()
    }

    override fun onResume()
    {
        super.onResume()

        val adapter = B.recycler.adapter as StickerSettingAdapter

        // refresh clears every selection, so the header, select-all and delete button are reset to
        // match.
        adapter.refresh()
        updateTitle(0)
        B.selectAll.isChecked = false
        B.deleteButton.visibility = View.GONE
    }

    companion object
    {
        const val KEY_STICKER_ORDER = "sticker_order"
        // Gets the sticker packages of the given type, keeping only those with the checked
        // package name prefixes.
        // Loads the saved order (list of pkg names) and constructs a list of packages in this order.
        // Packages missing from the saved order (new stickers added) are put at the start of the list.
        // When a saved order exists, the new order is saved again.

        fun updatePackageList(
            type: String,
            context: Context
        ): ArrayList<StickerPackage>
        {
            var packages = StickerCenterWrapper(context).getPackageList(type)

            // Keeps only packages whose names start with one of the two prefixes.
            packages.removeIf { pkg ->
                !pkg.pkgName.startsWith("com.ogqcorp.")
                        && !pkg.pkgName.startsWith("ogqcorp.com.")
            }

            val type2 = object: TypeToken<List<String>>() {}.type
            // Null when no order has been stored; then the filtered list is returned as fetched
            // and nothing is saved.
            val savedOrder = ThemeUtils.loadObject(context, KEY_STICKER_ORDER, type2) as List<String>?

            if (savedOrder == null)
                return packages
            val notInOrder = packages.filterNot { it.pkgName in savedOrder }.toMutableList()
            // Sorted by index in the saved list, e.g. saved [b,a] and packages [a,c,b] give
            // notInOrder [c], inOrder [b,a] and a result of [c,b,a].
            val inOrder = packages.filter { it.pkgName in savedOrder }.sortedBy { savedOrder.indexOf (it.pkgName) }

            packages = ArrayList<StickerPackage>()
            packages.addAll (notInOrder)
            packages.addAll (inOrder)
            packages.removeIf { pkg ->
                !pkg.pkgName.startsWith("com.ogqcorp.")
                    && !pkg.pkgName.startsWith("ogqcorp.com.")
            }
            // Names of packages no longer present drop out of the stored order, e.g. saved [b,a,x]
            // with packages [a,c,b] is rewritten as [c,b,a].
            val newOrder = packages.map { it.pkgName }
            ThemeUtils.saveObject (
                context,
                newOrder,
                KEY_STICKER_ORDER
            )
            return packages

        }
    }
}
