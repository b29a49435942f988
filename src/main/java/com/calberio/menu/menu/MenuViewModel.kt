/*
 * Backs the menu screen. On creation it picks a menu source from the configured menu version and
 * pushes each distinct item list into a LiveData. It also follows the user stream to keep a
 * logged-in flag. Logout and search each start a coroutine on the view model scope without
 * returning anything. environmentName turns the saved server address into a short label for the
 * environment.
 */
package com.calberio.menu.menu

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.calberio.core.domain.BuildParameterResolver
import com.calberio.core.domain.contacts.DisplayContactsPickerUseCase
import com.calberio.core.domain.contacts.StartPhoneCallUseCase
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.feature.interop.instantbase.LaunchSearchUseCase
import com.calberio.feature.interop.instantbase.notifcations.GetUnreadNotificationCountUseCase
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.menu.R
import com.calberio.menu.menu.domain.GetAccountForwardMenuUseCase
import com.calberio.menu.menu.domain.GetMenuUseCase
import com.calberio.menu.menu.domain.MenuItemHandler
import com.calberio.menu.menu.domain.uimodels.MenuItem
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.sharedextensions.getIdentifier
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class MenuViewModel(
  getMenuItems: GetMenuUseCase,
  getAccountForwardMenuUseCase: GetAccountForwardMenuUseCase?,
  notificationCountUpdater: NotificationCountUpdater,
  val networkManager: AppNetworkManager,
  val sdkTagManager: SDKTagManager,
  val displayContacts: DisplayContactsPickerUseCase,
  val startPhoneCall: StartPhoneCallUseCase,
  private val launchSearchUseCase: LaunchSearchUseCase,
  private val context: Context,
  private val getUser: GetUserUseCase?,
  private val menuItemHandler: MenuItemHandler,
  private val logout: LogOutUserUseCase?,
  private val getNotificationCount: GetUnreadNotificationCountUseCase,
  private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

  /**
   * Computed once, on first read. Authentication needs either the feature flag or the login build
   * parameter, and, when login is limited to demo mode, demo mode must also be active. For
   * example, login enabled but demo-only outside demo mode gives false.
   */
  private val hasAuthentication by lazy {
    (context.hasFeature(Feature.Authentication, false) || BuildParameterResolver.hasLoginFeature(context)).and(
      if (BuildParameterResolver.hasLoginFeatureInDemoModeOnly(context)) BuildParameterResolver.isDemoMode(context) else true
    )
  }

  private var _isUserLoggedIn = false

  /**
   * Overwritten with every list the menu flow emits, together with _list.
   */
  private var _initialList = emptyList<MenuItem>()

  val isUserLoggedIn: Boolean
    get() = _isUserLoggedIn

  private val _list = MediatorLiveData<List<MenuItem>>()
  val list: LiveData<List<MenuItem>>
    get() = _list

  /**
   * Read from an integer resource when the view model is built; init accepts only 1 or 2.
   */
  private val menuVersion = context.resources.getInteger(R.integer.menu_configuration_version)

  init {
    viewModelScope.launch {
      with(menuVersion) {
        // Version 2 depends on an optional use case. If it is null, the whole chain is skipped and
        // list never gets a value. Any other version throws inside the launched coroutine.
        when (this) {
          1 -> getMenuItems(menuVersion)
          2 -> getAccountForwardMenuUseCase?.invoke(context, this@with)
          else -> throw IllegalStateException("Unknown menu version")
        }
      }?.distinctUntilChanged()?.onEach {
        _initialList = it
        _list.value = it
      }?.launchIn(this)
    }

    // Without a user use case the flag stays false. Each emission sets it from whether the user is
    // non-null.
    getUser?.invoke()?.onEach {
      _isUserLoggedIn = it != null
    }?.launchIn(viewModelScope)
  }

  fun logoutUser() {
    viewModelScope.launch {
      // Does nothing when no logout use case was provided.
      logout?.invoke()
    }
  }

  fun launchSearch(fragment: NavigationFragment) {
    viewModelScope.launch {
      launchSearchUseCase(fragment)
    }
  }

  @Composable
  fun environmentName(current: Context): String? {
    // Null when the resource is missing, and then treated as not a production build.
    val production = current.getIdentifier("built_for_production", "bool")?.let { booleanResource(it) }
    // With no saved custom address the initial server address is used, so a fresh install matches
    // against that value.
    val currentUrl = PreferenceManager.getDefaultSharedPreferences(current).getString("KEY_ADDRESS_IP_CUSTOM_2", stringResource(R.string.server_address_initial))
    // For example, a saved address equal to the qa string gives "qa", and an unrecognised address
    // on a non-production build gives "prod".
    return when (currentUrl) {
      stringResource(R.string.server_address_default_dev) -> "dev"
      stringResource(R.string.server_address_default_qa) -> "qa"
      stringResource(R.string.server_address_default_preprod) -> "preprod"
      // Production builds show no environment label
      else -> if (production != true) "prod" else null
    }
  }
}
