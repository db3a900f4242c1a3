/*
 * Shows the user's products for one shop as a paged, searchable list and sends edit and delete
 * actions to the server. onCreate reads the shop id from the launching intent, wires the back,
 * add, search and clear controls, and requests page 1. Reaching the bottom of the scroll view asks
 * for the next page while it does not exceed totalPage. Every request goes to RetrofitHandler with
 * a tag, and that tag picks the branch of onSuccess, onResponseFailure or onRequestFailure that
 * handles the reply. copyProductArrayList gathers every fetched product, while productArrayList
 * holds what the adapter shows: either all of them or the search matches.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.MyProductAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductDetails;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductList;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Acts as the callback for its own network requests and for the adapter's row actions, so both
 * kinds of event come back to the methods below.
 */
public class MyProductActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, MyProductAdapter.MyProductInterface {

    RecyclerView mRecyclerview;
    TextView mTxtTitle,mTxtNoData;
    ImageView iv_filter, mImgBack;
    FloatingActionButton mAddProductFAB;
    /**
     * Products the adapter currently shows. Each search or reset replaces it with a new list, so
     * the adapter only sees the change after callAdapter is called again.
     */
    ArrayList<DAOProductList.Product> productArrayList = new ArrayList<>();
    /**
     * Every product fetched across all loaded pages, in arrival order. Search always filters this
     * list, never productArrayList.
     */
    ArrayList<DAOProductList.Product> copyProductArrayList = new ArrayList<>();
    Context context;
    MyProductAdapter myProductAdapter;
    EditText etSearch;
    /**
     * Shop whose products are listed. It is sent with every list request and passed on to the add
     * screen, and it is null when the intent lacks the extra.
     */
    String sShopID = "";
    /**
     * Page size sent with each list request; a delete sets it back to 10.
     */
    int listCount = 10;
    /**
     * Last page asked for. It starts at 1 and steps back by one when a later page cannot be
     * fetched.
     */
    int page = 1;
    /**
     * Page count from the latest non-empty reply. Until one arrives it is 1, so scrolling asks for
     * nothing beyond page 1.
     */
    int totalPage = 1;
    private NestedScrollView nestedSV;
    LinearLayoutManager linearLayoutManager;

    /**
     * Localized strings for this screen, parsed from stored JSON, or an empty instance when
     * parsing fails.
     */
    LanguageResponse.Data.Language.ProductScreen mProductScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product);
        context = this;
        iv_filter = findViewById(R.id.iv_filter);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mRecyclerview = findViewById(R.id.my_products_recyclerview);
        mAddProductFAB = findViewById(R.id.fab_add_product);
        mImgBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        mTxtNoData= findViewById(R.id.txt_no_data);
        nestedSV= findViewById(R.id.idNestedSV);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {

            Intent intent = getIntent();
            if (intent != null) {
                sShopID = intent.getStringExtra("sShopID");
            }

        } catch (Exception e) {
            AppUtils.showToast(context,e.getMessage());
        }

        mAddProductFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddProductActivity.class);
                intent.putExtra("Action", "Add");
                intent.putExtra("sShopID", sShopID);
                startActivity(intent);

            }
        });

        getLocalData();

        nestedSV
                .setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // load the next page once the bottom is reached
                        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                            // on below line we are incrementing our page number.
                            page++;
                            // With totalPage 3, reaching the bottom at pages 2 and 3 sends
                            // requests. Later bottoms only raise page past 3 and send nothing.
                            if (totalPage >= page) {
                                myProductServiceCall(listCount, page);
                            }


                        }
                    }
                });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().isEmpty()) {
                    filter(s.toString());
                } else {
                    // An emptied box restores every fetched product by copying
                    // copyProductArrayList, so later searches still filter the full set.
                    productArrayList = new ArrayList<>();
                    productArrayList.addAll(copyProductArrayList);
                    callAdapter(productArrayList);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full list.
                etSearch.setText("");
            }
        });

        myProductServiceCall(listCount,page);
    }

    /**
     * Keeps products whose name, price, sale price or short description contains the text. The
     * match is a case-sensitive substring test, so searching 12 matches a price of 120, and a null
     * sale price is skipped.
     */
    private void filter(String text) {
        productArrayList = new ArrayList<>();
        for (DAOProductList.Product product : copyProductArrayList) {
            if (product.getProductName().contains(text) || product.getPrice().contains(text) || (product.getSalePrice() != null && product.getSalePrice().contains(text)) || product.getShortDescription().contains(text)) {
                productArrayList.add(product);
            }
        }
        callAdapter(productArrayList);
    }

    /**
     * Requests one page of the shop's products with the stored token and language, and the reply
     * comes back tagged GETMyProductList. Here the progress dialog is dismissed only when building
     * or sending the call throws.
     */
    private void myProductServiceCall(int listCount, int page) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader()
                    .create(ApiInterface.class);
            try {
                Call<DAOProductList> modelCall = apiService.callMyProductList(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), sShopID, listCount, page);
                RetrofitHandler.executeRetrofit(this, modelCall,
                        "GETMyProductList", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this,
                    getString(R.string.txt_enable_internet));
            // The page was not asked for, so the next bottom asks for it again.
            if (this.page > 1) {
                this.page--;
            }
        }
    }

    private void getLocalData() {

        try {

            // A missing or unreadable stored string throws on the way to the title and lands in
            // the catch, so mProductScreen is not left null.
            String proStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            mProductScreen = new Gson().fromJson(proStr, LanguageResponse.Data.Language.ProductScreen.class);
            mTxtTitle.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtMyProducts().getName(), R.string.txt_my_products));

        } catch (Exception e) {
            // ProductScreen is an inner class, so each enclosing instance has to be built in turn.
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();

        }

    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String response) {

        // The tag passed to executeRetrofit selects the branch, and myRes is cast to the model
        // type that request returns.
        switch (response) {
            case "GETMyProductList": {

                DAOProductList productList = (DAOProductList) myRes;
                // A reply with no data or with an empty list hides the list and shows the server's
                // message instead.
                if (productList.getData() != null && productList.getData().getProductList() != null && productList.getData().getProductList().size() > 0) {
                    // Pages are appended. Page 2 adds its products after those of page 1 in both
                    // lists.
                    totalPage = productList.getData().getTotalPages();
                    mRecyclerview.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                    productArrayList.addAll(productList.getData().getProductList());
                    copyProductArrayList.addAll(productList.getData().getProductList());
                    // While a search is typed, the list shows its matches among all the products
                    // fetched.
                    if (etSearch.getText().toString().isEmpty()) {
                        callAdapter(productArrayList);
                    } else {
                        filter(etSearch.getText().toString());
                    }

                } else {

                    mRecyclerview.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, productList.getResponseHeader().getResponseMessage());
                }
            }
            break;
            case "ProductDetails": {
                DAOProductDetails productDetails = (DAOProductDetails) myRes;
                if (productDetails.getData() != null) {
                    // Opens the edit screen with the fetched details. A reply without data does
                    // nothing.
                    Intent intent = new Intent(context, AddProductActivity.class);
                    intent.putExtra("Action", "Edit");
                    intent.putExtra("daoProductDetails", productDetails);
                    startActivity(intent);

                }
            }
            break;
            case "ProductDelete": {

                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                if (daoEmptyData.getData() != null) {

                    // After a delete, both lists are emptied and paging starts again from page 1,
                    // so the list is rebuilt from the server instead of one row being removed.
                    listCount = 10;
                    page = 1;
                    productArrayList = new ArrayList<>();
                    copyProductArrayList = new ArrayList<>();
                    myProductServiceCall(listCount, page);
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                }

            }
            break;
        }

    }

    /**
     * Builds a new layout manager and a new adapter on every call instead of notifying the
     * existing adapter.
     */
    private void callAdapter(ArrayList<DAOProductList.Product> productList) {
        linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        myProductAdapter = new MyProductAdapter(context, productList, this);
        mRecyclerview.setAdapter(myProductAdapter);
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String response) {
        switch (response) {
            case "GETMyProductList": {
                DAOProductList productList = (DAOProductList) myRes;
                // A later page that fails keeps the pages shown and is asked for again at the next
                // bottom; only a failed first page shows the no-data text.
                if (page > 1) {
                    page--;
                } else {
                    mRecyclerview.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
            }
            break;
            case "ProductDelete":
                // Shows the server's message for a delete it refused, and leaves the list as it
                // is.
                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String response) {

        switch (response) {
            case "GETMyProductList": {
                // Applies the same page rollback as a failed response when the request itself
                // fails.
                if (page > 1) {
                    page--;
                } else {
                    mRecyclerview.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    /**
     * Fetches one product's full details. The reply, tagged ProductDetails, opens the edit screen.
     */
    private void productDetailsServiceCall(String pId) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader()
                    .create(ApiInterface.class);
            try {
                Call<DAOProductDetails> modelCall = apiService.callProductDetails(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), pId);
                RetrofitHandler.executeRetrofit(this, modelCall,
                        "ProductDetails", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this,
                    getString(R.string.txt_enable_internet));

        }
    }

    @Override
    public void clickEvents(int position, String sAction) {
        // position indexes productArrayList, the list the adapter was given, so during a search it
        // points into the matches.
        String pId = productArrayList.get(position).getId();
        switch (sAction) {
            case "sEdit":
                productDetailsServiceCall(pId);
                break;
            case "sDelete":
                callDeleteProduct(pId);
                break;
        }
    }

    /**
     * Deletes the product with this id. Success reloads the list from page 1, and a refused reply
     * shows the server's message.
     */
    private void callDeleteProduct(String id) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader()
                    .create(ApiInterface.class);
            try {
                Call<DAOEmptyData> modelCall = apiService.callDeleteProduct(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), id);
                RetrofitHandler.executeRetrofit(this, modelCall,
                        "ProductDelete", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this,
                    getString(R.string.txt_enable_internet));

        }
    }
}
