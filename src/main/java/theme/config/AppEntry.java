/*
 * Groups the theme properties collected for one target package with its display name.
 */
package theme.config;

import java.io.Serializable;
import java.util.ArrayList;

public final class AppEntry implements Serializable {
    public String packageName;
    public String name;
    public ArrayList<ThemeProperty> properties;
}
