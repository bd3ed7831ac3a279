/*
 * Shows a hue-by-brightness picker. A small bitmap, drawn off the UI thread and stretched as the
 * background, has hue running across and value running down, at the current saturation and alpha.
 * A touch maps back to hue and value, which go to the listener with the action, and draw outlines
 * the chosen point. Setters change the saturation, the alpha or the whole HSV and request a new
 * bitmap.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.function.BiConsumer;

public class PaletteView extends View {

    private Paint paint;
    int vWidth;
    int vHeight;
    int alpha = 255;
    Bitmap bitmap = null;
    BitmapDrawable drawable = null;
    /**
     * Holds hue 0 to 360, saturation, and value 0 to 1; saturation starts at 1 in init.
     */
    float[] selectedHSV = new float[3];
    private BiConsumer<float[], Integer> listener = null;

    public PaletteView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        selectedHSV[1] = 1;
        // A 90 by 100 bitmap matches drawPalette: hue 4 * x spans 0 to 356 degrees and value y /
        // 100 spans 0 to 0.99.
        bitmap = Bitmap.createBitmap(90, 100, Bitmap.Config.ARGB_8888);
        drawable = new BitmapDrawable(bitmap);
        PaletteView.this.setBackground(drawable);
        // The touch listener is installed only after layout, so vWidth and vHeight are known
        // before they are used as divisors. Each layout pass installs a new listener.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vWidth = getWidth();
                vHeight = getHeight();
                PaletteView.this.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Inverse of the marker math in draw: a touch at half the width gives hue
                        // 180, and one at the bottom edge gives value 1.
                        selectedHSV[0] = 360 * event.getX() / vWidth;
                        selectedHSV[2] = event.getY() / vHeight;
                        if (listener != null) {
                            listener.accept(selectedHSV, event.getActionMasked());
                        }
                        PaletteView.this.invalidate();
                        return true;
                    }
                });
            }
        });
        this.postInvalidateDelayed(100);

    }

    boolean insideThread = false;
    boolean shouldStartAgain = false;

    /**
     * Merges redraw requests. While a render thread runs, later calls only set shouldStartAgain.
     * The finishing thread then posts one more start to the UI thread, so any number of requests
     * during a render cost a single extra render with the latest values.
     */
    private void startDrawPaletteThread(){
        if (insideThread) {
            shouldStartAgain = true;
            return;
        }
        insideThread = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                drawPalette();
                PaletteView.this.postInvalidate();
                insideThread = false;

                if (shouldStartAgain) {
                    shouldStartAgain = false;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startDrawPaletteThread();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Converts the selected hue and value back to view pixels and draws a red square 20 wide
        // inside a black square 24 wide around that point.
        int x = (int) (vWidth * selectedHSV[0] / 360);
        int y = (int) (vHeight * selectedHSV[2]);
        paint.setColor(Color.RED);
        canvas.drawRect(new Rect(x - 10, y - 10, x + 10, y + 10), paint);
        paint.setColor(Color.BLACK);
        canvas.drawRect(new Rect(x - 12, y - 12, x + 12, y + 12), paint);
    }

    /**
     * Writes every pixel straight into the bitmap behind the background drawable; the caller
     * invalidates afterwards to show it. alpha is read once, so a change during a render waits for
     * the next pass.
     */
    public void drawPalette() {
        int alpha = this.alpha;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float h = 4 * x;
                float[] hsv = {h, selectedHSV[1], y / 100.0f};
                bitmap.setPixel(x, y, Color.HSVToColor(alpha, hsv));
            }
        }
    }

    /**
     * Copies the three components instead of keeping the caller's array, then starts a new render
     * because the saturation may have changed.
     */
    public void setHSV(float[] hsv) {
        this.selectedHSV[0] = hsv[0];
        this.selectedHSV[2] = hsv[2];
        this.selectedHSV[1] = hsv[1];
        startDrawPaletteThread();
    }

    public void setTransparency(int a) {
        alpha = a;
        startDrawPaletteThread();
    }

    public void setListener(BiConsumer<float[], Integer> listener) {
        this.listener = listener;
    }

    public void setSaturation(float v) {
        this.selectedHSV[1] = v;
        startDrawPaletteThread();
    }
}
