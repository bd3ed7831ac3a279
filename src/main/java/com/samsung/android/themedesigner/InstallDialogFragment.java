/*
 * Shows a modal dialog for naming a theme or overlay. The name is limited to ASCII letters and
 * digits and must start with a letter, and the confirm button is enabled only when a
 * caller-supplied NameChecker accepts it. showDialog is the entry point: it claims the shared
 * ThemeUtils.busy flag, stores the initial text, layout type, OK callback and checker, and shows
 * the fragment; onDismiss releases the flag. Each text edit runs through textChanged, which
 * rewrites invalid input, shakes the dialog and relabels the confirm button.
 */
package com.samsung.android.themedesigner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.themedesigner.theme.ThemeUtils;

import java.util.Locale;
import java.util.function.Consumer;

import app.ui.AnimatorEndListener;

public class InstallDialogFragment extends DialogFragment {
    public final static int TYPE_THEME = 0;
    public final static int TYPE_OVERLAY = 1;
    AlertDialog dialog;
    EditText input;
    /**
     * Guards shake, so a new shake is ignored until the running one has ended.
     */
    private boolean animationStarted;
    private Consumer<String> okListener;
    /**
     * Initial text for the field. It is replaced with the entered name only when the confirm
     * button is pressed, and getText returns it.
     */
    private String title;
    private NameChecker nameChecker;
    private int type;
    private View view;
    private String defaultName;

    public InstallDialogFragment() {
        this.animationStarted = false;
        this.type = 0;
    }

    public static InstallDialogFragment newInstance() {
        return new InstallDialogFragment();
    }

    private void shake() {
        if (this.animationStarted) {
            return;
        }
        this.animationStarted = true;
        // Moves the dialog window sideways by 16 pixels over seven interpolator cycles, which
        // makes a back-and-forth shake.
        this.getDialog().getWindow().getDecorView().animate().translationX(16.0f).setInterpolator(new CycleInterpolator(7.0f)).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd() {
                InstallDialogFragment.this.animationStarted = false;
            }
        });
    }

    public String getText() {
        return this.title;
    }

    public Dialog onCreateDialog(final Bundle bundle) {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return null;
        }
        // When recreated from saved state, the fragment dismisses itself instead of rebuilding,
        // because okListener and nameChecker are set only by showDialog and would be null.
        if (bundle != null) {
            this.setShowsDialog(false);
            this.dismiss();
            return null;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        int layoutId;
        // Type 1 (TYPE_OVERLAY) selects the overlay layout; any other value uses the theme layout.
        if (this.type == 1) {
            layoutId = R.layout.dialog_overlay_name;
        } else {
            layoutId = R.layout.dialog_theme_name;
        }
        this.view = LayoutInflater.from(activity).inflate(layoutId, null);
        (this.input = this.view.findViewById(R.id.editText)).setImeHintLocales(new LocaleList(new Locale("en", "US")));
        this.input.setText(this.title);
        builder.setView(this.view);
        builder.setPositiveButton(17039370, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int which) {
                // title takes the entered text before the callback runs, so getText afterwards
                // returns the confirmed name.
                InstallDialogFragment.this.title = InstallDialogFragment.this.input.getText().toString();
                InstallDialogFragment.this.okListener.accept(InstallDialogFragment.this.title);
            }
        });
        builder.setNegativeButton(17039360, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int which) {
            }
        });
        this.dialog = builder.create();
        this.input.addTextChangedListener(new TextWatcher() {
            // Caret position recorded just before each edit, so textChanged can restore it after
            // stripping characters.
            private int caretPos = 0;

            public void afterTextChanged(final Editable editable) {
                InstallDialogFragment.this.textChanged(editable, this.caretPos);
            }

            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
                this.caretPos = InstallDialogFragment.this.input.getSelectionStart();
            }

            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                charSequence.toString();
            }
        });
        return this.dialog;
    }

    public void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        ThemeUtils.busy = false;
    }

    public void onPause() {
        super.onPause();
        final Context context = this.getContext();
        if (context != null) {
            // Calls an input-method hide method by reflection; if the method cannot be found or
            // invoked, the error is ignored.
            try { InputMethodManager.class.getMethod("semForceHideSoftInput").invoke(context.getSystemService("input_method")); } catch (ReflectiveOperationException ignored) { }
        }
    }

    public void onStart() {
        super.onStart();
        if (this.input == null) {
            return;
        }
        // Validates the preset title once the dialog exists, so the confirm button starts with the
        // right enabled state and label.
        this.textChanged(this.input.getText(), 0);
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void showDialog(final FragmentManager fragmentManager, final String title, final int type, final Consumer<String> okListener, final NameChecker nameChecker) {
        // Returns silently if another dialog already holds the busy flag.
        if (ThemeUtils.busy) {
            return;
        }
        ThemeUtils.busy = true;
        this.title = title;
        this.type = type;
        this.okListener = okListener;
        this.nameChecker = nameChecker;
        this.show(fragmentManager, "InstallDialog");
    }

    public void textChanged(final Editable editable, final int caretPos) {
        editable.toString();
        String name = editable.toString();
        // A single character must be a letter or the field is cleared. Longer text loses every
        // character that is not a letter or digit.
        if (editable.length() != 0) {
            if (editable.length() == 1) {
                if (!editable.toString().matches("[a-zA-Z]+")) {
                    this.input.setText("");
                    this.shake();
                    name = "";
                }
            } else if (!editable.toString().matches("[a-zA-Z0-9]+")) {
                // setText runs this watcher again on the cleaned text, which then passes the
                // checks. Example: typing '-' after 'abc' with the caret at 3 gives 'abc', and the
                // caret is clamped to min(3, 3) = 3.
                name = editable.toString().replaceAll("[^a-zA-Z0-9]", "");
                editable.toString();
                this.input.setText(name);
                int length;
                if (name.length() < caretPos) {
                    length = name.length();
                } else {
                    length = caretPos;
                }
                this.input.setSelection(length);
                this.shake();
            }
        }
        // Catches names that passed the letter-and-digit filter but begin with a digit, such as a
        // pasted '1abc'. The confirm button is disabled without asking the checker.
        if (name.length() > 0 && !Character.isAlphabetic(name.charAt(0))) {
            this.shake();
            this.dialog.getButton(-1).setEnabled(false);
            return;
        }
        // Non-negative results enable the button. EXISTED and APPLIED switch its label to the
        // overwrite string, so APPLIED shows that label on a disabled button.
        final int check = this.nameChecker.check(name);
        boolean enabled = false;
        if (check >= 0) {
            enabled = true;
        }
        this.dialog.getButton(-1).setEnabled(enabled);
        int text;
        if (check != 1 && check != -1) {
            text = 17039370;
        } else {
            text = R.string.overwrite;
        }
        this.dialog.getButton(-1).setText(text);
    }

    public interface NameChecker
    {
        int APPLIED = -1;
        int EXISTED = 1;
        int NOT_ALLOWED = -10;
        int NOT_EXISTED = 0;

        int check(final String name);
    }
}
