/*
 * Opens a web page inside the app. gotoWebviewActivity bundles the URL and page id as extras.
 * WebviewActivity loads that URL with JavaScript on, keeps navigation in its own WebView and
 * replaces the toolbar title with each page's title. Back steps through the page history before
 * leaving the screen.
 */
package com.erp.velvevo.velvevo.activity.mine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.pub.util.jumpNewPage

/** Opens url in WebviewActivity (extras url, setBuryingPoint = pageId). */
fun gotoWebviewActivity(context: Context, url: String, pageId: String = "") {
    val bundle = Bundle()
    bundle.putString("url", url)
    // An empty pageId is still stored under setBuryingPoint.
    bundle.putString("setBuryingPoint", pageId)
    jumpNewPage(context, WebviewActivity::class.java, bundle)
}

/** 网页: loads the `url` extra in a WebView; the page's own title replaces the toolbar's. */
class WebviewActivity : BaseActivity() {
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        toolbarStyle(TOOLBAR_BACK_TITLE, "网页", isClose = true)
        webView = findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null or empty page title keeps the current toolbar text.
                if (!title.isNullOrEmpty()) findViewById<TextView>(R.id.toolbar_title).text = title
            }
        }
        // A missing url extra loads an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    /** Back walks the page history first. */
    override fun clickBack() {
        if (webView.canGoBack()) webView.goBack() else super.clickBack()
    }
}
