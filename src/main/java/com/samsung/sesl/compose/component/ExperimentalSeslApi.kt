package com.samsung.sesl.compose.component

/**
 * Marks SESL APIs that may still change.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalSeslApi
