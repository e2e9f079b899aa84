/*
 * Feeds a RecyclerView with a fixed list of editor tools, each row showing a title string and an
 * icon. The constructor fills items in display order. onCreateViewHolder inflates a row, and
 * onBindViewHolder sets its text and icon by position. A tap on a row's wrapper looks up the item
 * at the holder's current position and passes its EditingTool to the listener. getItemCount reads
 * items.size directly, so edits to the public items list need a RecyclerView notify call to
 * appear.
 */
package com.velvodex.facecompare2019.photoeditor.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolViewHolder> {

    public interface OnToolClickListener {
        void onToolSelected(EditingTool tool);
    }

    /**
     * List order is display order, so an index here equals an adapter position.
     */
    public List<ToolItem> items = new ArrayList<>();
    /**
     * Called on every row tap without a null check, so it must be set before rows can be tapped.
     */
    public OnToolClickListener listener;

    public ToolsAdapter(OnToolClickListener listener) {
        this.listener = listener;
        // Thirteen rows are added, from crop to adjust; the INSTA row uses the fit title string.
        items.add(new ToolItem(R.string.adm_pe_tool_crop, R.drawable.adm_pe_ic_crop_two, EditingTool.CROP));
        items.add(new ToolItem(R.string.adm_pe_tool_beauty, R.drawable.adm_pe_beauty, EditingTool.BEAUTY));
        items.add(new ToolItem(R.string.adm_pe_tool_body_warper, R.drawable.adm_pe_ic_warper_white, EditingTool.BODY_WARPER));
        items.add(new ToolItem(R.string.adm_pe_tool_filter, R.drawable.adm_pe_ic_filter_two, EditingTool.FILTER));
        items.add(new ToolItem(R.string.adm_pe_tool_overlay, R.drawable.adm_pe_ic_overlay_two, EditingTool.OVERLAY));
        items.add(new ToolItem(R.string.adm_pe_label_text, R.drawable.adm_pe_ic_text_two, EditingTool.TEXT));
        items.add(new ToolItem(R.string.adm_pe_tool_brush, R.drawable.adm_pe_ic_paint_two, EditingTool.BRUSH));
        items.add(new ToolItem(R.string.adm_pe_tool_blur, R.drawable.adm_pe_ic_blur_two, EditingTool.BLUR));
        items.add(new ToolItem(R.string.adm_pe_tool_fit, R.drawable.adm_pe_ic_insta_two, EditingTool.INSTA));
        items.add(new ToolItem(R.string.adm_pe_tool_splash, R.drawable.adm_pe_ic_splash_two, EditingTool.SPLASH));
        items.add(new ToolItem(R.string.adm_pe_tool_mosaic, R.drawable.adm_pe_mosaic, EditingTool.MOSAIC));
        items.add(new ToolItem(R.string.adm_pe_tool_sticker, R.drawable.adm_pe_ic_sticker_two, EditingTool.STICKER));
        items.add(new ToolItem(R.string.adm_pe_tool_adjust, R.drawable.adm_pe_ic_adjust_two, EditingTool.ADJUST));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to items.size() - 1.
        ToolItem toolItem = items.get(position);
        holder.titleView.setText(toolItem.titleRes);
        holder.iconView.setImageResource(toolItem.iconRes);

    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adm_pe_row_editing_tools, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so clicks can reach the adapter's items and listener.
     */
    class ToolViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout wrapper;
        ImageView iconView;
        TextView titleView;

        ToolViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgToolIcon);
            titleView = itemView.findViewById(R.id.txtTool);
            wrapper = itemView.findViewById(R.id.wrapTool);
            // The listener sits on the wrapper layout, so a tap anywhere on the row counts.
            wrapper.setOnClickListener(this::onToolClick);
        }

        private void onToolClick(View v) {
            // Reads the position at tap time instead of bind time, so the reported tool matches
            // the row's current place.
            listener.onToolSelected(items.get(getAdapterPosition()).tool);
        }
    }

    /**
     * Pairs a title string resource and an icon drawable resource with the tool they select.
     */
    static class ToolItem {
        public int titleRes;
        public int iconRes;
        public EditingTool tool;

        ToolItem(int titleRes, int iconRes, EditingTool tool) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.tool = tool;
        }
    }
}
