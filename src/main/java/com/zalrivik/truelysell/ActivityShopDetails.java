/*
 * Fetches one shop's details once when the screen opens and builds the three tabs only after a
 * response with data arrives. The request goes through RetrofitHandler tagged "ShopDetails", and
 * the result comes back to one of this Activity's onSuccess, onResponseFailure or
 * onRequestFailure. The book button depends on two pieces of state set elsewhere: the overview
 * fragment caught in onAttachFragment and a non-empty id in service. Until both exist, pressing it
 * only shows a hint.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zalrivik.truelysell.adapters.ViewPagerAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.fragments.phase3.ShopAboutSellerFragment;
import com.zalrivik.truelysell.fragments.phase3.ShopCommentsFragment;
import com.zalrivik.truelysell.fragments.phase3.ShopDetailOverviewFragment;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.zalrivik.truelysell.viewwidgets.CustomViewPager;

import retrofit2.Call;

/**
 * One shop (its id comes as SERVICEID, its name as SERVICETITLE): fetched with callShopDetails and shown
 * in the Overview, About seller and Reviews tabs. A service tapped on the overview is kept in
 * {@link #service}; the book button books it through the overview.
 */
public class ActivityShopDetails extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    /** The service picked on the overview tab. */
    public SelectedService service = new SelectedService();
    /**
     * Null until the pager attaches an overview fragment, which happens only after a successful
     * response. The book button checks for this.
     */
    ShopDetailOverviewFragment mOverviewFragment;
    CustomViewPager mViewPager;
    TabLayout mTabLayout;
    Button mBtnBook;
    /**
     * This Activity, kept as the Context for toasts, the progress dialog and the network check.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        mContext = this;
        ImageView mImgBack = findViewById(R.id.iv_back);
        TextView mTxtTitle = findViewById(R.id.tv_titlename);
        mViewPager = findViewById(R.id.viewpager_service_detail);
        mTabLayout = findViewById(R.id.tab_service_detail);
        mBtnBook = findViewById(R.id.btn_book);
        mTxtTitle.setText(getIntent().getStringExtra("SERVICETITLE"));
        mImgBack.setOnClickListener(view -> finish());
        mBtnBook.setOnClickListener(view -> {
            // Before the response arrives, or while the picked id is still "", only a toast is
            // shown. Otherwise the booking is started through the overview fragment.
            if (mOverviewFragment == null || service.getsSelectedServiceId().isEmpty()) {
                AppUtils.showToast(mContext, getString(R.string.txt_select_service));
            } else {
                mOverviewFragment.callBookingDtlService(service.getsSelectedServiceId());
            }
        });
        // A missing SERVICEID reaches the request as null.
        shopDetailsServiceCall(getIntent().getStringExtra("SERVICEID"));
    }

    private void shopDetailsServiceCall(String shopId) {
        // Without a network only a toast is shown, and the tabs are never built because nothing
        // here sends the request again.
        if (AppUtils.isNetworkAvailable(mContext)) {
            // The catch below dismisses this dialog when building or sending the call throws. On
            // the normal path this method leaves it open.
            ProgressDlg.showProgressDialog(mContext, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // The token and the language are read from stored preferences on each call.
                Call<DAOShopDetails> shopDetailsCall = apiService.callShopDetails(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), shopId);
                // "ShopDetails" comes back as responseType, and onSuccess checks it before casting
                // the response.
                RetrofitHandler.executeRetrofit(mContext, shopDetailsCall, "ShopDetails", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(mContext, getString(R.string.txt_enable_internet));
        }
    }

    private void createShopDetailsTab(DAOShopDetails daoShopDetails) {
        // Built only from a response that has data, so the pager stays empty until then.
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(new ShopDetailOverviewFragment(this, daoShopDetails), getString(R.string.txt_Overview));
        mAdapter.addFragment(new ShopAboutSellerFragment(this, daoShopDetails), getString(R.string.txt_about_seller));
        mAdapter.addFragment(new ShopCommentsFragment(this, daoShopDetails), getString(R.string.txt_reviews));
        mViewPager.setAdapter(mAdapter);
        // With three tabs, at most two pages are ever off screen, so a limit of 3 keeps every
        // tab's fragment alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The overview that the pager shows: the one built above, or after the screen is re-created the
     * restored one, which the pager keeps instead of the new one.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof ShopDetailOverviewFragment) {
            mOverviewFragment = (ShopDetailOverviewFragment) fragment;
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Responses with any other tag are ignored.
        if (responseType.equals("ShopDetails")) {
            DAOShopDetails daoShopDetails = (DAOShopDetails) myRes;
            // A response without data leaves the screen with no tabs and no message.
            if (daoShopDetails.getData() != null) {
                createShopDetailsTab(daoShopDetails);
            }
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Only a DAOShopDetails carries a message to show. Any other failure object is ignored.
        if (myRes instanceof DAOShopDetails) {
            AppUtils.showToast(mContext, ((DAOShopDetails) myRes).getResponseHeader().getResponseMessage());
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Every request failure shows the enable-internet hint, whatever its cause.
        AppUtils.showToast(mContext, getString(R.string.txt_enable_internet));
    }

    /** The service chosen for booking: id, price, currency and title. */
    public class SelectedService {
        /**
         * All four start as "", so a fresh object counts as no service picked by the book button's
         * isEmpty check.
         */
        private String sSelectedServiceId = "", sSelectedServiceAmount = "", sSelectedServiceCurrency = "", sSelectedServiceTitle = "";

        public String getsSelectedServiceId() {
            return sSelectedServiceId;
        }

        public void setsSelectedServiceId(String sSelectedServiceId) {
            this.sSelectedServiceId = sSelectedServiceId;
        }

        public void setsSelectedServiceAmount(String sSelectedServiceAmount) {
            this.sSelectedServiceAmount = sSelectedServiceAmount;
        }

        public void setsSelectedServiceCurrency(String sSelectedServiceCurrency) {
            this.sSelectedServiceCurrency = sSelectedServiceCurrency;
        }

        public void setsSelectedServiceTitle(String sSelectedServiceTitle) {
            this.sSelectedServiceTitle = sSelectedServiceTitle;
        }
    }
}
