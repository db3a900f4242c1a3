/*
 * Shows one product handed in by the launching screen as a serialized "daoProductDetails" extra:
 * its image, name, prices, descriptions and, when any exist, a horizontal list of recommended
 * products. Screen labels come from a localized ProductScreen JSON kept in preferences, with
 * string resources as fallback. The add-to-cart button sends the product id with quantity "1"
 * through RetrofitHandler under the identifier "ManageCart". On success the cart screen opens for
 * a result, and a RESULT_OK from it is passed back to this screen's caller before it finishes.
 * Both back paths report RESULT_CANCELED.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.adapters.ProductListAdapter;
import com.zalrivik.truelysell.adapters.RecProductAdapter;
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

public class ProductViewActivity extends AppCompatActivity implements ProductListAdapter.CardClick, RetrofitHandler.RetrofitResHandler, RecProductAdapter.ClickInterface {

    Context context;
    RecyclerView mRecyclerview;
    /**
     * Replaced by the recommended list from the product details when that list is non-empty; the
     * adapter is built on that same list.
     */
    ArrayList<DAOUserProductDetails.RecommendedProduct> productArrayList = new ArrayList<>();
    RecProductAdapter mProductListAdapter;
    LinearLayoutManager layoutManager;

    ImageView mImgBack, mImgProduct;
    TextView mTxtProductName, mTxtRating, mTxtReviewersCount, mTxtSellingPrice, mTxtOriginalPrice, mTxtDescription, mTxtShortDescription, mTxtTitle, mTitleRecommanded;
    Button mBtnAddToCart;
    /**
     * Stays empty when no product details arrive, and the add-to-cart click does nothing while it
     * is empty.
     */
    String pId = "";
    /**
     * Not null once getLocalData has run, because any parse or lookup failure there swaps in an
     * empty instance.
     */
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    DAOUserProductDetails.Data daoProductDetails;
    RelativeLayout mRecProductLayout;

    /**
     * Request code for the cart launch; onActivityResult acts only on results carrying this value.
     */
    int reqCode = 5;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_view);
        context = this;

        mRecyclerview = findViewById(R.id.product_recyclerview);

        mImgBack = findViewById(R.id.iv_back);
        mTxtProductName = findViewById(R.id.txt_product_name);
        mTxtRating = findViewById(R.id.txt_rating_avg);
        mTxtReviewersCount = findViewById(R.id.txt_count);
        mTxtSellingPrice = findViewById(R.id.txt_selling_price);
        mTxtOriginalPrice = findViewById(R.id.txt_original_price);
        mTxtDescription = findViewById(R.id.txt_description);
        mTxtShortDescription = findViewById(R.id.txt_short_description);
        mBtnAddToCart = findViewById(R.id.btn_add_to_cart);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTitleRecommanded = findViewById(R.id.title_txt);
        mImgProduct = findViewById(R.id.img_product);
        mRecProductLayout = findViewById(R.id.rec_product_layout);

        // Writes into mTxtTitle, mBtnAddToCart and mTitleRecommanded, so it must run after the
        // lookups above. It also sets mProductScreen, which the recommended-products adapter
        // receives below.
        getLocalData();

        // A failed cast or read is shown as a toast and leaves daoProductDetails null. The block
        // below is then skipped, the fields keep their layout defaults, and pId stays empty.
        try {
            Intent resIntent = getIntent();
            if (resIntent != null) {
                daoProductDetails = (DAOUserProductDetails.Data) resIntent.getSerializableExtra("daoProductDetails");
            }

        } catch (Exception e) {
            AppUtils.showToast(context, e.getMessage());
        }

        if (daoProductDetails!=null) {
            pId = daoProductDetails.getId();
            String currency = daoProductDetails.getCurrency();
            String price = daoProductDetails.getPrice();
            String sellingPrice = daoProductDetails.getSalePrice();

            // Glide shows the placeholder while loading and on error, then center-crops and rounds
            // the corners with a radius of 40 pixels.
            Glide.with(context)
                    .load(daoProductDetails.getProductImage())
                    .apply(new RequestOptions().error(R.drawable.ic_service_placeholder)
                            .placeholder(R.drawable.ic_service_placeholder).transforms(new CenterCrop(), new RoundedCorners(40))).into(mImgProduct);

            mTxtProductName.setText(daoProductDetails.getProductName());

            // Currency and amount are joined with no separator, so "$" and "120" give "$120"; a
            // null part prints as "null".
            mTxtOriginalPrice.setText(currency + price);
            mTxtSellingPrice.setText(currency + sellingPrice);

            mTxtDescription.setText(daoProductDetails.getDescription());
            mTxtShortDescription.setText(daoProductDetails.getShortDescription());

            // A null or empty recommended list hides both the section container and the list.
            if (daoProductDetails.getRecommendedProducts()!=null && daoProductDetails.getRecommendedProducts().size() > 0) {
                mRecProductLayout.setVisibility(View.VISIBLE);
                mRecyclerview.setVisibility(View.VISIBLE);
                productArrayList = daoProductDetails.getRecommendedProducts();
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                mRecyclerview.setLayoutManager(layoutManager);
                // The activity passes itself as the adapter's click callback, together with the
                // localized labels.
                mProductListAdapter = new RecProductAdapter(context, productArrayList, "View", mProductScreen, this);
                mRecyclerview.setAdapter(mProductListAdapter);
            } else {
                mRecProductLayout.setVisibility(View.GONE);
                mRecyclerview.setVisibility(View.GONE);
            }
        }

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent();
                setResult(RESULT_CANCELED, resultIntent);
                finish();
            }
        });

        mBtnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart id is empty and the quantity is fixed at "1" for this add.
                if (!"".equals(pId)){
                    callAddToCart(pId, "", "1");
                }
            }
        });

    }

    /**
     * Checks connectivity first and otherwise only shows a toast. The progress dialog is dismissed
     * here only if building or dispatching the call throws. The result comes back through
     * onSuccess or onResponseFailure tagged "ManageCart".
     */
    private void callAddToCart(String pID, String cartID, String qty) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callManageUserCart(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), pID, cartID, qty);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ManageCart", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }


    @Override
    public void clickListener(int position, String viewType) {

    }


    private void userProductServiceCall(String pId, String type) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOUserProductList> classificationCall = apiService.callUserProductList(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), 10, 1, "", "", "", "");
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETUserProductList", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Each label uses the stored translation through cleanLangStr, with the named string resource
     * as fallback. Missing JSON or a missing label entry throws. The catch then replaces
     * mProductScreen with an empty instance built through the nested inner-class constructors, and
     * any labels not yet set keep their layout text.
     */
    private void getLocalData() {
        try {
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            Gson gson = new Gson();
            mProductScreen = gson.fromJson(myProductStr, LanguageResponse.Data.Language.ProductScreen.class);


            mTxtTitle.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtProductView().getName(), R.string.txt_product_view));
            mBtnAddToCart.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtAddToCart().getName(), R.string.txt_add_to_cart));
            mTitleRecommanded.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtRecommendForYou().getName(), R.string.txt_recommend_for_you));
        } catch (Exception e) {
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
        }
    }

    /**
     * Only "ManageCart" is handled: the server message is shown, then CartActivity opens with
     * reqCode. A wrong response type or missing header throws inside the try, is swallowed, and
     * the cart screen does not open.
     */
    @Override
    public void onSuccess(Object myRes, boolean moreDataAvailable, String identifier) {
        switch (identifier) {
            case "ManageCart":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());

                    Intent intent = new Intent(context, CartActivity.class);
                    startActivityForResult(intent, reqCode);

                } catch (Exception e) {

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean moreDataAvailable, String identifier) {
        // A cart failure only shows the server message and keeps the user on this screen.
        switch (identifier) {
            case "ManageCart":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());

                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean moreDataAvailable, String identifier) {

    }

    @Override
    public void clickEvent(int position, String viewtype) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the cart request is relayed to this screen's caller; any other result
        // leaves the product screen open.
        if (requestCode == reqCode && resultCode == RESULT_OK){
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }
}
