/*
 * Shows a paged, vertical list of services filtered by category, sub-category and search text,
 * inside a CategoryBasedShopServiceActivity host. The host calls init, which stores the filters in
 * the arguments. onCreateView then reads them back along with the saved location, loads the
 * localized strings, hooks a scroll listener and asks for page 1. Results come back through the
 * RetrofitResHandler methods, matched by the tag set in callServiceCall. The fields page,
 * totalPage and serviceArrayList tie this together: a bottom scroll raises page, success appends
 * rows and refreshes totalPage, and a failure lowers page again.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.CategoryBasedShopServiceActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.ViewAllFeaturedServiceAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllServices;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

public class CategoryServiceFragment extends Fragment implements RetrofitHandler.RetrofitResHandler {
    private ProgressBar loadingPB;
    private NestedScrollView nestedSV;
    CategoryBasedShopServiceActivity mActivity;
    LinearLayoutManager linearLayoutManager;
    Context mContext;
    RecyclerView mServiceRecyclerView;
    /**
     * Holds the rows of every page loaded so far. It is only appended to, never cleared, so the
     * rows of page 3 follow those of pages 1 and 2.
     */
    ArrayList<DAOAllServices.List> serviceArrayList = new ArrayList<>();
    LanguageResponse.Data.Language.ViewAllServices viewAllStringsList;
    int listCount = 10;
    /**
     * The page most recently asked for. Each bottom scroll raises it before checking it against
     * totalPage.
     */
    int page = 1;
    /**
     * Taken from each non-empty response; it is 1 until the first one arrives.
     */
    int totalPage = 1;
    String latitude = "";
    String longitude = "";
    String catId = "";
    String subCatId = "";
    /**
     * No method here sets it, so every request sends it as the empty string.
     */
    String subSubCatId = "";
    String search = "";


    /**
     * Must be called before the fragment is shown. The filters are also kept in the arguments, and
     * onCreateView takes them and the host from there, so that a fragment re-created by the system
     * keeps them.
     */
    public void init(CategoryBasedShopServiceActivity mCategoryBasedShopServiceActivity,
                                         String catId, String subCatId, String search) {
        mActivity = mCategoryBasedShopServiceActivity;
        mContext = mActivity.getBaseContext();
        this.catId = catId;
        this.subCatId = subCatId;
        this.search = search;
        Bundle arguments = new Bundle();
        arguments.putString("category", catId);
        arguments.putString("subcategory", subCatId);
        arguments.putString("search", search);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_category_based_service, container, false);
        loadingPB = mView.findViewById(R.id.idPBLoading);
        nestedSV = mView.findViewById(R.id.idNestedSV);
        mServiceRecyclerView = mView.findViewById(R.id.rv_cat_services);
        // Read once per view, so every page of this view is asked for with the same coordinates.
        latitude = PreferenceStorage.getKey("MY_LATITUDE");
        longitude = PreferenceStorage.getKey("MY_LONGITUDE");
        // The host must be a CategoryBasedShopServiceActivity, or this cast throws
        // ClassCastException.
        mActivity = (CategoryBasedShopServiceActivity) getActivity();
        // getArguments() is null when init was never called, so this line then throws.
        catId = getArguments().getString("category");
        subCatId = getArguments().getString("subcategory");
        search = getArguments().getString("search");
        try {
            String commonData = PreferenceStorage.getKey(CommonLangModel.ViewAllServices);
            // A bad stored text throws, and a missing one parses to null: both give the empty
            // strings object, so the adapter never gets a null one.
            viewAllStringsList = new Gson().fromJson(commonData, LanguageResponse.Data.Language.ViewAllServices.class);
            if (viewAllStringsList == null) {
                viewAllStringsList = new LanguageResponse().new Data().new Language().new ViewAllServices();
            }
        } catch (Exception e) {
            viewAllStringsList = new LanguageResponse().new Data().new Language().new ViewAllServices();
        }
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // on scroll change we are checking when users scroll as bottom.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // in this method we are incrementing page number,
                    // making progress bar visible and calling get data method.
                    page++;
                    // With totalPage 3, bottom scrolls load pages 2 and 3. The next one raises
                    // page to 4, the test fails, and only the spinner is hidden.
                    if (totalPage >= page) {
                        loadingPB.setVisibility(View.VISIBLE);
                        // Later pages use the same list type as the first load.
                        callServiceCall("1", listCount, page);
                    } else loadingPB.setVisibility(View.GONE);
                }
            }
        });
        callServiceCall("1", listCount, page);
        return mView;
    }

    /**
     * The page parameter is what gets sent. The field this.page is the one the offline branch
     * lowers.
     */
    private void callServiceCall(String type, int listCount, int page) {
        if (AppUtils.isNetworkAvailable(mActivity)) {
            loadingPB.setVisibility(View.VISIBLE);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // fallback token used when no user is logged in
                String accessToken = "YOUR_GUEST_TOKEN";
                if (PreferenceStorage.getKey("user_token") != null) {
                    accessToken = PreferenceStorage.getKey("user_token");
                }

                // Arguments are positional and must match callAllServices: token, language, page
                // size, page, coordinates and list type, then search and the three category ids,
                // with empty strings in the two other slots.
                Call<DAOAllServices> mCall = apiService.callAllServices(accessToken,
                        PreferenceStorage.getKey("MY_LANGUAGE"),
                        listCount,
                        page,
                        latitude,
                        longitude,
                        type,
                        "",
                        search,catId,subCatId,subSubCatId,"");
                // The tag "ViewAllPopularServices" must match the case in onSuccess; any other tag
                // leaves the response unhandled.
                RetrofitHandler.executeRetrofit(mActivity, mCall, "ViewAllPopularServices", this, false);
            } catch (Exception e) {
                loadingPB.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            // The page was not asked for, so the next bottom scroll asks for it again.
            this.page--;
            AppUtils.showToast(mActivity, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object mRes, boolean isLoadMore, String type) {
        switch (type) {
            case "ViewAllPopularServices":
                loadingPB.setVisibility(View.GONE);
                DAOAllServices apiRes = (DAOAllServices) mRes;
                // A missing or empty list appends nothing and keeps totalPage. It also hides the
                // whole RecyclerView, rows from earlier pages included, and shows the server's
                // message.
                if (apiRes.getData() != null && apiRes.getData().getList() != null && apiRes.getData().getList().size() > 0) {
                    totalPage = apiRes.getData().getTotalPages();
                    serviceArrayList.addAll(apiRes.getData().getList());
                    mServiceRecyclerView.setVisibility(View.VISIBLE);
                    // A fresh layout manager and adapter over the whole list are set for every
                    // page, so all rows are bound again, not just the new ones.
                    linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                    mServiceRecyclerView.setLayoutManager(linearLayoutManager);
                    mServiceRecyclerView.setAdapter(new ViewAllFeaturedServiceAdapter(mActivity, serviceArrayList, viewAllStringsList));
                } else {
                    mServiceRecyclerView.setVisibility(View.GONE);
                    AppUtils.showToast(mActivity, apiRes.getResponseHeader().getResponseMessage());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object mRes, boolean isLoadMore, String type) {
        // Both failure paths hide the spinner and lower page again, so the next bottom scroll
        // asks for the failed page once more.
        page--;
        loadingPB.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFailure(Object mRes, boolean isLoadMore, String type) {
        page--;
        loadingPB.setVisibility(View.GONE);
    }
}
