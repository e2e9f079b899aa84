/*
 * Shows a horizontal row of background swatches and reports which one the user taps. The entry
 * list is built once in the constructor: a fixed set of drawable and colour resources first, then
 * one entry per palette colour. Each entry's isColor flag tells onBindViewHolder whether value is
 * a resource id or a colour int. A tap stores the position in selectedIndex, passes the entry to
 * the listener and rebinds all rows so that only the selected swatch has the highlighted border.
 */
package com.velvodex.facecompare2019.photoeditor.features.insta;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.util.ColorPalette;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ColorViewHolder> {

    private final Context context;
    public List<ColorItem> items = new ArrayList<>();
    public BackgroundSelectListener listener;
    /**
     * Position of the highlighted swatch; it starts at 0, so the first entry, "Blur", has the
     * border until the user taps another one.
     */
    public int selectedIndex;

    public BackgroundAdapter(Context context, BackgroundSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // Entries added here hold a drawable or colour resource id and keep isColor false; the
        // dialog's onSelect tells "Blur" apart from the other resources only by comparing this
        // label string.
        items.add(new ColorItem(R.drawable.adm_pe_background_blur, "Blur"));
        items.add(new ColorItem(R.color.adm_pe_white, "White"));
        items.add(new ColorItem(R.color.adm_pe_black, "Black"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_1, "G1"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_2, "G2"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_3, "G3"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_4, "G4"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_5, "G5"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_11, "G11"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_10, "G10"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_6, "G6"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_7, "G7"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_13, "G13"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_14, "G14"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_16, "G16"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_17, "G17"));
        items.add(new ColorItem(R.drawable.adm_pe_gradient_18, "G18"));

        List<String> colors = ColorPalette.getColors();

        // Skips the last two palette entries; if the palette has fewer than two entries, the bound
        // is negative and no colour swatches are added.
        for (int i = 0; i < colors.size() - 2; i++) {
            // Color.parseColor turns each palette string into a packed ARGB int, so for these
            // entries value is a colour, not a resource id.
            items.add(new ColorItem(Color.parseColor(colors.get(i)), "", true));
        }
    }


    @Override

    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adm_pe_square_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        ColorItem item = items.get(position);
        // isColor decides how value is read: as a colour int here, or as a resource id in the
        // other branch.
        if (item.isColor) {
            holder.squareView.setBackgroundColor(item.value);
        } else {
            holder.squareView.setBackgroundResource(item.value);
        }
        // The border is set on every bind, in both branches, so a recycled row never keeps the
        // highlight from an earlier position.
        if (selectedIndex == position) {
            holder.wrapSquareView.setBackground(ContextCompat.getDrawable(context, R.drawable.adm_pe_border_view));
        } else {
            holder.wrapSquareView.setBackground(ContextCompat.getDrawable(context, R.drawable.adm_pe_border_transparent_view));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Carries either a resource id or a colour int in value; the two-argument constructor leaves
     * isColor false, so those entries are treated as resources.
     */
    static class ColorItem {
        String label;
        int value;
        boolean isColor;
        ColorItem(int value, String label) {
            this.value = value;
            this.label = label;
        }

        ColorItem(int value, String label, boolean isColor) {
            this.value = value;
            this.label = label;
            this.isColor = isColor;
        }
    }

    class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View squareView;
        public ConstraintLayout wrapSquareView;

        public ColorViewHolder(View view) {
            super(view);
            squareView = view.findViewById(R.id.squareView);
            wrapSquareView = view.findViewById(R.id.wrapSquareView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position of the tapped row becomes the new selection before the listener
            // sees the entry.
            selectedIndex = getAdapterPosition();
            listener.onSelect(items.get(selectedIndex));
            // Rebinding every row clears the border from the previously selected swatch, because
            // only onBindViewHolder sets that border.
            BackgroundAdapter.this.notifyDataSetChanged();
        }
    }

    interface BackgroundSelectListener {
        void onSelect(ColorItem colorItem);
    }

}
