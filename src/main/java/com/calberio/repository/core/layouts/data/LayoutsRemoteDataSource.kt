/*
 * Turns layout and journey-option service calls into Result values. A layout request sends the app
 * id and the last-update marker, and a 304 reply becomes a NoDataException error. Any exception is
 * logged and wrapped in a NetworkCallException. Timeouts, refused connections and unknown hosts
 * get the localized not-connected message, and other exceptions get a generic one. Journey options
 * are parsed with no catch.
 */
package com.calberio.repository.core.layouts.data

import android.content.Context

import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.R
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.koin.core.context.GlobalContext

internal class LayoutsRemoteDataSource(
    private val appNetworkManager: AppNetworkManager,
    private val service: InstantCoreServiceV3
) {

    suspend fun getLayoutItems(lastUpdate: String?): Result<LayoutItemsResponse> =
        try {
            requestLayoutItems(lastUpdate)
        } catch (e: Exception) {
            Timber.w(e)
            if (e is JsonParseException)
                // Parse failures are also reported to the parser log under the response class
                // name.
                Timber.parser(LayoutItemsResponse::class.simpleName!!, "Parsing failed", e)
            Result.Error(
                NetworkCallException(
                    when (e) {
                        is SocketTimeoutException, is ConnectException, is UnknownHostException
                        -> GlobalContext.get().get<Context>()
                            .getString(R.string.error_network_not_connected)
                        else -> "Unable to get layout items"
                    },
                    e
                )
            )
        }

    private suspend fun requestLayoutItems(lastUpdate: String?): Result<LayoutItemsResponse> {
        val response = service.getAllLayoutItemsAsync(appNetworkManager.id, lastUpdate)
        // 304: the layout has not changed since lastUpdate
        return if (response.code() == 304) Result.Error(NoDataException("rocket is already fresh enough"))
        else response.parse()
    }

    /**
     * Exceptions from this call are not caught here. They reach the caller, which is the journey
     * options store's fetcher.
     */
    suspend fun fetchJourneyOptions(): Result<List<JourneyOptionResponse>> =
        service.getJourneyOptions(appNetworkManager.network.id).parse()

}
