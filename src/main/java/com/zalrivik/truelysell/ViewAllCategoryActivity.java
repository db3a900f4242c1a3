/*
 * Shows categories in a two-column grid, fetched ten at a time from the server and appended as the
 * user scrolls. onCreate asks for page 1. After that, the scroll listener asks for the next page
 * each time the NestedScrollView reaches its bottom, as long as page does not pass totalPage.
 * Replies come back through the RetrofitHandler callbacks, matched by the "ViewAllCategories" tag.
 * onSuccess stores totalPage and appends to catList, while the offline branch and the response and
 * request failure callbacks step page back by one so the same page is asked for again.
 */
package com.zalrivik.truelysell;

import android.content.Context;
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

import com.zalrivik.truelysell.adapters.AllCategoryAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllFeaturedCategory;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.util.ArrayList;

import retrofit2.Call;

public class ViewAllCategoryActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    ImageView mImgBack;
    TextView mTxtTitle;
    AllCategoryAdapter allCategoryAdapter;
    RecyclerView  catRecyclerView;
    Context context;
    private NestedScrollView nestedSV;
    /**
     * Page size sent with every request; page is the last page asked for, and totalPage is the
     * page count from the latest non-empty reply.
     */
    int listCount = 10;
    int page =1;
    int totalPage =1;
    /**
     * Holds every loaded category across pages and is never cleared, so each new adapter gets the
     * whole list so far.
     */
    ArrayList<DAOAllFeaturedCategory.List> catList =new ArrayList<>();
    private ProgressBar loadingPB;
    EditText etSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_category);
        context = this;
        mImgBack = findViewById(R.id.iv_back);
        mTxtTitle = findViewById(R.id.tv_titlename);
        catRecyclerView=findViewById(R.id.category_recyclerView);
        nestedSV = findViewById(R.id.idNestedSV);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when the scroll offset equals the content height minus the
                // viewport height, e.g. 2400 - 800 = 1600.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // page rises on every bottom hit, even past totalPage: with totalPage 3 and
                    // page 3, one more scroll makes page 4, the check below fails, and no call is
                    // made.
                    page++;
                    // totalPage comes from the latest reply, so pages are asked for until the last.
                    if (totalPage >= page) {
                        callViewAllCategory(listCount, page);
                    }
                }
            }
        });
        // First load of page 1; later pages come only from the scroll listener.
        callViewAllCategory(listCount,page);

    }

    /**
     * The page parameter shadows the field, which is why the offline branch writes this.page.
     */
    private void callViewAllCategory(int listCount, int page) {

        if (AppUtils.isNetworkAvailable(ViewAllCategoryActivity.this)) {
            ProgressDlg.showProgressDialog(ViewAllCategoryActivity.this,null,null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {

                String accessToken = "YOUR_GUEST_TOKEN";
                // A stored user token replaces the fixed guest token; the language key is sent as
                // stored.
                if (PreferenceStorage.getKey("user_token") != null) {
                    accessToken = PreferenceStorage.getKey("user_token");
                }
                Call<DAOAllFeaturedCategory> classificationCall = null;
                classificationCall = apiService.callAllFeaturedCategory(accessToken, PreferenceStorage.getKey("MY_LANGUAGE"), listCount, page);

                // The tag must match the case in onSuccess and onResponseFailure, or the reply
                // falls through their switches.
                RetrofitHandler.executeRetrofit(ViewAllCategoryActivity.this, classificationCall, "ViewAllCategories", ViewAllCategoryActivity.this, false);



            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            // The page was not asked for, so the next bottom scroll asks for it again.
            this.page--;
            AppUtils.showToast(ViewAllCategoryActivity.this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {

        switch (responseType) {

            case "ViewAllCategories":

                DAOAllFeaturedCategory daoAllFeaturedCategory = (DAOAllFeaturedCategory) myRes;


                // A missing or empty list leaves catList and totalPage unchanged and shows the
                // server's message instead.
                if (daoAllFeaturedCategory.getData() != null && daoAllFeaturedCategory.getData().getList() != null &&
                        daoAllFeaturedCategory.getData().getList().size() > 0) {
                    // Each page is added to the ones shown before.
                    totalPage = daoAllFeaturedCategory.getData().getTotalPages();
                    catList.addAll(daoAllFeaturedCategory.getData().getList());

                    // The layout manager and adapter are rebuilt on each page over the full
                    // catList, so the grid is redrawn from its first item each time.
                    GridLayoutManager layoutManager= new GridLayoutManager(context,2);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    catRecyclerView.setLayoutManager(layoutManager);
                    // Shows the loaded item count as a toast, e.g. "20" after two full pages.
                    AppUtils.showToast(context, String.valueOf(catList.size()));
                    allCategoryAdapter = new AllCategoryAdapter(context,catList);
                    catRecyclerView.setAdapter(allCategoryAdapter);
                }else{
                    AppUtils.showToast(context,daoAllFeaturedCategory.getResponseHeader().getResponseMessage());
                }
                break;

        }

    }



    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case  "ViewAllCategories":
                // The failed page is asked for again at the next bottom scroll.
                page--;
                DAOAllFeaturedCategory daoAllFeaturedCategory = (DAOAllFeaturedCategory) myRes;
                // Any error while reading the message, such as a missing header, is swallowed;
                // page has already been stepped back above.
                try {
                    AppUtils.showToast(context,daoAllFeaturedCategory.getResponseHeader().getResponseMessage());
                } catch (Exception e) {
                }
                break;

        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Starting from page 1, a failed first load leaves page 0, so the next bottom scroll asks
        // for page 1 again.
        page--;
    }
}
