/*
 * One class serves four lambdas, selected by the kind given at construction: kinds 0 and 1 set
 * testTagsAsResourceId to false on a semantics receiver, kind 2 makes a grid item span its whole
 * line, and any other kind only casts its argument.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

class TestTagSemantics(private val kind: Int) {
    /**
     * The argument is cast to the type each kind expects, so passing the wrong type throws
     * ClassCastException.
     */
    operator fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            (arg as SemanticsPropertyReceiver).testTagsAsResourceId = false
            Unit
        }
        1 -> {
            (arg as SemanticsPropertyReceiver).testTagsAsResourceId = false
            Unit
        }
        2 -> {
            arg as LazyGridItemSpanScope
            GridItemSpan(arg.maxLineSpan)
        }
        else -> {
            arg as OnceInitializer<*>
            Unit
        }
    }

    companion object {
        val testTagsResourceId: (SemanticsPropertyReceiver) -> Unit = TestTagSemantics(0)::invoke
        val testTagsResourceIdAlt: (SemanticsPropertyReceiver) -> Unit = TestTagSemantics(1)::invoke
        val gridItemSpan: LazyGridItemSpanScope.() -> GridItemSpan = { TestTagSemantics(2).invoke(this) as GridItemSpan }
        internal val unitLambda: OnceInitializer<*>.() -> Unit = TestTagSemantics(3)::invoke
    }
}
