/*
 * Holds the horizontal and vertical StretchRange lists that createNinePatch writes into a
 * nine-patch chunk.
 */
package app.ui;

import java.util.ArrayList;

public final class NinePatchDivisions {
    public ArrayList xDivisions;
    public ArrayList yDivisions;
}
