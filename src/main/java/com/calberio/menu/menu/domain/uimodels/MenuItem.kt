/*
 * Models every kind of row the account menu can show. Several rows add getters that only rename
 * fields, so UI code reads cardText, buttonText or icon while the data keeps its own names. Rows
 * that lead somewhere hold a MenuTarget. For the user rows, a null user makes MenuFragment open
 * authentication on a tap.
 */
package com.calberio.menu.menu.domain.uimodels

import com.calberio.menu.menu.domain.MenuIdentifier
import com.calberio.menu.menu.domain.MenuTarget
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.core.data.type.StringResource

/** A row of the account menu. */
sealed class MenuItem {
    /** The company's logo heading the menu, or drawn as its toolbar. */
    data class Header(
        val companyLogoUrl: String?,
        val junctionImage: Boolean,
        val appearAsToolbar: Boolean = false,
    ) : MenuItem() {
        /**
         * Returns the same value as companyLogoUrl.
         */
        val overrideLogoUrl: String? get() = companyLogoUrl
    }

    data class Card(val target: MenuTarget) : MenuItem()

    data class CardSecondary(
        val id: String,
        val title: StringResource,
        val description: StringResource?,
        val icon: Int?,
        val isFirst: Boolean = false,
        val addOption: Boolean = false,
        val loading: Boolean = false,
    ) : MenuItem() {
        val cardText: StringResource get() = title
        val cardSubtext: StringResource? get() = description
    }

    data class CardWithButton(
        val id: String,
        val title: StringResource,
        val menuIdentifier: MenuIdentifier,
        val description: StringResource?,
        val deeplink: MenuTarget,
    ) : MenuItem() {
        val cardText: StringResource get() = title
        /**
         * The description doubles as the button's label; MenuCardWithButton draws no button when
         * it is null.
         */
        val buttonText: StringResource? get() = description
    }

    /**
     * titleCTA and titleCTADescription are string resources that MenuFragment shows as a dialog's
     * title and message when the header is tapped.
     */
    data class CategoryHeader(
        val id: String,
        val title: StringResource,
        val titleCDrawable: Int?,
        val titleCTA: Int?,
        val titleCTADescription: Int?,
    ) : MenuItem() {
        val icon: Int? get() = titleCDrawable
    }

    /**
     * Nests other rows, so a group can hold any row type, other groups included.
     */
    data class CardGroup(val items: List<MenuItem>) : MenuItem()

    data class Default(val target: MenuTarget) : MenuItem()

    data class UserCard(val user: UserInfo.Default?) : MenuItem()

    /**
     * A null user makes a tap open the authentication screen and, in MenuFragment, hides the
     * logout button.
     */
    data class UserHeader(val id: String, val user: UserInfo.Default?) : MenuItem()
}
