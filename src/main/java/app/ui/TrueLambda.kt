/*
 * Exposes a function value that takes no arguments and always returns true.
 */
package app.ui

val KeySelected = fun() = true
