/*
 * Adapter that lists eight named typefaces, drawing each label in its own face, with one row
 * marked as selected. selectedIndex starts at 0, so the first font is highlighted before any tap.
 * Binding draws the selected row as black text on a filled border and every other row as white
 * text on an outline. A tap reports the typeface, moves selectedIndex, and rebinds only the old
 * and new rows. While no listener is set, taps do nothing, not even move the highlight.
 */
package com.velvodex.facecompare2019.image_cropper.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.image_cropper.R;

import java.util.ArrayList;
import java.util.List;

public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.FontViewHolder> {

    private FontSelectListener listener;
    private Context context;
    /**
     * Row drawn as selected; 0 is the first entry, the platform default typeface.
     */
    private int selectedIndex = 0;
    private LayoutInflater inflater;
    private List<Pair<String, Typeface>> fonts;

    /**
     * Labels come partly from string resources and partly from literals. Font resources are loaded
     * synchronously while the adapter is being built.
     */
    private static List<Pair<String, Typeface>> createDefaultFonts(Context context) {
        List<Pair<String, Typeface>> result = new ArrayList<>();
        result.add(new Pair<>(context.getString(R.string.adm_cropper_font_normal), Typeface.DEFAULT));
        result.add(new Pair<>(context.getString(R.string.adm_cropper_font_bold), Typeface.DEFAULT_BOLD));
        result.add(new Pair<>("Alfa", ResourcesCompat.getFont(context, R.font.alfa_slab_one)));
        result.add(new Pair<>("Phenomena", ResourcesCompat.getFont(context, R.font.phenomena_black)));
        result.add(new Pair<>(context.getString(R.string.adm_cropper_font_scary), ResourcesCompat.getFont(context, R.font.creepster)));
        result.add(new Pair<>(context.getString(R.string.adm_cropper_font_script), ResourcesCompat.getFont(context, R.font.lily_script_one)));
        result.add(new Pair<>(context.getString(R.string.adm_cropper_font_marker), ResourcesCompat.getFont(context, R.font.permanent_marker)));
        result.add(new Pair<>("Luckiest", ResourcesCompat.getFont(context, R.font.luckiest_guy)));
        return result;
    }


    private FontPickerAdapter(Context context, List<Pair<String, Typeface>> fonts) {
        this.context = context;
        this.fonts = fonts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Public entry point, always using the default font list.
     */
    public FontPickerAdapter(Context context) {
        this(context, createDefaultFonts(context));
    }

    public void setFontSelectListener(FontSelectListener listener) {
        this.listener = listener;
    }

    private static void setBackgroundKeepPadding(View view, int resId) {
        // Setting a background resource resets the padding, so keep the current one
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        view.setBackgroundResource(resId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adm_cropper_row_font_picker_list, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        holder.fontText.setText(fonts.get(position).first);
        holder.fontText.setTypeface(fonts.get(position).second);
        // Both branches set the color and the background, because a recycled row may still carry
        // the other state.
        if (position == selectedIndex) {
            holder.fontText.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            setBackgroundKeepPadding(holder.fontText, R.drawable.adm_cropper_rounded_border_filled_text_view);
        } else {
            holder.fontText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            setBackgroundKeepPadding(holder.fontText, R.drawable.adm_cropper_rounded_border_text_view);
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public interface FontSelectListener {
        void onFontSelected(Typeface typeface);
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        TextView fontText;

        FontViewHolder(View itemView) {
            super(itemView);
            fontText = itemView.findViewById(R.id.fontText);
            itemView.setOnClickListener(view -> onFontClick(view));
        }

        private void onFontClick(View view) {
            if (listener != null) {
                // The typeface is reported before the highlight moves, so the caller sees the new
                // font even if the rebinds are deferred.
                listener.onFontSelected(fonts.get(getAdapterPosition()).second);
                // The old row is notified before selectedIndex changes, so it rebinds as
                // unselected. For example, moving from 0 to 3 rebinds rows 0 and 3 and no others.
                notifyItemChanged(selectedIndex);
                selectedIndex = getAdapterPosition();
                notifyItemChanged(selectedIndex);
            }
        }
    }
}
