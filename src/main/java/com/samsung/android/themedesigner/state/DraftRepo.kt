/*
 * Keeps the keyboard draft as process-wide state. load restores the draft, and save writes it
 * under a key prefix made of the caller's prefix plus "draft". save then resets the draft, so a
 * later save without a load writes an empty one.
 */
package com.samsung.android.themedesigner.state

import app.ui.PrefixedPreferences

object DraftRepo {
    val prefix = "draft"

    var keyboard = KeyboardState()

    fun clear() {
        keyboard = KeyboardState()
    }

    data class KeyboardState(
        var keycapName: String = ""
    ) {
        fun clearKeycapSelection() {
            keycapName = ""
        }
    }

    fun load(p: PrefixedPreferences, parentPrefix: String) {
        p.prefix = parentPrefix + prefix
        val state = p.getAs("keyboard", KeyboardState::class.java)
        // A null result leaves the current draft unchanged.
        if (state != null) {
            keyboard = state
        }
    }

    // Stores the current draft and resets it afterwards.
    fun save(p: PrefixedPreferences, parentPrefix: String) {
        p.prefix = parentPrefix + prefix
        p.putValue("keyboard", keyboard)
        clear()
    }
}
