/*
 * Runs on its own thread to pull up to six dominant colors from a bitmap. It shrinks the image so
 * its shorter side is at most 200 pixels, turns each pixel into an RGB vector and clusters these
 * with KMeans into ten groups for at most 100 steps. It then walks the clusters largest first,
 * keeps those big or vivid enough as HSV triples, pads the rest with hue and brightness variants
 * of the first colors, and passes the shared array to the listener.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class PaletteExtractor extends Thread {
    public final Bitmap bitmap;
    /**
     * Six HSV rows: hue in degrees 0 to 360, saturation and value 0 to 1. The same array is filled
     * in place and handed to the listener.
     */
    public final float[][] colors = new float[6][3];
    /**
     * Must be set before start() to receive results; when it is null, the colors are computed but
     * not delivered.
     */
    public ResultListener listener;
    public final int maxColors = 6;
    public final int maxSide = 200;
    /**
     * Fractions of the scaled pixel count: clusters below 1% are skipped, and those below 10% must
     * also pass the saturation and value floors.
     */
    public final float minClusterRatio = 0.01f;
    public final float minSaturation = 0.25f;
    public final float minSizeRatio = 0.1f;
    public final float minValue = 0.25f;

    public PaletteExtractor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        int i = 0;
        Bitmap bitmap = this.bitmap;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Only the shorter side is pinned to 200, keeping the aspect ratio. A 500 wide by 1000
        // high image becomes 200 by 400, and an image whose shorter side is at most 200 is left as
        // is.
        if (height >= width && width > 200) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 200, (height * 200) / width, true);
        } else if (width > height && height > 200) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (width * 200) / height, 200, true);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[][] points = new float[pixels.length][3];
        for (int p = 0; p < pixels.length; p++) {
            int pixel = pixels[p];
            // Splits each packed ARGB pixel into red, green and blue channels in 0 to 255; alpha
            // is ignored.
            points[p][0] = (16711680 & pixel) >> 16;
            points[p][1] = (65280 & pixel) >> 8;
            points[p][2] = pixel & 255;
        }
        KMeans kMeans = new KMeans(new Random());
        // Rejects an empty data set, such as a bitmap with no pixels, and any row whose width
        // differs from the first row's.
        if (points == null) {
            throw new IllegalArgumentException("Data set is null.");
        } else if (points.length == 0) {
            throw new IllegalArgumentException("Data set is empty.");
        } else if (points[0] == null) {
            throw new IllegalArgumentException("Bad data set format.");
        } else {
            int length = points[0].length;
            for (int p = 1; p < points.length; p++) {
                if (points[p] == null || points[p].length != length) {
                    throw new IllegalArgumentException("Bad data set format.");
                }
            }
            int length2 = points[0].length;
            ArrayList clusters = new ArrayList();
            // Ten starting centroids, each coordinate drawn from nextFloat in [0,1), so all of
            // them start near black in the 0 to 255 space.
            for (int c = 0; c < 10; c++) {
                Cluster cluster = new Cluster(length2);
                for (int d = 0; d < length2; d++) {
                    cluster.centroid[d] = kMeans.random.nextFloat();
                }
                clusters.add(cluster);
            }
            // At most 100 steps. The loop stops early when a step converges, and any exception
            // from a step ends clustering with the clusters as they stand.
            int i7 = 100;
            while (i < i7) {
                try {
                    if (kMeans.stepKMeans(clusters, points)) {
                        break;
                    }
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Largest clusters come first, so the selection below takes the most common colors
            // before the six slots fill.
            clusters.sort(new ClusterSizeComparator());
            // Example: a 200 by 300 image has 60000 pixels, so a cluster needs 600 members to
            // count and 6000 to skip the vividness test.
            int minClusterMembers = (int) ((this.minClusterRatio * height) * width);
            i7 = (int) ((this.minSizeRatio * height) * width);
            // length2 now counts accepted colors and is the index of the next free slot in colors.
            length2 = 0;
            float[] hsv = new float[3];
            Iterator it = clusters.iterator();
            while (it.hasNext()) {
                Cluster cluster = (Cluster) it.next();
                if (cluster.members.size() >= minClusterMembers) {
                    Color.colorToHSV(Color.argb(255, (int) cluster.centroid[0], (int) cluster.centroid[1], (int) cluster.centroid[2]), hsv);
                    // A cluster is dropped only when it is small and either too grey (saturation
                    // below 0.25) or too dark (value below 0.25); large clusters pass regardless.
                    if (!(cluster.members.size() < i7 && (hsv[1] < this.minSaturation || hsv[2] < this.minValue))) {
                        float[] color = this.colors[length2];
                        color[0] = hsv[0];
                        color[1] = hsv[1];
                        color[2] = hsv[2];
                        length2++;
                        if (length2 >= this.maxColors) {
                            break;
                        }
                    }
                }
            }
            // Pads the slots left after selection with variants of the first color. Hue shifts of
            // 15 degrees wrap, so hue 10 gives 25 and (10 - 15 + 360) % 360 = 355. With zero or
            // six accepted colors no branch runs, and unwritten rows keep their old contents, all
            // zeros on a new instance.
            if (length2 == 1) {
                this.colors[length2][0] = (this.colors[0][0] + 15) % 360.0f;
                this.colors[length2][1] = this.colors[0][1];
                this.colors[length2][2] = this.colors[0][2];
                this.colors[length2 + 1][0] = ((this.colors[0][0] - 15) + 360.0f) % 360.0f;
                this.colors[length2 + 1][1] = this.colors[0][1];
                this.colors[length2 + 1][2] = this.colors[0][2];
                // A value above 0.9 is darkened by 0.1 and 0.2, a value below 0.1 is lightened by
                // the same amounts, and anything else gets one step of 0.1 each way, which keeps
                // value within 0 to 1. The last slot repeats the first color.
                if (this.colors[0][2] > 0.9f) {
                    this.colors[length2 + 2][0] = this.colors[0][0];
                    this.colors[length2 + 2][1] = this.colors[0][1];
                    this.colors[length2 + 2][2] = this.colors[0][2] - 0.1f;
                    this.colors[length2 + 3][0] = this.colors[0][0];
                    this.colors[length2 + 3][1] = this.colors[0][1];
                    this.colors[length2 + 3][2] = this.colors[0][2] - 0.2f;
                } else if (this.colors[0][2] < 0.1f) {
                    this.colors[length2 + 2][0] = this.colors[0][0];
                    this.colors[length2 + 2][1] = this.colors[0][1];
                    this.colors[length2 + 2][2] = this.colors[0][2] + 0.1f;
                    this.colors[length2 + 3][0] = this.colors[0][0];
                    this.colors[length2 + 3][1] = this.colors[0][1];
                    this.colors[length2 + 3][2] = this.colors[0][2] + 0.2f;
                } else {
                    this.colors[length2 + 2][0] = this.colors[0][0];
                    this.colors[length2 + 2][1] = this.colors[0][1];
                    this.colors[length2 + 2][2] = this.colors[0][2] + 0.1f;
                    this.colors[length2 + 3][0] = this.colors[0][0];
                    this.colors[length2 + 3][1] = this.colors[0][1];
                    this.colors[length2 + 3][2] = this.colors[0][2] - 0.1f;
                }
                this.colors[length2 + 4][0] = this.colors[0][0];
                this.colors[length2 + 4][1] = this.colors[0][1];
                this.colors[length2 + 4][2] = this.colors[0][2];
            } else if (length2 == 2) {
                this.colors[length2][0] = (this.colors[0][0] + 15) % 360.0f;
                this.colors[length2][1] = this.colors[0][1];
                this.colors[length2][2] = this.colors[0][2];
                this.colors[length2 + 1][0] = ((this.colors[0][0] - 15) + 360.0f) % 360.0f;
                this.colors[length2 + 1][1] = this.colors[0][1];
                this.colors[length2 + 1][2] = this.colors[0][2];
                this.colors[length2 + 2][0] = (this.colors[0][0] + 15) % 360.0f;
                this.colors[length2 + 2][1] = this.colors[1][1];
                this.colors[length2 + 2][2] = this.colors[1][2];
                this.colors[length2 + 3][0] = this.colors[0][0];
                this.colors[length2 + 3][1] = this.colors[0][1];
                this.colors[length2 + 3][2] = this.colors[0][2];
            } else if (length2 == 3) {
                this.colors[length2][0] = (this.colors[0][0] + 15) % 360.0f;
                this.colors[length2][1] = this.colors[0][1];
                this.colors[length2][2] = this.colors[0][2];
                this.colors[length2 + 1][0] = (this.colors[0][0] + 15) % 360.0f;
                this.colors[length2 + 1][1] = this.colors[1][1];
                this.colors[length2 + 1][2] = this.colors[1][2];
                this.colors[length2 + 2][0] = this.colors[0][0];
                this.colors[length2 + 2][1] = this.colors[0][1];
                this.colors[length2 + 2][2] = this.colors[0][2];
            } else if (length2 == 4) {
                this.colors[length2][0] = (this.colors[0][0] + 15) % 360.0f;
                this.colors[length2][1] = this.colors[0][1];
                this.colors[length2][2] = this.colors[0][2];
                this.colors[length2 + 1][0] = this.colors[0][0];
                this.colors[length2 + 1][1] = this.colors[0][1];
                this.colors[length2 + 1][2] = this.colors[0][2];
            } else if (length2 == 5) {
                this.colors[length2][0] = this.colors[0][0];
                this.colors[length2][1] = this.colors[0][1];
                this.colors[length2][2] = this.colors[0][2];
            }
            // Called on this worker thread, not the caller's, with the live colors array.
            if (this.listener != null) {
                this.listener.onResult(this.colors);
            }
        }
    }
}
