/*
 * Hosts the AboutCompose screen as this activity's Compose content.
 */
package com.samsung.android.themedesigner

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

class AboutComposeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AboutCompose() }
    }
}
