package com.melmevan.celeb_look_alike.fragment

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
        // No divider is added when the context is detached or the drawable can't be loaded.
        context?.let { context ->
            val drawable = ContextCompat.getDrawable(context, R.color.admcla_gray_bg)
            drawable?.let {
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
            recyclerView.postDelayed({
                findNavController().popBackStack()
            }, 400)
        }
    }
}
