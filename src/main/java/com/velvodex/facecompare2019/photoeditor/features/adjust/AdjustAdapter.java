/*
 * Holds four fixed adjustments and lists their names; a tap selects one, recolours the list and
 * tells the listener. Each item keeps a value from 0 to 1 set by the level bar. toConfig maps that
 * value piecewise onto the item's own min..neutral..max range and turns it into a CGE adjust rule.
 * apply hands the whole item list to EditorController, so all four adjustments show together, not
 * just the selected one.
 */
package com.velvodex.facecompare2019.photoeditor.features.adjust;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.photoeditor.EditorController;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The adjustments; one is selected at a time and the level bar sets its value. */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.Holder> {
    private final Context context;
    private final AdjustListener listener;
    private final List<AdjustItem> items;
    /**
     * -1 until the first tap; getSelectedItem needs a selection before it is called.
     */
    private int selected = -1;

    public AdjustAdapter(Context context, AdjustListener listener) {
        this.context = context;
        this.listener = listener;
        // Each item gives its name string id, the CGE rule word, then its value at the bar's low
        // end, middle and high end; contrast, for example, runs 0.5..1..2.
        items = Arrays.asList(new AdjustItem(R.string.adm_pe_brightness, "brightness", -0.5f, 0f, 0.5f),
                new AdjustItem(R.string.adm_pe_contrast, "contrast", 0.5f, 1f, 2f),
                new AdjustItem(R.string.adm_pe_saturation, "saturation", 0f, 1f, 2f),
                new AdjustItem(R.string.adm_pe_sharpen, "sharpen", -1f, 0f, 2f));
    }

    public List<AdjustItem> getItems() {
        return items;
    }

    public AdjustItem getSelectedItem() {
        return items.get(selected);
    }

    public void selectItem(int position) {
        selected = position;
        // A full refresh, so both the old and the new selection recolour.
        notifyDataSetChanged();
        listener.onAdjustSelected(items.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adm_pe_adjust_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(items.get(position).name);
        holder.name.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.adm_pe_white : R.color.adm_pe_unselected_color));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.adjustName);
            // The position is read at tap time, so it stays right after the list changes.
            view.setOnClickListener(v -> selectItem(getAdapterPosition()));
        }
    }

    /** One adjustment: value runs 0..1 with the neutral setting at 0.5. */
    public class AdjustItem {
        public final int name;
        final String rule;
        final float min, neutral, max;
        /**
         * Starts neutral, so a fresh item adds no rule.
         */
        public float value = 0.5f;

        AdjustItem(int name, String rule, float min, float neutral, float max) {
            this.name = name;
            this.rule = rule;
            this.min = min;
            this.neutral = neutral;
            this.max = max;
        }

        /** The CGE rule for the value, "" while it is neutral. */
        public String toConfig() {
            if (value == 0.5f) return "";
            // Below 0.5 the value maps linearly onto min..neutral, above it onto neutral..max;
            // contrast at 0.25 gives 0.5 + 0.5*0.25*2 = 0.75, and at 0.75 gives 1 + 1*0.25*2 =
            // 1.5.
            float v = value < 0.5f ? min + (neutral - min) * value * 2 : neutral + (max - neutral) * (value - 0.5f) * 2;
            // Locale.US keeps the decimal point a dot, and the trailing space lets several rules
            // be joined.
            return String.format(Locale.US, "@adjust %s %.3f ", rule, v);
        }

        /** Sets the value and, when asked, shows all the adjustments on the photo. */
        public void apply(EditorController editor, float value, boolean show) {
            this.value = value;
            if (show) editor.setAdjustValues(items);
        }
    }
}
