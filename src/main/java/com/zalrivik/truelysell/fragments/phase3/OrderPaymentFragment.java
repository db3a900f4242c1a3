/*
 * Shows the user's order payment history as a paged list, ten records per page, and adds each new
 * page to the list when the user scrolls to the bottom. onCreateView binds the views, installs the
 * scroll listener and requests page 1. Each request goes through RetrofitHandler, which calls back
 * onSuccess, onResponseFailure or onRequestFailure with the tag "GETOrderPaymentHistory". The page
 * and totalPage counters are shared: the scroll listener advances page, and onSuccess sets
 * totalPage from each non-empty response. init must be called with the host activity before the
 * view is created, because the network check, the request and the toasts all use that activity.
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
import com.zalrivik.truelysell.adapters.OrderPaymentHistoryAdpater;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOOrderPaymentHistory;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.util.ArrayList;

import retrofit2.Call;

public class OrderPaymentFragment extends Fragment implements RetrofitHandler.RetrofitResHandler {

    ProgressBar loadingPB;
    TextView mTxtNoData;
    private NestedScrollView nestedSV;
    RecyclerView mPayHistoryRecyclerView;

    /**
     * Holds every record received so far; each successful page is appended, so the list grows
     * across pages.
     */
    ArrayList<DAOOrderPaymentHistory.OrderPayments> paymentArrayList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    OrderPaymentHistoryAdpater paymentHistoryAdapter;
    ImageView mImgBack;
    /**
     * Page size sent with each request.
     */
    int listCount = 10;
    int page = 1;
    /**
     * Starts at 1, so until a response reports the real page count, a scroll to the bottom moves
     * page to 2 and fetches nothing.
     */
    int totalPage = 1;
    PaymentHistoryActivity mActivity;

    /**
     * Stores the host activity used for the network check, the request and toasts; call this
     * before the fragment's view is created.
     */
    public void init(PaymentHistoryActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_payment, container, false);

        loadingPB = view.findViewById(R.id.idPBLoading);
        mTxtNoData = view.findViewById(R.id.txt_no_data);
        nestedSV = view.findViewById(R.id.idNestedSV);
        mPayHistoryRecyclerView = view.findViewById(R.id.order_payment_history_recyclerview);

        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() { // on scroll change we are checking when users scroll as bottom.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the child's height minus the viewport
                // height; a 2400px child in an 800px view reaches it at scrollY 1600.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // page is advanced before the check, so with totalPage 3 the bottom loads
                    // pages 2 and 3, and the next bottom moves page to 4, which only hides the
                    // loader.
                    page++;
                    if (totalPage >= page) {
                        loadingPB.setVisibility(View.VISIBLE);
                        callOrderPaymentHistory(listCount, page);
                    } else {
                        loadingPB.setVisibility(View.GONE);
                    }
                }
            }
        });
        callOrderPaymentHistory(listCount, page);
        return view;
    }



    private void callOrderPaymentHistory(int listCount,int page){
        // Without a network no request is sent and only a toast is shown.
        if (AppUtils.isNetworkAvailable(mActivity)) {
            loadingPB.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // The stored user token and language are sent along with the page size and page
                // number.
                Call<DAOOrderPaymentHistory> classificationCall = apiService.callOrderPaymentList(PreferenceStorage.getKey("user_token"),PreferenceStorage.getKey("MY_LANGUAGE"), listCount, page);
                // The tag passed here is what onSuccess and onResponseFailure switch on, so it
                // must match their case labels.
                RetrofitHandler.executeRetrofit(mActivity, classificationCall, "GETOrderPaymentHistory", this, false);
            } catch (Exception e) {
                loadingPB.setVisibility(View.GONE);
                e.printStackTrace();
            }

        } else {
            AppUtils.showToast(mActivity, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETOrderPaymentHistory":
                loadingPB.setVisibility(View.GONE);
                DAOOrderPaymentHistory orderPaymentHistory = (DAOOrderPaymentHistory) myRes;
                // A page counts as data only when data and its list are present and the list is
                // non-empty; otherwise the no-data text and the server's response message are
                // shown.
                if (orderPaymentHistory.getData() != null && orderPaymentHistory.getData().getOrderPaymentsLists() != null && orderPaymentHistory.getData().getOrderPaymentsLists() .size() > 0) {
                    totalPage = orderPaymentHistory.getData().getTotalPages();
                    loadingPB.setVisibility(View.GONE);
                    mPayHistoryRecyclerView.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                    // New rows are appended to the shared list, and each time a new layout manager
                    // and a new adapter over the whole list are set.
                    paymentArrayList.addAll(orderPaymentHistory.getData().getOrderPaymentsLists());
                    linearLayoutManager = new LinearLayoutManager(mActivity);
                    mPayHistoryRecyclerView.setLayoutManager(linearLayoutManager);
                    paymentHistoryAdapter = new OrderPaymentHistoryAdpater(mActivity, paymentArrayList);
                    mPayHistoryRecyclerView.setAdapter(paymentHistoryAdapter);
                } else {
                    loadingPB.setVisibility(View.GONE);
                    mPayHistoryRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                    AppUtils.showToast(mActivity, orderPaymentHistory.getResponseHeader().getResponseMessage());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETOrderPaymentHistory":
                {
                    // A failure response hides the list and shows the no-data text, whatever page
                    // was requested.
                    loadingPB.setVisibility(View.GONE);
                    DAOOrderPaymentHistory paymentHistory = (DAOOrderPaymentHistory) myRes;
                    mPayHistoryRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // A request that did not complete only hides the loader; the list and no-data views keep
        // their state.
        loadingPB.setVisibility(View.GONE);
    }
   

}
