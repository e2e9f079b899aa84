/*
 * RecyclerView adapter that shows a fixed palette of ten colors as circular swatches and reports
 * the tapped color to one listener. The public constructor builds the palette from system and app
 * color resources. Binding puts the ColorDrawable at each position into its row. The holder's
 * click handler looks the color up again by adapter position, so the swatch shown and the color
 * reported always come from the same list entry.
 */
package com.velvodex.facecompare2019.image_cropper.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.image_cropper.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {
    /**
     * Color selection listener to let the clients know what color is selected.
     */
    public interface ColorSelectListener {
        void onColorSelected(int colorCode);
    }

    private LayoutInflater inflater;
    /**
     * List order is display order: entry i backs row i, both when binding and when clicking.
     */
    private List<ColorDrawable> colors;
    private ColorSelectListener listener;

    /**
     * Resolves each color resource against the given context. Ten entries, with black first and
     * violet last.
     */
    private static List<ColorDrawable> createDefaultColors(Context context) {
        List<ColorDrawable> colorPickerColors = new ArrayList<>();
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, android.R.color.black)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, R.color.adm_cropper_red_color_picker)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, R.color.adm_cropper_green_color_picker)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, R.color.adm_cropper_blue_color_picker)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, R.color.adm_cropper_yellow_color_picker)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, R.color.adm_cropper_brown_color_picker)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, R.color.adm_cropper_orange_color_picker)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, R.color.adm_cropper_sky_blue_color_picker)));
        colorPickerColors.add(new ColorDrawable(ContextCompat.getColor(context, R.color.adm_cropper_violet_color_picker)));
        return colorPickerColors;
    }

    /**
     * Public entry point, always using the default palette.
     */
    public ColorPickerAdapter(Context context) {
        this(context, createDefaultColors(context));
        inflater = LayoutInflater.from(context);
    }

    private ColorPickerAdapter(Context context, List<ColorDrawable> colors) {
        inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adm_cropper_row_color_picker_list, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // The circular image view clips the solid ColorDrawable into a round swatch.
        holder.colorView.setImageDrawable(colors.get(position));
    }


    /**
     * Optional; while no listener is set, taps on swatches are ignored.
     */
    public void setColorSelectListener(ColorSelectListener colorSelectListener) {
        listener = colorSelectListener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        CircleImageView colorView;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            // The click handler is attached once, when the holder is created. It resolves the
            // position at click time, so a recycled holder reports the row it currently shows.
            itemView.setOnClickListener(view -> onColorClick(view));
        }

        private void onColorClick(View view) {
            if (listener != null) {
                // getColor returns the ARGB int the drawable was built from, which is the same
                // value the dialog applies as text color.
                listener.onColorSelected(colors.get(getAdapterPosition()).getColor());
            }
        }
    }
}
