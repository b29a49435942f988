/*
 * Names the menu groups that carry a header, and maps each one to its title string.
 */
package com.calberio.menu.menu.domain

import androidx.annotation.StringRes
import com.calberio.menu.R

/** The groups of the account menu that have a header. */
enum class MenuHeaders {
    ACCOUNT,
    SERVICES,
    HELP,
}

/**
 * The when lists every constant without an else, so adding a header fails to compile until it gets
 * a title here.
 */
@StringRes
fun getTitleResource(headers: MenuHeaders): Int = when (headers) {
    MenuHeaders.ACCOUNT -> R.string.menu_header_account
    MenuHeaders.SERVICES -> R.string.menu_header_services
    MenuHeaders.HELP -> R.string.menu_header_help
}
