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

import com.zalrivik.truelysell.adapters.ReviewHistoryAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOReviewtList;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Shows the user's reviews in pages of listCount items, fetching the next page when the scroll
 * view reaches its bottom.
 */
public class ReviewHistoryActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    TextView mTxtNoData;
    Context context;
    ImageView mImgBack;
    RecyclerView mReviewsRecyclerView;
    ArrayList<DAOReviewtList.ReviewList> reviewsArrayList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    ReviewHistoryAdapter reviewHistoryAdapter;
    private NestedScrollView nestedSV;
    int listCount = 10;
    int page = 1;
    int totalPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_history);
        context = this;
        mTxtNoData = findViewById(R.id.txt_no_data);
        mImgBack = findViewById(R.id.iv_back);
        mReviewsRecyclerView = findViewById(R.id.reviews_recyclerview);
        nestedSV = findViewById(R.id.idNestedSV);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Load the next page once the scroll view reaches the bottom
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY exactly equals the content height minus the viewport
                // height. For example, with a 2400px child in an 1800px view it fires at scrollY
                // 600.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // page is advanced before the check, so a request goes out only while page
                    // stays at or below totalPage. Until a response sets totalPage, it is 1, so no
                    // second page is requested. A page that is not sent or fails steps back.
                    page++;
                    if(totalPage >= page)
                        ReviewServiceCall(listCount, page);

                }
            }
        });

        ReviewServiceCall(listCount,page);
    }

    /**
     * These parameters shadow the fields of the same name. The request is sent only when a network
     * is available.
     */
    private void ReviewServiceCall(int listCount ,int page){
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOReviewtList> classificationCall = apiService.callReviewList(PreferenceStorage.getKey("user_token"),PreferenceStorage.getKey("MY_LANGUAGE"),listCount,page);
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETReviewList", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            // Offline, no request is sent, so the page advanced by the scroll listener steps back
            // and the next bottom reach asks for it again.
            this.page--;
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETReviewList":
                try {
                    DAOReviewtList daoReviewtList = (DAOReviewtList) myRes;
                    if (daoReviewtList.getData() != null && daoReviewtList.getData().getReviewLists() != null && daoReviewtList.getData().getReviewLists().size() > 0) {
                        // totalPage is updated only from a non-empty page.
                        totalPage = daoReviewtList.getData().getTotalPages();
                        mTxtNoData.setVisibility(View.GONE);
                        mReviewsRecyclerView.setVisibility(View.VISIBLE);
                        // Pages are appended, so the list holds every page loaded so far, and the
                        // adapter below is rebuilt over all of them.
                        reviewsArrayList.addAll(daoReviewtList.getData().getReviewLists());
                        linearLayoutManager = new LinearLayoutManager(context);
                        mReviewsRecyclerView.setLayoutManager(linearLayoutManager);
                        reviewHistoryAdapter = new ReviewHistoryAdapter(context, reviewsArrayList);
                        mReviewsRecyclerView.setAdapter(reviewHistoryAdapter);
                    } else {
                        // A missing or empty page shows the no-data text and hides the list only
                        // when no earlier page was added.
                        if (reviewsArrayList.isEmpty()) {
                            mTxtNoData.setVisibility(View.VISIBLE);
                            mReviewsRecyclerView.setVisibility(View.GONE);
                        }
                        AppUtils.showToast(context, daoReviewtList.getResponseHeader().getResponseMessage());
                    }

                } catch (Exception ex) {

                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETReviewList":
                // The page was refused: the next bottom reach asks for it again.
                page--;
                try {
                    DAOReviewtList daoReviewtList = (DAOReviewtList) myRes;
                    mTxtNoData.setVisibility(View.VISIBLE);
                    mReviewsRecyclerView.setVisibility(View.GONE);
                    AppUtils.showToast(context, daoReviewtList.getResponseHeader().getResponseMessage());
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETReviewList":
                // The page did not load: the next bottom reach asks for it again.
                page--;
                break;
        }
    }
}
