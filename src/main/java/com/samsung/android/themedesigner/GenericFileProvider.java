package com.samsung.android.themedesigner;

import androidx.core.content.FileProvider;

/**
 * To manage how we share with other apps.
 */
public class GenericFileProvider extends FileProvider {
}
