// CompositionScopedCoroutineScopeCanceller is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import app.ui.ThemeMaterialScaffold
import com.samsung.android.imagepicker.StickerCenterWrapper
import com.samsung.android.imagepicker.sticker.ui.view.*
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel.ICallback
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel.UiState
import com.samsung.android.themedesigner.R
import kotlinx.coroutines.CoroutineScope

/**
 * Both relative segments start from the previous pen point, so the path goes from (x, y) to (x+dx,
 * y) and then to (x+dx, y+dy).
 */
fun PathBuilder.moveHorizontalVertical(x: Float, y: Float, dx: Float, dy: Float) {
    moveTo(x, y)
    horizontalLineToRelative(dx)
    verticalLineToRelative(dy)
}

/**
 * The replace group must be closed before its node, in the reverse of the order they were opened.
 * The result only reports whether tracing is on.
 */
fun Composer.endNodeGroup(): Boolean {
    endReplaceGroup()
    endNode()
    return isTraceInProgress()
}

/**
 * The builder is returned rather than its nodes so callers can append more commands.
 */
fun createLinePath(x0: Float, y0: Float, x1: Float, y1: Float): PathBuilder {
    val pb = PathBuilder()
    pb.moveTo(x0, y0)
    pb.lineTo(x1, y1)
    return pb
}

/**
 * The returned list holds every node in this builder, including commands added before this call.
 * close() goes back to the start of the current subpath.
 */
fun PathBuilder.closedPath(x0: Float, y0: Float, x1: Float, y1: Float): List<PathNode> {
    lineTo(x0, y0)
    lineTo(x1, y1)
    close()
    return nodes
}

/**
 * For example, x=5, y=1, z=2, k=3 gives (5-1)*2+3 = 11.
 */
fun linearMappingUnit(x: Float, y: Float, z: Float, k: Float): Float {
    return (x - y) * z + k
}

/**
 * The placeable is appended in measure order. The returned position advances by step and ignores
 * the measured size.
 */
fun measureAndAccumulate(
    measurable: Measurable,
    constraints: Constraints,
    placeables: ArrayList<Placeable>,
    position: Int,
    step: Int
): Int {
    val measured = measurable.measure(constraints)
    placeables.add(measured)
    return position + step
}

/**
 * Overflow wraps modulo 2^64 and never throws.
 */
fun ULong.timesUnsigned(other: ULong): ULong {
    return this * other
}

/**
 * The canceller is stored as the current slot's remembered value, replacing whatever was there.
 */
internal fun rememberCoroutineScopeCanceller(
    scope: CoroutineScope,
    composer: Composer
): CompositionScopedCoroutineScopeCanceller {
    val canceller = CompositionScopedCoroutineScopeCanceller(scope)
    composer.updateRememberedValue(canceller)
    return canceller
}

fun createRelativeLinePath(x0: Float, y0: Float, dx: Float, dy: Float): PathBuilder {
    val pb = PathBuilder()
    pb.moveTo(x0, y0)
    pb.lineToRelative(dx, dy)
    return pb
}

/**
 * This mutates the receiver. Each call returns a snapshot, and later appends do not change earlier
 * results.
 */
fun StringBuilder.appendCharAndBuild(c: Char): String {
    append(c)
    return toString()
}

fun twoIntString(first: Int, second: Int, prefix: String, middle: String, suffix: String): String {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
}

fun intString(value: Int, prefix: String, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun uriString(uri: Uri, prefix: String): String {
    return StringBuilder(prefix).append(uri).toString()
}

fun prefixedInt(prefix: String, value: Int): String {
    return StringBuilder(prefix).append(value).toString()
}

fun intPairString(prefix: String, first: Int, middle: String, second: Int, suffix: Char): String {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
}

fun prefixedLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

fun StringBuilder.appendFloatAndBuild(value: Float, suffix: Char): String {
    append(value)
    append(suffix)
    return toString()
}

fun StringBuilder.appendIntAndBuild(value: Int, suffix: Char): String {
    append(value)
    append(suffix)
    return toString()
}

fun StringBuilder.appendBooleanAndBuild(value: Boolean, suffix: Char): String {
    append(value)
    append(suffix)
    return toString()
}

fun twoIntStringBuilder(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
}

fun intStringBuilder(value: Int, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

// The first two arguments are only checked for null.
fun appendStringWithSuffix(text: CharSequence, other: CharSequence, end: CharSequence): StringBuilder {
    return StringBuilder().append(end)
}

// The first two arguments are only checked for null.
fun appendStringWithFunction(text: CharSequence, function: Function1<*, *>, end: CharSequence): StringBuilder {
    return StringBuilder().append(end)
}

// The first two arguments are only checked for null.
fun appendStringWithFunction2(text: CharSequence, function: Function2<*, *, *>, end: CharSequence): StringBuilder {
    return StringBuilder().append(end)
}

fun appendString(prefix: String, start: String, end: String): StringBuilder {
    return StringBuilder(prefix).append(start).append(end)
}

fun PathBuilder.closedRelativePath(dx0: Float, dy0: Float, dx1: Float, dy1: Float): List<PathNode> {
    lineToRelative(dx0, dy0)
    lineToRelative(dx1, dy1)
    close()
    return nodes
}

/**
 * Both ends are inclusive. If start > last, the iterator is empty.
 */
inline fun rangeIterator(start: Int, last: Int): IntIterator = IntRange(start, last).iterator()

/**
 * An Int sum that overflows wraps instead of failing.
 */
fun invokeWithSum(first: Int, second: Int, block: (Int) -> Unit) {
    block(first + second)
}

fun <T> Composer.rememberAndApply(remembered: Int, value: Int, block: T.(Int) -> Unit) {
    updateRememberedValue(remembered)
    apply(value, block)
}

/**
 * After the vertical segment, close() adds the edge back to the subpath start.
 */
fun PathBuilder.closeWithVerticalLine(x: Float, y: Float, dy: Float) {
    lineTo(x, y)
    verticalLineToRelative(dy)
    close()
}

/**
 * The pieces that the sticker picker (and IconPackState) call by these names. A piece that needs the grid, row or pager
 * scope, or the page index, is returned for the caller to run with it.
 */
object ComposeHelpers {
    fun linearMap(x: Float, y: Float, z: Float, k: Float): Float = linearMappingUnit(x, y, z, k)

    fun recentPageItems(list: List<StickerCenterWrapper.Sticker>, callback: ICallback, activity: MyStickerComposeActivity): (LazyGridScope) -> Unit =
        MyStickerComposeActivityRecentPage1(list, callback, activity)

    fun stickerPageItems(list: List<StickerCenterWrapper.Sticker>, callback: ICallback, activity: MyStickerComposeActivity): (LazyGridScope) -> Unit =
        { it.items(list.size, itemContent = MyStickerComposeActivityStickerPageItemsDefault5(list, callback, activity)) }

    /** The settings screen may have deleted or reordered packages: the lists are read again. */
    fun contentSettingResult(callback: ICallback): (ActivityResult) -> Unit = { callback.settingChanged() }

    /** The recent page (when there are recent stickers), one page a package, the recommend page. */
    fun pagerPageCount(uiState: UiState, hasRecent: Boolean): Int = (if (hasRecent) 1 else 0) + uiState.packageList.size + 1

    fun selectedPageEffect(scope: CoroutineScope, pagerState: PagerState, uiState: UiState) = LaunchPageScroll(scope, pagerState, uiState)()

    suspend fun pageSyncEffect(pagerState: PagerState, listState: LazyListState, callback: ICallback, scope: CoroutineScope) =
        PageFlowCollection(pagerState, listState, callback, scope)()

    fun contentPageKey(hasRecent: Boolean, uiState: UiState): (Int) -> String = PageKey(hasRecent, uiState)

    fun pagerPageContent(hasRecent: Boolean, activity: MyStickerComposeActivity, uiState: UiState, callback: ICallback) =
        PageContent(hasRecent, activity, uiState, callback)

    /** The tab row under the pager: recent, one tab a package (its tray images), recommend, then settings. */
    fun contentRowItems(
        hasRecent: Boolean, uiState: UiState, activity: MyStickerComposeActivity, callback: ICallback,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ): (LazyListScope) -> Unit = { row ->
        val first = if (hasRecent) 1 else 0
        if (hasRecent) row.item {
            activity.MyTabItem(uiState.selectedIndex, 0, R.drawable.ic_bottom_recent_on, R.drawable.ic_bottom_recent, SelectFirstTab(callback))
        }
        row.items(uiState.packageList.size) { i ->
            val p = uiState.packageList[i]
            val on = p.bitmapTrayOn?.asImageBitmap()
            val off = p.bitmapTrayOff?.asImageBitmap()
            if (on != null && off != null) activity.MyTabItem(uiState.selectedIndex, first + i, on, off, SelectTab(callback, first + i))
            else activity.MyTabItem(uiState.selectedIndex, first + i, R.drawable.ic_clipsticker_on, R.drawable.ic_clipsticker, SelectTab(callback, first + i))
        }
        val recommend = first + uiState.packageList.size
        row.item {
            activity.MyTabItem(uiState.selectedIndex, recommend, R.drawable.ic_add_create_new_on, R.drawable.ic_add_create_new,
                if (recommend == 0) RecommendFirstTab(activity, callback) else RecommendThenSelectTab(activity, callback, recommend))
        }
        row.item {
            activity.MyTabItem(-1, 0, R.drawable.drawer_setting, R.drawable.drawer_setting, OpenStickerSettings(launcher, activity))
        }
    }

    fun previewCallback(): ICallback = object : ICallback {}

    @Composable
    fun skeletonContent(contentPadding: PaddingValues, uiState: UiState, callback: ICallback) =
        MyStickerComposeActivitySkeleton11(LocalContext.current as MyStickerComposeActivity, uiState, callback)(contentPadding)

    @Composable
    fun themedContent(typo: TextStyle, content: @Composable () -> Unit) = ThemeMaterialScaffold(typo, content)()
}
