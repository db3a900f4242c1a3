/*
 * Takes payment for one more shop. onCreate fetches the Razorpay key and enables the single pay
 * button when the "PaymentKeys" reply arrives. A tap opens Razorpay's checkout with the stored
 * currency and the fee in the currency's smallest unit, and Razorpay answers through
 * onPaymentSuccess or onPaymentError on this activity. A success sends the payment id to the
 * server, and the "ShopPayment" reply, routed back by RetrofitHandler, moves the user on to adding
 * the shop.
 */
package com.zalrivik.truelysell.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.zalrivik.truelysell.AddShopActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.BaseResponse;
import com.zalrivik.truelysell.datamodel.StripeDetailsModel;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Pays the fee for one more shop (SHOPAMOUNT) through the Razorpay checkout, with the key the server
 * gives (getStripeDetails). A completed payment is recorded with callShopPayment and opens the add-shop
 * screen; a cancelled or failed one leaves the user here.
 */
public class Shoppaymentactivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, PaymentResultListener {

    Context mContext;
    /**
     * The key is empty until the keys reply arrives, and the button stays disabled until then, so
     * checkout is never opened without it.
     */
    String mShopAmount, mRazorPayKey = "";
    Button mBtnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_payment);
        mContext = this;
        mShopAmount = getIntent().getStringExtra("SHOPAMOUNT");
        TextView mTxtTitle = findViewById(R.id.tv_titlename);
        TextView mTxtAmount = findViewById(R.id.txt_amount);
        mBtnPay = findViewById(R.id.btn_pay);
        mTxtTitle.setText(R.string.txt_shop_fee);
        // The currency comes from the stored preference, not the intent, and the same code is sent
        // to Razorpay.
        mTxtAmount.setText(PreferenceStorage.getKey("CURRENCYCODE") + " " + mShopAmount);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        mBtnPay.setEnabled(false);
        mBtnPay.setOnClickListener(view -> startPayment());

        ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
        // RetrofitHandler closes this on any outcome of the keys request.
        ProgressDlg.showProgressDialog(mContext, null, null);
        Call<StripeDetailsModel> keysCall = apiService.getStripeDetails(PreferenceStorage.getKey("user_token"));
        RetrofitHandler.executeRetrofit(mContext, keysCall, "PaymentKeys", this, false);
    }

    private void startPayment() {
        // Each tap gets a fresh Checkout, given the key stored by the keys reply.
        Checkout mCheckout = new Checkout();
        mCheckout.setKeyID(mRazorPayKey);
        try {
            JSONObject mOptions = new JSONObject();
            mOptions.put("currency", PreferenceStorage.getKey("CURRENCYCODE"));
            // The amount is sent in the currency's smallest unit: "49.5" becomes 4950.0, sent as
            // "4950.0". A missing or non-numeric fee throws here and is caught below.
            mOptions.put("amount", String.valueOf(Double.parseDouble(mShopAmount) * 100));
            // Razorpay reports the result to this activity through PaymentResultListener.
            mCheckout.open(this, mOptions);
        } catch (Exception e) {
            AppUtils.showToast(mContext, e.getMessage());
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // RetrofitHandler closes this when the server answers the recording request.
        ProgressDlg.showProgressDialog(mContext, null, null);
        ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
        // Records the fee as the intent gave it, together with Razorpay's payment id.
        Call<DAOEmptyData> paymentCall = apiService.callShopPayment(PreferenceStorage.getKey("user_token"),
                PreferenceStorage.getKey("MY_LANGUAGE"), mShopAmount, razorpayPaymentID);
        RetrofitHandler.executeRetrofit(mContext, paymentCall, "ShopPayment", this, false);
    }

    @Override
    public void onPaymentError(int code, String response) {
        // The error code is not shown; only Razorpay's response text follows the failure label.
        AppUtils.showToast(mContext, getString(R.string.txt_payment_failed) + ": " + response);
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "PaymentKeys":
                mRazorPayKey = ((StripeDetailsModel) myRes).getData().getRazorpayApikey();
                mBtnPay.setEnabled(true);
                break;
            case "ShopPayment":
                AppUtils.showToast(mContext, ((DAOEmptyData) myRes).getResponseHeader().getResponseMessage());
                // The add-shop screen opens only after the server has recorded the payment.
                // Finishing here keeps back from returning to the paid screen.
                startActivity(new Intent(mContext, AddShopActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The cast holds because RetrofitHandler passes only a failed BaseResponse here.
        AppUtils.showToast(mContext, ((BaseResponse) myRes).getResponseHeader().getResponseMessage());
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // myRes, a message or a Throwable, is not used.
        AppUtils.showToast(mContext, getString(R.string.txt_enable_internet));
    }
}
