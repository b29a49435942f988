/*
 * Opens one page in a WebView under a toolbar. The URL and an optional title resource arrive as
 * intent extras written by newIntent. onCreate reads them, titles the toolbar, hides the progress
 * view once a page finishes, and starts the load.
 */
package com.`is`.android.views.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.`is`.android.databinding.WebviewActivityBinding

/** The in-app browser: a page under a toolbar with its title (the page's address without one), loading shown until it is there. */
class WebviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WebviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // -1 is both the default for an absent extra and the caller's "no title" value, so in
        // either case the toolbar shows the URL.
        val title = intent.getIntExtra(EXTRA_TITLE, -1)
        binding.toolbar.title = if (title == -1) url else getString(title)
        binding.webView.webViewClient = object : WebViewClient() {
            // Runs for every finished page, but it only ever hides the progress view, so the view
            // stays gone for later pages.
            override fun onPageFinished(view: WebView, url: String) {
                binding.webviewProgress.visibility = View.GONE
            }
        }
        binding.webView.loadUrl(url)
    }

    companion object {
        const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        /** Opens [url]; [title] is a string resource, or -1 for none. */
        @JvmStatic
        fun newIntent(context: Context, url: String, title: Int): Intent =
            Intent(context, WebviewActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title)
    }
}
