/*
 * Stages of a suggestion snackbar's animation, from the start through entry and exit; reordering
 * entries changes which stage counts as later.
 */
package com.samsung.sesl.compose.component

/**
 * Steps of the suggestion snackbar animation, in playing order: the host compares ordinals, so the
 * exit steps come after the content has faded in.
 */
internal enum class SuggestionSnackBarAnimationStep {
    INITIAL,
    ENTER_1_DOT_SLIDE_IN,
    ENTER_2_DOT_EXPAND,
    ENTER_3_CONTENT_FADE_IN,
    ENTER_DONE,
    EXIT_START,
    EXIT_DONE,
}
