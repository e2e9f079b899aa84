/*
 * Supplies the tab titles for RecyclerTabLayout, one for each page of the ViewPager it is built
 * with. The tab count comes from the pager's adapter. The text colour marks the tab at the
 * layout's indicator position. Tapping a tab moves the pager, and the pager's listener then moves
 * the mark.
 */
package com.velvodex.facecompare2019.photoeditor.features.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvodex.facecompare2019.photoeditor.R;

/** The sticker pages' tabs; a tap shows that page. */
public class StickerPagerAdapter extends RecyclerTabLayout.Adapter<StickerPagerAdapter.Holder> {
    /** In the order of the editor's sticker pages. */
    private static final String[] TITLES = {"Cat", "Cheek", "Diadem", "Eye", "Giddy", "Glasses", "Tie", "Heart", "Emoji", "Text", "Other", "Muscle", "Tattoo"};
    private final Context context;

    public StickerPagerAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adm_pe_sticker_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // TITLES is indexed by page, so the pager may have no more pages than its 13 entries.
        holder.title.setText(TITLES[position]);
        // Only the tab at the indicator position is white, so a rebind after the indicator moves
        // updates both the old and the new tab.
        holder.title.setTextColor(ContextCompat.getColor(context, position == getCurrentIndicatorPosition() ? R.color.adm_pe_white : R.color.adm_pe_unselected_color));
    }

    @Override
    public int getItemCount() {
        // Shows no tabs until the pager has an adapter, and after that one tab per page.
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            // The item layout's root is the TextView itself.
            title = (TextView) view;
            // This only moves the pager; the tab layout's page listener then marks the tab.
            view.setOnClickListener(v -> viewPager.setCurrentItem(getAdapterPosition()));
        }
    }
}
