/*
 * Orders clusters by member count, largest first, by returning the second size minus the first;
 * sizes 5 and 3 give -2, so the 5 sorts earlier.
 */
package com.samsung.android.themedesigner.theme;

import java.util.Comparator;

public final class ClusterSizeComparator implements Comparator {
    public ClusterSizeComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        Cluster cluster = (Cluster) first;
        return ((Cluster) second).members.size() - cluster.members.size();
    }
}
