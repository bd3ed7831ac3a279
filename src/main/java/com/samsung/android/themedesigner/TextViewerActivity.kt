/*
 * Reads the whole asset into memory on the main thread during onCreate, then shows it in one of
 * two prepared layouts and hides the other.
 */
package com.samsung.android.themedesigner

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.themedesigner.databinding.ActivityTextViewerBinding

/**
 * Shows a text asset: extra "file" (asset name), "title" (string resource id) and "wrap" (false
 * keeps long lines unwrapped in a horizontal scroll).
 */
class TextViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTextViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val title = intent.getIntExtra("title", 0)
        // 0 is getIntExtra's default, so an absent title leaves the toolbar untouched.
        if (title != 0) binding.toolbar.setTitle(title)
        // A missing file extra throws here through !!; use closes the reader once the text is
        // read.
        val text = assets.open(intent.getStringExtra("file")!!).bufferedReader().use { it.readText() }
        val wrap = intent.getBooleanExtra("wrap", true)
        binding.wrap.visibility = if (wrap) View.VISIBLE else View.GONE
        binding.noWrap.visibility = if (wrap) View.GONE else View.VISIBLE
        (if (wrap) binding.licenseWrap else binding.licenseNoWrap).text = text
    }
}
