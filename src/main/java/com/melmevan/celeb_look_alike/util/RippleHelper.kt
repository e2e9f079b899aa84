/*
 * Wraps image views' drawables, or views' backgrounds, in a RippleDrawable whose content layer is
 * the existing drawable, so touches show a ripple over what was already drawn. Both public methods
 * skip null views and return at once below Lollipop, where RippleDrawable is missing. Both pass a
 * null colour, so the ripple colour is always resolved from the theme.
 */
package com.melmevan.celeb_look_alike.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.melmevan.celeb_look_alike.R

object RippleHelper {

    @JvmStatic
    fun applyRippleToImages(vararg views: ImageView?) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return

        for(view in views) {
            view?.apply {
                val drawableContent = this.drawable
                // The mask is null, so the ripple is bounded by the content drawable; an ImageView
                // with no drawable gets an unbounded ripple.
                setImageDrawable(createRippleDrawable(null, this.context, drawableContent))
            }
        }
    }

    @JvmStatic
    fun applyRippleToViews(vararg views: View?) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return

        for(view in views) {
            view?.apply {
                val drawableContent = this.background
                // A view with no background passes null content, which makes the ripple unbounded.
                background = createRippleDrawable(null, this.context, drawableContent)
            }
        }
    }

    // Without a colour resource the theme's colorControlHighlight is used
    private fun createRippleDrawable(@ColorRes colorRes: Int?,  context: Context, drawable: Drawable?): RippleDrawable {
        val rippleColor: Int
        if(colorRes == null) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.colorControlHighlight, typedValue, true)
            // With resolveRefs set to true, references are followed, so data holds the final
            // colour value when the attribute resolves to a colour.
            rippleColor = typedValue.data
        } else {
            rippleColor = ContextCompat.getColor(context, colorRes)
        }
        // ColorStateList.valueOf applies the one colour to every state.
        return RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, null)
    }
}
