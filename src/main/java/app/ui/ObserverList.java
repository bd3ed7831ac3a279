/*
 * A bare container holding observers in a raw ArrayList; callers add to it and iterate it
 * directly.
 */
package app.ui;

import java.util.ArrayList;

public final class ObserverList {
    public final ArrayList observers = new ArrayList<>();
}
