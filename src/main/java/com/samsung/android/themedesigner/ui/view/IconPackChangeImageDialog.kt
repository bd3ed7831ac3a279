/*
 * Builds a Compose dialog for picking a replacement image through the system document picker, plus
 * helpers that draw an icon-pack entry and a grid of icon images. ChangeImageDialog loads the
 * icon-pack list once and shows a scrollable row of chips: gallery, stickers, then one per pack.
 * Each chip stores its source code, and for packs its package name, in remembered state before it
 * launches the picker. The result callback reads that state and passes the picked Uri, source and
 * package to the caller. The state must therefore be written before each launch.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AppDialog
import app.ui.dpToSp
import app.ui.drawableToBitmap
import app.ui.rememberActivityForResult
import coil.compose.rememberAsyncImagePainter
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.IIconPack
import kotlin.math.ceil

@Composable
internal fun IconPackSelected(icon: IIconPack, selected: Boolean, click: () -> Unit) {
    Row(
        modifier = Modifier
            .background(if (selected) colorResource(id = R.color.secondary) else colorResource(id = android.R.color.transparent))
            .clickable { click() }
            .padding(2.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.size(30.dp),
            bitmap = drawableToBitmap(icon.icon).asImageBitmap(),
            contentDescription = null, contentScale = ContentScale.Fit
        )
        Text(
            fontSize = dpToSp(13),
            text = icon.name, maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 5.dp),
        )
        if (selected) Icon(
            painter = painterResource(id = R.drawable.ic_check_circle),
            contentDescription = "", tint = colorResource(id = R.color.primary),
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .size(20.dp)
        )
    }
}

@Composable
private fun IconPackLine(icons: List<String>) {
    Row(horizontalArrangement = Arrangement.Start) {
        LazyColumn {
            // The row count rounds up so a partial last line still gets a row, e.g. 7 icons at 3
            // per line gives ceil(2.33) = 3 rows.
            items(ceil(icons.size / IMAGE_PER_LINE.toFloat()).toInt()) { row ->
                LazyRow {
                    items(IMAGE_PER_LINE) { i ->
                        IconPackImage(
                            icons.getOrNull(row * IMAGE_PER_LINE + i) ?: "",
                            Modifier
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun IconPackImage(icon: String, modifier: Modifier) {
    Card(
        colors = CardDefaults.elevatedCardColors(contentColor = Color.Transparent),
        modifier = modifier
            .padding(
                vertical = (if (icon == "") 0 else 20).dp,
                horizontal = (if (icon == "") 0 else 10).dp
            )
            .then(
                if (icon == "")
                    modifier.size(0.dp)
                else
                    modifier.size(35.dp)
            )

    ) {
        Image(
            modifier = modifier, contentScale = ContentScale.FillBounds, contentDescription = "",
            painter = if (icon == "") painterResource(id = android.R.color.transparent) else rememberAsyncImagePainter(
                model = icon,
            )
        )
    }
}

@Composable
fun ChangeImageDialog(
    content: @Composable ColumnScope.() -> Unit = {},
    dismiss: () -> Unit = {},
    selected: (Uri, Int, String) -> Unit = { _, _, _ -> },
) {
    // Source and package of the chip that started the picker, passed back with the picked image
    var pkg by remember { mutableStateOf("") }
    // Holds one of the DialogDesign source codes; it defaults to 0 until a chip sets it.
    var source by remember { mutableStateOf(0) }

    // The callback runs for every picker result, but only RESULT_OK reports the document Uri with
    // the stored source and package.
    val gallery = rememberActivityForResult {
        if (it.resultCode == Activity.RESULT_OK) {
            selected(
                it.data!!.data!!,
                source,
                pkg
            )
        }
        // Dismissing after every result means a cancelled pick also closes the dialog.
        dismiss()
    }

    var list by remember { mutableStateOf(listOf<IIconPack>()) }

    // The constant key starts the load once while the dialog stays in composition; until
    // listIconPack delivers, only the gallery and sticker chips are shown.
    LaunchedEffect(true) {
        listIconPack{
            list = it
        }
    }

    AppDialog(
        onDismiss = { dismiss() }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(id = R.string.change_image_from),
                modifier = Modifier.padding(vertical = 5.dp),
                fontSize = dpToSp(16)
            )


            // The row scrolls horizontally so any number of icon-pack chips fits next to the two
            // fixed ones.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                chip(
                    painterResource(id = R.drawable.gallery),
                    stringResource(id = R.string.gallery),
                    "gallery"
                ) {
                    // The source is set before the launch because the result callback reads it
                    // only after the picker returns.
                    source = DialogDesign.GALLERY
                    gallery.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "image/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    })
                }

                chip(
                    painterResource(id = R.drawable.ic_sticker_picker),
                    stringResource(id = R.string.sticker),
                    "sticker"
                ) {
                    // Opens the same picker as the gallery chip; the two differ only in the source
                    // code stored here.
                    source = DialogDesign.STICKERS
                    gallery.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "image/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    })
                }

                list.forEachIndexed { _, pack ->
                    chip(
                        BitmapPainter(
                            drawableToBitmap(pack.icon).asImageBitmap()
                        ), pack.name, "iconpack"
                    ) {
                        source = DialogDesign.ICON_PACKS
                        // The pack's package name is kept in state so the callback can report
                        // which pack was chosen.
                        pkg = pack.packageName
                        gallery.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                            type = "image/*"
                            addCategory(Intent.CATEGORY_OPENABLE)
                        })
                    }
                }
            }

            // Caller-supplied content is placed below the chip row, inside the same column.
            content()
        }

    }
}

@Composable
private fun chip(painter: Painter, label: String, tag: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(5.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier
                .size(30.dp)
                .padding(3.dp),
            painter = painter,
            contentDescription = ""
        )

        Text(text = label, fontSize = dpToSp(14), overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
}
