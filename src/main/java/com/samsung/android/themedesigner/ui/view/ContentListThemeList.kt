/*
 * Draws the list screen's pieces. Tabs shows a centred, scrollable row of icons and titles from
 * ContentListViewModel.tabList and reports taps by index. Theme draws one grid cell: an
 * asynchronously loaded preview with badges, then a checkbox or a heart, then the item's name.
 * ThemeList places ThemeItems in an adaptive grid and wraps each cell in ScaleBox. Each Theme
 * callback is mapped back to its ThemeItem. Selection arrives as a list of uids, and the mode
 * decides whether cells offer a checkbox.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.*
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.lazy.grid.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.*
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.DimensionTokens
import app.ui.ImageUtils
import app.ui.MyCheckBox
import app.ui.ScaleBox
import com.samsung.sesl.compose.foundation.utils.dpToSp
import app.ui.onClickModifier
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel
import java.io.File
import kotlinx.coroutines.launch

/**
 * selected is an index into tabList, and click receives the tapped index. The default click does
 * nothing.
 */
@Composable
fun Tabs(selected: Int, click: (Int) -> Unit = {}) {
    val state = rememberLazyListState()
    // The scroll is launched in the composition's scope, not the effect's, so it is not cancelled
    // when selected changes again and the effect restarts.
    val scope = rememberCoroutineScope()
    // Runs each time the selected tab changes, and scrolls only when that tab is off screen, so
    // tapping a tab that is already visible leaves the row where it is.
    LaunchedEffect(selected) {
        // layoutInfo reflects the last layout pass. For example, with tabs 0–3 visible and
        // selected = 5, no visible index matches and the row animates to tab 5.
        val isVisible = state.layoutInfo.visibleItemsInfo.any { it.index == selected }
        if (!isVisible) {
            scope.launch { state.animateScrollToItem(selected) }
        }
    }
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        horizontalArrangement = Arrangement.Center
    ) {
        // The item count and the lookup below both read tabList, so indexes always match the list.
        val count = ContentListViewModel.tabList.size
        items(count) { index ->
            val item = ContentListViewModel.tabList[index]
            // One colour is shared by the icon tint and the title, so both show the selection
            // together.
            val color =
                colorResource(id = if (selected == index) R.color.colorAccent else R.color.onColorPrimary)
            // clickable comes before the padding, so the 15dp padding lies inside the touch area.
            // widthIn sets only a 50dp minimum.
            Column(
                modifier = Modifier
                    .clickable { click(index) }
                    .padding(15.dp)
                    .widthIn(50.dp)
                    .testTag("tabs_item_$index"),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(item.img),
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp, 25.dp),
                    colorFilter = ColorFilter.tint(color)
                )
                Text(text = stringResource(item.title), color = color)
            }
        }
    }
}

/**
 * Draws one cell. Every callback defaults to a no-op, and the mode and selected flags decide what
 * the overlay in the top-start corner shows.
 */
@Composable
fun Theme(
    item: ThemeListTask.Item,
    mode: Int = 0,
    selected: Boolean = false,
    isFavorite: Boolean = false,
    click: () -> Unit = {},
    longClick: () -> Unit = {},
    favoriteClick: () -> Unit = {}
) {
    // Mode 2 lets every item be selected, mode 1 only items that are not applied, and any other
    // mode none.
    val canSelect = mode == 2 || (mode == 1 && !item.applied)
    // The zip's timestamp keys the preview reload below, so a re-saved frro theme gets a fresh
    // preview. Other items use 0 and load once. A missing file also gives 0.
    val lastModified = if (item.isFrro)
        File(item.getFile(), "save_data.zip").lastModified()
    else
        0L

    // Read when Theme composes. The effect below uses the value it captured when it started.
    val isLightMode = !isSystemInDarkTheme()

    // Shows a placeholder until the real preview arrives. Both bitmaps are force-unwrapped, so
    // ImageUtils must fill them before this is composed.
    var image by remember {
        // This uses the same rule as the apply dialog: type 4 starts from the placeholder, and
        // every other type starts from the screen bitmap.
        mutableStateOf(
            if (ContentListViewModel.typeInt(item.themeType()) == 4) {
                ImageUtils.placeholderBitmap!!.asImageBitmap()
            } else {
                ImageUtils.screenBitmap!!.asImageBitmap()
            }
        )
    }
    // Restarts only when lastModified changes, not when isLightMode does.
    LaunchedEffect(lastModified) {
        // Load appropriate preview based on system theme
        item.apply {
            // Light mode always takes preview. Dark mode takes previewDark when it is not null.
            val previewToLoad = if (isLightMode) {
                preview
            } else {
                previewDark ?: preview // Use dark version if available, else fallback to light
            }
            ThemeUtils.loadBitmap(previewToLoad) {
                // A null result keeps the current image rather than blanking it.
                it?.let {
                    // Assigning image recomposes the Image below with the loaded preview.
                    image = it.asImageBitmap()
                }
            }
        }
    }

    // Both paddings come before combinedClickable, so the 5dp border and the 15dp bottom gap (5 +
    // 10) are outside the tap area. A null indication means a tap shows no ripple.
    Column(
        modifier = Modifier
            .padding(5.dp)
            .padding(bottom = 10.dp)
            .fillMaxWidth()
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onLongClick = longClick,
                onClick = click
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Children draw in order: the preview, then the APK badge at top end, then the applied
        // check in the centre, then the checkbox or heart at top start.
        Box(contentAlignment = Alignment.TopStart) {
            Image(
                bitmap = image,
                contentDescription = null,
                modifier = Modifier
                    .heightIn(min = 100.dp)
                    .clip(RoundedCornerShape(DimensionTokens.smallSpacing))
            )
            // The badge appears for any uid that contains "apk" anywhere in it.
            if (item.uid.contains("apk")) {
                // The outer 5dp padding offsets the 30×15dp pill from the corner, and the inner
                // 3dp padding insets the text inside the pill.
                Text(
                    text = "APK",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(5.dp)
                        .size(30.dp, 15.dp)
                        .background(colorResource(id = R.color.colorAccent), CircleShape)
                        .padding(3.dp),
                    color = Color.White,
                    fontSize = 8.dpToSp,
                    textAlign = TextAlign.Center
                )
            }
            // Applied items get a white check on a 25% black circle, centred over the preview.
            if (item.applied) {
                Image(
                    painter = painterResource(R.drawable.baseline_check_black_48),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(Color.Black.copy(alpha = 0.25f), CircleShape),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            // The checkbox wins over the heart, so the heart is hidden whenever the item can be
            // selected.
            if (canSelect) {
                // The checkbox has no align, so it takes the box's TopStart alignment.
                MyCheckBox(selected, Modifier.padding(5.dp).size(20.dp))
            } else if (isFavorite) {
                // The heart has its own click modifier, so it is tapped separately from the cell's
                // click and long click. It appears only when isFavorite is true.
                Icon(
                    imageVector = Icons.Filled.Favorite,
                    contentDescription = "Favorited",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(32.dp)
                        .onClickModifier { favoriteClick() }
                        .padding(6.dp),
                    tint = Color(0xFFE91E63) // Pink Heart
                )
            }
        }
        // The name is drawn under the preview at full cell width and centred, so long names wrap
        // within the cell.
        Text(item.name, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Only the uid of each item is checked against selectedItems. The click, long-click and favourite
 * callbacks receive the whole ThemeItem.
 */
@Composable
fun ThemeList(
    list: List<ContentListViewModel.ThemeItem>,
    selectedItems: List<String>,
    mode: Int,
    click: (ContentListViewModel.ThemeItem) -> Unit = {},
    longClick: (ContentListViewModel.ThemeItem) -> Unit = {},
    favoriteClick: (ContentListViewModel.ThemeItem) -> Unit = {}
) {
    // Kept outside the empty check, so the scroll position is still there when the list empties
    // and fills again.
    val state = remember { LazyGridState(0, 0) }
    // The box fills the page, so the empty-list hint can be centred in it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (list.isEmpty()) {
            Text(
                text = stringResource(R.string.click_button_to_create_new_item),
                modifier = Modifier.align(Alignment.Center)
            )
        } else {
            // Adaptive(110.dp) fits as many columns of at least 110dp as the width allows. For
            // example, 360dp minus 10dp of padding leaves 350dp, which gives 3 columns of about
            // 116.7dp.
            LazyVerticalGrid(
                state = state,
                columns = GridCells.Adaptive(110.dp),
                modifier = Modifier.padding(horizontal = 5.dp)
            ) {
                // Keying by uid lets animateItem follow each item as it moves. The uids must be
                // unique, because Compose throws on duplicate keys.
                items(list, key = { it.item.uid }) { themeItem ->
                    Box(
                        modifier = Modifier.animateItem(
                            fadeInSpec = null,
                            placementSpec = spring(
                                stiffness = 400f,
                                visibilityThreshold = IntOffset.VisibilityThreshold
                            ),
                            fadeOutSpec = null
                        ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Theme's click is the trigger passed in by ScaleBox, while the real
                        // handler goes to ScaleBox as its trailing lambda.
                        ScaleBox(content = { trigger ->
                            Theme(
                                themeItem.item,
                                mode,
                                selectedItems.contains(themeItem.item.uid),
                                themeItem.isFavorite,
                                trigger,
                                {
                                    // Long click goes straight to the caller, without ScaleBox.
                                    longClick(themeItem)
                                }, {
                                    // The heart's tap is passed through with its ThemeItem.
                                    favoriteClick(themeItem)
                                })
                        }) {
                            // The trailing lambda given to ScaleBox, which calls click(themeItem).
                            click(themeItem)
                        }
                    }
                }
            }
        }
    }
}
