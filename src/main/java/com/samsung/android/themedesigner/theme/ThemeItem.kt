/*
 * Base for theme items that writes its runtime class name and optional URI into a
 * PrefixedPreferences map on save, for subclasses to extend.
 */
package com.samsung.android.themedesigner.theme

import android.net.Uri
import app.ui.PrefixedPreferences
import java.lang.reflect.InvocationTargetException

abstract class ThemeItem(uri: Uri?) {
	companion object

	/**
	 * Holds the concrete subclass's canonical name; the !! throws for anonymous or local classes,
	 * which have none.
	 */
	val type = this::class.java.canonicalName!!

	open var uri: Uri? = null

	// The base item has nothing to restore; subclasses read their own values.
	@Throws(
		ClassNotFoundException::class,
		IllegalAccessException::class,
		InstantiationException::class,
		NoSuchMethodException::class,
		InvocationTargetException::class
	)
	open fun load(map: PrefixedPreferences) {
	}

	open fun save(): PrefixedPreferences {
		return PrefixedPreferences().apply {
			// Keys come from the property names, so they read "type" and "uri".
			putValue(::type.name, type)
			putValue(::uri.name, uri?.toString())
		}
	}

	init {
		this.uri = uri
	}
}
