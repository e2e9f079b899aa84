/*
 * Package-private checked-change listener whose onCheckedChanged body is empty, so toggles produce
 * no action.
 */
package com.velvodex.facecompare2019.core.listeners;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
    }
}
