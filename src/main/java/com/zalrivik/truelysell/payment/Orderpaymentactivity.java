/*
 * Takes a product order to payment. onCreate asks the server for the gateway keys, and the pay
 * buttons come alive only when that reply lands in onSuccess. A card tap turns the CardForm fields
 * into a Stripe token, while a PayPal tap opens Braintree's one-time checkout, whose nonce arrives
 * in onPaymentMethodNonceCreated. Both paths end in confirmPayment, whose reply RetrofitHandler
 * routes back by its "OrderConfirmation" tag, just as the keys reply comes back tagged
 * "PaymentKeys". One shared progress dialog covers each wait; RetrofitHandler closes it when a
 * reply comes, and the card path closes it here when Stripe fails.
 */
package com.zalrivik.truelysell.payment;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.cardform.view.CardForm;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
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

import retrofit2.Call;

/**
 * Pays a product order ("orderId", "amount", "currencyCode"; "PAGE" "Cart") by card (Stripe) or PayPal
 * (Braintree), with the keys the server gives (getStripeDetails). A payment that goes through is confirmed
 * with the gateway's name and transaction id, as cash on delivery is, and the screen ends with RESULT_OK;
 * a declined or cancelled one leaves the user here.
 */
public class Orderpaymentactivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler,
        PaymentMethodNonceCreatedListener {

    Context mContext;
    CardForm mCardForm;
    Button mBtnPayCard, mBtnPayPal;
    /**
     * Both keys start empty and are filled only by the "PaymentKeys" reply. The buttons stay
     * disabled until then, so neither gateway is reached before the keys are stored.
     */
    String mOrderId, mAmount, mCurrencyCode, mPublishableKey = "", mBraintreeKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment);
        mContext = this;
        mOrderId = getIntent().getStringExtra("orderId");
        mAmount = getIntent().getStringExtra("amount");
        mCurrencyCode = getIntent().getStringExtra("currencyCode");
        TextView mTxtAmount = findViewById(R.id.txt_amount);
        mCardForm = findViewById(R.id.card_form);
        mBtnPayCard = findViewById(R.id.btn_pay_card);
        mBtnPayPal = findViewById(R.id.btn_pay_paypal);

        mTxtAmount.setText(mCurrencyCode + " " + mAmount);
        // The form requires all three card fields, and setup binds it to this activity.
        mCardForm.cardRequired(true).expirationRequired(true).cvvRequired(true).setup(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // The buttons are enabled again only in onSuccess, after the keys are stored. If the keys
        // request fails they stay off, and only the back arrow leaves.
        mBtnPayCard.setEnabled(false);
        mBtnPayPal.setEnabled(false);
        mBtnPayCard.setOnClickListener(view -> payByCard());
        mBtnPayPal.setOnClickListener(view -> payWithPayPal());

        // RetrofitHandler closes this whether the keys reply succeeds, is refused or never comes.
        ProgressDlg.showProgressDialog(mContext, null, null);
        ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
        Call<StripeDetailsModel> keysCall = apiService.getStripeDetails(PreferenceStorage.getKey("user_token"));
        RetrofitHandler.executeRetrofit(mContext, keysCall, "PaymentKeys", this, false);
    }

    private void payByCard() {
        // Any blank field stops here with a toast, before a token is asked for.
        if (mCardForm.getCardNumber().isEmpty() || mCardForm.getExpirationMonth().isEmpty()
                || mCardForm.getExpirationYear().isEmpty() || mCardForm.getCvv().isEmpty()) {
            AppUtils.showToast(mContext, getString(R.string.err_payment));
            return;
        }
        // Month and year are handed to Stripe as integers parsed from the form's text.
        Card card = new Card(mCardForm.getCardNumber(), Integer.parseInt(mCardForm.getExpirationMonth()),
                Integer.parseInt(mCardForm.getExpirationYear()), mCardForm.getCvv());
        card.setCurrency(mCurrencyCode);
        // This dialog stays up across both the token request and the confirm request that follows.
        // RetrofitHandler closes it on the confirm reply, and onError closes it on a decline.
        ProgressDlg.showProgressDialog(mContext, null, null);
        new Stripe().createToken(card, mPublishableKey, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                confirmPayment("stripe", token.getId());
            }

            @Override
            public void onError(Exception error) {
                // Stripe's callback does not pass through RetrofitHandler, so the dialog has to be
                // closed here or it would stay over the screen.
                ProgressDlg.dismissProgressDialog();
                AppUtils.showToast(mContext, error.getMessage());
            }
        });
    }

    private void payWithPayPal() {
        try {
            // The fragment reports the approved payment to this activity through
            // onPaymentMethodNonceCreated. A key the fragment rejects throws, and the catch below
            // shows its message.
            BraintreeFragment braintreeFragment = BraintreeFragment.newInstance(this, mBraintreeKey);
            // The amount goes over as the same string the intent carried, with the order's
            // currency.
            PayPal.requestOneTimePayment(braintreeFragment,
                    new PayPalRequest(mAmount).currencyCode(mCurrencyCode).intent("authorize"));
        } catch (Exception e) {
            AppUtils.showToast(mContext, e.getMessage());
        }
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // No dialog is up while the PayPal sheet is open. It is shown only once the nonce is in
        // hand, and RetrofitHandler closes it on the confirm reply.
        ProgressDlg.showProgressDialog(mContext, null, null);
        confirmPayment("paypal", paymentMethodNonce.getNonce());
    }

    /** Tells the server that the order was paid through this gateway, as cash on delivery does. */
    private void confirmPayment(String gateway, String transactionId) {
        ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
        // Method "online" and status "success" are fixed. The gateway name and the Stripe token id
        // or PayPal nonce fill the rest.
        Call<DAOEmptyData> call = apiService.callOrderPaymentConfirm(PreferenceStorage.getKey("user_token"),
                PreferenceStorage.getKey("MY_LANGUAGE"), mOrderId, "online", gateway, transactionId, "success");
        RetrofitHandler.executeRetrofit(mContext, call, "OrderConfirmation", this, false);
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // The tag given to executeRetrofit tells which request answered; any other tag is ignored.
        switch (responseType) {
            case "PaymentKeys":
                StripeDetailsModel.Data keys = ((StripeDetailsModel) myRes).getData();
                mPublishableKey = keys.getPublishableKey();
                mBraintreeKey = keys.getBraintreeKey();
                mBtnPayCard.setEnabled(true);
                mBtnPayPal.setEnabled(true);
                break;
            case "OrderConfirmation":
                AppUtils.showToast(mContext, ((DAOEmptyData) myRes).getResponseHeader().getResponseMessage());
                // Only a confirmed order reaches this, so the caller sees RESULT_OK just for a
                // paid order.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The cast holds because RetrofitHandler calls this only with a body that is a
        // BaseResponse whose header reports failure.
        AppUtils.showToast(mContext, ((BaseResponse) myRes).getResponseHeader().getResponseMessage());
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // myRes is the HTTP message or the Throwable. Neither is shown, only the fixed connection
        // text.
        AppUtils.showToast(mContext, getString(R.string.txt_enable_internet));
    }
}
