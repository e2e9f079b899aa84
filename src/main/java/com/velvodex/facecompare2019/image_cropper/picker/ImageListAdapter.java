/*
 * List adapter for image thumbnails, built on BaseItemAdapter, which receives the activity, the
 * row layout and the items. This class only creates holders and binds them. Each ImageItem carries
 * a URL, a drawable resource id and a source type that decides which of the two is loaded. Binding
 * loads the image into the row's ImageView through Glide, shows a progress bar while a URL loads,
 * and sends row clicks to the shared listener with the bound item.
 */
package com.velvodex.facecompare2019.image_cropper.picker;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvodex.facecompare2019.base.BaseItemAdapter;
import com.velvodex.facecompare2019.base.BaseItemViewHolder;
import com.velvodex.facecompare2019.image_cropper.R;

import java.util.List;

public class ImageListAdapter extends BaseItemAdapter<ImageListAdapter.ImageItem, ImageListAdapter.ImageViewHolder> {

    private ImageClickListener listener;

    public ImageListAdapter(Activity activity,
                            int rowLayout,
                            List<ImageListAdapter.ImageItem> items,
                            ImageClickListener listener) {
        super(activity, rowLayout, items);
        this.listener = listener;
    }

    @Override
    protected ImageViewHolder createViewHolder(View view) {
        // Every holder gets the same click listener passed to the constructor.
        return new ImageViewHolder(view, listener);
    }

    public interface ImageClickListener {
        void onImageClick(ImageListAdapter.ImageItem imageItem);
    }

    /**
     * Only one of resourceId and url is read, chosen by source: STATIC_IMAGE uses url, and any
     * other type uses resourceId.
     */
    public static class ImageItem {
        private int resourceId;
        private String url;
        private ImageSourceType source;

        public ImageItem(int resourceId, String url, ImageSourceType source) {
            this.resourceId = resourceId;
            this.url = url;
            this.source = source;
        }

        public int getResourceId() {
            return resourceId;
        }

        public ImageSourceType getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ImageViewHolder extends BaseItemViewHolder<ImageListAdapter.ImageItem> {
        private ImageView imageView;
        private ProgressBar progressBar;
        private ImageClickListener listener;

        public ImageViewHolder(View itemView, ImageClickListener listener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageIcon);
            progressBar = itemView.findViewById(R.id.imageLoadProgressBar);
            this.listener = listener;
        }

        private void onItemClick(ImageItem imageItem, View view) {
            listener.onImageClick(imageItem);
        }

        @Override
        public void bind(Activity activity, ImageListAdapter.ImageItem imageItem, final int position) {

            // Only URL loads can take noticeable time, so only they show the progress spinner.
            if (imageItem.getSource() == ImageSourceType.STATIC_IMAGE) {
                progressBar.setVisibility(View.VISIBLE);

                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(activity)
                                .load(imageItem.getUrl());

                // Both callbacks hide the spinner, whether the load succeeds or fails. Returning
                // false lets Glide go on to update the target as usual.
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                });

                // into cancels any earlier request on this ImageView, so a recycled row does not
                // later receive its previous item's image.
                requestBuilder.into(imageView);
            } else {
                // A recycled row may still show the spinner of its previous item's load.
                progressBar.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(imageItem.getResourceId())
                        .into(imageView);
            }
            // The click handler is set again on every bind, so a click carries the item currently
            // shown in the row.
            itemView.setOnClickListener(view -> onItemClick(imageItem, view));
        }
    }
}
