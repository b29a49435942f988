/*
 * Declares the app's Koin dependency graph and the server address it is built on. appModule
 * creates one shared Gson, the default preferences and a Retrofit whose OkHttp client adds the
 * stored token to each call. Nearly every other module creates its services from that one
 * Retrofit, so they all share its base URL, converter and token header. Definitions are resolved
 * by type only when first requested, so modules can refer to each other's definitions in any
 * order.
 */
package com.`is`.android

import com.calberio.repository.maas.MaasRepository
import com.calberio.repository.maas.MaasService
import com.`is`.android.domain.actions.MaasActionRepository
import com.`is`.android.domain.actions.MaasErrorHandler
import com.`is`.android.domain.actions.ServerActionRepository
import com.`is`.android.views.AppShortcutIntentHandlerDefinition
import androidx.core.content.ContextCompat
import com.`is`.android.domain.favorites.HandleFavoriteScheduleClickUseCase
import com.`is`.android.views.QRCodeManagerDefinition
import com.`is`.android.views.favorites.favoritetrips.FavoriteJourneyStore
import com.calberio.repository.journey.api.JourneyService
import com.calberio.repository.journey.data.DefaultJourneyRepository
import com.calberio.repository.journey.data.JourneyRemoteDataSource
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.ridesharing.api.RidesharingService
import com.calberio.repository.ridesharing.api.RidesharingServiceV3
import com.calberio.repository.ridesharing.data.userjourney.UserJourneyDataSource
import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.feature.interop.search.GetSearchHistoryAsFlowUseCase
import com.calberio.homearoundme.ui.widgets.HomeWidgetsViewModel
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.calberio.repository.searchplace.api.PlaceService as SearchPlaceService
import com.calberio.repository.searchplace.data.DeleteSearchHistory
import com.calberio.repository.searchplace.data.PlaceLocalDataSource
import com.calberio.repository.searchplace.data.PlaceRemoteDataSource as SearchPlaceRemoteDataSource
import com.calberio.repository.searchplace.data.PlaceRepository as SearchPlaceRepository
import com.calberio.repository.searchplace.data.SearchHistoryAsFlow
import com.`is`.android.domain.home.GetFavoriteDestinationUseCase
import org.koin.dsl.bind
import android.location.Geocoder
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.calberio.homearoundme.data.HomeService
import com.calberio.homearoundme.domain.DismissBannerUseCase
import com.calberio.homearoundme.domain.GetBannersUseCase
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.domain.detail.GetFreeFloatingFloatingDetailUseCase
import com.calberio.homearoundme.domain.detail.GetProximityDetailUseCase
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetViewModel
import com.calberio.homearoundme.ui.home.DefaultHomeFabDelegate
import com.calberio.homearoundme.ui.home.HomeFabDelegate
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.ProximityService
import com.`is`.android.favorites.domain.AddPoiToFavoritesUseCase
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import com.calberio.authentication.domain.profile.DeleteLocalDataUseCase
import com.calberio.authentication.koin.LoginViewModelDefinition
import com.calberio.authentication.koin.UseCaseModule
import com.calberio.bicollector.koin.biCollectorModule
import com.calberio.core.domain.contacts.DisplayContactsPickerUseCase
import com.calberio.core.domain.contacts.StartPhoneCallUseCase
import com.calberio.feature.interop.instantbase.LaunchSearchUseCase
import com.calberio.feature.interop.instantbase.notifcations.GetUnreadNotificationCountUseCase
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.menu.bottommenu.domain.GetBottomBarUseCase
import com.calberio.menu.bottommenu.koin.BottomMenuViewModelDefinition
import com.calberio.menu.koin.GetAccountForwardMenuUseCaseDefinition
import com.calberio.menu.koin.MenuViewModelDefinition
import com.calberio.menu.menu.domain.GetMenuUseCase
import com.calberio.menu.menu.domain.MenuItemHandler
import com.calberio.core.utilities.option.orNull
import com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import androidx.room.Room
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.FavoriteService
import okhttp3.OkHttpClient
import com.calberio.repository.core.layouts.data.DefaultLayoutItemsDelegate
import com.calberio.repository.core.layouts.data.DefaultLayoutsRepository
import com.calberio.repository.core.layouts.data.ILayoutItemsDelegate
import com.calberio.repository.core.layouts.data.LayoutsLocalDataSource
import com.calberio.repository.core.layouts.data.LayoutsRemoteDataSource
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.repository.menu.MenuLocalDataSource
import com.calberio.repository.place.data.DefaultPlaceRepository
import com.calberio.repository.place.data.PlaceRemoteDataSource
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.place.data.PlaceService
import com.`is`.android.views.AppMenuItemHandler
import com.`is`.android.views.ShowHomeSearch
import com.`is`.android.views.rocket.details.RocketItemDetailViewModel
import com.`is`.android.views.rocket.rockethub.RocketView
import com.`is`.android.views.rocket.ui.RocketHubViewModel
import com.calberio.repository.authentication.data.UserConfigurationRepository
import com.calberio.repository.authentication.data.UserRepository
import com.calberio.repository.bicollector.BIRepository
import com.calberio.repository.bicollector.BIService
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.data.token.TokenLocalDataSource
import com.calberio.repository.core.data.token.TokenRemoteDataSource
import com.calberio.repository.core.koin.TokenRepositoryDefinition
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.koin.DefaultSDKTagDelegateDefinition
import com.calberio.sdktagmanager.koin.SDKTagManagerDefinition
import com.google.gson.GsonBuilder
import com.`is`.android.data.remote.InstantService
import com.`is`.android.data.remote.ShadowedFieldsTypeAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory


/** The server address: the setting "KEY_ADDRESS_IP_CUSTOM_2", else server_address_initial. */
fun Context.serverAddress(preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)): String =
    preferences.getString("KEY_ADDRESS_IP_CUSTOM_2", null) ?: getString(R.string.server_address_initial)

/**
 * Shared infrastructure. These are single definitions, so each object is built once on first
 * request and reused afterwards.
 */
private val appModule = module {
    // The converter below takes this Gson by type, so ShadowedFieldsTypeAdapterFactory applies to
    // every response parsed through Retrofit.
    single { GsonBuilder().registerTypeAdapterFactory(ShadowedFieldsTypeAdapterFactory()).create() }
    // Default preferences as one shared instance. The Retrofit definition hands it to
    // serverAddress, which reads the custom address setting from it.
    single { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    // Built once, so a change to the server address setting takes effect only when the Koin graph
    // is built again.
    single {
        // The calls made for a connected user carry the user's token.
        val tokens = get<TokenLocalDataSource>()
        // The interceptor reads the token on every call rather than once, so a login or logout
        // applies to the next request without rebuilding the client.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = tokens.read().orNull()
            // A request that already sets Authorization keeps its own header, and a request made
            // with no stored token goes out unchanged. Only the remaining requests get
            // token.authorization.
            val request = chain.request()
            chain.proceed(
                if (token == null || request.header("Authorization") != null) request
                else request.newBuilder().header("Authorization", token.authorization).build()
            )
        }.build()
        // Retrofit requires a base URL ending in a slash, or build throws. Both the custom setting
        // and server_address_initial must therefore end with one.
        Retrofit.Builder()
            .client(client)
            .baseUrl(androidContext().serverAddress(get()))
            .addConverterFactory(GsonConverterFactory.create(get()))
            // Callbacks of enqueued calls run on the main thread, as Retrofit does on Android.
            .callbackExecutor(ContextCompat.getMainExecutor(androidContext()))
            .build()
    }
    // The core service uses the plain base URL with the shared client and token header.
    single { get<Retrofit>().create(InstantCoreServiceV3::class.java) }
    single {
        // newBuilder keeps the client, converter and callback executor and only swaps the base URL
        // to the base followed by networks/<network>/. The trailing slash keeps InstantService's
        // relative paths under that network segment.
        get<Retrofit>().newBuilder().baseUrl("${get<Retrofit>().baseUrl()}networks/${Parameters.getNetwork(androidContext())}/")
            .build().create(InstantService::class.java)
    }
    // Built from the same Parameters.getNetwork value as the InstantService path above. Every
    // definition that asks for AppNetworkManager gets this one instance.
    single { AppNetworkManager(Parameters.getNetwork(androidContext()), get()) }
    single { CoroutinesDispatcherProvider() }
    // BIService is created from the shared Retrofit, so BI calls carry the token header too.
    single { BIRepository(androidContext(), get<Retrofit>().create(BIService::class.java), get(), get()) }
}

/**
 * Token storage, user repositories and login. The TokenLocalDataSource defined here is the one the
 * interceptor in appModule reads.
 */
private val authenticationModule = module {
    // Taken from the application context, so definitions get app-level resources rather than an
    // activity's.
    single { androidContext().resources }
    single { TokenLocalDataSource(get(), get()) }
    single { TokenRemoteDataSource(get(), get()) }
    // This is a factory, so each injection gets a new repository built by
    // TokenRepositoryDefinition.
    factory(definition = TokenRepositoryDefinition)
    single { UserRepository(get(), get(), get(), get(), get()) }
    single { UserConfigurationRepository() }
    factory { DeleteLocalDataUseCase() }
    viewModel(definition = LoginViewModelDefinition)
    UseCaseModule(this)
}

/**
 * The tag manager is one shared instance, while its delegate is created anew at each injection.
 */
private val analyticsModule = module {
    single(definition = SDKTagManagerDefinition)
    factory(definition = DefaultSDKTagDelegateDefinition)
}

/**
 * Menu, bottom bar and layouts. The use cases are factories, so each requester gets a fresh one,
 * while the layout repository and delegate are shared.
 */
private val menuModule = module {
    single { MenuLocalDataSource(get()) }
    single<MenuItemHandler> { AppMenuItemHandler() }
    factory { GetBottomBarUseCase(androidContext(), get(), get()) }
    factory { GetMenuUseCase(androidContext(), get(), get()) }
    factory(definition = GetAccountForwardMenuUseCaseDefinition)
    factory { DisplayContactsPickerUseCase() }
    factory { StartPhoneCallUseCase() }
    factory { GetUnreadNotificationCountUseCase() }
    factory { NotificationCountUpdater() }
    // Code that asks for LaunchSearchUseCase gets a new ShowHomeSearch.
    factory<LaunchSearchUseCase> { ShowHomeSearch() }
    viewModel(definition = BottomMenuViewModelDefinition)
    viewModel(definition = MenuViewModelDefinition)
    single<ILayoutItemsDelegate> { DefaultLayoutItemsDelegate() }
    // The layout data sources are built inline, so no other definition can get them by type; only
    // this repository holds them.
    single<LayoutsRepository> {
        DefaultLayoutsRepository(get(), LayoutsRemoteDataSource(get(), get()), LayoutsLocalDataSource(get(), get()), get())
    }
    factory { RocketView() }
    viewModel { RocketHubViewModel(get()) }
    // parameters.get() takes the first parameter passed where the view model is requested. The
    // second argument comes from the graph.
    viewModel { parameters -> RocketItemDetailViewModel(parameters.get(), get()) }
}

private val placesModule = module {
    // PlaceRemoteDataSource is built inline from the shared Retrofit, so callers can reach it only
    // through PlaceRepository.
    single<PlaceRepository> { DefaultPlaceRepository(PlaceRemoteDataSource(get<Retrofit>().create(PlaceService::class.java), get())) }
}

private val favoritesModule = module {
    // One Room database instance serves the whole graph.
    single { Room.databaseBuilder(androidContext(), FavoritesDatabase::class.java, FavoritesDatabase.NAME).build() }
    single { FavoriteRemoteDataSource(get<Retrofit>().create(FavoriteService::class.java), get()) }
    // AlertingManager is exposed only as AlertingManagerInterop, so a request for AlertingManager
    // itself finds no definition.
    single<AlertingManagerInterop> { AlertingManager(get(), get(), get()) }
    // Koin holds whatever FavoriteRepository.getInstance returns on first request instead of
    // building its own instance.
    single { FavoriteRepository.getInstance() }
    single { TripPreferences(get(), get()) }
    single { FavoritesManager(get(), androidContext(), get(), get()) }
}

/**
 * Home and around-me screens: proximity data, location, banners and the detail use cases.
 */
private val homeModule = module {
    single { ProximityRepository(get<Retrofit>().create(ProximityService::class.java), get()) }
    single { get<Retrofit>().create(HomeService::class.java) }
    single { FusedLocationClient(androidContext()) }
    single { Geocoder(androidContext()) }
    factory { GetBannersUseCase(get(), get(), get()) }
    factory { DismissBannerUseCase(get()) }
    // Unlike the other use cases here this one is a single, so every injection shares one
    // instance.
    single { GetBrandServiceZonesUseCase(get(), get()) }
    factory { GetProximityDetailUseCase(get(), get(), get(), get()) }
    factory { GetCarSharingStationInfoUseCase(get(), get(), get(), get()) }
    factory { GetChargingStationInfoUseCase(get(), get(), get(), get()) }
    factory { GetKickScooterStationInfoUseCase(get()) }
    factory { GetParkingInfoUseCase(get()) }
    factory { GetClusteredLineStopPointInfoUseCase(get()) }
    factory { GetFreeFloatingFloatingDetailUseCase(get()) }
    factory { GetProximityDetailedItemUseCase(get(), get(), get()) }
    factory<HomeFabDelegate> { DefaultHomeFabDelegate() }
    factory<AddFavoritePlaceUseCase> { AddPoiToFavoritesUseCase(get()) }
    // getOrNull gives null when no loaded module defines the last parameter's type, so the view
    // model is built either way.
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), getOrNull()) }
    viewModel { HomeMapViewModel(androidContext(), get(), get()) }
    // All thirteen arguments are resolved by type. Each type must have a definition, or creating
    // the view model fails.
    viewModel {
        AroundMeDetailBottomSheetViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { SharedSchedulesViewModel() }
    factory { HandleFavoriteScheduleClickUseCase() }
    factory(definition = QRCodeManagerDefinition)
    // bind adds WidgetDataProvider as a second type for this definition, so getAll below includes
    // this use case.
    factory { GetFavoriteDestinationUseCase(get(), get(), get(), get()) } bind WidgetDataProvider::class
    // getAll returns every definition bound to WidgetDataProvider, so adding a widget provider
    // means binding it the same way.
    viewModel { HomeWidgetsViewModel(getAll()) }
}

/**
 * Search place definitions. Their classes are aliased at import so they don't clash with the place
 * repository of placesModule.
 */
private val searchPlaceModule = module {
    single { PlaceLocalDataSource(androidContext(), get()) }
    single { SearchPlaceRemoteDataSource(get<Retrofit>().create(SearchPlaceService::class.java), get(), get()) }
    single { SearchPlaceRepository(get()) }
    factory<GetSearchHistoryAsFlowUseCase> { SearchHistoryAsFlow(get()) }
    factory<DeleteSearchHistoryUseCase> { DeleteSearchHistory(get()) }
}

/**
 * Journeys, MaaS actions and ride sharing, all built on the shared Retrofit.
 */
private val journeyModule = module {
    single<JourneyRepository> {
        DefaultJourneyRepository(JourneyRemoteDataSource(get<Retrofit>().create(JourneyService::class.java), get()), get(), get())
    }
    single { FavoriteJourneyStore(get(), get()) }
    single { MaasRepository(get<Retrofit>().create(MaasService::class.java), get()) }
    single { MaasErrorHandler(get()) }
    single { MaasActionRepository(get(), get(), get(), get()) }
    single { ServerActionRepository(get()) }
    factory(definition = AppShortcutIntentHandlerDefinition)
    // Both ride-sharing service versions come from the same Retrofit, so they share its base URL
    // and token header.
    single { UserJourneyDataSource(get<Retrofit>().create(RidesharingService::class.java), get<Retrofit>().create(RidesharingServiceV3::class.java)) }
}

/** The modules of the app that ISApp starts Koin with (beside the BI collector's own). */
val appModules = listOf(appModule, analyticsModule, authenticationModule, menuModule, favoritesModule, placesModule, homeModule, searchPlaceModule, journeyModule)
