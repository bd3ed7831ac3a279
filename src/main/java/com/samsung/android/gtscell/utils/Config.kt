/*
 * Reports whether the platform's manufacturer string equals SAMSUNG, ignoring letter case.
 */
package com.samsung.android.gtscell.utils

import android.os.Build

object Config {

    private val BUILD_MANUFACTURER = Build.MANUFACTURER
    private const val SAMSUNG = "SAMSUNG"

    val isSamsungDevice: Boolean
        get() = BUILD_MANUFACTURER.equals(SAMSUNG, ignoreCase = true)
}
