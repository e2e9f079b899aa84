/*
 * Shows a category's sticker files in a RecyclerView, loading each with Glide, and reports the
 * tapped sticker's file to a listener. Each item string is a path relative to the downloaded
 * assets folder. Binding and clicks use the same file helper, so the shown image and the reported
 * file always match.
 */
package com.velvodex.facecompare2019.collagemaker2.features.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.utils.DownloadedContentCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The downloaded stickers of one category; a tap hands the sticker's file on. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    public interface OnStickerClickListener {
        void onStickerClick(File sticker);
    }

    private final Context context;
    private final List<String> items;
    private final OnStickerClickListener listener;

    public StickerAdapter(Context context, List<String> items, OnStickerClickListener listener) {
        this.context = context;
        // A null list is treated as empty, so getItemCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    private File file(int position) {
        // The item string is appended as is to what getAssetsPath returns; no separator is added
        // here.
        return new File(DownloadedContentCache.getAssetsPath(context) + items.get(position));
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(context).inflate(R.layout.adm_cm2_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        // Glide loads into the recycled view, replacing whatever the holder showed before.
        Glide.with(context).load(file(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        StickerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageItem);
            // The position is read at tap time rather than bind time, so the file matches the item
            // the holder shows now.
            itemView.setOnClickListener(v -> {
                // With a null listener, taps do nothing.
                if (listener != null) listener.onStickerClick(file(getAdapterPosition()));
            });
        }
    }
}
