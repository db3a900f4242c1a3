/*
 * Shows the user's orders as a paged list fetched from the order-list API, ten per page. The first
 * page loads in onCreate. Reaching the bottom of the scroll view asks for the next page while it
 * does not pass the server's page count, and each non-empty response is appended to both the shown
 * list and a full copy. Typing in the search box narrows the shown list locally from that copy,
 * and the filter dialog restarts paging at page 1 for one status. A cancel tapped in a row goes to
 * the server, and its success reloads page 1 for all statuses; both requests report back through
 * RetrofitHandler callbacks, told apart by response-type strings.
 */
package com.zalrivik.truelysell;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.MyOrdersAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserOrderList;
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
 * Serves as RetrofitHandler's result handler for both the order-list and cancel requests and as
 * the adapter's row callback, so network results and row actions all act on this activity's shared
 * paging and list fields.
 */
public class MyOrdersActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler,
        MyOrdersAdapter.MyOrderInterface {

    Context context;
    ImageView mImgBack, iv_filter;
    TextView mTxtTitle, mTxtNoData, tv_statustype;
    RecyclerView mMyOrdersRecyclerView;
    LinearLayoutManager linearLayoutManager;
    ArrayList<ProductPOJO> cartItemList = new ArrayList<>();
    MyOrdersAdapter myOrdersAdapter;
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    public LanguageResponse.Data.Language.HomeScreen homeScreenList;
    /**
     * The orders handed to the adapter: all fetched orders, or only the search matches while the
     * search box has text. Row positions from the adapter index into this list.
     */
    ArrayList<DAOUserOrderList.Order> orderArrayList = new ArrayList<>();
    /**
     * Every order fetched since paging last restarted at page 1. The search filter reads from
     * here, so changing or clearing the text rebuilds the shown list without a new request.
     */
    ArrayList<DAOUserOrderList.Order> copyOrderArrayList = new ArrayList<>();
    private ProgressBar loadingPB;
    private NestedScrollView nestedSV;
    EditText etSearch;
    /**
     * Page size sent with every order-list request; each reset sets it back to 10.
     */
    int listCount = 10;
    /**
     * One-based number of the page last asked for. The scroll listener raises it before checking
     * it, and offline attempts and failures on later pages lower it again so that page is asked
     * for again.
     */
    int page = 1;
    /**
     * Page count from the last response that held orders; a response with no orders leaves the old
     * value.
     */
    int totalPage = 1;
    /**
     * The status of the last first-page request ("" for all), which the next pages keep.
     */
    String sStatus = "";

    TextView tvStatusAll, tvStatusPlaced, tvStatusConfirmed, tvStatusShipped, tvStatusOutForDelivery, tvStatusDelivered, tvStatusCancelled,
            tvStatusCompleted, tvStatusInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        context = MyOrdersActivity.this;

        iv_filter = findViewById(R.id.iv_filter);
        mImgBack = findViewById(R.id.iv_back);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mMyOrdersRecyclerView = findViewById(R.id.my_orders_recyclerview);
        etSearch = findViewById(R.id.et_search);
        nestedSV = findViewById(R.id.idNestedSV);
        loadingPB = findViewById(R.id.idPBLoading);
        mTxtNoData = findViewById(R.id.txt_no_data);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after the views are found, because it writes the translated title into mTxtTitle,
        // and before any adapter is built, because the adapter takes the product-screen labels it
        // loads.
        getLocalData();

        linearLayoutManager = new LinearLayoutManager(context);
        mMyOrdersRecyclerView.setLayoutManager(linearLayoutManager);

        ProductPOJO productPOJO = new ProductPOJO("Hair Oil", "100", "50", "50%", "1");
        cartItemList.add(productPOJO);
        productPOJO = new ProductPOJO("Shampoo", "100", "50", "50%", "1");
        cartItemList.add(productPOJO);
        productPOJO = new ProductPOJO("Soap", "25", "20", "20%", "2");
        cartItemList.add(productPOJO);

        // Load the next page once the scroll view reaches its bottom
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only at the very bottom, where the offset equals the child's height minus
                // the viewport's; for a 2400-pixel child in a 1600-pixel viewport that is scrollY
                // 800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Raised before the check, so with totalPage 3 and page 3 the next bottom
                    // makes page 4, fails the check and only hides the loading bar; page is not
                    // lowered back in that case.
                    page++;
                    if (totalPage >= page) {
                        loadingPB.setVisibility(View.VISIBLE);
                        // The next page keeps the status of the list shown.
                        callUserOrders(listCount, page, "", "", "", sStatus);
                    } else {
                        loadingPB.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Page 1 with an empty status, so the first list holds orders of all statuses.
        callUserOrders(listCount, page, "", "", "", "");

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change filters again from the full copy, so deleting characters
                // widens the matches without a request.
                if (!s.toString().isEmpty()) {
                    filter(s.toString());
                }else {
                    // A new list is built instead of pointing at copyOrderArrayList because
                    // onSuccess appends each page to both lists; one shared object would get every
                    // order twice.
                    orderArrayList = new ArrayList<>();
                    orderArrayList.addAll(copyOrderArrayList);
                    callAdapter(orderArrayList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text first fires onTextChanged with an empty string, which restores
                // the full list, so the status reload that follows is shown unfiltered.
                etSearch.setText("");
                filterDialog();
            }
        });

    }

    /**
     * Builds the status filter dialog from the filter_order layout. Each label, when tapped,
     * resets paging to page 1 with ten per page, replaces both order lists with empty ones so the
     * new status does not mix with earlier rows, requests that status and closes the dialog. The
     * All label sends an empty status and the six other labels send "1" to "6" in the order their
     * views are found. Because callUserOrders stores the status, later scroll pages stay on it.
     */
    public void filterDialog () {

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        final View mView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_order, null);
        mBuilder.setView(mView);
        mBuilder.setCancelable(true);


        tv_statustype = mView.findViewById(R.id.tv_statustype);
        tvStatusAll = mView.findViewById(R.id.tv_status_all);
        tvStatusPlaced = mView.findViewById(R.id.tv_status_order_placed);
        tvStatusConfirmed = mView.findViewById(R.id.tv_status_confirmed);
        tvStatusShipped = mView.findViewById(R.id.tv_status_shipped);
        tvStatusOutForDelivery = mView.findViewById(R.id.tv_status_ofdelivery);
        tvStatusDelivered = mView.findViewById(R.id.tv_status_delivered);
        tvStatusCancelled = mView.findViewById(R.id.tv_status_cancelled);

        // Only the heading and the All label get translated text; any exception here leaves the
        // layout's own text on them and the dialog still opens.
        try {
            tv_statustype.setText(AppUtils.cleanLangStr(context, homeScreenList.getLblFilterStatusType().getName(), R.string.txt_change_status_type));
            tvStatusAll.setText(AppUtils.cleanLangStr(context , homeScreenList.getLblFilterAll().getName(),R.string.txt_all));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is sized to 80% of the screen width, so a 1080-pixel-wide screen gives 864
        // pixels; its height follows its content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);

        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The no-title feature is requested before show(), since Android refuses window features
        // once content is added; the width and transparent background are set after show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        tvStatusAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the six other labels, this one leaves the no-data text as it is; a
                // response with orders hides it in onSuccess.
                listCount = 10;
                page = 1;
                orderArrayList = new ArrayList<>();
                copyOrderArrayList = new ArrayList<>();
                callUserOrders(listCount, page, "", "", "", "");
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
                mTxtNoData.setVisibility(View.GONE);
                callUserOrders(listCount, page, "", "", "", "1");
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
                mTxtNoData.setVisibility(View.GONE);
                callUserOrders(listCount, page, "", "", "", "2");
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
                mTxtNoData.setVisibility(View.GONE);
                callUserOrders(listCount, page, "", "", "", "3");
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
                mTxtNoData.setVisibility(View.GONE);
                callUserOrders(listCount, page, "", "", "", "4");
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
                mTxtNoData.setVisibility(View.GONE);
                callUserOrders(listCount, page, "", "", "", "5");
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
                mTxtNoData.setVisibility(View.GONE);
                callUserOrders(listCount, page, "", "", "", "6");
                dialog.dismiss();
            }
        });

    }
    /**
     * Builds a new layout manager and adapter around the given list each time, so the view shows
     * exactly that list from the top; that same list object is what clickListen later indexes.
     */
    private void callAdapter(ArrayList<DAOUserOrderList.Order> orderArrayList) {

        linearLayoutManager = new LinearLayoutManager(context);
        mMyOrdersRecyclerView.setLayoutManager(linearLayoutManager);
        myOrdersAdapter = new MyOrdersAdapter(context, orderArrayList, mProductScreen, this);
        mMyOrdersRecyclerView.setAdapter(myOrdersAdapter);

    }

    /**
     * Keeps each fetched order whose code, shop name, delivery status or status text contains the
     * text, matched case-sensitively: for "SH", a shop name "SHOP1" matches and "shop1" does not.
     * The result becomes the shown list.
     */
    private void filter(String text) {
        orderArrayList = new ArrayList<>();
        for (DAOUserOrderList.Order order : copyOrderArrayList) {
            if (order.getOrderCode().contains(text) || order.getShopName().contains(text) ||
                    order.getDeliveryStatus().contains(text) || order.getDeliveryStatusText().contains(text)) {
                orderArrayList.add(order);
            }
        }
        callAdapter(orderArrayList);
    }

    /**
     * Requests one page of orders with the stored token and language. Every caller in this
     * activity passes empty strings for order code, shop name and product name, so status is the
     * only one of these filters it varies.
     */
    private void callUserOrders(int listCount, int pageno, String orderCode, String shopName, String pName, String status) {
        // Stored before the network check, so even an offline attempt sets the status that later
        // scroll pages send.
        sStatus = status;
        if (AppUtils.isNetworkAvailable(MyOrdersActivity.this)) {
            ProgressDlg.showProgressDialog(MyOrdersActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOUserOrderList> orderListCall = apiService.callUserOrderList(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), listCount, pageno, orderCode, shopName, pName, status);
                // The result arrives later in onSuccess, onResponseFailure or onRequestFailure
                // under "GETUserOrdersList".
                RetrofitHandler.executeRetrofit(MyOrdersActivity.this, orderListCall, "GETUserOrdersList",
                        MyOrdersActivity.this, false);
            } catch (Exception e) {
                // The progress dialog shown above is dismissed here only when building or starting
                // the call throws.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            // With no network, no request is made and the list state is left as it was; a
            // scroll-triggered page is asked for again at the next bottom.
            AppUtils.showToast(MyOrdersActivity.this, getString(R.string.txt_enable_internet));
            // Undoes the raise made by the scroll listener; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Reads the stored product-screen and home-screen label JSON with Gson and sets the translated
     * title. If a parse or the title lookup throws, both fields are replaced by empty instances,
     * even one that parsed, and the title keeps the layout's text.
     */
    private void getLocalData() {
        try {
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            this.mProductScreen = new Gson().fromJson(myProductStr, LanguageResponse.Data.Language.ProductScreen.class);

            String homeStr = PreferenceStorage.getKey(CommonLangModel.HomeString);
            this.homeScreenList = new Gson().fromJson(homeStr, LanguageResponse.Data.Language.HomeScreen.class);
            // Set All Labels
            mTxtTitle.setText(AppUtils.cleanLangStr(MyOrdersActivity.this, this.mProductScreen.getTxtMyOrder().getName(), R.string.txt_my_order));
        } catch (Exception e) {
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
            homeScreenList = new LanguageResponse().new Data().new Language().new HomeScreen();
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "UserOrderCancel":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                    // A successful cancel restarts at page 1 with empty lists and an empty status,
                    // so any status chosen in the dialog is dropped for the reload.
                    page = 1;
                    listCount = 10;
                    orderArrayList = new ArrayList<>();
                    copyOrderArrayList = new ArrayList<>();
                    callUserOrders(listCount, page, "", "", "", "");
                }catch (Exception e){
                    AppUtils.showToast(context, e.getMessage());
                }
                break;
            case "GETUserOrdersList":
                try {
                    DAOUserOrderList userOrderList = (DAOUserOrderList) myRes;

                    if (userOrderList.getData() != null && userOrderList.getData().getOrderList() != null &&
                            userOrderList.getData().getOrderList().size() > 0) {
                        // Only a response with at least one order updates totalPage and appends;
                        // the same orders go into both lists so the copy stays complete for the
                        // search filter.
                        totalPage = userOrderList.getData().getTotalPages();
                        mMyOrdersRecyclerView.setVisibility(View.VISIBLE);
                        mTxtNoData.setVisibility(View.GONE);
                        orderArrayList.addAll(userOrderList.getData().getOrderList());
                        copyOrderArrayList.addAll(userOrderList.getData().getOrderList());

                        // Building a new adapter per response redraws the whole list from the top
                        // instead of appending to the existing rows. While a search is typed, the
                        // list shows its matches among all the orders fetched.
                        if (etSearch.getText().toString().isEmpty()) {
                            callAdapter(orderArrayList);
                        } else {
                            filter(etSearch.getText().toString());
                        }
                    } else {
                        // An empty or missing order list on any page, a later one included, hides
                        // the whole list and shows the no-data text with the server's message.
                        mMyOrdersRecyclerView.setVisibility(View.GONE);
                        mTxtNoData.setVisibility(View.VISIBLE);
                        AppUtils.showToast(context , userOrderList.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {
                    // A cast or getter failure while reading the response is handled the same as
                    // no orders.
                    mMyOrdersRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType){
            // A refused cancel only shows the server's message; the list is not reloaded.
            case "UserOrderCancel":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                }catch (Exception e){
                    AppUtils.showToast(context, e.getMessage());
                }
                break;
            case "GETUserOrdersList":
                try {
                    DAOUserOrderList userOrderList = (DAOUserOrderList) myRes;
                    // A later page that fails keeps the pages shown and is asked for again at the
                    // next bottom; only a failed first page shows the no-data text.
                    if (page > 1) {
                        page--;
                    } else {
                        mMyOrdersRecyclerView.setVisibility(View.GONE);
                        mTxtNoData.setVisibility(View.VISIBLE);
                    }
                    AppUtils.showToast(context , userOrderList.getResponseHeader().getResponseMessage());
                } catch (Exception e) {
                    mMyOrdersRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     * The list and the no-data view keep their current state on a request-level failure; a later
     * page that failed is asked for again at the next bottom.
     */
    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        if (responseType.equals("GETUserOrdersList") && page > 1) {
            page--;
        }
    }

    @Override
    public void clickListen(int position, String action) {
        // The adapter was built on the current orderArrayList, so the position picks the tapped
        // order even while a search narrows the list.
        String id = orderArrayList.get(position).getId();
        // Only the "cancel" action is acted on; any other action string is ignored.
        switch (action) {
            case "cancel":
                orderCancelService(id);
                break;
        }
    }

    /**
     * Sends a cancel for one order id, or shows a toast and sends nothing when offline. The
     * outcome returns under "UserOrderCancel": success reloads page 1 and failure shows the
     * server's message.
     */
    private void orderCancelService(String id) {
        if (AppUtils.isNetworkAvailable(MyOrdersActivity.this)) {
            ProgressDlg.showProgressDialog(MyOrdersActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callUserOrderCancel(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), id);
                RetrofitHandler.executeRetrofit(MyOrdersActivity.this, classificationCall, "UserOrderCancel",
                        MyOrdersActivity.this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(MyOrdersActivity.this, getString(R.string.txt_enable_internet));
        }
    }

}
