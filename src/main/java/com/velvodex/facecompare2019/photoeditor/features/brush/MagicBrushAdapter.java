/*
 * Lists animated brush presets as round icons in a RecyclerView and reports the tapped one to an
 * OnBrushSelectedListener. Each BrushItem pairs an icon drawable with a list of frame drawables.
 * loadBrushes fills the static brushes list on first use and returns that same list afterwards, so
 * every adapter instance shares one collection. The selected row gets a border whose width the
 * constructor converts from 2 dp to pixels. A tap updates selectedPosition and rebinds all rows so
 * the border moves.
 */
package com.velvodex.facecompare2019.photoeditor.features.brush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.util.DisplayUtils;
import com.velvodex.facecompare2019.photoeditor.photoeditor.BrushItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MagicBrushAdapter extends RecyclerView.Adapter<MagicBrushAdapter.MagicBrushHolder> {

    /**
     * Index of the bordered icon. It is 0 until a tap or setSelectedPosition, so the first preset
     * starts out marked.
     */
    public int selectedPosition;
    public OnBrushSelectedListener listener;
    /**
     * Static, so the list outlives any single adapter. It starts empty and loadBrushes fills it.
     */
    public static List<BrushItem> brushes = new ArrayList<>();
    /**
     * Border width in pixels for the selected icon, computed once in the constructor.
     */
    private int borderWidth = 0;

    @NonNull
    @Override
    public MagicBrushHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MagicBrushHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adm_pe_magic_brush_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MagicBrushHolder holder, int position) {

        // The row shows the preset's icon drawable, not its frames.
        holder.brushView.setImageResource(brushes.get(position).getIcon());

        // Only the row at selectedPosition gets a border, and every other row is reset to 0. The
        // reset matters because recycled holders keep the last width they were given.
        if (selectedPosition == position) {
            holder.brushView.setBorderWidth(borderWidth);

        } else {
            holder.brushView.setBorderWidth(0);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return brushes.size();
    }

    public MagicBrushAdapter(Context context, OnBrushSelectedListener listener) {
        // Converts 2 dp to pixels once through DisplayUtils rather than on every bind.
        borderWidth = DisplayUtils.dpToPx(context, 2);

        this.listener = listener;

        // Fills the shared list only if it is still empty. brushes ends up referring to the list
        // that loadBrushes returns.
        brushes = loadBrushes(context);
    }

    /**
     * Returns the cached list when it already holds entries. Otherwise it appends ten presets in a
     * fixed order, and their positions 0 to 9 are what selectedPosition and the click handler
     * index into.
     */
    public static List<BrushItem> loadBrushes(Context context) {
        // the brush list is built once and shared
        if (brushes != null && !brushes.isEmpty()) {
            return brushes;
        }

        // Butterfly preset: twelve frames, b4 through b15, in that order.
        ArrayList<Integer> b1 = new ArrayList<>();
        b1.add(R.drawable.adm_pe_b4);
        b1.add(R.drawable.adm_pe_b5);
        b1.add(R.drawable.adm_pe_b6);
        b1.add(R.drawable.adm_pe_b7);
        b1.add(R.drawable.adm_pe_b8);
        b1.add(R.drawable.adm_pe_b9);
        b1.add(R.drawable.adm_pe_b10);
        b1.add(R.drawable.adm_pe_b11);
        b1.add(R.drawable.adm_pe_b12);
        b1.add(R.drawable.adm_pe_b13);
        b1.add(R.drawable.adm_pe_b14);
        b1.add(R.drawable.adm_pe_b15);
        // Every preset passes true and the context as the last two BrushItem arguments.
        BrushItem item0 = new BrushItem(R.drawable.adm_pe_butterfly, b1, true, context);
        brushes.add(item0);

        ArrayList<Integer> f1 = new ArrayList<>();
        f1.add(R.drawable.adm_pe_magic21);
        f1.add(R.drawable.adm_pe_magic22);
        f1.add(R.drawable.adm_pe_magic23);
        f1.add(R.drawable.adm_pe_magic24);
        BrushItem item1 = new BrushItem(R.drawable.adm_pe_heart_1, f1, true, context);
        brushes.add(item1);

        ArrayList<Integer> flowerFrames = new ArrayList<>();
        flowerFrames.add(R.drawable.adm_pe_f1);
        // This preset lists the same drawable twice, giving two identical frames, and the star and
        // both smile presets do the same.
        flowerFrames.add(R.drawable.adm_pe_f1);
        BrushItem item2 = new BrushItem(R.drawable.adm_pe_f1_icon, flowerFrames, true, context);
        brushes.add(item2);

        ArrayList<Integer> starFrames = new ArrayList<>();
        starFrames.add(R.drawable.adm_pe_s1);
        starFrames.add(R.drawable.adm_pe_s1);
        BrushItem item3 = new BrushItem(R.drawable.adm_pe_s1_icon, starFrames, true, context);
        brushes.add(item3);

        ArrayList<Integer> bubbleFrames = new ArrayList<>();
        bubbleFrames.add(R.drawable.adm_pe_b1);
        bubbleFrames.add(R.drawable.adm_pe_b2);
        bubbleFrames.add(R.drawable.adm_pe_b3);
        BrushItem item4 = new BrushItem(R.drawable.adm_pe_b1_icon, bubbleFrames, true, context);
        brushes.add(item4);

        // Frames are used in add order (f3, f7, f5, f6), not in numeric order.
        ArrayList<Integer> f2 = new ArrayList<>();
        f2.add(R.drawable.adm_pe_f3);
        f2.add(R.drawable.adm_pe_f7);
        f2.add(R.drawable.adm_pe_f5);
        f2.add(R.drawable.adm_pe_f6);
        BrushItem item5 = new BrushItem(R.drawable.adm_pe_f2_icon, f2, true, context);
        brushes.add(item5);

        ArrayList<Integer> mFrames = new ArrayList<>();
        mFrames.add(R.drawable.adm_pe_m1);
        mFrames.add(R.drawable.adm_pe_m2);
        mFrames.add(R.drawable.adm_pe_m3);
        mFrames.add(R.drawable.adm_pe_m4);
        BrushItem item6 = new BrushItem(R.drawable.adm_pe_bb2_icon, mFrames, true, context);
        brushes.add(item6);

        ArrayList<Integer> ssFrames = new ArrayList<>();
        ssFrames.add(R.drawable.adm_pe_ss1);
        ssFrames.add(R.drawable.adm_pe_ss2);
        ssFrames.add(R.drawable.adm_pe_ss3);
        ssFrames.add(R.drawable.adm_pe_ss5);
        BrushItem item7 = new BrushItem(R.drawable.adm_pe_f3_icon, ssFrames, true, context);
        brushes.add(item7);

        ArrayList<Integer> smileFrames1 = new ArrayList<>();
        smileFrames1.add(R.drawable.adm_pe_s17);
        smileFrames1.add(R.drawable.adm_pe_s17);
        BrushItem item8 = new BrushItem(R.drawable.adm_pe_smile_icon1, smileFrames1, true, context);
        brushes.add(item8);

        ArrayList<Integer> smileFrames2 = new ArrayList<>();
        smileFrames2.add(R.drawable.adm_pe_s21);
        smileFrames2.add(R.drawable.adm_pe_s21);
        BrushItem item9 = new BrushItem(R.drawable.adm_pe_smile_icon2, smileFrames2, true, context);
        brushes.add(item9);

        return brushes;
    }

    class MagicBrushHolder extends RecyclerView.ViewHolder {

        CircleImageView brushView;

        MagicBrushHolder(@NonNull View itemView) {
            super(itemView);

            brushView = itemView.findViewById(R.id.magicBrush);

            brushView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the callback, then every row is rebound so the
                    // old border clears and the new one appears. listener has no null check, so it
                    // must be set.
                    selectedPosition = getAdapterPosition();
                    listener.onBrushSelected(brushes.get(selectedPosition));
                    notifyDataSetChanged();
                }
            });

        }
    }
}
