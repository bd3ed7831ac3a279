/*
 * Builds the About screen in Jetpack Compose: an app header that fades in, one row per developer
 * profile, and tappable links to rate the app, ask a question, and read license or terms text.
 * AboutView collects the view model's UI state with lifecycle awareness, wraps the content in the
 * Material theme and a scaffold, and passes the state, the profiles and the model to AboutScreen.
 * AboutScreen reads showAskQuestion and showTnC from that state to decide which links appear, and
 * forwards version taps to the view model. Link taps call private helpers that build intents and
 * start activities from the composition's context.
 */
package com.samsung.android.themedesigner

import app.ui.AnalyticsLogger
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.sesl.compose.component.SeslScaffold
import com.samsung.sesl.compose.foundation.theme.SeslColorScheme
import com.samsung.sesl.compose.foundation.theme.SeslTheme

/**
 * Stateless apart from two local animation flags, so it can be driven either by the real view
 * model or by the preview's fixed state and no-op model.
 */
@Composable
public fun AboutScreen(
    uiState: AboutViewModel.UiState,
    profiles: Array<IntArray>,
    viewModel: IAboutViewModel
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Starts false so AnimatedVisibility sees a false-to-true change. The effect flips it after
    // the first composition, and the header then fades in over 1000 ms after a 200 ms delay.
    // Starting at true would skip the enter animation entirely.
    var isVisible by remember { mutableStateOf(false) }
    LaunchedEffect(isVisible) {
        isVisible = true
    }
    val version = BuildConfig.VERSION_NAME
    Column(modifier = Modifier.verticalScroll(scrollState)) {
        Box(Modifier.fillMaxWidth().height(200.dp)) {
            Column(Modifier.align(Alignment.Center)) {
                AnimatedVisibility(
                    isVisible,
                    enter = fadeIn(animationSpec = tween(durationMillis = 1000, delayMillis = 200))
                ) {
                    Column {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Image(
                                ImageBitmap.imageResource(R.drawable.themepark_appicon),
                                contentDescription = null
                            )
                            Text(stringResource(R.string.app_name),
                                fontSize = ThemeUtils.textSize(38),
                                modifier = Modifier.padding(start = 10.dp))
                        }
                        // Tapping the version label hands the same string shown on screen to
                        // copyVersion; what happens to it is up to the view model.
                        Text(
                            "$version",
                            modifier = Modifier
                                .padding(top = 15.dp, bottom = 15.dp)
                                .align(Alignment.CenterHorizontally)
                                .clickable {
                                    viewModel.copyVersion(version)
                                },
                            fontSize = ThemeUtils.textSize(12)
                        )
                    }
                }
            }
        }
        // Each entry must hold a drawable id, a name string id and an intro string id, in that
        // order, because DeveloperRow reads indexes 0 to 2.
        profiles.forEach {
            DeveloperRow(it)
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment= Alignment.CenterHorizontally
        ) {
            // Drives a one-tap blink of the heart icon rather than a toggle.
            var iconVisible by remember { mutableStateOf(true) }
            // Tapping sets the target to 0, so alpha falls from 1 to 0 over 500 ms. When that
            // finishes the listener sets the flag back to true, and alpha climbs back to 1 over
            // another 500 ms, about one second in total.
            val alpha by animateFloatAsState(
                targetValue = if (iconVisible) 1f else 0f,
                animationSpec = tween(500), finishedListener = {
                    if (!iconVisible) {
                        iconVisible = true
                    }
                })
            Spacer(Modifier.height(16.dp))
            Image(ImageBitmap.imageResource(R.drawable.baseline_favorite_black_48),
                null,
                modifier = Modifier
                    .size(50.dp)
                    .clickable {
                        iconVisible = false
                    },
                alpha = alpha,
                colorFilter = ColorFilter.tint(colorResource(R.color.colorAccent))
            )
            Text(
                stringResource(R.string.rating_this_application),
                fontSize = ThemeUtils.textSize(12),
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .padding(10.dp)
                    .clickable {
                        goToStore(context)
                    })
            // The ask-question and terms links appear only when the UI state enables them. The
            // rating and license links are always shown.
            if (uiState.showAskQuestion) {
                Text(
                    stringResource(R.string.ask_question),
                    fontSize = ThemeUtils.textSize(12),
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            askQuestion(context)
                        })
            }
            Text(
                stringResource(R.string.open_source_license),
                fontSize = ThemeUtils.textSize(12),
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .padding(10.dp)
                    .clickable {
                        showOpenSource(context)
                    }
            )
            if (uiState.showTnC) {
                Text(
                    stringResource(R.string.terms_and_condition),
                    fontSize = ThemeUtils.textSize(12),
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            showTermsAndConditions(context)
                        }
                )
            }
        }
    }
}

/**
 * Returns true only when an activity resolves for the intent and was started. It returns false
 * when nothing resolves, or when the start throws ActivityNotFoundException, which is logged. The
 * caller here ignores the result.
 */
private fun askQuestion(context: Context): Boolean {
    val title = context.getString(R.string.app_name)
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("voc://view/contactUs"))
    intent.putExtra("packageName", "com.android.systemui.quickpanel")
    intent.putExtra("appId", "YOUR_VOC_APP_ID")
    intent.putExtra("appName", title)
    intent.putExtra("feedbackType", "ask")
    try {
        // Resolving first avoids calling startActivity when no installed app handles this scheme.
        val resolveInfo = intent.resolveActivity(context.packageManager)
        if (resolveInfo != null) {
            context.startActivity(intent)
            return true
        }
    } catch (e: ActivityNotFoundException) {
        ThemeUtils.logError(e)
    }
    return false
}

/**
 * Builds an implicit intent from a data URI alone, with no action set, and starts it without a try
 * block, so a missing handler raises an exception from the click.
 */
private fun goToStore(context: Context) {
    val intent = Intent()
    intent.data = Uri.parse(
        "samsungapps://ProductDetail/com.samsung.android.themedesigner/?source=THEMEPARK"
    )
    // FLAG_ACTIVITY_NEW_TASK lets the start work from any Context. CLEAR_TOP brings an existing
    // instance forward with the activities above it removed. INCLUDE_STOPPED_PACKAGES lets stopped
    // packages be matched.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        or Intent.FLAG_INCLUDE_STOPPED_PACKAGES
    )
    context.startActivity(intent)
}

/**
 * Opens TextViewerActivity on a bundled license text file, with wrapping off, and sends a caller
 * log before starting.
 */
private fun showOpenSource(context: Context) {
    val intent = Intent(context, TextViewerActivity::class.java)
    intent.putExtra("file", "opensourcelicense.txt")
    // The title travels as an Int resource id, not a resolved string, so the viewer must read it
    // as an Int and resolve it itself.
    intent.putExtra("title", R.string.open_source_license)
    intent.putExtra("wrap", false)
    ThemeUtils.log("")
    AnalyticsLogger.sendCallerLog()
    context.startActivity(intent)
}

/**
 * Same viewer and extras as the license screen, but with a different file name and with wrapping
 * on.
 */
private fun showTermsAndConditions(context: Context) {
    val intent = Intent(context, TextViewerActivity::class.java)
    intent.putExtra(
        "file", "terms_n_condition_ko.txt"
    )
    intent.putExtra("title", R.string.terms_and_condition)
    intent.putExtra("wrap", true)
    context.startActivity(intent)
}

/**
 * Default model comes from viewModel(), so it is scoped to the nearest ViewModelStoreOwner and
 * survives recomposition and configuration changes.
 */
@Composable
fun AboutView(model: AboutViewModel = viewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates made in the background show up when the screen returns.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    ThemeParkThemeMaterial {
        SeslScaffold(
            modifier = Modifier.fillMaxSize(),
        ){ innerPadding ->
            Box(modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()) {
                // The same model is passed both as the source of profiles and as the
                // IAboutViewModel that receives version taps.
                AboutScreen(uiState, model.profiles, model)
            }
        }
    }
}

/**
 * Renders the screen with every optional link enabled and four hard-coded profiles, without
 * creating a view model.
 */
@Preview
@Composable
fun AboutViewPreview() {
    val uiState = AboutViewModel.UiState(copyVersion = "hello", showTnC = true, showAskQuestion = true)
    val profiles =  arrayOf(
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
            R.drawable.pyh,
            R.string.developer_name3,
            R.string.developer_intro3
        ),
        intArrayOf(
            R.drawable.profile_jjeong_choi,
            R.string.developer_13,
            R.string.developer_intro13
        )
    )

    ThemeParkThemeMaterial {
        SeslScaffold(
            modifier = Modifier.fillMaxSize(),
        ){ innerPadding ->
            Box(modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()) {
                // An empty anonymous object compiles only if every IAboutViewModel member has a
                // default body, so version taps in the preview do whatever those defaults do.
                AboutScreen(uiState, profiles, object : IAboutViewModel {  })
            }
        }
    }
}

/**
 * Lays out a 104 dp rounded photo beside a name line and an intro line. An array shorter than
 * three elements throws ArrayIndexOutOfBoundsException.
 */
@Composable
fun DeveloperRow(info: IntArray) {
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 5.dp),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            ImageBitmap.imageResource(info[0]),
            contentDescription = "",
            modifier = Modifier
                .size(104.dp)
                .clip(RoundedCornerShape(10.dp))
        )
        Spacer(Modifier.width(16.dp))
        Column {
            Text(
                stringResource(info[1]),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                fontSize = ThemeUtils.textSize(14)
            )
            Text(stringResource(info[2]),
                fontSize = ThemeUtils.textSize(12)
            )
        }
    }
}

/**
 * Text inside content that sets no style of its own inherits the device font family, 0.02 em
 * letter spacing and 1.3 em line height.
 */
@Composable
fun ThemeParkThemeMaterial(content: @Composable () -> Unit) {

    val samsungFont = FontFamily(Font(DeviceFontFamilyName("sec")))
    val basicTextStyle = TextStyle(
        fontFamily = samsungFont,
        letterSpacing = 0.02.em,
        lineHeight = 1.3f.em,
    )
    // Both branches pass the same three colour resources. Dark or light mode changes only the
    // scheme's remaining default colours, plus whatever night-specific values those resources
    // resolve to.
    val themeParkColorScheme = if (isSystemInDarkTheme()) {
        darkColorScheme(
            primary = colorResource(id = R.color.colorAccent),
            background = colorResource(id = R.color.colorPrimary),
            surface = colorResource(id = R.color.surface),
        )
    }
    else {
        lightColorScheme(
            primary = colorResource(id = R.color.colorAccent),
            background = colorResource(id = R.color.colorPrimary),
            surface = colorResource(id = R.color.surface),
        )
    }
    // ProvideTextStyle sits inside MaterialTheme, so its style replaces the theme's default body
    // text style for content.
    MaterialTheme(
        colorScheme = themeParkColorScheme,
        content = {
            ProvideTextStyle(value = basicTextStyle) {
                content()
            }
        }
    )
}

/**
 * Sets up the SESL theme with the accent colour as primary, white for most on-colours, and a
 * transparent background. This differs from the Material variant, where the primary colour
 * resource is the background.
 */
@Composable
fun ThemeParkThemeSesl(content: @Composable () -> Unit) {
    SeslTheme(
        colorScheme = SeslColorScheme(
            primary = colorResource(id = R.color.colorAccent),
            onPrimary = Color.White,
            primaryContainer = Color.White,
            onPrimaryContainer = Color.White,
            background = Color.Transparent,
            surface = colorResource(id = R.color.surface),
            surfaceContainer = colorResource(id = R.color.colorPrimary),
            onSurface = colorResource(id = R.color.colorPrimary),
            onSurfaceVariant = Color.White,
            onBackground = Color.White
        ),
        content = content
    )
}
