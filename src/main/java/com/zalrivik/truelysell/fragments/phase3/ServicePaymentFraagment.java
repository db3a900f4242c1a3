/*
 * Shows the user's payment history as a list that grows one page at a time. onCreateView asks for
 * page 1. A scroll listener asks for the next page each time the scroll view reaches its bottom,
 * while that page is within totalPage. Replies arrive through the RetrofitHandler callbacks under
 * the tag "GETPaymentHistory", and onSuccess adds each page's rows to paymentArrayList. The
 * activity given to init is the context for the network check, the request, the toasts and the
 * adapter.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.PaymentHistoryActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.PaymentHistoryAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOPaymentHistory;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.util.ArrayList;

import retrofit2.Call;

public class ServicePaymentFraagment extends Fragment implements RetrofitHandler.RetrofitResHandler {

    PaymentHistoryActivity mActivity;
    RecyclerView mPayHistoryRecyclerView;
    TextView mTxtNoData;
    ImageView mImgBack;
    ArrayList<DAOPaymentHistory.PaymentsList> paymentArrayList = new ArrayList<>();
    private NestedScrollView nestedSV;
    PaymentHistoryAdapter paymentHistoryAdapter;
    LinearLayoutManager linearLayoutManager;
    ProgressBar loadingPB;
    /**
     * Page size sent with each request: 10 rows per page.
     */
    int listCount = 10;
    /**
     * 1-based number of the most recent page. The scroll listener increments it before deciding
     * whether to request.
     */
    int page = 1;
    /**
     * Starts at 1, so only page 1 loads until a reply reports the real total in onSuccess. For
     * example, with a total of 3, the next two bottom hits load pages 2 and 3. The third makes
     * page 4, which fails the check and hides the loader.
     */
    int totalPage = 1;

    public void init(PaymentHistoryActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_payment, container, false);

        loadingPB = view.findViewById(R.id.idPBLoading);
        mTxtNoData = view.findViewById(R.id.txt_no_data);
        nestedSV = view.findViewById(R.id.idNestedSV);
        mPayHistoryRecyclerView = view.findViewById(R.id.payment_history_recyclerview);

        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the bottom of the list is reached
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Fully scrolled means scrollY equals the child's height minus the viewport's
                    // height. The page number is raised before the bound check, so each bottom hit
                    // past the last page keeps raising it.
                    page = page + 1;
                    if (totalPage >= page) {
                        loadingPB.setVisibility(View.VISIBLE);
                        callPaymentHistory(listCount, page);
                    } else {
                        loadingPB.setVisibility(View.GONE);
                    }
                }
            }
        });
        callPaymentHistory(listCount, page);
        return view;
    }

    /**
     * Runs only when a network is available; otherwise it shows a toast and leaves the loader
     * alone. The user token and language come from PreferenceStorage. The result arrives later in
     * onSuccess, onResponseFailure or onRequestFailure, tagged "GETPaymentHistory".
     */
    private void callPaymentHistory(int listCount, int page) {
        if (AppUtils.isNetworkAvailable(mActivity)) {
            loadingPB.setVisibility(View.VISIBLE);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOPaymentHistory> classificationCall = apiService.callPaymentList
                        (PreferenceStorage.getKey("user_token"),
                                PreferenceStorage.getKey("MY_LANGUAGE"),
                                listCount,
                                page);
                RetrofitHandler.executeRetrofit(mActivity, classificationCall, "GETPaymentHistory",
                        ServicePaymentFraagment.this, false);
            } catch (Exception e) {
                // If building or starting the call throws, the progress dialog and the bottom
                // loader are both cleared, so neither stays on screen.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
                loadingPB.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showToast(mActivity, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETPaymentHistory":
                loadingPB.setVisibility(View.GONE);
                DAOPaymentHistory daoPaymentHistory = (DAOPaymentHistory) myRes;
                // A page with rows is added after the rows already held, so the list keeps every
                // page loaded so far. totalPage is refreshed from each such reply.
                if (daoPaymentHistory.getData() != null && daoPaymentHistory.getData().getPaymentsLists() != null && daoPaymentHistory.getData().getPaymentsLists().size() > 0) {
                    this.totalPage = daoPaymentHistory.getData().getTotalPages();
                    loadingPB.setVisibility(View.GONE);
                    mPayHistoryRecyclerView.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                    paymentArrayList.addAll(daoPaymentHistory.getData().getPaymentsLists());
                    // A new layout manager and a new adapter over the whole accumulated list are
                    // set on every page.
                    linearLayoutManager = new LinearLayoutManager(mActivity);
                    mPayHistoryRecyclerView.setLayoutManager(linearLayoutManager);
                    paymentHistoryAdapter = new PaymentHistoryAdapter(mActivity, paymentArrayList);
                    mPayHistoryRecyclerView.setAdapter(paymentHistoryAdapter);
                } else {
                    // A reply with no data or an empty list hides the list, shows the no-data text
                    // and toasts the server's message.
                    loadingPB.setVisibility(View.GONE);
                    mPayHistoryRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                    AppUtils.showToast(mActivity, daoPaymentHistory.getResponseHeader().getResponseMessage());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETPaymentHistory":
                // The failure reply is read as a DAOPaymentHistory, and the message from its
                // response header is shown.
                DAOPaymentHistory daoPaymentHistory = (DAOPaymentHistory) myRes;
                loadingPB.setVisibility(View.GONE);
                mPayHistoryRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
                AppUtils.showToast(mActivity, daoPaymentHistory.getResponseHeader().getResponseMessage());
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // A failed request only hides the loader. The page counter keeps the value the scroll
        // listener gave it.
        loadingPB.setVisibility(View.GONE);
    }
}
