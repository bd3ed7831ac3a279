package com.samsung.android.themedesigner.theme;

import java.util.Comparator;

public final class ClusterSizeComparator implements Comparator {
    public ClusterSizeComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Cluster cluster = (Cluster) obj;
        // Subtracting in this order sorts larger clusters first.
        return ((Cluster) obj2).members.size() - cluster.members.size();
    }
}
