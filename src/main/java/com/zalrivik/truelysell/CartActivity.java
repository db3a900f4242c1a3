/*
 * Loads the user's cart from the server, lists its items, sums their totals, and lets the user
 * change quantities, delete items or go to checkout. Each server call sends the stored
 * "user_token" and "MY_LANGUAGE" keys and is run by RetrofitHandler. Replies come back to
 * onSuccess or onResponseFailure and are told apart by a response-type string. Quantity and delete
 * actions come from CartItemAdapter through clickListeners. After a successful change,
 * callUserCartList reloads the whole list, so cartItemList and the total match the last list
 * fetched. Checkout starts OrderCheckOutActivity with reqCode, and an OK result from it is passed
 * back to this activity's caller.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.CartItemAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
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
 * Shows the user's cart and lets items be updated, removed or checked out.
 */
public class CartActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, CartItemAdapter.CartInterface {
    Context context;
    RecyclerView mCartItemRecyclerView;
    CartItemAdapter cartItemAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last fetched list; adapter positions index into it, so clickListeners reads
     * product and cart ids from here.
     */
    ArrayList<DAOUserCartList.List> cartItemList = new ArrayList<>();
    Button mBtnProceedCheckOut;
    TextView mTxtTitle, mTitleOrder, mTitleDelivery, mTitleDiscount, mTitleTotalOrder, mTxtTotalValue;
    ImageView mImgBack;
    LinearLayout mValuesLayout;
    TextView mTxtnoData;


    /**
     * Sum of the items' productTotal values, reset to zero before each summation.
     */
    double totalValue = 0;
    /**
     * Localized labels parsed from stored JSON; replaced by an empty object if parsing or any
     * label lookup fails.
     */
    LanguageResponse.Data.Language.ProductScreen mProductScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        context = this;
        mCartItemRecyclerView = findViewById(R.id.cart_item_recyclerview);
        mBtnProceedCheckOut = findViewById(R.id.btn_checkout);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTitleOrder = findViewById(R.id.title_order);
        mTitleDelivery = findViewById(R.id.title_delivery);
        mTitleDiscount = findViewById(R.id.title_discount);
        mTitleTotalOrder = findViewById(R.id.title_total_order);
        mTxtTotalValue = findViewById(R.id.txt_total_value);
        mImgBack = findViewById(R.id.iv_back);
        mValuesLayout = findViewById(R.id.values_layout);
        mTxtnoData = findViewById(R.id.txt_no_data);
        // The totals block and the empty message stay hidden until the first reply decides which
        // one to show.
        mValuesLayout.setVisibility(View.GONE);
        mTxtnoData.setVisibility(View.GONE);

        // Labels are set before the cart request so they are ready whatever the network does.
        getLocalData();

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        mBtnProceedCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderCheckOutActivity.class);
                // reqCode is 2, and onActivityResult matches it to react only to the checkout
                // screen.
                startActivityForResult(intent, reqCode);
            }
        });

        callUserCartList();
    }

    /**
     * When offline, only a toast is shown and the views keep their hidden state. If building or
     * starting the call throws, the dialog is dismissed here because no reply will arrive.
     */
    private void callUserCartList() {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(CartActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOUserCartList> classificationCall = apiService.callUserCartList(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETUserCARTList", this,false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Each label prefers the stored text and passes a string resource to cleanLangStr as the
     * second choice. If the stored JSON is missing or any getter throws, the catch builds an empty
     * ProductScreen through the inner-class constructors, and labels not yet set keep their layout
     * text.
     */
    private void getLocalData() {
        try {
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            mProductScreen = new Gson().fromJson(myProductStr, LanguageResponse.Data.Language.ProductScreen.class);
            mTxtTitle.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtCart().getName(), R.string.txt_cart));
            mTitleOrder.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrder().getName(), R.string.txt_order));
            mTitleDiscount.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDiscountColon().getName(), R.string.txt_discount_colon));
            mTitleDelivery.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDelivery().getName(), R.string.txt_delivery));
            mTitleTotalOrder.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtTotalOrder().getName(), R.string.txt_total_order));
            mBtnProceedCheckOut.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtProceedCheckout().getName(), R.string.txt_proceed_checkout));
        } catch (Exception e) {
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
        }
    }


    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETUserCARTList":
                try {
                    DAOUserCartList daoUserCartList = (DAOUserCartList) myRes;
                    // The list is shown only when the reply, its data and its list are all
                    // non-null and the list has at least one item; every other case shows the
                    // no-data state.
                    if (daoUserCartList != null && daoUserCartList.getData() != null && daoUserCartList.getData().getList() != null && daoUserCartList.getData().getList().size() > 0) {
                        mCartItemRecyclerView.setVisibility(View.VISIBLE);
                        mValuesLayout.setVisibility(View.VISIBLE);
                        mTxtnoData.setVisibility(View.GONE);
                        cartItemList = new ArrayList<>();
                        cartItemList = daoUserCartList.getData().getList();
                        // Resetting first keeps a reload from adding to the previous total.
                        // Example: item totals "10.50", "4.25" and "" give 14.75, because null or
                        // empty totals are skipped. A value that is not a number throws, and the
                        // catch below shows the no-data state.
                        totalValue = 0;
                        for(int i = 0; i < cartItemList.size(); i++){
                            String total = cartItemList.get(i).getProductTotal();
                            if(total != null && !total.isEmpty()){
                                totalValue = totalValue + Double.parseDouble(total);
                            }
                        }
                        // Shown to the cent, as money, whatever the binary sum carries beyond it.
                        mTxtTotalValue.setText(AppUtils.df.format(totalValue));

                        // Each reload builds a new layout manager and adapter over the fresh list
                        // instead of updating the old adapter.
                        linearLayoutManager = new LinearLayoutManager(context);
                        mCartItemRecyclerView.setLayoutManager(linearLayoutManager);
                        cartItemAdapter = new CartItemAdapter(context, cartItemList, this);
                        mCartItemRecyclerView.setAdapter(cartItemAdapter);
                    }else{
                        mCartItemRecyclerView.setVisibility(View.GONE);
                        mValuesLayout.setVisibility(View.GONE);
                        mTxtnoData.setVisibility(View.VISIBLE);
                        // If the reply itself is null, this line throws, and the catch shows the
                        // same no-data state without a toast.
                        AppUtils.showToast(context, daoUserCartList.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {
                    mCartItemRecyclerView.setVisibility(View.GONE);
                    mValuesLayout.setVisibility(View.GONE);
                    mTxtnoData.setVisibility(View.VISIBLE);
                }
                break;
            case "ManageCart":
            case "DeleteCartItem":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    // A non-null data field counts as success and triggers a full reload, which
                    // recomputes the list and the total. Otherwise the server's message is shown.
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

    /**
     * On a failed cart fetch, the list and totals are hidden and the server message is toasted
     * when the reply can be read.
     */
    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETUserCARTList":
                try {
                    DAOUserCartList daoUserCartList = (DAOUserCartList) myRes;
                    mCartItemRecyclerView.setVisibility(View.GONE);
                    mValuesLayout.setVisibility(View.GONE);
                    mTxtnoData.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, daoUserCartList.getResponseHeader().getResponseMessage());
                } catch (Exception e) {
                    mCartItemRecyclerView.setVisibility(View.GONE);
                    mValuesLayout.setVisibility(View.GONE);
                    mTxtnoData.setVisibility(View.VISIBLE);
                }
                break;
            case "ManageCart":
            case "DeleteCartItem":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Request failures change nothing on this screen.
     */
    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    /**
     * mPosition must be a valid index into cartItemList, since both ids are read before the action
     * is checked. The quantity is sent to the server as given.
     */
    @Override
    public void clickListeners(int mPosition, String mAction, int quantity) {
        String productId = cartItemList.get(mPosition).getProductId();
        String cartId = cartItemList.get(mPosition).getId();
        switch (mAction) {
            case "ItemPlus":
                callAddToCart(productId,cartId,String.valueOf(quantity));
                break;
            case "ItemMinus":
                // Both branches make the same call, so a quantity of 0 reaches the server like any
                // other value.
                if(quantity == 0){
                    callAddToCart(productId,cartId,String.valueOf(quantity));
                }else{
                    callAddToCart(productId,cartId,String.valueOf(quantity));
                }
                break;
            case "sDelete":
                // The position is recorded, but a successful delete reloads the whole list anyway.
                currentItemPosition = mPosition;
                callCartItemRemove(cartId);
                break;
        }
    }

    int currentItemPosition;

    /**
     * Deletes one cart entry by its cart id. The reply arrives as "DeleteCartItem". If the call
     * cannot be started, the dialog is dismissed and the exception message is toasted.
     */
    private void callCartItemRemove(String cartId) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(CartActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callDeleteProductCart(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), cartId);
                RetrofitHandler.executeRetrofit(this, classificationCall, "DeleteCartItem", this,false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                AppUtils.showToast(context, e.getMessage());
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Sends the product id, cart id and new quantity as strings. The reply arrives as "ManageCart"
     * and is handled the same way as a delete.
     */
    private void callAddToCart(String productId,String cartId,String qty) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(CartActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callManageUserCart(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), productId,cartId,qty);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ManageCart", this,false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                AppUtils.showToast(context, e.getMessage());
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    int reqCode = 2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the cart open, so the user can keep editing.
        if (requestCode == reqCode) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Back, like the back arrow, always returns RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
