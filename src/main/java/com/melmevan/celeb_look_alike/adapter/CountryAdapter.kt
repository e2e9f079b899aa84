/*
 * Backs a single-choice country picker. The constructor fills a fixed list of eighteen countries,
 * with "ALL" first, but only when an Activity is given. Each entry has a localized name from
 * string resources, a flag drawable and a three-letter code. Each bound row shows the name, the
 * flag and a radio button that is checked when its Country equals the current selection. Tapping a
 * row stores that Country as the selection, rebinds every row and then passes the Country to
 * onCountryClick.
 */
package com.melmevan.celeb_look_alike.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.model.Country

class CountryAdapter(
    private val activity: Activity?,
    initialCountry: Country?,
    val onCountryClick: (Country) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    private val countries = ArrayList<Country>()
    /**
     * Starts as the caller's initialCountry, which may be null, leaving no radio button checked.
     * It need not be one of the list's own objects, only equal to one.
     */
    private var selectedCountry: Country? = initialCountry

    /**
     * With a null activity nothing is added, so getItemCount returns 0 and no row is ever created.
     */
    init {
        activity?.also {
            countries.add(Country(it.getString(R.string.admcla_c_all), R.drawable.fl_all, "ALL"))
            countries.add(Country(it.getString(R.string.admcla_c_usa), R.drawable.fl_usa, "USA"))
            countries.add(Country(it.getString(R.string.admcla_c_rus), R.drawable.fl_rus, "RUS"))
            countries.add(Country(it.getString(R.string.admcla_c_gbr), R.drawable.fl_gbr, "GBR"))
            countries.add(Country(it.getString(R.string.admcla_c_tur), R.drawable.fl_tur, "TUR"))
            countries.add(Country(it.getString(R.string.admcla_c_esp), R.drawable.fl_esp, "ESP"))
            countries.add(Country(it.getString(R.string.admcla_c_ita), R.drawable.fl_ita, "ITA"))
            countries.add(Country(it.getString(R.string.admcla_c_deu), R.drawable.fl_deu, "DEU"))
            countries.add(Country(it.getString(R.string.admcla_c_ukr), R.drawable.fl_ukr, "UKR"))
            countries.add(Country(it.getString(R.string.admcla_c_bra), R.drawable.fl_bra, "BRA"))
            countries.add(Country(it.getString(R.string.admcla_c_fra), R.drawable.fl_fra, "FRA"))
            countries.add(Country(it.getString(R.string.admcla_c_can), R.drawable.fl_can, "CAN"))
            countries.add(Country(it.getString(R.string.admcla_c_zaf), R.drawable.fl_zaf, "ZAF"))
            countries.add(Country(it.getString(R.string.admcla_c_nor), R.drawable.fl_nor, "NOR"))
            countries.add(Country(it.getString(R.string.admcla_c_dnk), R.drawable.fl_dnk, "DNK"))
            countries.add(Country(it.getString(R.string.admcla_c_che), R.drawable.fl_che, "CHE"))
            countries.add(Country(it.getString(R.string.admcla_c_arg), R.drawable.fl_arg, "ARG"))
            countries.add(Country(it.getString(R.string.admcla_c_rou), R.drawable.fl_rou, "ROU"))
        }
    }

    override fun onBindViewHolder(holder: CountryAdapter.CountryViewHolder, position: Int) {
        val item = countries[position]

        // The checked state comes from Country's equals, so a selection built elsewhere with the
        // same values still checks the matching row.
        holder.bind(position, item, countries[position] == selectedCountry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryAdapter.CountryViewHolder {
        // Only reached with a non-empty list, which implies a non-null activity as the inflater's
        // context.
        val itemView = LayoutInflater.from(activity)
            .inflate(R.layout.admcla_item_country, parent, false)
        return CountryViewHolder(activity, itemView)
    }

    /**
     * Only replaces the field; visible radio buttons keep their old state until rows are rebound,
     * so a caller using this alone must trigger that refresh.
     */
    fun selectCountry(country: Country?) {
        selectedCountry = country
    }


    override fun getItemCount(): Int = countries.size




    inner class CountryViewHolder(activity: Activity?, view: View) : RecyclerView.ViewHolder(view) {
        private val nameView by lazy { itemView.findViewById<TextView>(R.id.name) }
        private val flagView by lazy { itemView.findViewById<ImageView>(R.id.img) }
        private val radioView by lazy { itemView.findViewById<RadioButton>(R.id.radio) }


        fun bind(position: Int, country: Country, selected: Boolean) {
            nameView.text = country.name
            // A flagResId of 0 means no flag, so the image view is removed from the layout instead
            // of keeping a stale flag from a recycled row.
            if (country.flagResId!= 0) {
                flagView.setImageResource(country.flagResId)
                flagView.visibility = View.VISIBLE
            } else {
                flagView.visibility = View.GONE
            }
            // RadioButton
            radioView.isChecked = selected
            // The listener is replaced on every bind, so a recycled holder reports its current
            // Country. The selection is set before the full refresh so the rebind already sees it,
            // and only then is the callback run.
            itemView.setOnClickListener {
                selectCountry(country)
                notifyDataSetChanged()
                onCountryClick.invoke(country)
            }
        }

    }
}
