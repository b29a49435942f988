/*
 * Each registration screen inflates its layout and builds its binding by calling the binding
 * class's static bind through reflection. A data binding is then handed the shared view model.
 * Once its view exists, the screen watches the view model's next-screen events and asks the flow
 * delegate where to go from itself.
 */
package com.calberio.authentication.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.calberio.sdk.tools.fragment.AutoClearedValue
import com.`is`.android.BR
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.findNavController
import org.koin.android.ext.android.inject

/**
 * A screen of the registration: its layout bound to [B], the registration shared with the other
 * screens, and the move to the next screen when the registration asks for it.
 */
abstract class RegisterBaseFragment<B : ViewBinding>(@LayoutRes private val layoutId: Int) : NavigationFragment() {

    abstract val step: RegistrationStep

    var binding by AutoClearedValue<B>()

    /**
     * Scoped to the activity, so every registration screen in it shares one form and one event
     * stream.
     */
    val viewModel: RegistrationViewModel by activityViewModels()

    private val flowDelegate: RegistrationFlowDelegate by inject()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutId, container, false)
        // The binding class of the layout, as generated: B.bind(view).
        val type = (javaClass.genericSuperclass as java.lang.reflect.ParameterizedType).actualTypeArguments[0] as Class<B>
        binding = type.getMethod("bind", View::class.java).invoke(null, view) as B
        // A data binding shows the registration's form.
        (binding as? ViewDataBinding)?.setVariable(BR.viewModel, viewModel)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes this fragment so the next screen depends on the current one; a null answer leaves
        // the screen in place.
        viewModel.nextScreen.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { flowDelegate.nextScreen(this)?.let(requireActivity().findNavController()::navigate) }
        }
    }
}
