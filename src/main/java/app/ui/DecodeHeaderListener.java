package app.ui;

import android.graphics.ImageDecoder;

// Mode 0 stores the image size into an int[2], any other mode stores the MIME type into a String[1].
public final class DecodeHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    /**
     * Selects which output the header callback fills: 0 means size into an int[2], anything else
     * means MIME type into a String[1].
     */
    public final int mode;
    public final Object output;

    public DecodeHeaderListener(Object output, int mode) {
        this.mode = mode;
        this.output = output;
    }

    /**
     * Runs once the header is read. The output must match the mode, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        switch (this.mode) {
            case 0:
                ((int[]) this.output)[0] = info.getSize().getWidth();
                ((int[]) this.output)[1] = info.getSize().getHeight();
                break;
            default:
                ((String[]) this.output)[0] = info.getMimeType();
                break;
        }
    }
}
