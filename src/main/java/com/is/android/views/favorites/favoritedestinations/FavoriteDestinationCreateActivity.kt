/*
 * Screen that creates or edits a favourite place. With EXTRA_FAVORITE_ID it loads that favourite
 * and prefills its label; otherwise the name defaults from EXTRA_ICON. Typing searches the place
 * repository, and tapping a result chooses the place to save. Saving builds one
 * FavoritePlaceRequest from the name, the chosen place and the loaded favourite. It then adds the
 * favourite, or updates it in its old order, and finishes with RESULT_OK.
 */
package com.`is`.android.views.favorites.favoritedestinations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.Result
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdk.data.commons.Resource
import com.`is`.android.R
import com.`is`.android.domain.favorites.place.datasource.FavoriteDestination
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Names a favourite place and saves it: a new one of the icon given, at a place found by the place
 * search, or the favourite given, in its place in the list, under a new name and, if one is chosen,
 * at a new place.
 */
class FavoriteDestinationCreateActivity : AppCompatActivity() {

    private val favoriteRepository: FavoriteRepository by inject()
    private val placeRepository: PlaceRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.favorite_destination_create_activity)
        // A missing icon extra falls back to STAR.
        val icon = intent.getSerializableExtra(EXTRA_ICON) as FavoritePlace.Icon? ?: FavoritePlace.Icon.STAR
        val name = findViewById<EditText>(R.id.favorite_name)
        val results = findViewById<ListView>(R.id.favorite_place_results)
        val save = findViewById<Button>(R.id.favorite_save)
        // State shared by the listeners below: the loaded favourite, the latest search results in
        // list order, and the result that was tapped.
        var existing: FavoritePlace? = null
        var places = emptyList<SearchPlace>()
        var chosen: SearchPlace? = null

        // Save is enabled only after the lookup, so a tap cannot read existing before it is
        // assigned. Without the extra, the name comes from the icon instead.
        intent.getStringExtra(EXTRA_FAVORITE_ID)?.let { id ->
            lifecycleScope.launch {
                // Read on the IO dispatcher. The list may hold null entries, and the first
                // favourite with a matching id wins.
                existing = withContext(Dispatchers.IO) { favoriteRepository.getFavPlaces().firstOrNull { it?.id == id } }
                name.setText(existing?.label)
                save.isEnabled = true
            }
        } ?: name.setText(FavoriteDestination.getDefaultName(icon))

        findViewById<EditText>(R.id.favorite_place_search).doAfterTextChanged { text ->
            lifecycleScope.launch {
                // Blank text skips the query and clears the list; otherwise at most SEARCH_LIMIT
                // places are requested.
                val found = if (text.isNullOrBlank()) null else placeRepository.getPlaces(text.toString(), SEARCH_LIMIT)
                // Anything but a success, including the null from a blank query, yields an empty
                // list.
                places = (found as? Result.Success)?.data.orEmpty()
                // Each row reads "name, city" with null parts dropped: name "A" and city "B" give
                // "A, B", while name "A" with no city gives "A".
                results.adapter = ArrayAdapter(this@FavoriteDestinationCreateActivity, android.R.layout.simple_list_item_1, places.map { place ->
                    listOfNotNull(place.name, place.city).joinToString(", ")
                })
            }
        }
        // Positions match places because the adapter was built from that same list, in the same
        // order. In create mode, this tap is what enables saving.
        results.setOnItemClickListener { _, _, position, _ ->
            chosen = places[position]
            results.setItemChecked(position, true)
            save.isEnabled = true
        }
        save.setOnClickListener {
            val place = chosen
            // Each field prefers the chosen place and falls back to the loaded favourite, except
            // picto, where the favourite's own icon beats the extra.
            val request = FavoritePlaceRequest().apply {
                label = name.text.toString()
                picto = existing?.picto ?: icon
                // In create mode, save is enabled only by a tap on a result, so place is set here
                // and existing is not read.
                id = place?.id ?: existing!!.id
                // The place's kind name is mapped through ISPlace.Type.fromKind.
                type = place?.let { ISPlace.Type.fromKind(it.place.name) } ?: existing?.type
                address = place?.let {
                    ISAddress().apply {
                        this.name = it.name
                        city = it.city
                        postCode = it.postalCode
                        lat = it.latLng.latitude
                        lon = it.latLng.longitude
                    }
                } ?: existing?.data?.address
            }
            // Copied into a val because existing is a captured var, which Kotlin cannot smart-cast
            // to non-null.
            val edited = existing
            // A new favourite is added in a coroutine, and the screen finishes with RESULT_OK once
            // the call returns.
            if (edited == null) lifecycleScope.launch {
                favoriteRepository.addFavoritePlaceAsync(request)
                setResult(Activity.RESULT_OK)
                finish()
            } else favoriteRepository.updateFavoritePlace(edited.id, request.apply { order = edited.order }).observe(this) {
                when (it.status) {
                    Resource.Status.SUCCESS -> { setResult(Activity.RESULT_OK); finish() }
                    Resource.Status.ERROR -> Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show()
                    Resource.Status.LOADING -> Unit
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ICON = "icon"
        private const val EXTRA_FAVORITE_ID = "favoriteId"
        private const val SEARCH_LIMIT = 10
        /**
         * Request code under which the result comes back to the launching activity.
         */
        const val REQUEST_CREATE = 12

        /** Opens the creation of a favourite of [icon] (the home, work or another favourite). */
        fun launchActivityAtPositionForResult(activity: FragmentActivity?, icon: FavoritePlace.Icon) {
            // A null activity launches nothing.
            @Suppress("DEPRECATION")
            activity?.startActivityForResult(Intent(activity, FavoriteDestinationCreateActivity::class.java).putExtra(EXTRA_ICON, icon), REQUEST_CREATE)
        }

        /** The edition of the favourite [favoriteId]. */
        fun getIntent(context: Context?, favoriteId: String): Intent =
            Intent(context, FavoriteDestinationCreateActivity::class.java).putExtra(EXTRA_FAVORITE_ID, favoriteId)
    }
}
