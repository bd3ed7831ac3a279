package com.samsung.android.themedesigner.theme;

import java.util.ArrayList;
import java.util.Random;

public final class KMeans {
    public final float convergenceThreshold;
    public final Random random;

    public KMeans(Random random) {
        this.random = random;
        this.convergenceThreshold = 100.0f;
    }

    /**
     * One k-means step: assigns each point to the nearest centroid, then moves each centroid to
     * its members' mean. Returns true when no centroid's squared move exceeds 100, i.e. a distance
     * of 10.
     */
    public final boolean stepKMeans(ArrayList list, float[][] fArr) {
        boolean z;
        int i;
        int i2;
        int i3;
        int i4;
        float[] fArr2;
        // Membership is rebuilt from scratch on every step.
        for (i3 = 0; i3 < list.size(); i3++) {
            ((Cluster) list.get(i3)).members.clear();
        }
        for (i3 = fArr.length - 1; i3 >= 0; i3--) {
            float[] point = fArr[i3];
            ArrayList list2 = list;
            Cluster cluster = null;
            float f = Float.MAX_VALUE;
            for (i = 0; i < list2.size(); i++) {
                Cluster cluster2 = (Cluster) list2.get(i);
                float[] fArr3 = cluster2.centroid;
                float f2 = 0.0f;
                for (i2 = 0; i2 < point.length; i2++) {
                    float f3 = point[i2] - fArr3[i2];
                    f2 += f3 * f3;
                }
                // Strict comparison sends ties to the earlier cluster in the list.
                if (f2 < f) {
                    cluster = cluster2;
                    f = f2;
                }
            }
            cluster.members.add(point);
        }
        z = true;
        for (i3 = list.size() - 1; i3 >= 0; i3--) {
            Cluster cluster3 = (Cluster) list.get(i3);
            // An empty cluster keeps its old centroid and does not block convergence.
            if (cluster3.members.size() != 0) {
                float[] fArr4 = cluster3.centroid;
                // A new array keeps the old centroid in fArr4 for measuring the move.
                cluster3.centroid = new float[fArr4.length];
                for (i = 0; i < cluster3.members.size(); i++) {
                    for (i4 = 0; i4 < cluster3.centroid.length; i4++) {
                        fArr2 = cluster3.centroid;
                        fArr2[i4] = fArr2[i4] + ((float[]) cluster3.members.get(i))[i4];
                    }
                }
                for (i4 = 0; i4 < cluster3.centroid.length; i4++) {
                    fArr2 = cluster3.centroid;
                    fArr2[i4] = fArr2[i4] / ((float) cluster3.members.size());
                }
                float f4 = 0.0f;
                for (int i5 = 0; i5 < fArr4.length; i5++) {
                    float f5 = fArr4[i5] - cluster3.centroid[i5];
                    f4 += f5 * f5;
                }
                if (f4 > this.convergenceThreshold) {
                    z = false;
                }
            }
        }
        return z;
    }
}
