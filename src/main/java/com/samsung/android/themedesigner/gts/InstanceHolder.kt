/*
 * Declares a type that exposes one read-only instance of type T.
 */
package com.samsung.android.themedesigner.gts

interface InstanceHolder<T> {
    val instance: T
}
