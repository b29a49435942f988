/*
 * Searches places as the user types. Each text change cancels the running search and launches a
 * new one on the view lifecycle scope, and its results replace the list adapter. places keeps the
 * last results so a tapped position maps back to its SearchPlace. That place is saved, tracked in
 * the background and opened with goTo.
 */
package com.calberio.homearoundme.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.R
import com.calberio.model.search.data.SearchPlace
import com.calberio.model.search.data.toPoi
import com.calberio.repository.searchplace.data.PlaceRepository
import com.`is`.android.domain.goTo
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The place search: the places of the network whose name holds the text typed, nearest first; the
 * place chosen joins the search history, and the app goes there.
 */
class PlaceSearchFragment : NavigationFragment() {

    private val placeRepository: PlaceRepository by inject()
    /**
     * Holds the latest search, so the next keystroke can cancel it.
     */
    private var search: Job? = null

    override fun hasToolbar() = ToolbarOptions(getString(R.string.home_search))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.place_search_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val results = view.findViewById<ListView>(R.id.search_results)
        var places = emptyList<SearchPlace>()
        view.findViewById<EditText>(R.id.search_text).doAfterTextChanged { text ->
            search?.cancel()
            search = viewLifecycleOwner.lifecycleScope.launch {
                // Blank text gives null, so the list is cleared without a request. A failed search
                // also ends in an empty list.
                val found = if (text.isNullOrBlank()) null else placeRepository.getPlaces(text.toString(), SEARCH_LIMIT)
                places = (found as? Result.Success)?.data.orEmpty()
                // Each row joins the name and the city with a comma, leaving out whichever is
                // null.
                results.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, places.map { place ->
                    listOfNotNull(place.name, place.city).joinToString(", ")
                })
            }
        }
        // The position indexes places, which matches the adapter because both are set in the same
        // step.
        results.setOnItemClickListener { _, _, position, _ ->
            val place = places[position]
            placeRepository.addItem(place)
            // Launched on the fragment's scope rather than the view's, so the tracking call
            // outlives the view but not the fragment.
            lifecycleScope.launch { placeRepository.track(place.id) }
            goTo(this, null, place.toPoi())
        }
    }

    companion object {
        /**
         * The largest number of places asked for per search.
         */
        private const val SEARCH_LIMIT = 10
    }
}
