package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.ProgressDialog
import app.ui.DimensionTokens
import app.ui.ImageUtils
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

/**
 * Builds the wallpaper choice screen from a single uiState snapshot. The preview for uiState.uri
 * is produced by loadWallpaperBitmap, with a hint, a row of two or three source options, a Next
 * button and a progress overlay. Each option has its own launcher: currentLauncher for the current
 * wallpaper, galleryLauncher for the gallery, and pickerLauncher for the store option. Those
 * launchers, the activity and the callback are all handed to small action objects, so the screen
 * itself holds no state beyond the produced bitmap. A changed uiState means a new instance, and
 * the changed uri restarts the producer.
 */
class WallpaperSelectContent(
    private val uiState: WallpaperSelectViewModel.UiState,
    private val activity: WallpaperSelectComposeActivity,
    private val callback: WallpaperSelectViewModel.ICallback,
    private val currentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val galleryLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val pickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    /**
     * produceState is keyed on uiState.uri, so a recomposition with the same uri keeps the bitmap
     * already loaded.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Until the producer delivers a bitmap, the preview shows ImageUtils.screenBitmap.
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Reloaded whenever the selected uri changes
            val bitmap by produceState(
                initialValue = ImageUtils.screenBitmap,
                uiState.uri,
                producer = { loadWallpaperBitmap(uiState) }
            )
            // weight(1f) gives the preview whatever height the text, option row and Next button
            // leave. aspectRatio(9 / 16f) then sets the width, so 640dp of height gives 360dp of
            // width, and Crop fills that frame without bars. Padding comes before clip, so the
            // rounded corners apply to the inset image.
            Image(
                bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(9 / 16f)
                    .padding(10.dp)
                    .clip(RoundedCornerShape(DimensionTokens.largeSpacing)),
                contentScale = ContentScale.Crop
            )
            // The two bottom paddings add up, giving 30dp below the hint and 10dp on the other
            // sides.
            Text(
                text = stringResource(R.string.desc_select_wallpaper),
                modifier = Modifier
                    .padding(10.dp)
                    .padding(bottom = 20.dp)
            )
            // Top alignment keeps the three icons level when one label wraps to more lines than
            // another.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The fixed 90dp width makes long labels wrap instead of widening the row. The
                // whole column, label included, is the click target, and the test tag lets UI
                // tests find it.
                Column(
                    modifier = Modifier
                        .width(90.dp)
                        .testTag("current_wallpaper")
                        .clickable(onClick = ShowProgressAndLaunchCurrent(
                            activity,
                            callback,
                            currentLauncher
                        )),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is a fixed 45×45dp, half the 90dp column width.
                    Image(
                        painter = painterResource(id = R.drawable.ic_current_wallpaper),
                        contentDescription = null,
                        modifier = Modifier
                            .width(45.dp)
                            .height(45.dp)
                    )
                    // The label sits 5dp below the icon and is centred within the 90dp width.
                    Text(
                        text = stringResource(R.string.current_wallpaper),
                        modifier = Modifier
                            .padding(top = 5.dp),
                        textAlign = TextAlign.Center
                    )
                }
                // The gallery option passes only the activity and its launcher, while the
                // current-wallpaper option also passes the callback.
                Column(modifier = Modifier
                    .width(90.dp)
                    .testTag("gallery")
                    .clickable(onClick = LaunchGalleryAction(activity, galleryLauncher)), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The icon uses the same 45dp size as the other options, so the icons line up.
                    Image(
                        painter = painterResource(id = R.drawable.gallery),
                        contentDescription = null,
                        modifier = Modifier
                            .width(45.dp)
                            .height(45.dp)
                    )
                    // Same spacing and centring as the other labels.
                    Text(
                        text = stringResource(R.string.gallery),
                        modifier = Modifier.padding(top =5.dp),
                        textAlign = TextAlign.Center
                    )
                }
                // Only offered when the theme store app is installed
                if (ThemeUtils.isPackageInstalled("com.samsung.android.themestore")) {
                    // This check runs again whenever this content recomposes, so the option
                    // follows the package's current install state.
                    Column(
                        modifier = Modifier
                            .width(90.dp)
                            .testTag("more_wallpaper")
                            .clickable(onClick = LaunchPickerAction(activity, pickerLauncher)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The store option's icon also uses the fixed 45dp size.
                        Image(
                            painter = painterResource(id = R.drawable.ic_wallpaper_picker),
                            contentDescription = null,
                            modifier = Modifier
                                .width(45.dp)
                                .height(45.dp)
                        )
                        // Centred like the other two labels, so a wrapped line stays centred under
                        // the icon.
                        Text(
                            text = stringResource(R.string.my_wallpaper),
                            modifier = Modifier.padding(top = 5.dp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // Next is the last child of the column, below the options, and NextAction gets both
            // the activity and the callback.
            activity.Next(NextAction(activity, callback))
        }
        // Visibility follows uiState.progress. It is emitted after the column, so in the enclosing
        // box it draws over the screen content.
        ProgressDialog(uiState.progress)
    }
}
