/*
 * Shows a Lottie splash animation, then moves on to StartupActivity when the animation ends or the
 * user touches the screen. Both paths go through the one NextRunnable. Its movedToNext flag lets
 * only the first call start StartupActivity and finish the splash. onCreate also applies the
 * orientation policy, sends an analytics event with the platform version and starts
 * DeleteThemeService.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.ui.AnimatorEndListener
import com.samsung.android.themedesigner.databinding.ActivitySplashBinding
import app.ui.AnalyticsLogger
import app.ui.ThemeUtils
import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() {
    lateinit var B: ActivitySplashBinding
    var nextRunnable = NextRunnable(WeakReference(this))

    override fun onBackPressed() {
        super.onBackPressed()
        B.lottieAnimationView.cancelAnimation()
    }

    /**
     * Holds the activity through a WeakReference, so a pending call does not keep a destroyed
     * splash alive. If the activity was collected, run only sets the flag.
     */
    class NextRunnable(val ref: WeakReference<Activity>) : Runnable {
        var movedToNext = false
        override fun run() {
            if (movedToNext) {
                return
            }

            // Set before navigating, so a touch and an animation end arriving in either order
            // start StartupActivity once.
            movedToNext = true
            ref.get()?.apply {
                startActivity(Intent(this, StartupActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.applyOrientationPolicy(this)
        B = ActivitySplashBinding.inflate(layoutInflater)

        setContentView(B.root)
        val attr = HashMap<String, String>()
        attr["one_ui_version"] = (ThemeUtils.getPlatformVersion()).toString()
        AnalyticsLogger.sendCallerLogWithDimensions(attr)

        DeleteThemeService.startService(this)

    }

    private fun skipAnimation() {
        AnalyticsLogger.sendCallerLog()
        // Shares nextRunnable with the animation listener, so an animation end that arrives after
        // a skip is ignored.
        nextRunnable.run()
    }

    override fun onResume() {
        super.onResume()

        B.lottieAnimationView.addAnimatorListener(object : AnimatorEndListener() {
            override fun onAnimationEnd() {
                nextRunnable.run()
            }
        })
        B.lottieAnimationView.playAnimation()
    }

    /**
     * Every touch event that reaches the activity skips the animation, not only a tap. Returning
     * false leaves the event unconsumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        skipAnimation()
        return false
    }

}
