/*
 * Shows the text of an asset file on a scrollable Compose screen under a titled top bar. onCreate
 * copies the title resource, file contents and wrap flag from the intent into the fields before
 * calling setContent, because Content reads those fields when it composes.
 */
package com.samsung.android.themedesigner.ui.view

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.ThemedScaffold
import app.ui.TopBar
import com.samsung.android.themedesigner.R

class TextViewComposeActivity : AppCompatActivity() {
    var wrap = false
    var name = R.string.app_name
    var text = ""

    @Composable
    private fun Content() {
        // Without wrapping, long lines need horizontal scrolling as well
        val modifier = if (wrap) {
            Modifier.fillMaxSize().padding(5.dp).verticalScroll(rememberScrollState())
        } else {
            Modifier.fillMaxSize().padding(5.dp).horizontalScroll(rememberScrollState())
                .verticalScroll(rememberScrollState())
        }

        ThemedScaffold(
            topBar = {
                TopBar(stringResource(name))
            }
        ) {
            Box(
                modifier = modifier,
            ) {
                // softWrap uses the same flag that picks the modifier, so wrapping and horizontal
                // scrolling never apply together.
                Text(text = text, softWrap = wrap)
            }
        }
    }

    @Composable
    private fun TextViewScreen() {
        Content()
    }

    @Preview
    @Composable
    private fun TextViewScreenPreview() {
        // The preview uses the field defaults: the app_name title, empty text and no wrapping.
        Content()
    }

    private fun loadFile(fileName: String): String {
        // The whole asset is read into memory at once, and use closes the reader even if reading
        // throws.
        return assets.open(fileName).bufferedReader().use {
            it.readText()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        name = intent.getIntExtra("title", R.string.app_name)
        // Without a "file" extra the activity finishes and returns before setContent, so no screen
        // is built.
        text = loadFile(intent.getStringExtra("file") ?: run { finish(); return })
        wrap = intent.getBooleanExtra("wrap", false)

        setContent {
            TextViewScreen()
        }
    }
}
