/*
 * Pairs one button text style with the buttons that use it.
 */
package com.google.android.material.appbar.model

class ButtonListModel(val buttonStyle: ButtonStyle, val buttons: List<ButtonModel>)
