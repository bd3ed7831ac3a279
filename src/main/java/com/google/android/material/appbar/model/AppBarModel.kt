/*
 * Subclasses supply init; createView builds the view by reflection through a public constructor
 * that takes only a Context, so every view class used here must have one.
 */
package com.google.android.material.appbar.model

import android.content.Context
import android.view.View
import kotlin.reflect.KClass

/** Base of the app bar models: makes the view of class [kclazz] and hands it to [init]. */
abstract class AppBarModel<T : View>(private val kclazz: KClass<T>, protected val context: Context) {
    fun createView(): T = init(kclazz.java.getConstructor(Context::class.java).newInstance(context))

    abstract fun init(moduleView: T): T

    fun interface OnClickListener {
        fun onClick(view: View, model: AppBarModel<*>)
    }
}
