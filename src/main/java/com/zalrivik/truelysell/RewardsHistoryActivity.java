/*
 * Shows a paged list of reward history rows from the server and lets the user search, edit or
 * delete them. Each request goes through RetrofitHandler with a text tag, and onSuccess,
 * onResponseFailure and onRequestFailure switch on that tag to handle the reply. Two lists hold
 * shared state: the copy keeps every row loaded so far, and the other list holds the rows the
 * adapter shows, which is the search result while text is typed. Editing opens a form dialog whose
 * service and reward-type fields are filled from pick-list dialogs; their click callbacks write
 * into that form's fields, so they rely on callDialog having run first. A save reloads the history
 * from page one, and a delete removes the row locally once the server confirms it.
 */
package com.zalrivik.truelysell;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.ExperienceAdapter;
import com.zalrivik.truelysell.adapters.ProviderAdapter;
import com.zalrivik.truelysell.adapters.RewardsHistoryAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderService;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceRewardsHistory;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.pojo.SampleRewardsHistoryPOJO;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Implements four callbacks: network replies from RetrofitHandler, edit and delete clicks from the
 * history adapter, a reward-type pick from ExperienceAdapter and a service pick from
 * ProviderAdapter.
 */
public class RewardsHistoryActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, RewardsHistoryAdapter.RewardsHistoryInterface, ExperienceAdapter.ClickInterface, ProviderAdapter.ProviderServices {
    LinearLayoutManager linearLayoutManager;
    Context context;
    RecyclerView mRewardsHistoryRecyclerView;
    TextView mTxtTitle;
    TextView tvStatusAll;
    TextView tvStatusActive;
    TextView tvStatusInActive;
    TextView tvStatusType;
    EditText etSearch;
    RewardsHistoryAdapter rewardsHistoryAdapter;
    ArrayList<SampleRewardsHistoryPOJO> rewardsHistoryPOJOArrayList = new ArrayList<>();
    ImageView mImgBack;
    ImageView mImgFilter;
    TextView mTxtNoData;
    /**
     * Rows handed to the adapter. Edit and delete click positions index into this list, so while a
     * search is typed a position refers to the filtered rows, not to the copy.
     */
    ArrayList<DAOServiceRewardsHistory.ServiceRewardsHistory> rewardsHistoryArrayList = new ArrayList<>();
    /**
     * Every row loaded across all pages, in load order. It is kept as a separate list object from
     * the shown list, so appending a page to one never adds it to the other twice.
     */
    ArrayList<DAOServiceRewardsHistory.ServiceRewardsHistory> copyRewardsHistoryArrayList = new ArrayList<>();
    Dialog dialog;
    private AlertDialog mRewardDialog;
    EditText mEdtService;
    LanguageResponse.Data.Language.CouponScreen mCouponScreen;
    LanguageResponse.Data.Language.RewardsScreen mRewardsScreen;
    ImageView mDialogClose;
    TextView mDialogTitle;
    TextView mDialogContent;
    Button mDialogBtnYes;
    Button mDialogBtnCancel;
    /**
     * Service id sent on save. callDialog sets it from the row, and clickListener overwrites it
     * when another service is picked.
     */
    String sProviderServiceID = "";
    /**
     * Reward type sent on save. It is the index in rewardType, so "0" matches "Free" and "1"
     * matches the discount entry. It starts from the row's stored type.
     */
    String sRewardTypeID = "";
    EditText mEdtRewardsType;
    private AlertDialog mServiceDialog;
    ArrayList<DAOProviderService.ProviderService> providerServicesList = new ArrayList<>();
    EditText mEdtDiscount;
    EditText mEdtMessage;
    Button mBtnSave;
    Button mBtnCancel;
    /**
     * Pick-list entries for the reward type. setRewardTypeData rebuilds them each time the edit
     * form opens.
     */
    ArrayList<String> rewardType = new ArrayList<>();
    TextView mTitleService;
    TextView mTitleRewardType;
    TextView mTitleDiscount;
    TextView mTitleMsg;
    /**
     * Row index in the shown list, saved by deleteRewardServiceCall. The DeleteRewards reply
     * carries no row, so onSuccess uses this to know which row to remove.
     */
    int editDeletePosition = 0;
    private NestedScrollView nestedSV;
    /**
     * Page size for each history request. page is the last page requested, starting at 1, and
     * totalPage comes from the last non-empty reply.
     */
    int listCount=10;
    int page=1;
    int totalPage=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_history);
        context = this;

        mTxtTitle = findViewById(R.id.tv_titlename);
        mRewardsHistoryRecyclerView = findViewById(R.id.rewards_history_recyclerview);
        etSearch = findViewById(R.id.et_search);
        mImgBack = findViewById(R.id.iv_back);
        nestedSV = findViewById(R.id.idNestedSV);
        mTxtNoData = findViewById(R.id.txt_no_data);
        // Runs after mTxtTitle is found, because it sets that view's text.
        getLocalData();
        // Load the next page once the list is scrolled to the bottom
        nestedSV.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The condition holds only when the scroll offset equals the content height minus the
            // viewport height, which is the exact bottom. For example, content of 2400 px in a
            // 1600 px view triggers at scrollY 800. page is increased before the check and steps
            // back only when its request is not sent or fails, so each later bottom hit past the
            // last page counts past totalPage and no request is sent.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                page++;
                if (totalPage>=page ) {
                    ServiceRewardsHistoryCall(listCount,page);
                }
            }
        });

        // Requests the first page. Later pages are requested only from the scroll listener.
        ServiceRewardsHistoryCall(listCount,page);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text filters the copy. Empty text builds a new list holding every
                // loaded row, so the shown list and the copy stay separate objects.
                if (!s.toString().isEmpty()) {
                    filter(s.toString());
                } else {
                    rewardsHistoryArrayList = new ArrayList<>();
                    rewardsHistoryArrayList.addAll(copyRewardsHistoryArrayList);
                    callAdapter(rewardsHistoryArrayList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends a history request for the given page with the stored token and language. The reply
     * reaches the handlers tagged "GETServiceRewardsHistory". The parameters shadow the fields of
     * the same names, which is why the offline branch writes through this.page.
     */
    private void ServiceRewardsHistoryCall(int listCount,int page) {
        if (AppUtils.isNetworkAvailable(RewardsHistoryActivity.this)) {
            ProgressDlg.showProgressDialog(RewardsHistoryActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOServiceRewardsHistory> classificationCall = apiService.callServiceRewardsHistory(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), listCount, page);
                RetrofitHandler.executeRetrofit(RewardsHistoryActivity.this, classificationCall, "GETServiceRewardsHistory", RewardsHistoryActivity.this, false);
            } catch (Exception e) {
                // Building or sending the call threw, so no reply will come. The progress dialog
                // is closed here instead.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            // Nothing is sent, so the page counter steps back and the next bottom reach asks for
            // this page again.
            this.page--;
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Rebuilds the shown list from the copy. A row is kept when any of description, service title,
     * amount, user mobile or user name contains the text; the match is case-sensitive. For
     * example, "50" keeps a row whose amount is "150". The adapter is then rebuilt from the
     * result.
     */
    private void filter(String text) {
        rewardsHistoryArrayList = new ArrayList<>();
        for (DAOServiceRewardsHistory.ServiceRewardsHistory s : copyRewardsHistoryArrayList) {
            if (s.getDescription().contains(text) || s.getServiceTitle().contains(text) || s.getServiceAmount().contains(text) || s.getUserMobile().contains(text) || s.getUserName().contains(text)) {
                rewardsHistoryArrayList.add(s);
            }
        }
        callAdapter(rewardsHistoryArrayList);
    }

    /**
     * Reads the stored rewards-screen language JSON and uses it to set the title. If parsing or
     * any getter throws, mRewardsScreen becomes an empty RewardsScreen, which callAdapter still
     * passes to the adapter, and the title keeps its layout text.
     */
    private void getLocalData() {
        try {
            String myRewardsStr = PreferenceStorage.getKey(CommonLangModel.RewardsScreen);
            mRewardsScreen = new Gson().fromJson(myRewardsStr, LanguageResponse.Data.Language.RewardsScreen.class);
            mTxtTitle.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtRewardsHistory().getName(), R.string.txt_rewards_history));
        } catch (Exception e) {
            mRewardsScreen = new LanguageResponse().new Data().new Language().new RewardsScreen();
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETServiceRewardsHistory":
                DAOServiceRewardsHistory daoRewardsHistory = (DAOServiceRewardsHistory) myRes;
                // An empty or missing list leaves totalPage, the lists and the adapter as they
                // were, and shows the no-data text only when no rows are loaded yet.
                if (daoRewardsHistory.getData() != null && daoRewardsHistory.getData().getServiceRewardsHistory() != null && daoRewardsHistory.getData().getServiceRewardsHistory().size() > 0) {
                    // Each non-empty page replaces totalPage, and the scroll listener compares
                    // page against it.
                    totalPage=daoRewardsHistory.getData().getTotalPages();
                    mRewardsHistoryRecyclerView.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                    // Each page is appended to the unfiltered copy, which is what filter() searches
                    // and what a cleared search restores. While a search is typed, the shown list
                    // is that search over every page loaded so far.
                    copyRewardsHistoryArrayList.addAll(daoRewardsHistory.getData().getServiceRewardsHistory());
                    // With no search text, the page is appended to the shown list and the adapter
                    // is rebuilt. For example, after two pages of 10 rows each, both lists hold 20
                    // rows. With search text, filter reruns over the grown copy instead.
                    if (etSearch.getText().toString().isEmpty()) {
                        rewardsHistoryArrayList.addAll(daoRewardsHistory.getData().getServiceRewardsHistory());
                        callAdapter(rewardsHistoryArrayList);
                    } else {
                        filter(etSearch.getText().toString());
                    }
                } else if (copyRewardsHistoryArrayList.isEmpty()) {
                    mRewardsHistoryRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
                break;
            // A non-empty service list replaces the stored one and opens the pick dialog. An empty
            // list opens nothing.
            case "GETProviderServices":
                DAOProviderService providerService = (DAOProviderService) myRes;
                if (providerService.getData() != null && providerService.getData().getProviderServiceList() != null && providerService.getData().getProviderServiceList().size() > 0) {
                    providerServicesList = providerService.getData().getProviderServiceList();
                    callProviderServiceDialog(providerServicesList);
                }
                break;
            // A non-null data field means the save succeeded. The form closes, and paging and both
            // lists reset so page 1 is loaded again. The new lists stay empty until that history
            // reply arrives. If the reply is empty, the empty copy makes the no-data text show.
            case "ManageReward":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    if (daoEmptyData.getData() != null) {
                        if (mRewardDialog != null) {
                            mRewardDialog.dismiss();
                            mRewardDialog.cancel();
                        }
                        listCount=10;
                        page=1;
                        rewardsHistoryArrayList=new ArrayList<>();
                        copyRewardsHistoryArrayList=new ArrayList<>();
                        ServiceRewardsHistoryCall(listCount,page);
                        AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {
                }
                break;
            // Removes the row by the saved index from the shown list, then removes that same row
            // object from the copy. This works while a search is typed because both lists hold the
            // same row objects. The toast is shown even if the removal throws.
            case "DeleteRewards":
                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                if (daoEmptyData.getData() != null) {
                    try {
                        DAOServiceRewardsHistory.ServiceRewardsHistory removed = rewardsHistoryArrayList.remove(editDeletePosition);
                        copyRewardsHistoryArrayList.remove(removed);
                        rewardsHistoryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                }
                break;
        }
    }


    /**
     * Creates a new layout manager and adapter on each call, so every list change rebinds the
     * whole RecyclerView. The adapter is given mRewardsScreen, the list and this activity as the
     * edit and delete callback.
     */
    private void callAdapter(ArrayList<DAOServiceRewardsHistory.ServiceRewardsHistory> rewardsHistoryArrayList) {
        linearLayoutManager = new LinearLayoutManager(context);
        mRewardsHistoryRecyclerView.setLayoutManager(linearLayoutManager);
        rewardsHistoryAdapter = new RewardsHistoryAdapter(context, rewardsHistoryArrayList, mRewardsScreen, RewardsHistoryActivity.this);
        mRewardsHistoryRecyclerView.setAdapter(rewardsHistoryAdapter);
    }


    /**
     * Opens the service pick list, sized to 90% of the screen width and 70% of its height. For
     * example, a 1080 × 2400 screen gives 972 × 1680. It is stored in mServiceDialog, which
     * clickListener closes after a pick.
     */
    private void callProviderServiceDialog(ArrayList<DAOProviderService.ProviderService> providerServicesList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(mView);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        TextView listtitle = mView.findViewById(R.id.txt_title);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.9);
        int height = (int) (displayMetrics.heightPixels * 0.7);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ProviderAdapter providerAdapter = new ProviderAdapter(context, providerServicesList, this);
        recyclerView.setAdapter(providerAdapter);
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            // A failed history load hides the whole list, including pages that loaded earlier, and
            // shows the no-data text; the page counter steps back so that page is asked for again.
            case "GETServiceRewardsHistory":
                page--;
                DAOServiceRewardsHistory daoRewardsHistory = (DAOServiceRewardsHistory) myRes;
                AppUtils.showToast(context, daoRewardsHistory.getResponseHeader().getResponseMessage());
                mRewardsHistoryRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
                break;
            case "GETProviderServices":
                DAOProviderService providerService = (DAOProviderService) myRes;
                AppUtils.showToast(context, providerService.getResponseHeader().getResponseMessage());
                break;
            // The form closes even though the save failed. The list and paging are left unchanged.
            case "ManageReward":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    if (mRewardDialog != null) {
                        mRewardDialog.dismiss();
                        mRewardDialog.cancel();
                    }
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                } catch (Exception e) {
                }
                break;
            // The row stays in both lists; only the server message is shown.
            case "DeleteRewards":
                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETServiceRewardsHistory":
                // The page did not load: the next bottom reach asks for it again.
                page--;
                break;
        }
    }

    @Override
    public void editClickEvent(int position) {
        callDialog(position);
    }

    @Override
    public void deleteClickEvent(int position) {
        // Opens a confirmation dialog before any delete request is sent.
        callAlertDialog("sDelete", position, getString(R.string.title_delete_reward), getString(R.string.content_delete_reward));
    }

    /**
     * The dialog can't be cancelled, so the back key and outside touches don't close it. Only the
     * close icon, Cancel or Yes do. Yes closes it and then sends the delete for the captured
     * position.
     */
    private void callAlertDialog(String sDelete, int position, String title, String content) {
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
                deleteRewardServiceCall(position);
            }
        });

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Saves the position before the request, because the delete reply is matched back to the row
     * only through editDeletePosition. The reward id is read from the shown list at that position.
     */
    private void deleteRewardServiceCall(int position) {
        editDeletePosition = position;
        String id = rewardsHistoryArrayList.get(position).getId();

        if (AppUtils.isNetworkAvailable(RewardsHistoryActivity.this)) {
            ProgressDlg.showProgressDialog(RewardsHistoryActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callRewardsDelete(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), id);
                RetrofitHandler.executeRetrofit(RewardsHistoryActivity.this, classificationCall, "DeleteRewards", RewardsHistoryActivity.this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Builds the edit form filled from the shown row at position. The form is kept in
     * mRewardDialog and set as not cancelable, so it closes through Cancel or a ManageReward
     * reply.
     */
    private void callDialog(int position) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = getLayoutInflater().inflate(R.layout.add_rewards, null);
        mBuilder.setView(mView);
        mTxtTitle = mView.findViewById(R.id.tv_titlename);
        mTitleService = mView.findViewById(R.id.title_service);
        mTitleRewardType = mView.findViewById(R.id.title_reward_type);
        mTitleDiscount = mView.findViewById(R.id.title_discount);
        mTitleMsg = mView.findViewById(R.id.title_msg);
        mEdtService = mView.findViewById(R.id.edt_service);
        mEdtRewardsType = mView.findViewById(R.id.edt_reward_type);
        mEdtDiscount = mView.findViewById(R.id.edt_discount);
        mEdtMessage = mView.findViewById(R.id.edt_message);

        mBtnSave = mView.findViewById(R.id.btn_save);
        mBtnCancel = mView.findViewById(R.id.btn_cancel);
        // The row's user id and reward id are captured now. The save listener sends these even if
        // the lists change while the form is open.
        String userID = rewardsHistoryArrayList.get(position).getUserId();
        String id = rewardsHistoryArrayList.get(position).getId();
        // Rebuilds the pick-list entries before the reward-type field can open them.
        setRewardTypeData();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.9);
        int height = (int) (displayMetrics.heightPixels * 0.7);
        // mRewardDialog is kept so that the ManageReward handlers can close it once the server
        // replies, whether the save worked or failed.
        mRewardDialog = mBuilder.create();
        mRewardDialog.show();
        mRewardDialog.setCancelable(false);
        mRewardDialog.getWindow().setLayout(width, height);
        // Sets the field labels and button texts from the stored coupon and rewards language JSON.
        // On any exception, both screens become empty objects and the layout texts stay as they
        // are.
        try {
            String myCouponStr = PreferenceStorage.getKey(CommonLangModel.CouponScreen);
            String myRewardsStr = PreferenceStorage.getKey(CommonLangModel.RewardsScreen);
            mCouponScreen = new Gson().fromJson(myCouponStr, LanguageResponse.Data.Language.CouponScreen.class);
            mRewardsScreen = new Gson().fromJson(myRewardsStr, LanguageResponse.Data.Language.RewardsScreen.class);
            mTitleService.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtService().getName(), R.string.txt_service));
            mTitleRewardType.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtRewardType().getName(), R.string.txt_reward_type));
            mTitleDiscount.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtDiscount().getName(), R.string.txt_discount));
            mTitleMsg.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtMessages().getName(), R.string.txt_messages));
            mBtnSave.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtSave().getName(), R.string.txt_save));
            mBtnCancel.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtCancel().getName(), R.string.bt_cancel));
        } catch (Exception e) {
            mCouponScreen = new LanguageResponse().new Data().new Language().new CouponScreen();
            mRewardsScreen = new LanguageResponse().new Data().new Language().new RewardsScreen();
        }

        mEdtService.setText(rewardsHistoryArrayList.get(position).getServiceTitle());
        sProviderServiceID = rewardsHistoryArrayList.get(position).getServiceId();
        mEdtDiscount.setText(rewardsHistoryArrayList.get(position).getRewardDiscount());
        mEdtMessage.setText(rewardsHistoryArrayList.get(position).getDescription());
        mEdtRewardsType.setText(rewardsHistoryArrayList.get(position).getRewardTypeText());
        sRewardTypeID = rewardsHistoryArrayList.get(position).getRewardType();
        // Type "0" is "Free", so the discount field is locked. Any other stored type leaves it
        // editable.
        if (sRewardTypeID.equalsIgnoreCase("0")) {
            mEdtDiscount.setEnabled(false);
            mEdtDiscount.setClickable(false);
        } else {
            mEdtDiscount.setEnabled(true);
            mEdtDiscount.setClickable(true);
        }

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                    mRewardDialog.cancel();
                }
            }
        });

        // Checks service, reward type, discount and message in that order. The first empty field
        // shows its message and stops the save. Only the ids and the trimmed discount and message
        // text are passed on, not the reward-type text.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                if (validateData(mEdtService, AppUtils.cleanLangStr(
                        context, mRewardsScreen.getTxtService().getValidation1(), R.string.err_select_service))) {
                    if (validateData(mEdtRewardsType, AppUtils.cleanLangStr(
                            context, mRewardsScreen.getTxtRewardType().getValidation1(), R.string.err_select_reward_type))) {
                        if (validateData(mEdtDiscount, AppUtils.cleanLangStr(
                                context, mRewardsScreen.getTxtDiscount().getValidation1(), R.string.err_enter_discount))) {
                            if (validateData(mEdtMessage, AppUtils.cleanLangStr(
                                    context, mRewardsScreen.getTxtMessages().getValidation1(), R.string.err_enter_message))) {
                                String sService = mEdtService.getText().toString().trim();
                                String sDiscount = mEdtDiscount.getText().toString().trim();
                                String sMessage = mEdtMessage.getText().toString().trim();
                                callAddEditRewards(id, userID, sProviderServiceID, sService, sRewardTypeID, sDiscount, sMessage);
                            }
                        }
                    }
                }
            }
        });

        mEdtService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                callProviderService();
            }
        });

        mEdtRewardsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                callRewardTypeDialog("RewardType", rewardType);
            }
        });
    }

    private void callAddEditRewards(String id, String userID, String sProviderServiceID, String sService, String sRewardTypeID, String sDiscount, String sMessage) {
        if (AppUtils.isNetworkAvailable(RewardsHistoryActivity.this)) {
            ProgressDlg.showProgressDialog(RewardsHistoryActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callManageReward(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"),
                        id, userID, sProviderServiceID, sRewardTypeID, sDiscount, sMessage);
                RetrofitHandler.executeRetrofit(RewardsHistoryActivity.this, classificationCall, "ManageReward", RewardsHistoryActivity.this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Opens the reward-type pick list with the same sizing as the service list. It reuses
     * mServiceDialog, so expClickListener closes it through that field.
     */
    private void callRewardTypeDialog(String responseType, ArrayList<String> arrayList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(mView);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        TextView listtitle = mView.findViewById(R.id.txt_title);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.9);
        int height = (int) (displayMetrics.heightPixels * 0.7);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ExperienceAdapter experienceAdapter = new ExperienceAdapter(responseType, context, arrayList, this);
        recyclerView.setAdapter(experienceAdapter);
    }

    /**
     * The order matters: the picked index becomes sRewardTypeID, so index 0, the fixed text
     * "Free", maps to "0", and index 1, the localized discount label, maps to "1".
     */
    private void setRewardTypeData() {
        rewardType = new ArrayList<>();
        rewardType.add("Free");
        rewardType.add(getString(R.string.txt_discount));
    }

    /**
     * Fetches the provider's services each time the service field is tapped. A non-empty reply
     * opens the pick dialog through onSuccess.
     */
    private void callProviderService() {
        if (AppUtils.isNetworkAvailable(context)) {
            ProgressDlg.showProgressDialog(context, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOProviderService> classificationCall = apiService.callProviderServices(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(context, classificationCall, "GETProviderServices", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(context, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Returns false and shows a toast when the given field trims to empty; msg is passed through
     * cleanLangStr with a resource for each field id. For example, an edt_discount field holding "
     * " fails. A null field passes. A field with any other id always fails and shows msg as it is.
     */
    public boolean validateData(EditText etTxt, String msg) {
        if (etTxt != null) {
            if (etTxt.getId() == R.id.edt_service) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_title);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_reward_type) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_desc_empty);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_discount) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.txt_select_country_code);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_message) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.txt_enter_mobile_number);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else {
                AppUtils.showToast(context, msg);
                return false;
            }
        }
        return true;
    }

    @Override
    public void expClickListener(int position, String responseType) {
        // Writes the pick into the open form and stores the index as the type id. Index 0 locks
        // the discount field and sets it to "0" so it passes validation. Index 1 unlocks it and
        // clears it for new input.
        mEdtRewardsType.setText(rewardType.get(position).toString());
        sRewardTypeID = String.valueOf(position);
        if (mServiceDialog != null) {
            mServiceDialog.cancel();
            mServiceDialog.dismiss();
        }

        if (position == 0) {
            mEdtDiscount.setEnabled(false);
            mEdtDiscount.setText("0");
        } else if (position == 1) {
            mEdtDiscount.setEnabled(true);
            mEdtDiscount.setText("");
        }
    }

    @Override
    public void clickListener(int position) {
        if (mServiceDialog != null) {
            mServiceDialog.cancel();
            mServiceDialog.dismiss();
        }
        // position indexes the list from the last successful GETProviderServices reply. The picked
        // service's id and title replace the form's current ones.
        sProviderServiceID = providerServicesList.get(position).getId();
        mEdtService.setText(providerServicesList.get(position).getServiceTitle());
    }
}
