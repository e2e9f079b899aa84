/*
 * Shows a list of TextStyle.Shadow presets, drawing each one as a shadow on a sample TextView and
 * bordering the selected row differently. Tapping a row calls the optional listener first and only
 * then records the tap in selectedIndex and rebinds every row. setSelectedIndex updates the choice
 * without a refresh.
 */
package com.velvodex.facecompare2019.collagemaker2.features.addtext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.features.addtext.TextStyle;

import java.util.List;

public class ShadowAdapter extends RecyclerView.Adapter<ShadowAdapter.ShadowViewHolder> {
    private List<TextStyle.Shadow> shadows;
    public int selectedIndex = 0;
    private LayoutInflater inflater;
    private Context context;
    public OnShadowClickListener clickListener;

    public ShadowAdapter(Context context, List<TextStyle.Shadow> shadows) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.shadows = shadows;
    }

    @Override
    public ShadowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShadowViewHolder(inflater.inflate(R.layout.adm_cm2_shadow_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ShadowViewHolder holder, final int position) {
        TextStyle.Shadow shadow = shadows.get(position);
        // setShadowLayer takes radius, x offset, y offset and color in that order, matching the
        // preset's getters one to one.
        holder.textView.setShadowLayer(shadow.getRadius(),
                shadow.getDx(),
                shadow.getDy(),
                shadow.getColor());

        // As in the font list, unselected rows get adm_cm2_border_black_view and the selected row
        // gets adm_cm2_border_view.
        holder.wrapper.setBackground(
                ContextCompat.getDrawable(context, selectedIndex != position
                        ? R.drawable.adm_cm2_border_black_view : R.drawable.adm_cm2_border_view));
    }

    @Override
    public int getItemCount() {
        return shadows.size();
    }

    public void setOnShadowClickListener(OnShadowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnShadowClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * One view type per position keeps a recycled holder tied to the row it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class ShadowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ConstraintLayout wrapper;

        ShadowViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.font_item);
            wrapper = itemView.findViewById(R.id.wrapper_font_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener runs before selectedIndex changes, so inside the callback selectedIndex
            // still holds the previous choice while the argument carries the new one.
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
            selectedIndex = getAdapterPosition();
            // Both the previously selected row and the tapped row need rebinding, so the whole
            // list is refreshed.
            notifyDataSetChanged();
        }
    }
}
