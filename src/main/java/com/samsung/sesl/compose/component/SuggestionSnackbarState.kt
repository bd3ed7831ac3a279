/*
 * Plain mutable holder with no logic; current starts as a fresh Any(), which equals nothing else
 * until it is reassigned.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.RecomposeScope
import java.util.ArrayList

/**
 * 提案スナックバーのアニメーション状態を保持するクラス。
 *
 * - [current] は現在の表示内容を識別するキー。
 * - [items] はアニメーション対象のスナックバー項目。
 * - [scope] は再コンポーズに使うスコープ。
 */
internal class SuggestionSnackbarState<T> {
    var scope: RecomposeScope? = null
    var current: Any? = Any()
    var items: MutableList<SuggestionSnackbarAnimationItem<T>> = ArrayList()
}
