/*
 * Runs a wallpaper picker screen built with Jetpack Compose. It has a two-page pager of paged
 * store items and downloaded wallpapers, a top bar whose title and click change with the mode, and
 * a full-screen progress overlay. State comes from WallpaperPickerViewModel: uiState is collected
 * with lifecycle awareness, flowNew and flowPopular become LazyPagingItems, and one ICallback is
 * passed down to every child. A back press leaves a non-normal mode first and only cancels the
 * activity in normal mode. The internal methods either log analytics, open a store deep link, or
 * finish with the chosen URI as a RESULT_OK result.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package com.samsung.android.imagepicker.wallpaper.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.bumptech.glide.integration.compose.GlideImage
import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse
import com.samsung.android.imagepicker.WallpaperContentsBuilder
import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.dpToSp
import app.ui.ThemedScaffold
import app.ui.DimensionTokens
import app.ui.ThemeStoreDialog
import kotlinx.coroutines.flow.flowOf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel.Companion.MODE_NORMAL as NORMAL_MODE

/**
 * Hosts the Compose tree and passes itself to WallpaperPickerContent and RecommendItems, so those
 * helpers can reach the activity's internal methods.
 */
class MyWallpaperComposeActivity : ComponentActivity() {

    /** The top bar's click in delete mode: select all, or none when all are selected. */
    private fun topBarClick(callback: WallpaperPickerViewModel.ICallback, allSelected: Boolean) =
        SelectAllAction(callback, Ref.BooleanRef().apply { element = allSelected })

    /** The pager, its tabs, and the delete row while some downloaded wallpaper is selected. */
    @Composable
    private fun BoxScope.contentScreen(
        pagerState: PagerState, uiState: WallpaperPickerViewModel.UiState,
        newItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
        popularItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
        callback: WallpaperPickerViewModel.ICallback, coroutineScope: CoroutineScope,
    ) = WallpaperPickerContent(
        uiState, pagerState, Ref.BooleanRef().apply { element = uiState.downloadList.any { it.selected } },
        this@MyWallpaperComposeActivity, callback, popularItems, newItems, coroutineScope
    )(this)

    /**
     * One grid tile: an image with rounded corners at least 120dp tall, an optional paid badge in
     * its top-left corner, and a centred label. The whole column is clickable.
     */
    @Composable
    fun WallPaper(
        item: ContentCategoryProductListXmlResponse.AppInfo,
        downloaded: Boolean,
        click: () -> Unit,
    ) = Column(
        modifier = Modifier.padding(5.dp).padding(bottom = 10.dp).fillMaxWidth().clickable(
            onClick = { click() }),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            GlideImage(
                model = item.iconImgUrl,
                modifier = Modifier.heightIn(min = 120.dp).clip(RoundedCornerShape(DimensionTokens.mediumSpacing)),
                contentDescription = null,
            )

            // The price is compared as raw text, so only the exact string "0.0" hides the badge; a
            // price of "0" would still show it.
            if (item.price != "0.0") {
                Icon(
                    painter = painterResource(R.drawable.paid_24px),
                    modifier = Modifier.padding(5.dp).size(12.dp),
                    tint = Color.Gray,
                    contentDescription = null,
                )
            }
        }

        // Downloaded tiles show the shared "downloaded" string in place of the product name.
        Text(
            text = if (downloaded) stringResource(R.string.downloaded) else item.productName,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.onColorPrimary),
            fontSize = dpToSp(14),
            textAlign = TextAlign.Center
        )
    }

    /**
     * The title slot calls the composable returned by TopBarContent, which gets the mode, title,
     * click action and select-all flag.
     */
    @Composable
    fun TopBar(title: String, mode: Int, allSelected: Boolean, click: () -> Unit) = TopAppBar(
        title = {
            TopBarContent(mode, title, click, allSelected)()
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.colorPrimary)
        ),
    )

    /**
     * The grid state is remembered at this call site, so the scroll position survives
     * recompositions while the same Recommend instance stays in composition.
     */
    @Composable
    fun Recommend(
        lazyItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
        downloaded: List<WallpaperContentsBuilder.WallpaperPackage>,
    ) = remember { LazyGridState() }.let { state ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The error text replaces the grid only when a load error exists and nothing is
            // loaded. If cached items exist, the grid keeps showing them despite the error.
            if (lazyItems.loadState.hasError && lazyItems.itemCount == 0)
                Text(
                    text = stringResource(R.string.network_error_no_connection),
                    modifier = Modifier.align(Alignment.Center)
                )
            else
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(110.dp),
                    modifier = Modifier.padding(horizontal = 5.dp),
                    state = state,
                    content = RecommendItems(lazyItems, this@MyWallpaperComposeActivity, downloaded)
                )

            // Only an append load shows this bottom spinner; a refresh load does not. It is drawn
            // after the grid, so it overlays the last row.
            if (lazyItems.loadState.append == LoadState.Loading)
                CircularProgressIndicator(
                    modifier = Modifier.fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .wrapContentWidth(Alignment.CenterHorizontally)
                )
        }
    }

    /**
     * Picks one of three states: a spinner while the list equals the NOT_LOADED sentinel, a grid
     * for a non-empty list, or a hint text when the list is empty.
     */
    @Composable
    fun Downloaded(
        mode: Int,
        list: List<WallpaperContentsBuilder.WallpaperPackage>,
        callback: WallpaperPickerViewModel.ICallback,
    ) = remember { LazyGridState() }.let { state ->
        if (list == WallpaperPickerViewModel.NOT_LOADED) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 16.dp)
                )
            }
        } else if (list.isNotEmpty())
            // Inside let, this still refers to the activity, which DownloadedItems receives along
            // with the callback and mode.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(110.dp),
                modifier = Modifier.padding(horizontal = 5.dp),
                state = state,
                content = DownloadedItems(list, this, callback, mode)
            )
        else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(R.string.download_wallpaper_desc),
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }

    /**
     * Derives the title and select-all flag from uiState and the pager page, then lays out the
     * scaffold, the pager content and the progress overlay.
     */
    @Composable
    fun Content(
        uiState: WallpaperPickerViewModel.UiState,
        newItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
        popularItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
        callback: WallpaperPickerViewModel.ICallback,
    ) {
        val coroutineScope = rememberCoroutineScope()
        val pagerState = rememberPagerState(pageCount = WallpaperPageCount)
        // The isNotEmpty check is needed because all{} returns true on an empty list; without it,
        // an empty download list would count as fully selected.
        val allSelected = uiState.downloadList.isNotEmpty() && uiState.downloadList.all { it.selected }
        // The initial "  " value is overwritten before first use by the assignment below.
        var title by remember { mutableStateOf("  ") }
        // The title is recomputed on every composition from the mode and the current page
        title = if (uiState.mode == 1)
            // When mode is 1, the title formats the number of selected downloads. For example,
            // selected flags true, false, true give 2.
            stringResource(R.string.items_are_selected,
                uiState.downloadList.sumOf { if (it.selected) 1 else 0 })
        else if (pagerState.currentPage == 0)
            // Outside that mode, page 0 shows the select title and any other page shows the
            // download title.
            stringResource(R.string.select_wallpaper)
        else
            stringResource(R.string.download_wallpapers)

        // The click action is rebuilt on each composition with the current allSelected, so it
        // always matches what the title bar shows.
        ThemedScaffold({ TopBar(title, uiState.mode, allSelected, topBarClick(callback, allSelected)) }) {
            Box(modifier = Modifier.fillMaxSize()) {
                contentScreen(pagerState, uiState, newItems, popularItems, callback, coroutineScope)
            }

            // The overlay is placed after the content box so it draws on top while progress is
            // true.
            if (uiState.progress) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    /**
     * A preview feeds both tabs the same one-item paging flow holding a default AppInfo. It uses
     * UiState(0) and a callback object that overrides nothing.
     */
    @PreviewScreenSizes
    @Composable
    fun WallpaperScreenPreview() {
        val items = flowOf(PagingData.from(listOf(ContentCategoryProductListXmlResponse.AppInfo()))).collectAsLazyPagingItems()
        Content(
            WallpaperPickerViewModel.UiState(0),
            items,
            items,
            object : WallpaperPickerViewModel.ICallback {}
        )
    }

    /**
     * Collects uiState and installs a back handler that is always enabled. The handler reads
     * uiState.value when invoked, so it sees the mode current at that moment.
     */
    @Composable
    fun WallpaperScreen(model: WallpaperPickerViewModel = viewModel()) =
        model.uiState.collectAsStateWithLifecycle().let { uiState ->
            BackHandler(enabled = true) {
                // In normal mode, back cancels the activity; in any other mode, it calls
                // cancelMode and the screen stays open.
                if (uiState.value.mode == NORMAL_MODE) {
                    setResult(RESULT_CANCELED)
                    finish()
                } else
                    model.cancelMode()
            }

            Content(
                uiState.value,
                model.flowNew.collectAsLazyPagingItems(),
                model.flowPopular.collectAsLazyPagingItems(),
                model.callback
            )
        }

    /**
     * Sets up edge-to-edge drawing and then the Compose content. The caller package is logged
     * before and after the content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val colorPrimary = this.getColor(R.color.colorPrimary)
        // The navigation bar uses the primary colour with a dark style when the nightMode boolean
        // resource is true, and a light style otherwise.
        enableEdgeToEdge(
            navigationBarStyle = if (resources.getBoolean(R.bool.nightMode))
                SystemBarStyle.dark(colorPrimary)
            else
                SystemBarStyle.light(colorPrimary, colorPrimary),
        )

        ThemeUtils.logInfo(callingPackage)

        setContent {
            WallpaperScreen()
        }

        // When callingPackage is null, the "" + concatenation sends the text "null" as the caller
        // dimension.
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("caller" to "" + callingPackage))
    }

    /**
     * Only sends an analytics log; it removes nothing itself.
     */
    internal fun deleteSelected() {
        AnalyticsLogger.sendCallerLog()
    }

    internal fun startWallPaperDetail(appId: String) {
        AnalyticsLogger.sendCallerLog()

        // The dialog is created before the launch attempt but is shown only if startActivity
        // throws.
        val t = ThemeStoreDialog(this@MyWallpaperComposeActivity)

        val intent = Intent()
        // The deep link opens the product detail for appId, which is inserted into the query as
        // given.
        val data = "themestore://ProductDetail?purpose=dlogq&backToMain=false&appId=$appId&from=themedesigner"
        ThemeUtils.logInfo(data)
        intent.setData(Uri.parse(data))
        // NEW_TASK and CLEAR_TOP start the store in its own task, and INCLUDE_STOPPED_PACKAGES
        // lets the intent reach packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        // A failed launch, such as no activity handling the scheme, is logged and then shown to
        // the user through the dialog instead of crashing.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
            t.show()
        }
    }

    /**
     * Returns the chosen URI as the intent data with RESULT_OK, then closes the picker.
     */
    internal fun wallpaperSelected(uri: Uri) {
        AnalyticsLogger.sendCallerLog()

        val intent = Intent()
        intent.setData(uri)

        setResult(RESULT_OK, intent)
        finish()
    }
}
