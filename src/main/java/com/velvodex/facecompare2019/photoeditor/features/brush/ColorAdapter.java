/*
 * Feeds a RecyclerView of round colour swatches built from the hex strings in ColorPalette. A tap
 * in a ColorHolder stores the row's adapter position as selectedPosition, passes that entry's
 * string to the OnColorSelectedListener, and rebinds every row. onBindViewHolder then draws the
 * selected swatch differently from the others. The three-argument constructor puts a transparent
 * entry at index 0, and the bind step gives that entry its own look.
 */
package com.velvodex.facecompare2019.photoeditor.features.brush;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;
import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.util.ColorPalette;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    /**
     * Index into colors of the highlighted swatch. It starts at 0, so the first entry shows as
     * selected until a tap or setSelectedPosition changes it.
     */
    public int selectedPosition;
    public List<String> colors = ColorPalette.getColors();
    public OnColorSelectedListener listener;
    private Context context;

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ColorHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adm_pe_color_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder colorHolder, int position) {
        // Fill and stroke both start as the entry's own colour, and the branches below may
        // override the stroke and background.
        colorHolder.colorView.setFillColor(Color.parseColor(colors.get(position)));
        colorHolder.colorView.setStrokeColor(Color.parseColor(colors.get(position)));

        if (selectedPosition == position) {
            if (colors.get(position).equals("#00000000")) {
                colorHolder.colorView.setBackgroundColor(Color.parseColor("#00000000"));

                // A selected transparent swatch gets a pink stroke so the selection can still be
                // seen.
                colorHolder.colorView.setStrokeColor(Color.parseColor("#FF4081"));
            } else {
                // A selected solid colour gets a white background, while unselected ones get a
                // background in their own colour.
                colorHolder.colorView.setBackgroundColor(Color.WHITE);
            }

        } else {
            if (colors.get(position).equals("#00000000")) {
                // An unselected transparent swatch needs context here to load its drawable.
                colorHolder.colorView.setBackground(context.getDrawable(R.drawable.adm_pe_none));
                colorHolder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                colorHolder.colorView.setBackgroundColor(Color.parseColor(colors.get(position)));
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public ColorAdapter(Context context, OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Works like the two-argument form but prepends the transparent entry. Palette colour i
     * therefore moves to index i+1, and position 0 now means transparent.
     */
    public ColorAdapter(Context context, OnColorSelectedListener listener, boolean isVector) {
        this.context = context;
        this.listener = listener;

        // transparent "none" entry goes first
        colors.add(0, "#00000000");
    }

    class ColorHolder extends RecyclerView.ViewHolder {

        CircleView colorView;

        ColorHolder(@NonNull View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.color);

            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before notifying so that the rebind started by
                    // notifyDataSetChanged highlights this row. listener is called without a null
                    // check, so it must be set.
                    selectedPosition = getAdapterPosition();
                    listener.onColorSelected(colors.get(selectedPosition));
                    notifyDataSetChanged();
                }
            });

        }
    }
}
