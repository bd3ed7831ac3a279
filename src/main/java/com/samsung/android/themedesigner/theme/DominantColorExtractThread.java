/*
 * Extracts up to five dominant colors from a bitmap on a worker thread. run() shrinks the image so
 * its shorter side is at most 200 pixels and clusters the RGB pixels with k-means. It keeps the
 * largest clusters that pass size and saturation/value tests and stores them in palette as HSV.
 * When one to four colors survive, it pads palette to five rows with hue- and value-shifted copies
 * of the first rows. The listener is read once at the end of run() and receives the palette on
 * this thread.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.samsung.android.themedesigner.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

class DominantColorExtractThread extends Thread {
    /**
     * Rows of {hue 0–360, saturation 0–1, value 0–1}; rows from paletteSize onward keep their
     * initial zeros.
     */
    public float[][] palette;
    /**
     * After run(): 0 when no cluster passed the filters, otherwise 5 once padding is added.
     */
    public int paletteSize;

    private CompleteListener listener;
    private int DEST_SCALE_HEIGHT = 200;
    private float MIN_CLUSTER_SIZE_RATIO = 0.01f;
    private float FILTER_SIZE_RATIO = 0.1f;
    private float FILTER_SAT_RATIO = 0.25f;
    private float FILTER_VAL_RATIO = 0.25f;
    private static final int NUM_CLUSTER = 10;
    private final Bitmap bitmap;
    private int MAX_PALETTE_SIZE = 5;
    /**
     * Rows of palette taken from real clusters before padding, 0 to 5.
     */
    private int numClusteredColor;

    public DominantColorExtractThread(final Bitmap selectedImageUri) {
        super();
        palette = new float[MAX_PALETTE_SIZE][3];
        paletteSize = 0;
        numClusteredColor = 0;
        bitmap = selectedImageUri;
    }

    public void setCompleteListener(final CompleteListener listener) {
        this.listener = listener;
    }

    public int getNumClusteredColor() {
        return numClusteredColor;
    }

    public void run() {
        Log.debug("start of thread");
        float[] hsv = new float[3];

        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        Log.debug("original image size: " + width + ", " + height);

        Bitmap resized;
        // Scales the shorter side to DEST_SCALE_HEIGHT and keeps the aspect ratio, e.g. 1000×3000
        // becomes 200×600. Images whose shorter side is already 200 or less are used as is.
        if (height >= width && width > DEST_SCALE_HEIGHT) {
            resized = Bitmap.createScaledBitmap(
                    bitmap, DEST_SCALE_HEIGHT, DEST_SCALE_HEIGHT * height / width, true);
        } else if (width > height && height > DEST_SCALE_HEIGHT) {
            resized = Bitmap.createScaledBitmap(
                    bitmap, DEST_SCALE_HEIGHT * width / height, DEST_SCALE_HEIGHT, true);
        } else {
            resized = bitmap;
        }

        final int resizedWidth = resized.getWidth();
        final int resizedHeight = resized.getHeight();
        Log.debug("resized image size: " + resizedWidth + ", " + resizedHeight);

        final int colorList[] = new int[resizedHeight * resizedWidth];
        resized.getPixels(colorList, 0, resizedWidth, 0, 0, resizedWidth, resizedHeight);

        final float inputData[][] = new float[resizedWidth * resizedHeight][3];

        // Unpacks each ARGB pixel into R, G and B floats in 0–255 and drops alpha.
        for (int i = 0; i < colorList.length; i++) {
            final int inVal = colorList[i];

            inputData[i][0] = (inVal & 0x00ff0000) >> 16;
            inputData[i][1] = (inVal & 0x0000ff00) >>  8;
            inputData[i][2] = (inVal & 0x000000ff);
        }

        // At most 100 k-means steps over NUM_CLUSTER random centroids (KMeans stops at a move of 10).
        final KMeans kmeans = new KMeans(new Random());
        final ArrayList<Cluster> means = new ArrayList<>();
        // Seeds each centroid at a random RGB point in [0, 255).
        for (int k = 0; k < NUM_CLUSTER; k++) {
            Cluster cluster = new Cluster(3);
            for (int j = 0; j < 3; j++) cluster.centroid[j] = kmeans.random.nextFloat() * 255;
            means.add(cluster);
        }
        // All work happens in stepKMeans; a true result ends the loop before 100 steps.
        for (int step = 0; step < 100 && !kmeans.stepKMeans(means, inputData); step++) ;

        // Largest clusters come first, so the palette prefers the colors covering the most pixels.
        means.sort(new Comparator<Cluster>() {
            @Override
            public int compare(Cluster o1, Cluster o2) {
                return o2.members.size() - o1.members.size();
            }
        });

        // For 200×600 = 120000 pixels, clusters under 1200 members are skipped and clusters of
        // 12000 or more bypass the saturation/value test.
        final int minClusterSize = (int) (MIN_CLUSTER_SIZE_RATIO * resizedHeight * resizedWidth);
        final int filterClusterSize = (int) (FILTER_SIZE_RATIO * resizedHeight * resizedWidth);

        int i = 0;
        for (Cluster mean : means) {
            if (mean.members.size() < minClusterSize) {
                continue;
            }

            Color.colorToHSV(Color.argb(
                    0xff,
                    (int) (mean.centroid[0]),
                    (int) (mean.centroid[1]),
                    (int) (mean.centroid[2])), hsv);

            // Big clusters are kept whatever their color. Smaller ones need saturation and value
            // both at least 0.25, which drops greys and dark colors.
            if ((mean.members.size() >= filterClusterSize
                    || (hsv[1] >= FILTER_SAT_RATIO && hsv[2] >= FILTER_VAL_RATIO))) {
                palette[i][0] = hsv[0];
                palette[i][1] = hsv[1];
                palette[i][2] = hsv[2];
                i++;
                Log.debug(mean.centroid[0] + ", " + mean.centroid[1] + ", "
                        + mean.centroid[2] + ", " + mean.members.size());
            }
            if (i >= MAX_PALETTE_SIZE)
                break;
        }

        // Recorded before padding, so callers can tell real colors from synthesized ones.
        numClusteredColor = i;

        int HUE_DISTANCE = 15;
        float VALUE_DISTANCE = 0.1f;
        // With one color, adds hue ±15 with wrap (350 gives 5 and 335), then two value shifts of
        // 0.1. Above 0.9 both shifts go down, below 0.1 both go up, otherwise one goes up and one
        // down.
        if (i == 1) {
            palette[i][0] = (palette[0][0] + HUE_DISTANCE) % 360f;
            palette[i][1] = palette[0][1];
            palette[i][2] = palette[0][2];
            i++;
            palette[i][0] = (palette[0][0] - HUE_DISTANCE + 360f) % 360f;
            palette[i][1] = palette[0][1];
            palette[i][2] = palette[0][2];
            i++;
            if (palette[0][2] > 1.0f - VALUE_DISTANCE) {
                palette[i][0] = palette[0][0];
                palette[i][1] = palette[0][1];
                palette[i][2] = palette[0][2] - VALUE_DISTANCE;
                i++;
                palette[i][0] = palette[0][0];
                palette[i][1] = palette[0][1];
                palette[i][2] = palette[0][2] - 2 * VALUE_DISTANCE;
                i++;
            } else if (palette[0][2] < VALUE_DISTANCE) {
                palette[i][0] = palette[0][0];
                palette[i][1] = palette[0][1];
                palette[i][2] = palette[0][2] + VALUE_DISTANCE;
                i++;
                palette[i][0] = palette[0][0];
                palette[i][1] = palette[0][1];
                palette[i][2] = palette[0][2] + 2 * VALUE_DISTANCE;
                i++;
            } else {
                palette[i][0] = palette[0][0];
                palette[i][1] = palette[0][1];
                palette[i][2] = palette[0][2] + VALUE_DISTANCE;
                i++;
                palette[i][0] = palette[0][0];
                palette[i][1] = palette[0][1];
                palette[i][2] = palette[0][2] - VALUE_DISTANCE;
                i++;
            }
        } else if (i == 2) {
            palette[i][0] = (palette[0][0] + HUE_DISTANCE) % 360f;
            palette[i][1] = palette[0][1];
            palette[i][2] = palette[0][2];
            i++;
            palette[i][0] = (palette[0][0] - HUE_DISTANCE + 360f) % 360f;
            palette[i][1] = palette[0][1];
            palette[i][2] = palette[0][2];
            i++;
            palette[i][0] = (palette[0][0] + HUE_DISTANCE) % 360f;
            palette[i][1] = palette[1][1];
            palette[i][2] = palette[1][2];
            i++;
        }else if (i == 3) {
            palette[i][0] = (palette[0][0] + HUE_DISTANCE) % 360f;
            palette[i][1] = palette[0][1];
            palette[i][2] = palette[0][2];
            i++;
            palette[i][0] = (palette[0][0] + HUE_DISTANCE) % 360f;
            palette[i][1] = palette[1][1];
            palette[i][2] = palette[1][2];
            i++;
        }else if (i == 4) {
            palette[i][0] = (palette[0][0] + HUE_DISTANCE) % 360f;
            palette[i][1] = palette[0][1];
            palette[i][2] = palette[0][2];
            i++;
        }
        paletteSize = i;

        // Called on this worker thread with the palette array itself, after paletteSize and
        // numClusteredColor are set.
        if (listener != null) {
            listener.onComplete(palette);
        }

        Log.debug("end of thread");
    }
}
