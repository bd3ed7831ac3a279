/*
 * Performs one Lloyd iteration of k-means per stepKMeans call. Each point joins the centroid with
 * the smallest squared Euclidean distance, then each non-empty cluster's centroid becomes the mean
 * of its members. The caller owns the cluster list and repeats the call until it returns true,
 * meaning no centroid moved more than the threshold in that step.
 */
package com.samsung.android.themedesigner.theme;

import java.util.ArrayList;
import java.util.Random;

public final class KMeans {
    public final float convergenceThreshold;
    public final Random random;

    public KMeans(Random random) {
        this.random = random;
        // Compared against squared distance, so 100 lets a centroid move up to 10 units in a step
        // and still count as settled.
        this.convergenceThreshold = 100.0f;
    }

    public final boolean stepKMeans(ArrayList clusters, float[][] points) {
        boolean converged;
        int i;
        int j;
        int index;
        int k;
        // Clearing first makes each step a fresh assignment; without it, points would pile up
        // across steps and skew the means.
        for (index = 0; index < clusters.size(); index++) {
            ((Cluster) clusters.get(index)).members.clear();
        }
        for (index = points.length - 1; index >= 0; index--) {
            float[] point = points[index];
            Cluster nearest = null;
            float nearestDistance = Float.MAX_VALUE;
            for (i = 0; i < clusters.size(); i++) {
                Cluster candidate = (Cluster) clusters.get(i);
                float[] centroid = candidate.centroid;
                float distance = 0.0f;
                for (j = 0; j < point.length; j++) {
                    float diff = point[j] - centroid[j];
                    distance += diff * diff;
                }
                // Strict less-than keeps the earlier cluster in list order on ties.
                if (distance < nearestDistance) {
                    nearest = candidate;
                    nearestDistance = distance;
                }
            }
            nearest.members.add(point);
        }
        converged = true;
        for (index = clusters.size() - 1; index >= 0; index--) {
            Cluster cluster = (Cluster) clusters.get(index);
            // An empty cluster keeps its old centroid and never blocks convergence.
            if (cluster.members.size() != 0) {
                float[] oldCentroid = cluster.centroid;
                // A new array keeps the old centroid in oldCentroid for measuring the move.
                cluster.centroid = new float[oldCentroid.length];
                for (i = 0; i < cluster.members.size(); i++) {
                    for (k = 0; k < cluster.centroid.length; k++) {
                        cluster.centroid[k] = cluster.centroid[k] + ((float[]) cluster.members.get(i))[k];
                    }
                }
                for (k = 0; k < cluster.centroid.length; k++) {
                    // Example: members (0,0,0) and (10,20,30) sum to (10,20,30), and dividing by 2
                    // gives (5,10,15).
                    cluster.centroid[k] = cluster.centroid[k] / cluster.members.size();
                }
                float moved = 0.0f;
                for (int d = 0; d < oldCentroid.length; d++) {
                    float delta = oldCentroid[d] - cluster.centroid[d];
                    moved += delta * delta;
                }
                // A single cluster moving too far makes the whole step unconverged.
                if (moved > this.convergenceThreshold) {
                    converged = false;
                }
            }
        }
        return converged;
    }
}
