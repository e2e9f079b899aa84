/*
 * Feeds a RecyclerView with a fixed row of editing tools built in the constructor, each row
 * pairing a label string resource, an icon drawable and an EditTool. onCreateViewHolder inflates a
 * row layout, and its holder attaches a click handler at creation time. onBindViewHolder fills the
 * label and icon for a position. A tap finds the row's ToolItem again by position and passes only
 * its EditTool to the OnToolSelectedListener given to the constructor.
 */
package com.velvodex.facecompare2019.collagemaker2.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.collagemaker2.R;

import java.util.ArrayList;
import java.util.List;

public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ToolViewHolder> {

    /**
     * Index n of this list is row n, both when binding and when resolving a click, so the order of
     * the adds below is the on-screen order.
     */
    public List<ToolItem> tools = new ArrayList<>();
    /**
     * Dereferenced on every tap with no null check, so it must be non-null by the time a row is
     * tapped.
     */
    public OnToolSelectedListener listener;

    public EditingToolsAdapter(OnToolSelectedListener listener) {
        this.listener = listener;
        // Seven rows, in display order: layout, border, ratio, filter, sticker, text, background.
        tools.add(new ToolItem(R.string.adm_cm2_tool_layout, R.drawable.adm_cm2_ic_collage, EditTool.LAYOUT));
        tools.add(new ToolItem(R.string.adm_cm2_tool_border, R.drawable.adm_cm2_ic_border, EditTool.BORDER));
        tools.add(new ToolItem(R.string.adm_cm2_tool_ratio, R.drawable.adm_cm2_ic_ratio, EditTool.RATIO));
        tools.add(new ToolItem(R.string.adm_cm2_tool_filter, R.drawable.adm_cm2_ic_filter_two, EditTool.FILTER));
        tools.add(new ToolItem(R.string.adm_cm2_tool_sticker, R.drawable.adm_cm2_ic_sticker_two, EditTool.STICKER));
        tools.add(new ToolItem(R.string.adm_cm2_label_text, R.drawable.adm_cm2_ic_text_two, EditTool.TEXT));
        tools.add(new ToolItem(R.string.adm_cm2_tool_bg, R.drawable.adm_cm2_background_icon, EditTool.BACKGROUND));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        ToolItem item = tools.get(position);
        // setText with an int uses the resource-id overload, so labelRes must be a string resource
        // id, not a number to print.
        holder.title.setText(item.labelRes);
        holder.icon.setImageResource(item.iconRes);
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        return new ToolViewHolder(inflater.inflate(R.layout.adm_cm2_row_editing_tools, parent, false));
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public interface OnToolSelectedListener {
        void onToolSelected(EditTool tool);
    }

    /**
     * Plain holder for one row: the label resource, the icon resource and the EditTool reported
     * when the row is tapped.
     */
    static class ToolItem {
        public int labelRes;
        public int iconRes;
        public EditTool tool;

        ToolItem(int labelRes, int iconRes, EditTool tool) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.tool = tool;
        }
    }

    /**
     * Non-static inner class so the click handler can read the adapter's tools list and listener.
     */
    class ToolViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;
        ConstraintLayout wrap;

        ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgToolIcon);
            title = itemView.findViewById(R.id.txtTool);
            wrap = itemView.findViewById(R.id.wrapTool);
            // The click listener is set on the wrapTool container rather than on itemView, so a
            // tap registers only within that container's area.
            wrap.setOnClickListener(this::onToolClicked);
        }

        private void onToolClicked(View v) {
            // The tool is looked up by the layout position, so the result depends on the order
            // of the list above.
            ToolItem item = tools.get(getLayoutPosition());
            listener.onToolSelected(item.tool);
        }
    }
}
