/*
 * Wraps a fixed level as a no-argument function returning it.
 */
package com.samsung.sesl.compose.component

/**
 * 保持しているレベル値をそのまま返すプロバイダー。
 */
internal class LevelSliderLevelProvider(private val level: Int) : () -> Int {
    override fun invoke(): Int {
        return level
    }
}
