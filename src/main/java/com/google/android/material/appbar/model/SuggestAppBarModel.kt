/*
 * Holds the title, close listener and styled button list for a suggestion app bar, and init copies
 * them into a SuggestAppBarView. The Builder gathers the values and fills in a default button
 * style when none is given. The two item models extend this class, and their init methods repeat
 * the same steps.
 */
package com.google.android.material.appbar.model

import android.content.Context
import com.google.android.material.appbar.model.view.SuggestAppBarView
import kotlin.reflect.KClass

/**
 * The title, closeClickListener and buttonListModel properties are public so that subclass init
 * methods can read them; kclazz and context are passed up to AppBarModel.
 */
open class SuggestAppBarModel<T : SuggestAppBarView>  constructor(
    kclazz: KClass<T>,
    context: Context,
    val title: String?,
    val closeClickListener: AppBarModel.OnClickListener?,
    val buttonListModel: ButtonListModel
) : AppBarModel<T>(kclazz, context) {

    /**
     * Sets model before the title, close listener and buttons, and calls updateResource after
     * them, using the view's own context instead of the one this model holds.
     */
    override fun init(moduleView: T): T {
        moduleView.model = this
        moduleView.setTitle(title)
        moduleView.setCloseClickListener(closeClickListener)
        moduleView.setButtonModules(buttonListModel)
        moduleView.updateResource(moduleView.context)
        return moduleView
    }

    /**
     * Builder state starts as a null title, a null listener, an empty button list and no style.
     */
    class Builder constructor(
        private val context: Context
    ) {
        private var title: String? = null
        private var closeClickListener: AppBarModel.OnClickListener? = null
        private var buttons: List<ButtonModel> = emptyList()
        private var buttonStyle: ButtonStyle? = null

        fun setCloseClickListener(closeClickListener: AppBarModel.OnClickListener?): Builder =
            this.also {
                this.closeClickListener = closeClickListener
            }

        fun setTitle(title: String?): Builder =
            this.also {
                this.title = title
            }

        @JvmOverloads
        fun setButtons(
            buttons: List<ButtonModel>,
            buttonStyle: ButtonStyle? = null,
        ): Builder =
            this.also {
                this.buttons = buttons
                // Passing null keeps any style from an earlier setButtons call.
                if (buttonStyle != null) {
                    this.buttonStyle = buttonStyle
                }
            }

        /**
         * If no style was chosen, a ButtonStyle built from two fixed library style resources is
         * used.
         */
        private inline fun <reified T : SuggestAppBarView> create() =
            SuggestAppBarModel(
                T::class,
                context,
                title,
                closeClickListener,
                ButtonListModel(
                    buttonStyle ?: ButtonStyle(
                        com.google.android.material.R.style.Basic_CollapsingToolbar_Button_Light,
                        com.google.android.material.R.style.Basic_CollapsingToolbar_Button
                    ),
                    buttons
                )
            )

        /**
         * Because of the return type, T resolves to SuggestAppBarView, which becomes the model's
         * view class.
         */
        fun build(): SuggestAppBarModel<SuggestAppBarView> = create()
    }
}
