/*
 * Lists the current user's service coupons in a RecyclerView and opens related screens from it.
 * onCreate binds the views, applies translated labels through getLocalData, wires the history and
 * back buttons, then requests the first page of coupons. The request is handed to RetrofitHandler
 * with the tag "GETServiceCouponList", and onSuccess matches that tag to build the adapter.
 * couponArrayList is shared between onSuccess and addCouponClickEvent, so adapter positions index
 * the same list the click handler reads.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.CouponAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponInfo;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.pojo.SampleCouponPOJO;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

public class CouponActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, CouponAdapter.CouponInterface {

    Button mBtnAddCoupon, mBtnCouponHistory;
    RecyclerView mCouponRecyclerView;
    ImageView mImgBack;

    ArrayList<SampleCouponPOJO> couponPOJOArrayList = new ArrayList<>();
    /**
     * Holds the list last given to CouponAdapter. It starts empty and is replaced, not appended
     * to, on each successful non-empty response.
     */
    ArrayList<DAOServiceCouponInfo.ServiceCouponsInfo> couponArrayList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    Context context;


    TextView mTxtTitle;
    LanguageResponse.Data.Language.CouponScreen mCouponScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        context = CouponActivity.this;


        mTxtTitle = findViewById(R.id.tv_titlename);
        mCouponRecyclerView = findViewById(R.id.coupon_recyclerview);
        mBtnAddCoupon = findViewById(R.id.btn_add_coupon);
        mBtnCouponHistory = findViewById(R.id.btn_view_history);
        mImgBack = findViewById(R.id.iv_back);


        // Must run after the findViewById calls above, because it writes label text into those
        // views.
        getLocalData();
        mBtnCouponHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inte = new Intent(context, ServiceCouponHistoryActivity.class);
                startActivity(inte);
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Asks for page "1" with a list count of "10", which is the first batch of ten coupons.
        // Both values are sent as strings.
        CouponServiceCall("10", "1");


    }

    private void CouponServiceCall(String listCount, String page) {
        // Without a connection only a toast is shown, and no request or progress dialog is
        // started.
        if (AppUtils.isNetworkAvailable(CouponActivity.this)) {
            ProgressDlg.showProgressDialog(CouponActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            try {
                // The stored user token and language code are passed with the request as plain
                // arguments.
                Call<DAOServiceCouponInfo> service_callback = apiService.callServiceCoupon(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"),
                        listCount, page);
                RetrofitHandler.executeRetrofit(CouponActivity.this, service_callback, "GETServiceCouponList", CouponActivity.this, false);
            } catch (Exception e) {
                // If building or submitting the call throws, the progress dialog opened above is
                // closed here.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(CouponActivity.this, getString(R.string.txt_enable_internet));
        }
    }


    private void getLocalData() {
        try {

            // The screen's translated strings are kept as one JSON text in preferences under the
            // CouponScreen key.
            String sCouponScreen = PreferenceStorage.getKey(CommonLangModel.CouponScreen);

            mCouponScreen = new Gson().fromJson(sCouponScreen, LanguageResponse.Data.Language.CouponScreen.class);

            // Each label passes the stored name together with a string resource to
            // AppUtils.cleanLangStr, which returns the text shown.
            mTxtTitle.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtCoupon().getName(), R.string.txt_coupon));
            mBtnCouponHistory.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtCouponHistory().getName(), R.string.txt_coupon_history));
            mBtnAddCoupon.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtAddCoupon().getName(), R.string.txt_add_coupon));

        } catch (Exception e) {
            // Any failure leaves mCouponScreen as an empty CouponScreen instead of null, for
            // example a missing key that makes Gson return null so the first getter throws. Labels
            // set before the failure keep their translated text, and the rest keep the layout's
            // text.
            mCouponScreen = new LanguageResponse().new Data().new Language().new CouponScreen();

        }

    }

    @Override
    public void onSuccess(Object myRes, boolean loadMore, String currentApi) {
        switch (currentApi) {
            case "GETServiceCouponList": {
                try {
                    // The cast expects this tag to carry a DAOServiceCouponInfo. A mismatch throws
                    // ClassCastException, which the empty catch below swallows.
                    DAOServiceCouponInfo daoServiceCouponInfo = (DAOServiceCouponInfo) myRes;
                    if (daoServiceCouponInfo != null) {
                        if (daoServiceCouponInfo.getData() != null) {
                            if (daoServiceCouponInfo.getData().getServiceCouponsInfo() != null) {
                                // A missing or empty list leaves couponArrayList and the
                                // RecyclerView as they were, so on first load no adapter is
                                // attached.
                                if (daoServiceCouponInfo.getData().getServiceCouponsInfo().size() > 0) {
                                    couponArrayList = daoServiceCouponInfo.getData().getServiceCouponsInfo();
                                     linearLayoutManager = new LinearLayoutManager(context);
                                    mCouponRecyclerView.setLayoutManager(linearLayoutManager);

                                    // The activity passes itself as the CouponInterface, so row
                                    // taps come back to addCouponClickEvent.
                                    CouponAdapter couponAdapter = new CouponAdapter(context, couponArrayList, this);
                                    mCouponRecyclerView.setAdapter(couponAdapter);
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
        }

    }

    @Override
    public void onResponseFailure(Object myRes, boolean loadMore, String currentApi) {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean loadMore, String currentApi) {

    }

    @Override
    public void addCouponClickEvent(int position) {
        Intent inte = new Intent(context, AddCouponActivity.class);
        // position comes from the adapter built over couponArrayList, so it indexes the same list.
        // AddCouponActivity receives that row's service id and the action "Add".
        inte.putExtra("service_ID", couponArrayList.get(position).getServiceId());
        inte.putExtra("Action","Add");
        startActivity(inte);
    }
}
