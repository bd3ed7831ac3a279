/*
 * Hosts a Compose theme editor with five swipeable pages: home, lock, keyboard, quick panel and
 * message. onCreate first initializes the main view model, then the per-screen view models in a
 * fixed order, and only after that sets the Compose content. Screen collects the main UI state,
 * colors the system bars from its background color and renders Content. Back press goes to exit,
 * where three view models write into one result Intent before the activity finishes with
 * RESULT_OK.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.viewmodel.HomeViewModel
import com.samsung.android.themedesigner.ui.viewmodel.KeyboardViewModel
import com.samsung.android.themedesigner.ui.viewmodel.LockViewModel
import com.samsung.android.themedesigner.ui.viewmodel.MainThemeCustomViewModel
import com.samsung.android.themedesigner.ui.viewmodel.MessageViewModel
import com.samsung.android.themedesigner.ui.viewmodel.QuickPanelViewModel
import app.ui.AnalyticsLogger
import app.ui.ThemedScaffold
import app.ui.ThemeUtils.applyOrientationPolicy
import app.ui.ThemeUtils.isLightColor
import app.ui.ThemeUtils.showToast

class MainThemeCustomComposeActivity : AppCompatActivity() {

    @Composable
    private fun Content(uiState: MainThemeCustomViewModel.UiState, callback: MainThemeCustomViewModel.ICallback) {
        // The pager opens on uiState.selected; the page count of 5 must match the five branches of
        // the when below, pages 0 to 4.
        val pagerState = rememberPagerState(uiState.selected, pageCount = { 5 })

        var title: String by remember { mutableStateOf("") }
        // Although held in remembered state, title is reassigned on every recomposition from the
        // current page's string resource, so it follows each swipe.
        title = stringResource(uiState.titleId(pagerState.currentPage))

        // The light-mode toggle is passed only for pages 2, 3 and 4; on home and lock (0 and 1)
        // changeLightMode is null.
        ThemedScaffold(
            topBar = {
                ThemeTopBar(
                    title = title,
                    bgColor = uiState.bgColor,
                    lightMode = uiState.lightMode,
                    changeLightMode = if (pagerState.currentPage > 1) { mode -> callback.changeLightMode(mode) } else null
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(uiState.bgColor)
                        .padding(bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // weight(1f, fill = false) caps the pager at the height left in the column
                    // without forcing it to fill that space.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false),
                        verticalAlignment = Alignment.Top
                    ) { page ->
                        when (page) {
                            0 -> HomeScreen()
                            1 -> LockScreen()
                            2 -> KeyboardScreen()
                            3 -> QuickPanelScreen()
                            4 -> MessageScreen()
                        }
                    }
                }
            }
        )
    }

    @Composable
    private fun Screen(vm: MainThemeCustomViewModel = viewModel()) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // state stays frozen while the activity is stopped.
        val state = vm.uiState.collectAsStateWithLifecycle().value
        SystemBar(bgColor = state.bgColor)
        Content(state, vm.callback)
        // The handler is always enabled, so system back never finishes the activity directly; it
        // always goes through exit, which sets the result first.
        BackHandler(true) { exit() }
    }

    @Composable
    private fun ScreenPreview() {
        // The anonymous callback overrides nothing, so this relies on every ICallback member
        // having a default body.
        Content(MainThemeCustomViewModel.UiState(), object : MainThemeCustomViewModel.ICallback {})
    }

    private fun exit() {
        val data = Intent()

        // ViewModelProvider(this) returns the activity-scoped instances already initialized in
        // onCreate, and each exit call adds to the same data Intent.
        ViewModelProvider(this)[HomeViewModel::class.java].exit(data)
        ViewModelProvider(this)[LockViewModel::class.java].exit(data)
        ViewModelProvider(this)[MainThemeCustomViewModel::class.java].exit(data)

        setResult(RESULT_OK, data)

        finish()
    }

    @Composable
    fun SystemBar(bgColor: Color) {
        // Runs on every recomposition of SystemBar, so the window colors track state.bgColor as it
        // changes.
        updateSystemBar(bgColor.toArgb())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOrientationPolicy(this)

        val vm = ViewModelProvider(this)[MainThemeCustomViewModel::class.java]
        // A restored bundle with an uninitialized view model means the process was killed and
        // recreated; the activity finishes rather than rebuilding.
        if (savedInstanceState != null && !vm.isInitialized) {
            ThemeUtils.logInfo("process death and recreation case.")
            finish()
            return
        }

        // When init returns false, a toast is shown and the activity finishes before any other
        // view model is set up.
        if (!vm.init(intent)) {
            showToast(this, getString(R.string.unable_to_perform_close_themepark), 0)
            finish()
            return
        }

        val lock = ViewModelProvider(this)[LockViewModel::class.java]
        lock.init(intent) { vm.copyRightHolder } //must before init homeModel

        val homeModel = ViewModelProvider(this)[HomeViewModel::class.java]
        homeModel.init(intent, lock.callback) { vm.copyRightHolder }

        ViewModelProvider(this)[KeyboardViewModel::class.java].init(false) { vm.copyRightHolder }
        ViewModelProvider(this)[QuickPanelViewModel::class.java].init(false)

        ViewModelProvider(this)[MessageViewModel::class.java].init()

        AnalyticsLogger.sendCallerLog()

        // Content is set only when both early-finish checks above have passed.
        setContent {
            Screen()
        }
    }

    fun updateSystemBar(color: Int) {
        val window = window
        window.statusBarColor = color
        // Assigning systemUiVisibility replaces every flag: a light color sets dark status and
        // navigation icons, and any other color clears all flags to 0.
        window.decorView.systemUiVisibility = if (isLightColor(color)) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0
        window.navigationBarColor = color
    }
}
