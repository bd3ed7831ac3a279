/*
 * Hosts one page of content lists: it creates an adapter based on the content_type argument and
 * lays it out in a grid whose column count follows the view width. An adapter observer stores the
 * item count and keeps the host activity's selection mode and delete button in step. It also shows
 * the empty-list guide when there are no items. The binding exists only between onCreateView and
 * onDestroyView. onPageSelected, onResume and the delete, apply and exit methods all cast the
 * recycler's adapter, so they need onViewCreated to have run.
 */
package com.samsung.android.themedesigner

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.themedesigner.databinding.FragmentContentListBinding
import com.samsung.android.themedesigner.theme.ThemeUtils

class ContentListFragment : Fragment(), PageSelectable {
    private var _binding: FragmentContentListBinding? = null
    /**
     * Throws if read outside the view lifecycle, after _binding has been cleared.
     */
    val B get() = _binding!!

    private var contentType = 0
    var selectionMode = false
    var isPageSelected: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment requires arguments and throws without them.
        contentType = arguments!!.getInt("content_type")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)

        _binding = FragmentContentListBinding.inflate(inflater)
        return B.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Passes visibility to the adapter so that its delayed apply tip only appears on the visible
     * page.
     */
    override fun onPageSelected(selected: Boolean) {
        isPageSelected = selected
        (B.recycler.adapter as ContentListBaseAdapter).isVisible = selected
    }

    override fun onResume() {
        super.onResume()

        val adapter = B.recycler.adapter as ContentListBaseAdapter
        // Reloads each time the fragment resumes, not only on first creation.
        adapter.loadContents()
    }

    /**
     * The activity is told the adapter's mode rather than enable, so the two stay consistent. The
     * delete button is enabled only when selection mode is on and at least one flag is true.
     */
    fun changeSelectionMode(enable: Boolean) {
        selectionMode = enable
        val adapter = B.recycler.adapter as ContentListBaseAdapter
        (activity as ContentListActivity).selectionModeChanged(adapter.selectionMode)

        if (!selectionMode)
            return

        // The array is null until the adapter has first changed its selection mode.
        if (adapter.selectedItem == null) {
            (activity as ContentListActivity).enableDeleteButton(false)
            return
        }

        for (isSelected in adapter.selectedItem!!) {
            if (isSelected) {
                (activity as ContentListActivity).enableDeleteButton(true)
                return
            }
        }

        (activity as ContentListActivity).enableDeleteButton(false)
    }

    fun exitSelectionMode() {
        var adapter = B.recycler.adapter as ContentListBaseAdapter
        adapter.changeSelectionMode(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Types 1 to 4 pick the overlay and icon adapters; any other value, including the default
        // 0, gives ThemeAdapter.
        val adapter = when (contentType) {
            1 -> HoneyBoardOverlayAdapter(activity!!)
            2 -> QuickStarOverlayAdapter(activity!!)
            3 -> AppIconThemeAdapter(activity!!)
            4 -> VolumeStarOverlayAdapter(activity!!)
            else -> ThemeAdapter(activity!!)
        }

        adapter.registerAdapterDataObserver(object :
            androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Notifications can arrive after the view is gone; touching B then would throw.
                if (!WindowUtils.AppUtils.isFragmentAlive(this@ContentListFragment))
                    return

                // Stored per type, for example under the key ITEM_COUNT_3 for app icon themes.
                ThemeUtils.putIntPref(activity!!, "ITEM_COUNT_$contentType", adapter.itemCount)
                changeSelectionMode((adapter).selectionMode)

                B.noItemGuide.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }

            // Range changes only re-sync the selection state; the stored count and the empty guide
            // are left alone.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                if (!WindowUtils.AppUtils.isFragmentAlive(this@ContentListFragment))
                    return

                changeSelectionMode((adapter).selectionMode)
            }
        })

        ThemeUtils.setScreenWidth(view.width)

        val column = view.resources.getInteger(R.integer.content_column_width)

        // Recompute the grid column count whenever the view width changes
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            var screenWidth = 0
            var noOfColumns = 0

            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v?.let {
                    // Skips layout passes that did not change the width.
                    if (screenWidth == it.width)
                        return

                    screenWidth = it.width

                    val context = WindowUtils.AppUtils.context
                    // Converts to dp. For example, a width of 1080 px at density 3.0 is 360 dp,
                    // and with a column value of 120 that gives n = 3.
                    val dpWidth = screenWidth / Resources.getSystem().displayMetrics.density
                    val n = (dpWidth / column).toInt()

                    // A width narrower than one column, or an unchanged count, keeps the current
                    // layout manager.
                    if (noOfColumns == n || n < 1) {
                        return@let
                    }

                    noOfColumns = n

                    // The whole layout manager is replaced whenever the column count changes.
                    B.recycler.layoutManager = object : GridLayoutManager(activity, noOfColumns) {
                        override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                            // Forces each cell to the display width split evenly, for example 1080
                            // / 3 = 360 px, rather than the recycler's own width.
                            lp!!.width = resources.displayMetrics.widthPixels/noOfColumns
                            return true
                        }
                    }
                }
            }
        })

        // Disables item change animations.
        B.recycler.itemAnimator = null
        // The observer is registered before attachment, so the first load already updates the
        // guide and stored count.
        B.recycler.adapter = adapter

        // Must run after the adapter is set, because onPageSelected casts it.
        onPageSelected(arguments!!.getBoolean("is_start_fragment"))
    }

    fun deleteSelectedItems() {
        val adapter = B.recycler.adapter as ContentListBaseAdapter
        adapter.deleteSelectedItems()
    }

    fun showApplyDialog(packageName: String) {
        val adapter = B.recycler.adapter as ContentListBaseAdapter
        adapter.showApplyDialog(packageName)
    }
}
