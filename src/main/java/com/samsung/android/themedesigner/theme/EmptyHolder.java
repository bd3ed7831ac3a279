/*
 * Declares a final class with no fields or methods.
 */
package com.samsung.android.themedesigner.theme;

public final class EmptyHolder {
}
