/*
 * Holds the editing state for one icon of an icon pack. handleIntent reads the working directory,
 * the shape list and the serialized icon info from the launching Intent, and it does so only once.
 * It then seeds a StateFlow of UiState from the icon's edit info. Edits go through the callback
 * object: each handler writes into iconInfo.iconEditInfo, sets the shared updated flag, calls the
 * invalidate hook registered through updateCallback, and returns a copied UiState. Tray and shape
 * edits also rebuild the shape image through updateShape. handleIntent must run before any
 * callback or updateShape, because they read lateinit properties.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconInfoSaveData
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.ShaderParams
import com.samsung.android.themedesigner.iconpack.ShaderType
import com.samsung.android.themedesigner.state.IconPackState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.ui.ImageUtils.tintBitmap

class IconEditViewModel(val context: Application) : AndroidViewModel(context) {
    /**
     * Keeps one parameter set per shader type rather than only the active one, so switching
     * effects brings back the values last edited for that type; selectedEffect names the set that
     * is live.
     */
    data class UiState(
        // 아이콘 배경을 표시하기 위해 선택되는 색..
        val bgColor: Color = Color.Magenta,

        // 선택 가능한 무늬(형태).
        val shapes: List<IconPackState.Shape> = listOf(),
        // 현재 선택된 무늬(형태).
        val shapeName: String = "",
        // 아이콘의 색.
        val iconColor: Color? = null,
        // 트레이(Tray)색.
        val trayColor: Color? = null,
        // 모노이미지가 있는지
        val hasMonoImg: Boolean = true,
        // 아이콘 모노크롬 색상
        val monoChromeTint: Color? = null,
        val selectedEffect: String = ShaderType.BASIC.typeName,
        val basicParams: ShaderParams.BasicParams = ShaderParams.BasicParams(),
        val duotoneParams: ShaderParams.DuotoneParams = ShaderParams.DuotoneParams(),
        val filmGrainParams: ShaderParams.FilmGrainParams = ShaderParams.FilmGrainParams(),
        val glassParams: ShaderParams.GlassParams = ShaderParams.GlassParams(),
        val gradientParams: ShaderParams.GradientParams = ShaderParams.gradient(),
        val emboParams: ShaderParams.EmboParams = ShaderParams.EmboParams(),
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set first in handleIntent and used by isInitialized as the marker that the Intent has
     * already been read.
     */
    lateinit var workingDir: String

    lateinit var iconInfo: BaseIconInfo

    companion object Companion {
        const val WORKING_DIR = "workingDir"
        const val ICON_INFO = "iconInfo"
        const val ICON_PACK_TYPE = "iconPackType"
        const val ICON_PACK_PACKAGE = "iconPackPackageName"
        const val PACKAGE_NAME = "packageName"
        const val ICON_EDIT_INFO = "iconEditInfo"
        const val SHAPE_LIST = "shapeList"
    }

    /**
     * True once handleIntent has assigned workingDir; this lets handleIntent run only once for the
     * lifetime of this view model, so a later Intent does not overwrite edits in progress.
     */
    fun isInitialized() = ::workingDir.isInitialized

    fun handleIntent(intent: Intent) {
        if (isInitialized()) return

        // A missing WORKING_DIR extra, or iconInfo() returning null, throws NullPointerException
        // through !!.
        workingDir = intent.getStringExtra(WORKING_DIR)!!
        val shapeListJson = intent.getStringExtra(SHAPE_LIST)
        // The anonymous TypeToken subclass keeps the generic List<IconPackState.Shape> type, which
        // erasure would otherwise hide from Gson.
        val mylListType = object : TypeToken<List<IconPackState.Shape>>() {}.type
        val shapes = Gson().fromJson<List<IconPackState.Shape>>(shapeListJson, mylListType)
        var infoSaveData = Gson().fromJson<IconInfoSaveData>(intent.getStringExtra(ICON_INFO), IconInfoSaveData::class.java)
        iconInfo = infoSaveData.iconInfo()!!

        // Each shader slot takes the saved params only when its type matches the saved type, and
        // gets a default otherwise. For example, with a saved GLASS type, glassParams holds the
        // saved object, basicParams is a fresh BasicParams() and gradientParams is
        // ShaderParams.gradient(). shaderParams must be non-null and of the class matching its
        // type, or the !! or the cast throws.
        _uiState.update { it.copy(
            shapes = shapes,
            shapeName = iconInfo.iconEditInfo.maskName,
            iconColor = iconInfo.iconEditInfo.iconColor?.let {Color(it)},
            trayColor = iconInfo.iconEditInfo.maskColor?.let {Color(it)},
            hasMonoImg = iconInfo.iconEditInfo.monoImg != null,
            monoChromeTint = iconInfo.iconEditInfo.monoChromeTint?.let { Color(it) },
            selectedEffect = iconInfo.iconEditInfo.shaderParams!!.type,
            basicParams = if(iconInfo.iconEditInfo.shaderParams!!.type == ShaderType.BASIC.typeName) iconInfo.iconEditInfo.shaderParams as ShaderParams.BasicParams else ShaderParams.BasicParams(),
            duotoneParams = if(iconInfo.iconEditInfo.shaderParams!!.type == ShaderType.DUOTONE.typeName) iconInfo.iconEditInfo.shaderParams as ShaderParams.DuotoneParams else ShaderParams.DuotoneParams(),
            filmGrainParams = if(iconInfo.iconEditInfo.shaderParams!!.type == ShaderType.FILM_GRAIN.typeName) iconInfo.iconEditInfo.shaderParams as ShaderParams.FilmGrainParams else ShaderParams.FilmGrainParams(),
            glassParams = if(iconInfo.iconEditInfo.shaderParams!!.type == ShaderType.GLASS.typeName) iconInfo.iconEditInfo.shaderParams as ShaderParams.GlassParams else ShaderParams.GlassParams(),
            gradientParams = if(iconInfo.iconEditInfo.shaderParams!!.type == ShaderType.GRADIENT.typeName) iconInfo.iconEditInfo.shaderParams as ShaderParams.GradientParams else ShaderParams.gradient(),
            emboParams = if(iconInfo.iconEditInfo.shaderParams!!.type == ShaderType.EMBOSS.typeName) iconInfo.iconEditInfo.shaderParams as ShaderParams.EmboParams else ShaderParams.EmboParams(),
        )}
    }

    /**
     * Display-only: the colour is not written into iconInfo and does not set updated.
     */
    fun setBgColor(color: Color) {
        _uiState.update { it.copy(bgColor = color) }
    }

    /**
     * A no-op until updateCallback replaces it; every edit handler below calls it so the owner can
     * redraw.
     */
    var invalidate: () -> Unit = {}

    /**
     * Set by every editing handler and by updateShape, never cleared in this class; reported
     * through isUpdated.
     */
    var updated = false

    fun updateCallback(callback: () -> Unit) {
        this.invalidate = callback
    }

    val callback = object : ICallback {
        override fun isUpdated() = updated
        // Changes only iconEditInfo and leaves UiState untouched, so uiState collectors see
        // nothing; only the invalidate hook signals the move.
        override fun moveToCenter() {
            iconInfo.iconEditInfo.moveToCenter()

            updated = true
            invalidate()
        }

        override fun setIconColor(color: Color?) {
            // The writes and invalidate run inside the update lambda, and MutableStateFlow.update
            // re-runs that lambda if a concurrent update wins the compare-and-set, so these side
            // effects can run more than once per call.
            _uiState.update {
                iconInfo.iconEditInfo.iconColor = color?.toArgb()
                updated = true
                invalidate()
                it.copy(iconColor = color)
            }
        }

        // Makes the stored params for the chosen type the active shaderParams, read from
        // _uiState.value rather than from it. An unrecognised name leaves shaderParams as it was
        // but still sets selectedEffect.
        override fun setIconEffect(effect: String) {
            _uiState.update {
                if(effect == ShaderType.BASIC.typeName) {
                    iconInfo.iconEditInfo.shaderParams = _uiState.value.basicParams
                } else if(effect == ShaderType.DUOTONE.typeName) {
                    iconInfo.iconEditInfo.shaderParams = _uiState.value.duotoneParams
                } else if(effect == ShaderType.FILM_GRAIN.typeName) {
                    iconInfo.iconEditInfo.shaderParams = _uiState.value.filmGrainParams
                } else if(effect == ShaderType.GLASS.typeName) {
                    iconInfo.iconEditInfo.shaderParams = _uiState.value.glassParams
                } else if(effect == ShaderType.GRADIENT.typeName) {
                    iconInfo.iconEditInfo.shaderParams = _uiState.value.gradientParams
                } else if(effect == ShaderType.EMBOSS.typeName) {
                    iconInfo.iconEditInfo.shaderParams = _uiState.value.emboParams
                }

                updated = true
                invalidate()
                it.copy(selectedEffect = effect)
            }
        }

        // The mono image is rebuilt only when the tint really changes to a non-null colour and a
        // mono image exists. Clearing the tint stores null without rebuilding, and repeating the
        // same colour skips the rebuild but still marks the icon updated and invalidates.
        override fun setMonochromeTint(color: Color?) {
            _uiState.update {
                val colorInt = color?.toArgb()
                if (iconInfo.iconEditInfo.monoChromeTint != colorInt) {
                    iconInfo.iconEditInfo.monoChromeTint = colorInt
                    if (colorInt != null && iconInfo.iconEditInfo.monoImg != null) {
                        iconInfo.updateMonoImg(context, colorInt, workingDir)
                    }
                }

                updated = true
                invalidate()
                it.copy(monoChromeTint = color)
            }
        }

        override fun setTrayColor(color: Color?) {
            _uiState.update {
                // maskColor must be stored before updateShape, which tints the shape bitmap with
                // it; the shape name comes from the current state.
                iconInfo.iconEditInfo.maskColor = color?.toArgb()
                updated = true
                updateShape(it.shapeName)
                invalidate()
                it.copy(trayColor = color)
            }
        }

        override fun shapeSelected(name: String) {
            _uiState.update {
                // maskName is written first, then updateShape builds the image for the new name;
                // shapeName in UiState changes last.
                iconInfo.iconEditInfo.maskName = name
                updated = true
                updateShape(name)
                invalidate()
                it.copy(shapeName = name)
            }
        }

        // Each update*Params handler makes the given params active in iconEditInfo whatever
        // selectedEffect says, and keeps them in its own slot for later effect switches.
        override fun updateBasicShaderParams(params: ShaderParams.BasicParams) {
            _uiState.update {
                iconInfo.iconEditInfo.shaderParams  = params
                updated = true
                invalidate()
                it.copy(basicParams = params)
            }
        }

        override fun updateDuotoneParams(params: ShaderParams.DuotoneParams) {
            _uiState.update {
                iconInfo.iconEditInfo.shaderParams = params
                updated = true
                invalidate()
                it.copy(duotoneParams = params)
            }
        }

        override fun updateFilmGrainParams(params: ShaderParams.FilmGrainParams) {
            _uiState.update {
                iconInfo.iconEditInfo.shaderParams = params
                updated = true
                invalidate()
                it.copy(filmGrainParams = params)
            }
        }

        override fun updateGlassParams(params: ShaderParams.GlassParams) {
            _uiState.update {
                iconInfo.iconEditInfo.shaderParams = params
                updated = true
                invalidate()
                it.copy(glassParams = params)
            }
        }

        override fun updateGradientParams(params: ShaderParams.GradientParams) {
            _uiState.update {
                iconInfo.iconEditInfo.shaderParams = params
                updated = true
                invalidate()
                it.copy(gradientParams = params)
            }
        }

        override fun updateEmboParams(params: ShaderParams.EmboParams) {
            _uiState.update {
                iconInfo.iconEditInfo.shaderParams = params
                updated = true
                invalidate()
                it.copy(emboParams = params)
            }
        }

        // Marks the icon as changed without touching state or calling invalidate.
        override fun updated() {
            updated = true
        }
    }

    /**
     * Looks up the shape bitmap by name and, when found, tints it with maskColor if one is set. It
     * scales the result by maskScale to 384 by 384 and saves it under workingDir through
     * getImageUri. Adaptive icons receive the URI as maskImg and others as bgImg. When no bitmap
     * exists for the name, shapeUri stays null and the target field is set to null.
     */
    fun updateShape(name: String) {
        var shapeUri: Uri? = null
        val iconEditInfo = iconInfo.iconEditInfo
        IconPackState.Shape.getBitmap(name)?.let { bitmap ->
            var shapeBitmap: Bitmap? = bitmap
            iconEditInfo.maskColor?.let {
                shapeBitmap = tintBitmap(bitmap, it)
            }
            shapeUri = IconPackUtil.getImageUri(IconPackUtil.scaleBitmap(shapeBitmap!!, iconEditInfo.maskScale, 384, 384), workingDir)
        }
        if (iconEditInfo.isAdaptiveIcon) {
            iconEditInfo.maskImg = shapeUri?.toString()
        } else {
            iconEditInfo.bgImg = shapeUri?.toString()
        }
        updated = true
    }

    /**
     * Every member has a no-op default, so an implementer overrides only what it needs; isUpdated
     * reports false unless overridden.
     */
    interface ICallback {
        fun isUpdated(): Boolean = false
        fun moveToCenter() {}
        fun setIconColor(color: Color?) {}
        fun setIconEffect(effect: String) {}
        fun setMonochromeTint(color: Color?) {}
        fun setTrayColor(color: Color?) {}
        fun shapeSelected(name: String) {}
        fun updateBasicShaderParams(params: ShaderParams.BasicParams) {}
        fun updateDuotoneParams(params: ShaderParams.DuotoneParams) {}
        fun updateFilmGrainParams(params: ShaderParams.FilmGrainParams) {}
        fun updateGlassParams(params: ShaderParams.GlassParams) {}
        fun updateGradientParams(params: ShaderParams.GradientParams) {}
        fun updateEmboParams(params: ShaderParams.EmboParams) {}
        fun updated() {}
    }
}
