/*
 * Backs the layouts repository with two Store4 stores whose reads come only from local storage.
 * The layouts fetcher sends the stored last-update marker to the remote source, then converts the
 * response through the delegate using the current network's brands. Writes persist the layout and
 * re-index its cards, which getCard then reads. The journey options store fetches the list and
 * saves it locally. clearLastUpdate nulls the marker, so the next layout fetch sends no marker.
 */
package com.calberio.repository.core.layouts.data

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.FetcherResult
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.core.utilities.result.getOrNull
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketItem.Section
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse

import kotlinx.coroutines.flow.Flow

internal class DefaultLayoutsRepository(
    private val appNetworkManager: AppNetworkManager,
    private val remote: LayoutsRemoteDataSource,
    private val local: LayoutsLocalDataSource,
    private val layoutItemsDelegate: ILayoutItemsDelegate
) : LayoutsRepository {

    /**
     * disableCache keeps no in-memory copy, so collectors always see what the local layoutFlow
     * emits after each write.
     */
    override val layouts: Store<Unit, LayoutItems> = StoreBuilder.from(
        fetcher = Fetcher.ofResult { _: Unit ->
            val result = remote.getLayoutItems(local.lastLayoutUpdate)
            // Any failed result becomes an error message, and that includes the NoDataException
            // returned on a 304. Nothing is then written, so readers keep the stored layout.
            result.getOrNull()?.let {
                FetcherResult.Data(layoutItemsDelegate.convertLayoutItems(it, appNetworkManager.network.brands))
            } ?: FetcherResult.Error.Message("no data")
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _: Unit -> local.layoutFlow },
            writer = { _: Unit, output: LayoutItems ->
                local.layout = output
                saveCards(output.rocket)
            }
        )
    ).disableCache()
        .build()

    /**
     * Unlike layouts, a failed fetch throws through getOrThrow, and Store reports this as an error
     * response instead of a message result.
     */
    override val journeyOptions: Store<Unit, List<JourneyOptionResponse>> =
        StoreBuilder.from(
            fetcher = Fetcher.of { _: Unit ->
                remote.fetchJourneyOptions().getOrThrow()
            },
            sourceOfTruth = SourceOfTruth.of(
                nonFlowReader = { _: Unit -> local.getJourneyOptions() },
                writer = { _: Unit, response: List<JourneyOptionResponse> -> local.saveJourneyPreferences(response) }
            )
        ).build()

    override fun lastLayoutUpdate() = local.lastLayoutUpdate

    override fun clearLastUpdate() {
        local.lastLayoutUpdate = null
    }

    override fun getCard(key: String): Flow<RocketItem.BaseCard?> = local.getCard(key)

    // Indexes every card of the rocket by name and stores the set locally
    private fun saveCards(rocketItem: RocketItem) {
        // Example: sections [Card(a), Cards(b, c), other] give the map {a, b, c}. Other section
        // types drop out as null. With duplicate names, toMap keeps the last card.
        rocketItem.sections
            .map { section ->
                when (section) {
                    is Section.Card -> {
                        listOf(section.card.name to section.card)
                    }
                    is Section.Cards -> {
                        section.cards.map {
                            it.name to it
                        }
                    }
                    else -> null
                }
            }
            .filterNotNull()
            .flatten()
            .toMap()
            .also {
                local.updateCardSet(it)
            }
    }
}
