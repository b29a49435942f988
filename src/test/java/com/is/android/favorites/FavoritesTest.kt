/*
 * Checks the favourites repository from Koin: adding, listing, reordering, updating and deleting
 * places, lines and schedules on the device, syncing them with the server held by the `standIn`
 * rule once a user logs in, and moving favourites from legacy stores into the new store at start.
 * Some calls suspend and are run with runBlocking; others return LiveData, which settle observes
 * until it reports SUCCESS. Local reads go through Dispatchers.IO. logIn waits for the
 * SYNC_AFTER_UPDATE preference, so later assertions see the state after the login sync.
 */
package com.`is`.android.favorites

import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import com.calberio.authentication.domain.login.LoginUserUseCase
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.Resource
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.StandInServerRule
import com.`is`.android.domain.favorites.line.datasource.FavoriteLine as LegacyFavoriteLine
import com.`is`.android.domain.favorites.line.datasource.LegacyFavoriteLineManager
import com.`is`.android.domain.favorites.place.datasource.FavoriteDestination
import com.`is`.android.domain.favorites.place.datasource.FavoriteDestinationDatabase
import com.`is`.android.domain.favorites.schedules.datasource.FavoriteNextDeparture
import com.`is`.android.domain.favorites.schedules.datasource.FavoriteNextDeparturesDatabase
import com.`is`.android.domain.favorites.schedules.datasource.LegacyFavoriteSchedulesManager
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.poi.POI
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.startApp
import com.`is`.android.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Looked up on each use, so every test gets the repository of its own app start.
     */
    private val repository get() = KoinJavaComponent.get<FavoriteRepository>(FavoriteRepository::class.java)

    /**
     * By default a request is an address with the STAR icon, a street named after its label, and
     * fixed coordinates.
     */
    private fun request(id: String, label: String, icon: FavoritePlace.Icon = FavoritePlace.Icon.STAR) = FavoritePlaceRequest().also {
        it.id = id
        it.label = label
        it.picto = icon
        it.type = ISPlace.Type.ADDRESS
        it.address = ISAddress().apply { name = "$label street"; city = "Riverside"; lat = 45.0; lon = 4.8 }
    }

    private fun add(request: FavoritePlaceRequest) = runBlocking { repository.addFavoritePlaceAsync(request) }

    /**
     * Reads on Dispatchers.IO rather than the test thread; `!!` relies on the list holding no null
     * entries.
     */
    private fun places() = runBlocking { withContext(Dispatchers.IO) { repository.getFavPlaces().map { it!!.id } } }

    /** Runs the work of [live] until it has its result. */
    private fun <T> settle(live: LiveData<Resource<T>>) {
        // Observing makes the LiveData active, so the work behind it starts; without an observer
        // the status would not reach SUCCESS.
        live.observeForever { }
        waitUntil { live.value?.status == Resource.Status.SUCCESS }
    }

    private fun logIn() {
        // Calls the login use case with fixed credentials against the server of the `standIn`
        // rule.
        runBlocking { KoinJavaComponent.get<LoginUserUseCase>(LoginUserUseCase::class.java)("alice@example.com", "secret") }
        // Waits until the repository sets SYNC_AFTER_UPDATE, so the sync that login starts has
        // taken place.
        waitUntil { PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(FavoriteRepository.SYNC_AFTER_UPDATE, false) }
    }

    @Test
    fun placesAreAddedAndListedAndADuplicateIsRefused() {
        startApp()
        assertTrue(add(request("addr-1", "Home", FavoritePlace.Icon.HOME)) is Result.Success)
        assertTrue(add(request("addr-2", "Gym")) is Result.Success)
        // Adding an id that is already stored is refused with code 409.
        assertEquals(409, (add(request("addr-2", "Gym again")) as Result.Error).code)
        // A second place with the HOME icon is refused with 409 even though its id is new.
        assertEquals(409, (add(request("addr-3", "Other home", FavoritePlace.Icon.HOME)) as Result.Error).code)

        // The home's sheet reads the store too: its first answer may come before the table changed.
        val listed = runBlocking { repository.favoritePlaces.stream(StoreRequest.cached(Unit, false)).first { it.dataOrNull()?.size == 2 }.dataOrNull()!! }
        // The newer "addr-2" is listed before "addr-1".
        assertEquals(listOf("addr-2", "addr-1"), listed.map { it.id })
        assertEquals("Home", listed[1].label)
    }

    @Test
    fun placesAreUpdatedAndReordered() {
        startApp()
        listOf("a", "b", "c").forEach { add(request(it, it)) }
        // Setting the order explicitly makes the local list follow it.
        settle(repository.updateFavoritePlaceOrder(listOf("a", "b", "c")))
        assertEquals(listOf("a", "b", "c"), places())

        // updateFavoritePlace replaces the label of "b" with "Office".
        settle(repository.updateFavoritePlace("b", request("b", "Office")))
        assertEquals("Office", runBlocking { withContext(Dispatchers.IO) { repository.getFavPlaces().first { it!!.id == "b" }!!.label } })
    }

    @Test
    fun placesLinesAndSchedulesAreDeleted() {
        startApp()
        add(request("a", "a"))
        // removeFavoritePlace suspends, while deleteFavoriteLine below returns LiveData and has to
        // be settled.
        runBlocking { repository.removeFavoritePlace("a") }
        assertEquals(emptyList<String>(), places())

        runBlocking { repository.addFavoriteLineAsync(FavoriteLineRequest<ISLine>().apply { id = "L1"; data = ISLine().apply { id = "L1" } }) }
        settle(repository.deleteFavoriteLine("L1"))
        settle(repository.addFavoriteSchedule(FavoriteSchedule().apply { id = "S1"; favoriteType = FavoriteType.STOPAREA }))
        runBlocking { repository.deleteSchedule("S1") }
        runBlocking {
            withContext(Dispatchers.IO) {
                // Lines and schedules are both empty once deleted.
                assertEquals(emptyList<Any>(), repository.getFavLines() + repository.getFavSchedules())
            }
        }
    }

    @Test
    fun aConnectedUserSyncsTheDeviceFavoritesThenKeepsThemOnTheServer() {
        startApp()
        add(request("addr-1", "Home", FavoritePlace.Icon.HOME))
        logIn()
        // The place added before login is still on the device after the sync.
        waitUntil { places() == listOf("addr-1") }
        val server = standIn.server.favorites
        // Login made exactly one store on the server, and the device's place was pushed into it.
        assertEquals(setOf("addr-1"), server.stores.values.single().places.keys)

        add(request("addr-2", "Gym"))
        // While logged in, each add and remove reaches the server at once.
        assertEquals(setOf("addr-1", "addr-2"), server.stores.values.single().places.keys)
        runBlocking { repository.removeFavoritePlace("addr-1") }
        assertEquals(setOf("addr-2"), server.stores.values.single().places.keys)

        // A place that another device of the user added is not on this one: the server refuses it.
        server.stores.values.single().places.run { put("addr-3", getValue("addr-2").deepCopy().apply { addProperty("id", "addr-3") }) }
        assertEquals(409, (add(request("addr-3", "Park")) as Result.Error).code)
        // The refused place is not kept on the device either.
        assertEquals(listOf("addr-2"), places())

        // Any other refusal is told as it is, for places and lines.
        standIn.server.expireSessions()
        assertEquals(401, (add(request("addr-4", "Pool")) as Result.Error).code)
        assertEquals(401, (runBlocking { repository.addFavoriteLineAsync(FavoriteLineRequest<ISLine>().apply { id = "L1"; data = ISLine().apply { id = "L1" } }) } as Result.Error).code)
    }

    @Test
    fun aConnectedUserDeletesAFavouritePlaceAndLineOnBothSides() {
        startApp()
        logIn()
        add(request("addr-1", "Gym"))
        runBlocking { repository.addFavoriteLineAsync(FavoriteLineRequest<ISLine>().apply { id = "L1"; data = ISLine().apply { id = "L1" } }) }
        // deleteFavoritePlace and deleteFavoriteLine return LiveData, unlike the suspending remove
        // calls used earlier.
        settle(repository.deleteFavoritePlace("addr-1"))
        settle(repository.deleteFavoriteLine("L1"))
        assertEquals(emptyList<Any>(), places() + runBlocking { withContext(Dispatchers.IO) { repository.getFavLines() } })
        // The delete reached the server's store as well as the device.
        assertTrue(standIn.server.favorites.stores.values.single().places.isEmpty())
    }

    @Test
    fun withoutAUserTheFavoritesStayOnTheDevice() {
        startApp()
        add(request("addr-1", "Home", FavoritePlace.Icon.HOME))
        assertEquals(listOf("addr-1"), places())
        // Without a login no store is made on the server.
        assertTrue(standIn.server.favorites.stores.isEmpty())
    }

    @Test
    fun legacyFavoritesAreMovedIntoTheStore() {
        val app = RuntimeEnvironment.getApplication()
        val place = Place().apply { id = "legacy-place"; name = "Market square"; lat = 45.1; lon = 4.9 }
        // The legacy data is written before startApp, because the move into the new store happens
        // when the app starts.
        FavoriteDestinationDatabase(app).addFavorite(FavoriteDestination(FavoritePlace.Icon.WORK, "Office", POI(2, place)))
        val stop = Place().apply { id = "STOPAREA|SA1"; type = "STOPAREA"; name = "Central Station"; lat = 45.7605; lon = 4.8594 }
        FavoriteDestinationDatabase(app).addFavorite(FavoriteDestination(FavoritePlace.Icon.STAR, "Station", POI(POI.POIMode.STOPAREA, stop)))
        FavoriteNextDeparturesDatabase(app).addFavoriteNextDepartures(FavoriteNextDeparture("SP1", "SA1", "L1", "University").apply {
            lineName = "1"; stopAreaName = "Station"; name = "Station"; favoriteType = FavoriteType.LINE_STOPAREA_DISPLAY
        })
        LegacyFavoriteLineManager.getInstance().set(listOf(LegacyFavoriteLine(Line().apply { id = "L2"; sname = "2"; lname = "Harbour - Hill"; mode = "BUS" })))
        // A favourite stop that has become an address is dropped before the move.
        FavoriteNextDeparturesDatabase(app).addFavoriteNextDepartures(FavoriteNextDeparture("SP2", "SA2", "L3", "Hill").apply {
            lineName = "3"; stopAreaName = "Quay"; name = "Quay"; favoriteType = FavoriteType.LINE_STOPAREA_DISPLAY
        })
        LegacyFavoriteSchedulesManager(app).run {
            // updateList loads the saved departures first, so majNextDeparturesFavorite has
            // entries to compare with the changed place.
            updateList()
            majNextDeparturesFavorite(listOf(Place().apply { id = "SA2"; type = "STOPAREA"; haschanged = 1; newtype = "ADDRESS"; newname = "1 Quay Street" }))
        }

        startApp()
        val database = repository.localDataSource
        runBlocking {
            withContext(Dispatchers.IO) {
                val migrated = database.favoritePlaceDao().fetchAll().associateBy { it.id }
                assertEquals(FavoritePlace.Icon.WORK, migrated.getValue("legacy-place").picto)
                // A legacy POI with mode 2 becomes an ADDRESS; the stop area keeps its
                // "STOPAREA|SA1" id and becomes STOP_AREA.
                assertEquals(ISPlace.Type.ADDRESS, migrated.getValue("legacy-place").type)
                assertEquals(ISPlace.Type.STOP_AREA, migrated.getValue("STOPAREA|SA1").type)
                // Only the schedule of line L1 was moved, since the favourite on the stop that
                // became an address was dropped.
                assertEquals("L1", database.favoriteScheduleDao().fetchAll().single().line?.id)
                assertEquals("L2", database.favoriteLineDao().fetchAll().single().id)
            }
        }
        // The legacy stores are emptied once their contents are moved.
        assertTrue(FavoriteDestinationDatabase(app).favorites.isEmpty())
        assertTrue(LegacyFavoriteLineManager.getInstance().all.isEmpty())
    }
}
