/*
 * Builds the body of the dialog for one theme item as three stacked rows: the name with a
 * favourite heart, a sideways-scrolling strip of preview images, and the action buttons. Each tap
 * goes to a handler object built from the same inputs. FavoriteClick, DeleteItem, EditItem,
 * ApplyTheme and ReleaseTheme all receive the item, the type and the callback, and every one but
 * FavoriteClick also gets dismissRequest. The isFavorite and needDefault holders belong to the
 * caller, so any value a handler writes to them is seen outside this dialog. The previews load
 * with one coroutine per uri, and each coroutine writes into its own remembered bitmap state.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

import app.ui.DimensionTokens
import app.ui.ImageUtils
import app.ui.onClickModifier

/**
 * Apply dialog.
 */
@Suppress("unused", "UNUSED_PARAMETER")
@Composable
internal fun BoxScope.ApplyDialogContent(
    item: ThemeListTask.Item,
    isFavorite: MutableState<Boolean>,
    callback: ContentListViewModel.ICallback,
    type: Int,
    activity: ContentListComposeActivity,
    dismissRequest: () -> Unit,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    needDefault: MutableState<Boolean>,
) {
    // The Column fixes the order as header, then previews, then buttons. The preview row's 200dp
    // cap limits how far the buttons can sit below the header.
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight takes the width left after the icon, so a long name never pushes the heart
            // off the row.
            Text(
                modifier = Modifier.weight(1f),
                text = item.name,
                style = MaterialTheme.typography.titleMedium
            )
            // Read once so icon, tint and description always agree; reading the state here also
            // recomposes the row when favoriteClick changes it.
            val favorite = isFavorite.value
            // The size comes before the click modifier and the padding. The whole 32dp square
            // therefore takes taps, while the 6dp inset leaves 32 - 2 × 6 = 20dp for the glyph
            // itself.
            Icon(
                modifier = Modifier
                    .size(32.dp)
                    .onClickModifier(FavoriteClick(callback, type, item, isFavorite))
                    .padding(6.dp),
                imageVector = if (favorite)
                    Icons.Filled.Favorite
                else
                    Icons.Outlined.FavoriteBorder,
                tint = if (favorite)
                    Color(0xFFE91E63)
                else
                    Color.Gray,
                contentDescription = if (favorite)
                    "Favorited"
                else
                    "Add to Favorites",
            )
        }
        // Height is capped at 200dp; each preview fills that height, and the row scrolls sideways
        // when it is wider than the dialog.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 10.dp)
                .heightIn(max = 200.dp)
                .testTag("preview"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // There is one slot per uri in activity.previewList(item). The remember below has no
            // key, so each slot's state is tied to its position. When item changes, a slot keeps
            // the previous item's bitmap until the new load writes over it.
            activity.previewList(item).forEach { uri ->
                val state = remember {
                    // Type 4 starts from the placeholder bitmap and every other type starts from
                    // the screen bitmap. Either one is shown until loadBitmapState replaces it.
                    mutableStateOf(
                        if (type == 4)
                            ImageUtils.placeholderBitmap
                        else
                            ImageUtils.screenBitmap
                    )
                }
                // Keyed on item, so a new item cancels the running load for this slot and starts
                // another.
                LaunchedEffect(item) { BitmapLoader.loadBitmapState(uri, state) }
                // Width stays between 70dp and 120dp; the clip is taken before the 5dp padding, so
                // the rounded shape follows the outer bounds.
                Image(
                    modifier = Modifier
                        .widthIn(70.dp, 120.dp)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(DimensionTokens.smallSpacing))
                        .padding(5.dp),
                    bitmap = state.value.asImageBitmap(),
                    contentScale = ContentScale.Fit,
                    contentDescription = null
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Applied items show Edit and Unapply; others show Delete, Edit and Apply. Equal
            // weights split the width among the buttons shown.
            if (!item.applied)
                // For example, an item that is not applied shows Delete, Edit and Apply, each a
                // third of the row. An applied item shows Edit and Unapply, each half the row.
                TextButton(
                    modifier = Modifier
                        .testTag("button_delete")
                        .weight(1f),
                    onClick = DeleteItem(dismissRequest, callback, type, item)
                ) { Text("Delete".uppercase()) }
            // Edit is the only button shown in both states. Unlike the others, EditItem also gets
            // the launcher and the activity, besides dismissRequest.
            TextButton(
                modifier = Modifier
                    .testTag("button_edit")
                    .weight(1f),
                onClick = EditItem(dismissRequest, launcher, activity, type, item)
            ) { Text("Edit".uppercase()) }
            if (!item.applied)
                // needDefault goes only to ApplyTheme, and the caller's holder sees any change
                // that ApplyTheme makes to it.
                TextButton(
                    modifier = Modifier
                        .testTag("button_apply")
                        .weight(1f),
                    onClick = ApplyTheme(callback, type, item, dismissRequest, needDefault)
                ) { Text("Apply".uppercase()) }
            if (item.applied)
                // This check is the inverse of the two above, so exactly one of Apply and Unapply
                // is ever shown.
                TextButton(
                    modifier = Modifier
                        .testTag("button_unapply")
                        .weight(1f),
                    onClick = ReleaseTheme(dismissRequest, callback, type, item)
                ) { Text("Unapply".uppercase()) }
        }
    }
}
