/*
 * A fragment with an invisible, empty view that reads colors and a blur level from the launching
 * activity's intent extras and then installs an overlay. It writes them into day (true) and night
 * (false) theme settings through ThemeManager, TemplateManager and ThemeUtils.setColor.
 * onViewCreated writes every value before it calls the activity's installOverlay, so the install
 * sees the updated settings.
 */
package com.samsung.android.themedesigner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_BLUR_LEVEL
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_BODY_TEXT
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_NOTI
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_NOTI_ICON
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_NOTI_TEXT
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_QTILE_OFF
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_QTILE_OFF_ICON
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_QTILE_ON
import com.samsung.android.themedesigner.QuickStarCustomFragment.Companion.UID_QTILE_ON_ICON
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils as AppUtils

class QuickStarFragment : Fragment() {
    private fun handleIntent() {
        // activity!! and extras!! throw if either is missing; any absent int key reads as 0.
        val args = activity!!.intent.extras!!

        val bodyColorDay = args.getInt("quickstar_body_color")
        val bodyTextColorDay = args.getInt("quickstar_body_text_color")
        ThemeUtils.checkColor(bodyColorDay)
        ThemeUtils.checkColor(bodyTextColorDay)
        val notiColorDay = args.getInt("quickstar_noti_color")
        val notiTextColorDay = args.getInt("quickstar_noti_text_color")
        ThemeUtils.checkColor(notiColorDay)
        ThemeUtils.checkColor(notiTextColorDay)
        val qtileOnColorDay = args.getInt("quickstar_qtile_on_color")
        val qtileOnIconColorDay = args.getInt("quickstar_qtile_on_icon_color")
        val qtileOffColorDay = args.getInt("quickstar_qtile_off_color")
        val qtileOffIconColorDay = args.getInt("quickstar_qtile_off_icon_color")
        // The extra is stored one higher: an extra of 2 is written as 3 to every uid in
        // UID_BLUR_LEVEL.
        val blurLevelDay = args.getInt("quickstar_blur_level") + 1

        // Day colors
        ThemeUtils.checkColor(bodyColorDay)
        // The same flag is set for both the true and the false set, so the night section below
        // does not set it again.
        TemplateManager.getInstance().setBoolean("4-99-1", true, true)
        TemplateManager.getInstance().setBoolean("4-99-1", true, false)
        // The body color is written directly into slot 0 of the day color array instead of going
        // through setColor.
        ThemeManager.getInstance().colorsFor(true)[0] = bodyColorDay
        ThemeUtils.setColor(UID_BODY_TEXT, bodyTextColorDay, true)
        ThemeUtils.setColor(UID_NOTI, notiColorDay, true)
        ThemeUtils.setColor(UID_NOTI_TEXT, notiTextColorDay, true)
        // The notification icon takes the notification text color, because no separate icon extra
        // is read.
        ThemeUtils.setColor(UID_NOTI_ICON, notiTextColorDay, true)
        ThemeUtils.setColor(UID_QTILE_ON, qtileOnColorDay, true)
        ThemeUtils.setColor(UID_QTILE_ON_ICON, qtileOnIconColorDay, true)
        ThemeUtils.setColor(UID_QTILE_OFF, qtileOffColorDay, true)
        ThemeUtils.setColor(UID_QTILE_OFF_ICON, qtileOffIconColorDay, true)
        // Each uid in UID_BLUR_LEVEL receives the same level.
        for (uid in UID_BLUR_LEVEL) {
            TemplateManager.getInstance().setInteger(uid, blurLevelDay, true)
        }

        val bodyColorNight = args.getInt("quickstar_body_color_night")
        val bodyTextColorNight = args.getInt("quickstar_body_text_color_night")
        val notiColorNight = args.getInt("quickstar_noti_color_night")
        val notiTextColorNight = args.getInt("quickstar_noti_text_color_night")
        val qtileOnColorNight = args.getInt("quickstar_qtile_on_color_night")
        val qtileOnIconColorNight = args.getInt("quickstar_qtile_on_icon_color_night")
        val qtileOffColorNight = args.getInt("quickstar_qtile_off_color_night")
        val qtileOffIconColorNight = args.getInt("quickstar_qtile_off_icon_color_night")
        // Reads the same extra as the day level, so both modes get an equal blur level.
        val blurLevelNight = args.getInt("quickstar_blur_level") + 1

        // Night colors
        ThemeUtils.checkColor(bodyColorNight)
        // The night array's slot 0 gets the night body color, as the day array did above.
        ThemeManager.getInstance().colorsFor(false)[0] = bodyColorNight
        ThemeUtils.setColor(UID_BODY_TEXT, bodyTextColorNight, false)
        ThemeUtils.setColor(UID_NOTI, notiColorNight, false)
        ThemeUtils.setColor(UID_NOTI_TEXT, notiTextColorNight, false)
        ThemeUtils.setColor(UID_NOTI_ICON, notiTextColorNight, false)
        ThemeUtils.setColor(UID_QTILE_ON, qtileOnColorNight, false)
        ThemeUtils.setColor(UID_QTILE_ON_ICON, qtileOnIconColorNight, false)
        ThemeUtils.setColor(UID_QTILE_OFF, qtileOffColorNight, false)
        ThemeUtils.setColor(UID_QTILE_OFF_ICON, qtileOffIconColorNight, false)
        for (uid in UID_BLUR_LEVEL) {
            TemplateManager.getInstance().setInteger(uid, blurLevelNight, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsLogger.sendCallerLog()
        toString()
        // Inflated with no parent and then hidden; the fragment has no visible UI.
        val view = inflater.inflate(R.layout.fragment_empty_content, null)
        view.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Settings must be written before the install, and the activity must be a KeyscafeActivity
        // or this cast throws.
        handleIntent()
        (activity as KeyscafeActivity).installOverlay()
    }
}
