/*
 * Drives a paged tutorial: a subclass supplies the config, the pages through addPage, the closing
 * ad request, and the loading of the two ad containers. onCreate builds the pager from the pages
 * list and the config. After that, each page change restyles the button, check box and background
 * for that position. The next button moves forward one page, and on the last page it starts the ad
 * request once.
 */
package com.velvodex.facecompare2019.core.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.velvodex.facecompare2019.core.AdRequestBuilder;
import com.velvodex.facecompare2019.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A tutorial of pages (a text and an image each) with the config's styling. The button shows the
 * next page, and on the last page it runs the subclass's ad request, which opens the app.
 */
public abstract class TutorialBaseActivity extends AppCompatActivity {
    /**
     * Each entry is {text string id, image drawable id}; the adapter reads index 0 as the title
     * and index 1 as the image.
     */
    private final List<int[]> pages = new ArrayList<>();
    private TutorialConfig config;
    private NonSwipeableViewPager viewPager;
    private Button nextButton;
    private AppCompatCheckBox checkBox;
    private LinearLayout root;

    protected abstract void addPages();

    protected abstract TutorialConfig createConfig();

    protected abstract AdRequestBuilder createAdRequest();

    protected abstract void loadPrimaryAd(LinearLayout primaryContainer);

    protected abstract void loadSecondaryAd(LinearLayout secondaryContainer);

    protected void addPage(@StringRes int text, @DrawableRes int image) {
        pages.add(new int[]{text, image});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config comes first because the layout and every styling step below read it, and
        // addPages must run before the adapter is set, since getCount reads the pages list.
        config = createConfig();
        addPages();
        setContentView(config.activityLayout);
        root = findViewById(R.id.root);
        viewPager = findViewById(R.id.view_pager);
        nextButton = findViewById(R.id.btn_next);
        checkBox = findViewById(R.id.cbDontShowAgain);
        // Swiping is on only when the config has flag 1; otherwise pages change only through the
        // next button.
        viewPager.setPagingEnabled(config.hasFlag(1));
        viewPager.setAdapter(new PagesAdapter());
        config.configurePadding(viewPager);
        config.configurePageTransformer(viewPager);
        WormDotsIndicator dots = findViewById(R.id.worm_dots_indicator);
        dots.setViewPager(viewPager);
        config.configureDots(dots);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        nextButton.setOnClickListener(v -> onNextClicked());
        // The page listener fires only on a change, so the first page has to be styled here by
        // hand.
        showPosition(0);
        loadPrimaryAd(findViewById(R.id.primary));
        loadSecondaryAd(findViewById(R.id.secondary));
    }

    private boolean isLast(int position) {
        // With 3 pages, position 2 gives 3 >= 3 and counts as last; with no pages, position 0
        // already counts as last.
        return position + 1 >= pages.size();
    }

    private void showPosition(int position) {
        nextButton.setText(isLast(position) ? config.gotoAppText : config.nextButtonText);
        config.configureButton(nextButton, position);
        config.configureCheckBox(checkBox, position, pages.size());
        config.configurePageBackground(root, position);
    }

    private void onNextClicked() {
        int position = viewPager.getCurrentItem();
        if (isLast(position)) {
            // Disabling the button first keeps a second tap from building and showing another
            // request.
            nextButton.setEnabled(false);
            createAdRequest().build().show();
        } else {
            // The true argument animates the move, and onPageSelected then restyles the controls
            // for the new page.
            viewPager.setCurrentItem(position + 1, true);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without attaching and then added by hand, so it stays in the
            // pager until destroyItem removes it.
            View page = LayoutInflater.from(container.getContext()).inflate(config.pageLayout, container, false);
            TextView title = page.findViewById(R.id.title);
            title.setText(pages.get(position)[0]);
            ((ImageView) page.findViewById(R.id.image)).setImageResource(pages.get(position)[1]);
            config.configureTexts(title, null);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
