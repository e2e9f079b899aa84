/*
 * Base for the rows of BaseItemAdapter: subclasses fill the row's views from an item whenever bind
 * is called for a position.
 */
package com.velvodex.facecompare2019.base;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of BaseItemAdapter, which shows the item it is bound to.
 */
public abstract class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Activity activity, T item, int position);
}
