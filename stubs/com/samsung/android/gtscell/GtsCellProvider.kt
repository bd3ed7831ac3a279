// Stand-in (not the real library): the ContentProvider base of an app whose items a share app can take and set.
// call() answers the share app's calls by calling the hooks the app's provider overrides:
//   "get_item_groups" (arg: category)  -> "groups": [{title, items: [{key, shareable, expression, item}]}]
//   "get_user_config_items"            -> "items": [{title, resettable, uri}]  (query() gives the same as a cursor)
//   "reset_user_config_items"          -> "results": the results answered so far
//   "set_gts_item" (arg: category; extras "item" = GtsItem.toBundle(), "configuration" = string Bundle)
//                                      -> "results": the results answered so far (a hook may answer later)
//   "get_results"                      -> "results": the results answered since the last call, then forgets them
package com.samsung.android.gtscell

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.samsung.android.gtscell.data.GtsConfiguration
import com.samsung.android.gtscell.data.GtsExpression
import com.samsung.android.gtscell.data.GtsExpressionBuilder
import com.samsung.android.gtscell.data.GtsItem
import com.samsung.android.gtscell.data.GtsItemBuilder
import com.samsung.android.gtscell.data.GtsItemSupplierGroup
import com.samsung.android.gtscell.data.cell.UserConfigItem
import com.samsung.android.gtscell.data.result.GtsItemResult
import java.util.concurrent.ConcurrentLinkedQueue

abstract class GtsCellProvider : ContentProvider() {
    abstract fun getGtsItemGroups(category: String): List<GtsItemSupplierGroup>
    abstract fun getUserConfigItems(): List<UserConfigItem>
    abstract fun resetUserConfigItems(resultCallback: ResultCallback)
    abstract fun setGtsItem(category: String, gtsItem: GtsItem, gtsConfiguration: GtsConfiguration, resultCallback: ResultCallback)

    private val results = ConcurrentLinkedQueue<Bundle>()
    private val collect = ResultCallback { results.add(it.toBundle()); Log.i(TAG, "result ${it.toBundle()}") }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        Log.i(TAG, "call $method $arg")
        return when (method) {
            "get_item_groups" -> Bundle().apply {
                putParcelableArrayList("groups", ArrayList(getGtsItemGroups(arg ?: "").map { groupBundle(it) }))
            }
            "get_user_config_items" -> Bundle().apply {
                putParcelableArrayList("items", ArrayList(getUserConfigItems().map {
                    Bundle().apply { putString("title", it.title); putBoolean("resettable", it.resettable); putString("uri", it.uri) }
                }))
            }
            "reset_user_config_items" -> { resetUserConfigItems(collect); drained() }
            "set_gts_item" -> {
                val item = GtsItem.fromBundle(extras?.getBundle("item") ?: Bundle())
                val conf = extras?.getBundle("configuration") ?: Bundle()
                setGtsItem(arg ?: "", item, GtsConfiguration(conf.keySet().associateWith { conf.getString(it) ?: "" }), collect)
                drained()
            }
            "get_results" -> drained()
            else -> super.call(method, arg, extras)
        }
    }

    private fun drained() = Bundle().apply {
        putParcelableArrayList("results", ArrayList(generateSequence { results.poll() }.toList()))
    }

    private fun groupBundle(group: GtsItemSupplierGroup) = Bundle().apply {
        putString("title", group.title)
        putParcelableArrayList("items", ArrayList(group.suppliers.map { s ->
            Bundle().apply {
                putString("key", s.key)
                putBoolean("shareable", s.shareable)
                try {
                    putBundle("expression", (s.expressionSupplier.get(GtsExpressionBuilder()) as GtsExpression).toBundle())
                    putBundle("item", (s.itemSupplier.get(GtsItemBuilder(s.key)) as GtsItem).toBundle())
                } catch (e: Exception) {
                    Log.w(TAG, e)
                    putString("error", e.toString())
                }
            }
        }))
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf("title", "resettable", "uri")).apply {
            getUserConfigItems().forEach { addRow(arrayOf<Any?>(it.title, if (it.resettable) 1 else 0, it.uri)) }
        }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    private companion object {
        const val TAG = "GtsCellProvider"
    }
}
