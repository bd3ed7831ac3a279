/*
 * Shows a non-cancelable dialog with a title and a message over an activity. Showing it locks the
 * activity's screen orientation, and dismissing it restores the orientation through
 * WindowUtils.AppUtils unless the activity is already destroyed. updateMessage switches to the UI
 * thread to animate new message text.
 */
package com.samsung.android.themedesigner;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.samsung.android.themedesigner.view.MyScaleTextView;

public class ProgressDialog extends Dialog {
    private final Activity activity;
    private final String title;
    private final String message;
    private int screenOrientation;

    public ProgressDialog(Activity context, String title, String message){
        super(context);
        activity = context;
        // Must come before setContentView, which runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        this.title=title;
        this.message=message;
    }

    public static Activity getActivity(ProgressDialog dialog) {
        return dialog.activity;
    }

    @Override
    public void dismiss(){
        // A destroyed activity skips both the orientation restore and the window dismissal.
        if(activity.isDestroyed()){
            return;
        }
        WindowUtils.AppUtils.restoreOrientation(activity);
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        ((TextView)findViewById(R.id.title)).setText(title);
        ((TextView)findViewById(R.id.message)).setText(message);
    }

    @Override
    public void show(){
        screenOrientation = activity.getResources().getConfiguration().orientation;
        // Holds the current orientation fixed while the dialog is up.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        super.show();
    }


    public void updateMessage(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is finishing, and the cast needs the layout's message
                // view to be a MyScaleTextView.
                if(!ProgressDialog.getActivity(ProgressDialog.this).isFinishing()) {
                    ((MyScaleTextView) ProgressDialog.this.findViewById(R.id.message)).animateText(text);
                }
            }
        });
    }
}
