/*
 * Implements StringRule by passing config and systemSource straight to ThemeUtils.sanitizeName and
 * returning its result.
 */
package app.ui

import com.samsung.android.themedesigner.theme.ThemeUtils

class ThemeRuleResolver : StringRule {
    override fun applyRule(config: String, systemSource: String): String {
        return ThemeUtils.sanitizeName(config, systemSource)
    }

    override fun invoke(name: String): Int {
        return -1
    }
}
