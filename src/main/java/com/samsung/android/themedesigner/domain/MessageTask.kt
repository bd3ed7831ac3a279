/*
 * Message bubble colors are set here through TemplateManager overrides: each color group index
 * selects one array of template uids, and every uid in that group is changed together for the
 * current light or dark mode. Reading back uses only the first uid of each group.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import com.samsung.android.themedesigner.theme.TemplateManager

class MessageTask(val context: Context, val callback: (Int) -> (Unit)) :
    CustomTask(callback) {

    companion object {
        /**
         * These indexes must match the order of the arrays in UIDS below, since changeColor and
         * customizableColors index or walk UIDS by position.
         */
        val SENT_BG = 0
        val SENT_TEXT = 1
        val RECEIVE_BG = 2
        val RECEIVE_TEXT = 3
        val PHOTOID_BG = 4
        val PHOTOID_TEXT = 5
        val LINK_TEXT = 6
        
        var UID_SENT_BG = arrayOf(
            "13-8-24",
            "13-8-25",
            "13-8-27",
            "13-8-28",
        )

        var UID_SENT_TEXT = arrayOf(
            "13-9-1-1",
        )

        var UID_RECEIVE_BG = arrayOf(
            "13-8-26",
        )

        val UID_RECEIVE_TEXT = arrayOf(
            "13-9-1",
        )

        val UID_PHOTOID_BG = arrayOf(
            "1-32-3-1",
            "1-32-3-2",
            "1-32-3-3",
            "1-32-3-4",
        )
        
        val UID_PHOTOID_TEXT = arrayOf(
            "1-32-6",
        )
        
        val UID_LINK_TEXT = arrayOf(
            "13-9-17-1",
            "13-9-17",
        )


        val UIDS = arrayOf(
            UID_SENT_BG,
            UID_SENT_TEXT,
            UID_RECEIVE_BG,
            UID_RECEIVE_TEXT,
            UID_PHOTOID_BG,
            UID_PHOTOID_TEXT,
            UID_LINK_TEXT,
        )
    }

    fun changeColor(which: Int, color: Int?) {
        // A null color clears the override for every uid in the group instead of setting one.
        if (color == null) UIDS[which].forEach {
            TemplateManager.getInstance().clearOverride(
                it, TemplateManager.getInstance().isLightMode()
            )
        } else UIDS[which].forEach {
            TemplateManager.getInstance().setColor(
                it, color, TemplateManager.getInstance().isLightMode()
            )
        }
    }

    /**
     * Each group yields [override color or null, current color]; for example an unset RECEIVE_BG
     * gives [null, color of "13-8-26"].
     */
    fun customizableColors(): List<Array<Int?>> {
        return UIDS.map {
            arrayOf(
                if (TemplateManager.getInstance().isOverrided(
                        it[0], TemplateManager.getInstance().isLightMode()
                    )
                ) TemplateManager.getInstance().getColor(it[0]) else null,
                TemplateManager.getInstance().getColor(it[0])
            )
        }
    }
}
