/*
 * Adapts GTSUtil.matchEntryName into a two-argument predicate. The entry name is cast to String
 * and the stream to InputStream, and the fixed names and result holder are passed along.
 */
package com.samsung.android.themedesigner.gts

import java.io.InputStream
import java.util.function.BiPredicate
import kotlin.jvm.internal.Ref

class EntryMatcher(@JvmField val names: Array<String>, @JvmField val resultHolder: Ref.ObjectRef<Any?>) : BiPredicate<Any?, Any?> {
    override fun test(origName: Any?, origStream: Any?): Boolean {
        return GTSUtil.matchEntryName(
            names,
            resultHolder,
            origName as String,
            origStream as InputStream
        )
    }
}
