/*
 * Collects extras in one Intent that stays set as the activity's RESULT_OK result, and tells
 * observers which key changed. Each putExtra sets the result again, writes the extras to a pooled
 * Parcel to log their byte size, then notifies observers with the key. init copies one string from
 * a given bundle through putExtra, so observers see that key too.
 */
package com.samsung.android.themedesigner.state

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.themedesigner.theme.ThemeUtils

import app.ui.ThemeUtils as AppUtil

import java.util.Observable

class ResultData(private val activity: Activity) : Observable() {
    val intent = Intent()

    init {
        // The result is registered at construction, so the activity returns RESULT_OK with an
        // empty intent even if nothing is ever put.
        activity.setResult(Activity.RESULT_OK, intent)
    }

    fun putExtra(key: String, value: String?) {
        intent.putExtra(key, value)
        activity.setResult(Activity.RESULT_OK, intent)
        val bundle = intent.extras
        val context = AppUtil.appContext
        val parcel = Parcel.obtain()
        parcel.writeBundle(bundle)
        // dataSize is the byte length of the bundle as written, which is what gets logged.
        val objectSize = parcel.dataSize()
        parcel.recycle()
        ThemeUtils.logInfo("Bundle Size: $objectSize")
        // Observable skips notifyObservers unless setChanged was called first, so this order is
        // required.
        setChanged()
        notifyObservers(key)
    }

    fun putExtra(key: String, value: Parcelable?) {
        intent.putExtra(key, value)
        activity.setResult(Activity.RESULT_OK, intent)
        val bundle = intent.extras
        val context = AppUtil.appContext
        val parcel = Parcel.obtain()
        parcel.writeBundle(bundle)
        val objectSize = parcel.dataSize()
        parcel.recycle()
        ThemeUtils.logInfo("Bundle Size: $objectSize")
        setChanged()
        notifyObservers(key)
    }

    fun getParcel(arg: String): Parcelable {
        // Throws if the key is missing or holds no Parcelable, because of the non-null assertion.
        return intent.getParcelableExtra<Parcelable>(arg)!!
    }

    fun init(bundle: Bundle) {
        putExtra("honeyboard_custom_data", bundle.getString("honeyboard_custom_data"))
        val extra = intent.extras
        val context = AppUtil.appContext
        val parcel = Parcel.obtain()
        parcel.writeBundle(extra)
        val objectSize = parcel.dataSize()
        parcel.recycle()
        ThemeUtils.logInfo("Bundle Size: $objectSize")
    }

    fun notify(key: String) {
        setChanged()
        notifyObservers(key)
    }

    companion object {
        const val prefix = "ResultData"
    }
}
