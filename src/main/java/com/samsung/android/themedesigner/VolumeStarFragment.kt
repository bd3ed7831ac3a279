/*
 * A headless fragment that copies volume panel colors from the launching intent into the theme and
 * then asks the host activity to install the overlay. It reads twelve color ints from the intent
 * extras: six roles, each with a day key and a "_night" key. It writes each one through
 * ThemeUtils.setColor under the same UID arrays that VolumeStarCustomFragment uses. Its view is
 * empty and hidden. All colors are set before installOverlay is called.
 */
package com.samsung.android.themedesigner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger

class VolumeStarFragment : Fragment() {

    private fun handleIntent() {
        // Throws if the fragment has no activity or the intent carries no extras; a missing key
        // reads as 0.
        val bundle = activity!!.intent.extras!!

        val background = bundle.getInt("volumepanel_background")
        val onBackground = bundle.getInt("volumepanel_on_background")
        val primary = bundle.getInt("volumepanel_primary")
        val onPrimary = bundle.getInt("volumepanel_on_primary")
        val secondary = bundle.getInt("volumepanel_secondary")
        val error = bundle.getInt("volumepanel_error")

        // The day values go in with true and the "_night" values further down with false, so the
        // flag picks which of the two sets is written.
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_BACKGROUND,
            background,
            true
        )
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_ON_BACKGROUND,
            onBackground,
            true
        )
        ThemeUtils.setColor(VolumeStarCustomFragment.UID_PRIMARY, primary, true)
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_ON_PRIMARY,
            onPrimary,
            true
        )
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_SECONDARY,
            secondary,
            true
        )
        ThemeUtils.setColor(VolumeStarCustomFragment.UID_ERROR, error, true)

        val backgroundNight =
            bundle.getInt("volumepanel_background_night")
        val onBackgroundNight =
            bundle.getInt("volumepanel_on_background_night")
        val primaryNight = bundle.getInt("volumepanel_primary_night")
        val onPrimaryNight =
            bundle.getInt("volumepanel_on_primary_night")
        val secondaryNight =
            bundle.getInt("volumepanel_secondary_night")
        val errorNight = bundle.getInt("volumepanel_error_night")

        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_BACKGROUND,
            backgroundNight,
            false
        )
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_ON_BACKGROUND,
            onBackgroundNight,
            false
        )
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_PRIMARY,
            primaryNight,
            false
        )
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_ON_PRIMARY,
            onPrimaryNight,
            false
        )
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_SECONDARY,
            secondaryNight,
            false
        )
        ThemeUtils.setColor(
            VolumeStarCustomFragment.UID_ERROR,
            errorNight,
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        AnalyticsLogger.sendCallerLog()

        this.toString()

        // Inflated without a parent and hidden, so the fragment shows nothing.
        val view = inflater.inflate(R.layout.fragment_empty_content, null)
        view.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colors must be in place before the overlay install below reads the theme.
        handleIntent()

        // A hard cast: it throws ClassCastException if the host is any other activity type.
        val activity = activity as KeyscafeActivity
        activity.installOverlay()
    }
}
