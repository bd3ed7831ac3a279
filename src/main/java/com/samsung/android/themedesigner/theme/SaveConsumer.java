/*
 * Acts as a map-entry BiConsumer that stores each ThemeItem's save() result in the target under
 * the same key; a null item stores null.
 */
package com.samsung.android.themedesigner.theme;

import app.ui.PrefixedPreferences;

import java.util.function.BiConsumer;

public final class SaveConsumer implements BiConsumer {
    public final PrefixedPreferences target;

    public SaveConsumer(PrefixedPreferences prefixedPreferences) {
        this.target = prefixedPreferences;
    }

    @Override
    public final void accept(Object keyObject, Object holderObject) {
        String key = (String) keyObject;
        PrefixedPreferences prefixedPreferences = null;
        // Keys must be Strings and values ThemeItems, or the casts throw ClassCastException.
        ThemeItem uriHolder = (ThemeItem) holderObject;
        if (uriHolder != null) {
            prefixedPreferences = uriHolder.save();
        }
        this.target.putValue(key, prefixedPreferences);
    }
}
