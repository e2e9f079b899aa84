/*
 * BaseAdapter for a list of photo folders, where each row shows a cover image loaded with Glide,
 * the folder name and its photo count. Rows follow the view-holder pattern: a new row is inflated
 * only when no convertView is offered, and its holder is stored in the view's tag for later reuse.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.velvodex.facecompare2019.collagemaker2.R;
import com.velvodex.facecompare2019.collagemaker2.features.picker.entity.PhotoDirectory;

import java.util.List;

public class DirectoryAdapter extends BaseAdapter {
    public RequestManager requestManager;
    private List<PhotoDirectory> directories;

    public DirectoryAdapter(RequestManager requestManager, List<PhotoDirectory> directories) {
        this.directories = directories;
        this.requestManager = requestManager;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from PhotoDirectory.hashCode, so they are only as distinct as that method makes
        // them.
        return directories.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryViewHolder holder;
        // A fresh row is inflated and its holder saved in the tag, while a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adm_cm2_picker_item_directory, parent, false);
            holder = new DirectoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DirectoryViewHolder) convertView.getTag();
        }

        holder.bind(directories.get(position));

        return convertView;
    }

    private class DirectoryViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView countView;

        public DirectoryViewHolder(View itemView) {
            coverView = itemView.findViewById(R.id.iv_dir_cover);
            nameView = itemView.findViewById(R.id.tv_dir_name);
            countView = itemView.findViewById(R.id.tv_dir_count);
        }

        public void bind(final PhotoDirectory directory) {
            RequestOptions options = new RequestOptions();
            // Covers are requested at 800x800 with no animation and no transformation.
            options.dontAnimate().dontTransform().override(800, 800);
            // setDefaultRequestOptions replaces the defaults of the shared RequestManager, so
            // these options also apply to later loads made through it elsewhere.
            requestManager.setDefaultRequestOptions(options);
            RequestBuilder<Drawable> builder = requestManager.load(directory.getCoverPath());
            // A copy at one tenth of the size is loaded as a thumbnail and shown first while the
            // full cover arrives.
            builder.thumbnail(0.1f);
            builder.into(coverView);
            nameView.setText(directory.getName());
            // Appending an empty string makes the count a String, because setText with an int
            // would be treated as a string resource id.
            countView.setText(directory.getPhotos().size() + "");
        }
    }
}
