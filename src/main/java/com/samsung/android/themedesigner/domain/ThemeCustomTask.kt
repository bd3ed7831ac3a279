package com.samsung.android.themedesigner.domain

import android.content.Context
import android.content.Intent
import com.samsung.android.themedesigner.gts.CopyRightInfoHolder
import com.samsung.android.themedesigner.theme.ThemeConfig

class ThemeCustomTask(val context: Context, val callback: (Int) -> Unit) : CustomTask(callback) {
    lateinit var copyRightHolder: CopyRightInfoHolder

    fun changeLightMode(isLight: Boolean) {
        val store = ThemeConfig.getInstance()
        store.setLightMode2(isLight)
        store.refresh()
    }

    fun init(intent: Intent?) {
        super.init()
        copyRightHolder = CopyRightInfoHolder.deserialize(intent?.getStringExtra("CopyRightInfoHolder"))
            ?: CopyRightInfoHolder()
    }
}
