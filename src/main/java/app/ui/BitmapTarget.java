/*
 * Adapts a Glide load to a plain callback. A ready resource is cast to Bitmap and passed on.
 * Clearing the load passes null, so the consumer must accept null and drop its last bitmap.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.function.Consumer;

public final class BitmapTarget extends CustomTarget {
    public final Consumer callback;

    public BitmapTarget(Consumer consumer) {
        this.callback = consumer;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        this.callback.accept(null);
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.callback.accept(bitmap);
    }
}
