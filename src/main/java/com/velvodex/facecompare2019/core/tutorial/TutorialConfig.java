/*
 * Holds styling and behaviour settings for a tutorial screen and applies them to supplied views.
 * Callers set values through chained setters that return the same instance, and the
 * package-private configure methods then push those values onto a button, texts, dots, checkbox,
 * page root or pager, some taking the zero-based page position. Resource ids of 0 and null arrays
 * mean unset, and those methods then leave the view's own look. transitionFlags is a bit mask read
 * through hasFlag and normalised by setTransition.
 */
package com.velvodex.facecompare2019.core.tutorial;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.velvodex.facecompare2019.core.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Configuration for tutorial layout
 */
public class TutorialConfig {
    boolean dismissable = false;

    // flags: 1 = swipe, 2 = button, 4 = slider
    int transitionFlags = 3;
    boolean skipEnabled;

    /**
     * Drawable resource ids picked per page as position modulo length; null or empty leaves the
     * background alone.
     */
    private int[] pageBackgrounds;
    /**
     * Color resource ids faded into the page root, cycled by position the same way as
     * pageBackgrounds.
     */
    private int[] pageColors;
    /**
     * Sizes go to TextView.setTextSize, which reads them as scaled pixels; colors are color
     * resource ids, and 0 means unset for both.
     */
    private int titleSize;
    private int titleColor;
    private int subtitleSize;
    private int subtitleColor;

    /**
     * Resource ids resolved through ContextCompat against the button's context; 0 leaves that
     * property unchanged.
     */
    private int buttonTextColor;
    private int buttonTextSize;
    private int buttonColor;
    private int buttonBackground;

    /**
     * When true, configureCheckBox shows the box on the last page only.
     */
    private boolean showCheckbox;

    /**
     * One color resource id used for both the filled and the stroke dots.
     */
    private int dotsColor;

    /**
     * Read as left, top, right, bottom pixels; configurePadding ignores any length other than
     * four.
     */
    private int[] pagePadding;
    private RelativeLayout.LayoutParams buttonLayoutParams;

    /**
     * Label and layout resource ids; the constructor fills in the library's own defaults.
     */
    int nextButtonText;
    int gotoAppText;
    int activityLayout;
    int pageLayout;

    /**
     * Passed as the reverseDrawingOrder argument of ViewPager.setPageTransformer.
     */
    private boolean reverseDrawingOrder;
    private ViewPager.PageTransformer pageTransformer;

    TutorialPosition[] positions;

    /**
     * Stores resource ids only; they are resolved later against each view's own context.
     */
    public TutorialConfig(Context context) {
        this.nextButtonText = R.string.adm_tutorial_next;
        this.gotoAppText = R.string.adm_tutorial_goto_app;
        this.activityLayout = R.layout.adm_activity_tutorial;
        this.pageLayout = R.layout.adm_tutorial_page;
        this.positions = new TutorialPosition[] { TutorialPosition.BOTTOM };
    }

    public TutorialConfig setButtonTextColor(int buttonTextColor){
        this.buttonTextColor = buttonTextColor;
        return this;
    }

    public TutorialConfig setButtonTextSize(int buttonTextSize){
        this.buttonTextSize = buttonTextSize;
        return this;
    }

    /**
     * True only if every bit of flag is set: with the default 3, hasFlag(1) and hasFlag(2) are
     * true and hasFlag(4) is false.
     */
    boolean hasFlag(int flag) {
        return (transitionFlags & flag) == flag;
    }

    /**
     * Set title color
     */
    public TutorialConfig setTitleColor(int color){
        this.titleColor = color;
        return this;
    }

    /**
     * Set title size
     */
    public TutorialConfig setTitleSize(int size){
        this.titleSize = size;
        return this;
    }

    /**
     * Set pages TransitionType
     */
    public TutorialConfig setTransition(int flags){
        // Example: setTransition(4) ends as 5, slider plus swipe; setTransition(8) or 0 sets no
        // known bit, so it logs an error and falls back to 3.
        this.transitionFlags = flags;
        // slider implies swipe
        if(hasFlag(4)){
            this.transitionFlags |= 1;
        }
        if(!hasFlag(1) && !hasFlag(2) && !hasFlag(4)){
            Log.e("AdmTutorialConf", "use available flags TRANSITION_SWIPE, TRANSITION_BUTTON, TRANSITION_SLIDER");
            this.transitionFlags = 3;
        }
        return this;
    }

    /**
     * Fades from the layout's current solid color, or transparent for any other background, to
     * color over 250 ms; each frame sets a solid background, so a later call starts from the last
     * color shown.
     */
    private void animateBackgroundColor(final LinearLayout layout, int color) {
        int colorFrom;

        Drawable background = layout.getBackground();
        if (background instanceof ColorDrawable) {
            colorFrom = ((ColorDrawable) background).getColor();
        } else {
            colorFrom = Color.TRANSPARENT;
        }

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, color);
        colorAnimation.setDuration(250);
        colorAnimation.addUpdateListener(animator -> layout.setBackgroundColor((int) animator.getAnimatedValue()));
        colorAnimation.start();
    }

    /**
     * Configure next button at current position
     */
    void configureButton(Button button, int position){
        if(button == null){
            return;
        }
        // Each property is applied only when set, so unset values keep the styling from the layout
        // file.
        if(buttonTextSize != 0){
            button.setTextSize(buttonTextSize);
        }
        if(buttonTextColor != 0){
            button.setTextColor(ContextCompat.getColor(button.getContext(), buttonTextColor));
        }
        if(buttonBackground != 0){
            button.setBackground(ContextCompat.getDrawable(button.getContext(), buttonBackground));
        }
        // Runs after the drawable step, so when both buttonBackground and buttonColor are set the
        // solid color replaces the drawable.
        if(buttonColor != 0){
            button.setBackgroundColor(ContextCompat.getColor(button.getContext(), buttonColor));
        }
        if(buttonLayoutParams != null){
            button.setLayoutParams(buttonLayoutParams);
        }
        // Without the button flag the button is hidden with GONE, so it also takes no layout
        // space.
        if(!hasFlag(2)){
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Show check box only on the last page when enabled
     */
    void configureCheckBox(AppCompatCheckBox checkBox, int position, int size){
        // position is zero-based, so position+1 >= size holds from the last page on; with size 3
        // only position 2 shows the box.
        checkBox.setVisibility(showCheckbox && position+1 >= size ? View.VISIBLE : View.GONE);
    }

    /**
     * Set page dots color
     */
    void configureDots(WormDotsIndicator dots){
        if(dots == null || dotsColor == 0){
            return;
        }
        // The same color goes to filled and stroke dots so selected and unselected dots match.
        dots.setDotIndicatorColor(ContextCompat.getColor(dots.getContext(), dotsColor));
        dots.setStrokeDotsIndicatorColor(ContextCompat.getColor(dots.getContext(), dotsColor));
    }

    /**
     * Set colors and sizes for title and subtitle
     */
    void configureTexts(TextView title, TextView subtitle){
        if(title != null){
            if(titleColor != 0){
                title.setTextColor(ContextCompat.getColor(title.getContext(), titleColor));
            }
            if(titleSize != 0){
                title.setTextSize(titleSize);
            }
        }
        if(subtitle != null){
            if(subtitleColor != 0) {
                subtitle.setTextColor(ContextCompat.getColor(subtitle.getContext(), subtitleColor));
            }
            if(subtitleSize != 0) {
                subtitle.setTextSize(subtitleSize);
            }
        }
    }

    /**
     * Set background color for root linear layout according to current page
     */
    void configurePageBackground(LinearLayout root, int position){
        if(root == null){
            return;
        }
        // Colors cycle through the pages. With two colors, page 2 uses pageColors[0] and page 3
        // uses pageColors[1]. position must be non-negative, because a negative remainder would be
        // an invalid index.
        if(pageColors != null && pageColors.length > 0){
            int colorId = pageColors[position % pageColors.length];
            animateBackgroundColor(root, ContextCompat.getColor(root.getContext(), colorId));
        }
        // Drawables cycle with their own array length, independent of pageColors.
        if(pageBackgrounds != null && pageBackgrounds.length > 0){
            int backgroundId = pageBackgrounds[position % pageBackgrounds.length];
            root.setBackground(ContextCompat.getDrawable(root.getContext(), backgroundId));
        }
    }

    /**
     * Set view pager padding
     */
    void configurePadding(ViewPager viewPager){
        // Requires exactly four values; otherwise the pager keeps its existing padding.
        if(viewPager != null && pagePadding != null && pagePadding.length == 4) {
            viewPager.setPadding(pagePadding[0], pagePadding[1], pagePadding[2], pagePadding[3]);
        }
    }

    /**
     * Attach page transformer to ViewPager
     */
    void configurePageTransformer(ViewPager viewPager){
        // With no transformer the pager keeps its default page animation.
        if(pageTransformer == null){
            return;
        }
        viewPager.setPageTransformer(reverseDrawingOrder, pageTransformer);
    }
}
