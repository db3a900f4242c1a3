/*
 * Shows a user's payment history in two tabs, one for service payments and one for product
 * payments, each a fragment held in a swipeable pager, with a back button that closes the screen.
 * The activity also holds its own path for loading payment records into a recycler view:
 * callPaymentHistory sends a request tagged "GETPaymentHistory", and RetrofitHandler delivers the
 * reply to onSuccess or onResponseFailure, which pick their branch by that tag. Records from
 * successive replies gather in paymentArrayList, and the recycler view and a no-data text swap
 * visibility depending on whether a reply holds any rows.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.truelysell.adapters.PaymentHistoryAdapter;
import com.zalrivik.truelysell.adapters.ViewPagerAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOPaymentHistory;
import com.zalrivik.truelysell.fragments.phase3.OrderPaymentFragment;
import com.zalrivik.truelysell.fragments.phase3.ServicePaymentFraagment;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.zalrivik.truelysell.viewwidgets.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Call;

public class PaymentHistoryActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, TabLayout.OnTabSelectedListener {

    Context context;
    RecyclerView mPayHistoryRecyclerView;
    TextView mTxtTitle, mTxtNoData;
    ImageView mImgBack;
    LinearLayoutManager linearLayoutManager;
    PaymentHistoryAdapter paymentHistoryAdapter;
    /**
     * Grows with every successful reply and is never cleared here, so records from earlier pages
     * stay in the list when a later page arrives.
     */
    ArrayList<DAOPaymentHistory.PaymentsList> paymentArrayList = new ArrayList<>();
    private NestedScrollView nestedSV;
    /**
     * Page size sent with each request; page and totalPage start at 1, and totalPage is replaced
     * by the server's count on each non-empty reply.
     */
    int listCount = 10;
    int page = 1;
    int totalPage = 1;
    TabLayout tabServices;
    CustomViewPager viewpagerServices;
    ServicePaymentFraagment servicePaymentFraagment;
    OrderPaymentFragment orderPaymentFragment;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        context = this;
        init();
    }

    private void init() {
        mTxtNoData = findViewById(R.id.txt_no_data);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mImgBack = findViewById(R.id.iv_back);
        nestedSV = findViewById(R.id.idNestedSV);
        mPayHistoryRecyclerView=findViewById(R.id.payment_history_recyclerview);
        tabServices = findViewById(R.id.tab_services);
        viewpagerServices = findViewById(R.id.viewpager_services);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Both fragments get this activity through init before they are added to the adapter, in
        // tab order: service first, product second.
        servicePaymentFraagment = new ServicePaymentFraagment();
        servicePaymentFraagment.init(this);
        viewPagerAdapter.addFragment(servicePaymentFraagment, getString(R.string.txt_service));

        orderPaymentFragment = new OrderPaymentFragment();
        orderPaymentFragment.init(this);
        viewPagerAdapter.addFragment(orderPaymentFragment,getString(R.string.txt_product));


        viewpagerServices.setAdapter(viewPagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        viewpagerServices.setOffscreenPageLimit(2);
        // Tabs are created from the adapter's titles; the selection callbacks this activity also
        // receives below are empty, so tab and page changes are handled by the pager wiring alone.
        tabServices.setupWithViewPager(viewpagerServices);
        tabServices.setOnTabSelectedListener(this);

        viewpagerServices.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Nothing is sent without a network connection; only a toast is shown. An exception while
     * building or sending the call dismisses the progress dialog it just opened and prints the
     * trace.
     */
    private void callPaymentHistory(int listCount, int page) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOPaymentHistory> classificationCall =
                        apiService.callPaymentList(PreferenceStorage.getKey("user_token"),
                                PreferenceStorage.getKey("MY_LANGUAGE"),listCount,page);

                // The tag "GETPaymentHistory" is the key the result callbacks switch on, so it
                // must match the case labels below.
                RetrofitHandler.executeRetrofit(this,
                        classificationCall, "GETPaymentHistory", this, false);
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
            case "GETPaymentHistory":
                DAOPaymentHistory daoPaymentHistory = (DAOPaymentHistory) myRes;
                if (daoPaymentHistory.getData() != null &&
                        daoPaymentHistory.getData().getPaymentsLists() != null &&
                        daoPaymentHistory.getData().getPaymentsLists().size() > 0) {
                    totalPage = daoPaymentHistory.getData().getTotalPages();
                    mPayHistoryRecyclerView.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                    // New rows are appended before the adapter is rebuilt, so the new adapter
                    // shows every page loaded so far: two replies of 10 rows each give 20 rows.
                    paymentArrayList.addAll(daoPaymentHistory.getData().getPaymentsLists());
                    // A new layout manager and adapter are set on every successful reply instead
                    // of notifying the existing adapter.
                    linearLayoutManager = new LinearLayoutManager(context);
                    mPayHistoryRecyclerView.setLayoutManager(linearLayoutManager);
                    paymentHistoryAdapter = new PaymentHistoryAdapter(context, paymentArrayList);
                    mPayHistoryRecyclerView.setAdapter(paymentHistoryAdapter);
                } else {
                    mPayHistoryRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, daoPaymentHistory.getResponseHeader().getResponseMessage());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETPaymentHistory":
                DAOPaymentHistory daoPaymentHistory = (DAOPaymentHistory) myRes;
                mPayHistoryRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
                AppUtils.showToast(context, daoPaymentHistory.getResponseHeader().getResponseMessage());
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
