/*
 * Fetches the user's deposit history once on creation and lists it, or shows a no-data message
 * when the request fails or returns no deposits. The request goes through RetrofitHandler under
 * the identifier "DepositHistory", and its callbacks choose which of the two views is visible. The
 * currency code and depositor text from the same response are handed to DepositHistoryAdapter
 * along with the list.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.DepositHistoryAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAODepositHistory;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.util.ArrayList;

import retrofit2.Call;

public class ProviderDepositHistoryActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    Context context;
    RecyclerView mRecyclerView;
    ImageView mImgBack;
    TextView mTxtTitle, mTxtNoData;
    DepositHistoryAdapter depositHistoryAdapter;

    private ProgressBar loadingPB;
    private NestedScrollView nestedSV;
    int listCount = 10, page = 1, totalPage = 1;


    ArrayList<DAODepositHistory.Deposit> depositArrayList = new ArrayList<>();
    ArrayList<DAODepositHistory.Deposit> copyDepositArrayList = new ArrayList<>();

    LinearLayoutManager linearLayoutManager;
    /**
     * Filled from the response before callAdapter runs, because the adapter receives them only
     * when it is constructed.
     */
    String currency = "", depositBy = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_deposit_history);
        context = this;

        mImgBack = findViewById(R.id.iv_back);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTxtNoData = findViewById(R.id.txt_no_data);

        loadingPB = findViewById(R.id.idPBLoading);
        nestedSV = findViewById(R.id.idNestedSV);
        mRecyclerView = findViewById(R.id.deposit_recycler_view);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        callDepositHistory();

    }

    /**
     * Builds a fresh layout manager and adapter on each call, replacing whatever the list showed
     * before. currency and depositBy must already hold the values from the current response.
     */
    private void callAdapter(ArrayList<DAODepositHistory.Deposit> depositArrayList) {
        linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        depositHistoryAdapter = new DepositHistoryAdapter(context, depositArrayList, currency, depositBy);
        mRecyclerView.setAdapter(depositHistoryAdapter);
    }

    /**
     * Without a network only a toast appears, and neither the list nor the no-data text is
     * toggled, so the layout keeps its initial visibility. The request carries only the stored
     * token and language, with no page arguments.
     */
    private void callDepositHistory() {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAODepositHistory> classificationCall = apiService.callDepositHistory(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(this, classificationCall, "DepositHistory", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }


    @Override
    public void onSuccess(Object myRes, boolean moreDataAvailable, String identifier) {
        switch (identifier) {
            case "DepositHistory":
                try {
                    DAODepositHistory daoDepositHistory = (DAODepositHistory) myRes;
                    // A null data block, a null list or an empty list all lead to the no-data
                    // state.
                    if (daoDepositHistory.getData() != null && daoDepositHistory.getData().getDeposit() != null && daoDepositHistory.getData().getDeposit().size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mTxtNoData.setVisibility(View.GONE);

                        depositArrayList = new ArrayList<>();
                        copyDepositArrayList = new ArrayList<>();
                        depositArrayList = daoDepositHistory.getData().getDeposit();
                        copyDepositArrayList = daoDepositHistory.getData().getDeposit();
                        currency = daoDepositHistory.getData().getCurrencyCode();
                        depositBy = daoDepositHistory.getData().getDepositedBy();

                        callAdapter(depositArrayList);

                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mTxtNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean moreDataAvailable, String identifier) {
        // Any response failure for this request shows the no-data text in place of the list.
        switch (identifier) {
            case "DepositHistory":
                try {
                    mRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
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
}
