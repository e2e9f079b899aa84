/*
 * Feeds a RecyclerView from a list: each row is inflated from one layout, wrapped by the
 * subclass's createViewHolder, then filled by the holder's bind with the activity, the item and
 * its position.
 */
package com.velvodex.facecompare2019.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of items, each shown in a row inflated from rowLayout and bound by its view holder.
 */
public abstract class BaseItemAdapter<T, VH extends BaseItemViewHolder<T>> extends RecyclerView.Adapter<VH> {
    private final Activity activity;
    private final int rowLayout;
    /**
     * Kept as passed in, so the row count follows later changes to this list; calling notify after
     * a change is up to the caller.
     */
    private final List<T> items;

    public BaseItemAdapter(Activity activity, int rowLayout, List<T> items) {
        this.activity = activity;
        this.rowLayout = rowLayout;
        this.items = items;
    }

    protected abstract VH createViewHolder(View view);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return createViewHolder(LayoutInflater.from(activity).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(activity, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
