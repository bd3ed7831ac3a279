/*
 * Holds the data for a white-case suggestion app bar item and binds it to a
 * SuggestAppBarItemWhiteCaseView. The Builder collects title, close listener, buttons and an
 * optional button style, and build wraps the buttons in a ButtonListModel with a default style
 * before constructing the model. Calling init on a view copies these values into it.
 */
package com.google.android.material.appbar.model

import android.content.Context
import com.google.android.material.appbar.model.view.SuggestAppBarItemWhiteCaseView
import kotlin.reflect.KClass

open class SuggestAppBarItemWhiteCaseModel<T : SuggestAppBarItemWhiteCaseView> constructor(
    kclazz: KClass<T>,
    context: Context,
    title: String?,
    closeClickListener: AppBarModel.OnClickListener?,
    buttonListModel: ButtonListModel
) : SuggestAppBarItemModel<T>(kclazz, context,title,closeClickListener,buttonListModel) {

    /**
     * Applies the same steps in the same order as the parent init: the model reference, then
     * title, close listener and buttons, with updateResource last using the view's context; it
     * returns the view it received.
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
     * Setters mutate and return the same Builder; nothing is checked, so build works even with no
     * setter called, giving a null title and an empty button list.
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
                // A null argument does not clear an already chosen style; only a non-null style
                // replaces it.
                if (buttonStyle != null) {
                    this.buttonStyle = buttonStyle
                }
            }

        /**
         * T::class becomes the model's view class; when buttonStyle is still null, the two library
         * style resources below form the default.
         */
        private inline fun <reified T : SuggestAppBarItemWhiteCaseView> create() =
            SuggestAppBarItemWhiteCaseModel(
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
         * The declared return type makes T resolve to SuggestAppBarItemWhiteCaseView itself.
         */
        fun build(): SuggestAppBarItemWhiteCaseModel<SuggestAppBarItemWhiteCaseView> = create()
    }
}
