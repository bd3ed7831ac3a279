/*
 * Every platform SeekBar callback is forwarded to the SeslSeekBar overload by a cast, so these
 * listeners fit only bars of this class.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the seek bar of the device maker's appcompat (sesl-appcompat): a plain SeekBar whose
 * listener hands the bar on as a SeslSeekBar. Only what the app calls.
 */
public class SeslSeekBar extends SeekBar {
    public SeslSeekBar(Context context) {
        super(context);
    }

    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener);
    }

    public interface OnSeekBarChangeListener extends SeekBar.OnSeekBarChangeListener {
        void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeslSeekBar seekBar);

        void onStopTrackingTouch(SeslSeekBar seekBar);

        @Override
        default void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            onProgressChanged((SeslSeekBar) seekBar, progress, fromUser);
        }

        @Override
        default void onStartTrackingTouch(SeekBar seekBar) {
            onStartTrackingTouch((SeslSeekBar) seekBar);
        }

        @Override
        default void onStopTrackingTouch(SeekBar seekBar) {
            onStopTrackingTouch((SeslSeekBar) seekBar);
        }
    }
}
