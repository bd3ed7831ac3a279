/*
 * Shows a permission screen that asks the user to allow package usage access before continuing, or
 * forwards straight to ContentListComposeActivity when that screen isn't needed. onCreate passes
 * the "hide_start" intent flag to an activity-scoped StartupViewModel, and PermissionScreen reads
 * that view model's uiState to pick between the screen and navigation. Content drives a small
 * flow: tapping the start button opens a confirmation dialog, "allow" reports the grant through
 * the view model callback and moves on, and dismissing the dialog shows a snackbar. A nonzero
 * messageId in the state replaces the whole screen with a dialog that closes the activity.
 */
package com.samsung.android.themedesigner.ui.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.viewmodel.StartupViewModel
import kotlinx.coroutines.launch
import app.ui.ScaleBox
import app.ui.SimpleDialog
import app.ui.ThemeMaterial
import app.ui.colorAnimButtonBase
import app.ui.dpToSp
import app.ui.onClickModifier

class PermissionActivity : AppCompatActivity() {

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeUtils.logInfo("")

        // The view model is scoped to this activity, and viewModel() inside setContent resolves to
        // the same owner, so PermissionScreen sees the flag set on the next line.
        val viewModel = ViewModelProvider(this).get(StartupViewModel::class.java)
        // A missing extra counts as false, so the start button and welcome title are shown.
        viewModel.hideStart(intent.getBooleanExtra("hide_start", false))

        setContent {
            PermissionScreen()
        }
    }

    @Composable
    fun PermissionScreen(
        vm: StartupViewModel = viewModel()
    ) {
        // The collection pauses while the lifecycle is below STARTED, so state changes made in the
        // background are applied on return.
        val uiState by vm.uiState.collectAsStateWithLifecycle()

        // The permission screen is only shown while the package usage permission still matters
        if (uiState.isChina && (uiState.isPackageUsageGranted == false || uiState.hideStart == true)) {
            // For example, isChina true with the permission not yet granted shows the screen,
            // while isChina false always goes to the content list.
            Skeleton(uiState = uiState, callback = vm.callback)
        } else {
            moveToContentList()
        }

    }

    @Preview
    @Composable
    fun PermissionScreenPreview() {
        // The object can be empty only because every ICallback member has a default body, so no
        // callback does anything in the preview.
        Skeleton(uiState = StartupViewModel.UiState(0, false, true, true), callback = object : StartupViewModel.ICallback { })
    }

    @Composable
    private fun Skeleton(uiState: StartupViewModel.UiState, callback: StartupViewModel.ICallback) {
        // Needed because showSnackBar suspends and cannot be called directly from the denied
        // lambda.
        val scope = rememberCoroutineScope()
        // Remembered so the same host, and any snackbar it is showing, survive recomposition.
        val snackbarHostState = remember { SnackbarHostState() }

        ThemeMaterial {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding(),
                snackbarHost = { SnackbarHost(snackbarHostState) },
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
                            .widthIn(max = 800.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    ) {
                        Content(
                            uiState = uiState,
                            denied = {
                                scope.launch {
                                    // this@PermissionActivity is needed because this inside launch
                                    // refers to the coroutine scope.
                                    showSnackBar(snackbarHostState, this@PermissionActivity, it)
                                }
                            },
                            granted = {
                                callback.permissionGranted()
                                moveToContentList()
                            }
                        )
                    }
                }
            }
        }
    }


    private suspend fun showSnackBar(
        snackBarHostState: SnackbarHostState,
        context: Context,
        permission: String
    ) {
        // Suspends until the snackbar is dismissed or its short duration runs out.
        snackBarHostState.showSnackbar(
            message = context.getString(R.string.package_usage_snackbar),
            actionLabel = context.getString(android.R.string.ok),
            duration = SnackbarDuration.Short
        )
    }

    private fun moveToContentList() {
        val intent = Intent(this, ContentListComposeActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from the content list does
        // not return here.
        finish()
    }

    private fun moveToApplicationSetting() {

        // Opens the system app-details page for the given package, where the user can change its
        // permissions.
        val permissionSettingIntent: Intent =
            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts(
                    "package",
                    "com.samsung.android.themedesigner",
                    null
                )
            )

        startActivity(permissionSettingIntent)
    }

    @Composable
    fun Content(
        uiState: StartupViewModel.UiState,
        denied: (permission: String) -> Unit = {},
        granted: () -> Unit = {},
    ) {
        // Local to this composable, so the dialog's open state is lost if Content leaves the
        // composition.
        var showPackageUsageGrantDialog by remember { mutableStateOf(false) }

        // A nonzero messageId takes priority over everything else: both dialog buttons close the
        // activity, and the early return skips the rest of the screen.
        if(uiState.messageId != 0) {
            val message = stringResource(id = uiState.messageId)
            SimpleDialog(
                title = message,
                onPositive = { finish() },
                onNegative = { finish() },
            )
            return
        }

        // Only "allow" counts as a grant. "deny" just closes the dialog quietly, while dismissing
        // it by other means reports PACKAGE_USAGE_STATS as denied and shows the snackbar.
        if(showPackageUsageGrantDialog) {
            SimpleDialog(
                title = stringResource(R.string.package_usage_confirm_desc),
                positiveTextId = R.string.allow,
                negativeTextId = R.string.deny,
                onPositive = {
                    showPackageUsageGrantDialog = false
                    granted()
                },
                onNegative = {
                    showPackageUsageGrantDialog = false
                },
                onDismiss = {
                    showPackageUsageGrantDialog = false
                    denied(Manifest.permission.PACKAGE_USAGE_STATS)
                }
            )
        }
        // With hideStart set, the screen is titled as a plain permission page instead of a welcome
        // page.
        val title = stringResource(
            if (uiState.hideStart) {
                R.string.permission
            } else {
                R.string.welcome_to_theme_park
            }
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                text = title,
                color = colorResource(id = R.color.colorPrimaryDark),
                fontSize = 19.sp
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 12.dp, end = 8.dp),
                text = stringResource(R.string.theme_park_needs_following_permission),
                color = colorResource(id = R.color.onColorPrimary),
                fontSize = 15.sp
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 28.dp, end = 8.dp),
                text = stringResource(R.string.required_permission),
                color = colorResource(id = R.color.onColorPrimary),
                textDecoration = TextDecoration.Underline
            )

            // The package usage entry is listed only when isChina is set, which matches the
            // condition PermissionScreen uses to show this screen at all.
            if (uiState.isChina) {
                Column(
                    modifier = Modifier.padding(start = 8.dp, top = 20.dp, end = 8.dp),
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.package_usage),
                        color = colorResource(id = R.color.onColorPrimary),
                        fontSize = 18.sp
                    )
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.package_usage_desc),
                        color = colorResource(id = R.color.onColorPrimary)
                    )
                }
            }
            // The weighted spacer takes the leftover height, which pushes the start button to the
            // bottom of the column.
            Spacer(modifier = Modifier
                .fillMaxSize()
                .weight(1f))

            // With hideStart true there is no button, so the grant dialog cannot be opened from
            // this screen.
            if (!uiState.hideStart) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally))
                {
                    Next {
                        showPackageUsageGrantDialog = true
                    }
                }
            }
        }

    }

    @Composable
    fun Next(onClick: () -> Unit) {
        // ScaleBox hands its content a click callback t, which StartButton attaches to its row,
        // while the caller's onClick goes to ScaleBox itself.
        ScaleBox(
            content = { t: () -> Unit ->
                colorAnimButtonBase {
                    StartButton(t)
                }
            },
            onClick = {
                onClick()
            },
        )
    }

    @Composable
    fun StartButton(onClick: () -> Unit) {

        Row(modifier = Modifier.onClickModifier(onClick), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The padding leaves the icon 65 - 21 - 7 = 37dp wide and 45 - 7 - 7 = 31dp tall.
            Image(
                painter = painterResource(id = R.drawable.baseline_check_black_48),
                contentDescription = null,
                modifier = Modifier
                    .width(65.dp)
                    .height(45.dp)
                    .padding(
                        start = 21.dp,
                        top = 7.dp, end = 7.dp, bottom = 7.dp
                    ),
                colorFilter = ColorFilter.tint(color = Color.White),
            )

            // The two paddings stack, giving 6dp on three sides and 26dp at the end.
            Text(
                modifier = Modifier
                    .padding(6.dp)
                    .padding(end = 20.dp),
                text = stringResource(id = R.string.start),
                color = Color.White,
                fontSize = dpToSp(18)
            )
        }
    }

}
