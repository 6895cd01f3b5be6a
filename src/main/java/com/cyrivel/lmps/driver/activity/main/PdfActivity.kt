/*
 * Displays a document by loading the bundled PDF.js viewer page from the app's assets into a
 * WebView, with the "url" intent extra as the page's query string. The back image closes the
 * screen.
 */
package com.cyrivel.lmps.driver.activity.main

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import app.ui.base.BaseActivity
import com.cyrivel.lmps.driver.R

class PdfActivity : BaseActivity(), View.OnClickListener {

    lateinit var webView: WebView

    var pdfUrl: String? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)

        webView = findViewById(R.id.pdfWebView)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccessFromFileURLs = true
        webView.settings.allowUniversalAccessFromFileURLs = true
        webView.settings.allowFileAccess = true
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false

        pdfUrl = intent.getStringExtra("url")
        // The extra is appended unchanged after the "?", so "file=a.pdf" gives
        // index.html?file=a.pdf; a missing extra appends the text null.
        webView.loadUrl(StringBuilder("file:///android_asset/pdfjs/index.html?").append(pdfUrl).toString())

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    @JavascriptInterface
    fun openPDF(url: String) {
        // Runs the viewer's open call on the page already loaded.
        webView.loadUrl("javascript:PDFViewerApplication.open('$url')")
    }
}
