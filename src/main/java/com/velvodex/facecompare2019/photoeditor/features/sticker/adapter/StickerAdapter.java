/*
 * Shows one category's sticker asset paths as images decoded with CategoryMapper. Binding decodes
 * each path for display. A tap decodes the tapped path again and passes that bitmap to the
 * listener.
 */
package com.velvodex.facecompare2019.photoeditor.features.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.util.CategoryMapper;

import java.util.ArrayList;
import java.util.List;

/** One sticker category's downloaded stickers; a tap hands the sticker's image on. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public interface StickerSelectListener {
        void onStickerImageSelected(Bitmap bitmap);
    }

    private final Context context;
    private final List<String> files;
    private final StickerSelectListener listener;

    /** @param page the page the category is shown on */
    public StickerAdapter(Context context, List<String> files, int page, StickerSelectListener listener) {
        this.context = context;
        // A null list becomes an empty one, so the grid shows nothing instead of failing; a list
        // that is given is kept as it is, not copied.
        this.files = files == null ? new ArrayList<>() : files;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adm_pe_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The image is decoded on the main thread at every bind; a null result leaves the cell
        // without an image.
        holder.image.setImageBitmap(CategoryMapper.decodeAsset(context, files.get(position)));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.stickerImage);
            view.setOnClickListener(v -> {
                // The position is read at tap time, because a holder may be showing a different
                // row than when it was made.
                Bitmap bitmap = CategoryMapper.decodeAsset(context, files.get(getAdapterPosition()));
                // A sticker that cannot be decoded is skipped rather than passing null to the
                // listener.
                if (bitmap != null) listener.onStickerImageSelected(bitmap);
            });
        }
    }
}
