/*
 * Base fragment that pairs a view binding with a view model. Subclasses supply viewModel, assign
 * binding themselves and implement registerUI with the view model as receiver; it is called from
 * onViewCreated only when the constructor flag asks for it.
 */
package com.calberio.core.util

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A fragment with a binding and a view model; when [registerUIOnViewCreated], the view model's
 * observers are registered once its view is created.
 */
abstract class CoreFragment<B : ViewBinding, VM : ViewModel>(private val registerUIOnViewCreated: Boolean) : Fragment() {

    abstract val viewModel: VM

    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    abstract fun VM.registerUI()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (registerUIOnViewCreated) viewModel.registerUI()
    }

    /** Runs [block] after [delayMs], unless the view is destroyed first. */
    fun viewLifecyclePostDelayed(delayMs: Long, block: () -> Unit) {
        // The coroutine lives in the view's lifecycle scope, so destroying the view cancels the
        // delay and block never runs. Calling this while there is no view throws, as
        // viewLifecycleOwner does.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(delayMs)
            block()
        }
    }
}
