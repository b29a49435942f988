/*
 * Holds the registration form and a one-shot next-screen event, both shared by the registration
 * screens.
 */
package com.calberio.authentication.ui.register

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.authentication.ui.common.views.CountryCode
import com.calberio.sdk.result.Event

/** What the user fills in across the registration's screens. */
class RegistrationForm {
    class Phone {
        /**
         * An ObservableField starting at FR, so the phone binding is notified when the country
         * changes.
         */
        val country = ObservableField(CountryCode.FR)
    }

    val phone = Phone()
}

/** The registration shared by its screens: the form, and the moves to the next screen. */
class RegistrationViewModel : ViewModel() {
    val form = RegistrationForm()

    private val _next = MutableLiveData<Event<Unit>>()
    val nextScreen: LiveData<Event<Unit>> get() = _next

    /** The current screen is done: the registration goes on to the next one. */
    fun next() {
        // Creates a new Event on each call, so repeated calls are delivered even though the
        // content is always Unit.
        _next.value = Event(Unit)
    }
}
