/*
 * Matches theme properties whose UID starts with the prefix plus a hyphen, so abc matches abc-1
 * but not abcd-1.
 */
package theme.config;

import java.util.function.Predicate;

public final class PrefixPredicate implements Predicate {
    public final String prefix;

    public PrefixPredicate(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean test(final Object o) {
        return ((ThemeProperty)o).uid.startsWith(this.prefix + "-");
    }
}
