/*
 * A singleton supplier for a remembered selection. Because every call returns a separate holder,
 * selections built from it never share state.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call makes a new holder with nothing selected, so every remembered selection starts empty.
 */
object EmptySelectionFactory :
                                Function0<MutableState<List<String>>> {
                                    override fun invoke(): MutableState<List<String>> {
                                        // The holder starts empty, and only a later assignment
                                        // fills it.
                                        return mutableStateOf(emptyList())
                                    }
                                }
