/*
 * Shows one row per celebrity result, either as an animated preview or as the still face image,
 * and starts building the preview the first time a matched row is bound. Building runs as a Glide
 * bitmap request whose transformation receives the celebrity and fragment bounding boxes, the item
 * and the photo uri. GifLoadListener clears the item's gifCreateStarted flag, and on success
 * refreshes the list from the main thread if the fragment still shows that position. bind checks
 * the shared gifPath and gifCreateStarted fields while holding the item's lock.
 */
package com.melmevan.celeb_look_alike.adapter

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.fragment.ResultFragment
import com.melmevan.celeb_look_alike.gif.GifCreatorByFacePoints
import com.melmevan.celeb_look_alike.model.Box
import com.melmevan.celeb_look_alike.model.CelebrityResultItem
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class ResultAdapter(
    val fragment: ResultFragment,
    private val items: CopyOnWriteArrayList<CelebrityResultItem>,
    val uri: Uri
) : RecyclerView.Adapter<ResultAdapter.GifViewHolder>() {

    override fun onBindViewHolder(holder: GifViewHolder, position: Int) {
        val item = items[position]
        holder.bind(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultAdapter.GifViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.admcla_item_celeb_result_gif, parent, false)
        return GifViewHolder(itemView)
    }


    override fun getItemCount(): Int = items.size

    /**
     * Returning the position makes each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    inner class GifViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        fun bind(position: Int, item: CelebrityResultItem) {
            if(item.celebInfo!=null){
                // Locking the item makes the empty-path check and the setting of gifCreateStarted
                // one step, so two binds of the same item can't both start a build.
                synchronized(item) {
                    if (item.gifPath.isEmpty() && !item.gifCreateStarted) {
                        item.gifCreateStarted=true
                        createGif(item, position)
                    } else {
                        // Once a path exists and no build is running, the fragment's current
                        // position shows the preview from gifPath. Every other case, including a
                        // build still in progress, shows the still face image.
                        if (fragment.currentPosition == position&&!item.gifCreateStarted)
                            loadGifPreview(item)
                        else
                            Glide.with(itemView)
                                .asBitmap()
                                .priority(Priority.IMMEDIATE)
                                .apply(RequestOptions.noTransformation())
                                .load(item.celebInfo!!.faceImageUrl)
                                .into(itemView.findViewById<ImageView>(R.id.img))
                    }
                }
            }
            else
                Glide.with(itemView).clear(itemView.findViewById<ImageView>(R.id.img))
        }

        private fun createGif(item: CelebrityResultItem, position: Int) : String{
            val uniqueId = UUID.randomUUID().toString()
            val desiredWidth = itemView.context.resources.getDimension(
                R.dimen.admcla_result_photoview_image_width)
            val desiredHeight = itemView.context.resources.getDimension(
                R.dimen.admcla_result_photoview_image_height)
            // The bitmap is decoded at 7/13 of the result image dimensions; for example, a width
            // of 260 px gives 140. fragment.boundingBox must be non-null here, since it is
            // unwrapped with !!.
            Glide.with(fragment).asBitmap().priority(Priority.HIGH).override((desiredWidth * 7f / 13f).toInt(),(desiredHeight * 7f / 13f).toInt()).
            load(item.celebInfo!!.faceImageUrl).
            apply(RequestOptions.bitmapTransform(
                MultiTransformation(GifCreatorByFacePoints(Box.fromBoundingBox(item.celebInfo!!.boundingBox),
                    uniqueId,item,uri,Box.fromBoundingBox(fragment.boundingBox!!))))).
            addListener(GifLoadListener(item,position)).
            submit()

            // The returned id is the same one handed to the transformation.
            return uniqueId
        }

        inner class GifLoadListener(private val item:CelebrityResultItem,private val position:Int) : RequestListener<Bitmap> {

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                // Clearing the flag on failure lets a later bind try again. Returning true keeps
                // Glide from passing the failure on to the target.
                item.gifCreateStarted=false
                return true
            }

            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                item.gifCreateStarted=false
                // The refresh is posted to the main looper because adapter notifications must run
                // on the main thread.
                val handler = Handler(Looper.getMainLooper())

                handler.post(ReloadRunnable())

                return true
            }

            inner class ReloadRunnable: Runnable{
                override fun run() {
                    try {
                        // Rebinds only when the fragment still shows this position; the rebind
                        // then takes the preview branch if gifPath has been filled. Any exception
                        // thrown here is dropped.
                        if (fragment.currentPosition == position) {
                            notifyDataSetChanged()
                        }
                    } catch (e: Exception) {}
                }
            }
        }

        /**
         * Loads the file at gifPath as is, without transformations, at top priority.
         */
        private fun loadGifPreview(item: CelebrityResultItem) {
            Glide.with(itemView)
                .load(item.gifPath)
                .priority(Priority.IMMEDIATE)
                .apply(RequestOptions.noTransformation())
                .into(itemView.findViewById<ImageView>(R.id.img))
        }

    }



}
