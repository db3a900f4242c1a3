/*
 * Opens a payment page in a WebView for a flow chosen by the "PAGE" extra, then watches the URLs
 * it navigates to for success, failure or invalid result paths. The "Subscription" and "Cart"
 * flows build a payments URL from the stored user id and intent extras, while "Shop" uses the URL
 * extra as given. When a result URL is reached, the activity waits briefly, sets its result and
 * finishes. A success result also stores ISSUBSCRIBED as "1".
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.datamodel.SubscriptionSuccessModel;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppConstants;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import retrofit2.Call;

public class SubscriptionWebPaymentActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    /**
     * Every field starts as an empty string except paymentUrl, which stays null unless the
     * Subscription, Shop or Cart case sets it.
     */
    String url = "", title = "", amount = "", subscriptionId = "", subscriptionName = "", currencyCode = "", paymentUrl, order_Id = "";
    Context context;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_web_payment);
        context = this;
        webview = findViewById(R.id.webView);
        try {
            Intent intent = getIntent();
            String page = intent.getStringExtra("PAGE");
            String userId = PreferenceStorage.getKey("user_id");
            // A missing PAGE extra makes the switch on a null string throw. The empty catch
            // absorbs this, leaving paymentUrl unset.
            switch (page)
            {
                case "Subscription":
                url = intent.getStringExtra("URL");
                amount = intent.getStringExtra(AppConstants.StripePrice);
                subscriptionId = intent.getStringExtra(AppConstants.StripeSubId);
                subscriptionName = intent.getStringExtra(AppConstants.StripeSubName);
                currencyCode = intent.getStringExtra("currencyCode");
                // The subscription URL joins the URL extra with query parameters for login id,
                // amount, currency, action and subscription_id.
                paymentUrl = url + "api/payment/payments?loginid=" + userId +"&amount="+amount+"&currency="+currencyCode+"&action=1&subscription_id="+subscriptionId;
                        break;
                // This case stores the price and subscription id but builds no paymentUrl.
                case "Subscriptionfree":
                    amount = intent.getStringExtra(AppConstants.StripePrice);
                    subscriptionId = intent.getStringExtra(AppConstants.StripeSubId);
                    break;

                case "Shop":
                    paymentUrl = intent.getStringExtra("URL");
                    break;

                case "Cart":
                // Cart uses a fixed base address instead of a URL extra. Its URL differs from the
                // subscription one only in the action value and in appending order_id.
                url = "https://payments-host.example/";
                String loginId = PreferenceStorage.getKey("user_id");
                currencyCode = intent.getStringExtra("currencyCode");
                order_Id = intent.getStringExtra("orderId");
                amount = intent.getStringExtra("amount");
                paymentUrl = url + "api/payment/payments?loginid=" + loginId +"&amount="+amount+"&currency="+currencyCode+"&action=4&order_id="+order_Id;
                        break;
            }
        }
        catch (Exception e)
        {

        }

        Log.v("Url ",paymentUrl);

        WebSettings settings = webview.getSettings();
        // JavaScript is turned on so the payment page can run its scripts.
        settings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The progress dialog shown here is dismissed in onPageFinished, which fires for any page,
        // including result pages.
        ProgressDlg.showProgressDialog(context, null, null);

        webview.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // Every link is loaded in this same WebView and then
                                         // passed to handleUrl. Returning true stops the WebView's
                                         // own default handling. The first loadUrl does not pass
                                         // through this method.
                                         view.loadUrl(url);
                                         handleUrl(url);
                                         return true;
                                     }
                                     @Override
                                     public void onPageFinished(WebView view, String url)
                                     {
                                         super.onPageFinished(view, url);
                                         ProgressDlg.dismissProgressDialog();
                                     }
                                 }
        );
        webview.loadUrl(paymentUrl);
    }

    /**
     * Compares the URL prefix against three result paths. Any other URL is ignored.
     */
    private void handleUrl(String url)
    {
        if (url.startsWith("https://payments-host.example/api/payment/success"))
        {
            // Waits 3000 ms before storing the result and finishing, so the result page stays on
            // screen meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is set on every success URL, whichever PAGE flow started the
                    // payment.
                    PreferenceStorage.setKey("ISSUBSCRIBED", "1");
                    AppUtils.showToast(context, "Payment was successful");
                    Intent intent = getIntent();
                    // Returns the starting intent with RESULT_OK to the caller.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 3000L);
        }
        else if (url.startsWith("https://payments-host.example/api/payment/failed"))
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    AppUtils.showToast(context, "Payment Failed");
                    Intent intent = getIntent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }, 3000L);
        }
        else if (url.startsWith("https://payments-host.example/api/payment/invalidmsg"))
        {
            // The invalid path waits 2000 ms instead of 3000 ms and returns RESULT_CANCELED.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    AppUtils.showToast(context, "Invalid");
                    Intent intent = getIntent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }, 2000L);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Back press reports RESULT_CANCELED with an empty intent.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType)
    {

    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType)
    {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType)
    {

    }

    /**
     * Posts a "free" subscription for subID, with empty strings for the two middle arguments,
     * tagged SUBSCRIPTIONSUCCESS. Its result goes to onSuccess, which does nothing here.
     */
    public void subscribeUser(String subID)
    {
        if (AppUtils.isNetworkAvailable(this))
        {
            // Any earlier progress dialog is cleared before a new one is shown.
            ProgressDlg.clearDialog();
            ProgressDlg.showProgressDialog(this, null, null);
            // Unlike the calls in the offer screen, this uses getClient rather than
            // getClientNoHeader.
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SubscriptionSuccessModel> subscriptionSuccessModelCall = apiInterface.postSuccessSubscription(subID,
                    "free", "","",
                    PreferenceStorage.getKey("user_token"),
                    PreferenceStorage.getKey("MY_LANGUAGE"));
            RetrofitHandler.executeRetrofit(SubscriptionWebPaymentActivity.this, subscriptionSuccessModelCall,
                    "SUBSCRIPTIONSUCCESS",
                    SubscriptionWebPaymentActivity.this, false);
        }
        else
        {
            AppUtils.showToast(getApplicationContext(), getString(R.string.txt_enable_internet));
        }
    }
}
