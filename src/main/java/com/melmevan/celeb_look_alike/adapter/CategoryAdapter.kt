/*
 * Shows every category the repository returns for the model's current gender as a selectable row
 * with a name, a radio button and a rounded, bordered picture. The list is read once, when the
 * adapter is built. onBindViewHolder compares each entry with the model's current category and
 * passes the result to the holder's bind. bind sets the localized name, loads the picture through
 * Glide with a remote-image thumbnail, sets the radio button and installs a click listener that
 * hands the tapped item to the model. Selection flows only into the model here, and the radio
 * state follows it when rows are bound again.
 */
package com.melmevan.celeb_look_alike.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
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

class CategoryAdapter(
    private val activity: Activity?,
    val model: CelebrityAlikeChooseViewModel
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private var categories = listOf<RemoteCategoryNameListHolder>()

    init {
        // Read once at construction, so a later gender change in the model does not refresh this
        // list.
        categories =
            CategoryRepository.getNamesForGender(model.gender.value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        return CategoryViewHolder(
            activity,
            LayoutInflater.from(activity)
                .inflate(R.layout.admcla_item_category, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The row counts as selected when the entry equals the model's category, so a null
        // category leaves every row unchecked.
        holder.bind(
            position,
            categories[position],
            categories[position] == model.category.value
        )
    }

    inner class CategoryViewHolder(
        activity: Activity?,
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * The renamed getters avoid a JVM signature clash with the explicit getNameView-style
         * functions below. Each view is looked up on first use and kept by the holder across
         * binds.
         */
        @get:JvmName("imageViewLazy") private val imageView by lazy { itemView.findViewById<ImageView>(R.id.img) }
        @get:JvmName("nameViewLazy") private val nameView by lazy { itemView.findViewById<TextView>(R.id.name) }
        @get:JvmName("radioButtonLazy") private val radioButton by lazy { itemView.findViewById<RadioButton>(R.id.radio) }

        fun getNameView(): TextView {
            return nameView
        }

        fun getRadioButton(): RadioButton {
            return radioButton
        }

        fun getItemView(): View {
            return itemView
        }

        fun getImageView(): ImageView {
            return imageView
        }

        fun bind(position: Int, item: RemoteCategoryNameListHolder, selected: Boolean) {
            getNameView().text = item.getName(Locale.getDefault().language)

            // Sizes are rounded to whole pixels: a dpToPx result of 4.5 becomes 5 with roundToInt.
            val borderWidth = dpToPx(1).roundToInt()
            val borderColor = Color.WHITE
            val borderRadius = dpToPx(4).roundToInt()

            val requestBuilder = com.bumptech.glide.Glide.with(itemView)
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
                .load(item.getImgResId(model.gender.value))

            // Uses the same transformation as the main request, so the remote thumbnail that Glide
            // shows until the main load finishes looks like the final image.
            val thumbRequestBuilder =
                com.bumptech.glide.Glide.with(itemView)
                    .asBitmap()
                    .apply(
                        com.bumptech.glide.request.RequestOptions.bitmapTransform(
                            com.bumptech.glide.load.MultiTransformation(
                                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                RoundedBorderTransform(borderRadius, borderWidth, borderColor)
                            )
                        )
                    )

            thumbRequestBuilder.load(item.getRemoteImgPath(model.gender.value))
            requestBuilder.thumbnail(thumbRequestBuilder)
            requestBuilder.into(getImageView())

            // This is set on every bind because a recycled holder still carries the previous row's
            // checked state.
            getRadioButton().isChecked = selected

            getItemView().setOnClickListener {
                model.setCategory(item)
            }
        }
    }
}
