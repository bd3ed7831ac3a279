/*
 * Gives implementers a single ResultData holding the activity's result extras.
 */
package com.samsung.android.themedesigner.state

interface IResultDataHolder {

    val result : ResultData
}
