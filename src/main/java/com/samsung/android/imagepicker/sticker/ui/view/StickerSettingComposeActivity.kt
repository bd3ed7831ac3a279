/*
 * Shows a screen where the user selects, reorders and deletes sticker packages. onCreate reads
 * "picker_version" from the intent and stores it in both the activity and the view model, then
 * composes SettingScreen. SettingScreen collects the view model's UiState and passes it, with the
 * model's callback, to Content. Content derives the header checkbox, the count and whether the
 * delete button shows from the items' selected flags, and draws each package through StickerItem.
 * Every tap goes back to the view model through the callback, so the screen changes only when a
 * new UiState arrives.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.MyCheckBox
import app.ui.ThemedScaffold
import app.ui.dpToSp
import app.ui.AnalyticsLogger.sendCallerLogWithDimensions
import com.samsung.android.imagepicker.sticker.domain.StickerOrder
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerSettingViewModel
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils

class StickerSettingComposeActivity : ComponentActivity() {
    /**
     * Defaults to 1 and is overwritten in onCreate before setContent. Content reads it as a plain
     * field, not as Compose state, so changing it later would not recompose the screen.
     */
    private var pickerVersion: Int = 1

    @Composable
    fun Content(
        uiState: StickerSettingViewModel.UiState,
        callback: StickerSettingViewModel.ICallback
    ) {
        // The version 1 picker only lists "TypeB2" stickers
        val packageList = if (pickerVersion == 1) {
            uiState.packageList.filter { it.type == "TypeB2" }
        } else {
            uiState.packageList
        }

        // True only when the visible list is non-empty and every item is selected, so an empty
        // list leaves the header checkbox unchecked. With 3 items and 2 selected, onlyOne is
        // false, existSelected is true and selectedCnt is 2.
        val onlyOne = packageList.isNotEmpty() && packageList.all { it.selected }
        val existSelected = packageList.any { it.selected }
        // Counts only the items in the visible list, so in version 1 any selected items of another
        // type are left out of the count.
        val selectedCnt = packageList.filter { it.selected }.size

        ThemedScaffold {
            Column(
                modifier = Modifier
                    .widthIn(max = 800.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Tapping the header checkbox calls selectAll(!onlyOne). When all items are
                    // selected it passes false, which clears them. Otherwise it passes true,
                    // including when only some are selected.
                    MyCheckBox(
                        onlyOne,
                        Modifier
                            .width(36.dp)
                            .height(24.dp)
                            .padding(end = 12.dp)
                            .clickable { callback.selectAll(!onlyOne) }
                    )
                    Text(
                        stringResource(R.string.items_are_selected, selectedCnt),
                        modifier = Modifier.padding(start = 12.dp),
                        color = colorResource(R.color.onColorPrimary),
                        fontSize = dpToSp(19),
                        fontWeight = FontWeight.Bold
                    )
                }
                // The weight makes the list take the height left over, so the header stays at the
                // top and the delete button stays at the bottom while the list scrolls.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 24.dp)
                ) {
                    // Items are addressed by position and have no key, so after a reorder each
                    // row's content follows whatever item now sits at that index.
                    items(packageList.size) { index ->
                        val item = packageList[index]
                        StickerItem(
                            item = item,
                            click = { callback.itemSelected(item.pkg, !item.selected) },
                            up = { callback.up(item.pkg) },
                            down = { callback.down(item.pkg) }
                        )
                    }
                }
                // The delete button is composed only while at least one visible item is selected.
                if (existSelected) {
                    Column(
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .align(Alignment.CenterHorizontally)
                            .clickable { callback.deleteSelected() },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_delete_black_24dp),
                            contentDescription = "",
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp),
                            colorFilter = ColorFilter.tint(
                                colorResource(R.color.onColorPrimary)
                            ),
                        )
                        Text(
                            stringResource(R.string.delete),
                            color = colorResource(R.color.onColorPrimary),
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun SettingScreen(model: StickerSettingViewModel = viewModel()) {
        // Recomposes on each new UiState and stops collecting while the lifecycle is below
        // STARTED.
        val uiState by model.uiState.collectAsStateWithLifecycle()

        Content(uiState, model.callback)
    }

    @Preview
    @Composable
    fun SettingScreenPreview() {
        // Renders an empty UiState. The anonymous ICallback overrides nothing, which compiles only
        // because every ICallback member has a body.
        Content(
            StickerSettingViewModel.UiState(),
            object : StickerSettingViewModel.ICallback {

            }

        )
    }

    @Composable
    fun StickerItem(
        item: StickerOrder.Item,
        click: () -> Unit,
        up: () -> Unit,
        down: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp)
                .clickable(onClick = click),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The checkbox has no click handler of its own, so taps on it fall through to the
            // row's click and toggle selection.
            MyCheckBox(
                item.selected,
                Modifier
                    .width(36.dp)
                    .height(24.dp)
                    .padding(end = 12.dp),
            )
            Image(
                item.icon!!.asImageBitmap(),
                null,
                modifier = Modifier
                    .width(62.dp)
                    .height(62.dp)
                    .padding(12.dp)
            )
            Text(
                item.contentName,
                modifier = Modifier
                    .weight(1.0f),
                color = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(16),
            )
            // The arrows have their own click handlers, so tapping one moves the item instead of
            // toggling its selection.
            Icon(
                Icons.Filled.KeyboardArrowUp,
                "",
                modifier = Modifier.clickable(onClick = up),
                tint = colorResource(R.color.onColorPrimary).copy(alpha = 0.5f)
            )
            Icon(
                Icons.Filled.KeyboardArrowDown,
                "",
                modifier = Modifier.clickable(onClick = down),
                tint = colorResource(R.color.onColorPrimary).copy(alpha = 0.5f)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 1 when the extra is absent.
        pickerVersion = intent.getIntExtra("picker_version", 1)
        ThemeUtils.logJson(pickerVersion)
        val model = ViewModelProvider(this)[StickerSettingViewModel::class.java]
        pickerVersion = intent.extras!!.getInt("picker_version", 1)
        // Set before setContent so that the model already holds the version when the screen first
        // composes.
        model.pickerVersion = pickerVersion

        setContent {
            SettingScreen()
        }

        // The result is set as soon as the activity is created, so the caller receives RESULT_OK
        // however the screen is closed.
        setResult(RESULT_OK)
        // Logs the version as a string dimension.
        sendCallerLogWithDimensions(mapOf("picker_version" to "$pickerVersion"))
    }
}
