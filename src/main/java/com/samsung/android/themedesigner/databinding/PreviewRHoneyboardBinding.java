/*
 * Wraps the views of the preview_r_honeyboard layout so callers reach each one through a typed
 * final field instead of repeated id lookups. Callers either use one of the inflate overloads,
 * which inflate the layout and hand its root to bind, or call bind directly on a view tree they
 * already have. bind looks up every required id beneath the root in one fixed sequence. If all are
 * found it builds the binding from the results in a single constructor call; at the first id that
 * finds no view it throws a NullPointerException naming that id. The object keeps no other state,
 * and every field is set once in the private constructor.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.ThemeImageView;
import com.samsung.android.themedesigner.view.ThemeLinearLayout;
import com.samsung.android.themedesigner.view.ThemeTextView;

/**
 * ViewBinding implementation for {@code preview_r_honeyboard.xml}.
 */
public final class PreviewRHoneyboardBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot. bind casts the view it was given to RelativeLayout
   * before storing it here, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind passes the one cast root for both constructor arguments. It
   * is therefore never found by an id lookup and is never a separate child view.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  /**
   * Found under R.id.bottom_row. Like every public view field, it is non-null once the binding
   * exists, because bind throws rather than construct an instance with a missing view.
   */
  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final ThemeImageView decorview;

  /**
   * The function keys come in pairs, a key view and a separate Background view, each found under
   * its own id. Field names follow the id spelling as it stands, so renaming an id in the layout
   * needs the matching rename here, in the constructor and in bind.
   */
  @NonNull
  public final ThemeImageView functionBackspaceBackground;

  @NonNull
  public final ThemeImageView functionBackspce;

  @NonNull
  public final ThemeImageView functionEnter;

  @NonNull
  public final ThemeImageView functionEnterBackground;

  @NonNull
  public final ThemeImageView functionShift;

  @NonNull
  public final ThemeImageView functionShiftBackground;

  @NonNull
  public final ThemeImageView functionSymbol;

  @NonNull
  public final ThemeImageView functionSymbolBackground;

  /**
   * Found under R.id.keyboard, which is a separate id from keyboard_toolbar and its children
   * despite the shared prefix.
   */
  @NonNull
  public final ThemeImageView keyboard;

  /**
   * Typed as ThemeLinearLayout rather than a plain LinearLayout, unlike bottomRow, numberRow and
   * the text rows, so the layout must declare that class for this id.
   */
  @NonNull
  public final ThemeLinearLayout keyboardToolbar;

  /**
   * The six toolbar image views are each found under a keyboard_toolbar_ id. bind searches for
   * them from the root, not from keyboardToolbar, so it checks only that they lie somewhere below
   * the root.
   */
  @NonNull
  public final ThemeImageView keyboardToolbarEmoticon;

  @NonNull
  public final ThemeImageView keyboardToolbarExpand;

  @NonNull
  public final ThemeImageView keyboardToolbarGif;

  @NonNull
  public final ThemeImageView keyboardToolbarSearch;

  @NonNull
  public final ThemeImageView keyboardToolbarSticker;

  @NonNull
  public final ThemeImageView keyboardToolbarVoice;

  /**
   * number0 through number9 map to R.id.number_0 through R.id.number_9, with the digit in the
   * field name matching the digit in the id.
   */
  @NonNull
  public final ThemeTextView number0;

  @NonNull
  public final ThemeTextView number1;

  @NonNull
  public final ThemeTextView number2;

  @NonNull
  public final ThemeTextView number3;

  @NonNull
  public final ThemeTextView number4;

  @NonNull
  public final ThemeTextView number5;

  @NonNull
  public final ThemeTextView number6;

  @NonNull
  public final ThemeTextView number7;

  @NonNull
  public final ThemeTextView number8;

  @NonNull
  public final ThemeTextView number9;

  /**
   * Found under R.id.number_row. Nothing checks that the number views are its children; each id
   * only has to resolve somewhere below the root.
   */
  @NonNull
  public final LinearLayout numberRow;

  /**
   * Found under R.id.preview_w, and kept apart from the letter field textW and its secondary.
   */
  @NonNull
  public final ThemeTextView previewW;

  /**
   * A plain RelativeLayout found under R.id.rl_status_bar. It is a different view from the root
   * even though both have the same type.
   */
  @NonNull
  public final RelativeLayout rlStatusBar;

  /**
   * Found under R.id.statusbarbackground. The id has no underscores, so the field keeps the same
   * run-together spelling.
   */
  @NonNull
  public final ThemeImageView statusbarbackground;

  /**
   * textA through textZ map to R.id.text_a through R.id.text_z. Each letter also has a matching
   * Secondary field, so there are two views per letter.
   */
  @NonNull
  public final ThemeTextView textA;

  /**
   * Found under R.id.text_a_secondary. bind looks up each Secondary view right after its primary
   * letter, so for one letter a missing primary is reported before a missing secondary.
   */
  @NonNull
  public final ThemeTextView textASecondary;

  @NonNull
  public final ThemeTextView textB;

  @NonNull
  public final ThemeTextView textBSecondary;

  @NonNull
  public final ThemeTextView textC;

  @NonNull
  public final ThemeTextView textCSecondary;

  /**
   * Found under R.id.text_cm, which is a separate id from text_c and text_c_secondary. It has no
   * Secondary partner.
   */
  @NonNull
  public final ThemeTextView textCm;

  @NonNull
  public final ThemeTextView textD;

  @NonNull
  public final ThemeTextView textDSecondary;

  @NonNull
  public final ThemeTextView textE;

  @NonNull
  public final ThemeTextView textESecondary;

  @NonNull
  public final ThemeTextView textF;

  @NonNull
  public final ThemeTextView textFSecondary;

  @NonNull
  public final ThemeTextView textG;

  @NonNull
  public final ThemeTextView textGSecondary;

  @NonNull
  public final ThemeTextView textH;

  @NonNull
  public final ThemeTextView textHSecondary;

  @NonNull
  public final ThemeTextView textI;

  @NonNull
  public final ThemeTextView textISecondary;

  @NonNull
  public final ThemeTextView textJ;

  @NonNull
  public final ThemeTextView textJSecondary;

  @NonNull
  public final ThemeTextView textK;

  @NonNull
  public final ThemeTextView textKSecondary;

  @NonNull
  public final ThemeTextView textL;

  @NonNull
  public final ThemeTextView textLSecondary;

  @NonNull
  public final ThemeTextView textM;

  @NonNull
  public final ThemeTextView textMSecondary;

  @NonNull
  public final ThemeTextView textN;

  @NonNull
  public final ThemeTextView textNSecondary;

  @NonNull
  public final ThemeTextView textO;

  @NonNull
  public final ThemeTextView textOSecondary;

  @NonNull
  public final ThemeTextView textP;

  @NonNull
  public final ThemeTextView textPSecondary;

  /**
   * Found under R.id.text_period. Like textCm and textSpace, it has no Secondary partner.
   */
  @NonNull
  public final ThemeTextView textPeriod;

  @NonNull
  public final ThemeTextView textQ;

  @NonNull
  public final ThemeTextView textQSecondary;

  @NonNull
  public final ThemeTextView textR;

  @NonNull
  public final ThemeTextView textRSecondary;

  /**
   * There are three primary rows and three Secondary rows, all plain LinearLayouts under
   * text_row_01 to text_row_03 and their _secondary ids. None of them is used as the search root
   * for the letter views.
   */
  @NonNull
  public final LinearLayout textRow01;

  @NonNull
  public final LinearLayout textRow01Secondary;

  @NonNull
  public final LinearLayout textRow02;

  @NonNull
  public final LinearLayout textRow02Secondary;

  @NonNull
  public final LinearLayout textRow03;

  @NonNull
  public final LinearLayout textRow03Secondary;

  @NonNull
  public final ThemeTextView textS;

  @NonNull
  public final ThemeTextView textSSecondary;

  /**
   * Found under R.id.text_space. It is a single view with no Secondary partner, like textPeriod.
   */
  @NonNull
  public final ThemeTextView textSpace;

  @NonNull
  public final ThemeTextView textT;

  @NonNull
  public final ThemeTextView textTSecondary;

  @NonNull
  public final ThemeTextView textU;

  @NonNull
  public final ThemeTextView textUSecondary;

  @NonNull
  public final ThemeTextView textV;

  @NonNull
  public final ThemeTextView textVSecondary;

  @NonNull
  public final ThemeTextView textW;

  @NonNull
  public final ThemeTextView textWSecondary;

  @NonNull
  public final ThemeTextView textX;

  @NonNull
  public final ThemeTextView textXSecondary;

  @NonNull
  public final ThemeTextView textY;

  @NonNull
  public final ThemeTextView textYSecondary;

  @NonNull
  public final ThemeTextView textZ;

  @NonNull
  public final ThemeTextView textZSecondary;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null. It copies
   * its arguments into fields and makes no checks of its own. The parameter order must match the
   * single call in bind, because many parameters share a type and a swapped pair would still
   * compile.
   */
  private PreviewRHoneyboardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayout1,
      @NonNull LinearLayout bottomRow, @NonNull ThemeImageView decorview,
      @NonNull ThemeImageView functionBackspaceBackground, @NonNull ThemeImageView functionBackspce,
      @NonNull ThemeImageView functionEnter, @NonNull ThemeImageView functionEnterBackground,
      @NonNull ThemeImageView functionShift, @NonNull ThemeImageView functionShiftBackground,
      @NonNull ThemeImageView functionSymbol, @NonNull ThemeImageView functionSymbolBackground,
      @NonNull ThemeImageView keyboard, @NonNull ThemeLinearLayout keyboardToolbar,
      @NonNull ThemeImageView keyboardToolbarEmoticon,
      @NonNull ThemeImageView keyboardToolbarExpand, @NonNull ThemeImageView keyboardToolbarGif,
      @NonNull ThemeImageView keyboardToolbarSearch, @NonNull ThemeImageView keyboardToolbarSticker,
      @NonNull ThemeImageView keyboardToolbarVoice, @NonNull ThemeTextView number0,
      @NonNull ThemeTextView number1, @NonNull ThemeTextView number2,
      @NonNull ThemeTextView number3, @NonNull ThemeTextView number4, @NonNull ThemeTextView number5,
      @NonNull ThemeTextView number6, @NonNull ThemeTextView number7, @NonNull ThemeTextView number8,
      @NonNull ThemeTextView number9, @NonNull LinearLayout numberRow,
      @NonNull ThemeTextView previewW, @NonNull RelativeLayout rlStatusBar,
      @NonNull ThemeImageView statusbarbackground, @NonNull ThemeTextView textA,
      @NonNull ThemeTextView textASecondary, @NonNull ThemeTextView textB,
      @NonNull ThemeTextView textBSecondary, @NonNull ThemeTextView textC,
      @NonNull ThemeTextView textCSecondary, @NonNull ThemeTextView textCm,
      @NonNull ThemeTextView textD, @NonNull ThemeTextView textDSecondary,
      @NonNull ThemeTextView textE, @NonNull ThemeTextView textESecondary,
      @NonNull ThemeTextView textF, @NonNull ThemeTextView textFSecondary,
      @NonNull ThemeTextView textG, @NonNull ThemeTextView textGSecondary,
      @NonNull ThemeTextView textH, @NonNull ThemeTextView textHSecondary,
      @NonNull ThemeTextView textI, @NonNull ThemeTextView textISecondary,
      @NonNull ThemeTextView textJ, @NonNull ThemeTextView textJSecondary,
      @NonNull ThemeTextView textK, @NonNull ThemeTextView textKSecondary,
      @NonNull ThemeTextView textL, @NonNull ThemeTextView textLSecondary,
      @NonNull ThemeTextView textM, @NonNull ThemeTextView textMSecondary,
      @NonNull ThemeTextView textN, @NonNull ThemeTextView textNSecondary,
      @NonNull ThemeTextView textO, @NonNull ThemeTextView textOSecondary,
      @NonNull ThemeTextView textP, @NonNull ThemeTextView textPSecondary,
      @NonNull ThemeTextView textPeriod, @NonNull ThemeTextView textQ,
      @NonNull ThemeTextView textQSecondary, @NonNull ThemeTextView textR,
      @NonNull ThemeTextView textRSecondary, @NonNull LinearLayout textRow01,
      @NonNull LinearLayout textRow01Secondary, @NonNull LinearLayout textRow02,
      @NonNull LinearLayout textRow02Secondary, @NonNull LinearLayout textRow03,
      @NonNull LinearLayout textRow03Secondary, @NonNull ThemeTextView textS,
      @NonNull ThemeTextView textSSecondary, @NonNull ThemeTextView textSpace,
      @NonNull ThemeTextView textT, @NonNull ThemeTextView textTSecondary,
      @NonNull ThemeTextView textU, @NonNull ThemeTextView textUSecondary,
      @NonNull ThemeTextView textV, @NonNull ThemeTextView textVSecondary,
      @NonNull ThemeTextView textW, @NonNull ThemeTextView textWSecondary,
      @NonNull ThemeTextView textX, @NonNull ThemeTextView textXSecondary,
      @NonNull ThemeTextView textY, @NonNull ThemeTextView textYSecondary,
      @NonNull ThemeTextView textZ, @NonNull ThemeTextView textZSecondary) {
    this.rootView = rootView;
    // The field name is capitalised while the parameter is relativeLayout1. Code elsewhere must
    // refer to RelativeLayout1, and it holds the root object itself.
    this.RelativeLayout1 = relativeLayout1;
    this.bottomRow = bottomRow;
    this.decorview = decorview;
    this.functionBackspaceBackground = functionBackspaceBackground;
    this.functionBackspce = functionBackspce;
    this.functionEnter = functionEnter;
    this.functionEnterBackground = functionEnterBackground;
    this.functionShift = functionShift;
    this.functionShiftBackground = functionShiftBackground;
    this.functionSymbol = functionSymbol;
    this.functionSymbolBackground = functionSymbolBackground;
    this.keyboard = keyboard;
    this.keyboardToolbar = keyboardToolbar;
    this.keyboardToolbarEmoticon = keyboardToolbarEmoticon;
    this.keyboardToolbarExpand = keyboardToolbarExpand;
    this.keyboardToolbarGif = keyboardToolbarGif;
    this.keyboardToolbarSearch = keyboardToolbarSearch;
    this.keyboardToolbarSticker = keyboardToolbarSticker;
    this.keyboardToolbarVoice = keyboardToolbarVoice;
    this.number0 = number0;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.number4 = number4;
    this.number5 = number5;
    this.number6 = number6;
    this.number7 = number7;
    this.number8 = number8;
    this.number9 = number9;
    this.numberRow = numberRow;
    this.previewW = previewW;
    this.rlStatusBar = rlStatusBar;
    this.statusbarbackground = statusbarbackground;
    this.textA = textA;
    this.textASecondary = textASecondary;
    this.textB = textB;
    this.textBSecondary = textBSecondary;
    this.textC = textC;
    this.textCSecondary = textCSecondary;
    this.textCm = textCm;
    this.textD = textD;
    this.textDSecondary = textDSecondary;
    this.textE = textE;
    this.textESecondary = textESecondary;
    this.textF = textF;
    this.textFSecondary = textFSecondary;
    this.textG = textG;
    this.textGSecondary = textGSecondary;
    this.textH = textH;
    this.textHSecondary = textHSecondary;
    this.textI = textI;
    this.textISecondary = textISecondary;
    this.textJ = textJ;
    this.textJSecondary = textJSecondary;
    this.textK = textK;
    this.textKSecondary = textKSecondary;
    this.textL = textL;
    this.textLSecondary = textLSecondary;
    this.textM = textM;
    this.textMSecondary = textMSecondary;
    this.textN = textN;
    this.textNSecondary = textNSecondary;
    this.textO = textO;
    this.textOSecondary = textOSecondary;
    this.textP = textP;
    this.textPSecondary = textPSecondary;
    this.textPeriod = textPeriod;
    this.textQ = textQ;
    this.textQSecondary = textQSecondary;
    this.textR = textR;
    this.textRSecondary = textRSecondary;
    this.textRow01 = textRow01;
    this.textRow01Secondary = textRow01Secondary;
    this.textRow02 = textRow02;
    this.textRow02Secondary = textRow02Secondary;
    this.textRow03 = textRow03;
    this.textRow03Secondary = textRow03Secondary;
    this.textS = textS;
    this.textSSecondary = textSSecondary;
    this.textSpace = textSpace;
    this.textT = textT;
    this.textTSecondary = textTSecondary;
    this.textU = textU;
    this.textUSecondary = textUSecondary;
    this.textV = textV;
    this.textVSecondary = textVSecondary;
    this.textW = textW;
    this.textWSecondary = textWSecondary;
    this.textX = textX;
    this.textXSecondary = textXSecondary;
    this.textY = textY;
    this.textYSecondary = textYSecondary;
    this.textZ = textZ;
    this.textZSecondary = textZSecondary;
  }

  /**
   * Implements ViewBinding by returning the root held since construction, the same object as
   * RelativeLayout1. Callers pass this view on to setContentView or add it to a hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. The root is inflated without a parent to build its layout
   * params from and is never attached, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static PreviewRHoneyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the one combination of the
    // three-argument overload that can never reach parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. parent may be null only when attachToParent is false;
   * with attachToParent true, addView is called on it. A non-null parent is still handed to the
   * inflater so that layout params for the root are generated from it.
   */
  @NonNull
  public static PreviewRHoneyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. Attaching is done by hand below only when asked for, and
    // with false the inflater returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.preview_r_honeyboard, parent, false);
    // Attaching happens before bind. If bind then throws for a missing id, the root stays added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root, not parent, so its lookups search only the inflated tree.
    return bind(root);
  }

  /**
   * Builds a binding from a view tree that is already inflated. rootView must be a RelativeLayout,
   * and every required id must resolve to a view beneath it. Lookups run in the order of the
   * blocks below and stop at the first id that yields null.
   */
  @NonNull
  public static PreviewRHoneyboardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each search, so after a break it
    // still names the id that failed, which the code after the block turns into a resource name.
    int id;
    // A labelled block used as the single exit for failure. Every failed lookup breaks out of it,
    // while full success returns from inside, so the code after the block runs only when some id
    // was not found.
    missingId: {
      id = R.id.bottom_row;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches. The result type is inferred from the local variable, so a view of another
      // class under this id fails with ClassCastException rather than null.
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        // Breaking skips every later lookup, so only the first missing id in sequence is reported.
        // For example, if both bottom_row and text_z were absent, the message would name
        // bottom_row.
        break missingId;
      }

      id = R.id.decorview;
      ThemeImageView decorview = ViewBindings.findChildViewById(rootView, id);
      if (decorview == null) {
        break missingId;
      }

      id = R.id.function_backspace_background;
      ThemeImageView functionBackspaceBackground = ViewBindings.findChildViewById(rootView, id);
      if (functionBackspaceBackground == null) {
        break missingId;
      }

      id = R.id.function_backspce;
      ThemeImageView functionBackspce = ViewBindings.findChildViewById(rootView, id);
      if (functionBackspce == null) {
        break missingId;
      }

      id = R.id.function_enter;
      ThemeImageView functionEnter = ViewBindings.findChildViewById(rootView, id);
      if (functionEnter == null) {
        break missingId;
      }

      id = R.id.function_enter_background;
      ThemeImageView functionEnterBackground = ViewBindings.findChildViewById(rootView, id);
      if (functionEnterBackground == null) {
        break missingId;
      }

      id = R.id.function_shift;
      ThemeImageView functionShift = ViewBindings.findChildViewById(rootView, id);
      if (functionShift == null) {
        break missingId;
      }

      id = R.id.function_shift_background;
      ThemeImageView functionShiftBackground = ViewBindings.findChildViewById(rootView, id);
      if (functionShiftBackground == null) {
        break missingId;
      }

      id = R.id.function_symbol;
      ThemeImageView functionSymbol = ViewBindings.findChildViewById(rootView, id);
      if (functionSymbol == null) {
        break missingId;
      }

      id = R.id.function_symbol_background;
      ThemeImageView functionSymbolBackground = ViewBindings.findChildViewById(rootView, id);
      if (functionSymbolBackground == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ThemeImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboard_toolbar;
      ThemeLinearLayout keyboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (keyboardToolbar == null) {
        break missingId;
      }

      id = R.id.keyboard_toolbar_emoticon;
      ThemeImageView keyboardToolbarEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (keyboardToolbarEmoticon == null) {
        break missingId;
      }

      id = R.id.keyboard_toolbar_expand;
      ThemeImageView keyboardToolbarExpand = ViewBindings.findChildViewById(rootView, id);
      if (keyboardToolbarExpand == null) {
        break missingId;
      }

      id = R.id.keyboard_toolbar_gif;
      ThemeImageView keyboardToolbarGif = ViewBindings.findChildViewById(rootView, id);
      if (keyboardToolbarGif == null) {
        break missingId;
      }

      id = R.id.keyboard_toolbar_search;
      ThemeImageView keyboardToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (keyboardToolbarSearch == null) {
        break missingId;
      }

      id = R.id.keyboard_toolbar_sticker;
      ThemeImageView keyboardToolbarSticker = ViewBindings.findChildViewById(rootView, id);
      if (keyboardToolbarSticker == null) {
        break missingId;
      }

      id = R.id.keyboard_toolbar_voice;
      ThemeImageView keyboardToolbarVoice = ViewBindings.findChildViewById(rootView, id);
      if (keyboardToolbarVoice == null) {
        break missingId;
      }

      // Digits are looked up in ascending order from number_0, and number_row is checked only
      // after number_9.
      id = R.id.number_0;
      ThemeTextView number0 = ViewBindings.findChildViewById(rootView, id);
      if (number0 == null) {
        break missingId;
      }

      id = R.id.number_1;
      ThemeTextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number_2;
      ThemeTextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number_3;
      ThemeTextView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.number_4;
      ThemeTextView number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number_5;
      ThemeTextView number5 = ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.number_6;
      ThemeTextView number6 = ViewBindings.findChildViewById(rootView, id);
      if (number6 == null) {
        break missingId;
      }

      id = R.id.number_7;
      ThemeTextView number7 = ViewBindings.findChildViewById(rootView, id);
      if (number7 == null) {
        break missingId;
      }

      id = R.id.number_8;
      ThemeTextView number8 = ViewBindings.findChildViewById(rootView, id);
      if (number8 == null) {
        break missingId;
      }

      id = R.id.number_9;
      ThemeTextView number9 = ViewBindings.findChildViewById(rootView, id);
      if (number9 == null) {
        break missingId;
      }

      id = R.id.number_row;
      LinearLayout numberRow = ViewBindings.findChildViewById(rootView, id);
      if (numberRow == null) {
        break missingId;
      }

      id = R.id.preview_w;
      ThemeTextView previewW = ViewBindings.findChildViewById(rootView, id);
      if (previewW == null) {
        break missingId;
      }

      // rl_status_bar and statusbarbackground are looked up independently. bind does not check
      // that one lies inside the other.
      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.statusbarbackground;
      ThemeImageView statusbarbackground = ViewBindings.findChildViewById(rootView, id);
      if (statusbarbackground == null) {
        break missingId;
      }

      // From here, letter lookups alternate between primary and secondary ids. Extra ids such as
      // text_cm, text_period, the text rows and text_space fall between them, so a failure reports
      // whichever missing id comes first in this sequence.
      id = R.id.text_a;
      ThemeTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.text_a_secondary;
      ThemeTextView textASecondary = ViewBindings.findChildViewById(rootView, id);
      if (textASecondary == null) {
        break missingId;
      }

      id = R.id.text_b;
      ThemeTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.text_b_secondary;
      ThemeTextView textBSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textBSecondary == null) {
        break missingId;
      }

      id = R.id.text_c;
      ThemeTextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = R.id.text_c_secondary;
      ThemeTextView textCSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textCSecondary == null) {
        break missingId;
      }

      id = R.id.text_cm;
      ThemeTextView textCm = ViewBindings.findChildViewById(rootView, id);
      if (textCm == null) {
        break missingId;
      }

      id = R.id.text_d;
      ThemeTextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.text_d_secondary;
      ThemeTextView textDSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textDSecondary == null) {
        break missingId;
      }

      id = R.id.text_e;
      ThemeTextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      id = R.id.text_e_secondary;
      ThemeTextView textESecondary = ViewBindings.findChildViewById(rootView, id);
      if (textESecondary == null) {
        break missingId;
      }

      id = R.id.text_f;
      ThemeTextView textF = ViewBindings.findChildViewById(rootView, id);
      if (textF == null) {
        break missingId;
      }

      id = R.id.text_f_secondary;
      ThemeTextView textFSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textFSecondary == null) {
        break missingId;
      }

      id = R.id.text_g;
      ThemeTextView textG = ViewBindings.findChildViewById(rootView, id);
      if (textG == null) {
        break missingId;
      }

      id = R.id.text_g_secondary;
      ThemeTextView textGSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textGSecondary == null) {
        break missingId;
      }

      id = R.id.text_h;
      ThemeTextView textH = ViewBindings.findChildViewById(rootView, id);
      if (textH == null) {
        break missingId;
      }

      id = R.id.text_h_secondary;
      ThemeTextView textHSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textHSecondary == null) {
        break missingId;
      }

      id = R.id.text_i;
      ThemeTextView textI = ViewBindings.findChildViewById(rootView, id);
      if (textI == null) {
        break missingId;
      }

      id = R.id.text_i_secondary;
      ThemeTextView textISecondary = ViewBindings.findChildViewById(rootView, id);
      if (textISecondary == null) {
        break missingId;
      }

      id = R.id.text_j;
      ThemeTextView textJ = ViewBindings.findChildViewById(rootView, id);
      if (textJ == null) {
        break missingId;
      }

      id = R.id.text_j_secondary;
      ThemeTextView textJSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textJSecondary == null) {
        break missingId;
      }

      id = R.id.text_k;
      ThemeTextView textK = ViewBindings.findChildViewById(rootView, id);
      if (textK == null) {
        break missingId;
      }

      id = R.id.text_k_secondary;
      ThemeTextView textKSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textKSecondary == null) {
        break missingId;
      }

      id = R.id.text_l;
      ThemeTextView textL = ViewBindings.findChildViewById(rootView, id);
      if (textL == null) {
        break missingId;
      }

      id = R.id.text_l_secondary;
      ThemeTextView textLSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textLSecondary == null) {
        break missingId;
      }

      id = R.id.text_m;
      ThemeTextView textM = ViewBindings.findChildViewById(rootView, id);
      if (textM == null) {
        break missingId;
      }

      id = R.id.text_m_secondary;
      ThemeTextView textMSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textMSecondary == null) {
        break missingId;
      }

      id = R.id.text_n;
      ThemeTextView textN = ViewBindings.findChildViewById(rootView, id);
      if (textN == null) {
        break missingId;
      }

      id = R.id.text_n_secondary;
      ThemeTextView textNSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textNSecondary == null) {
        break missingId;
      }

      id = R.id.text_o;
      ThemeTextView textO = ViewBindings.findChildViewById(rootView, id);
      if (textO == null) {
        break missingId;
      }

      id = R.id.text_o_secondary;
      ThemeTextView textOSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textOSecondary == null) {
        break missingId;
      }

      id = R.id.text_p;
      ThemeTextView textP = ViewBindings.findChildViewById(rootView, id);
      if (textP == null) {
        break missingId;
      }

      id = R.id.text_p_secondary;
      ThemeTextView textPSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textPSecondary == null) {
        break missingId;
      }

      id = R.id.text_period;
      ThemeTextView textPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textPeriod == null) {
        break missingId;
      }

      id = R.id.text_q;
      ThemeTextView textQ = ViewBindings.findChildViewById(rootView, id);
      if (textQ == null) {
        break missingId;
      }

      id = R.id.text_q_secondary;
      ThemeTextView textQSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textQSecondary == null) {
        break missingId;
      }

      id = R.id.text_r;
      ThemeTextView textR = ViewBindings.findChildViewById(rootView, id);
      if (textR == null) {
        break missingId;
      }

      id = R.id.text_r_secondary;
      ThemeTextView textRSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textRSecondary == null) {
        break missingId;
      }

      // The six row containers are checked after text_r_secondary and before text_s. A missing row
      // id is therefore reported ahead of any missing letter from s onward.
      id = R.id.text_row_01;
      LinearLayout textRow01 = ViewBindings.findChildViewById(rootView, id);
      if (textRow01 == null) {
        break missingId;
      }

      id = R.id.text_row_01_secondary;
      LinearLayout textRow01Secondary = ViewBindings.findChildViewById(rootView, id);
      if (textRow01Secondary == null) {
        break missingId;
      }

      id = R.id.text_row_02;
      LinearLayout textRow02 = ViewBindings.findChildViewById(rootView, id);
      if (textRow02 == null) {
        break missingId;
      }

      id = R.id.text_row_02_secondary;
      LinearLayout textRow02Secondary = ViewBindings.findChildViewById(rootView, id);
      if (textRow02Secondary == null) {
        break missingId;
      }

      id = R.id.text_row_03;
      LinearLayout textRow03 = ViewBindings.findChildViewById(rootView, id);
      if (textRow03 == null) {
        break missingId;
      }

      id = R.id.text_row_03_secondary;
      LinearLayout textRow03Secondary = ViewBindings.findChildViewById(rootView, id);
      if (textRow03Secondary == null) {
        break missingId;
      }

      id = R.id.text_s;
      ThemeTextView textS = ViewBindings.findChildViewById(rootView, id);
      if (textS == null) {
        break missingId;
      }

      id = R.id.text_s_secondary;
      ThemeTextView textSSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSSecondary == null) {
        break missingId;
      }

      id = R.id.text_space;
      ThemeTextView textSpace = ViewBindings.findChildViewById(rootView, id);
      if (textSpace == null) {
        break missingId;
      }

      id = R.id.text_t;
      ThemeTextView textT = ViewBindings.findChildViewById(rootView, id);
      if (textT == null) {
        break missingId;
      }

      id = R.id.text_t_secondary;
      ThemeTextView textTSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textTSecondary == null) {
        break missingId;
      }

      id = R.id.text_u;
      ThemeTextView textU = ViewBindings.findChildViewById(rootView, id);
      if (textU == null) {
        break missingId;
      }

      id = R.id.text_u_secondary;
      ThemeTextView textUSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textUSecondary == null) {
        break missingId;
      }

      id = R.id.text_v;
      ThemeTextView textV = ViewBindings.findChildViewById(rootView, id);
      if (textV == null) {
        break missingId;
      }

      id = R.id.text_v_secondary;
      ThemeTextView textVSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textVSecondary == null) {
        break missingId;
      }

      id = R.id.text_w;
      ThemeTextView textW = ViewBindings.findChildViewById(rootView, id);
      if (textW == null) {
        break missingId;
      }

      id = R.id.text_w_secondary;
      ThemeTextView textWSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textWSecondary == null) {
        break missingId;
      }

      id = R.id.text_x;
      ThemeTextView textX = ViewBindings.findChildViewById(rootView, id);
      if (textX == null) {
        break missingId;
      }

      id = R.id.text_x_secondary;
      ThemeTextView textXSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textXSecondary == null) {
        break missingId;
      }

      id = R.id.text_y;
      ThemeTextView textY = ViewBindings.findChildViewById(rootView, id);
      if (textY == null) {
        break missingId;
      }

      id = R.id.text_y_secondary;
      ThemeTextView textYSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textYSecondary == null) {
        break missingId;
      }

      id = R.id.text_z;
      ThemeTextView textZ = ViewBindings.findChildViewById(rootView, id);
      if (textZ == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means no id in the block was missing.
      id = R.id.text_z_secondary;
      ThemeTextView textZSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textZSecondary == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout twice, once for the root field and once for
      // RelativeLayout1, so both fields refer to one object. A root of another type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new PreviewRHoneyboardBinding((RelativeLayout) rootView,
          (RelativeLayout) rootView, bottomRow, decorview,
          functionBackspaceBackground, functionBackspce, functionEnter, functionEnterBackground,
          functionShift, functionShiftBackground, functionSymbol, functionSymbolBackground,
          keyboard, keyboardToolbar, keyboardToolbarEmoticon, keyboardToolbarExpand,
          keyboardToolbarGif, keyboardToolbarSearch, keyboardToolbarSticker, keyboardToolbarVoice,
          number0, number1, number2, number3, number4, number5, number6, number7, number8, number9,
          numberRow, previewW, rlStatusBar, statusbarbackground, textA, textASecondary, textB,
          textBSecondary, textC, textCSecondary, textCm, textD, textDSecondary, textE,
          textESecondary, textF, textFSecondary, textG, textGSecondary, textH, textHSecondary,
          textI, textISecondary, textJ, textJSecondary, textK, textKSecondary, textL,
          textLSecondary, textM, textMSecondary, textN, textNSecondary, textO, textOSecondary,
          textP, textPSecondary, textPeriod, textQ, textQSecondary, textR, textRSecondary,
          textRow01, textRow01Secondary, textRow02, textRow02Secondary, textRow03,
          textRow03Secondary, textS, textSSecondary, textSpace, textT, textTSecondary, textU,
          textUSecondary, textV, textVSecondary, textW, textWSecondary, textX, textXSecondary,
          textY, textYSecondary, textZ, textZSecondary);
    }
    // Reached only through a break, with id left at the failing lookup. getResourceName turns it
    // into the full package:type/entry form; for example, text_z yields a name ending in
    // id/text_z. It throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads get
    // either a complete binding or an exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
