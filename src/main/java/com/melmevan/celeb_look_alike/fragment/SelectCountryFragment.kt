package com.melmevan.celeb_look_alike.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.adapter.CountryAdapter
import com.melmevan.celeb_look_alike.model.Country
import com.melmevan.celeb_look_alike.viewmodel.CelebrityAlikeChooseViewModel

class SelectCountryFragment : Fragment(R.layout.admcla_fragment_select_country) {

    /**
     * Scoped to the activity, so this is the same instance SelectPhotoFragment reads and observes.
     */
    val viewModel: CelebrityAlikeChooseViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        // No divider is added when the context is detached. A plain color drawable has no height,
        // so the divider is that color drawn 1 px high.
        context?.let { context ->
            val drawable = GradientDrawable().apply { setColor(ContextCompat.getColor(context, R.color.admcla_gray_bg)); setSize(0, 1) }
            drawable.let {
                val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
                    it.setDrawable(drawable)
                }
                recyclerView.addItemDecoration(dividerItemDecoration)
            }
        }
        // The current country, possibly null, is passed as the adapter's starting value.
        recyclerView.adapter = CountryAdapter(
            activity, viewModel.country.value
        ) { country: Country ->
            viewModel.country.value = country
            // Pops only this screen, and only while it is still showing: a second tap or a back
            // press within the delay has already left it.
            val navController = findNavController()
            recyclerView.postDelayed({
                if (navController.currentDestination?.id == R.id.selectCountryFragment) navController.popBackStack()
            }, 400)
        }
    }
}
