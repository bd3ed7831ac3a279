/*
 * Shows the terms text from a bundled asset in a scrollable TextView, with an agree button whose
 * tint is animated between the accent and primary-dark colors. Tapping agree plays a click
 * animation. Only when that animation finishes is the host activity told through
 * ITermsAgreeListener.onAgree(true). The view binding exists only between onCreateView and
 * onDestroyView, so the helpers are called from onViewCreated while it is set.
 */
package com.samsung.android.themedesigner

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.ui.AnimatorEndListener
import com.samsung.android.themedesigner.databinding.FragmentTermsBinding
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class TermsFragment : Fragment() {

    /**
     * Implemented by the host activity to receive the agree result. This fragment only ever passes
     * true.
     */
    interface ITermsAgreeListener {
        fun onAgree(agree: Boolean)
    }

    private var binding: FragmentTermsBinding? = null
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTermsBinding.inflate(inflater)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setColorAnimator(requireBinding.agree)
        loadFile(requireBinding.content)
        // Lets the TextView scroll its own text, since the whole file is placed into this one
        // view.
        requireBinding.content.movementMethod = ScrollingMovementMethod()
        requireBinding.agree.setOnClickListener { clicked ->
            ThemeUtils.animateClick(clicked, object : AnimatorEndListener() {
                override fun onAnimationEnd() {
                    // If the host activity does not implement the interface, the tap does nothing
                    // beyond the animation.
                    if (activity is ITermsAgreeListener) {
                        (activity as ITermsAgreeListener).onAgree(true)
                    }
                }
            })
        }
    }

    /**
     * Reads the asset line by line and adds a newline after each line, so lines A and B become
     * "A\nB\n", with a trailing newline.
     */
    private fun loadFile(content: TextView) {
        val logString: StringBuilder = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(
                InputStreamReader(
                    activity!!.assets.open("terms_n_condition_ko.txt")
                )
            )

            // do reading, usually loop until end of file reading
            var mLine = reader.readLine()
            while (mLine != null) {
                logString.append(mLine)
                logString.append('\n')
                mLine = reader.readLine()
            }
        } catch (e: IOException) {
            // log the exception
            Toast.makeText(activity!!.applicationContext, "Error reading file!", Toast.LENGTH_LONG).show()
            // A read error shows a toast and is logged, and whatever was read before the error is
            // still shown.
            ThemeUtils.logError(e)
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) { // ignored
                }
            }
            // Runs in finally, so the TextView is always set, even to an empty string when the
            // asset could not be opened.
            content.text = logString.toString()
        }
    }

    /**
     * The callback receives each intermediate color and applies it as the view's background tint.
     */
    private fun setColorAnimator(view: View) {
        ThemeUtils.colorChange(
            ResourcesCompat.getColor(resources, R.color.colorAccent, null),
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimaryDark,
                null
            )
        ) { color ->
            view.backgroundTintList = ColorStateList.valueOf(color!!)
            false
        }
    }
}
