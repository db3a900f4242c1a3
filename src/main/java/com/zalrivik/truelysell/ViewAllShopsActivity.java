/*
 * Lists shops of one kind, chosen by the "type" intent extra, ten per page, and appends more as
 * the user scrolls to the bottom. Before the first request, onCreate loads the localized view-all
 * strings and the stored latitude and longitude; the coordinates go into each request and the
 * strings into each adapter. Each page request goes through RetrofitHandler under the
 * "ViewAllShops" tag. onSuccess appends to homeShopList and records totalPage. Both failure
 * callbacks step page back and hide the bottom spinner.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.ViewAllShopsAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllShops;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

public class ViewAllShopsActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    ArrayList<DAOAllShops.List> homeShopList = new ArrayList<>();
    LanguageResponse.Data.Language.ViewAllServices viewAllStringsList;
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * type picks the shop list and heading; latitude and longitude are read once in onCreate and
     * sent with every page.
     */
    String type="",latitude="",longitude="";
    int listCount = 10;
    int page = 1;
    int totalPage = 1;
    private NestedScrollView nestedSV;
    private ProgressBar loadingPB;
    TextView tvServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_shops);
        context = this;
        recyclerView = findViewById(R.id.shop_recyclerview);
        loadingPB = findViewById(R.id.idPBLoading);
        nestedSV = findViewById(R.id.idNestedSV);
        tvServices = findViewById(R.id.tv_services);
        // Runs before the first request, because onSuccess hands viewAllStringsList to each new
        // adapter.
        getLocalData();
        latitude = PreferenceStorage.getKey("MY_LATITUDE");
        longitude = PreferenceStorage.getKey("MY_LONGITUDE");
        try {
            Intent intent = getIntent();
            if (intent != null) {
                type = intent.getStringExtra("type");
                // The values "1", "2" and "3" set the heading; any other value keeps the layout's
                // heading but still loads. A missing extra makes the switch throw on null, and the
                // empty catch then skips the first load.
                switch (type){
                    case "1":
                        tvServices.setText(getString(R.string.txt_popular_shops));
                        break;
                    case "2":
                        tvServices.setText(getString(R.string.txt_featured_shops));
                        break;
                    case "3":
                        tvServices.setText(getString(R.string.txt_nearest_shop));
                        break;
                }
                callViewAllShop(type, listCount, page);

            }
        }catch (Exception e){}

        // Registered even when the first load was skipped. In that case the first bottom scroll
        // makes page 2 while totalPage is still 1, so nothing is requested.
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    page++;
                    if (totalPage >= page) {
                        // The bottom spinner is shown only for later pages; the first page relies
                        // on the progress dialog.
                        loadingPB.setVisibility(View.VISIBLE);
                        callViewAllShop(type, listCount, page);
                    }else {
                        // Past the last page, e.g. page 4 with totalPage 3, only the spinner is
                        // hidden.
                        loadingPB.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the offline branch uses this.page.
     */
    private void callViewAllShop(String type, int listCount, int page) {
        if (AppUtils.isNetworkAvailable(context)) {
            ProgressDlg.showProgressDialog(context, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                String accessToken = "YOUR_GUEST_TOKEN";

                // A stored user token replaces the fixed guest token.
                if (PreferenceStorage.getKey("user_token") != null) {
                    accessToken = PreferenceStorage.getKey("user_token");
                }
                Call<DAOAllShops> classificationCall = null;
                classificationCall = apiService.callAllShops(accessToken, PreferenceStorage.getKey("MY_LANGUAGE"), type, listCount, page,latitude,longitude,"","","","");

                // The tag must match the case in onSuccess, or the reply falls through its switch.
                RetrofitHandler.executeRetrofit(context, classificationCall, "ViewAllShops", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                AppUtils.showToast(context, e.getMessage());
                e.printStackTrace();
            }
        } else {
            // The page was not asked for, so the next bottom scroll asks for it again.
            this.page--;
            AppUtils.showToast(context, getString(R.string.txt_enable_internet));
        }
    }

    private void getLocalData() {
        try {
            String commonDataStr = "";
            // Reads the JSON of view-all strings saved under the CommonLangModel key.
            commonDataStr = PreferenceStorage.getKey(CommonLangModel.ViewAllServices);

            Gson gson = new Gson();
            viewAllStringsList = gson.fromJson(commonDataStr, LanguageResponse.Data.Language.ViewAllServices.class);
        } catch (Exception e) {
            // Any parse error falls back to an empty strings object, built through its chain of
            // inner classes.
            viewAllStringsList = new LanguageResponse().new Data().new Language().new ViewAllServices();
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "ViewAllShops":
                // Hidden on every successful reply, even one with no shops.
                loadingPB.setVisibility(View.GONE);
                DAOAllShops daoAllShops = (DAOAllShops) myRes;
                // An empty page changes nothing: no message is shown, and totalPage keeps its
                // earlier value.
                if (daoAllShops.getData() != null && daoAllShops.getData().getList() != null &&
                        daoAllShops.getData().getList().size() > 0) {
                    totalPage = daoAllShops.getData().getTotalPages();
                    homeShopList.addAll(daoAllShops.getData().getList());
                    // A new layout manager and adapter over the whole homeShopList are set for
                    // each page.
                    linearLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    ViewAllShopsAdapter shopsAdapter = new ViewAllShopsAdapter(context, viewAllStringsList, homeShopList);
                     recyclerView.setAdapter(shopsAdapter);
                }

                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The failed page is asked for again at the next bottom scroll.
        page--;
        loadingPB.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Same step back as a failed response, so this page is asked for again at the next bottom
        // scroll.
        page--;
        loadingPB.setVisibility(View.GONE);
    }
}
