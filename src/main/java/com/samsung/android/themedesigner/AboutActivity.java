/*
 * Shows the app's about screen: the app icon, name and version, an app bar whose expanded and
 * collapsed title frames cross-fade as it scrolls, and a shuffled list of developer cards that
 * fade in one after another. It also offers links to the licence text, the terms, the store rating
 * page and a feedback form. onCreate must call initLayout first, because it sets the content view
 * that the other init methods search. A favourite icon is picked from counters in the shared_v0
 * preferences and is upgraded once the favourite click count passes 100.
 */
package com.samsung.android.themedesigner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;

import com.samsung.android.themedesigner.theme.ThemeUtils;

import java.util.Arrays;
import java.util.Collections;

import app.ui.AnimatorEndListener;
import app.ui.AnalyticsLogger;

public class AboutActivity extends AppCompatActivity {
    static final int   APP_ICON_ID   = R.drawable.themepark_appicon;
    static final int   APP_TITLE_ID  = R.string.app_name;
    /**
     * Each row is {photo drawable, name string, intro string}, read by index in
     * initDevMembersLayout. Because the array is static, a shuffle stays in effect for later
     * openings while the class is loaded.
     */
    static final int[][] DEV_PROFILES = {
            {R.drawable.thchoi, R.string.developer_name1, R.string.developer_intro1},
            {R.drawable.wcool, R.string.developer_name2, R.string.developer_intro2},
            {R.drawable.pyh, R.string.developer_name3, R.string.developer_intro3},
            {R.drawable.hschoi, R.string.developer_name4, R.string.developer_intro4},
            {R.drawable.nawoonghan, R.string.developer_name5, R.string.developer_intro5},
            {R.drawable.babita, R.string.developer_name8, R.string.developer_intro8},
            {R.drawable.rose, R.string.developer_name9, R.string.developer_intro9},
            {R.drawable.youjiyeon, R.string.developer_name10, R.string.developer_intro10},
            {R.drawable.profile_ybl, R.string.developer_11, R.string.developer_intro11},
            {R.drawable.profile_st_ji, R.string.developer_12, R.string.developer_intro12},
            {R.drawable.profile_jjeong_choi, R.string.developer_13, R.string.developer_intro13},
    };
    /**
     * These are kept as fields so the app bar offset listener can fade the expanded and collapsed
     * title frames.
     */
    View mTitleFrameView;
    View mCollapsedTitleFrameView;
    /**
     * Holds the drawable now set on the favourite view; favoriteClicked compares it with the
     * default heart to decide whether to upgrade it.
     */
    private int icon;
    /**
     * All timings are in milliseconds. Card i starts 300*i after launch, its name 100 later and
     * its intro 200 later.
     */
    public static final int ANIMATION_DELAY_BY_ITEM = 300;
    public static final int ANIMATION_DURATION      = 300;
    public static final int NAME_VIEW_DELAY         = 100;
    public static final int COMMENT_VIEW_DELAY      = 200;

    private void initBasicInfos() {
        ((ImageView) findViewById(R.id.app_icon)).setImageResource(APP_ICON_ID);
        ((ImageView) findViewById(R.id.collapsed_app_icon)).setImageResource(APP_ICON_ID);
        ((TextView) findViewById(R.id.title)).setText(APP_TITLE_ID);
        ((TextView) findViewById(R.id.collapsed_title)).setText(APP_TITLE_ID);
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.version, "1.1.00.23-masb96c76f5"));
    }

    private void initDevMembersLayout() {
        ViewGroup devMembersFrame = findViewById(R.id.dev_members_frame);
        // Arrays.asList is backed by the array itself, so this shuffle reorders DEV_PROFILES in
        // place.
        Collections.shuffle(Arrays.asList(DEV_PROFILES));

        for (int i = 0; i < DEV_PROFILES.length; i++) {
            // attachToRoot is false so the frame's layout params are applied and addView attaches
            // the card exactly once.
            View item = getLayoutInflater().inflate(R.layout.layout_about_item, devMembersFrame, false);

            ImageView imageView = item.findViewById(R.id.image);
            imageView.setImageResource(DEV_PROFILES[i][0]);
            imageView.setClipToOutline(true);

            TextView nameView = item.findViewById(R.id.name);
            nameView.setText(DEV_PROFILES[i][1]);

            TextView introView = item.findViewById(R.id.intro);
            introView.setText(DEV_PROFILES[i][2]);
            devMembersFrame.addView(item);

            // For card 2, the image fades from 600, the name from 700 and the intro from 800.
            startTextAnimation(i, nameView, NAME_VIEW_DELAY);
            startTextAnimation(i, introView, COMMENT_VIEW_DELAY);
            startImageAnimation(i, imageView);
        }
    }

    private void initLayout() {
        setContentView(R.layout.activity_about);

        mTitleFrameView          = findViewById(R.id.title_frame);
        mCollapsedTitleFrameView = findViewById(R.id.collapsed_title_frame);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout1, int verticalOffset) {
                int totalScrollRange = appBarLayout1.getTotalScrollRange();
                // A zero scroll range would mean dividing by zero, so the collapsed title is
                // simply shown fully.
                if (totalScrollRange == 0) {
                    mTitleFrameView.setVisibility(View.GONE);
                    mCollapsedTitleFrameView.setAlpha(1.0f);
                    return;
                }
                mTitleFrameView.setVisibility(View.VISIBLE);
                // For an offset of -75 and a range of 300, the fraction is 0.25: the collapsed
                // title gets alpha 0.25 and the expanded title 0.75.
                float fraction = ((float) Math.abs(verticalOffset)) / ((float) totalScrollRange);
                mCollapsedTitleFrameView.setAlpha(fraction);
                mTitleFrameView.setAlpha(1.0f - fraction);
            }
        });

        // INSTALL_COUNT is checked first: above 100 it gives like2; otherwise a favourite click
        // count above 100 gives like1.
        if (getSharedPreferences("shared_v0",MODE_PRIVATE).getInt("INSTALL_COUNT", 0) > 100) icon = R.drawable.like2;
        else if (getSharedPreferences("shared_v0",MODE_PRIVATE).getInt("FAVORITE_CLICK_COUNT", 0) > 100) icon = R.drawable.like1;
        else {
            // Only the default heart gets the accent tint; the other icons keep their own colours.
            icon = R.drawable.baseline_favorite_black_48;
            ((ImageView)findViewById(R.id.favorite)).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));
        }
        ((ImageView)findViewById(R.id.favorite)).setImageResource(icon);

        TextView tv = findViewById(R.id.osl);
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv = findViewById(R.id.rating);
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv = findViewById(R.id.question);
        // The question link is shown only when that package is installed with version code
        // 170001000 or higher; otherwise it is hidden.
        if (app.ui.ThemeUtils.arePackagesInstalled(this, new String[]{"com.samsung.android.voc"}) && app.ui.ThemeUtils.getVersionCode("com.samsung.android.voc") >= 170001000)
            tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        else
            tv.setVisibility(View.GONE);
        tv = findViewById(R.id.tnc);
        // The terms link appears only in the Korean region, which matches the Korean text file
        // opened by onTnCClicked.
        if (app.ui.ThemeUtils.isKoreanRegion())
            tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        else
            tv.setVisibility(View.GONE);
    }

    private void startImageAnimation(int position, ImageView target) {
        // Alpha is set to zero first so the image stays hidden during its start delay. A
        // ViewPropertyAnimator starts by itself, so no start call is needed.
        target.setAlpha(0.0f);
        target.animate().alpha(1.0f)
              .setDuration(ANIMATION_DURATION)
              .setStartDelay(ANIMATION_DELAY_BY_ITEM * position)
              .setInterpolator(new AccelerateInterpolator());
    }

    private void startTextAnimation(int position, TextView target, int delay) {
        target.setAlpha(0.0f);
        // The text slides in from 100 pixels to the right while it fades in.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", 100, 0);
        ObjectAnimator fadeIn     = ObjectAnimator.ofFloat(target, "alpha", 0, 1);
        AnimatorSet animatorSet   = new AnimatorSet();
        animatorSet.playTogether(translateX, fadeIn);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setStartDelay(ANIMATION_DELAY_BY_ITEM * position + delay);
        animatorSet.start();
    }

    public void favoriteClicked(View view) {
        Animation.AnimationListener listener = new AnimatorEndListener();
        view.setVisibility(View.VISIBLE);
        AnimationSet scale = new AnimationSet(true);
        // The view scales from ten times its size down to normal about its centre, while alpha
        // rises from 0.1 to 1 over 500 ms.
        scale.addAnimation(new ScaleAnimation(10f, 1f, 10f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        scale.addAnimation(new AlphaAnimation(0.1f, 1f));
        scale.setDuration(500);
        scale.setAnimationListener(listener);
        view.startAnimation(scale);
        AnalyticsLogger.sendCallerLog();
        // The count is read, incremented and written back, so the first click ever stores 1.
        int clickCount = getSharedPreferences("shared_v0",MODE_PRIVATE).getInt("FAVORITE_CLICK_COUNT", 0);
        ThemeUtils.putIntPref(this, "FAVORITE_CLICK_COUNT", ++clickCount);
        // Only the default heart is upgraded. The click that stores 101 switches it to like1 and
        // clears the accent tint.
        if (icon == R.drawable.baseline_favorite_black_48) {
            if (clickCount > 100) {
                icon = R.drawable.like1;
                ((ImageView) findViewById(R.id.favorite)).setImageResource(icon);
                ((ImageView)findViewById(R.id.favorite)).setImageTintList(null);
            }
        }
    }

    public void onAskQuestion(View v) {
        String appId   = "YOUR_APP_ID";
        String appName = getString(R.string.app_name);
        Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse("voc://view/contactUs"));
        intent.putExtra("packageName", "com.android.systemui.quickpanel");
        intent.putExtra("appId", appId);
        intent.putExtra("appName", appName);
        intent.putExtra("feedbackType", "ask");
        try {
            // When nothing resolves the voc URI, nothing happens; the catch also logs a failure
            // raised by startActivity itself.
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ThemeUtils.logError(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout must run first because it calls setContentView, and the other two methods
        // look up views in that layout.
        initLayout();
        initBasicInfos();
        initDevMembersLayout();
    }

    public void onOpenSourceClicked(View view) {
        Intent intent = new Intent(this, TextViewerActivity.class);
        // TextViewerActivity receives a file name, a title resource id and a wrap flag: the
        // licence is shown unwrapped and the terms wrapped.
        intent.putExtra("file", "opensourcelicense.txt");
        intent.putExtra("title", R.string.open_source_license);
        intent.putExtra("wrap", false);
        startActivity(intent);
    }

    public void onTnCClicked(View view) {
        Intent intent = new Intent(this, TextViewerActivity.class);
        intent.putExtra("file", "terms_n_condition_ko.txt");
        intent.putExtra("title", R.string.terms_and_condition);
        intent.putExtra("wrap", true);
        startActivity(intent);
    }

    public void ratingApplicationClicked(View view) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.themedesigner/?source=THEMEPARK"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            // When no activity handles the store URI, the exception is only logged.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ThemeUtils.logError(e);
        }
    }
}
