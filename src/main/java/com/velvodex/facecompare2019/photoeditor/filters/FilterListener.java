/*
 * Receives the rule string of the filter the user picked.
 */
package com.velvodex.facecompare2019.photoeditor.filters;

public interface FilterListener {
    /** @param filter the filter's rules, "" for none */
    void onFilterSelected(String filter);
}
