/*
 * Shows the signed-in user's shops as a paged, searchable list and lets them add, edit, view,
 * delete or change the status of a shop. Every server call goes through RetrofitHandler with a tag
 * string, and the reply comes back to onSuccess or onResponseFailure, which switch on that tag to
 * decide what to do. Loaded shops collect in copymyShopsList, while myShopsList holds what the
 * adapter shows: either a full copy or the search result. A filter choice or a status change
 * empties both lists and restarts from page 1, so later pages append onto a fresh list.
 */
package com.zalrivik.truelysell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.MyShopAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOCheckShopPay;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMyShops;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.payment.Shoppaymentactivity;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Serves as the response target for RetrofitHandler and as the row-click callback for
 * MyShopAdapter, which reports a row position and an action string.
 */
public class MyShopActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, MyShopAdapter.MyShopInterface {
    ImageView mImgBack, mImgFilter;
    TextView mTxtTitle, mTxtFilterTitle, mTxtnoShop;
    RecyclerView mMyShopsRecyclerView;
    MyShopAdapter myShopAdapter;
    Context context;
    FloatingActionButton mFabAddShop;
    EditText etSearch;

    LinearLayoutManager linearLayoutManager;
    /**
     * The rows the adapter currently displays; adapter positions index this list, so it is
     * replaced, not edited in place, whenever a search narrows it.
     */
    ArrayList<DAOMyShops.Shop> myShopsList = new ArrayList<>();
    /**
     * Every shop loaded so far across pages, used as the source that searches filter from; it is
     * only cleared together with myShopsList before a reload.
     */
    ArrayList<DAOMyShops.Shop> copymyShopsList = new ArrayList<>();
    private NestedScrollView nestedSV;
    private ProgressBar loadingPB;
    /**
     * Page size sent with every list request.
     */
    int listCount = 10;
    /**
     * Next page to request; starts at 1 and is set back to 1 on every reload.
     */
    int page = 1;
    /**
     * Page count reported by the server; it stays 1 until a non-empty page arrives.
     */
    int totalPage = 1;
    /**
     * The type of the last list request: "3" all, "1" active, "2" inactive.
     */
    String type = "3";

    TextView tvStatusAll, tvStatusActive, tvStatusInActive;
    private Dialog mDialog;
    /**
     * Confirmation dialog shared by callAlertDialog and its button listeners; each call to
     * callAlertDialog replaces it.
     */
    Dialog dialog;
    TextView mDialogTitle, mDialogContent;
    ImageView mDialogClose;
    Button mDialogBtnYes, mDialogBtnCancel;
    LanguageResponse.Data.Language.HomeScreen homeStringsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        context = this;
        mTxtnoShop = findViewById(R.id.txt_no_data);
        mImgBack = findViewById(R.id.iv_back);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTxtFilterTitle = findViewById(R.id.txt_my_providers);
        mMyShopsRecyclerView = findViewById(R.id.my_shop_recyclerView);
        mFabAddShop = findViewById(R.id.fab_add_shop);
        mImgFilter = findViewById(R.id.iv_filter);
        etSearch = findViewById(R.id.et_search);
        nestedSV = findViewById(R.id.idNestedSV);
        loadingPB = findViewById(R.id.idPBLoading);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mFabAddShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a shop first runs the shop-pay check; the reply decides between opening
                // the add screen and the payment screen (see the "CheckShopPay" cases).
                callCheckPaidServiceCall();
            }
        });

        mImgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog();
            }
        });

        // Paging is driven by the outer NestedScrollView, not the RecyclerView; the bottom is when
        // scrollY equals the child's height minus the view's height, e.g. 2400 - 1600 = 800.
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the bottom is reached
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // page is raised on every bottom hit before the check, so with totalPage 3 the
                    // hits request pages 2 and 3, and the next hit makes page 4 and sends nothing.
                    page++;
                    if (totalPage >= page) {
                        // Load-more asks for the type of the list shown: the filter last chosen in
                        // the dialog, or "3" after a reload.
                        myShopServiceCall(listCount, page, type);
                    }
                }
            }
        });

        // Runs on every keystroke, so the shown list and its adapter are rebuilt for each
        // character typed or removed.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //after the change calling the method and passing the search input
                if (charSequence.toString() != "") {
                    filter(charSequence.toString());
                } else {
                    myShopsList = new ArrayList<>();
                    myShopsList.addAll(copymyShopsList);
                    callAdapter(myShopsList);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Loads page 1 of type "3", which matches the type field's default, so load-more asks for
        // the same list.
        myShopServiceCall(listCount, page, "3");
    }

    private void callAdapter(ArrayList<DAOMyShops.Shop> myShopsList) {
        // Makes a new layout manager and adapter on each call instead of notifying the old ones,
        // so the adapter always holds exactly the list passed in here.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMyShopsRecyclerView.setLayoutManager(linearLayoutManager);
        myShopAdapter = new MyShopAdapter(this, myShopsList, this);
        mMyShopsRecyclerView.setAdapter(myShopAdapter);
    }

    /**
     * Rebuilds myShopsList from copymyShopsList, keeping a shop when its name, contact number or
     * address contains the text. String.contains is case-sensitive, so "Main" keeps "Main Market"
     * but not "main market".
     */
    private void filter(String text) {
        //looping through existing elements
        myShopsList = new ArrayList<>();
        for (DAOMyShops.Shop shop : copymyShopsList) {
            //if the existing elements contains the search input
            if (shop.getShopName().contains(text) ||
                    shop.getContactNo().contains(text) ||
                    shop.getAddress().contains(text)) {
                //adding the element to filtered list
                myShopsList.add(shop);
            }
        }

        callAdapter(myShopsList);
    }

    /**
     * Sends the user token and language to the shop-pay check; the reply arrives under the
     * "CheckShopPay" tag in onSuccess or onResponseFailure.
     */
    private void callCheckPaidServiceCall() {
        if (AppUtils.isNetworkAvailable(context)) {
            // Show progress dialog
            ProgressDlg.showProgressDialog(context, null, null);

            // Creating API Service
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            try {
                Call<DAOCheckShopPay> classificationCall = apiService.callCheckShopPay(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(context, classificationCall, "CheckShopPay",
                        this, false);

            } catch (Exception e) {
                // The progress dialog is closed here only when building or sending the call
                // throws.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            // Without a network no request is sent and only a toast is shown.
            AppUtils.showToast(context, getString(R.string.txt_enable_internet));
        }

    }

    /**
     * Shows a status picker; each of the three choices clears both lists, resets paging to page 1
     * and requests its type, and that request also stores the type for load-more.
     */
    public void filterDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_change_service_statustype, null);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);

        TextView tvStatusType = view.findViewById(R.id.tv_statustype);
        tvStatusAll = view.findViewById(R.id.tv_status_all);
        tvStatusActive = view.findViewById(R.id.tv_status_inprogress);
        tvStatusInActive = view.findViewById(R.id.tv_status_completed);

        try {
            // The labels come from a home-screen string set stored in preferences as JSON;
            // cleanLangStr gets each stored name plus a string resource as the alternative, and if
            // parsing or a getter throws, the labels keep the layout's own text.
            String homeDataStr = PreferenceStorage.getKey(CommonLangModel.HomeString);
            homeStringsList = new Gson().fromJson(homeDataStr, LanguageResponse.Data.Language.HomeScreen.class);
            tvStatusType.setText(AppUtils.cleanLangStr(this, homeStringsList.getLblFilterStatusType().getName(), R.string.txt_change_status_type));
            tvStatusAll.setText(AppUtils.cleanLangStr(this, homeStringsList.getLblFilterAll().getName(), R.string.txt_all));
            tvStatusActive.setText(AppUtils.cleanLangStr(this, homeStringsList.getLblFilterActive().getName(), R.string.txt_active));
            tvStatusInActive.setText(AppUtils.cleanLangStr(this, homeStringsList.getLblFilterInactive().getName(), R.string.txt_inactive));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dialog width is 80% of the screen width, e.g. 1080 px gives 864 px; the height is left
        // as WRAP_CONTENT below.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);

        final AlertDialog dialog = alertDialogBuilder.create();

        // The animation and no-title feature are set before show, since a window feature has to be
        // requested before the dialog's content is installed.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // Size and the transparent background are applied to the window after show, so the
        // inflated layout draws the visible shape.
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvStatusAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                // Both lists are replaced before the request because onSuccess appends to them;
                // without this the new type's shops would be added after the old ones.
                myShopsList = new ArrayList<>();
                copymyShopsList = new ArrayList<>();
                myShopServiceCall(listCount, page, "3");
                // The dialog closes right after the request is sent; the reply is handled later in
                // onSuccess.
                dialog.dismiss();
            }
        });

        tvStatusActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                myShopsList = new ArrayList<>();
                copymyShopsList = new ArrayList<>();
                myShopServiceCall(listCount, page, "1");
                dialog.dismiss();
            }
        });

        tvStatusInActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listCount = 10;
                page = 1;
                myShopsList = new ArrayList<>();
                copymyShopsList = new ArrayList<>();
                myShopServiceCall(listCount,page,"2");
                dialog.dismiss();
            }
        });

    }

    private void myShopServiceCall(int listCount, int page, String type) {
        // Records the type before anything else, even when offline, so the next load-more repeats
        // it; the reply arrives tagged "GETMyShops".
        this.type = type;
        if (AppUtils.isNetworkAvailable(this)) {
            // Show progress dialog
            ProgressDlg.showProgressDialog(this, null, null);

            // Creating API Service
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            try {
                Call<DAOMyShops> classificationCall = apiService.callMyShopsList(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), listCount, page,type);
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETMyShops",
                        this, false);

            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            // Offline, no page is fetched and page keeps whatever value the caller set.
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETMyShops":
                DAOMyShops daoMyShops = (DAOMyShops) myRes;
                // A missing or empty page hides the list and shows the no-data text, leaving
                // totalPage unchanged.
                if (daoMyShops.getData() != null && daoMyShops.getData().getShopList() != null && daoMyShops.getData().getShopList().size() > 0) {
                    // totalPage is refreshed from every non-empty page.
                    totalPage = daoMyShops.getData().getTotalPages();
                    mMyShopsRecyclerView.setVisibility(View.VISIBLE);
                    mTxtnoShop.setVisibility(View.GONE);
                    // Both lists grow by the same page, so after pages 1 and 2 of 10 shops each
                    // they hold 20 shops in page order.
                    myShopsList.addAll(daoMyShops.getData().getShopList());
                    copymyShopsList.addAll(daoMyShops.getData().getShopList());
                    // While a search is entered, the search runs again over every loaded shop.
                    if (etSearch.getText().toString().equals("")) {
                        callAdapter(myShopsList);
                    } else {
                        filter(etSearch.getText().toString());
                    }
                } else {
                    mMyShopsRecyclerView.setVisibility(View.GONE);
                    mTxtnoShop.setVisibility(View.VISIBLE);
                }

                break;

            case "ChangeShopStatus":
                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                // The status change reply only shows its message; the list is then rebuilt from
                // page 1 of all shops, whatever filter was chosen before.
                if (daoEmptyData != null) {
                    AppUtils.showToast(context,
                            daoEmptyData.getResponseHeader().getResponseMessage());
                }
                listCount = 10;
                page = 1;
                myShopsList = new ArrayList<>();
                copymyShopsList = new ArrayList<>();
                myShopServiceCall(listCount, page, "3");
                break;

            case "ShopDetails":
                DAOShopDetails daoShopDetails = (DAOShopDetails) myRes;
                if (daoShopDetails != null && daoShopDetails.getData() != null) {
                    // Found details open AddShopActivity with them as the "shopDetails" extra;
                    // otherwise the server's message is shown.
                    Intent intent = new Intent(context, AddShopActivity.class);
                    intent.putExtra("shopDetails", daoShopDetails.getData());
                    startActivity(intent);
                } else {
                    AppUtils.showToast(context, daoShopDetails.getResponseHeader().getResponseMessage());
                }
                break;

            case "CheckShopPay":
                try {
                    DAOCheckShopPay daoCheckShopPay = (DAOCheckShopPay) myRes;
                    // Data in a successful check opens AddShopActivity with no extras; without
                    // data the server's message is shown, and any exception here is swallowed.
                    if (daoCheckShopPay.getData() != null) {
                        Intent intent = new Intent(context, AddShopActivity.class);
                        startActivity(intent);
                    } else {
                        AppUtils.showToast(context, daoCheckShopPay.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETMyShops":
                try {
                    DAOMyShops daoMyShops = (DAOMyShops) myRes;
                    // A list failure shows the server's message and swaps the list for the no-data
                    // text; a cast or null error is swallowed.
                    AppUtils.showToast(context, daoMyShops.getResponseHeader().getResponseMessage());
                    mMyShopsRecyclerView.setVisibility(View.GONE);
                    mTxtnoShop.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {
                }
                break;

            case "CheckShopPay":
                try {
                    DAOCheckShopPay daoCheckShopPay = (DAOCheckShopPay) myRes;
                    // When a failed check still carries data, the payment screen is opened with
                    // PAGE "Shop" and the shop amount as SHOPAMOUNT; the URL is only checked, not
                    // passed on.
                    if (daoCheckShopPay.getData() != null) {
                        String url = daoCheckShopPay.getData().getUrl();
                        String amountshop = daoCheckShopPay.getData().getShop_amount();
                        if (url != "") {
                            Intent callPaymentAct =
                                    new Intent(context.getApplicationContext(), Shoppaymentactivity.class);
                            callPaymentAct.putExtra("PAGE","Shop");
                            callPaymentAct.putExtra("SHOPAMOUNT",amountshop);
                            startActivity(callPaymentAct);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * Left empty, so a request that never reaches the server gives no message from this screen.
     */
    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
    }

    /**
     * Fetches one shop's details by id; the reply is handled under "ShopDetails", which opens
     * AddShopActivity with them.
     */
    private void shopDetailsServiceCall(String shopID) {
        if (AppUtils.isNetworkAvailable(this)) {
            // Show progress dialog
            ProgressDlg.showProgressDialog(this, null, null);

            // Creating API Service
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            try {
                Call<DAOShopDetails> classificationCall = apiService.callShopDetails(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), shopID);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ShopDetails",
                        this, false);

            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void clickListener(int position, String clickAction) {
        // position indexes myShopsList, the list the adapter was built from, so while a search is
        // active it picks from the filtered rows.
        String sShopID = myShopsList.get(position).getId();
        switch (clickAction) {
            case "sEdit":
                try {
                    shopDetailsServiceCall(sShopID);
                } catch (Exception e) {
                    AppUtils.showToast(context, e.getMessage());
                }
                break;

            case "sDelete":
                callAlertDialog("sDelete", sShopID, getString(R.string.title_delete_shop),
                        getString(R.string.content_delete_shop));
                break;

            // An "Active" action gets the inactive title and content and "Inactive" the active
            // ones; callAlertDialog maps them to status codes "2" and "1".
            case "Active":
                callAlertDialog("Active", sShopID, getString(R.string.title_inactive_shop),
                        getString(R.string.content_inactive_shop));

                break;

            case "Inactive":
                callAlertDialog("Inactive", sShopID, getString(R.string.title_active_shop),
                        getString(R.string.content_active_shop));
                break;

            case "GoToProduct":
                // Opens the product list for this shop, passing its id as "sShopID".
                Intent intent = new Intent(context, MyProductActivity.class);
                intent.putExtra("sShopID", sShopID);
                startActivity(intent);
                break;

            case "sView":
                try {
                    Intent callServiceDetailAct =
                            new Intent(context, ActivityShopDetails.class);
                    // Passes FROMPAGE "MYSHOP", the shop id as SERVICEID and the row's shop name
                    // as SERVICETITLE; any failure building or starting the intent is swallowed.
                    callServiceDetailAct.putExtra("FROMPAGE", "MYSHOP");
                    callServiceDetailAct.putExtra("SERVICEID", sShopID);
                    callServiceDetailAct.putExtra("SERVICETITLE", myShopsList.get(position).getShopName());
                    startActivity(callServiceDetailAct);
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * Builds a confirmation dialog kept in the dialog field; it cannot be cancelled by back or an
     * outside touch, so only cancel, close or yes close it.
     */
    private void callAlertDialog(String status, String sShopID, String title, String content) {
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

        mDialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });

        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });

        mDialogBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
                // Yes maps the action to the code sent: "sDelete" to "0", "Active" to "2",
                // "Inactive" to "1"; any other action closes the dialog and sends nothing.
                switch (status) {
                    case "sDelete":
                        statusChangeServiceCall(sShopID, "0");
                        break;
                    case "Active":
                        statusChangeServiceCall(sShopID, "2");
                        break;
                    case "Inactive":
                        statusChangeServiceCall(sShopID, "1");
                        break;
                }
            }

        });

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Sends the new status code for one shop; the "ChangeShopStatus" reply then reloads page 1 of
     * all shops.
     */
    private void statusChangeServiceCall(String sShopID, String status) {
        if (AppUtils.isNetworkAvailable(this)) {
            // Show progress dialog
            ProgressDlg.showProgressDialog(this, null, null);

            // Creating API Service
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            try {
                Call<DAOEmptyData> classificationCall = apiService.callChangeShopStatus(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), sShopID, status);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ChangeShopStatus",
                        this, false);

            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            // Offline, the status is not changed and the confirmation dialog is already closed.
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }
}
