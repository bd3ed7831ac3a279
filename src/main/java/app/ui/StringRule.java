/*
 * applyRule forwards to ThemeUtils.sanitizeName, so implementers only need to supply invoke.
 */
package app.ui;

public interface StringRule {
    int defaultValue = 0;
    default String applyRule(String input, String separator) {
        return com.samsung.android.themedesigner.theme.ThemeUtils.INSTANCE.sanitizeName(input, separator);
    }
    int invoke(String version);
}
