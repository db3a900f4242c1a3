/*
 * Shows the user's products in a two-column grid, ten per page, requesting the next page whenever
 * the scroll view reaches its bottom. Each card can add its product to the cart, go straight to
 * checkout, or open a detail screen. Every request goes through RetrofitHandler with a string tag,
 * and the three result callbacks pick their branch by that tag. The scroll listener, the request
 * method and the failure callbacks share page, totalPage and the loading bar's visibility, which
 * together keep one page request in flight at a time. The cart and detail screens are opened for a
 * result, and a RESULT_OK from either closes this screen too.
 */
package com.zalrivik.truelysell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.ProductListAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserProductDetails;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserProductList;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

public class ProductListActivity extends AppCompatActivity implements ProductListAdapter.CardClick, RetrofitHandler.RetrofitResHandler {

    Context context;
    RecyclerView mRecyclerview;
    ImageView mImgBack, mImgCart,iv_filter;
    private ProgressBar loadingPB;
    private NestedScrollView nestedSV;
    ArrayList<DAOUserProductList.Product> productArrayList = new ArrayList<>();
    ProductListAdapter mProductListAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Language strings parsed from stored JSON and handed to every adapter built for the grid; it
     * is never null after getLocalData, even when parsing fails.
     */
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    TextView mTxtTitle,mTxtNoData;
    EditText etSearch;
    int listCount = 10;
    int page = 1;
    int totalPage = 1;
    /**
     * Set just before each cart request and read when the "ManageCart" reply succeeds, so the
     * reply knows which button sent it.
     */
    String clickedButton = "";
    /**
     * Request codes for the cart screen and the detail screen; onActivityResult treats both the
     * same way.
     */
    int reqCode = 1;
    int viewReqCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        context = this;
        init();
    }

    private void init() {
        mRecyclerview=findViewById(R.id.product_recycler_view);
        mImgBack=findViewById(R.id.iv_back);
        mTxtTitle=findViewById(R.id.tv_titlename);
        loadingPB=findViewById(R.id.idPBLoading);
        nestedSV=findViewById(R.id.idNestedSV);
        mImgCart=findViewById(R.id.iv_cart);
        iv_filter = findViewById(R.id.iv_filter);
        etSearch=findViewById(R.id.et_search);
        mTxtNoData = findViewById(R.id.txt_no_data);
        // Runs before the first list request, so mProductScreen is already set when the adapter is
        // built from the reply.
        getLocalData();

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mImgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,CartActivity.class);
                // Opened for a result so that an OK result from the cart closes this list as well.
                startActivityForResult(intent,reqCode);
            }
        });

        // Load the next page once the list is scrolled to the bottom
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when scrolled exactly to the end: child height minus viewport height
                // is the maximum scrollY. With a child of 2400 and a viewport of 1600, this fires
                // at scrollY 800. While a page is loading (its bar shows), a bottom hit asks for
                // nothing more.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                        && loadingPB.getVisibility() != View.VISIBLE) {
                    // page is incremented before the range check and taken back when that page
                    // fails, so once past totalPage later bottom scrolls keep incrementing it
                    // without calling the server.
                    page++;
                    // Example: after page 3 of 3 has loaded, the next bottom scroll makes page 4,
                    // which fails this check, so only the bar is hidden and no request is sent.
                    if (totalPage >= page) {
                        loadingPB.setVisibility(View.VISIBLE);
                        userProductServiceCall(listCount, page);
                    } else {
                        loadingPB.setVisibility(View.GONE);
                    }
                }
            }
        });

        // First page request; page is still 1 here.
        userProductServiceCall(listCount, page);
        
    }

    /**
     * The parameter page shadows the field; the offline branch uses this.page to roll the field
     * back.
     */
    private void userProductServiceCall(int listCount, int page) {
        if(AppUtils.isNetworkAvailable(this)) {
            // The visible bar also serves as a busy flag: the scroll listener sends nothing more
            // while it shows.
            loadingPB.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOUserProductList> classificationCall =
                        apiService.callUserProductList(PreferenceStorage.getKey("user_token"),
                                PreferenceStorage.getKey("MY_LANGUAGE"),
                                listCount,page,"","","","");

                // The tag "GETUserProductList" must match the case labels in the callbacks below.
                RetrofitHandler.executeRetrofit(this,
                        classificationCall, "GETUserProductList", this, false);
            } catch(Exception e){
                // Hiding the bar lets the scroll listener send requests again after a call that
                // could not be built.
                loadingPB.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this,getString(R.string.txt_enable_internet));
            // The page was not asked for, so the next bottom asks for it again.
            loadingPB.setVisibility(View.GONE);
            if (this.page > 1) {
                this.page--;
            }
        }
    }


    /**
     * Reads the product screen's language JSON from preferences and sets the title from it, with
     * R.string.txt_product_list passed to AppUtils.cleanLangStr as well. Any exception, such as a
     * missing key, bad JSON or a null in the getter chain, replaces mProductScreen with an empty
     * ProductScreen, and the title keeps its layout text.
     */
    private void getLocalData() {
        try {
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            mProductScreen = new Gson().fromJson(myProductStr,
                    LanguageResponse.Data.Language.ProductScreen.class);
            mTxtTitle.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtProductList().getName(),
                    R.string.txt_product_list));
        }catch (Exception e) {
            // ProductScreen is nested inside Language, Data and LanguageResponse, so each outer
            // instance has to be created in turn to build it.
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
        }
    }


    @Override
    public void clickListener(int position, String action) {
        String productId = productArrayList.get(position).getId();
        switch (action) {
            case "ShopNow":
                clickedButton = "ShopNow";
                // ShopNow and AddToCart send the same request with quantity "1" and an empty cart
                // id; they differ only in what happens after success.
                callAddToCart(productId, "","1");
                break;
            case "AddToCart":
                clickedButton = "AddToCart";
                callAddToCart(productId, "","1");
                break;
            case "ProductView":
                // The detail screen opens only after its data is fetched; see the
                // "UserProductDetails" branch of onSuccess.
                productView(position);
                break;
        }
    }

    private void productView(int position) {
        String id = productArrayList.get(position).getId();
        productDetailsServiceCall(id);
    }

    /**
     * Fetches one product's details under the tag "UserProductDetails" behind a progress dialog;
     * with no network connection only a toast is shown.
     */
    private void productDetailsServiceCall(String productId) {
        if(AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOUserProductDetails> classificationCall =
                        apiService.callUserProductDetails(PreferenceStorage.getKey("user_token"),
                                PreferenceStorage.getKey("MY_LANGUAGE"),productId);

                RetrofitHandler.executeRetrofit(this,
                        classificationCall, "UserProductDetails", this, false);
            } catch(Exception e){
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this,getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Sends a cart change under the tag "ManageCart"; qty is passed as a string and cartId may be
     * empty, as both click actions here do.
     */
    private void callAddToCart(String productId, String cartId, String qty) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall =
                        apiService.callManageUserCart(PreferenceStorage.getKey("user_token"),
                                PreferenceStorage.getKey("MY_LANGUAGE"),
                                productId,cartId,qty);

                RetrofitHandler.executeRetrofit(this,
                        classificationCall, "ManageCart", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETUserProductList":
                try {
                    loadingPB.setVisibility(View.GONE);
                    DAOUserProductList userProductList = (DAOUserProductList) myRes;
                    if(userProductList.getData()!=null &&
                            userProductList.getData().getProductList()!=null &&
                            userProductList.getData().getProductList().size()>0) {
                        totalPage = userProductList.getData().getTotalPages();
                        mRecyclerview.setVisibility(View.VISIBLE);
                        mTxtNoData.setVisibility(View.GONE);
                        // Pages are appended and a new adapter is built over the whole list each
                        // time: after two full pages the grid shows 20 products.
                        productArrayList.addAll(userProductList.getData().getProductList());
                        gridLayoutManager = new GridLayoutManager(context, 2);
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        mRecyclerview.setLayoutManager(gridLayoutManager);
                        mProductListAdapter = new ProductListAdapter(context, productArrayList,
                                ProductListActivity.this, "List", mProductScreen);
                        mRecyclerview.setAdapter(mProductListAdapter);
                    } else {
                        // A reply with no data or an empty list hides the grid and shows the
                        // no-data text.
                        mRecyclerview.setVisibility(View.GONE);
                        mTxtNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply still hides the bar, so scrolling is
                    // not blocked afterwards.
                    loadingPB.setVisibility(View.GONE);
                }
                break;
            case "ManageCart":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    if(daoEmptyData!=null) {
                        // After a successful cart change, ShopNow goes on to checkout while
                        // AddToCart stays on the list; both show the server's message.
                        if(clickedButton.equalsIgnoreCase("ShopNow")) {
                            Intent intent=new Intent(context,OrderCheckOutActivity.class);
                            startActivity(intent);
                        } else if(clickedButton.equalsIgnoreCase("AddToCart")) {

                        }
                        AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) { }
                break;
            case "ProductDetails":
                break;
            case "UserProductDetails":
                DAOUserProductDetails daoUserProductDetails = (DAOUserProductDetails) myRes;
                if(daoUserProductDetails!=null && daoUserProductDetails.getData()!=null) {
                    // The details go to ProductViewActivity as the extra "daoProductDetails",
                    // opened under viewReqCode so that an OK result closes this list too.
                    Intent intent = new Intent(context, ProductViewActivity.class);
                    intent.putExtra("daoProductDetails",daoUserProductDetails.getData());
                    startActivityForResult(intent,viewReqCode);
                } else {
                    // Reached when the details reply or its data is null; the server's message is
                    // shown instead of opening the detail screen.
                    AppUtils.showToast(context, daoUserProductDetails.getResponseHeader().getResponseMessage());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETUserProductList":
                try {
                    loadingPB.setVisibility(View.GONE);
                    DAOUserProductList userProductList = (DAOUserProductList) myRes;
                    // A later page that fails keeps the pages shown and is asked for again at the
                    // next bottom; only a failed first page shows the no-data text.
                    if (page > 1) {
                        page--;
                    } else {
                        mRecyclerview.setVisibility(View.GONE);
                        mTxtNoData.setVisibility(View.VISIBLE);
                    }
                                // The server's message is shown for a failed page whatever its
                                // number.
                                AppUtils.showToast(context, userProductList.getResponseHeader().getResponseMessage());
                } catch (Exception e) {
                    loadingPB.setVisibility(View.GONE);
                }
                break;
            case "ManageCart":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    // A failed cart change only shows the server's message; clickedButton keeps
                    // its value until the next click.
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                } catch (Exception e) { }
                break;
            case "UserProductDetails":
                DAOUserProductDetails daoUserProductDetails = (DAOUserProductDetails) myRes;
                // A failed details request only shows the server's message; no screen opens.
                AppUtils.showToast(context, daoUserProductDetails.getResponseHeader().getResponseMessage());
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The loading bar is hidden for every tag, but only a failed first page of the list swaps
        // the grid for the no-data text.
        loadingPB.setVisibility(View.GONE);
        switch (responseType) {
            case "GETUserProductList":
                if (page > 1) {
                    page--;
                } else {
                    mRecyclerview.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==reqCode || requestCode==viewReqCode) {
            if(resultCode== Activity.RESULT_OK) {
                finish();
            }
        }
    }

}
