/*
 * Lists the user's service coupons from a paged history API, lets the user search the rows loaded
 * so far, and changes a coupon's status through a confirmation dialog. onCreate reads the screen
 * labels, wires the back, scroll and search listeners, then asks for page 1. Every request goes
 * through RetrofitHandler, and its result comes back to onSuccess, onResponseFailure or
 * onRequestFailure, chosen by the response type string given at the call. Two lists are shared:
 * the copy holds every loaded row, and the other holds what the adapter shows, which click
 * positions index. page and totalPage drive loading more rows on scroll, and a successful status
 * change clears both lists and reloads from page 1.
 */
package com.zalrivik.truelysell;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.CouponHistoryAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponHistory;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

public class ServiceCouponHistoryActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, CouponHistoryAdapter.CouponHistoryInterface {

    Context context;

    TextView mTxtTitle, mDialogTitle, mDialogContent, mTxtNoData;
    RecyclerView mCouponRecyclerView;
    ImageView mImgBack, mDialogClose;
    Button mDialogBtnYes, mDialogBtnCancel;
    LanguageResponse.Data.Language.CouponScreen mCouponScreen;
    /**
     * Rows the adapter shows, either every loaded row or the current search result. Click
     * positions from the adapter index this list, so it must stay the same list last passed to
     * callAdapter.
     */
    ArrayList<DAOServiceCouponHistory.ServiceCoupon> couponHistoryArrayList = new ArrayList<>();
    /**
     * Every row loaded so far across pages. A search filters from it, and clearing the search
     * restores the shown list from it.
     */
    ArrayList<DAOServiceCouponHistory.ServiceCoupon> copycouponHistoryArrayList = new ArrayList<>();
    CouponHistoryAdapter couponHistoryAdapter;
    Dialog dialog;
    EditText etSearch;
    LinearLayoutManager linearLayoutManager;
    /**
     * Coupon from the most recent click, handed to the view screen.
     */
    DAOServiceCouponHistory.ServiceCoupon couponDetails;
    /**
     * listCount is the page size sent to the API and page is the last page asked for. totalPage
     * comes from the latest non-empty response and starts at 1, so the first request passes the
     * scroll check.
     */
    int listCount = 10, page = 1 ,totalPage = 1;

    private NestedScrollView nestedSV;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_coupon_history);

        context = ServiceCouponHistoryActivity.this;

        mTxtNoData = findViewById(R.id.txt_no_data);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mImgBack = findViewById(R.id.iv_back);
        mCouponRecyclerView = findViewById(R.id.coupon_history_recyclerview);
        etSearch = findViewById(R.id.et_search);
        nestedSV=findViewById(R.id.idNestedSV);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after the title view is found, because it sets the title text. It also runs before
        // any request, because callAdapter hands mCouponScreen to the adapter.
        getLocalData();

        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // in this method we are incrementing page number
                    // and loading the next page if there is one.
                    page++;

                    // page is raised before this check, so past the last page it keeps growing and
                    // nothing is sent. With totalPage 3 and page 3, reaching the bottom makes page
                    // 4 and sends no request.
                    if( totalPage >= page)
                    CouponHistoryServiceCall(listCount, page);
                }
            }
        });


        // Call Coupon History Api
        CouponHistoryServiceCall(listCount, page);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            //after the change calling the method and passing the search input
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty query filters every loaded row. An empty one rebuilds the shown list
                // as a new list holding all loaded rows, so later appends to the shown list leave
                // the full copy as it is.
                if (!charSequence.toString().isEmpty())
                    filter(charSequence.toString());
                else {
                    couponHistoryArrayList = new ArrayList<>();
                    couponHistoryArrayList.addAll(copycouponHistoryArrayList);
                    callAdapter(couponHistoryArrayList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Makes a new layout manager and a new adapter over the given list on each call rather than
     * updating the old adapter. The adapter receives mCouponScreen and this activity as its click
     * callback.
     */
    private void callAdapter(ArrayList<DAOServiceCouponHistory.ServiceCoupon> couponHistoryArrayList) {
        linearLayoutManager = new LinearLayoutManager(ServiceCouponHistoryActivity.this, LinearLayoutManager.VERTICAL, false);
        mCouponRecyclerView.setLayoutManager(linearLayoutManager);
            couponHistoryAdapter = new CouponHistoryAdapter(context, couponHistoryArrayList, mCouponScreen,
                    ServiceCouponHistoryActivity.this);
            mCouponRecyclerView.setAdapter(couponHistoryAdapter);
    }

    /**
     * Matching uses String.contains, so it is case-sensitive and matches anywhere in the text.
     * Typing 10 keeps a coupon whose amount is 100 or whose name holds 10. Each call starts from
     * the full copy, so the result depends only on the current query.
     */
    private void filter(String text) {
        // Creating new array list

        couponHistoryArrayList = new ArrayList<>();

        // running a for loop to compare coupon history list data
        // with entered search string.

        for (DAOServiceCouponHistory.ServiceCoupon serviceCoupon : copycouponHistoryArrayList) {
            // checking if the entered string matched with name, type, amount or percentage of our coupon data.

            if (serviceCoupon.getCouponName().contains(text) || serviceCoupon.getCouponTypeText().contains(text)
                    || serviceCoupon.getCouponAmount().contains(text) || serviceCoupon.getCouponPercentage().contains(text)) {
                // if the coupon condition is true we are adding that data to new array list
                couponHistoryArrayList.add(serviceCoupon);
            }
        }

        callAdapter(couponHistoryArrayList);
    }

    /**
     * Sends one page request with the stored user token and language, and the answer comes back
     * under GETServiceCouponHistoryList. If building or sending throws, the progress dialog is
     * dismissed here and page is left unchanged.
     */
    private void CouponHistoryServiceCall(int listCount ,int page) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOServiceCouponHistory> classificationCall = apiService.callServiceCouponHistory(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"),listCount,page);
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETServiceCouponHistoryList", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }

        } else {
            // Nothing is sent, so the page counter steps back and the next bottom reach asks for
            // this page again.
            this.page--;
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    // Get Local Datas

    private void getLocalData() {
        try {
            // The coupon screen labels are stored as JSON under the CouponScreen key. A missing
            // value, bad JSON or a missing label all land in the catch.
            String myCouponStr = PreferenceStorage.getKey(CommonLangModel.CouponScreen);
            mCouponScreen = new Gson().fromJson(myCouponStr, LanguageResponse.Data.Language.CouponScreen.class);

            mTxtTitle.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtCouponHistory().
                    getName(), R.string.txt_coupon_history));

        } catch (Exception e) {
            // An empty CouponScreen replaces whatever was parsed, so mCouponScreen is not null
            // when it reaches the adapter. In this case the title keeps its layout text.
            mCouponScreen = new LanguageResponse().new Data().new Language().new CouponScreen();
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETServiceCouponHistoryList":
                DAOServiceCouponHistory daoServiceCouponHistory = (DAOServiceCouponHistory) myRes;
                // An empty page shows "no data" only when no rows are loaded yet; totalPage is not
                // changed.
                if (daoServiceCouponHistory.getData() != null &&
                        daoServiceCouponHistory.getData().getServiceCouponList() != null &&
                        daoServiceCouponHistory.getData().getServiceCouponList().size() > 0) {
                    // totalPage is updated only from a page that holds rows.
                    totalPage = daoServiceCouponHistory.getData().getTotalPages();
                    mCouponRecyclerView.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                    // The rows are appended to the full copy, so pages build up. While a search is
                    // typed, the shown list is that search over every page loaded so far.
                    copycouponHistoryArrayList.addAll(daoServiceCouponHistory.getData().getServiceCouponList());
                    // With no query, the new rows are also appended to the shown list and the
                    // adapter is rebuilt over it. With a query, the search is rerun over the grown
                    // copy.
                    if (etSearch.getText().toString().isEmpty()) {
                        couponHistoryArrayList.addAll(daoServiceCouponHistory.getData().getServiceCouponList());
                        callAdapter(couponHistoryArrayList);
                    } else {
                        filter(etSearch.getText().toString());
                    }
                } else if (copycouponHistoryArrayList.isEmpty()) {
                    mCouponRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
                break;
            case "ChangeCouponStatus":
                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                if (daoEmptyData != null && daoEmptyData.getData() != null) {
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                    // Call HistoryApi First
                    listCount = 10;
                    page = 1;
                    couponHistoryArrayList = new ArrayList<>();
                    copycouponHistoryArrayList = new ArrayList<>();
                    CouponHistoryServiceCall(listCount,page);
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETServiceCouponHistoryList":
                DAOServiceCouponHistory daoServiceCouponHistory = (DAOServiceCouponHistory) myRes;
                // A failed history response is expected to still carry a response header. On
                // failure the list is hidden even if earlier pages had loaded, and the page counter
                // steps back so that page is asked for again.
                page--;
                AppUtils.showToast(context, daoServiceCouponHistory.getResponseHeader().getResponseMessage());
                mCouponRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
                break;
            case "ChangeCouponStatus":
                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                // A failed status change only shows the server message, and the lists are not
                // reloaded.
                AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                break;
        }
    }

    @Override
    public void onRequestFailure(Object failureRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETServiceCouponHistoryList":
                // The page did not load: the next bottom reach asks for it again.
                page--;
                break;
        }
    }

    /**
     * Sends the chosen status code for one coupon, and the result comes back under
     * ChangeCouponStatus. Unlike the history call, nothing is reset when the device is offline.
     */
    private void statusChangeServiceCall(String couponID, String couponStatus) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callChangeCouponStatus(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), couponID, couponStatus);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ChangeCouponStatus", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }

        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void CouponHistoryClickEvent(int position, String option) {
        // position indexes couponHistoryArrayList, which may be a search result rather than every
        // loaded row. It holds only while that list is the one the adapter was last built with.
        String couponID = couponHistoryArrayList.get(position).getId();
        couponDetails = couponHistoryArrayList.get(position);
        switch (option) {
            case "Active":
                // The option names the coupon's current state. An Active coupon gets the
                // inactive-coupon prompt and an Inactive one gets the active-coupon prompt. The
                // same option string is passed on to pick the status code.
                callAlertDialog("Active", couponID, getString(R.string.title_inactive_service_coupon),
                        getString(R.string.content_inactive_service_coupon));
                break;
            case "Inactive":
                callAlertDialog("Inactive", couponID, getString(R.string.title_active_service_coupon),
                        getString(R.string.content_active_service_coupon));
                break;
            case "sEdit":
                // Edit and view both send the clicked coupon as the couponDetails extra, and edit
                // also sets Action to Edit.
                Intent intent = new Intent(ServiceCouponHistoryActivity.this, AddCouponActivity.class);
                intent.putExtra("Action", "Edit");
                intent.putExtra("couponDetails", couponHistoryArrayList.get(position));
                startActivity(intent);
                break;
            case "sDelete":
                callAlertDialog("sDelete", couponID, getString(R.string.title_delete_service_coupon),
                        getString(R.string.content_delete_service_coupon));
                break;
            case "sView":
                Intent couponViewIntent = new Intent(ServiceCouponHistoryActivity.this, CouponDetailsViewActivity.class);
                couponViewIntent.putExtra("couponDetails", couponDetails);
                startActivity(couponViewIntent);
                break;
        }
    }

    // Call Dialog

    private void callAlertDialog(String status, String couponID, String title, String content) {
        // Each call builds a new dialog, stores it in dialog and rebinds the dialog view fields.
        // The dialog is not cancelable, so only the close, cancel and yes buttons dismiss it.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_active_inactive);
        dialog.setCancelable(false);
        mDialogTitle = dialog.findViewById(R.id.txt_title);
        mDialogClose = dialog.findViewById(R.id.img_close);
        mDialogContent = dialog.findViewById(R.id.txt_content);
        mDialogBtnYes = dialog.findViewById(R.id.btn_yes);
        mDialogBtnCancel = dialog.findViewById(R.id.btn_cancel);

        mDialogTitle.setText(title);
        mDialogContent.setText(content);


        mDialogBtnCancel.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
        });


        mDialogClose.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
        });


        // Yes closes the dialog first and then maps the status: Active sends 2, Inactive sends 1
        // and sDelete sends 0. Any other status sends nothing.
        mDialogBtnYes.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
            switch (status) {
                case "Active":
                    statusChangeServiceCall(couponID, "2");
                    break;
                case "Inactive":
                    statusChangeServiceCall(couponID, "1");
                    break;
                case "sDelete":
                    statusChangeServiceCall(couponID, "0");
                    break;
            }

        });

        if (dialog != null)
            dialog.show();
    }
}
