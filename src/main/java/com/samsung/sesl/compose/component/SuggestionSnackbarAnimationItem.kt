package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable

/**
 * One snackbar shown by the host: [content] wraps the snackbar's own content in its animation.
 */
internal data class SuggestionSnackbarAnimationItem<T>(
    val key: T,
    val content: @Composable (@Composable () -> Unit) -> Unit,
)
