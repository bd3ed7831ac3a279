/*
 * A mutable holder for one ZipInputStream reference, which starts out null.
 */
package app.ui;

import java.util.zip.ZipInputStream;

public final class ZipStreamHolder {
    public ZipInputStream zipStream;
}
