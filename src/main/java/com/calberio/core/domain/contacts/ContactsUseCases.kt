package com.calberio.core.domain.contacts

/** Lets the user pick one of the device's contacts. */
class DisplayContactsPickerUseCase

/** Calls a phone number. */
class StartPhoneCallUseCase
