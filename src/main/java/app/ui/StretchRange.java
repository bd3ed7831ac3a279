/*
 * One stretch span in pixels; createNinePatch writes start then end as two ints.
 */
package app.ui;

public final class StretchRange {
    public int start;
    public int end;
}
