/*
 * Shows a web link inside the app when the device cannot open it elsewhere. tryBrowser first
 * offers the link to any app that handles ACTION_VIEW, and only if none exists starts this
 * activity with the link in the "link" extra. onCreate then sets up the WebView from the layout
 * (no file access, no cache, JavaScript on) and loads that link.
 */
package com.tordanor.android.base_ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import android.webkit.WebViewClient;
import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserActivity extends AppCompatActivity {
    public WebView browser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // The link comes only from the "link" extra that tryBrowser puts in; if it is absent this
        // is null and the page stays blank.
        String stringExtra = getIntent().getStringExtra("link");
        View findViewById = findViewById(R.id.stb_browser);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        WebView webView = (WebView) findViewById;
        this.browser = webView;
        // Turns off file access so the WebView cannot open local files.
        webView.getSettings().setAllowFileAccess(false);
        WebView webView2 = this.browser;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("browser");
            throw null;
        }
        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached responses.
        webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebView webView3 = this.browser;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("browser");
            throw null;
        }
        webView3.getSettings().setJavaScriptEnabled(true);
        WebView webView4 = this.browser;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("browser");
            throw null;
        }
        // Once a WebViewClient is set, links tapped in the page load inside this WebView rather
        // than being handed to another app.
        webView4.setWebViewClient(new WebViewClient());
        if (stringExtra != null) {
            WebView webView5 = this.browser;
            if (webView5 != null) {
                webView5.loadUrl(stringExtra);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("browser");
                throw null;
            }
        }
    }

    /**
     * Opens link in the device's browser; where none is installed (TV boxes), in this activity.
     */
    public static void tryBrowser(Context context, String link) {
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be an application or service
        // context rather than an Activity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            // Runs only when no app handles ACTION_VIEW for this URI; the same flag is needed here
            // for the same reason.
            context.startActivity(new Intent(context, BrowserActivity.class).putExtra("link", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
