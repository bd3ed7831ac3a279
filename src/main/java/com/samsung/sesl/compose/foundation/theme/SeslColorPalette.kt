/*
 * Holds the fixed, fully opaque colors that the light and dark scheme factories and the
 * content-color fallback draw from, as immutable values gathered in one object.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.Color

object SeslColorPalette {
    // Blue
    val Primary_Blue = Color(0xFF387AFF)
    
    // Blue Extended
    val Primary_Blue_Point_Light = Color(0xFF376FDE)
    val Primary_Blue_Point_Dark = Color(0xFF578FFF)
    /**
     * Same value as Primary_Blue_Point_Light but a separate field: the light scheme reads this one
     * for mainTextColor and the other for pointTextColor, so editing one leaves the other
     * unchanged.
     */
    val Primary_Blue_Text_Light = Color(0xFF376FDE)
    /**
     * Likewise shares its value with Primary_Blue_Point_Dark while feeding the dark scheme's
     * mainTextColor on its own.
     */
    val Primary_Blue_Text_Dark = Color(0xFF578FFF)

    // Common
    val Common_White = Color(0xFFFAFAFA)
    /**
     * These two are what seslContentColorFor returns for backgrounds outside the Material scheme,
     * so changing them changes that fallback's content colors.
     */
    val Common_Black = Color(0xFF252525)
    
    // Functional Red
    val Functional_Red_Light = Color(0xFFD93E36)
    val Functional_Red_Text = Color(0xFFFC6C65)
    /**
     * The Light and Dark reds hold the same value and only the Text variant differs; green and
     * orange follow the same pattern.
     */
    val Functional_Red_Dark = Color(0xFFD93E36)
    
    // Functional Green
    val Functional_Green_Light = Color(0xFF11A85F)
    val Functional_Green_Text = Color(0xFF58DB9C)
    val Functional_Green_Dark = Color(0xFF11A85F)
    
    // Functional Orange
    val Functional_Orange_Light = Color(0xFFE65B17)
    val Functional_Orange_Text = Color(0xFFFC864C)
    val Functional_Orange_Dark = Color(0xFFE65B17)
    
    // Grayscale Dark Mode
    val GRAYSCALE_D1 = Color(0xFF010102)
    val GRAYSCALE_D2 = Color(0xFF101013)
    val GRAYSCALE_D3 = Color(0xFF17171A)
    val GRAYSCALE_D4 = Color(0xFF2D2D30)
    val GRAYSCALE_D5 = Color(0xFF3A3A3D)
    val GRAYSCALE_D6 = Color(0xFF47474A)
    val GRAYSCALE_D7 = Color(0xFF5A5A5D)
    val GRAYSCALE_D8 = Color(0xFF69696C)
    val GRAYSCALE_D9 = Color(0xFF77777A)
    val GRAYSCALE_D10 = Color(0xFF8D8D90)
    
    // Grayscale Light Mode
    val GRAYSCALE_L1 = Color(0xFFFCFCFF)
    val GRAYSCALE_L2 = Color(0xFFF6F6F8)
    val GRAYSCALE_L3 = Color(0xFFF1F1F3)
    val GRAYSCALE_L4 = Color(0xFFEEEEF0)
    val GRAYSCALE_L5 = Color(0xFFE9E9EC)
    /**
     * Equal to GRAYSCALE_L5, which the light scheme uses for subTextColor.
     */
    val GRAYSCALE_L6 = Color(0xFFE9E9EC)
    val GRAYSCALE_L7 = Color(0xFFDEDEE1)
    val GRAYSCALE_L8 = Color(0xFFC9C9CC)
    val GRAYSCALE_L9 = Color(0xFFA6A6A9)
    /**
     * Holds the same value as GRAYSCALE_D10.
     */
    val GRAYSCALE_L10 = Color(0xFF8D8D90)
    
    // Gray Text Light Mode
    val GRAY_TEXT_L1 = Color(0xFF010102)
    val GRAY_TEXT_L2 = Color(0xFF252528)
    val GRAY_TEXT_L3 = Color(0xFF4D4D52)
    val GRAY_TEXT_L4 = Color(0xFF636368)
    val GRAY_TEXT_L5 = Color(0xFF848487)
    val GRAY_TEXT_L6 = Color(0xFF929295)
    
    // Gray Text Dark Mode
    val GRAY_TEXT_D1 = Color(0xFFFAFAFF)
    val GRAY_TEXT_D2 = Color(0xFFEAEAEB)
    val GRAY_TEXT_D3 = Color(0xFFCCCCCE)
    val GRAY_TEXT_D4 = Color(0xFFB7B7BB)
    val GRAY_TEXT_D5 = Color(0xFFA3A3A7)
    /**
     * Base for controlNormal in both schemes, each applying 0.8 alpha to it.
     */
    val GRAY_TEXT_D6 = Color(0xFF99999E)
}
