/*
 * Shows a quote or invoice page in a JavaScript-enabled WebView. onCreate reads the title and URL
 * from preferences and uses shared state to decide whether the picker and share controls appear.
 * The single onClick then dispatches on which of the three views was tapped. Picking an id
 * rewrites Shared.downloadurl, so after a pick the share control sends the receipt now on screen
 * rather than the URL the caller set.
 */
package com.valralix.shopsmall.ui.webpage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.valralix.shopsmall.R;
import com.valralix.shopsmall.helper.Shared;
import com.valralix.shopsmall.helper.ValralixFunctions;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;

/**
 * A request's quotes or invoices page, saved under "webURL" with its title under "webtitle". Where
 * Shared.invoice_quotation_doclist holds several ids, a picker loads each one's receipt; where
 * Shared.showshareoption is set, a share control sends Shared.downloadurl.
 */
public class Invoice_Quoation_Doc extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tv_header, tv_select;
    AppCompatImageView img_share;
    WebView webview;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so Shared.activity points back here after a screen opened over this
        // one has set it to itself.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_quoation_doc);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        tv_select = findViewById(R.id.tv_select);
        img_share = findViewById(R.id.img_share);
        webview = findViewById(R.id.webview);
        tv_header.setText(Shared.getString(Shared.webtitle));
        // The picker appears only with two or more ids; with zero or one there is nothing to
        // switch to.
        tv_select.setVisibility(Shared.invoice_quotation_doclist.size() > 1 ? View.VISIBLE : View.GONE);
        img_share.setVisibility(Shared.showshareoption ? View.VISIBLE : View.GONE);
        rlback.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        img_share.setOnClickListener(this);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(Shared.getString(Shared.webURL));
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == tv_select) {
            // The callback's position indexes the same list the dialog was given, so that list
            // must not change while the dialog is open.
            ValralixFunctions.listalert(this, Shared.invoice_quotation_doclist, new customitemclicklistener() {
                @Override
                public void onItemClick(View view, int position) {
                    String id = Shared.invoice_quotation_doclist.get(position);
                    tv_select.setText("#" + id);
                    // For example, id 42 gives FileVoucherReceipt followed by "42.pdf". It is
                    // stored so the share control sends the receipt just loaded.
                    Shared.downloadurl = Shared.FileVoucherReceipt + id + ".pdf";
                    webview.loadUrl(Shared.downloadurl);
                }
            });
        } else if (v == img_share) {
            // Shares the URL as plain text through the system chooser, not the document itself.
            ShareCompat.IntentBuilder
                    .from(this)
                    .setType("text/plain")
                    .setChooserTitle("Share")
                    .setText(Shared.downloadurl)
                    .startChooser();
        }
    }
}
