/*
 * Reads the ids of the device's images from the media store, newest added first, and turns each id
 * into a content URI. It then shows those URIs in a three-column grid, with Glide loading each
 * cell. The list is filled once in onCreate before the adapter is set, and the adapter's positions
 * index straight into it. A tap sends the chosen URI to PhotoEditorActivity as the SELECTED_PHOTOS
 * extra and closes the picker.
 */
package com.velvodex.facecompare2019.photoeditor.features.picker;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.activities.PhotoEditorActivity;
import com.velvodex.facecompare2019.photoeditor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's photos, newest first, in a grid. A tap opens the photo in the editor (the picker
 * picks one photo; camera and folders are not offered).
 */
public class ImagePickerActivity extends BaseActivity {
    /**
     * Filled only in onCreate; row positions in the grid are indexes into this list.
     */
    private final List<Uri> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.adm_pe_picker_activity);
        findViewById(R.id.pickerBack).setOnClickListener(v -> finish());
        // Only the _ID column is read, and try-with-resources closes the cursor when the loop
        // ends; the while condition also covers a null cursor, which leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
        }
        // The empty-state view shows only when the query found no images or gave no cursor.
        findViewById(R.id.pickerEmpty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView grid = findViewById(R.id.pickerGrid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adm_pe_picker_item, parent, false);
                // An empty holder is enough because the item layout's root is the ImageView that
                // binding loads into.
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
                };
                // The position is read when the tap happens, not when the holder is made, because
                // holders are reused for other rows.
                view.setOnClickListener(v -> onPicked(photos.get(holder.getAdapterPosition())));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Glide loads the content URI off the main thread and crops it to fill the cell.
                Glide.with(ImagePickerActivity.this).load(photos.get(position)).centerCrop().into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }

    private void onPicked(Uri uri) {
        // finish removes the picker from the back stack, so leaving the editor does not return
        // here.
        startActivity(new Intent(this, PhotoEditorActivity.class).putExtra("SELECTED_PHOTOS", uri));
        finish();
    }
}
