/*
 * Holds one parsed theme attribute; valueType holds the numeric code set by ThemeXmlParser.
 */
package theme.config;

public final class ThemeProperty {
    public String opacity;
    public String uid;
    public int valueType;
    public String destAttribName;
    public String defaultValue;
    public String valueRef;
}
