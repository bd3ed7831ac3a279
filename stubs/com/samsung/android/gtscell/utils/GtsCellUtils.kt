// Stand-in (not the real library): whether an app that shares items is on the device, and starting it.
package com.samsung.android.gtscell.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

object GtsCellUtils {
    const val ACTION_LAUNCH = "com.samsung.android.gtscell.action.LAUNCH"

    private fun intent(context: Context) = Intent(ACTION_LAUNCH).putExtra("callingPackage", context.packageName)

    @JvmStatic
    fun isGtsAvailable(context: Context) = context.packageManager.resolveActivity(intent(context), 0) != null

    @JvmStatic
    fun launchGtsFromApp(activity: Activity) = activity.startActivity(intent(activity))
}
