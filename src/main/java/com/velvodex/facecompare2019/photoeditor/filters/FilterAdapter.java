/*
 * Shows one thumbnail with a label for each preset. A tap passes that preset's rule string to the
 * FilterListener and marks the tapped item. Thumbnails and presets are parallel lists: position i
 * of one must match position i of the other. The selected position is kept only here.
 */
package com.velvodex.facecompare2019.photoeditor.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;

import java.util.List;

/** Thumbnails of the presets; a tap selects the preset's rules. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    private final List<Bitmap> thumbnails;
    private final FilterListener listener;
    private final Context context;
    private final List<String> presets;
    /**
     * Starts at 0, so the first item is marked before any tap.
     */
    private int selected;

    public FilterAdapter(List<Bitmap> thumbnails, FilterListener listener, Context context, List<String> presets) {
        this.thumbnails = thumbnails;
        this.listener = listener;
        this.context = context;
        this.presets = presets;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adm_pe_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.thumbnail.setImageBitmap(thumbnails.get(position));
        // Position 0 is labelled as the original and the rest by their number, so the third item
        // reads 2.
        holder.name.setText(position == 0 ? context.getString(R.string.adm_pe_original) : String.valueOf(position));
        holder.name.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.adm_pe_white : R.color.adm_pe_unselected_color));
    }

    @Override
    public int getItemCount() {
        // The count comes from the thumbnails, so presets must have at least as many entries or a
        // tap past its end fails.
        return thumbnails.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.filterThumbnail);
            name = view.findViewById(R.id.filterName);
            view.setOnClickListener(v -> {
                // Read at tap time, because holders are reused for other rows.
                selected = getAdapterPosition();
                listener.onFilterSelected(presets.get(selected));
                // Rebinds every item so that both the previously selected label and the newly
                // selected label change colour.
                notifyDataSetChanged();
            });
        }
    }
}
