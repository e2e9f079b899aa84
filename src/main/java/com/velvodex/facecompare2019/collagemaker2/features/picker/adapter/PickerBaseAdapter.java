/*
 * Base adapter that keeps the photo folders, the selected photo paths and the index of the folder
 * on display. Subclasses read the current folder's photos through getCurrentPhotos and test
 * selection by path.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoDirectory;
import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public abstract class PickerBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<PhotoDirectory> directories = new ArrayList<>();
    protected List<String> selectedPaths = new ArrayList<>();

    public int currentFolder = 0;

    public List<PhotoItem> getCurrentPhotos() {
        // Clamp the folder index to the last directory when it is out of range
        if (directories.size() <= currentFolder)
            currentFolder =  directories.size() - 1;
        // With 3 directories and currentFolder 5, the index becomes 2. With no directories the
        // index becomes -1 and get throws, so callers check for an empty list first, as
        // PhotoGridAdapter.getItemCount does.
        return directories.get(currentFolder).getPhotos();
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isSelected(PhotoItem photoItem) {
        // Selection is matched by path string, so two items with equal paths count as the same
        // selection.
        return getSelectedPaths().contains(photoItem.getPath());
    }

    /**
     * No bounds check or refresh happens here; an out-of-range index is corrected on the next
     * getCurrentPhotos call, and callers must notify the adapter themselves.
     */
    public void setCurrentFolder(int currentFolder) {
        this.currentFolder = currentFolder;
    }
}
