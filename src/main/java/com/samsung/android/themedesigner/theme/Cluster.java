/*
 * One k-means group: a mutable centroid vector plus the point arrays assigned to it. KMeans clears
 * and refills members and replaces centroid on every step.
 */
package com.samsung.android.themedesigner.theme;

import java.util.ArrayList;
import java.util.Arrays;

public final class Cluster {
    public float[] centroid;
    public final ArrayList members = new ArrayList();

    public Cluster(int dimensions) {
        this.centroid = new float[dimensions];
    }

    @Override
    public final String toString() {
        return "Mean(centroid: " + Arrays.toString(this.centroid) + ", size: " + this.members.size() + ")";
    }
}
