/*
 * Holds alias, entry and group tables. resolveAlias follows alias valueRef links until a name has
 * no alias or has an empty value, and returns that last name.
 */
package com.samsung.android.themedesigner.theme;

import java.util.ArrayList;
import java.util.HashMap;
import theme.config.AppEntry;
import theme.config.ThemeProperty;

public abstract class ResourceResolver {
    public HashMap<String, ThemeProperty> aliases;
    public ArrayList<AppEntry> entries;
    public ArrayList<AppEntry> groups;

    public final String resolveAlias(String ref) {
        if (this.aliases == null) {
            return ref;
        }
        ThemeProperty themeProp = this.aliases.get(ref);
        if (themeProp == null) {
            return ref;
        }
        String val = themeProp.valueRef;
        if (val == null || val.isEmpty()) {
            return ref;
        }
        // Example: a maps to b, b maps to c, and c has no alias, so a resolves to c.
        return resolveAlias(val);
    }
}
