/*
 * A stand-in for IndefinitePagerIndicator (com.ryanjeffreybrooks:indefinitepagerindicator is not
 * served): one dot per page of the attached RecyclerView, the current page's dot filled.
 */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndefinitePagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView rv) {
        recyclerView = rv;
        if (rv != null) rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView scrolled, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null) return;
        int count = adapter.getItemCount();
        int current = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() : 0;
        float radius = getHeight() / 4f, gap = radius * 3;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        // Every page gets a full-size dot here, unlike IndefinitePagerIndicator, which shows a
        // fixed number of dots and shrinks those at the ends.
        for (int i = 0; i < count; i++, x += gap) {
            // The colours are fixed here, unlike the library, which takes them from the view's
            // attributes.
            paint.setColor(i == current ? 0xFF6C04FC : 0xFFBDBDBD);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
