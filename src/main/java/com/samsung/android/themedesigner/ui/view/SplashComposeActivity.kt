/*
 * Shows a splash screen that plays a Lottie intro animation above the app name and a tagline, then
 * moves on to PermissionActivity. onCreate logs the platform version, starts DeleteThemeService
 * and sets the Compose content. SplashScreen wraps Skeleton, which themes a full-screen clickable
 * Box around Content. Three triggers lead forward: the animation reaching its end, a tap on the
 * Box, and a touch the activity receives unhandled. All three call one shared NextRunnable, whose
 * flag lets only the first call start the next screen and finish this one.
 */
package com.samsung.android.themedesigner.ui.view

import app.ui.dpToSp
import app.ui.ThemeMaterial
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.AnalyticsLogger
import app.compose.ComposeUtil
import app.ui.ThemeUtils
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.samsung.android.themedesigner.DeleteThemeService
import com.samsung.android.themedesigner.R
import java.lang.ref.WeakReference

class SplashComposeActivity : AppCompatActivity() {
    /**
     * The weak reference means this runnable does not keep the activity from being collected.
     * There is one instance per activity, so its flag is shared by every trigger.
     */
    var nextRunnable = NextRunnable(WeakReference(this@SplashComposeActivity))

    class NextRunnable(val ref: WeakReference<Activity>) : Runnable {
        // Set on the first run and never reset, so every later trigger returns at once.
        var movedToNext: Boolean = false

        override fun run() {
            if (movedToNext) {
                return
            }
            // Set before the reference is read, so if the activity is already gone the call is
            // still spent and no later call retries.
            movedToNext = true
            val activity: Activity? = ref.get()
            // Does nothing when the activity has already been collected.
            activity?.apply {
                startActivity(Intent(activity, PermissionActivity::class.java))
                // Finishing removes the splash, so going back from PermissionActivity does not
                // return here.
                finish()
            }
        }
    }

    @Composable
    private fun Content() {
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.Asset("intro_themepark.json")
        )
        // Animates once from 0 to 1. While the composition is still loading (null), progress stays
        // at 0.
        val progress by animateLottieCompositionAsState(
            composition
        )
        // Runs on every recomposition, so it can fire more than once after progress reaches 1. The
        // runnable's flag absorbs those repeats.
        if (progress >= 1.0f) {
            nextRunnable.run()
        }
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            LottieAnimation(composition,
                progress = { progress },
                modifier = Modifier
                    .size(186.dp)
                    .align(Alignment.CenterHorizontally))
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                fontSize = dpToSp(32),
                maxLines = 1
            )
            Text(
                text = stringResource(R.string.make_your_own_theme),
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally),
                fontSize = dpToSp(18)
            )
        }
    }

    @Composable
    private fun Skeleton() {
        ThemeMaterial {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding()
            ) { innerPadding ->
                Box(
                    ComposeUtil.onClickModifier(
                        Modifier
                            .padding(paddingValues = innerPadding)
                            .fillMaxSize()
                    ) {
                        // A tap anywhere inside the padded area skips the rest of the animation.
                        nextRunnable.run()
                    }, contentAlignment = Alignment.Center
                ) {
                    Content()
                }
            }
        }
    }

    @Composable
    @Preview(showBackground = true)
    fun SplashScreen() {
        Skeleton()
    }

    /**
     * Same Skeleton rendered with night mode on, for checking the dark theme.
     */
    @Preview(
        uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
        showBackground = true
    )
    @Composable
    fun SplashScreenPreview() {
        Skeleton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sends the platform version as a string dimension each time the splash is created.
        AnalyticsLogger.sendCallerLogWithDimensions(
            mapOf("one_ui_version" to "${ThemeUtils.getPlatformVersion()}")
        )

        // Runs on every onCreate, including recreation after a configuration change, and before
        // any content is shown.
        DeleteThemeService.startService(this)
        setContent {
            SplashScreen()
        }

    }

    /**
     * Only touches that no view consumed reach the activity here. Returning false reports the
     * event as unhandled after navigation has been triggered.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        nextRunnable.run()
        return false
    }
}
