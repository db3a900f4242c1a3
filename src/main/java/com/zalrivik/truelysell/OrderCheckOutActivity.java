/*
 * Drives the checkout screen. On creation it labels the views from a cached language JSON, then
 * fetches the user's cart and billing addresses, shows each in its own RecyclerView, and sums the
 * item totals into the amount shown. The adapters call back through clickEvents to pick or edit an
 * address, and through clickListeners to change a quantity or remove an item; each cart change is
 * posted to the server and the cart is then fetched again. Every network reply arrives in
 * onSuccess under a response-type string, so the tag passed to RetrofitHandler must match a case
 * there. Paying needs a chosen address id; a checkout reply with data opens the order summary, and
 * an OK result from that screen closes this one with OK.
 */
package com.zalrivik.truelysell;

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

import com.zalrivik.truelysell.adapters.BillingAddressAdapter;
import com.zalrivik.truelysell.adapters.CartItemAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOBillingAddressList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductCheckOut;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserCartList;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Serves as the Retrofit result handler and as the callback for both adapters, so all three
 * interfaces work on this one instance's shared fields.
 */
public class OrderCheckOutActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, BillingAddressAdapter.BillingAddressInterface, CartItemAdapter.CartInterface {

    RecyclerView mBillingAddressRecyclerView, mItemRecyclerView;
    BillingAddressAdapter billingAddressAdapter;
    CartItemAdapter cartItemAdapter;
    LinearLayoutManager linearLayoutManager, billingLayoutManager;
    Context context;
    /**
     * Replaced by the server list on each non-empty cart reply; clickListeners indexes it by
     * adapter position, so it must match what the item adapter shows.
     */
    ArrayList<DAOUserCartList.List> cartItemList = new ArrayList<>();
    ArrayList<String> addressArrayList = new ArrayList<>();
    /**
     * Indexed by position in clickEvents; it is replaced only when a reply holds at least one
     * address, so an empty reply keeps the previous list.
     */
    ArrayList<DAOBillingAddressList.Billing> billingAddressList = new ArrayList<>();
    TextView mTitleOrder, mTitleDiscount, mTitleDelivery, mTitleTotalOrder, mTitleOrderNumber, mTxtTitle, mTxtBillingDetails;
    TextView mTxtAddNew, mTxtTotalValue;
    RelativeLayout mAddNewLayout; Button mBtnProceedToPay;
    RelativeLayout mAmountLayout; LinearLayout mDetailsLayout;
    /**
     * The address sent as an extra when editing; only the edit action sets it.
     */
    DAOBillingAddressList.Billing billingAddress;
    /**
     * Localized labels. If the cached JSON cannot be read, this falls back to an empty instance;
     * it is handed to both adapters.
     */
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    /**
     * Recomputed from zero on every cart reply.
     */
    double totalValue = 0;
    /**
     * Empty until the user taps an address card; the pay button refuses to check out while it is
     * empty.
     */
    String sBillingAddressId = "";
    ImageView mImgBack;
    RadioButton mRadioHome, mRadioOffice, mRadioOthers;
    /**
     * Sent with checkout; defaults to home and is overwritten only by whichever radio button is
     * checked when the user pays.
     */
    String sAddressType = "home";
    int reqCode = 3; // OrderSummary request code
    int currentItemPosition; //deleting item position

    int billingReqCode = 15; // BillingAddressRequest request code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_check_out);

        context = this;

        mBillingAddressRecyclerView = findViewById(R.id.billing_addr_recyclerview);
        mItemRecyclerView = findViewById(R.id.cart_item_recyclerview);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTitleOrder = findViewById(R.id.title_order);
        mTitleDelivery = findViewById(R.id.title_delivery);
        mTitleDiscount = findViewById(R.id.title_discount);
        mTitleTotalOrder = findViewById(R.id.title_total_order);
        mTitleOrderNumber = findViewById(R.id.title_order_number);
        mTxtBillingDetails = findViewById(R.id.shipping_title);
        mAddNewLayout = findViewById(R.id.add_new_layout);
        mTxtAddNew = findViewById(R.id.txt_add_new);
        mBtnProceedToPay = findViewById(R.id.btn_checkout);
        mTxtTotalValue = findViewById(R.id.txt_total_value);
        mAmountLayout = findViewById(R.id.amount_layout);
        mDetailsLayout = findViewById(R.id.details_layout);
        mImgBack = findViewById(R.id.iv_back);
        mRadioHome = findViewById(R.id.radio_home);
        mRadioOffice = findViewById(R.id.radio_office);
        mRadioOthers = findViewById(R.id.radio_others);

        // The amount and details stay hidden until a cart reply with at least one item arrives.
        mAmountLayout.setVisibility(View.GONE);
        mDetailsLayout.setVisibility(View.GONE);

        // Labels are set before the requests go out because getLocalData also sets mProductScreen,
        // which the adapters built in onSuccess read.
        getLocalData();
        callServiceCalls();

        // The back arrow and the back key both report RESULT_CANCELED, so the caller can tell
        // leaving apart from a finished order (RESULT_OK).
        mImgBack.setOnClickListener(v -> {
            Intent returnIntent = new Intent();
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        });

        // An OK result from the add screen reloads the address list in onActivityResult.
        mAddNewLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddBillingDetailsActivity.class);
            startActivityForResult(intent, billingReqCode);
        });

        mBtnProceedToPay.setOnClickListener(v -> {
            // Checked in the order home, office, others, and the first checked button wins; if
            // none is checked, the previous value stays, starting at home.
            if (mRadioHome.isChecked()) {
                sAddressType = "home";
            } else if (mRadioOffice.isChecked()) {
                sAddressType = "office";
            } else if (mRadioOthers.isChecked()) {
                sAddressType = "others";
            }
            // Only tapping an address card sets an id, so a fresh screen that already lists
            // addresses still needs a tap before paying.
            if (sBillingAddressId.equalsIgnoreCase("")) {
                AppUtils.showToast(context, getString(R.string.err_billing_address));
            } else {
                callCheckOutService();
            }
        });
    }

    /**
     * Posts the chosen address id and type with the stored token and language; the reply comes
     * back to onSuccess under the CheckOut tag.
     */
    private void callCheckOutService() {
        if (AppUtils.isNetworkAvailable(OrderCheckOutActivity.this)) {
            ProgressDlg.showProgressDialog(OrderCheckOutActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOProductCheckOut> checkOutCall = apiService.callCheckOut(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), sBillingAddressId,
                        sAddressType);
                RetrofitHandler.executeRetrofit(OrderCheckOutActivity.this, checkOutCall, "CheckOut", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(OrderCheckOutActivity.this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Reads the product-screen label JSON saved under CommonLangModel.ProductScreen and applies
     * each label, giving cleanLangStr a string resource as the alternative. If the JSON is missing
     * or any label getter throws, the labels after that point stay unset, and mProductScreen is
     * replaced by an empty instance built through the nested inner classes.
     */
    private void getLocalData() {
        try {
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            Gson gson = new Gson();
            mProductScreen = gson.fromJson(myProductStr, LanguageResponse.Data.Language.ProductScreen.class);

            // The title uses the app's string resource both as the text and as the alternative,
            // not a label from the JSON.
            mTxtTitle.setText(AppUtils.cleanLangStr(context, getString(R.string.title_check_out), R.string.title_check_out));
            mTitleOrder.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrder().getName(), R.string.txt_order));
            mTitleDiscount.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDiscountColon().getName(), R.string.txt_discount_colon));
            mTitleDelivery.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDelivery().getName(), R.string.txt_delivery));
            mTitleTotalOrder.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtTotalOrder().getName(), R.string.txt_total_order));
            mTitleOrderNumber.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrderNumber().getName(), R.string.txt_order_number));
            mTxtBillingDetails.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtBillingDetails().getName(), R.string.txt_billing_details));
            mTxtAddNew.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtAddNew().getName(), R.string.txt_add_new));
            mBtnProceedToPay.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtProceedToPayment().getName(), R.string.txt_proceed));
        } catch (Exception e) {
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
        }
    }

    /**
     * Starts the cart request and the billing address request back to back on one client. Each
     * reply is handled under its own tag, so neither depends on the other finishing first.
     */
    private void callServiceCalls() {
        if (AppUtils.isNetworkAvailable(OrderCheckOutActivity.this)) {
            ProgressDlg.showProgressDialog(OrderCheckOutActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOUserCartList> classificationCall = apiService.callUserCartList(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(OrderCheckOutActivity.this, classificationCall, "GETUserCARTList", OrderCheckOutActivity.this, false);

                Call<DAOBillingAddressList> call = apiService.callUserBillingAddress(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(OrderCheckOutActivity.this, call, "GETUserBillingAddress", OrderCheckOutActivity.this, false);

            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(OrderCheckOutActivity.this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Fetches the cart alone. It runs after a quantity change or a removal succeeds, so the list
     * and the total reflect the server.
     */
    private void callUserCartList() {
        if (AppUtils.isNetworkAvailable(OrderCheckOutActivity.this)) {
            ProgressDlg.showProgressDialog(OrderCheckOutActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOUserCartList> classificationCall = apiService.callUserCartList(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(OrderCheckOutActivity.this, classificationCall, "GETUserCARTList", OrderCheckOutActivity.this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(OrderCheckOutActivity.this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void clickEvents(int position, String action) {
        // The id is read before the switch, so position must be a valid index into
        // billingAddressList for every action.
        String addressId = billingAddressList.get(position).getId();
        switch (action) {
            case "sEdit":
                try {
                    billingAddress = billingAddressList.get(position);
                    Intent intent = new Intent(context, AddBillingDetailsActivity.class);
                    // The extra must be Serializable or Parcelable to be put in the intent. It
                    // uses the same request code as adding, so a saved edit also reloads the list.
                    intent.putExtra("billingAddress", billingAddress);
                    startActivityForResult(intent, billingReqCode);
                } catch (Exception e) {
                }
                break;
            case "sDelete":
                break;

            case "Card":
                try {
                    sBillingAddressId = addressId;
                } catch (Exception e) {
                }
                break;

        }

    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETUserCARTList":
                try {
                    DAOUserCartList daoUserCartList = (DAOUserCartList) myRes;
                    if (daoUserCartList != null && daoUserCartList.getData() != null && daoUserCartList.getData().getList() != null && daoUserCartList.getData().getList().size() > 0) {
                        mAmountLayout.setVisibility(View.VISIBLE);
                        mDetailsLayout.setVisibility(View.VISIBLE);
                        cartItemList = new ArrayList<>();
                        cartItemList = daoUserCartList.getData().getList();

                        // Reset before summing so that repeated cart replies after quantity
                        // changes do not add onto the last total. For example, item totals "12.50"
                        // and "7.25" give 19.75, and a null or empty total is skipped and adds
                        // nothing.
                        totalValue = 0;
                        for (int i = 0; i < cartItemList.size(); i++) {
                            String total = cartItemList.get(i).getProductTotal();
                            if (total != null && !total.isEmpty()) {
                                totalValue += Double.parseDouble(total);
                            }
                        }
                        // Shown to the cent, as money, whatever the binary sum carries beyond it.
                        mTxtTotalValue.setText(AppUtils.df.format(totalValue));

                        // A new layout manager and a new adapter are built on every cart reply
                        // rather than updating the old ones.
                        linearLayoutManager = new LinearLayoutManager(context);
                        mItemRecyclerView.setLayoutManager(linearLayoutManager);
                        cartItemAdapter = new CartItemAdapter(context, cartItemList, mProductScreen);
                        mItemRecyclerView.setAdapter(cartItemAdapter);
                    } else {
                        // An empty cart (its last item removed here) leaves no items and no total
                        // to pay.
                        mAmountLayout.setVisibility(View.GONE);
                        mDetailsLayout.setVisibility(View.GONE);
                        // cartItemList is emptied so that position lookups in clickListeners match
                        // the now-empty cart; the old adapter, if one exists, is then told to
                        // redraw.
                        cartItemList.clear();
                        if (cartItemAdapter != null) {
                            cartItemAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case "GETUserBillingAddress":
                try {
                    DAOBillingAddressList daoBillingAddressList = (DAOBillingAddressList) myRes;
                    if (daoBillingAddressList != null && daoBillingAddressList.getData() != null && daoBillingAddressList.getData().getBillingList() != null && daoBillingAddressList.getData().getBillingList().size() > 0) {
                        // Only a non-empty reply replaces the list and the adapter; an empty one
                        // leaves any shown addresses in place.
                        billingAddressList = new ArrayList<>();
                        billingAddressList = daoBillingAddressList.getData().getBillingList();

                        billingLayoutManager = new LinearLayoutManager(context);
                        mBillingAddressRecyclerView.setLayoutManager(billingLayoutManager);
                        // This activity is passed as the listener, so card taps and edits come
                        // back through clickEvents.
                        billingAddressAdapter = new BillingAddressAdapter(context, billingAddressList, mProductScreen, this);
                        mBillingAddressRecyclerView.setAdapter(billingAddressAdapter);
                    }
                } catch (Exception e) {
                }
                break;
            case "CheckOut":
                try {
                    DAOProductCheckOut productCheckOut = (DAOProductCheckOut) myRes;
                    // Data present means the order was created; its id goes to the summary screen,
                    // whose OK result is handled in onActivityResult. Otherwise the server's
                    // response message is shown.
                    if (productCheckOut.getData() != null) {
                        String orderId = productCheckOut.getData().getOrderId();
                        Intent intent = new Intent(context, OrderSummaryActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivityForResult(intent, reqCode);
                    } else {
                        AppUtils.showToast(context, productCheckOut.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {
                }
                break;
            // Quantity changes and removals share this branch. On success both fetch the whole
            // cart again, which rebuilds the list and recomputes the total.
            case "ManageCart":
            case "DeleteCartItem":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    if (daoEmptyData.getData() != null) {
                        callUserCartList();
                    } else {
                        AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {
                }
                break;

        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void clickListeners(int position, String action, int quantity) {
        // The product id and the cart row id at this position identify the row for every action;
        // quantity is passed on as text to the manage-cart request.
        String id = cartItemList.get(position).getProductId();
        String cartId = cartItemList.get(position).getId();
        switch (action) {
            case "ItemPlus":
                callAddToCart(id, cartId, String.valueOf(quantity));
                break;
            case "ItemMinus":
                if (quantity == 0) {
                    callAddToCart(id, cartId, String.valueOf(quantity));
                } else {
                    callAddToCart(id, cartId, String.valueOf(quantity));
                }
                break;
            case "sDelete":
                currentItemPosition = position;
                callCartItemRemove(cartId);
                break;
        }
    }

    /**
     * Deletes one cart row by its id; success arrives as DeleteCartItem and triggers a cart
     * reload.
     */
    private void callCartItemRemove(String cartId) {
        if (AppUtils.isNetworkAvailable(OrderCheckOutActivity.this)) {
            ProgressDlg.showProgressDialog(OrderCheckOutActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callDeleteProductCart(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"),
                        cartId);
                RetrofitHandler.executeRetrofit(OrderCheckOutActivity.this, classificationCall, "DeleteCartItem", OrderCheckOutActivity.this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                // Unlike the fetch methods, a setup failure here shows the exception message to
                // the user.
                AppUtils.showToast(context, e.getMessage());
            }
        } else {
            AppUtils.showToast(OrderCheckOutActivity.this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Sends the product id, cart row id and quantity to the manage-cart endpoint; the ManageCart
     * reply then reloads the cart.
     */
    private void callAddToCart(String id, String cartId, String quantity) {
        if (AppUtils.isNetworkAvailable(OrderCheckOutActivity.this)) {
            ProgressDlg.showProgressDialog(OrderCheckOutActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callManageUserCart(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"),
                        id, cartId, quantity);
                RetrofitHandler.executeRetrofit(OrderCheckOutActivity.this, classificationCall, "ManageCart", OrderCheckOutActivity.this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                AppUtils.showToast(context, e.getMessage());
            }
        } else {
            AppUtils.showToast(OrderCheckOutActivity.this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * A completed order summary closes this screen with OK as well, passing success back to the
     * caller; a saved billing address reloads the address list. Other request codes, and results
     * that are not OK, do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == reqCode) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else if (requestCode == billingReqCode) {
            if (resultCode == RESULT_OK) {
                // Reloads only the addresses; sBillingAddressId keeps any earlier choice.
                callBillingListService();
            }
        }
    }

    /**
     * Sends the same request as the second half of callServiceCalls. The reply lands in the
     * GETUserBillingAddress branch, which rebuilds the address adapter.
     */
    private void callBillingListService() {
        if (AppUtils.isNetworkAvailable(OrderCheckOutActivity.this)) {
            ProgressDlg.showProgressDialog(OrderCheckOutActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOBillingAddressList> classificationCall = apiService.callUserBillingAddress(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(OrderCheckOutActivity.this, classificationCall,
                        "GETUserBillingAddress", OrderCheckOutActivity.this, false);

            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(OrderCheckOutActivity.this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Matches the back arrow: the caller sees RESULT_CANCELED whenever the user leaves this way
     * without ordering.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }
}
