package com.`is`.android.favorites.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.calberio.core.util.InvalidRefreshTokenException
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.managers.network.ISApiError
import retrofit2.Response
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers

/**
 * Crée un [LiveData] générique réutilisable pour effectuer les divers appels et mises à jours des données en BDD.
 *
 * @param loadDbBlock Возвращает данные из БД, возможно null, в случае если не требуется получить информацию из БД для последующих действий.
 * @param requestBlock Выполняет запрос к внешнему источнику данных, возможно null в случае, когда не нужно выполнить запрос к внешнему источнику данных
 * @param offlineBlock Блок выполняется, если удалённые избранные недоступны или requestBlock == null; в случае возвращения null, будут отображаться данные из БД, если loadDbBlock != null.
 * @param responseBlock Вызывается при успешном запросе к внешнему источнику данных с непустым телом ответа.
 */
internal fun <T> FavoriteRepository.createFavoriteLiveData(
    loadDbBlock: (() -> LiveData<T?>)? = null,
    requestBlock: (suspend () -> Response<T>)? = null,
    offlineBlock: (suspend () -> Resource<T?>?)? = null,
    responseBlock: ((T) -> Unit)? = null,
): LiveData<Resource<T?>> {
    return liveData<Resource<T?>>(Dispatchers.IO) {
        favoriteLiveDataBlock(loadDbBlock, requestBlock, offlineBlock, responseBlock)
    }
}

/**
 * The steps of a favourite's [LiveData], emitted in this scope: the data of the DB
 * ([loadDbBlock]), then the answer of the server ([requestBlock], [responseBlock]) when the
 * favourites are remote, else the offline work ([offlineBlock]).
 */
internal suspend fun <I, T> LiveDataScope<Resource<I>>.favoriteLiveDataBlock(
    loadDbBlock: (() -> LiveData<I>?)?,
    requestBlock: (suspend () -> Response<T>)?,
    offlineBlock: (suspend () -> Resource<I>?)?,
    responseBlock: ((T) -> Unit)?,
) {
        try {
            // поиск в БД
            val data = if (loadDbBlock != null) {
                // Loaded before the loading state so its LiveData can back the error and offline
                // results; its value stays null until something observes it.
                loadDbBlock()
            } else null

            // выполняем запрос
            emit(Resource.loading(null))
            // Without a requestBlock the remote path is skipped even when remote favorites are
            // available.
            if (FavoriteRepository.getInstance().canUseRemoteFavorites() && requestBlock != null) {
                val response = requestBlock()
                if (response.isSuccessful) {
                    // responseBlock runs only for a non-null body; an empty success still reloads
                    // from the DB, or emits success(null) without loadDbBlock.
                    response.body()?.let { body -> responseBlock?.invoke(body) }
                    loadDbBlock?.invoke()
                        ?.let { emitSource(it.map { data -> Resource.success(data) }) }
                        ?: emit(Resource.success(null))
                } else emit(
                    Resource.error(
                        ISApiError(response.code(), response.code().toString(), response.message()),
                        data?.value
                    )
                )
            } else {
                // удалённые избранные недоступны или запрос не задан
                val resource = offlineBlock?.invoke() // либо вернет альтернативное значение
                // A non-null offline resource wins over the DB data.
                if (resource != null) {
                    emit(resource)
                } else {
                    data?.map { data -> Resource.success<I>(data) }
                        ?.let { liveData -> emitSource(liveData) } // либо значение из БД
                        ?: emit(Resource.success(null))
                }
            }
        } catch (exception: Exception) {
            // A failed token refresh is reported as 401 with the exception attached; any other
            // exception becomes 500. Neither carries DB data.
            if (exception is InvalidRefreshTokenException) {
                emit(
                    Resource.error(
                        ISApiError(
                            HttpURLConnection.HTTP_UNAUTHORIZED,
                            "unauthorized",
                            exception.message,
                            null,
                            exception
                        ),
                        null
                    )
                )
            } else {
                emit(
                    Resource.error(
                        ISApiError(HttpURLConnection.HTTP_INTERNAL_ERROR, "server_error", exception.message),
                        null
                    )
                )
            }
        }
}
