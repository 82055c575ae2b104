/*
 * Shows a web page in a JavaScript-enabled WebView under a header. The title and URL come from the
 * preferences saved under Shared.webtitle and Shared.webURL, and the back control finishes the
 * activity. Unlike the invoice screen, it has no picker or share control and does not set
 * Shared.activity again on resume.
 */
package com.valralix.shopsmall.ui.webpage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;

/**
 * Shows the page whose URL and title the caller saved under "webURL" and "webtitle".
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Shared.activity = this;
        ((AppCompatTextView) findViewById(R.id.tv_header)).setText(Shared.getString(Shared.webtitle));
        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Keeps navigation inside this view instead of launching a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(Shared.getString(Shared.webURL));
        ((RelativeLayout) findViewById(R.id.rlback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
