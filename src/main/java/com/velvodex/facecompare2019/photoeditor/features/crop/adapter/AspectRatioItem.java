/*
 * Adds a normal and a selected icon resource to an AspectRatio, so ratio buttons can swap icons
 * while still being passed on as an AspectRatio.
 */
package com.velvodex.facecompare2019.photoeditor.features.crop.adapter;

import com.jaltatec.cropiwa.AspectRatio;

class AspectRatioItem extends AspectRatio {

    private int selectedIcon;
    private int normalIcon;

    /**
     * Takes the normal icon before the selected one.
     */
    AspectRatioItem(int horizontal, int vertical, int normalIcon, int selectedIcon) {
        super(horizontal, vertical);

        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getNormalIcon() {
        return normalIcon;
    }
}
