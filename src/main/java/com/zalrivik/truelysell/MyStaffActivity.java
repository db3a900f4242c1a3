/*
 * Lists the signed-in user's staff in a paged RecyclerView, with text search, a status filter
 * dialog, and actions to add, edit, view, delete or switch a staff member's status. Every request
 * goes through RetrofitHandler with a tag string, and replies come back into onSuccess or
 * onResponseFailure, which switch on that same tag to decide what to do. Pages are appended to two
 * lists: copyStaffArrayList keeps every loaded entry, while staffArrayList is what the adapter
 * shows, either the same entries or a search subset. A status change or a successful add clears
 * both lists and reloads from page one.
 */
package com.zalrivik.truelysell;

import android.app.Activity;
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

import com.zalrivik.truelysell.adapters.MyStaffAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMyStaff;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Acts as its own RetrofitHandler callback and as the adapter's click listener, so both network
 * replies and row taps land in methods of this class.
 */
public class MyStaffActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, MyStaffAdapter.MyStaffInterface {

    FloatingActionButton mFab;
    ImageView mImgBack,mImgFilter;
    RecyclerView mStaffRecyclerView;
    TextView mTxtNoData;
    EditText etSearch;
    Context context;
    TextView mDialogTitle, mDialogContent;
    ImageView mDialogClose;
    Button mDialogBtnYes, mDialogBtnCancel;
    Dialog dialog;
    TextView tvStatusAll,tvStatusActive, tvStatusInActive;
    private NestedScrollView nestedSV;
    private ProgressBar loadingPB;
    /**
     * The list handed to the adapter; positions from clickEvent index into it, so it must always
     * be the same list the adapter was last built with.
     */
    ArrayList<DAOMyStaff.Staff> staffArrayList = new ArrayList<>();
    /**
     * Every entry loaded so far across pages, kept unfiltered so a search can be narrowed or
     * cleared without fetching again.
     */
    ArrayList<DAOMyStaff.Staff> copyStaffArrayList = new ArrayList<>();
    /**
     * Page size sent to the server; reset to 10 before each reload from page one.
     */
    int listCount = 10;
    /**
     * Page numbers start at 1; the scroll listener increments this before deciding whether to
     * fetch.
     */
    int page = 1;
    /**
     * Updated from each non-empty page response; until the first response it is 1, so no second
     * page is requested.
     */
    int totalPage = 1;
    LinearLayoutManager linearLayoutManager;
    /**
     * Request code for AddStaffActivity; onActivityResult reloads only when a result comes back
     * under this code with RESULT_OK.
     */
    int reqCode = 1;
    /**
     * Localized labels parsed from stored JSON in filterDialog; stays null until that dialog is
     * first opened.
     */
    LanguageResponse.Data.Language.HomeScreen homeStringsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_staff);

        context = MyStaffActivity.this;
        mTxtNoData = findViewById(R.id.txt_no_data);
        mStaffRecyclerView = findViewById(R.id.staff_recyclerview);
        mImgBack = findViewById(R.id.iv_back);
        mFab = findViewById(R.id.fab_add_staff);

        etSearch = findViewById(R.id.et_search);
        mImgFilter= findViewById(R.id.iv_filter);
        nestedSV = findViewById(R.id.idNestedSV);
        loadingPB = findViewById(R.id.idPBLoading);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Adding is started for a result so that a successful save reaches onActivityResult and
        // triggers a fresh reload.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddStaffActivity.class);
                startActivityForResult(intent, reqCode);
            }
        });

        mImgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog();
            }
        });

        // The bottom is reached when scrollY equals the child's height minus the viewport's
        // height; for example, a 3000 px child in a 1000 px view hits bottom at scrollY 2000.
        nestedSV.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // on scroll change we are checking when users scroll as bottom.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                // load the next page while there are pages left.
                page++;
                // Example: with totalPage 3, reaching the bottom while page is 3 makes page 4, and
                // 3 >= 4 is false, so nothing is fetched.
                if (totalPage >= page) {
                    myStaffServiceCall(listCount, page);
                } }
        });

        // The first page is requested once here; later pages come only from the scroll listener.
        myStaffServiceCall(listCount, page);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text runs the search, which matches against copyStaffArrayList, so
                // each keystroke starts from the full loaded set rather than narrowing the
                // previous result.
                if (!s.toString().equals("")) {
                        filter(s.toString());
                } else {
                    // A fresh list is built instead of reusing the field, since after a search the
                    // field may hold the filtered subset; copying all of copyStaffArrayList
                    // restores every loaded entry.
                    staffArrayList = new ArrayList<>();
                    staffArrayList.addAll(copyStaffArrayList);
                    callAdapter(staffArrayList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows a status filter dialog sized to 80% of the screen width, with labels taken from stored
     * language strings; each of the three options closes the dialog.
     */
    public void filterDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyStaffActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_change_service_statustype, null);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(true);
        TextView tvStatusType = dialogView.findViewById(R.id.tv_statustype);
        tvStatusAll = dialogView.findViewById(R.id.tv_status_all);
        tvStatusActive = dialogView.findViewById(R.id.tv_status_inprogress);
        tvStatusInActive = dialogView.findViewById(R.id.tv_status_completed);

        try {
            // If the stored JSON is missing or a label is absent, the resulting exception is
            // caught here and the labels keep the layout's own text.
            String homeDataStr = PreferenceStorage.getKey(CommonLangModel.HomeString);
            Gson gson = new Gson();
            homeStringsList = gson.fromJson(homeDataStr, LanguageResponse.Data.Language.HomeScreen.class);

            tvStatusType.setText(AppUtils.cleanLangStr(context, homeStringsList.getLblFilterStatusType().getName(), R.string.txt_change_status_type));
            tvStatusAll.setText(AppUtils.cleanLangStr(context, homeStringsList.getLblFilterAll().getName(), R.string.txt_all));
            tvStatusActive.setText(AppUtils.cleanLangStr(context, homeStringsList.getLblFilterActive().getName(), R.string.txt_active));
            tvStatusInActive.setText(AppUtils.cleanLangStr(context, homeStringsList.getLblFilterInactive().getName(), R.string.txt_inactive));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: on a 1080 px wide screen the dialog is (int)(1080 * 0.80) = 864 px wide.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Window features must be requested before the dialog is shown, since they can't be
        // requested once its content has been set up.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // Only the width is fixed; the height follows the content.
        dialog.getWindow().setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvStatusAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvStatusActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvStatusInActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps entries whose first name, last name, contact number or email contains the text,
     * case-sensitively, and rebuilds the adapter with them; for example, "an" matches "Daniel" but
     * not "ANDREW". Each of the four fields must be non-null, since contains is called on it
     * directly.
     */
    private void filter(String text) {
        // creating a new array list to filter our data.
        staffArrayList = new ArrayList<>();
        // running a for loop to compare elements.
        for (DAOMyStaff.Staff item : copyStaffArrayList) {
            // checking if the entered string matched with any item of our recycler view.
            if (item.getFirstName().contains(text) || item.getLastName().contains(text)
                    || item.getContactNo().contains(text) || item.getEmail().contains(text)) {
                // if the item is matched we are adding it to our filtered list.
                staffArrayList.add(item);
            }
        }

        // at last we are passing that filtered list to our adapter class.
        callAdapter(staffArrayList);
    }

    /**
     * Fetches one page of staff with the stored user token and language; the reply arrives in
     * onSuccess or onResponseFailure under the tag "GETMyStaffs". Without a network it only shows
     * a toast.
     */
    private void myStaffServiceCall(int listCount, int page) {
        if (AppUtils.isNetworkAvailable(this)) {
            // The progress dialog is shown before the request; this method dismisses it itself
            // only when building or starting the call throws.
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOMyStaff> classificationCall = apiService.callMyStaff(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), listCount, page);
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETMyStaffs", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, this.getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // The tag passed to executeRetrofit selects the branch, so each tag used in a request must
        // match one of these case labels exactly.
        switch (responseType) {
            case "GETMyStaffs":
                DAOMyStaff daoMyStaff = (DAOMyStaff) myRes;
                // Both lists are appended to rather than replaced, which is why every reload from
                // page one clears them first.
                if (daoMyStaff.getData() != null && daoMyStaff.getData().getStaffList() != null && daoMyStaff.getData().getStaffList().size() > 0) {
                    mStaffRecyclerView.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                    // totalPage is refreshed only from a non-empty page.
                    totalPage = daoMyStaff.getData().getTotalPages();
                    staffArrayList.addAll(daoMyStaff.getData().getStaffList());
                    copyStaffArrayList.addAll(daoMyStaff.getData().getStaffList());
                    // While a search is entered, the search runs again over every loaded entry.
                    if (etSearch.getText().toString().equals("")) {
                        callAdapter(staffArrayList);
                    } else {
                        filter(etSearch.getText().toString());
                    }
                } else {
                    // An empty or missing list hides the RecyclerView and shows the no-data text.
                    mStaffRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
                break;

            // Reply to an edit tap: the fetched details are passed to AddStaffActivity, started
            // without a result, so returning from it does not run the reload in onActivityResult.
            case "StaffDetails":
                DAOStaffDetails staffDetails = (DAOStaffDetails) myRes;
                if (staffDetails != null) {
                    if (staffDetails.getData() != null) {
                        Intent intent = new Intent(context, AddStaffActivity.class);
                        intent.putExtra("staffDetails", staffDetails.getData());
                        startActivity(intent);
                    }
                }
                break;

            case "ChangeStaffStatus":
                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                if (daoEmptyData != null) {
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                }
                // Page size and page number go back to their starting values so the whole list is
                // fetched again from page one.
                listCount = 10;
                page = 1;
                // reloading from the first page, so drop the old entries
                staffArrayList.clear();
                copyStaffArrayList.clear();
                myStaffServiceCall(listCount, page);
                break;

            // Reply to a view tap: same details endpoint as an edit, but the distinct tag routes
            // it to the details screen instead.
            case "StaffDetailsView":
                DAOStaffDetails daoStaffDetails = (DAOStaffDetails) myRes;
                if (daoStaffDetails != null) {
                    if (daoStaffDetails.getData() != null) {
                        Intent intent = new Intent(context, ActivityStaffDetails.class);
                        intent.putExtra("staffDetails", daoStaffDetails.getData());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Creates a new layout manager and a new adapter over the given list on every call, so the
     * adapter always holds the list that clickEvent indexes.
     */
    private void callAdapter(ArrayList<DAOMyStaff.Staff> staffArrayList) {
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mStaffRecyclerView.setLayoutManager(linearLayoutManager);
        MyStaffAdapter myStaffAdapter = new MyStaffAdapter(context, staffArrayList, this);
        mStaffRecyclerView.setAdapter(myStaffAdapter);
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            // Only the staff list request is handled here; failures under other tags have no
            // branch. The reply is cast to DAOMyStaff and its header message is shown.
            case "GETMyStaffs":
                DAOMyStaff daoMyStaff = (DAOMyStaff) myRes;
                mStaffRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
                AppUtils.showToast(context, daoMyStaff.getResponseHeader().getResponseMessage());
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    /**
     * Row taps arrive with the adapter position and an action label; the id is read from
     * staffArrayList, which matches the displayed rows even while a search is active.
     */
    @Override
    public void clickEvent(int position, String clickAction) {
        String staffID = staffArrayList.get(position).getId();
        switch (clickAction) {
            // Edit and view call the same details endpoint, differing only in the tag that
            // onSuccess switches on.
            case "sEdit":
                try {
                    staffDetailsServiceCall(staffID);
                } catch (Exception e) {

                }
                break;

            case "sDelete":;
                callAlertDialog("sDelete", staffID, getString(R.string.title_delete_staff), getString(R.string.content_delete_staff));
                break;

            // The row's action label decides which confirmation text is shown: a row reporting
            // "Active" gets the inactivate wording, and one reporting "Inactive" gets the activate
            // wording.
            case "Active":
                callAlertDialog("Active", staffID, getString(R.string.title_inactive_staff), getString(R.string.content_inactive_staff));
                break;

            case "Inactive":
                callAlertDialog("Inactive", staffID, getString(R.string.title_active_staff), getString(R.string.content_active_staff));
                break;

            case "sView":
                try {
                    viewStaffDetailsServiceCall(staffID);
                } catch (Exception e) {

                }
                break;
        }

    }

    /**
     * Fetches one staff member's details under the tag "StaffDetailsView", which onSuccess opens
     * in ActivityStaffDetails.
     */
    private void viewStaffDetailsServiceCall(String staffID) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOStaffDetails> classificationCall = apiService.callStaffDetails(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), staffID);
                RetrofitHandler.executeRetrofit(this, classificationCall, "StaffDetailsView", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, this.getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog, so only its close, cancel or yes buttons end
     * it; the status and staff id are captured by the yes button's listener.
     */
    private void callAlertDialog(String status, String staffID,  String title, String content) {
        // Kept in a field that the button listeners read, so each call replaces the dialog they
        // act on.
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
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });
        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });
        mDialogBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
                // Maps the action to the status code sent to the server: "sDelete" sends "0",
                // "Active" sends "2" and "Inactive" sends "1"; any other label sends nothing.
                switch (status) {
                    case "sDelete":
                        statusChangeServiceCall(staffID, "0");
                        break;
                    case "Active":
                        statusChangeServiceCall(staffID, "2");
                        break;
                    case "Inactive":
                        statusChangeServiceCall(staffID, "1");
                        break;
                }
            }
        });

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Sends a status code for one staff member under the tag "ChangeStaffStatus"; onSuccess then
     * shows the server message and reloads the list from page one.
     */
    private void statusChangeServiceCall(String staffID, String status) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callChangeStaffStatus(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), staffID, status);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ChangeStaffStatus", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, this.getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Fetches one staff member's details under the tag "StaffDetails", which onSuccess opens in
     * AddStaffActivity for editing.
     */
    private void staffDetailsServiceCall(String staffID) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOStaffDetails> classificationCall = apiService.callStaffDetails(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), staffID);
                RetrofitHandler.executeRetrofit(this, classificationCall, "StaffDetails", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, this.getString(R.string.txt_enable_internet));
        }
    }

    public static Intent makeNotificationIntent(Context applicationContext, String msg) {

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen, started with reqCode, triggers the reload; a
        // cancelled add leaves the list as it is.
        if (requestCode == reqCode) {
            if (resultCode == Activity.RESULT_OK) {
                listCount = 10;
                page = 1;
                // reloading from the first page, so drop the old entries
                staffArrayList.clear();
                copyStaffArrayList.clear();
                myStaffServiceCall(listCount, page);
            }
        }
    }

}
