// Stand-in (not the real library): how a GtsCellProvider hook answers the result of an item or a reset.
package com.samsung.android.gtscell

import com.samsung.android.gtscell.data.result.GtsItemResult

fun interface ResultCallback {
    fun onResult(result: GtsItemResult)
}
