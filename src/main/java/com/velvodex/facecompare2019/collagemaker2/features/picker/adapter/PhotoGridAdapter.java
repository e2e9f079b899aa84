/*
 * Lays out the photos of the current folder, taken from PickerBaseAdapter, as a grid. An optional
 * camera tile takes position 0 of the first folder. View type 100 is the camera tile and 101 is a
 * photo, and while the camera is shown every photo index is one less than its grid position. A
 * photo tap reports the position, the item and the selection size that toggling it would produce;
 * the adapter itself never edits selectedPaths. Cell size is the screen width divided by the
 * column count and is used as the square Glide load size.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoDirectory;
import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoItem;
import com.velvodex.facecompare2019.collagemaker2.features.picker.listener.PhotoSelectListener;
import com.velvodex.facecompare2019.collagemaker2.features.picker.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends PickerBaseAdapter<PhotoGridAdapter.PhotoViewHolder> {
    /**
     * Must be set before any photo is tapped, since the photo click handler calls it without a
     * null check.
     */
    public PhotoSelectListener selectListener = null;
    public View.OnClickListener cameraClickListener = null;

    private RequestManager requestManager;
    private boolean previewEnabled = true;
    private boolean showCamera = true;
    private int columnWidth;
    private int columnCount = 3;

    /**
     * This constructor sizes cells for the default of 3 columns.
     */
    public PhotoGridAdapter(Context context, RequestManager requestManager, List<PhotoDirectory> photoDirectories) {
        this.directories = photoDirectories;
        this.requestManager = requestManager;

        calculateColumnWidth(context, columnCount);
    }

    public PhotoGridAdapter(Context context, RequestManager requestManager, List<PhotoDirectory> photoDirectories,
                            ArrayList<String> originalPhotos, int columnCount) {
        this(context, requestManager, photoDirectories);
        // The width is computed again for the requested count, so the last call wins; on a
        // 1080-pixel-wide screen with 4 columns each cell is 270 pixels.
        calculateColumnWidth(context, columnCount);

        // A new list replaces the inherited one and copies originalPhotos into it, and a null
        // originalPhotos leaves it empty.
        selectedPaths = new ArrayList<>();
        if (originalPhotos != null)
            selectedPaths.addAll(originalPhotos);
    }

    private void calculateColumnWidth(Context context, int columnCount) {
        this.columnCount = columnCount;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // This is integer division, for example 1080 / 3 = 360, and a columnCount of 0 throws
        // ArithmeticException.
        columnWidth = dm.widthPixels / columnCount;
    }

    public void setSelectListener(PhotoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    /**
     * The camera tile appears only in the first folder, and only while showCamera is true.
     */
    public boolean isCameraShown() {
        return showCamera && currentFolder == 0;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoViewHolder vh = new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adm_cm2_picker_item_photo, parent, false));

        // The camera tile hides the selection mark, centers its icon and forwards clicks. The
        // listener is read at click time, so setting it after creation still works.
        if (viewType == 100) {
            vh.selectedMark.setVisibility(View.GONE);
            vh.photoView.setScaleType(ImageView.ScaleType.CENTER);
            vh.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraClickListener != null)
                        cameraClickListener.onClick(v);
                }
            });
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == 101) {
            List<PhotoItem> photos = getCurrentPhotos();
            final PhotoItem photo;
            // With the camera tile at position 0, grid position 1 maps to photo 0, position 2 to
            // photo 1, and so on.
            if (isCameraShown()) {
                photo = photos.get(position - 1);
            } else {
                photo = photos.get(position);
            }

            // The image is loaded only when ImageLoaderUtils.canLoadImage allows it for this
            // context; otherwise the view keeps whatever it last displayed.
            if (ImageLoaderUtils.canLoadImage(holder.photoView.getContext())) {
                RequestOptions options = new RequestOptions();
                // Photos are center-cropped to a columnWidth square with a grey placeholder, and
                // these become the shared RequestManager's defaults.
                options.centerCrop().dontAnimate().override(columnWidth, columnWidth)
                        .placeholder(R.drawable.adm_cm2_grey_background);
                requestManager.setDefaultRequestOptions(options);
                RequestBuilder<Drawable> builder = requestManager.load(photo.getUri());
                // A half-size copy is loaded as a thumbnail ahead of the full image.
                builder.thumbnail(0.5f);
                builder.into(holder.photoView);
            }

            // The selected state is pushed to both the mark and the photo view so each reflects it
            // through its selected state.
            boolean isSelected = isSelected(photo);
            holder.selectedMark.setSelected(isSelected);
            holder.photoView.setSelected(isSelected);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is computed at click time: with 3 paths selected, tapping an
                    // unselected photo reports 4 and tapping a selected one reports 2.
                    selectListener.onPhotoClick(holder.getAdapterPosition(), photo, getSelectedPaths()
                            .size() + (isSelected(photo) ? -1 : 1));
                }
            });
        } else {
            holder.photoView.setImageResource(R.drawable.adm_cm2_black_border);
        }
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        // Clearing cancels any pending Glide load, so a late result cannot land in a holder that
        // now shows another photo.
        requestManager.clear(holder.photoView);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // With no directories at all, getCurrentPhotos is skipped because it would index -1. The
        // camera tile can still make the count 1.
        int photosCount = directories.size() == 0 ? 0 : getCurrentPhotos().size();
        return isCameraShown() ? photosCount + 1 : photosCount;
    }

    public void setMultiSelect(boolean multiSelect) {
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 becomes the camera type, and only while isCameraShown is true.
        return isCameraShown() && position == 0 ? 100 : 101;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public View selectedMark;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            selectedMark = itemView.findViewById(R.id.v_selected);
            // Every holder starts with its selection mark hidden.
            selectedMark.setVisibility(View.GONE);
        }
    }
}
