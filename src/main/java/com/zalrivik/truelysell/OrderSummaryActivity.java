/*
 * Loads one order's summary from the server, shows its totals, billing address and items, and lets
 * the user pay for it through a payment-method dialog. onCreate first fills the labels from stored
 * language data, then sends the summary request for the "orderId" intent extra. The "OrderSummary"
 * reply fills orderNumber, totalAmount, currency and currencyCode, which the dialog later passes
 * on. Cash on delivery confirms the order with one request; the other methods open a payment
 * screen with reqCode, and only a RESULT_OK from it, or a successful confirmation, closes this
 * screen with RESULT_OK. Both back paths close it with RESULT_CANCELED.
 */
package com.zalrivik.truelysell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.cardform.view.CardForm;
import com.zalrivik.truelysell.adapters.BillingAddressAdapter;
import com.zalrivik.truelysell.adapters.CartItemAdapter;
import com.zalrivik.truelysell.adapters.OrderSummaryCartAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOBillingAddressList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductOrderSummary;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserCartList;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.payment.Orderpaymentactivity;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Every network reply comes back through the three RetrofitHandler callbacks, told apart by the
 * response-type string given when the call was sent; billing-address row actions come in through
 * clickEvents.
 */
public class OrderSummaryActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler,
        BillingAddressAdapter.BillingAddressInterface {

    RecyclerView mBillingAddressRecyclerView, mItemRecyclerView;
    TextView mTxtTitle, mTitleOrder, mTitleDiscount, mTitleDelivery, mTitleTotalOrder, mTitleOrderNumber,
            mTxtBillingDetails, mTxtAddNew, mTxtTotalValue, mTitleTotalProduct, mTxtTotalProduct, mTitleTotalQty,
            mTxtTotalQty, mTitleBillingAddress, mTxtBillingAddress, mTxtOrderNumber;
    Context context;
    LinearLayoutManager linearLayoutManager, mbLayoutManager;
    BillingAddressAdapter mAdapter;
    CartItemAdapter mCartAdapter;
    RelativeLayout mAddNewLayout, mSummaryLayout;
    LinearLayout mCartLayout;
    Button mBtnProceedToPay;
    OrderSummaryCartAdapter summaryCartAdapter;
    ImageView mImgBack;
    ArrayList<DAOUserCartList.List> cartItemList = new ArrayList<>();
    ArrayList<String> addressArrayList = new ArrayList<>();
    ArrayList<DAOBillingAddressList.Billing> billingAddressList = new ArrayList<>();
    DAOBillingAddressList.Billing billingAddress;
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    double totalValue = 0.0;
    ArrayList<DAOProductOrderSummary.Cart> orderCartItemList = new ArrayList<>();
    /**
     * The order fields start empty and are set only by an "OrderSummary" reply whose cart list is
     * not empty, so the dialog sends empty strings for amount and currency code until then.
     * orderId has no default and is null if the launching intent lacks the extra.
     */
    String orderId, orderNumber = "", totalProduct = "", totalQty = "", totalAmount = "", currency = "", currencyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);

        // Kept as a field so the click listeners and adapters below can use the activity as their
        // Context.
        context = OrderSummaryActivity.this;

        mBillingAddressRecyclerView = findViewById(R.id.billing_addr_recyclerview);

        mItemRecyclerView = findViewById(R.id.cart_item_recyclerview);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTitleOrder = findViewById(R.id.title_order);
        mTitleDiscount = findViewById(R.id.title_discount);
        mTitleDelivery = findViewById(R.id.title_delivery);
        mTitleTotalOrder = findViewById(R.id.title_total_order);
        mTitleOrderNumber = findViewById(R.id.title_order_number);
        mTxtBillingDetails = findViewById(R.id.shipping_title);
        mAddNewLayout = findViewById(R.id.add_new_layout);
        mTxtAddNew = findViewById(R.id.txt_add_new);
        mBtnProceedToPay = findViewById(R.id.btn_checkout);
        mTxtTotalValue = findViewById(R.id.txt_total_value);
        mTxtOrderNumber = findViewById(R.id.order_number);
        mTitleTotalProduct = findViewById(R.id.title_total_product);
        mTxtTotalProduct = findViewById(R.id.txt_total_product);
        mTitleTotalQty = findViewById(R.id.title_total_qty);
        mTxtTotalQty = findViewById(R.id.txt_total_qty);
        mSummaryLayout = findViewById(R.id.summary_layout);
        mCartLayout = findViewById(R.id.order_items_layout);
        mTitleBillingAddress = findViewById(R.id.title_billing_address);
        mTxtBillingAddress = findViewById(R.id.txt_billing_address);
        mImgBack = findViewById(R.id.iv_back);

        // Must run after every findViewById above, because it writes the localized labels into
        // those views.
        getLocalData();

        // The caller gets RESULT_CANCELED from this arrow and from the system back key, and
        // RESULT_OK only after a confirmed or paid order.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });


        try{
            Intent intent = getIntent();
            if (intent != null){
                // getStringExtra gives null when the extra is absent, and that null is still sent
                // as the order id.
                orderId = intent.getStringExtra("orderId");
                callOrderSummary(orderId);
            }
        } catch (Exception e){

        }

        // Opens the add-address screen without waiting for a result.
        mAddNewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addressIntent = new Intent(context, AddBillingDetailsActivity.class);
                startActivity(addressIntent);
            }
        });

        mBtnProceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pay button only opens the payment-method dialog; its content text is empty.
                callAlertDialog(getResources().getString(R.string.txt_select_payment_method), "");
            }
        });
    }

    /**
     * Sends nothing when offline and shows a toast instead. The progress dialog is shown before
     * the call is handed to RetrofitHandler; this method dismisses it only when building or
     * dispatching the call throws.
     */
    private void callOrderSummary(String orderId) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // Sends the stored user token, the language key and the order id; the
                // "OrderSummary" tag routes the reply to the matching case in onSuccess.
                Call<DAOProductOrderSummary> cartListCall = apiService.callProductOrderSummary(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), orderId);
                RetrofitHandler.executeRetrofit(this, cartListCall, "OrderSummary", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();

                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Sends two requests under one progress dialog, tagged "GETUserCARTList" and
     * "GETUserBillingAddress", using the same token and language keys as the summary request.
     */
    private void callServiceCalls() {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOUserCartList> cartListCall = apiService.callUserCartList(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(this, cartListCall, "GETUserCARTList", this, false);

                Call<DAOBillingAddressList> classificationCall = apiService.callUserBillingAddress(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETUserBillingAddress", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();

                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Parses the product-screen language JSON stored in preferences with Gson, then sets each
     * label with cleanLangStr, which gets the server text and a string resource as fallback. With
     * no stored JSON, fromJson returns null and the first getter call throws. A missing entry
     * throws the same way. In either case the catch replaces mProductScreen with an empty
     * instance, labels set before the failure keep their new text, and the rest keep their layout
     * text.
     */
    private void getLocalData() {
        try {
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            mProductScreen = new Gson().fromJson(myProductStr, LanguageResponse.Data.Language.ProductScreen.class);

            mTxtTitle.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrderSummary().getName(), R.string.txt_order_summary));
            mTitleOrder.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrder().getName(), R.string.txt_order));
            mTitleDiscount.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDiscountColon().getName(), R.string.txt_discount_colon));
            mTitleDelivery.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDelivery().getName(), R.string.txt_delivery));
            mTitleTotalOrder.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtTotalOrder().getName(), R.string.txt_total_order));
            mTitleOrderNumber.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrderNumber().getName(), R.string.txt_order_number));
            mTxtBillingDetails.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtBillingDetails().getName(), R.string.txt_billing_details));
            mTxtAddNew.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtAddNew().getName(), R.string.txt_add_new));
            mBtnProceedToPay.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtProceedToPayment().getName(), R.string.txt_proceed_to_payment));
            mTitleTotalProduct.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtTotalProduct().getName(), R.string.txt_total_product));
            mTitleTotalQty.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtTotalQty().getName(), R.string.txt_total_qty));
            mTitleBillingAddress.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtBillingAddress().getName(), R.string.txt_billing_address));
        } catch (Exception e) {
            // The language classes are inner (non-static), so each level needs an instance of the
            // one that encloses it, hence the chained new calls.
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Only "OrderSummary" and "OrderConfirmation" have handling here; any other response type
        // passes through the switch without effect.
        switch (responseType) {
            case "OrderSummary":
                try {
                    DAOProductOrderSummary daoProductOrderSummary = (DAOProductOrderSummary) myRes;
                    // With no data, both sections are hidden and the server message is shown. With
                    // data but no cart items, the summary stays visible while the item list is
                    // hidden, and the order fields and texts stay as they were.
                    if (daoProductOrderSummary.getData() != null) {
                        mSummaryLayout.setVisibility(View.VISIBLE);
                        mCartLayout.setVisibility(View.VISIBLE);
                        // For example, a reply with two cart entries sets all six order fields and
                        // shows both rows in the list, while a null or zero-size list takes the
                        // else branch.
                        if (daoProductOrderSummary.getData().getOrderSummary() != null && daoProductOrderSummary.getData().getOrderSummary().getCartList() != null && daoProductOrderSummary.getData().getOrderSummary().getCartList().size() > 0) {

                            orderNumber = daoProductOrderSummary.getData().getOrderSummary().getOrderCode();
                            totalProduct = daoProductOrderSummary.getData().getOrderSummary().getTotalProducts();
                            totalQty = daoProductOrderSummary.getData().getOrderSummary().getTotalQty();
                            totalAmount = daoProductOrderSummary.getData().getOrderSummary().getTotalAmt();
                            currency = daoProductOrderSummary.getData().getOrderSummary().getCurrency();
                            currencyCode = daoProductOrderSummary.getData().getOrderSummary().getCurrencyCode();

                            // The billing text is set only when the reply has billing details;
                            // otherwise the view keeps its earlier text.
                            if (daoProductOrderSummary.getData().getOrderSummary().getBillingDetails() != null){
                                String billingAddress = daoProductOrderSummary.getData().getOrderSummary().getBillingDetails().getAddress();
                                mTxtBillingAddress.setText(billingAddress);
                            }

                            mTxtOrderNumber.setText(orderNumber);
                            mTxtTotalProduct.setText(totalProduct);
                            mTxtTotalQty.setText(totalQty);
                            // The currency is joined to the amount with no separator, so currency
                            // "$" and total "120.00" show as "$120.00".
                            mTxtTotalValue.setText(currency + totalAmount);


                            // The field now points at the reply's list, and a new layout manager
                            // and adapter are made each time a summary arrives.
                            orderCartItemList = daoProductOrderSummary.getData().getOrderSummary().getCartList();
                            linearLayoutManager = new LinearLayoutManager(context);
                            mItemRecyclerView.setLayoutManager(linearLayoutManager);
                            summaryCartAdapter = new OrderSummaryCartAdapter(context, orderCartItemList);
                            mItemRecyclerView.setAdapter(summaryCartAdapter);
                        } else {
                            mCartLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mSummaryLayout.setVisibility(View.GONE);
                        mCartLayout.setVisibility(View.GONE);
                        AppUtils.showToast(context, daoProductOrderSummary.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;

            // A confirmed cash-on-delivery order shows the server message and closes this screen
            // with RESULT_OK.
            case "OrderConfirmation":
                try{
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } catch (Exception e){

                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Only a failed confirmation is reported, with the server message; the screen stays open
        // so another method can be chosen, and other response types are ignored.
        switch (responseType) {
            case "OrderConfirmation":
                try{
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                } catch (Exception e){

                }
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void clickEvents(int mPos, String mAction) {
        // mPos indexes billingAddressList; "sDelete" does nothing here.
        switch (mAction) {
            case "sDelete":
                break;

            case "sEdit":
                try {
                    // A position outside the list throws here and the catch drops it, so no screen
                    // opens.
                    billingAddress = billingAddressList.get(mPos);
                    Intent intent = new Intent(context, AddBillingDetailsActivity.class);
                    // putExtra accepts the Billing object only because it is Serializable or
                    // Parcelable.
                    intent.putExtra("billingAddress", billingAddress);
                    startActivity(intent);

                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * The dialog and its views are fields that each callAlertDialog call overwrites with a new
     * Dialog and new lookups.
     */
    Dialog dialog;
    TextView mDialogTitle, mDialogContent;
    ImageView mDialogClose;
    Button mDialogBtnYes, mDialogBtnCancel;
    CardForm cardForm;
    RadioButton radioButtonDebitCreditCard, paystack, paySolutions, paypal;
    /**
     * Tags every payment screen started from the dialog so onActivityResult can recognise its
     * result.
     */
    int reqCode = 4;

    private void callAlertDialog(String mTitle, String mContent) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_payment);
        // Not cancelable, so back or an outside touch won't close it; only the cancel button,
        // close icon or confirm button do.
        dialog.setCancelable(false);
        mDialogTitle = dialog.findViewById(R.id.txt_title);
        mDialogClose = dialog.findViewById(R.id.img_close);
        mDialogContent = dialog.findViewById(R.id.txt_content);
        mDialogBtnYes = dialog.findViewById(R.id.btn_yes);
        mDialogBtnCancel = dialog.findViewById(R.id.btn_cancel);
        cardForm = dialog.findViewById(R.id.card_form);
        radioButtonDebitCreditCard = dialog.findViewById(R.id.rb_debit_credit_cards);
        paypal = dialog.findViewById(R.id.paypal);

        mDialogTitle.setText(mTitle);
        mDialogContent.setText(mContent);

        // These two buttons are local but never reassigned, so the confirm listener can capture
        // them.
        RadioButton mRadioCod = dialog.findViewById(R.id.radio_cashon_delivery);
        RadioButton mRadioMoyasar = dialog.findViewById(R.id.radio_moyasar);

        mDialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener checks dialog for null and then closes the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });

        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });
        mDialogBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the chosen action runs, so it is gone whether or not an
                // option is checked.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
                // Options are tested in this order and the first checked one wins; with none
                // checked, pressing confirm only closes the dialog. Each non-cash option starts a
                // screen for result with the same four extras: PAGE "Cart", the currency code, the
                // amount and the order id.
                if (mRadioCod.isChecked()) {
                    callOrderConfirmation();
                } else if (mRadioMoyasar.isChecked()) {
                    // This option goes to SubscriptionWebPaymentActivity, while the paypal and
                    // card options below both open Orderpaymentactivity.
                    Intent intent = new Intent(context, SubscriptionWebPaymentActivity.class);
                    intent.putExtra("PAGE", "Cart");
                    intent.putExtra("currencyCode", currencyCode);
                    intent.putExtra("amount", totalAmount);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, reqCode);
                } else if (paypal.isChecked()) {
                    Intent intent = new Intent(context, Orderpaymentactivity.class);
                    intent.putExtra("PAGE", "Cart");
                    intent.putExtra("currencyCode", currencyCode);
                    intent.putExtra("amount", totalAmount);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, reqCode);
                } else if (radioButtonDebitCreditCard.isChecked()) {
                    Intent intent = new Intent(context, Orderpaymentactivity.class);
                    intent.putExtra("PAGE", "Cart");
                    intent.putExtra("currencyCode", currencyCode);
                    intent.putExtra("amount", totalAmount);
                    intent.putExtra("orderId", orderId);
                    startActivityForResult(intent, reqCode);
                }
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Confirms a cash-on-delivery payment: "cod" fills two parameters and "success" the status,
     * next to the orderId and orderNumber from the summary. The reply comes back tagged
     * "OrderConfirmation" and is handled in onSuccess or onResponseFailure.
     */
    private void callOrderConfirmation() {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> cartListCall = apiService.callOrderPaymentConfirm(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), orderId, "cod", "cod", orderNumber, "success");
                RetrofitHandler.executeRetrofit(this, cartListCall, "OrderConfirmation", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();

                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a payment screen started with reqCode closes this screen; a
        // cancelled payment leaves the summary open so another method can be tried.
        if (requestCode == reqCode && resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Same result as the back arrow, so the caller gets RESULT_CANCELED whichever way the user
        // leaves.
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }
}
