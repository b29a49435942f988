/*
 * Builds the account menu as a flow of UI items that is rebuilt whenever the user, the sources of
 * payment, the stored profile preference or the current realm changes. The raw groups are read
 * once per call from the local data source, and each combined emission maps them through
 * buildGroup and buildMenuItem into category headers, a user header, profile and payment cards or
 * cards made by GetMenuUseCase. An optional logo header is put first, and then each run of
 * adjacent card items is wrapped into a single CardGroup. Dependencies that are absent are
 * replaced by constant flows, so the combine still emits.
 */
package com.calberio.menu.menu.domain

import android.content.Context
import android.content.SharedPreferences
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.hasFeature
import com.calberio.core.util.keyAsFlow
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.getOrElse
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.some
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.maaspro.FetchCurrentSOPFlow
import com.calberio.feature.interop.maaspro.GetCurrentRealmUseCase
import com.calberio.feature.interop.maaspro.GetRealmLogoSetUseCase
import com.calberio.log.Timber
import com.calberio.menu.R
import com.calberio.menu.menu.domain.uimodels.MenuItem
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.maaspro.SourceOfPayment
import com.calberio.model.maaspro.SourceOfPaymentType
import com.calberio.repository.menu.MenuItemsResponse
import com.calberio.repository.menu.MenuItemsResponseV2
import com.calberio.repository.menu.MenuLocalDataSource
import com.calberio.sdk.tools.Formats
import com.`is`.android.sharedextensions.getIdentifier
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Locale

/**
 * Dependencies typed as nullable are optional; when one is null, invoke substitutes a flow of null
 * or none() in its place.
 */
class GetAccountForwardMenuUseCase(
    private val dataSource: MenuLocalDataSource,
    private val getUser: GetUserUseCase?,
    private val getMenu: GetMenuUseCase,
    private val preferences: SharedPreferences,
    private val getRealmLogoSetUseCase: GetRealmLogoSetUseCase?,
    private val getSop: FetchCurrentSOPFlow?,
    private val getCurrentRealmUseCase: GetCurrentRealmUseCase?,
) {

    /**
     * The V2 items are loaded on Dispatchers.IO a single time per call, so later emissions reuse
     * the same groups and only re-run the mapping.
     */
    suspend operator fun invoke(context: Context, menuVersion: Int): Flow<List<MenuItem>> {
        val responses = withContext(Dispatchers.IO) { dataSource.getV2MenuItems() }
        // A missing response gives a flow that emits one empty list and never updates.
        if (responses == null) return flowOf(emptyList())

        val userFlow = getUser?.invoke() ?: flowOf(null)
        // Some and None mean different things later: None (no getSop) hides payment cards
        // entirely, while Some of an empty list shows the add-payment placeholder in
        // buildMaasUserSops.
        val sopFlow: Flow<Option<List<SourceOfPayment>>> = getSop?.invoke()?.map { it.some() } ?: flowOf(none())
        // Emits "__unset__" while the preference has no value, which then builds a profile string
        // name that is looked up like any other value.
        val consolidatedProfileFlow = preferences.keyAsFlow("pref_maas_pro_profile", "__unset__", String::class)
        val currentRealmFlow = getCurrentRealmUseCase?.asFlow()
            ?: flowOf(none())

        // The four-way combine waits for every flow to emit once, then re-runs the whole block on
        // each later emission from any of them.
        return combine(userFlow, sopFlow, consolidatedProfileFlow, currentRealmFlow) { user, sop, consolidatedProfile, currentRealm ->
            val index = Ref.IntRef()

            // The logo header exists only when the MaasPro feature is present; a missing use case
            // or logo still gives a header with a null logo URL.
            val header = if (context.hasFeature(MaasPro)) {
                val getRealmLogo = getRealmLogoSetUseCase?.invoke(context)?.orNull()
                MenuItem.Header(companyLogoUrl = getRealmLogo?.companyLogoUrl, junctionImage = true)
            } else null

            // A missing realm or profile list counts as zero profiles, so the "change profile"
            // description shows only with two or more profiles.
            val hasMultipleProfiles = (currentRealm.orNull()?.profiles?.size ?: 0) > 1

            val menu = responses
                .items
                .map {
                    buildGroup(
                        group = it,
                        context = context,
                        user = user,
                        useCase = this,
                        index = index,
                        menuVersion = menuVersion,
                        consolidatedProfile = consolidatedProfile,
                        hasMultipleProfiles = hasMultipleProfiles,
                        sopOrNull = sop,
                    )
                }
                .flatten()

            // listOfNotNull drops the header when the feature is off.
            val allMenu = listOfNotNull(header) + menu

            // wrapping card items in CardGroup
            val groupedMenu = mutableListOf<MenuItem>()
            // Only adjacent cards merge: for [Header, Card A, CardSecondary B, CategoryHeader,
            // Card C] the result is [Header, CardGroup(A, B), CategoryHeader, CardGroup(C)],
            // because any non-card item ends the current run.
            for (item in allMenu) {
                if (item is MenuItem.Card || item is MenuItem.CardSecondary || item is MenuItem.CardWithButton) {
                    val lastGroup = groupedMenu.lastOrNull()
                    if (lastGroup is MenuItem.CardGroup) {
                        // The last group is replaced by a copy with the new item appended instead
                        // of being changed in place.
                        groupedMenu.removeLast()
                        groupedMenu.add(lastGroup.copy(items = lastGroup.items + item))
                    } else {
                        groupedMenu.add(MenuItem.CardGroup(items = listOf(item)))
                    }
                } else {
                    groupedMenu.add(item)
                }
            }
            groupedMenu
        }
            .flowOn(Dispatchers.Default)
    }

    /**
     * The response is not used; the header always carries the fixed id "Card-User-Header" and the
     * possibly null user.
     */
    private fun buildUserHeader(response: MenuItemsResponse.ItemResponse, user: UserInfo.Default?): List<MenuItem> {
        return listOf(
            MenuItem.UserHeader(
                id = "Card-User-Header",
                user = user,
            ),
        )
    }

    private fun buildMaasUserMobility(
        response: MenuItemsResponse.ItemResponse,
        context: Context,
        consolidatedProfile: String,
        hasMultipleProfiles: Boolean,
        sopOrNull: Option<List<SourceOfPayment>>,
    ): List<MenuItem> {
        // The title string is found by name from the profile value; if no resource with that name
        // exists, the "profile not found" string is used.
        val title = context.getIdentifier("menu_item_profile_${consolidatedProfile}", "string")
            ?.let { StringResource(it) }
            ?: StringResource(R.string.menu_item_profile_not_found)

        val list = listOf(
            MenuItem.CardWithButton(
                id = response.id!!,
                title = title,
                menuIdentifier = MenuIdentifier.MAAS_PRO_USER_MOBILITY,
                description = StringResource(R.string.menu_item_profile_change).takeIf { hasMultipleProfiles },
                deeplink = MenuTargets.maasUserSwitchProfile,
            ),
        ) + buildMaasUserSops(response, sopOrNull, context)

        // The profile card always comes first, followed by the payment cards from
        // buildMaasUserSops.
        return list
    }

    private fun buildMaasUserSops(
        response: MenuItemsResponse.ItemResponse,
        sopOrNull: Option<List<SourceOfPayment>>,
        context: Context,
    ): List<MenuItem> {
        // None and Some(empty) both map to an empty list here, and the branch below tells them
        // apart again.
        val safeSops = sopOrNull.getOrElse { emptyList() }
        // Each id joins the source id with its list position, so two sources "a" and "b" give
        // "a-sop-0" and "b-sop-1"; only the first has isFirst set.
        var items = safeSops.mapIndexed { index, base ->
            MenuItem.CardSecondary(
                id = "${base.id}-sop-$index",
                title = StringResource(base.name),
                description = base.currency?.let { currency ->
                    base.balance?.let { balance ->
                        StringResource(
                            context
                                .getString(
                                    R.string.menu_item_maaspro_balance_left,
                                    "${Formats.formatPrice(balance)} ${Formats.formatCurrency(currency)}",
                                ),
                        )
                    }
                },
                icon = when (base.type) {
                    SourceOfPaymentType.BALANCE -> R.drawable.ic_wallet_line
                    SourceOfPaymentType.NO_BALANCE -> R.drawable.ic_menu_sop_cb
                },
                isFirst = index == 0,
            )
        }
        // With no payment sources, a known but empty Some list produces one placeholder with
        // addOption set and the id "<response id>-sop-0", while None produces nothing.
        if (items.isEmpty()) {
            items = when (sopOrNull) {
                is Option.None -> emptyList()
                else -> listOf(
                    MenuItem.CardSecondary(
                        id = "${response.id}-sop-0",
                        title = StringResource(""),
                        description = null,
                        icon = null,
                        addOption = true,
                    ),
                )
            }
        }
        return items
    }

    private fun buildMenuItem(
        response: MenuItemsResponse.ItemResponse,
        user: UserInfo.Default?,
        useCase: GetAccountForwardMenuUseCase,
        index: Ref.IntRef,
        menuVersion: Int,
        context: Context,
        consolidatedProfile: String,
        hasMultipleProfiles: Boolean,
        sopOrNull: Option<List<SourceOfPayment>>,
    ): List<MenuItem> {
        // valueOf throws for ids that match no MenuIdentifier; buildGroup catches that and skips
        // the item.
        val enum = MenuIdentifier.valueOf(response.id!!)

        // Branches are checked in order by substring of the enum name, so any identifier whose
        // name contains NOT_LOGGED_USER is built as the user header, even if it also contains the
        // mobility name.
        return when {
            enum.name.contains(MenuIdentifier.NOT_LOGGED_USER.name) -> {
                buildUserHeader(response, user)
            }
            enum.name.contains(MenuIdentifier.MAAS_PRO_USER_MOBILITY.name) -> {
                buildMaasUserMobility(response, context, consolidatedProfile, hasMultipleProfiles, sopOrNull)
            }
            else -> {
                // The post-increment passes the current position and then advances the shared
                // counter, so only items built through getMenu use up positions; a null transform
                // result is dropped, but its position is still used.
                listOfNotNull(
                    useCase.getMenu.transform(
                        menuItemToTransform = response,
                        menuVersion = menuVersion,
                        index = index.element++,
                        requestedType = GetMenuUseCase.Type.Card,
                    ),
                )
            }
        }
    }

    @Suppress("LongParameterList")
    private fun buildGroup(
        group: MenuItemsResponseV2.ResponseGroup,
        context: Context,
        user: UserInfo.Default?,
        useCase: GetAccountForwardMenuUseCase,
        index: Ref.IntRef,
        menuVersion: Int,
        consolidatedProfile: String,
        hasMultipleProfiles: Boolean,
        sopOrNull: Option<List<SourceOfPayment>>,
    ): List<MenuItem> {
        // A category header is built only when groupId is set and, upper-cased with Locale.ROOT,
        // names a MenuHeaders value; runCatching turns an unknown name into no header instead of
        // an error.
        val titlePrefix = group
            .groupId
            ?.let { groupId ->
                runCatching { MenuHeaders.valueOf(groupId.uppercase(Locale.ROOT)) }
                    .getOrNull()
                    ?.let { headers ->
                        val hasCTA = group.messageDescription != null || group.messageTitle != null
                        MenuItem.CategoryHeader(
                            id = groupId,
                            title = StringResource(getTitleResource(headers)),
                            titleCDrawable = if (hasCTA) R.drawable.ic_icon_infos else null,
                            titleCTA = group.messageTitle?.let(context::getIdentifier),
                            titleCTADescription = group.messageDescription?.let(context::getIdentifier),
                        )
                    }
            }

        val items = group
            .items
            .mapNotNull {
                // One failing item is logged and turned into null, so the other items in the group
                // still build.
                try {
                    buildMenuItem(
                        response = it,
                        user = user,
                        useCase = useCase,
                        index = index,
                        menuVersion = menuVersion,
                        context = context,
                        consolidatedProfile = consolidatedProfile,
                        hasMultipleProfiles = hasMultipleProfiles,
                        sopOrNull = sopOrNull,
                    )
                } catch (exception: Exception) {
                    Timber.parser(
                        MenuItemsResponse.ItemResponse::class.simpleName ?: "Unknown",
                        it,
                        exception,
                    )
                    null
                }
            }
            .flatten()

        // The category header, when present, comes before its items, even if every item was
        // dropped.
        return listOfNotNull(titlePrefix) + items
    }
}
