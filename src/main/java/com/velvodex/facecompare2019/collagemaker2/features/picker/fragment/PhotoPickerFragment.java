/*
 * Queries the device's image store once in onCreate and groups the rows into an "all" directory
 * plus one directory per bucket. That one list goes to both the photo grid adapter and the folder
 * list adapter. Because both adapters read the same list, a position in the folder list is also
 * the directory index that the grid adapter is told to show. The camera tile writes a shot to a
 * cache file through a FileProvider and, on success, reports it to the grid adapter's select
 * listener as if it had been tapped.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.features.picker.adapter.DirectoryAdapter;
import com.velvodex.facecompare2019.collagemaker2.features.picker.adapter.PhotoGridAdapter;
import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoDirectory;
import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gallery's photos in a grid, first all of them, then folder by folder: the folder button
 * below the grid lists the folders. The camera tile takes a new photo.
 */
public class PhotoPickerFragment extends Fragment {
    /**
     * Request code that lets onActivityResult match a result to the camera intent started by
     * openCamera.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Index 0 is always the "all" directory; positions in the folder list map straight into this
     * list.
     */
    private final List<PhotoDirectory> directories = new ArrayList<>();
    private PhotoGridAdapter photoGridAdapter;
    /**
     * Target file of the last camera launch, kept so onActivityResult knows which file the camera
     * wrote.
     */
    private File cameraFile;

    /**
     * The argument keys written here are the ones read back in onCreate and onCreateView; if only
     * one side is renamed, the reads fall back to false, 0 or null.
     */
    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnabled,
                                                  int column, int maxCount, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean("camera", showCamera);
        args.putBoolean("gif", showGif);
        args.putBoolean("PREVIEW_ENABLED", previewEnabled);
        args.putInt("column", column);
        args.putInt("count", maxCount);
        args.putStringArrayList("origin", originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // Directories must be loaded before the adapter is built, because the adapter receives
        // this same list instance.
        loadDirectories(args.getBoolean("gif"));
        photoGridAdapter = new PhotoGridAdapter(requireActivity(), Glide.with(this), directories,
                args.getStringArrayList("origin"), args.getInt("column"));
        photoGridAdapter.setShowCamera(args.getBoolean("camera"));
        photoGridAdapter.setPreviewEnabled(args.getBoolean("PREVIEW_ENABLED"));
        photoGridAdapter.setCameraClickListener(v -> openCamera());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adm_cm2_picker_fragment_photo_picker, container, false);
        RecyclerView photos = view.findViewById(R.id.rv_photos);
        // The same column count is also passed to the adapter in onCreate.
        photos.setLayoutManager(new GridLayoutManager(getContext(), requireArguments().getInt("column")));
        photos.setAdapter(photoGridAdapter);
        ListView folders = view.findViewById(R.id.gridViewListAlbum);
        TextView folderButton = view.findViewById(R.id.folder);
        folders.setAdapter(new DirectoryAdapter(Glide.with(this), directories));
        // Each tap of the folder button toggles the folder list between shown and hidden.
        folderButton.setOnClickListener(v -> folders.setVisibility(folders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        folders.setOnItemClickListener((parent, item, position, id) -> {
            // The list position is the directory index, so 0 selects "all"; the button then shows
            // that folder's name and the grid is redrawn.
            photoGridAdapter.setCurrentFolder(position);
            folderButton.setText(directories.get(position).getName());
            folders.setVisibility(View.GONE);
            photoGridAdapter.notifyDataSetChanged();
        });
        return view;
    }

    /** "All" first, then each folder in the order of its newest photo. */
    private void loadDirectories(boolean showGif) {
        PhotoDirectory all = new PhotoDirectory(getString(R.string.adm_cm2_all_image));
        Map<String, PhotoDirectory> byFolder = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // With gif on, the selection has three placeholders, otherwise two, matching the length of
        // the types array below; for example false gives IN (?,?) with jpeg and png.
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN (?,?" + (showGif ? ",?)" : ")");
        String[] types = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"};
        // Rows come newest first, so each directory's photos, and the LinkedHashMap's folder
        // order, follow the date of the newest photo. The query may return null;
        // try-with-resources tolerates that and the loop check skips it.
        try (Cursor c = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, selection, types, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                // Columns are read by their position in the projection: 0 is the id, 1 the file
                // path, 2 the bucket name.
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(c.getLong(0)));
                PhotoItem photo = new PhotoItem(uri, c.getString(1));
                String folder = c.getString(2);
                // The first row seen for a folder creates its directory, which fixes that folder's
                // place in the list.
                if (!byFolder.containsKey(folder)) byFolder.put(folder, new PhotoDirectory(folder));
                byFolder.get(folder).getPhotos().add(photo);
                // The folder and the "all" directory share the same PhotoItem object.
                all.getPhotos().add(photo);
            }
        }
        // "All" goes first even when the query found nothing, so the list is never empty.
        directories.add(all);
        directories.addAll(byFolder.values());
    }

    private void openCamera() {
        // A timestamped name in the app's cache directory gives each shot its own file.
        cameraFile = new File(requireContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus .fileprovider; FileProvider throws
        // IllegalArgumentException if no provider with that authority covers this file.
        Uri output = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", cameraFile);
        // The write grant lets the camera app write its image into the Uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A shot is reported only for a successful camera result with a known file, and only when
        // a select listener is set; otherwise it is ignored.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && cameraFile != null && photoGridAdapter.selectListener != null) {
            // The shot is reported as position 0 with one photo selected, and it carries a file
            // Uri rather than a content Uri.
            photoGridAdapter.selectListener.onPhotoClick(0, new PhotoItem(Uri.fromFile(cameraFile), cameraFile.getPath()), 1);
        }
    }
}
