/*
 * Shows the web page whose url arrives in the fragment's arguments.
 */
package com.calnobex.ppt.ui.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment

class WebFragment : BaseFragment() {

    override fun getLayout() = R.layout.fragment_web

    override fun initialView() {
        requireView().findViewById<WebView>(R.id.webView).apply {
            // Setting a WebViewClient keeps link navigation inside this WebView.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            // requireArguments throws when no arguments were set; a missing url key gives the
            // empty string.
            loadUrl(requireArguments().getString("url", ""))
        }
    }
}
