/*
 * Builds a short list of recommended categories for the model's gender and shows each as a picture
 * tile with a name, marking the selected one with a colored border. In init the repository list is
 * scanned once per keyword in a fixed order, and the first category whose type contains that
 * keyword is kept. onBindViewHolder compares each entry with the model's category, and bind uses
 * that flag only to pick the border color. bind also loads the picture through Glide with a remote
 * thumbnail and hands a tapped item to the model.
 */
package com.melmevan.celeb_look_alike.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.cache.CategoryRepository
import com.melmevan.celeb_look_alike.dpToPx
import com.melmevan.celeb_look_alike.gif.RoundedBorderTransform
import com.melmevan.celeb_look_alike.model.RemoteCategoryNameListHolder
import com.melmevan.celeb_look_alike.viewmodel.CelebrityAlikeChooseViewModel
import java.util.Locale
import kotlin.math.roundToInt

class RecommendedCategoryAdapter(
    private val activity: Activity?,
    private var model: CelebrityAlikeChooseViewModel
) : RecyclerView.Adapter<RecommendedCategoryAdapter.RecommendedViewHolder>() {

    private var categories = listOf<RemoteCategoryNameListHolder>()

    init {
        val categoryList = CategoryRepository
            .getNamesForGender(model.gender.value)
            .toMutableList()

        val recommendedCategories = mutableListOf<RemoteCategoryNameListHolder>()

        // Returns the first category whose type contains the keyword. A category with a null type
        // never matches, and null means no category matched.
        fun findCategoryByType(type: String): RemoteCategoryNameListHolder? {
            return categoryList.find {
                it.type?.contains(type) == true
            }
        }

        // Result order follows these calls, not the repository order. For types [actor,
        // fashion_model, singer] the list becomes [fashion_model, actor, singer]. A keyword with
        // no match is skipped, and a category whose type contains two keywords is added twice.
        findCategoryByType("model")?.let { recommendedCategories.add(it) }
        findCategoryByType("actor")?.let { recommendedCategories.add(it) }
        findCategoryByType("actress")?.let { recommendedCategories.add(it) }
        findCategoryByType("social")?.let { recommendedCategories.add(it) }
        findCategoryByType("singer")?.let { recommendedCategories.add(it) }
        findCategoryByType("sport")?.let { recommendedCategories.add(it) }

        // Fixed after construction, so a later gender change in the model does not rebuild it.
        categories = recommendedCategories
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedViewHolder {
        return RecommendedViewHolder(
            activity,
            LayoutInflater.from(activity)
                .inflate(R.layout.admcla_item_category_recommended, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecommendedViewHolder, position: Int) {
        holder.bind(
            position,
            categories[position],
            categories[position] == model.category.value
        )
    }

    inner class RecommendedViewHolder(
        activity: Activity?,
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * JvmName on the generated getters avoids a clash with getImageView and getNameView below.
         * Each view is found once per holder.
         */
        @get:JvmName("imageViewLazy") private val imageView: ImageView by lazy {
            itemView.findViewById(R.id.img)
        }

        @get:JvmName("nameViewLazy") private val nameView: TextView by lazy {
            itemView.findViewById(R.id.name)
        }

        fun getNameView(): TextView = nameView
        fun getItemView(): View = itemView
        fun getImageView(): ImageView = imageView

        fun bind(position: Int, item: RemoteCategoryNameListHolder, selected: Boolean) {
            getNameView().text = item.getName(Locale.getDefault().language)

            // Rounded to whole pixels: if dpToPx(12) gave 31.5, the radius would be 32.
            val borderWidth = dpToPx(2).roundToInt()
            // The hex literal exceeds the Int range and is a Long, so toInt keeps its 32-bit
            // pattern as a color int.
            val borderColor = if (selected) 0xFF6C04FC.toInt() else Color.WHITE
            val borderRadius = dpToPx(12).roundToInt()

            val imgRes = item.getImgResId(model.gender.value)

            val mainRequest = com.bumptech.glide.Glide.with(itemView)
                .asBitmap()
                .apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            RoundedBorderTransform(borderRadius, borderWidth, borderColor)
                        )
                    )
                )
                .priority(Priority.IMMEDIATE)
                .load(imgRes)

            // Built with the same transform and border color as the main request, so the remote
            // thumbnail matches the final image while the main load is pending.
            val thumbRequest = com.bumptech.glide.Glide.with(itemView)
                .asBitmap()
                .apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            RoundedBorderTransform(borderRadius, borderWidth, borderColor)
                        )
                    )
                )

            val remotePath = item.getRemoteImgPath(model.gender.value)
            thumbRequest.load(remotePath)

            mainRequest.thumbnail(thumbRequest)
            mainRequest.into(getImageView())

            // Only the model is updated here, and the border shows the new selection when rows are
            // bound again.
            getItemView().setOnClickListener {
                model.setCategory(item)
            }
        }
    }
}
