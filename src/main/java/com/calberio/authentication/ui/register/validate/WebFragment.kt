/*
 * Validate step that runs registration inside a WebView and moves the flow on once navigation
 * reaches a URL ending in the completion suffix. The registration URL is loaded first, then the
 * clients are set: one keeps every navigation in place and checks for completion, the others drive
 * the progress bar.
 */
package com.calberio.authentication.ui.register.validate

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.calberio.authentication.R
import com.calberio.authentication.databinding.AuthenticationCreateWebFragmentBinding
import com.calberio.authentication.ui.register.RegisterBaseFragment
import com.calberio.authentication.ui.register.RegistrationStep
import com.ncapdevi.fragnav.ToolbarOptions

class WebFragment : RegisterBaseFragment<AuthenticationCreateWebFragmentBinding>(
    R.layout.authentication_create_web_fragment
) {

    override val step: RegistrationStep
        get() = RegistrationStep.VALIDATE

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure(binding.webView)
    }

    private fun configure(webView: WebView) {
        try {
            webView.loadUrl(getString(R.string.registration_url))
        } catch (e: java.lang.Exception) {
            // A load failure only shows a generic toast; setup of settings and clients still
            // continues.
            Toast.makeText(requireContext(), R.string.error_generic, Toast.LENGTH_SHORT).show()
        }
        webView.settings.useWideViewPort = true
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Returning true after loading the URL here keeps all navigation inside this WebView,
            // and the completed page loads before viewModel.next() runs.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                if (url.endsWith(getString(R.string.registration_completed_end_url))) {
                    viewModel.next()
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // The view check skips binding access when a callback arrives after the fragment's
                // view is gone.
                if (this@WebFragment.view != null) {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (this@WebFragment.view != null) {
                    binding.progressBar.progress = newProgress

                    // Progress runs 0 to 100; only 100 hides the bar that each page start shows
                    // again.
                    if (newProgress == 100) {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }
}
