/*
 * Holds the data for a suggestion app bar item: a title, a close listener and styled buttons. The
 * Builder gathers these values and supplies a default button style, and build returns a model
 * whose init copies them into a SuggestAppBarItemView.
 */
package com.google.android.material.appbar.model

import android.content.Context
import com.google.android.material.appbar.model.view.SuggestAppBarItemView
import kotlin.reflect.KClass

open class SuggestAppBarItemModel<T : SuggestAppBarItemView> constructor(
    kclazz: KClass<T>,
    context: Context,
    title: String?,
    closeClickListener: AppBarModel.OnClickListener?,
    buttonListModel: ButtonListModel
) : SuggestAppBarModel<T>(kclazz, context,title,closeClickListener,buttonListModel) {

    /**
     * Sets the model reference first, then title, close listener and buttons, and calls
     * updateResource last with the view's own context; it returns the same view.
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
     * Each setter returns this same Builder, and each build call creates a new model from the
     * current values.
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
                // A null style keeps any earlier style, so setButtons(list, styleA) followed by
                // setButtons(list2) builds with list2 and styleA.
                if (buttonStyle != null) {
                    this.buttonStyle = buttonStyle
                }
            }

        /**
         * The reified T supplies the view class; if no style was set, a ButtonStyle made from two
         * fixed library style resources is used.
         */
        private inline fun <reified T : SuggestAppBarItemView> create() =
            SuggestAppBarItemModel(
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
         * The declared return type fixes T at SuggestAppBarItemView.
         */
        fun build(): SuggestAppBarItemModel<SuggestAppBarItemView> = create()
    }
}
