/*
 * tryAcquire returns true on its first call and false on every later one, unless triggered is
 * reset.
 */
package app.ui;

public final class OnceFlag {
    public boolean triggered;

    public final boolean tryAcquire() {
        if (!this.triggered) {
            this.triggered = true;
            return true;
        }
        return false;
    }
}
