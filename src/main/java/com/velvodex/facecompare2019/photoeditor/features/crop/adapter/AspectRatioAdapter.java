/*
 * Backs a horizontal strip of crop-ratio buttons, where each entry is an AspectRatioItem with a
 * width, a height and two icons. selectedPosition decides which icon each row shows. A tap on a
 * different row updates selectedPosition and selectedRatio, passes the ratio to the listener, and
 * rebinds the whole list. The no-argument constructor keeps a 10:10 entry first, which CropDialog
 * treats as free-form. The boolean constructor swaps in a list that starts at 1:1.
 */
package com.velvodex.facecompare2019.photoeditor.features.crop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;
import com.jaltatec.cropiwa.AspectRatio;

import java.util.Arrays;
import java.util.List;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectRatioHolder> {

    /**
     * Fixed-size list from Arrays.asList, so entries cannot be added or removed. Each entry's
     * arguments are width, height, normal icon and selected icon.
     */
    public List<AspectRatioItem> ratios = Arrays.asList(
            new AspectRatioItem(10, 10, R.drawable.adm_pe_crop_free, R.drawable.adm_pe_crop_free_click),
            new AspectRatioItem(1, 1, R.drawable.adm_pe_ratio_1_1, R.drawable.adm_pe_ratio_1_1_click),
            new AspectRatioItem(4, 3, R.drawable.adm_pe_ratio_4_3, R.drawable.adm_pe_ratio_4_3_click),
            new AspectRatioItem(3, 4, R.drawable.adm_pe_ratio_3_4, R.drawable.adm_pe_ratio_3_4_click),
            new AspectRatioItem(5, 4, R.drawable.adm_pe_ratio_5_4, R.drawable.adm_pe_ratio_5_4_click),
            new AspectRatioItem(4, 5, R.drawable.adm_pe_ratio_4_5, R.drawable.adm_pe_ratio_4_5_click),
            new AspectRatioItem(3, 2, R.drawable.adm_pe_ratio_3_2, R.drawable.adm_pe_ratio_3_2_click),
            new AspectRatioItem(2, 3, R.drawable.adm_pe_ratio_2_3, R.drawable.adm_pe_ratio_2_3_click),
            new AspectRatioItem(9, 16, R.drawable.adm_pe_ratio_9_16, R.drawable.adm_pe_ratio_9_16_click),
            new AspectRatioItem(16, 9, R.drawable.adm_pe_ratio_16_9, R.drawable.adm_pe_ratio_16_9_click));

    /**
     * Defaults to 0, so the first entry is highlighted before any tap, matching selectedRatio.
     */
    public int selectedPosition;
    public AspectRatioItem selectedRatio = ratios.get(0);
    public OnRatioSelectedListener listener;

    @NonNull
    @Override
    public AspectRatioHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AspectRatioHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adm_pe_item_aspect_ratio, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AspectRatioHolder aspectRatioHolder, int position) {
        AspectRatioItem item = ratios.get(position);
        // Both icons are set on every bind because holders are recycled and would otherwise keep a
        // stale icon.
        if (position == selectedPosition) {
            aspectRatioHolder.preview.setImageResource(item.getSelectedIcon());
        } else {
            aspectRatioHolder.preview.setImageResource(item.getNormalIcon());
        }
    }

    public void setListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public interface OnRatioSelectedListener {
        void onRatioSelected(AspectRatio aspectRatio);
    }

    public class AspectRatioHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView preview;

        public AspectRatioHolder(@NonNull View itemView) {
            super(itemView);

            preview = itemView.findViewById(R.id.aspect_ratio_preview);
            preview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the row that is already selected does nothing, so the listener is not told
            // the same ratio twice.
            if (selectedPosition != getAdapterPosition()) {
                selectedRatio = ratios.get(getAdapterPosition());
                selectedPosition = getAdapterPosition();

                // The listener is optional; without one the highlight still moves.
                if (listener != null) {
                    listener.onRatioSelected(selectedRatio);
                }

                // Rebinds every row so the old selection reverts to its normal icon.
                notifyDataSetChanged();
            }
        }
    }

    public AspectRatioAdapter() {
        this.selectedRatio = ratios.get(0);
    }

    /**
     * Builds the same list without the 10:10 entry, so index 0 is 1:1 and free-form is not
     * offered. selectedRatio is reset to match the new list.
     */
    public AspectRatioAdapter(boolean lockedRatio) {
        this.ratios = Arrays.asList(
                new AspectRatioItem(1, 1, R.drawable.adm_pe_ratio_1_1, R.drawable.adm_pe_ratio_1_1_click),
                new AspectRatioItem(4, 3, R.drawable.adm_pe_ratio_4_3, R.drawable.adm_pe_ratio_4_3_click),
                new AspectRatioItem(3, 4, R.drawable.adm_pe_ratio_3_4, R.drawable.adm_pe_ratio_3_4_click),
                new AspectRatioItem(5, 4, R.drawable.adm_pe_ratio_5_4, R.drawable.adm_pe_ratio_5_4_click),
                new AspectRatioItem(4, 5, R.drawable.adm_pe_ratio_4_5, R.drawable.adm_pe_ratio_4_5_click),
                new AspectRatioItem(3, 2, R.drawable.adm_pe_ratio_3_2, R.drawable.adm_pe_ratio_3_2_click),
                new AspectRatioItem(2, 3, R.drawable.adm_pe_ratio_2_3, R.drawable.adm_pe_ratio_2_3_click),
                new AspectRatioItem(9, 16, R.drawable.adm_pe_ratio_9_16, R.drawable.adm_pe_ratio_9_16_click),
                new AspectRatioItem(16, 9, R.drawable.adm_pe_ratio_16_9, R.drawable.adm_pe_ratio_16_9_click));

        this.selectedRatio = ratios.get(0);
    }
}
