/*
 * Queues installed theme overlay packages for removal and uninstalls them one at a time through
 * the theme manager. The companion's deleteItems drops items with no overlay package, appends the
 * rest to a shared in-memory list, saves the list as JSON in preferences, and binds this service.
 * The bind callback calls MyBinder.delete and unbinds at once. delete opens a ThemeServiceBinder
 * connection only when none is open. Its status listener removes the list head after
 * initialization; on each uninstall it drops that package, saves the list again, and removes the
 * next head until the list is empty. startService reloads the saved list and queues it again.
 */
package com.samsung.android.themedesigner

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import com.google.gson.reflect.TypeToken
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.thememanager.IThemeManager
import app.ui.StatusListenerBase
import app.ui.ThemePackageUtil
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection

class DeleteThemeService : Service() {

    val mBinder = MyBinder()

    companion object {

        private const val KEY_ENQUEUED_LIST = "ENQUEUED_LIST2"

        // Non-null while a theme manager connection is open. delete checks it so that only one
        // removal chain runs at a time.
        private var service: ThemeServiceBinder? = null

        // Shared by the companion and the service instance. Its first element is always the item
        // currently being removed.
        private val list = arrayListOf<Item>()

        fun deleteItems(context: Context, removeList: ArrayList<Item>) {

            // Items are compared to null here because entries loaded from JSON by startService can
            // be null.
            removeList.removeIf { it == null || !ThemePackageUtil.hasOverlayPackage(it.packageName) }
            list.addAll(removeList)

            // The list is saved before the empty check, so an empty queue is also written to
            // preferences.
            ThemeUtils.putJsonListPref(context, list, KEY_ENQUEUED_LIST)
            if (list.size == 0) {
                return
            }

            // BIND_AUTO_CREATE starts the service if it is not running, so the binder can be
            // delivered.
            context.bindService(Intent(context, DeleteThemeService::class.java),
                object : ServiceConnection {

                    fun disconnect() {
                        context.unbindService(this)
                    }

                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        (service as MyBinder).delete()
                        disconnect()
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {}
                },
                Context.BIND_AUTO_CREATE
            )
        }

        fun deleteItems(context: Context, removeList: ArrayList<String>, type: String) {
            // Every package name in the list is wrapped with the same type.
            deleteItems(context, ArrayList(removeList.map { Item(it, type) }))
        }

        fun enqueued(name: String): Boolean {
            return list.find { it?.packageName == name } != null
        }

        fun startService(context: Context) {
            val jsonList = (ThemeUtils.loadJsonPref(
                context,
                KEY_ENQUEUED_LIST,
                object : TypeToken<List<Item>>() {}.type
            ) as ArrayList<Item>?)
            ThemeUtils.logJson(jsonList)
            if (jsonList != null) {
                deleteItems(context, jsonList)
            }
        }
    }

    inner class MyBinder : Binder() {
        fun delete() {
            // Does nothing if a connection is already active or nothing is queued.
            if (service == null && list.size > 0) {
                deleteItems()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun deleteItems() {

        // service is assigned before connect, so a delete call arriving while this connection is
        // being set up is skipped.
        ThemeServiceBinder(applicationContext).also { service = it }.connect(object : ThemeServiceConnection() {
            fun disconnect() {
                service?.disconnect(this)
                service = null
            }

            fun removeTheme() {
                // Always takes index 0. Callers only reach this while the list is non-empty.
                list[0].let {
                    ThemeUtils.logJson(it)
                    themeCenterService!!.removeThemeComponent(it?.type, it?.packageName)
                }
            }

            override fun onConnected(themeCenterService: IThemeManager) {
                themeCenterService.registerStatusListener(object : StatusListenerBase() {

                    // Makes sure the first removal is started only once, even if initialization
                    // completes more than once.
                    var initialized = false

                    override fun onInitializationCompleted() {
                        if (!initialized) {

                            removeTheme()
                            initialized = true
                            list
                        }
                    }

                    override fun onUninstallCompleted(packageName: String?, result: Int) {
                        ThemeUtils.logInfo("$packageName : $result")
                        // Every entry with this package name is removed, including duplicates.
                        list.removeIf { it?.packageName == packageName }
                        ThemeUtils.putJsonListPref(this@DeleteThemeService, list, KEY_ENQUEUED_LIST)
                        // Once the queue is empty, the listener is unregistered and the connection
                        // is closed. This clears service, so a later delete can start a new chain.
                        if (list.size == 0) {
                            getSharedPreferences("shared_v0", MODE_PRIVATE).edit()
                                .remove(KEY_ENQUEUED_LIST).apply()
                            themeCenterService.unregisterStatusListener(this)
                            disconnect()
                        } else {
                            removeTheme()
                        }
                    }
                })
            }
        })
    }

    /**
     * Saved to and loaded from preferences as JSON, using the field names as keys.
     */
    class Item(
        val packageName: String,
        val type: String
    )
}
