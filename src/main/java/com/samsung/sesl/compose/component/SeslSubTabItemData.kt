/*
 * Models a sub tab's text: Basic carries only a title, and TwoLine adds a subtitle.
 */
package com.samsung.sesl.compose.component

sealed interface SeslSubTabItemData {
    val title: String

    data class Basic(
        override val title: String
    ) : SeslSubTabItemData

    data class TwoLine(
        override val title: String,
        val subTitle: String
    ) : SeslSubTabItemData
}
