package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import android.graphics.drawable.AdaptiveIconDrawable
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.gson.Gson
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconEditInfo
import com.samsung.android.themedesigner.iconpack.IconMask
import com.samsung.android.themedesigner.iconpack.IconUserPresetDatabase
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.ui.viewmodel.IconEditViewModel
import com.samsung.android.themedesigner.view.IconEditView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.AnalyticsLogger
import app.compose.ComposeUtil
import app.ui.ThemeUtils

class IconEditComposeActivity : AppCompatActivity() {
    private var iconEditView: IconEditView? = null

    /**
     * Handles the intent that started this activity.
     * Applies the theme background color to the view model and passes the intent on to it.
     *
     * @param savedInstanceState Previous state of the activity, used to determine if this is a recreation.
     * @return true if the intent was handled successfully, false on a recreation without state or on an error.
     */
    private fun handleIntent(savedInstanceState: Bundle?): Boolean {
        // Activity-scoped, so this is the same instance that viewModel() returns in IconEditScreen
        // and that iconEdited reads.
        val viewModel = ViewModelProvider(this)[IconEditViewModel::class.java]
        
        // Process Death handling
        if (savedInstanceState != null && !viewModel.isInitialized()) {
            return false
        }

        val bgColor = Color(ThemeConfig.getInstance().currentTheme.getColor(0))
        // Set before handleIntent so the color is already on the view model while the intent is
        // processed.
        viewModel.bgColor = bgColor
        
        // Register callback for view invalidation
        viewModel.updateCallback {
             // Safe call: nothing is redrawn while no IconEditView is attached.
             iconEditView?.invalidate()
        }

        // Any failure while parsing the intent is logged with a full intent dump and ends the
        // activity through onCreate.
        try {
            viewModel.handleIntent(intent)
        } catch (e: Exception) {
            Logger.logError(e)
            val sb = StringBuilder()

            if (intent == null) {
                sb.append("Intent is null")
            } else {
                sb.appendLine("\n--- Intent Dump ---")

                // 1. 액션(Action)과 데이터(Data) 확인
                sb.appendLine("Action: ${intent.action}")
                sb.appendLine("Data: ${intent.dataString}")

                // 2. 컴포넌트(Component) 정보
                sb.appendLine("Component: ${intent.component}")

                // 3. 플래그(Flags)
                sb.appendLine("Flags: ${intent.flags}")

                // 4. Extras 상세 분석
                val extras = intent.extras
                if (extras != null) {
                    sb.appendLine("Extras: {")
                    for (key in extras.keySet()) {
                        val value = extras.get(key)
                        val typeStr = when (value) {
                            is String -> "\"$value\""
                            null -> "null"
                            else -> value.toString()
                        }
                        sb.appendLine("  $key: $typeStr")
                    }
                    sb.append("}")
                } else {
                    sb.append("Extras: null")
                }

                sb.append("\n-------------------")
            }
            Logger.logErrorMessage(sb.toString())
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read separately because the navigation bar style below needs the raw color value.
        val bgColor = ThemeConfig.getInstance().currentTheme.getColor(0)
        if (!handleIntent(savedInstanceState)) {
            Logger.logMessage("process death & recreate")
            finish()
            return
        }

        // Both values are 0, so the status bar stays the same in light and dark mode.
        val statusBarStyle = SystemBarStyle.auto(0, 0)
        // Follows the app's night-mode resource, not the system setting; the light style uses the
        // same color in both of its slots.
        val navigationBarStyle = if (resources.getBoolean(R.bool.nightMode)) {
            SystemBarStyle.dark(bgColor!!)
        } else {
            SystemBarStyle.light(bgColor!!, bgColor)
        }
        enableEdgeToEdge(statusBarStyle, navigationBarStyle)

        setContent {
            IconEditScreen()
        }
    }


    @Composable
    fun IconEditScreen(viewModel: IconEditViewModel = viewModel()) {
        val uiState: IconEditViewModel.UiState by viewModel.uiState.collectAsStateWithLifecycle()
        Content(uiState = uiState, iconInfo = viewModel.iconInfo, callback = viewModel.callback)
    }

    @Composable
    fun IconEditScreenPreview() {
        val uiState = IconEditViewModel.UiState()
        // The preview ignores all interactions
        Content(uiState = uiState, callback = object : IconEditViewModel.ICallback {
            override fun onMoveStart() {
            }

            override fun onMove(x: Float, y: Float) {
            }

            override fun onMoveEnd() {
            }

            override fun onScale(scale: Float) {
            }

            override fun onSelectedChanged(mask: IconMask) {
            }

            override fun onCustomShapeDrawStart() {
            }

            override fun onCustomShapeDraw(x: Float, y: Float) {
            }

            override fun onCustomShapeDone() {
            }

            override fun onCustomShapeCancel() {
            }

            override fun onCustomShapeClear() {
            }

            override fun onAutoClicked() {
            }

            override fun onReset(uiState: IconEditViewModel.UiState) {
            }

            override fun onApply(): Boolean {
                return true
            }

            override fun onCancel() {
            }
        })
    }

    @Composable
    fun Content(uiState: IconEditViewModel.UiState, iconInfo: BaseIconInfo? = null, callback: IconEditViewModel.ICallback) {
        // Shared with ContentBody; ContentConfirmAction and ContentDismissAction set it back to
        // false.
        var showDialog = remember { mutableStateOf(false) }
        ComposeUtil.ThemedScaffold(
            topBar = { TopBar(stringResource(R.string.edit), uiState.bgColor) },
            content = { ContentBody(uiState, showDialog,this@IconEditComposeActivity, callback, iconInfo) }
        )
    }

    @Composable
    fun TopBar(title: String, bgColor: Color) {
        TopAppBar(
            title = { TopBarTitle(title) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = bgColor
            )
        )
    }



    /**
     * Sets the result to canceled and closes the activity.
     */
    fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Handles user confirmation of the icon edit.
     * Packages the edited icon information and returns it through the activity result,
     * then logs the edit and stores it as a preset for the app's package.
     */
    fun iconEdited() {
        val iconEditInfo: IconEditInfo = ViewModelProvider(this)[IconEditViewModel::class.java].iconInfo.iconEditInfo
        val intent = Intent()

        // The result is JSON of clone(true) under "iconEditInfo". finish() does not return early,
        // so the logging and preset saving below still run.
        intent.putExtra("iconEditInfo", Gson().toJson(iconEditInfo.clone(true)))
        setResult(RESULT_OK, intent)
        finish()

        // getIntent() is needed because the local intent shadows the activity's launch intent.
        val pkgName = getIntent().getStringExtra("packageName")

        // A preset is stored only for an unchanged original, non-adaptive icon with a named mask
        // and a known package.
        if (iconEditInfo.isOriginalIcon
            && !iconEditInfo.isAdaptiveIcon
            && iconEditInfo.maskName.isNotEmpty()
            && pkgName != null
        ) {
            // These two mask names are excluded from logging and from presets.
            if (iconEditInfo.maskName == "icon_mask_from_iconpack") return // do not save preset

            if (iconEditInfo.maskName == "custom_shape") return

            val drawable = ThemeUtils.getAppIcon(this, pkgName)
            
            // Checks the installed app's current icon, not the edit info; adaptive app icons are
            // skipped.
            if (drawable is AdaptiveIconDrawable) return

            // Dimensions sent with the edit log
            class Dim(
                val pkgName: String,
                val maskName: String,
                val posX: Float,
                val posY: Float,
                val scale: Float
            )

            // Sent as one JSON string under the "edit" key.
            val edit = mapOf("edit" to Gson().toJson(
                    Dim(
                        pkgName,
                        iconEditInfo.maskName,
                        iconEditInfo.posX,
                        iconEditInfo.posY,
                        iconEditInfo.scale
                    )
                )
            )
            AnalyticsLogger.sendCallerLogWithDimensions(edit)

            // This scope is not tied to the activity, so the save still runs after finish().
            CoroutineScope(Dispatchers.IO).launch {
                IconUserPresetDatabase.getInstance(this@IconEditComposeActivity)
                    .savePreset(
                        packageName = pkgName,
                        maskName = iconEditInfo.maskName,
                        posX = iconEditInfo.posX,
                        posY = iconEditInfo.posY,
                        scale = iconEditInfo.scale
                    )
            }
        }
    }
}
