/*
 * Shows an about screen built with Compose: onCreate sets AboutView as content, and AboutView
 * collects the view model's UI state and hands it to Skeleton together with the profile list and
 * callback. Skeleton wraps AboutScreen in the app theme, a Scaffold and a width-capped column.
 * AboutScreen draws a fading-in header with the icon, name and a tappable version string, one
 * DeveloperRow per profile, an animated heart icon and a set of underlined links. Each link calls
 * an activity method that builds an intent for the store, a contact screen, a text viewer or a
 * permission screen. Flags in the UI state decide which of the optional links appear.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.AnalyticsLogger
import app.ui.dpToSp
import app.ui.ThemeMaterial
import app.ui.onClickModifier
import app.ui.DimensionTokens
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.viewmodel.AboutViewModel

class AboutComposeActivity : AppCompatActivity() {

    /**
     * Takes the view model from viewModel(), so it is scoped to this activity and survives
     * configuration changes. collectAsStateWithLifecycle collects the state only while the
     * lifecycle is at least STARTED, and each new value recomposes the screen.
     */
    @Composable
    fun AboutView(
        model: AboutViewModel = viewModel()
    ) {
        val uiState by model.getUiState().collectAsStateWithLifecycle()
        // Profiles and the callback are read from the model again on every recomposition. Only
        // uiState is observed for changes.
        Skeleton(uiState, model.getProfiles(), model.getCallback())
    }

    /**
     * Renders Skeleton with a fixed UI state, three hard-coded profile triples and an anonymous
     * callback that overrides nothing, so it needs no view model.
     */
    @Composable
    fun AboutViewPreview() {
        Skeleton(
            AboutViewModel.UiState("hello", false, false, true),
            arrayOf(
                intArrayOf(
                    R.drawable.thchoi,
                    R.string.developer_name1,
                    R.string.developer_intro1
                ),
                intArrayOf(
                    R.drawable.wcool,
                    R.string.developer_name2,
                    R.string.developer_intro2
                ),
                intArrayOf(
                    R.drawable.profile_jjeong_choi,
                    R.string.developer_13,
                    R.string.developer_intro13
                )
            ),
            object : AboutViewModel.ICallback {}
        )
    }

    /**
     * Info must hold at least three resource ids, in this order: drawable at 0, name string at 1,
     * intro string at 2. A shorter array throws when it is indexed.
     */
    @Composable
    fun DeveloperRow(info: IntArray) {
        Row(
            Modifier
                .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 5.dp),
            Arrangement.Start,
            Alignment.Top
        ) {
            // ImageBitmap.imageResource decodes a raster bitmap resource. ContentScale.Crop fills
            // the 104dp square by cropping the overflow, and the crop is then clipped to rounded
            // corners.
            Image(
                bitmap = ImageBitmap.imageResource(info[0]),
                contentDescription = "",
                modifier = Modifier
                    .size(104.dp)
                    .clip(RoundedCornerShape(DimensionTokens.mediumSpacing)),
                contentScale = ContentScale.Crop
            )
            // The 16dp gap plus the 104dp image leaves the rest of the row's width for the name
            // and intro text.
            Spacer(Modifier.width(16.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The name uses a larger size and 5dp vertical padding, which separates it from
                // the intro line below.
                Text(stringResource(info[1]),
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                    fontSize = dpToSp(16))
                Text(stringResource(info[2]),
                    fontSize = dpToSp(13))
            }
        }
    }

    /**
     * Lays out the whole scrollable page. Profiles are drawn in array order, and the optional
     * links depend on uiState flags. Taps are routed either to the callback (version copy) or to
     * this activity's methods (links).
     */
    @Composable
        internal fun AboutScreen(
        uiState: AboutViewModel.UiState,
        profiles: Array<IntArray>,
        callback: AboutViewModel.ICallback
    ) {
        // Vertical scrolling lets the page reach the bottom links when the content is taller than
        // the screen.
        val scrollState = rememberScrollState()
        // isVisible starts false so that AnimatedVisibility first sees it hidden. LaunchedEffect
        // runs after the first composition and sets it to true, which triggers the fade-in. The
        // effect then restarts because its key changed, but setting true again changes nothing.
        var isVisible by remember { mutableStateOf(false) }
        LaunchedEffect(isVisible) {
            isVisible = true
        }
        // The same string is both displayed and passed to copyVersion, so the copied text always
        // matches what the user sees.
        val version = "1.1.02.01-mas8b816636"
        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header has a fixed height of 200dp. The inner column is centred and pushed down
            // by 50dp of top padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.TopStart // Set the alignment of content to top-start
            ) {
                Column(
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .padding(0.dp, 50.dp, 0.dp, 0.dp)
                ) {
                    // The fade starts 200ms after the content becomes visible and lasts 1000ms, so
                    // the header is fully opaque about 1200ms after the first frame.
                    AnimatedVisibility(
                        visible = isVisible,
                        enter = fadeIn(
                            animationSpec = tween(durationMillis = 1000, delayMillis = 200)
                        )
                    ) {
                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    bitmap = ImageBitmap.imageResource(
                                        id = R.drawable.themepark_appicon
                                    ),
                                    null,
                                )
                                Text(
                                    stringResource(R.string.app_name),
                                    modifier = Modifier
                                        .padding(start = 10.dp),
                                    fontSize = dpToSp(38)
                                )
                            }

                            // The version text is centred under the icon-and-name row. Tapping it
                            // hands the string to callback.copyVersion.
                            Text(
                                version,
                                modifier = Modifier
                                    .padding(top = 15.dp, bottom = 15.dp)
                                    .align(Alignment.CenterHorizontally)
                                    .clickable {
                                        callback.copyVersion(version)
                                    },
                                fontSize = dpToSp(12)
                            )
                        }
                    }
                }
            }

            // One DeveloperRow is drawn per entry. An empty profiles array draws no rows and
            // leaves the header directly above the heart icon.
            for (info in profiles) {
                DeveloperRow(info)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // set to false on icon click; turned back to true once the fade-out finishes
                var imageVisible by remember { mutableStateOf(true) }

                // icon fade out / fade in
                val alpha: Float by androidx.compose.animation.core.animateFloatAsState(
                    targetValue = if (imageVisible) 1f else 0f,
                    animationSpec = tween(
                        durationMillis = 500
                    ),
                    finishedListener = {
                        if (!imageVisible) imageVisible = true
                    },
                )

                // icon grows while fading out
                val scale: Float by androidx.compose.animation.core.animateFloatAsState(
                    targetValue = if (imageVisible) 1f else 10f,
                    animationSpec = tween(
                        durationMillis = 500
                    ),
                )
                // Separates the heart icon from the last developer row.
                Spacer(Modifier.height(16.dp))

                // A tap sets imageVisible to false, so alpha goes from 1 to 0 and scale from 1 to
                // 10 over 500ms. When the alpha animation finishes, its listener sets imageVisible
                // back to true and both values return to 1 over another 500ms. One tap therefore
                // plays roughly a one-second cycle.
                Image(
                    bitmap = ImageBitmap.imageResource(id = R.drawable.baseline_favorite_black_48),
                    null,
                    modifier = Modifier
                        .size(50.dp)
                        .onClickModifier {
                            // This is the only place that hides the icon. The finishedListener
                            // above is what brings it back.
                            imageVisible = false
                        }
                        .graphicsLayer(scaleX = scale, scaleY = scale)
                    ,
                    alpha = alpha,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.colorAccent))
                )

                // Opens the store listing through goToStore. Any failure there is logged, not
                // shown to the user.
                Text(
                    stringResource(R.string.rating_this_application),
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable { goToStore() },
                    textDecoration = TextDecoration.Underline
                )

                // The ask-question link appears only when uiState.showAskQuestion is true. The
                // click handler ignores the Boolean that askQuestion returns.
                if (uiState.showAskQuestion) {
                    Text(
                        stringResource(R.string.ask_question),
                        modifier = Modifier
                            .padding(10.dp)
                            .clickable { askQuestion() },
                        textDecoration = TextDecoration.Underline
                    )
                }

                // The open-source license link is the only link in this group shown without a flag
                // check.
                Text(
                    stringResource(R.string.open_source_license),
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable { showOpenSource() },
                    textDecoration = TextDecoration.Underline,
                )

                // The terms link appears only when uiState.showTnC is true.
                if (uiState.showTnC) {
                    Text(
                        stringResource(R.string.terms_and_condition),
                        modifier = Modifier
                            .padding(10.dp)
                            .clickable { showTermsAndConditions() },
                        textDecoration = TextDecoration.Underline,
                    )
                }

                // The permission link appears only when uiState.isChina is true.
                if (uiState.isChina) {
                    Text(
                        stringResource(R.string.permission),
                        modifier = Modifier
                            .padding(10.dp)
                            .clickable { showPermission() },
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
        }
    }

    /**
     * Opens the store app's product page through its deep-link scheme. The flags start it in a new
     * task, clear any copy already above it in the stack, and let it reach packages that are
     * stopped. Any exception, such as no app handling the scheme, is caught and logged, so the
     * about screen stays open.
     */
    fun goToStore() =
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("samsungapps://ProductDetail/com.samsung.android.themedesigner/?source=THEMEPARK")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            startActivity(intent)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }

    /**
     * Returns true only when an activity resolves for the contact URI and starts without throwing.
     * It returns false when nothing resolves or ActivityNotFoundException is caught.
     */
    fun askQuestion(): Boolean {
        val appName = getString(R.string.app_name)
        val packageName = "com.android.systemui.quickpanel"
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("voc://view/contactUs")
        )
        intent.putExtra("packageName", packageName)
        intent.putExtra("appId", "YOUR_APP_ID")
        intent.putExtra("appName", appName)
        intent.putExtra("feedbackType", "ask")
        // Verify that the intent will resolve to an activity
        try {
            // Checking resolution first avoids calling startActivity with an intent that has no
            // target. The catch still covers a target that disappears between the check and the
            // start.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                return true
            }
        } catch (e: ActivityNotFoundException) {
            ThemeUtils.logError(e)
        }
        return false
    }

    /**
     * AboutView takes its view model from the default viewModel() lookup, which is tied to this
     * activity.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AboutView()
        }
    }

    /**
     * TextViewComposeActivity reads three extras: the asset file name, the title as a string
     * resource id (an Int, not text), and wrap=false so long license lines are not wrapped. The
     * caller is logged before the screen starts.
     */
    fun showOpenSource() {
        val intent = Intent(this, TextViewComposeActivity::class.java)
        intent.putExtra("file", "opensourcelicense.txt")
        intent.putExtra("title", R.string.open_source_license)
        intent.putExtra("wrap", false)
        ThemeUtils.logInfo("")
        AnalyticsLogger.sendCallerLog()
        startActivity(intent)
    }

    /**
     * hide_start=true is passed to PermissionActivity.
     */
    fun showPermission() {
        val intent = Intent(this, PermissionActivity::class.java)
        intent.putExtra("hide_start", true)
        startActivity(intent)
    }

    /**
     * Uses the same viewer as the license link, but with wrap=true so the terms text wraps to the
     * screen width.
     */
    fun showTermsAndConditions() {
        val intent = Intent(this, TextViewComposeActivity::class.java)
        intent.putExtra("file", "terms_n_condition_ko.txt")
        intent.putExtra("title", R.string.terms_and_condition)
        intent.putExtra("wrap", true)
        startActivity(intent)
    }

    /**
     * The Scaffold pads for the navigation bar and the IME, and innerPadding is applied to the
     * Box. The column gets 24dp of padding first, and its content is then capped at 800dp. On a
     * 1200dp-wide window, for example, the column takes 848dp (800 plus 24 on each side) and is
     * centred by the Box's TopCenter alignment.
     */
    @Composable
    private fun Skeleton(
        state : AboutViewModel.UiState,
        profiles : Array<IntArray>,
        callback: AboutViewModel.ICallback
    ) {
        ThemeMaterial {
            Scaffold(
                modifier = Modifier.fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding(),
            ) { innerPadding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Column(
                        modifier = Modifier
                            .padding(24.dp)
                            // make it be maximum 800dp on wide screen
                            .widthIn(max = 800.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        AboutScreen(state, profiles, callback)
                    }
                }
            }
        }
    }
}
