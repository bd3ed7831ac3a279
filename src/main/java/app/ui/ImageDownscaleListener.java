/*
 * A decoder callback that sets a target size from the image header before ImageDecoder decodes the
 * pixels, keeping the aspect ratio with integer division. The maxSize constructor selects mode 0,
 * which only shrinks images. The no-argument constructor selects mode 1 with a fixed 384-pixel
 * limit.
 */
package app.ui;

import android.graphics.ImageDecoder;

public final class ImageDownscaleListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int mode;
    public final int maxSize;

    public ImageDownscaleListener(int maxSize) {
        this.mode = 0;
        this.maxSize = maxSize;
    }

    public ImageDownscaleListener() {
        this.mode = 1;
        this.maxSize = 384;
    }

    // Mode 0 shrinks the shorter side to maxSize if it is larger; mode 1 always scales the longer side to maxSize
    @Override // android.graphics.ImageDecoder.OnHeaderDecodedListener
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        switch (this.mode) {
            case 0:
                int w = imageInfo.getSize().getWidth();
                int h = imageInfo.getSize().getHeight();
                if (h >= w) {
                    if (w > this.maxSize) {
                        // For a portrait or square image, 1000 by 2000 with maxSize 500 decodes at
                        // 500 by 1000.
                        imageDecoder.setTargetSize(this.maxSize, (h * this.maxSize) / w);
                        return;
                    }
                }
                // This test is also reached when a portrait image's width was already within
                // maxSize; it then fails too, and the image decodes at full size.
                if ((w > h) && (h > this.maxSize)) {
                    // For a landscape image, 3000 by 1500 with maxSize 500 decodes at 1000 by 500.
                    int targetWidth = (w * this.maxSize) / h;
                    imageDecoder.setTargetSize(targetWidth, this.maxSize);
                    return;
                }
                return;
            default:
                int w2 = imageInfo.getSize().getWidth();
                int h2 = imageInfo.getSize().getHeight();
                if (h2 >= w2) {
                    // A 1080 by 1920 image decodes at 216 by 384, and a 100 by 200 image is
                    // enlarged to 192 by 384.
                    int targetWidth = (w2 * this.maxSize) / h2;
                    imageDecoder.setTargetSize(targetWidth, this.maxSize);
                    return;
                } else {
                    int targetHeight = (h2 * this.maxSize) / w2;
                    imageDecoder.setTargetSize(this.maxSize, targetHeight);
                    return;
                }
        }
    }
}
