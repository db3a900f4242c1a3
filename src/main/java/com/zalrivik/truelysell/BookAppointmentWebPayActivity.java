/*
 * Hosts a payment page in a WebView and turns a redirect to one of four fixed result addresses
 * into an activity result for the caller. onCreate reads the page address from the "URL" extra and
 * shows a progress dialog that is dismissed when a page finishes. Each navigation goes through
 * shouldOverrideUrlLoading, which loads the page and passes its address to handleUrl. handleUrl
 * matches the address by prefix and, after a delay, shows a toast and finishes: RESULT_OK for the
 * success and pay-on-service prefixes, RESULT_CANCELED for the failed and invalid ones.
 */
package com.zalrivik.truelysell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.ProgressDlg;

public class BookAppointmentWebPayActivity extends AppCompatActivity {
    WebView webview;
    String url = "";

    String title = "";
    String amount = "";
    String subscriptionId = "";
    String subscriptionName = "";
    String currencyCode = "";
    String paymentUrl;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appointment_web_pay);
        context = this;
        webview = (WebView) findViewById(R.id.webView);

        // If the intent has no "URL" extra, paymentUrl stays null.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                paymentUrl = intent.getStringExtra("URL");
            }
        } catch (Exception e) {
            e.getMessage();
        }
        Log.v("Url ", paymentUrl);

        // JavaScript is enabled so scripts on the hosted page can run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The dialog is shown before the first load and dismissed in onPageFinished, which runs
        // again for every later page too.
        ProgressDlg.showProgressDialog(context, null, null);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app handled the navigation, so the explicit
                // loadUrl keeps the page inside this view while handleUrl still sees each address.
                view.loadUrl(url);
                handleUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressDlg.dismissProgressDialog();
            }
        });
        webview.loadUrl(paymentUrl);
    }

    /**
     * Prefixes are checked in order with startsWith, so a query string after a prefix still
     * matches; any other address does nothing. Success and failed wait 3000 ms, pay-on-service and
     * invalid wait 2000 ms, before the toast and finish.
     */
    private void handleUrl(String url) {
        if (url.startsWith("https://payments.example/api/payment/success")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, "Payment was successful");
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }, 3000);
        }  else if (url.startsWith("https://payments.example/api/payment/codsuccess")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, "booking confirmed. pay at the time of your service");
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }, 2000);
        }  else if (url.startsWith("https://payments.example/api/payment/failed")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, "Payment Failed");
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            }, 3000);
        }  else if (url.startsWith("https://payments.example/api/payment/invalidmsg")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, "Invalid");
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            }, 2000);
        }

    }

    /**
     * Leaving with back always reports RESULT_CANCELED, whatever the page showed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
