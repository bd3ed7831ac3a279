/*
 * Fixed integer codes for theme value types; the gaps at 3 and 6 show they are codes, not a
 * sequence of positions.
 */
package theme.config;

/**
 * The ThemeProperty.valueType codes that ThemeXmlParser gives each ValueType.
 */
public final class TemplateItemValue {
    public static final int VT_COLOR_RGB = 1;
    public static final int VT_IMAGE = 2;
    public static final int VT_INTEGER = 4;
    public static final int VT_BOOLEAN = 5;
    public static final int VT_STRING = 7;
}
