package com.google.android.material.appbar.model

/** Text appearance styles of the app bar buttons, for light and dark backgrounds. */
class ButtonStyle(val lightStyleRes: Int, val darkStyleRes: Int)
