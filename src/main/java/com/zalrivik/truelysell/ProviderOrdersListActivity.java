/*
 * Shows a provider's orders as a paged, searchable list. onCreate wires the views and asks for
 * page one, a bottom-of-scroll listener asks for later pages, and onSuccess appends each page to
 * both orderArrayList and copyOrderArrayList. copyOrderArrayList holds every order fetched, while
 * orderArrayList is what the adapter shows and is rebuilt from the copy by the search box. The
 * filter dialog resets paging and both lists, then reloads page one with a status code that
 * sDeliveryStatus keeps for later pages. Row actions come back through clickEvents, and each
 * request reports back by its response type string in onSuccess, onResponseFailure or
 * onRequestFailure.
 */
package com.zalrivik.truelysell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.ProviderOrdersaAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderOrders;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.pojo.ProductPOJO;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Implements RetrofitHandler.RetrofitResHandler to receive the results of its three request kinds,
 * and the adapter's ProviderInterface to receive row actions.
 */
public class ProviderOrdersListActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, ProviderOrdersaAdapter.ProviderInterface {

    Context context;
    ImageView mImgBack, mImgFilter;
    TextView mTxtTitle, mTxtNodata, tvStatusAll, tvStatusConfirmed, tvStatusCancelled, tvStatusDelivered, tvStatusOutForDelivery, tvStatusShipped, tvStatusPlaced;
    RecyclerView mMyOrdersRecyclerView;
    ArrayList<ProductPOJO> cartItemList = new ArrayList<ProductPOJO>();
    /**
     * The shown list, handed as is to the adapter; row positions in clickEvents index it, so it
     * must be the very list the adapter was built on.
     */
    ArrayList<DAOProviderOrders.Order> orderArrayList = new ArrayList<>();
    /**
     * Every order fetched for the current status filter, in page order; search matches are drawn
     * from it. It must stay a separate list object from orderArrayList, since onSuccess appends
     * each page to both and a shared list would hold each order twice.
     */
    ArrayList<DAOProviderOrders.Order> copyOrderArrayList = new ArrayList<>();
    ProviderOrdersaAdapter myOrdersAdapter;
    LinearLayoutManager linearLayoutManager;
    private NestedScrollView nestedSV;
    EditText etSearch;
    LanguageResponse.Data.Language.HomeScreen homeStringsList;
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    /**
     * page is the last page requested and totalPage the count the server last reported; totalPage
     * starts at 1, so until a response sets it the scroll listener requests nothing beyond page
     * one.
     */
    int listCount = 10, page = 1, totalPage = 1;
    /**
     * The delivery status of the last first-page request ("" for all), which the next pages keep.
     */
    String sDeliveryStatus = "";
    private ProgressBar loadingPB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_orders_list);
        context = this;
        mImgBack = findViewById(R.id.iv_back);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mMyOrdersRecyclerView = findViewById(R.id.my_orders_recyclerview);
        etSearch = findViewById(R.id.et_search);
        mTxtNodata = findViewById(R.id.txt_no_data);
        loadingPB = findViewById(R.id.idPBLoading);
        nestedSV = findViewById(R.id.idNestedSV);
        mImgFilter = findViewById(R.id.iv_filter);

        // Runs before any adapter exists, because callAdapter hands mProductScreen to every
        // adapter it builds.
        getLocalData();

        linearLayoutManager = new LinearLayoutManager(context);
        mMyOrdersRecyclerView.setLayoutManager(linearLayoutManager);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog();
            }
        });
        // Loads the next page once the list is scrolled to the bottom
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the scroll offset exactly equals the child's height minus the
                // viewport height, that is, at the very bottom. For example, a 3000px child in a
                // 1200px viewport triggers at scrollY 1800.
                // While a page is loading (its bar shows), a bottom hit asks for nothing more.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                        && loadingPB.getVisibility() != View.VISIBLE) {
                    // The page is advanced before the bound check, so the check compares against
                    // the page about to be requested; a page that fails takes it back.
                    page++;
                    if (totalPage >= page) {
                        loadingPB.setVisibility(View.VISIBLE);
                        // The next page keeps the delivery status of the list shown. New results
                        // are appended to both lists in onSuccess, not replacing them.
                        callOrdersList(listCount, page, sDeliveryStatus);
                    } else {
                        loadingPB.setVisibility(View.GONE);
                    }
                }
            }
        });

        // First page of ten orders across all delivery statuses.
        callOrdersList(10, 1, "");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query is matched against the full fetched list, not the list shown,
                // so both narrowing and widening a query work.
                if (!s.toString().isEmpty()) {
                    filter(s.toString());
                } else {
                    // Clearing the query copies every fetched order into a new list object,
                    // keeping it apart from copyOrderArrayList so later pages are not added to one
                    // list twice.
                    orderArrayList = new ArrayList<>();
                    orderArrayList.addAll(copyOrderArrayList);
                    callAdapter(orderArrayList);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds the status filter dialog from filter_order. The "All" option asks for page one with
     * "" and each other option with its own code, "1" to "6", so the new filter never mixes with
     * pages of the old one.
     */
    public void filterDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflaterAndroid.inflate(R.layout.filter_order, null);

        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView tvStatusType = view.findViewById(R.id.tv_statustype);
        tvStatusAll = view.findViewById(R.id.tv_status_all);
        tvStatusPlaced = view.findViewById(R.id.tv_status_order_placed);
        tvStatusConfirmed = view.findViewById(R.id.tv_status_confirmed);
        tvStatusShipped = view.findViewById(R.id.tv_status_shipped);
        tvStatusOutForDelivery = view.findViewById(R.id.tv_status_ofdelivery);
        tvStatusDelivered = view.findViewById(R.id.tv_status_delivered);
        tvStatusCancelled = view.findViewById(R.id.tv_status_cancelled);

        // Labels come from the home-screen strings stored as JSON; if they are missing or do not
        // parse, the exception is caught and the layout's own text stays.
        try {
            String homeDataStr = PreferenceStorage.getKey(CommonLangModel.HomeString);
            Gson gson = new Gson();
            homeStringsList = gson.fromJson(homeDataStr, LanguageResponse.Data.Language.HomeScreen.class);
            tvStatusType.setText(AppUtils.cleanLangStr(this, homeStringsList.getLblFilterStatusType().getName(),
                    R.string.txt_change_status_type));
            tvStatusAll.setText(AppUtils.cleanLangStr(this, homeStringsList.getLblFilterAll().getName(),
                    R.string.txt_all));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is 80% of the screen width, e.g. 864px on a 1080px screen, and its height
        // follows its content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Asked for before show(), while the window has no content yet; the size and background
        // are set after show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Each option builds new list objects rather than clearing the old ones and hides the
        // no-data text before the request; onSuccess then appends the first page to these empty
        // lists.
        tvStatusAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                orderArrayList = new ArrayList<>();
                copyOrderArrayList = new ArrayList<>();
                mTxtNodata.setVisibility(View.GONE);
                callOrdersList(listCount, page, "");
                dialog.dismiss();
            }
        });
        tvStatusPlaced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                orderArrayList = new ArrayList<>();
                copyOrderArrayList = new ArrayList<>();
                mTxtNodata.setVisibility(View.GONE);
                callOrdersList(listCount, page, "1");
                dialog.dismiss();
            }
        });
        tvStatusConfirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                orderArrayList = new ArrayList<>();
                copyOrderArrayList = new ArrayList<>();
                mTxtNodata.setVisibility(View.GONE);
                callOrdersList(listCount, page, "2");
                dialog.dismiss();
            }
        });
        tvStatusShipped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                orderArrayList = new ArrayList<>();
                copyOrderArrayList = new ArrayList<>();
                mTxtNodata.setVisibility(View.GONE);
                callOrdersList(listCount, page, "3");
                dialog.dismiss();
            }
        });
        tvStatusOutForDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                orderArrayList = new ArrayList<>();
                copyOrderArrayList = new ArrayList<>();
                mTxtNodata.setVisibility(View.GONE);
                callOrdersList(listCount, page, "4");
                dialog.dismiss();
            }
        });
        tvStatusDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                orderArrayList = new ArrayList<>();
                copyOrderArrayList = new ArrayList<>();
                mTxtNodata.setVisibility(View.GONE);
                callOrdersList(listCount, page, "5");
                dialog.dismiss();
            }
        });
        tvStatusCancelled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                orderArrayList = new ArrayList<>();
                copyOrderArrayList = new ArrayList<>();
                mTxtNodata.setVisibility(View.GONE);
                callOrdersList(listCount, page, "6");
                dialog.dismiss();
            }
        });


    }

    /**
     * Builds a new layout manager and adapter over the given list on every call, so each new page
     * or search result is shown by replacing the adapter rather than notifying it.
     */
    private void callAdapter(ArrayList<DAOProviderOrders.Order> orderArrayList) {
        linearLayoutManager = new LinearLayoutManager(context);
        mMyOrdersRecyclerView.setLayoutManager(linearLayoutManager);
        myOrdersAdapter = new ProviderOrdersaAdapter(context, orderArrayList, mProductScreen, this);
        mMyOrdersRecyclerView.setAdapter(myOrdersAdapter);
    }

    /**
     * Keeps each fetched order in which any of six text fields contains the query, using
     * case-sensitive String.contains; e.g. "ab" does not match order code "AB12". The result
     * becomes the new orderArrayList, so clickEvents positions refer to the filtered rows.
     */
    private void filter(String text) {
        orderArrayList = new ArrayList<>();
        for (DAOProviderOrders.Order item : copyOrderArrayList) {
            if (item.getOrderCode().contains(text) || item.getShopName().contains(text) ||
                    item.getDeliveryStatus().contains(text) || item.getDeliveryStatusText().contains(text)
                    || item.getName().contains(text) || item.getMobileno().contains(text)) {
                orderArrayList.add(item);
            }
        }
        callAdapter(orderArrayList);
    }

    /**
     * Starts one page request; its result comes back to onSuccess or a failure callback under the
     * type "GETProviderOrdersList".
     */
    private void callOrdersList(int listCount, int pageno, String deliveryStatus) {
        // Recorded before the network check, so even a request that cannot be sent sets the status
        // that later pages keep.
        sDeliveryStatus = deliveryStatus;
        if (AppUtils.isNetworkAvailable(this)) {
            // The spinner is shown before the request and hidden in onSuccess, in
            // onResponseFailure, in onRequestFailure, or on a local exception.
            loadingPB.setVisibility(View.VISIBLE);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // The request carries the user_token and MY_LANGUAGE values from
                // PreferenceStorage, the page size, the page number and the status code.
                Call<DAOProviderOrders> orderListCall = apiService.callProviderOrderList(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), listCount, pageno, "", "", "", deliveryStatus, "");
                RetrofitHandler.executeRetrofit(this, orderListCall, "GETProviderOrdersList", this, false);
            } catch (Exception e) {
                loadingPB.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            loadingPB.setVisibility(View.GONE);
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
            // With no network the scroll listener's increment is undone, e.g. page 3 goes back to
            // 2 and the next bottom asks for 3 again; page one stays at 1.
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Reads the stored product-screen strings and sets the title from them. On any exception,
     * mProductScreen becomes an empty ProductScreen built through its enclosing classes, so the
     * adapter still gets an object when the stored strings are absent.
     */
    private void getLocalData() {
        try {
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            Gson gson = new Gson();
            mProductScreen = gson.fromJson(myProductStr,
                    LanguageResponse.Data.Language.ProductScreen.class);
            mTxtTitle.setText(AppUtils.cleanLangStr(context,
                    mProductScreen.getTxtMyOrder().getName(),
                    R.string.txt_my_order));
        } catch (Exception e) {
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // responseType is the tag each request gave RetrofitHandler, so it picks the handling for
        // that request.
        switch (responseType) {
            case "GETProviderOrdersList":
                try {
                    loadingPB.setVisibility(View.GONE);
                    DAOProviderOrders daoProviderOrders = (DAOProviderOrders) myRes;
                    // A null data block, a null list and an empty list all fall to the no-data
                    // branch, which shows the server's response message.
                    if (daoProviderOrders.getData() != null && daoProviderOrders.getData().getOrderList() != null && daoProviderOrders.getData().getOrderList().size() > 0) {
                        mMyOrdersRecyclerView.setVisibility(View.VISIBLE);
                        mTxtNodata.setVisibility(View.GONE);
                        // totalPage is refreshed from every page, so the scroll listener's bound
                        // follows the latest server count.
                        totalPage = daoProviderOrders.getData().getTotalPages();
                        // Both lists get the same page. orderArrayList may hold only search
                        // matches at this point; the branch below then rebuilds it from the full
                        // copy while a search is typed.
                        orderArrayList.addAll(daoProviderOrders.getData().getOrderList());
                        copyOrderArrayList.addAll(daoProviderOrders.getData().getOrderList());
                        // While a search is typed, the list shows its matches among all the
                        // orders fetched.
                        if (etSearch.getText().toString().isEmpty()) {
                            callAdapter(orderArrayList);
                        } else {
                            filter(etSearch.getText().toString());
                        }
                    } else {
                        mMyOrdersRecyclerView.setVisibility(View.GONE);
                        loadingPB.setVisibility(View.GONE);
                        mTxtNodata.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context, daoProviderOrders.getResponseHeader().getResponseMessage());
                    }

                } catch (Exception e) {
                    mMyOrdersRecyclerView.setVisibility(View.GONE);
                    loadingPB.setVisibility(View.GONE);
                    mTxtNodata.setVisibility(View.VISIBLE);
                }
                break;
            // A cancel or status change that succeeds reloads page one for all statuses. Both
            // lists are cleared in place so the reload does not append to the old pages, and
            // sDeliveryStatus goes back to "".
            case "ProviderOrderCancel":
            case "ProviderDeliveryStatusChange":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                    page=1;
                    listCount=10;
                    orderArrayList.clear();
                    copyOrderArrayList.clear();
                    callOrdersList(listCount,page ,"");
                } catch (Exception e) {
                    AppUtils.showToast(context, e.getMessage());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETProviderOrdersList":
                try {
                    loadingPB.setVisibility(View.GONE);
                    DAOProviderOrders daoProviderOrders = (DAOProviderOrders) myRes;
                    // A later page that fails keeps the pages shown and is asked for again at the
                    // next bottom; only a failed first page shows the no-data text.
                    if (page > 1) {
                        page--;
                    } else {
                        mMyOrdersRecyclerView.setVisibility(View.GONE);
                        mTxtNodata.setVisibility(View.VISIBLE);
                    }
                    AppUtils.showToast(context, daoProviderOrders.getResponseHeader().getResponseMessage());

                } catch (Exception e) {
                    mMyOrdersRecyclerView.setVisibility(View.GONE);
                    loadingPB.setVisibility(View.GONE);
                    mTxtNodata.setVisibility(View.VISIBLE);
                }
                break;
            // A failed cancel or status change only shows the server's message; the list is left
            // as it is.
            case "ProviderOrderCancel":
            case "ProviderDeliveryStatusChange":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                } catch (Exception e) {
                    AppUtils.showToast(context, e.getMessage());
                }
                break;
        }


    }

    /**
     * On a request-level failure the list keeps its state; a later page that failed is asked for
     * again at the next bottom.
     */
    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Only the page request is handled here; a request failure of a cancel or status change
        // gets no action in this method.
        if (responseType.equals("GETProviderOrdersList")) {
            loadingPB.setVisibility(View.GONE);
            if (page > 1) {
                page--;
            }
        }
    }


    /**
     * Called by the adapter for a row action. position indexes orderArrayList, the list the
     * adapter was built on, so it also holds for filtered rows.
     */
    @Override
    public void clickEvents(int position, String action) {

        String id = orderArrayList.get(position).getId();
        // "cancel" cancels the order, "1" to "4" are sent as the order's new delivery status, and
        // any other action is ignored.
        switch (action) {
            case "cancel":

                orderCancelService(id);

                break;
            case "1":
            case "2":
            case "3":
            case "4":
                chnageDeliveryStatus(action, id);
                break;
        }
    }

    /**
     * Sends the new status code for the order id; the result returns under
     * "ProviderDeliveryStatusChange", and on success the list reloads.
     */
    private void chnageDeliveryStatus(String status, String id) {
        if (AppUtils.isNetworkAvailable(this)) {
            // A progress dialog is shown here instead of loadingPB; in this method it is dismissed
            // only when building the call throws.
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callChangeDeliveryStatus(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), id, status);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ProviderDeliveryStatusChange", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Asks the server to cancel the order id; the result returns under "ProviderOrderCancel" and
     * is handled the same way as a status change.
     */
    private void orderCancelService(String id) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callProviderCancelOrder(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), id);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ProviderOrderCancel", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }
}
