/*
 * Lets the user pick an icon pack and hands the choice back to the calling activity as a result.
 * The screen reads UiState from IconPackSelectViewModel, and Content builds one adaptive grid with
 * two sections: Samsung packs and third-party packs. Each section can end with a download tile.
 * Tapping a pack stores its package name and a section type in the result intent and finishes the
 * activity. Tapping the download tile opens the matching store instead. Each time the activity
 * resumes, onResume calls refresh on the ViewModel's callback.
 */
package com.samsung.android.themedesigner.ui.view

import app.ui.dpToSp
import app.ui.ThemedScaffold
import app.ui.ScaleBox
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.AnalyticsLogger
import app.compose.ComposeUtil
import app.compose.ComposeUtil.header
import app.ui.onClickModifier
import app.ui.DimensionTokens
import app.ui.ImageUtils
import app.ui.ThemeStoreDialog
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.IconPack
import com.samsung.android.themedesigner.iconpack.SamsungIconPack
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.viewmodel.IconPackSelectViewModel
import com.samsung.android.themedesigner.ui.viewmodel.IconPackSelectViewModel.UiState

class IconPackSelectComposeActivity : AppCompatActivity() {

    @Composable
    private fun Screen(viewModel: IconPackSelectViewModel = viewModel()) {
        // Collection runs only while the lifecycle is at least STARTED, and each new UiState
        // recomposes Content.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        Content(uiState)
    }

    @Composable
    private fun Content(uiState: UiState) {
        // These flags are combined with the store-support flags below to decide whether each
        // section is drawn at all.
        val has3PIconPack = uiState.item3rd.isNotEmpty()
        val has3SungIconPack = uiState.item3Sung.isNotEmpty()

        ThemedScaffold({ Text(text = stringResource(id = R.string.icon_pack)) }) {
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
                Text(text = stringResource(id = R.string.desc_import_iconpack), modifier = Modifier.padding(5.dp))
                LazyVerticalGrid(columns = GridCells.Adaptive(100.dp)) {
                    // A section is still drawn when its list is empty but its store is supported.
                    // Its grid then holds only the download tile.
                    if (has3SungIconPack || uiState.themeStoreSupported) {
                        header { Header(R.string.samsung_icon_pack) }
                        samsungIconPackList(uiState.item3Sung, uiState.themeStoreSupported)
                    }

                    if (has3PIconPack || uiState.playStoreSupported) {
                        header { Header(R.string.third_party_icon_pack) }
                        thirdPIconPackList(uiState.item3rd, uiState.playStoreSupported)
                    }
                }
            }
        }
    }

    @Preview
    @Composable
    private fun ScreenPreview() {
        // The preview renders whatever a default-constructed UiState holds, with no ViewModel
        // involved.
        Content(UiState())
    }

    /**
     * The type tells the caller which section the pack came from: 1 for Samsung packs, 0 for
     * third-party packs. The caller reads both values with the TYPE and PACKAGE_NAME keys.
     */
    private fun iconPackSelected(packageName: String, type: Int) {
        val retIntent = Intent()
        retIntent.putExtra(TYPE, type)
        retIntent.putExtra(PACKAGE_NAME, packageName)
        // The result is set before finish so it is delivered to the caller when this activity
        // closes.
        setResult(RESULT_OK, retIntent)
        finish()
    }

    private fun moveToPlayStoreIconPack() {
        AnalyticsLogger.sendCallerLog()
        startActivity(IconPackSelectViewModel.getPlayStoreIconPackIntent())
    }

    private fun moveToThemeStoreIconPack() {
        AnalyticsLogger.sendCallerLog()
        // The dialog is built up front but shown only if starting the store activity throws, for
        // example when no installed app handles the themestore scheme.
        val t = ThemeStoreDialog(this)
        val intent = Intent()
        intent.data =
            Uri.parse("themestore://MainPage?contentsType=ICONS&from=themedesigner")
        // NEW_TASK and CLEAR_TOP open the store in its own task with the target on top.
        // INCLUDE_STOPPED_PACKAGES lets the intent match an app that has not been launched yet.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        )
        try {
            startActivity(intent)
        } catch (exception: Exception) {
            ThemeUtils.logError(exception)
            t.show()
        }
    }

    // One extra cell at the end holds the download tile when the store is supported
    private fun LazyGridScope.samsungIconPackList(
        list: List<SamsungIconPack>,
        download: Boolean
    ) {
        // The cell count is the list size plus one when download is true. For example, four packs
        // give five cells: indices 0 to 3 are packs and index 4 is the download tile.
        items(list.size + (if (download) 1 else 0)) { index ->
            ScaleBox(
                content = { click ->
                    if (index < list.size) {
                        // The icon must be a BitmapDrawable with a non-null bitmap. Any other
                        // drawable makes the cast or the !! throw during composition.
                        val icon = list[index].icon as BitmapDrawable
                        Item(
                            bitmap = icon.bitmap!!,
                            title = list[index].name,
                            aspectRatio = 9f / 16f,
                            click = click
                        )
                    } else {
                        Download(9f / 16f, onClick = click)
                    }
                },
                onClick = {
                    if (index < list.size) {
                        // Type 1 marks a Samsung pack for the caller.
                        iconPackSelected(list[index].packageName, 1)
                    } else {
                        moveToThemeStoreIconPack()
                    }
                }
            )
        }
    }

    private fun LazyGridScope.thirdPIconPackList(
        list: List<IconPack>,
        download: Boolean
    ) {
        // Cells are counted the same way as in samsungIconPackList, but here the download tile
        // opens the Play Store.
        items(list.size + (if (download) 1 else 0)) { index ->
            ScaleBox(
                content = { click ->
                    if (index < list.size) {
                        Item(
                            bitmap = ImageUtils.drawableToBitmap(list[index].icon)!!,
                            title = list[index].name,
                            aspectRatio = 1f,
                            click = click
                        )
                    } else {
                        Download(onClick = click)
                    }
                },
                onClick = {
                    if (index < list.size) iconPackSelected(list[index].packageName, 0) else moveToPlayStoreIconPack()
                }
            )
        }
    }

    @Composable
    fun Download(aspectRatio: Float = 1f, onClick: () -> Unit) {
        // The whole column, including the label, is the click target, and it is inset by 5dp to
        // match the spacing of Item.
        val modifier = Modifier.padding(5.dp).onClickModifier { onClick() }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val iconColor = colorResource(id = R.color.onColorPrimary)
            val icon = painterResource(id = R.drawable.baseline_add_black_48)
            // The aspect ratio fixes the tile's height from the grid cell width, so the tile
            // matches the pack tiles in its section.
            var modifier1 = Modifier
                .aspectRatio(aspectRatio)
                .fillMaxSize()
            // drawBehind first paints a faint fill at 5% alpha, then a dashed outline 4px wide
            // with 10px dashes and 10px gaps. Because padding is applied after drawBehind, the
            // shapes cover the full tile while the plus icon is inset by 30dp.
            modifier1 = modifier1.drawBehind {
                drawRoundRect(
                    color = iconColor,
                    cornerRadius = CornerRadius(DimensionTokens.mediumSpacing.toPx()),
                    alpha = 0.05F
                )
                drawRoundRect(
                    color = iconColor,
                    cornerRadius = CornerRadius(DimensionTokens.mediumSpacing.toPx()),
                    style = Stroke(4f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f))
                )
            }.padding(30.dp)
            // The tint recolours the plus icon to the same colour used for the dashed outline.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = modifier1,
                colorFilter = ColorFilter.tint(iconColor)
            )
            Text(text = stringResource(id = R.string.download))
        }
    }

    @Composable
    fun Header(@StringRes id: Int) {
        // Section titles are offset from the grid edge so they sit apart from the tiles below.
        Text(
            text = stringResource(id = id),
            modifier = Modifier.padding(start = 10.dp, top = 15.dp),
            fontSize = dpToSp(15)
        )
    }

    @Composable
    fun Item(bitmap: Bitmap, title: String, aspectRatio: Float = 1f, click: () -> Unit) {
        // The column is inset by 5dp and made clickable through the shared onClickModifier.
        val modifier = Modifier.padding(5.dp).onClickModifier { click() }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The clip uses the same corner radius as the download tile's outline, so every tile
            // in a section has matching corners.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(aspectRatio)
                    .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
            )
            Text(text = title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen gets its ViewModel from viewModel(), which here is scoped to this activity. That
        // is the same instance onResume fetches through ViewModelProvider.
        setContent { Screen() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, not only on first start, so the lists are
        // rebuilt after the user comes back from a store.
        ViewModelProvider(this)[IconPackSelectViewModel::class.java].callback.refresh()
    }

    companion object {
        /**
         * These are the extra keys that iconPackSelected writes into the result. A caller must
         * read the result with these constants rather than literal strings.
         */
        const val PACKAGE_NAME = "package_name"
        const val TYPE = " type"
    }
}
