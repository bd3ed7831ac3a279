/*
 * Walks the program screen by screen under Robolectric. For each intent it builds the activity,
 * advances the paused main looper in small steps until that activity starts another or finishes,
 * then prints the screen's texts, saves a picture and follows the next intent. The chain stops
 * after eight screens, at an intent no activity answers, or at a class not in the build.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * Starts the program under Robolectric, its host here (TestThemeDesignerApplication has handed it the stand-ins,
 * Host.install): the manifest's launcher activity, or the intent given as
 * `-Dintent="..."` in `am start` form (-a action, -d data, -t type, -n package/class, -c category, --es/--ei/--ez/--el
 * key value). It follows the activities that each screen opens, prints the texts of each screen and writes a PNG of
 * it to target/screens/. Run: mvn -q test -Dtest=Launcher [-Dintent="..."]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun start() {
        ShadowChoreographer.setPaused(true) // frames follow the clock: a screen's endless animation (a spinner) ends with the idle time
        // A blank intent property counts as absent, so the manifest's launch intent is used
        // instead.
        var intent: Intent? = System.getProperty("intent")?.takeIf { it.isNotBlank() }?.let { parse(it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        File("target/screens").mkdirs()
        var n = 0
        // At most eight screens are visited, so two activities that keep starting each other
        // cannot loop forever.
        while (intent != null && n < 8) {
            // An implicit intent is resolved through the package manager to the activity that
            // answers it.
            val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.let { ComponentName(it.packageName, it.name) }
            if (component == null) { println("no activity of the program answers $intent"); return }
            val cls = try { Class.forName(component.className) } catch (e: ClassNotFoundException) {
                println("${component.className} is not in the build yet (excluded-sources.txt): the start stops here"); return
            }
            intent.component = component
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
            // The screen's work (an animation's composition, a list) goes on other threads: short clock steps with a
            // short real wait between them, until it has started another activity or finished (25 s at most).
            var next: Intent? = null
            val end = System.currentTimeMillis() + 25_000
            while (next == null && !activity.isFinishing && System.currentTimeMillis() < end) {
                // Each step runs 100 ms of main-looper time; with frames paused, animations
                // advance only by these steps.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // The activity's own start requests are checked first, then those made through the
                // application context.
                next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                // A short real pause lets background threads post their results before the next
                // clock step.
                if (next == null) Thread.sleep(20)
            }
            n++
            println("== screen $n: ${cls.name}" + if (activity.isFinishing) " (finished)" else "")
            texts(activity.window.decorView).distinct().forEach { println("  $it") }
            shot(activity.window.decorView, File("target/screens/$n-${cls.simpleName}.png"))
            // If the loop ended because the activity finished or the deadline passed, a start made
            // during its last step is still picked up here.
            intent = next ?: shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
    }

    /**
     * The branches are tried in order, so a Compose root is read through its semantics tree rather
     * than handled as a plain view group.
     */
    private fun texts(v: View): List<String> = when {
        v is ViewRootForTest -> nodeTexts(v.semanticsOwner.unmergedRootSemanticsNode)
        v is TextView && v.isShown && v.text.isNotBlank() -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects text depth first from the unmerged tree: a node's own text and editable text come
     * before its children's.
     */
    private fun nodeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.children.flatMap { nodeTexts(it) }

    private fun shot(v: View, file: File) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // gets no picture.
        if (v.width <= 0 || v.height <= 0) return
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: $file)")
    }

    /** The `am start` arguments that this launcher takes. */
    private fun parse(cmd: String): Intent {
        // Splits on whitespace but keeps a double-quoted run as one argument without its quotes;
        // an unquoted token leaves group 1 empty and falls back to group 2.
        val a = Regex("\"([^\"]*)\"|(\\S+)").findAll(cmd).map { it.groupValues[1].ifEmpty { it.groupValues[2] } }.toList()
        val intent = Intent()
        var i = 0
        var data: Uri? = null
        var type: String? = null
        while (i < a.size) {
            // Each option reads its value with ++i, extras read a key and a value and add 2 to i,
            // and the i++ below steps past the last token read; -n and a bare token expand the /.
            // short form with the app's package, so for an app package p, "p/.Main" becomes
            // "p/p.Main".
            when (a[i]) {
                "-a" -> intent.action = a[++i]
                "-d" -> data = Uri.parse(a[++i])
                "-t" -> type = a[++i]
                "-c" -> intent.addCategory(a[++i])
                "-n" -> intent.component = ComponentName.unflattenFromString(a[++i].replace("/.", "/" + app.packageName + "."))
                "--es" -> { intent.putExtra(a[i + 1], a[i + 2]); i += 2 }
                "--ei" -> { intent.putExtra(a[i + 1], a[i + 2].toInt()); i += 2 }
                "--el" -> { intent.putExtra(a[i + 1], a[i + 2].toLong()); i += 2 }
                "--ez" -> { intent.putExtra(a[i + 1], a[i + 2].toBoolean()); i += 2 }
                else -> intent.component = ComponentName.unflattenFromString(a[i].replace("/.", "/" + app.packageName + "."))
            }
            i++
        }
        // Data and type are set together at the end because setData and setType each clear the
        // other.
        intent.setDataAndType(data, type)
        // Without a component, the intent is limited to the app's own package when it is resolved.
        if (intent.component == null) intent.setPackage(app.packageName)
        return intent
    }
}
