/*
 * Feeds a horizontal list of aspect-ratio icons and tracks which one is selected. Each row shows
 * its RatioItem's selected or normal drawable, depending on whether its position equals
 * selectedPosition. Tapping an unselected row updates selectedRatio and selectedPosition, reports
 * the ratio to the listener, then rebinds every row so the old and new icons swap. The no-argument
 * constructor lists a 10:10 free-crop entry first; the boolean constructor replaces the list with
 * fixed ratios only.
 */
package com.velvodex.facecompare2019.collagemaker2.features.crop.ratio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.collagemaker2.R;
import com.jaltatec.cropiwa.AspectRatio;

import java.util.Arrays;
import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
    public int selectedPosition;
    public OnRatioSelectedListener listener;
    /**
     * Default list; position 0 is the 10:10 entry that CropDialogFragment treats as free crop.
     */
    public List<RatioItem> ratios = Arrays.asList(
            new RatioItem(10, 10, R.drawable.adm_cm2_crop_free, R.drawable.adm_cm2_crop_free_click),
            new RatioItem(1, 1, R.drawable.adm_cm2_ratio_1_1, R.drawable.adm_cm2_ratio_1_1_click),
            new RatioItem(4, 3, R.drawable.adm_cm2_ratio_4_3, R.drawable.adm_cm2_ratio_4_3_click),
            new RatioItem(3, 4, R.drawable.adm_cm2_ratio_3_4, R.drawable.adm_cm2_ratio_3_4_click),
            new RatioItem(5, 4, R.drawable.adm_cm2_ratio_5_4, R.drawable.adm_cm2_ratio_5_4_click),
            new RatioItem(4, 5, R.drawable.adm_cm2_ratio_4_5, R.drawable.adm_cm2_ratio_4_5_click),
            new RatioItem(3, 2, R.drawable.adm_cm2_ratio_3_2, R.drawable.adm_cm2_ratio_3_2_click),
            new RatioItem(2, 3, R.drawable.adm_cm2_ratio_2_3, R.drawable.adm_cm2_ratio_2_3_click),
            new RatioItem(9, 16, R.drawable.adm_cm2_ratio_9_16, R.drawable.adm_cm2_ratio_9_16_click),
            new RatioItem(16, 9, R.drawable.adm_cm2_ratio_16_9, R.drawable.adm_cm2_ratio_16_9_click)
    );
    /**
     * Field initializers run before either constructor body, so this first takes the default
     * list's 10:10 entry; the boolean constructor then resets it to its own first item, 1:1.
     */
    public RatioItem selectedRatio = ratios.get(0);

    public RatioAdapter() {
    }

    /**
     * Calling this overload drops the free-crop entry whatever keepRatio is, leaving nine fixed
     * ratios, with selectedPosition still 0, so 1:1 starts selected.
     */
    public RatioAdapter(boolean keepRatio) {
        ratios = Arrays.asList(
                new RatioItem(1, 1, R.drawable.adm_cm2_ratio_1_1, R.drawable.adm_cm2_ratio_1_1_click),
                new RatioItem(4, 3, R.drawable.adm_cm2_ratio_4_3, R.drawable.adm_cm2_ratio_4_3_click),
                new RatioItem(3, 4, R.drawable.adm_cm2_ratio_3_4, R.drawable.adm_cm2_ratio_3_4_click),
                new RatioItem(5, 4, R.drawable.adm_cm2_ratio_5_4, R.drawable.adm_cm2_ratio_5_4_click),
                new RatioItem(4, 5, R.drawable.adm_cm2_ratio_4_5, R.drawable.adm_cm2_ratio_4_5_click),
                new RatioItem(3, 2, R.drawable.adm_cm2_ratio_3_2, R.drawable.adm_cm2_ratio_3_2_click),
                new RatioItem(2, 3, R.drawable.adm_cm2_ratio_2_3, R.drawable.adm_cm2_ratio_2_3_click),
                new RatioItem(9, 16, R.drawable.adm_cm2_ratio_9_16, R.drawable.adm_cm2_ratio_9_16_click),
                new RatioItem(16, 9, R.drawable.adm_cm2_ratio_16_9, R.drawable.adm_cm2_ratio_16_9_click)
        );
        selectedRatio = ratios.get(0);
    }

    @Override
    public void onBindViewHolder(RatioViewHolder holder, int position) {
        RatioItem ratio = ratios.get(position);
        // selectedPosition starts at 0, so the first item is drawn selected until a tap or
        // setSelectedPosition changes it.
        if (position == selectedPosition) {
            holder.preview.setImageResource(ratio.getSelectedResId());
        } else {
            holder.preview.setImageResource(ratio.getNormalResId());
        }
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adm_cm2_item_aspect_ratio, parent, false)
        );
    }

    /**
     * Only stores the index: selectedRatio is not updated, and the caller must trigger a rebind
     * for the icons to change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView preview;

        public RatioViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.aspect_ratio_preview);
            preview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, so the listener is not called
            // again for the same ratio.
            if (selectedPosition != getAdapterPosition()) {
                selectedRatio = ratios.get(getAdapterPosition());
                selectedPosition = getAdapterPosition();
                if (listener != null) {
                    listener.onRatioSelected(selectedRatio);
                }
                // Every row is rebound because both the previous and the newly selected rows
                // change their icons.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives the tapped entry as its base AspectRatio type, so receivers read only width and
     * height.
     */
    public interface OnRatioSelectedListener {
        void onRatioSelected(AspectRatio ratio);
    }
}
