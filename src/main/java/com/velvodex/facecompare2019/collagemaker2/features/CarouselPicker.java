/*
 * A ViewPager that shows a horizontal strip of picker items, each an image or a solid colour,
 * supplied through CarouselAdapter. Each item's width comes from the item_width attribute, read as
 * dp with 15 as the default. onMeasure sizes the pager to its tallest child and sets a negative
 * page margin, so pages overlap and each step moves by only that width. Clipping is off so the
 * neighbouring items stay visible. setAdapter keeps every page alive. PickerItem is the common
 * type: ColorItem carries a colour string and DrawableItem a bitmap-backed drawable.
 */
package com.velvodex.facecompare2019.collagemaker2.features;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.utils.ScreenUtils;

import java.util.List;

public class CarouselPicker extends ViewPager {

    private Context context;
    /**
     * Raw item_width value from the attributes. onMeasure treats it as dp.
     */
    private int itemWidth;

    public static final int[] ITEM_WIDTH_ATTRS = new int[]{
            R.attr.item_width
    };

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Pages overlap through the negative margin, so children must be allowed to draw outside
        // their own bounds.
        setClipChildren(false);
        setFadingEdgeLength(0);

        TypedArray ta = context.obtainStyledAttributes(attrs, ITEM_WIDTH_ATTRS,
                0, 0);

        itemWidth = ta.getInt(0, 15);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;

        // Each child is measured with an unspecified height to find its natural height, and the
        // tallest one sets an exact pager height. With no children the height is 0.
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            int h = child.getMeasuredHeight();

            if(h > height) height = h;
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The margin is the item width in pixels minus the pager width, e.g. 120 px items in a
        // 1080 px pager give -960, so each page starts 1080 - 960 = 120 px after the previous one.
        int pageMargin = ScreenUtils.dpToPx(context, itemWidth) - getMeasuredWidth();

        setPageMargin(pageMargin);
    }

    /**
     * A colour-only item: the bitmap and drawable are null and isImage is false. The string must
     * be accepted by Color.parseColor, e.g. "#FF0000", or instantiateItem throws
     * IllegalArgumentException.
     */
    public static class ColorItem implements PickerItem {

        private String color;

        public ColorItem(String color) {
            this.color = color;
        }

        @Override
        public Bitmap getBitmap() {
            return null;
        }

        @Override
        public Drawable getDrawable() {
            return null;
        }

        @Override
        public String getColor() {
            return color;
        }

        @Override
        public boolean isImage() {
            return false;
        }
    }

    public static class DrawableItem implements PickerItem {

        private Drawable drawable;
        private Bitmap bitmap;

        public DrawableItem(Drawable drawable) {
            this.drawable = drawable;
            // The drawable must be a BitmapDrawable; any other kind throws ClassCastException
            // here.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public String getColor() {
            return null;
        }

        @Override
        public boolean isImage() {
            return true;
        }
    }

    /**
     * isImage picks which accessor the adapter reads: getDrawable for images, getColor for the
     * rest.
     */
    public interface PickerItem {

        Bitmap getBitmap();

        Drawable getDrawable();

        String getColor();

        boolean isImage();
    }

    public static class CarouselAdapter extends PagerAdapter {

        Context context;
        int layoutRes;
        List<PickerItem> items;

        public CarouselAdapter(Context context, List<PickerItem> items, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
            this.items = items;

            // Passing 0 selects the default layout. Any layout used must contain views with ids
            // icon and color.
            if (layoutRes == 0) {
                this.layoutRes = R.layout.adm_cm2_carousel_picker;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view is its own key.
            return view == object;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand, because the pager
            // expects instantiateItem to attach the view it returns.
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            ImageView imageView = view.findViewById(R.id.icon);
            View colorView = view.findViewById(R.id.color);

            PickerItem item = items.get(position);

            imageView.setVisibility(View.VISIBLE);
            if (item.isImage()) {
                imageView.setVisibility(View.VISIBLE);
                colorView.setVisibility(View.GONE);
                imageView.setImageDrawable(item.getDrawable());
            } else if (item.getColor() != null) {
                imageView.setVisibility(View.GONE);
                colorView.setVisibility(View.VISIBLE);
                colorView.setBackgroundColor(Color.parseColor(item.getColor()));
            }

            view.setTag(position);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The offscreen limit is raised to the item count, so no page is destroyed and rebuilt
        // while the user scrolls.
        setOffscreenPageLimit(adapter.getCount());
    }
}
