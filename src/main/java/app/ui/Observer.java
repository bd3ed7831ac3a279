/*
 * A callback invoked with the ObserverList that changed and an optional argument.
 */
package app.ui;

public interface Observer {
    void updated(ObserverList observable, Object arg);
}
