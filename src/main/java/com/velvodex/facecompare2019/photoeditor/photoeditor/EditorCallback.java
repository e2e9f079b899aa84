/*
 * Receives the editor's change events, each tagged with a ViewType, with the running count of
 * added views after each addition or removal.
 */
package com.velvodex.facecompare2019.photoeditor.photoeditor;

/** Told of the changes made with the editor. */
public interface EditorCallback {
    void onStartViewChange(ViewType viewType);

    void onStopViewChange(ViewType viewType);

    void onViewAdded(ViewType viewType, int numberOfAddedViews);

    void onViewRemoved(ViewType viewType, int numberOfAddedViews);

    void onViewCountChanged(int count);
}
