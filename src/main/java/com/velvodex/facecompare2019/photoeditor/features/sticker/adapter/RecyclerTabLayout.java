/*
 * Lays the tabs out horizontally and keeps the adapter's marked position in step with a ViewPager
 * through a page-change listener. The adapter holds the pager and the marked position, and setting
 * that position rebinds every tab so the marked one can change its look. Each call to
 * setUpWithAdapter adds one more listener to the pager.
 */
package com.velvodex.facecompare2019.photoeditor.features.sticker.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs for a ViewPager's pages. The tab of the page being shown is marked; while
 * swiping, the mark moves on once the next page shows by more than the position threshold.
 */
public class RecyclerTabLayout extends RecyclerView {
    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {
        protected final ViewPager viewPager;
        /**
         * Starts at 0, the first page.
         */
        private int indicator;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public int getCurrentIndicatorPosition() {
            return indicator;
        }

        public void setCurrentIndicatorPosition(int position) {
            indicator = position;
            // Rebinds all tabs because both the old and the new marked tab change.
            notifyDataSetChanged();
        }
    }

    /**
     * The fraction of the next page that must show before the mark moves to it.
     */
    private float positionThreshold = 0.6f;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setPositionThreshold(float threshold) {
        positionThreshold = threshold;
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        setAdapter(adapter);
        adapter.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // When swiping from page 2, offset 0.7 marks tab 3, while offset 0.5 keeps tab 2
                // marked.
                int shown = offset > positionThreshold ? position + 1 : position;
                // Only a change rebinds and scrolls, so the many scroll callbacks during a swipe
                // cost nothing otherwise.
                if (shown != adapter.getCurrentIndicatorPosition()) {
                    adapter.setCurrentIndicatorPosition(shown);
                    scrollToPosition(shown);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the selected page directly with offset 0, so the mark follows a selection
                // even when no scroll callback settles on it.
                onPageScrolled(position, 0, 0);
            }
        });
    }
}
