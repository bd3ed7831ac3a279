/*
 * Shows downloaded wallpapers in a grid and returns the picked one's uri to the hosting activity
 * as RESULT_OK before finishing it. The adapter and a theme service connection are built in
 * onCreate and outlive the view, while the view binding exists only between onCreateView and
 * onDestroyView. Once the service connects, install and uninstall events schedule a delayed
 * adapter refresh on the main thread. onDestroy unregisters the listener and drops every reference
 * the connection holds.
 */
package com.samsung.android.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.imagepicker.WallpaperContentsBuilder.WallpaperPackage
import com.samsung.android.themedesigner.databinding.FragmentDownloadWallpaperBinding
import com.samsung.android.thememanager.IThemeManager

import app.ui.AnalyticsLogger
import app.ui.StatusListenerBase
import app.ui.ThemeServiceConnection
import app.ui.ThemeServiceBinder

class DownloadWallpaperFragment : Fragment() {
    private var binding: FragmentDownloadWallpaperBinding? = null
    /**
     * Throws if read outside the view's lifetime, so calls that can come after onDestroyView use
     * binding instead.
     */
    private val b get() = binding!!
    private lateinit var adapter: DownloadWallpaperAdapter
    /**
     * The instance made here is replaced by the connected one in onCreate.
     */
    private var conn = WallpaperConnection()

    private fun wallpaperSelected(wp: WallpaperPackage) {
        AnalyticsLogger.sendCallerLog()
        requireActivity().apply {
            val intent = Intent().apply {
                data = wp.uri
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than in onCreateView so the list and its selection survive view
        // recreation.
        adapter = DownloadWallpaperAdapter(requireContext()) { wallpaperSelected(it) }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Safe calls because data changes can arrive while no view exists; an empty list
                // shows the description instead of the grid.
                binding?.downloadWallpaperDesc?.visibility = if(adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        })
        conn = WallpaperConnection().apply {
            connect(context, adapter)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDownloadWallpaperBinding.inflate(inflater)
        return b.root
    }

    override fun onDestroy() {
        super.onDestroy()
        conn.disconnect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Picks up changes made while the fragment was paused.
        adapter.updateList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = resources.displayMetrics
        // Example: 1080 px at density 2.625 gives 411.4 dp minus 20, which is 391.4 dp.
        val screenWidthDp = displayMetrics.run { widthPixels / density -20 }
        // Each column takes 118 dp, so 391.4 dp gives 3 columns.
        val noOfColumns = (screenWidthDp / 118).toInt()
        b.wallpaperList.apply {
            layoutManager =
                object : GridLayoutManager(activity, noOfColumns) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        // Forces every cell to an equal share of the width in pixels, e.g. 391.4 ×
                        // 2.625 / 3 ≈ 342 px, and accepts any params.
                        lp!!.width = (screenWidthDp * displayMetrics.density / noOfColumns).toInt()
                        return true
                    }
                }
            adapter = this@DownloadWallpaperFragment.adapter
        }
    }

    fun deleteSelected() {
        adapter.deleteSelected()
    }

    fun setManageMode(manageMode: Boolean) {
        adapter.isManageMode = manageMode
    }

    fun selectAll(checked: Boolean) {
        adapter.selectAll(checked)
    }

    class WallpaperConnection : ThemeServiceConnection() {
        var service: ThemeServiceBinder? = null
        var wallpaperAdapter: DownloadWallpaperAdapter? = null
        var runnable: Runnable? = Runnable {
            wallpaperAdapter?.updateList()
        }
        /**
         * The main looper makes the refresh run on the UI thread whichever thread delivers the
         * status callback.
         */
        var handler: Handler? = Handler(Looper.getMainLooper())
        var listener: StatusListenerBase? = object: StatusListenerBase() {
            override fun onInstallCompleted(packageName: String?, errorCode: Int) {
                super.onInstallCompleted(packageName, errorCode)
                updateList()
            }
            override fun onUninstallCompleted(packageName: String?, result: Int) {
                super.onUninstallCompleted(packageName, result)
                updateList()
            }
        }

        // Debounces list refreshes triggered by package install/uninstall events
        private fun updateList() {
            runnable?.let {
                handler?.apply {
                    removeCallbacks(it)
                    // Removing then reposting collapses a burst of events into one refresh 200 ms
                    // after the last one.
                    postDelayed(it, 200)
                }
            }
        }

        override fun onConnected(themeCenterService: IThemeManager) {
            // Status events are only heard after the service connects.
            themeCenterService.registerStatusListener(listener)
        }

        fun connect(context: Context?, adapter: DownloadWallpaperAdapter?) {
            wallpaperAdapter = adapter
            service = ThemeServiceBinder(context).apply {
                connect(this@WallpaperConnection)
            }
        }

        fun disconnect() {
            themeCenterService?.unregisterStatusListener(listener)
            service?.disconnect(this)
            // With the adapter cleared, a refresh that was already posted does nothing when it
            // runs.
            wallpaperAdapter = null
            service = null
            runnable = null
            handler = null
            listener = null
        }
    }

    companion object {
        fun newInstance(): DownloadWallpaperFragment {
            return DownloadWallpaperFragment()
        }
    }
}
