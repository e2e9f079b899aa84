/*
 * An ArrayAdapter that shows plain strings with the platform's simple spinner row and dropdown
 * layouts; items are added after construction.
 */
package com.velvodex.facecompare2019.adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * A spinner's list of plain strings.
 */
class StringSpinnerAdapter(context: Context) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
