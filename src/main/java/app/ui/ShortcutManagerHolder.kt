/*
 * Fetches the ShortcutManager system service once, at construction; the !! makes construction
 * throw if the service is null.
 */
package app.ui

import android.content.Context
import android.content.pm.ShortcutManager

class ShortcutManagerHolder(val context: Context) {
    val shortcutManager: ShortcutManager = context.getSystemService(ShortcutManager::class.java)!!
}
