/*
 * Callback through which the picker reports a tapped or newly shot photo, along with its grid
 * position and the selection count.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker.listener;

import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoItem;

public interface PhotoSelectListener {
    /** @param selectedCount how many photos are selected once this tap is taken */
    boolean onPhotoClick(int position, PhotoItem photo, int selectedCount);
}
