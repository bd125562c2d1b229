package com.tordanor.android.base_ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.internal.WebDialog$DialogWebViewClient;
import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the page named by the "link" intent extra in the stb_browser WebView.
 */
public final class BrowserActivity extends AppCompatActivity {
    public WebView browser;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);
        String stringExtra = getIntent().getStringExtra("link");
        View findViewById = findViewById(R.id.stb_browser);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        WebView webView = (WebView) findViewById;
        this.browser = webView;
        // File access is off and cache mode 2 (LOAD_NO_CACHE) makes every load go to the network.
        webView.getSettings().setAllowFileAccess(false);
        WebView webView2 = this.browser;
        // browser was assigned just above, so this check and the ones below cannot throw here.
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("browser");
            throw null;
        }
        webView2.getSettings().setCacheMode(2);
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
        webView4.setWebViewClient(new WebDialog$DialogWebViewClient(this));
        // Without a "link" extra nothing is loaded and the WebView stays blank.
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
}
