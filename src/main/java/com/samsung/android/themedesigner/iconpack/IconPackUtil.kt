/*
 * Helpers for icon packs that turn drawables and bitmaps into 384-pixel PNG files under a working
 * directory and return their Uris, look up icon size presets, read the platform's list of
 * predefined app icons, and find installed icon packs. The three Uri properties are each built
 * once, on first access, and then reused. Preset lookup asks the user database before the built-in
 * one. Icon packs from the theme service arrive asynchronously through a consumer, after the
 * service connects.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import com.samsung.android.thememanager.IThemeManager

import app.ui.ImageUtils
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import app.ui.ThemeUtils

import org.xmlpull.v1.XmlPullParser

import java.util.function.Consumer

class IconPackUtil {
  class ThemeApp(val className: String, val icName: String)
  data class IconSizePreset(val name: String, val shape: String, val px: Float, val py: Float, val scale: Float, val count: Int)

  companion object {
    const val oneDotMaskName = "icon_mask_onedot"
    /**
     * Built on first access by saving the resource as a center-cropped PNG. Because getImageUri
     * returns null when saving fails, the !! makes that access throw in that case.
     */
    val oneDotMask: Uri by lazy {
      getImageUri(
        ImageUtils.bitmapFromResource(R.drawable.icon_mask_onedot), "theme_appicon/temp")!!
    }

    val emptyBackground: Uri by lazy {
      getImageUri(
        ImageUtils.bitmapFromResource(R.drawable.icon_mask_empty), "theme_appicon/temp")!!
    }

    val transparentTray: Uri by lazy {
      getImageUri(
        ImageUtils.bitmapFromResource(R.drawable.transparent_tray), "theme_appicon/temp")!!
    }

    suspend fun findPreset(packageName: String, shape: String): IconSizePreset? {
      // user presets take precedence over the built-in ones
      val preset = IconUserPresetDatabase.getInstance(ThemeUtils.appContext)
        .findPreset(packageName, shape)
      if (preset != null)
        return preset
      return IconPresetDatabase.getInstance(ThemeUtils.appContext).findPreset(packageName, shape)
    }

    /**
     * The bounds run 96 pixels past every edge of the 384 canvas, so the drawable is laid out at
     * 576 by 576, from -96 to 480. Only its central 384/576, two-thirds, is visible, and the outer
     * margin falls off the bitmap. The tint is set before drawing so that it takes effect.
     */
    fun getBitmapForAdaptiveIcon(drawable: Drawable, tint: Int? = null): Bitmap {
      val size = 384
      val offset = 96f
      val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      drawable.setBounds((-offset).toInt(), (-offset).toInt(), (size + offset).toInt(), (size + offset).toInt())
      if (tint != null) {
        drawable.setTint(tint)
      }
      drawable.draw(canvas)
      return bitmap
    }

    fun getIconIdonFramework(): ArrayList<ThemeApp> {
      val resid: Int = Resources.getSystem().getIdentifier("theme_app_icons", "xml", "android")
      // The list is the platform's; where the framework lacks it, no app has a predefined icon.
      if (resid == 0) return ArrayList()
      val parser: XmlPullParser = Resources.getSystem().getXml(resid)
      val themeApps = ArrayList<ThemeApp>()
      // Walks every parser event up to the end of the document. Each ThemeApp start tag adds one
      // entry built from its className and iconId attributes.
      while (parser.eventType != XmlPullParser.END_DOCUMENT) {
        if (parser.eventType == XmlPullParser.START_TAG && parser.name == "ThemeApp") {
          val componentName = parser.getAttributeValue(null, "className")
          val icName = parser.getAttributeValue(null, "iconId")
          themeApps.add(ThemeApp(componentName, icName))
        }
        parser.next()
      }
      // These two icon ids are removed from the returned list.
      themeApps.removeIf { it.icName == "ic_chrome" || it.icName == "ic_samsung_free"}
      return themeApps
    }

    /**
     * With centerCrop the image is cropped to a 384 square; otherwise it is resized to 384 with
     * insets. Any exception is logged and turns into a null result.
     */
    fun getImageUri(bitmap: Bitmap, workingDir:String, centerCrop: Boolean = true): Uri? {
      return try {
        val newBitmap = if (centerCrop) {
          ImageUtils.cropSquare384(bitmap)
        } else {
          ImageUtils.resizeTo384WithInsets(bitmap)
        }
        ImageUtils.saveAsPng(newBitmap, ImageUtils.createTempImageFile(workingDir, "png"))
      }
      catch (ex: Exception) {
        Logger.logError(ex)
        null
      }
    }

    fun getImageUriForAdaptiveIcon(drawable: Drawable, workingDir:String): Uri {
      return getUriForIcon(drawable, workingDir = workingDir)
    }

    fun getOneDotBitmap(): Bitmap {
      val bitmap = ImageUtils.bitmapFromResource(R.drawable.icon_mask_onedot)
      return ImageUtils.cropSquare384(bitmap)
    }

    /**
     * Unlike getImageUri, this catches nothing, so a failure to save reaches the caller.
     */
    fun getUriForIcon(drawable: Drawable, tint: Int? = null, workingDir:String): Uri {
      val bitmap = getBitmapForAdaptiveIcon(drawable, tint)
      return ImageUtils.saveAsPng(bitmap, ImageUtils.createTempImageFile(workingDir, "png"))
    }

    fun load3rdPartyIconPack(context: Context): List<IconPack> {
      val intent = Intent("org.adw.launcher.THEMES")
      val packageMgr = context.getPackageManager()
      // Makes one IconPack per activity that handles the action. A package with several such
      // activities therefore appears several times. toList keeps the query's order even though the
      // stream is parallel.
      return packageMgr.queryIntentActivities(intent, PackageManager.GET_META_DATA)
        .parallelStream()
        .map { IconPack(context, it.activityInfo.packageName)}
        .toList()
    }

    fun load3sungIconPack(context: Context, consumer: Consumer<List<SamsungIconPack>>) {

      val binder = ThemeServiceBinder(context)

      val connection = object: ThemeServiceConnection() {
        override fun onConnected(themeCenterService: IThemeManager) {
          try {
            // Runs in the binder's connection callback. If any step throws, the exception is
            // dropped and the consumer is never called. The service is disconnected in every case.
            val appIconPackList = themeCenterService.getInstalledComponentList("appicon", 0, 9999, 0)
            if (appIconPackList != null) {
              // Each entry is split on "#" and trailing empty pieces are dropped, so "pkg#x" gives
              // ["pkg", "x"]. Entries are skipped when their first piece has the given prefix or
              // when the service reports state 0 for it.
              val pkgList = appIconPackList.map{ it.split("#".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray() }
                  .filterNot { it[0].startsWith("com.samsung.themedesigner.OV") || themeCenterService.getStateComponentPackage("appicon", it[0]) == 0 }
                  .map { SamsungIconPack(context, it[0], it[1]) }
              consumer.accept(pkgList)
            }
            else {
              Logger.logErrorMessage("error: appIconPackList is null!")
              consumer.accept(ArrayList())
            }
          }
          catch(_: Exception) {
          }
          binder.disconnect(this)
        }
      }
      binder.connect(connection)
    }

    /**
     * Assumes a source 384 pixels square and draws it into a centered square of 384 × scale. For
     * example, scale 0.5 into 384 by 384 gives a 192 square at offset 96, spanning 96 to 288. A
     * scale above 1 clips the edges.
     */
    fun scaleBitmap(source: Bitmap, scale: Float, newWidth: Int, newHeight: Int): Bitmap {
      val originalSize = 384f
      val scaledSize = originalSize * scale
      val left = (newWidth - scaledSize) / 2f
      val top = (newHeight - scaledSize) / 2f
      val dstRect = RectF(left, top, left + scaledSize, top + scaledSize)
      val result = Bitmap.createBitmap(newWidth, newHeight, source.config!!)
      val canvas = Canvas(result)
      val paint = Paint().apply { isFilterBitmap = true }
      canvas.drawBitmap(source, null, dstRect, paint)
      return result
    }
  }
}
