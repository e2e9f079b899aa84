/*
 * An AspectRatio that also carries two drawable resource ids, one for its normal icon and one for
 * its selected icon, which RatioAdapter chooses between when binding a row.
 */
package com.velvodex.facecompare2019.collagemaker2.features.crop.ratio;

import com.jaltatec.cropiwa.AspectRatio;

class RatioItem extends AspectRatio {
    private int selectedResId;
    private int normalResId;

    /**
     * Takes the normal id before the selected id.
     */
    RatioItem(int widthRatio, int heightRatio, int normalResId, int selectedResId) {
        super(widthRatio, heightRatio);
        this.selectedResId = selectedResId;
        this.normalResId = normalResId;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public int getNormalResId() {
        return normalResId;
    }
}
