/*
 * Looks up a color resource through the context's theme and turns it into a Compose Color, or
 * returns null if the lookup fails.
 */
package com.samsung.sesl.compose.resource

import android.content.Context
import android.content.res.Resources

import androidx.compose.ui.graphics.Color

internal object ColorResourceHelper {
    fun getColor(context: Context, id: Int): Color? {
        // Every caught exception is printed, then yields null.
        val color = try {
            Color(context.resources.getColor(id, context.theme))
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            null
        } catch (e: ClassCastException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return color
    }
}
