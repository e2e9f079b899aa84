/*
 * Shows one row per celebrity result, pairing the same user photo given as uri with that result's
 * celebrity face image. Both images are loaded with Glide and fitted with centerInside. The
 * adapter only reads the shared CopyOnWriteArrayList by index and never changes it.
 */
package com.melmevan.celeb_look_alike.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.model.CelebrityResultItem
import java.util.concurrent.CopyOnWriteArrayList

class PhotoAdapter(private val items: CopyOnWriteArrayList<CelebrityResultItem>, val uri: Uri?) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = items[position]
        holder.bind(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoAdapter.PhotoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.admcla_item_celeb_result_photo_view, parent, false)
        return PhotoViewHolder(itemView)

    }


    override fun getItemCount(): Int = items.size



    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * One Glide RequestManager per holder, tied to the item view, serves both images of the
         * row.
         */
        private val requestManager = Glide.with(itemView)
        private val imageView by lazy { itemView.findViewById<ImageView>(R.id.img) }
        private val targetImageView by lazy { itemView.findViewById<ImageView>(R.id.imgTarget) }


        fun bind(position: Int, item: CelebrityResultItem) {

            // The left image is the same uri for every row, so only the right image varies by
            // position.
            imageView?.let { requestManager.load(uri).centerInside()
                .into(it) }

            if(item.celebInfo!=null){
                targetImageView?.let { requestManager.load(item.celebInfo!!.faceImageUrl).centerInside()
                    .into(it)}
            }
            else{
                // Without a celebrity match the target view is cleared, so a recycled holder
                // doesn't keep the previous row's face.
                targetImageView?.let { requestManager.clear(it) }
            }
        }

    }


}
