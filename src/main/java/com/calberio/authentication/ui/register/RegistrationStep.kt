/*
 * Enumerates the registration steps; only the validation step exists.
 */
package com.calberio.authentication.ui.register

/** The steps of a registration. */
enum class RegistrationStep {
    VALIDATE
}
