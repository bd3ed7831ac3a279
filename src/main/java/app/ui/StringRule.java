package app.ui;

public interface StringRule {
    /**
     * Interface fields are implicitly static and final, so this is constant 0.
     */
    int defaultValue = 0;
    String applyRule(String input, String separator);
    int invoke(String version);
}
