/*
 * Registration screen for the validate step where the user picks a phone country code from a
 * dialog. Tapping the country code input hides the keyboard, lists every CountryCode label in a
 * Material dialog, and stores the chosen constant in viewModel.form.phone.country.
 */
package com.calberio.authentication.ui.register.validate

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calberio.authentication.R
import com.calberio.authentication.databinding.AuthenticationCreatePhoneFragmentBinding
import com.calberio.authentication.ui.common.views.CountryCode
import com.calberio.authentication.ui.register.RegisterBaseFragment
import com.calberio.authentication.ui.register.RegistrationStep
import com.calberio.sdk.tools.KeyboardTools
import com.ncapdevi.fragnav.ToolbarOptions

class PhoneFragment : RegisterBaseFragment<AuthenticationCreatePhoneFragmentBinding>(
    R.layout.authentication_create_phone_fragment
) {

    override val step: RegistrationStep
        get() = RegistrationStep.VALIDATE

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions()

    private val phoneListener = View.OnClickListener { view ->
        KeyboardTools.hideKeyboard(lifecycleActivity as Activity)
        // Labels keep the order of CountryCode.values(), so the dialog's which index maps straight
        // back to a constant; picking the third row sets values()[2].
        val countries = arrayOfNulls<String>(CountryCode.values().size)
        for (item in 0..CountryCode.values().lastIndex) {
            countries[item] = CountryCode.values()[item].getLabel(view.context)
        }

        MaterialAlertDialogBuilder(view.context).apply {
            setTitle(R.string.country_code)
            setItems(countries) { _, which ->
                viewModel.form.phone.country.set(CountryCode.values()[which])
            }
        }.create().show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached only after super.onViewCreated has run.
        binding.countryCodeInput.setOnClickListener(phoneListener)
    }

}
