/*
 * Feeds a RecyclerView with six fixed tools for a single collage piece: replace, crop, filter,
 * rotate, horizontal flip and vertical flip. Each row holds a label string resource, a white icon
 * drawable and an EditTool. Rows are inflated from their own layout and bound by position, and a
 * tap on a row sends that row's EditTool to the OnPieceToolSelectedListener passed to the
 * constructor. Both binding and click lookup read the same public tools list, so its order is the
 * on-screen order.
 */
package com.velvodex.facecompare2019.collagemaker2.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.collagemaker2.R;

import java.util.ArrayList;
import java.util.List;

public class PieceToolsAdapter extends RecyclerView.Adapter<PieceToolsAdapter.PieceToolViewHolder> {

    /**
     * Row n on screen is element n here; reordering the adds below reorders the rows and what each
     * tap reports.
     */
    public List<PieceToolItem> tools = new ArrayList<>();
    /**
     * Used without a null check on every tap, so it must be set before any row can be clicked.
     */
    public OnPieceToolSelectedListener listener;

    public PieceToolsAdapter(OnPieceToolSelectedListener listener) {
        this.listener = listener;
        // Six rows in this order: change, crop, filter, rotate, horizontal flip, vertical flip.
        tools.add(new PieceToolItem(R.string.adm_cm2_tool_change, R.drawable.adm_cm2_background_icon_white, EditTool.REPLACE));
        tools.add(new PieceToolItem(R.string.adm_cm2_tool_crop, R.drawable.adm_cm2_ic_crop_two_white, EditTool.CROP));
        tools.add(new PieceToolItem(R.string.adm_cm2_tool_filter, R.drawable.adm_cm2_ic_filter_two_white, EditTool.FILTER));
        tools.add(new PieceToolItem(R.string.adm_cm2_tool_rotate, R.drawable.adm_cm2_rotate_white, EditTool.ROTATE));
        tools.add(new PieceToolItem(R.string.adm_cm2_tool_h_flip, R.drawable.adm_cm2_h_flip_white, EditTool.H_FLIP));
        tools.add(new PieceToolItem(R.string.adm_cm2_tool_v_flip, R.drawable.adm_cm2_v_flip_white, EditTool.V_FLIP));
    }

    @Override
    public void onBindViewHolder(PieceToolViewHolder holder, int position) {
        PieceToolItem item = tools.get(position);
        // The int overload of setText treats labelRes as a string resource id.
        holder.title.setText(item.labelRes);
        holder.icon.setImageResource(item.iconRes);
    }

    @Override
    public PieceToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        return new PieceToolViewHolder(inflater.inflate(R.layout.adm_cm2_row_piece_tools, parent, false));
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public interface OnPieceToolSelectedListener {

        void onToolSelected(EditTool tool);
    }

    /**
     * Plain record of one row's label resource, icon resource and the EditTool sent on tap.
     */
    static class PieceToolItem {
        public int labelRes;
        public int iconRes;
        public EditTool tool;

        PieceToolItem(int labelRes, int iconRes, EditTool tool) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.tool = tool;
        }
    }

    /**
     * Inner, not static, so the click handler can reach the adapter's tools list and listener.
     */
    class PieceToolViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        PieceToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgToolIcon);
            title = itemView.findViewById(R.id.txtTool);
            // The listener is on the whole row view, so a tap anywhere in the row selects the
            // tool.
            itemView.setOnClickListener(this::onToolClicked);
        }

        private void onToolClicked(View v) {
            // Looks up the item at the layout position and sends only its EditTool, not the
            // label or icon.
            PieceToolItem item = tools.get(getLayoutPosition());
            listener.onToolSelected(item.tool);
        }
    }
}
