/*
 * Lists font names in a RecyclerView, rendering each row's sample text in its own font and giving
 * the row at selectedIndex a different border from the rest. A tap stores the tapped position in
 * selectedIndex, then notifies the optional listener, then rebinds every row so the border moves
 * to the new choice. setSelectedIndex changes the choice without refreshing, so callers must
 * trigger a rebind themselves.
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
import com.velvodex.facecompare2019.collagemaker2.utils.FontUtils;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public int selectedIndex = 0;
    public OnFontClickListener clickListener;
    private LayoutInflater inflater;
    private List<String> fonts;
    private Context context;

    public FontAdapter(Context context, List<String> fonts) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(inflater.inflate(R.layout.adm_cm2_font_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final FontAdapter.FontViewHolder holder, final int position) {
        // The font name at this position is handed to FontUtils.applyFont, which styles the sample
        // TextView.
        FontUtils.applyFont(context, holder.fontText, fonts.get(position));
        // Rows other than selectedIndex get adm_cm2_border_black_view, and the selected row gets
        // adm_cm2_border_view.
        holder.wrapper.setBackground(
                ContextCompat.getDrawable(context, selectedIndex != position
                        ? R.drawable.adm_cm2_border_black_view : R.drawable.adm_cm2_border_view));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public void setOnFontClickListener(OnFontClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnFontClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Returning the position makes every row its own view type, so a recycled holder is only ever
     * reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView fontText;
        ConstraintLayout wrapper;

        FontViewHolder(View itemView) {
            super(itemView);
            fontText = itemView.findViewById(R.id.font_item);
            wrapper = itemView.findViewById(R.id.wrapper_font_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The index is updated before the listener runs, so the callback already sees the new
            // selection in selectedIndex.
            selectedIndex = getAdapterPosition();
            if (clickListener != null) clickListener.onItemClick(v, selectedIndex);
            // A full refresh is needed because both the old and the new selected rows must swap
            // borders.
            notifyDataSetChanged();
        }
    }
}
