/*
 * Shows a paged list of a user's rewards and lets the user add a reward to an entry through a
 * dialog. onCreate applies the stored language strings, wires the back, history and scroll
 * listeners, and requests page 1. Every network call goes through RetrofitHandler with a tag, and
 * the result comes back to onSuccess, onResponseFailure or onRequestFailure, which switch on that
 * tag. Each loaded page is appended to userRewardsList and handed to a new RewardsAdapter. Tapping
 * an entry opens the add dialog, whose service and reward-type fields open picker dialogs that
 * report back through clickListener and expClickListener; Save sends ManageReward and, on success,
 * reloads from page 1.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalrivik.truelysell.adapters.RewardsAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderService;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserRewards;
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
 * Acts as the callback target for four parties: RetrofitHandler (network results), RewardsAdapter
 * (add taps), ProviderAdapter (service picks) and ExperienceAdapter (reward type picks), so all
 * results land back in this one activity.
 */
public class RewardsActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, RewardsAdapter.RewardsInterface, ProviderAdapter.ProviderServices, ExperienceAdapter.ClickInterface {

    Context context;

    /*Initialize All Variables */

    TextView mTxtNoData, mTxtTitle, tvStatusType, mTitleService, mTitleRewardType, mTitleDiscount, mTitleMsg;
    RecyclerView mRewardsRecyclerView;
    LinearLayoutManager linearLayoutManager;
    RewardsAdapter rewardsAdapter;
    Button mBtnAddReward, mBtnViewRewardsHistory, mBtnSave, mBtnCancel;
    ImageView mImgBack;
    ArrayList<SampleRewardsHistoryPOJO> sampleRewardsPOJOArrayList = new ArrayList<>();
    /**
     * Accumulates every loaded page in order, so an adapter position is also an index into this
     * list; callDialog reads the user ID from it.
     */
    ArrayList<DAOUserRewards.RewardsUser> userRewardsList = new ArrayList<>();
    /**
     * Filled in step with userRewardsList and reset with it after a successful ManageReward.
     */
    ArrayList<DAOUserRewards.RewardsUser> copyUserRewardsList = new ArrayList<>();
    /**
     * Hold the picked service ID and reward type index for the next save; callDialog does not
     * clear them, so a new dialog starts with the previous picks' values.
     */
    String sProviderServiceID = "", sRewardTypeID = "";

    /**
     * Holds only the most recently opened add dialog; the Cancel button and a successful
     * ManageReward close it.
     */
    private AlertDialog mRewardDialog;
    /**
     * Shared by the service picker and the reward type picker, so it always refers to whichever of
     * the two opened last.
     */
    private AlertDialog mServiceDialog;


    /**
     * Replaced by each non-empty provider services response; clickListener indexes into it by the
     * tapped position.
     */
    ArrayList<DAOProviderService.ProviderService> providerServicesList = new ArrayList<>();
    /**
     * Rebuilt by setRewardTypeData on each add dialog open; its index order is the reward type ID.
     */
    ArrayList<String> rewardType = new ArrayList<>();
    EditText mEdtService, mEdtRewardsType, mEdtDiscount, mEdtMessage;

    /**
     * Page size and paging state: page is the last page asked for, totalPage comes from the latest
     * non-empty response, and rewardCount is passed to the adapter.
     */
    int listCount = 10;
    int page = 1;
    int totalPage = 1;
    int rewardCount = 0;
    private NestedScrollView nestedSV;

    /**
     * Parsed language blocks; they fall back to empty instances when parsing or reading fails.
     */
    LanguageResponse.Data.Language.CouponScreen mCouponScreen;
    LanguageResponse.Data.Language.RewardsScreen mRewardsScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        context = this;

        /*Get All Layout ID for This Class */

        mTxtNoData = findViewById(R.id.txt_no_data);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mImgBack = findViewById(R.id.iv_back);
        mRewardsRecyclerView = findViewById(R.id.rewards_recyclerview);
        mBtnAddReward = findViewById(R.id.btn_add_reward);
        mBtnViewRewardsHistory = findViewById(R.id.btn_view_history);
        nestedSV = findViewById(R.id.idNestedSV);
        /*
        OnClickListener for Finish this Activity
         */

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardsActivity.this.finish();
            }
        });
        // Must run after the title and both button views are found, since it sets their texts.
        getLocalData();

        mBtnAddReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        /*
        OnClickListener Redirect to Rewards History Activity
         */

        mBtnViewRewardsHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RewardsHistoryActivity.class);
                startActivity(intent);
            }
        });

        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The view is at the bottom when scrollY equals the content height minus the
                // viewport height, e.g. content 3000 px and viewport 1200 px gives a match at
                // scrollY 1800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // scrolled to the bottom: move to the next page
                    page++;
                    // load it only while pages remain
                    if (totalPage >= page) {
                        // page is raised before the check, so with totalPage 3 the requests go to
                        // pages 2 and 3, and page keeps rising on later bottom reaches without a
                        // request.
                        userRewardsServiceCall(listCount, page);
                    }
                }
            }
        });

        // First load; later pages come only from the scroll listener.
        userRewardsServiceCall(listCount, page);

    }

    /*
    1. Method   : userRewardsServiceCall
    2. Desc     : Get All Rewards from User Rewards History

    */
    private void userRewardsServiceCall(int listCount, int page) {

        // The tag "GETUserRewards" routes the response to the matching case in onSuccess or in the
        // failure callbacks.
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            try {
                Call<DAOUserRewards> classificationCall = apiService.callUserRewards(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), listCount, page);
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETUserRewards", this, false);
            } catch (Exception e) {
                // If building or sending the call throws, the progress dialog is closed here so it
                // does not stay on screen.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            // Nothing is sent, so the page counter steps back and the next bottom reach asks for
            // this page again.
            this.page--;
            AppUtils.showToast(this, this.getString(R.string.txt_enable_internet));
        }
    }

    // Loads the stored language strings and applies them to the screen texts

    private void getLocalData() {
        // Reads both the coupon and rewards blocks because the screen mixes texts from both; each
        // text goes through AppUtils.cleanLangStr with a bundled string resource.
        try {
            String myCouponStr = PreferenceStorage.getKey(CommonLangModel.CouponScreen);
            String myRewardsStr = PreferenceStorage.getKey(CommonLangModel.RewardsScreen);
            mCouponScreen = new Gson().fromJson(myCouponStr, LanguageResponse.Data.Language.CouponScreen.class);
            mRewardsScreen = new Gson().fromJson(myRewardsStr, LanguageResponse.Data.Language.RewardsScreen.class);

            mTxtTitle.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtRewards().getName(), R.string.txt_rewards));
            mBtnViewRewardsHistory.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtViewHistory().getName(), R.string.txt_view_history));
            mBtnAddReward.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtAddRewards().getName(), R.string.txt_add_rewards));

        } catch (Exception e) {
            // Empty instances keep mCouponScreen and mRewardsScreen non-null for the adapter and
            // the add dialog after a failed parse.
            mCouponScreen = new LanguageResponse().new Data().new Language().new CouponScreen();
            mRewardsScreen = new LanguageResponse().new Data().new Language().new RewardsScreen();
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Dispatches on the tag given to RetrofitHandler.executeRetrofit, so each tag here must
        // match the one used when sending.
        switch (responseType) {
            case "GETUserRewards":
                DAOUserRewards daoUserRewards = (DAOUserRewards) myRes;
                if (daoUserRewards.getData() != null && daoUserRewards.getData().getRewardsUserlist() != null
                        && daoUserRewards.getData().getRewardsUserlist().size() > 0) {

                    // Updates the limit the scroll listener checks before asking for another page.
                    totalPage = daoUserRewards.getData().getTotalPages();
                    // The count arrives as text; a value that is not a whole number makes parseInt
                    // throw.
                    rewardCount = Integer.parseInt(daoUserRewards.getData().getBookingRewardCount());
                    mRewardsRecyclerView.setVisibility(View.VISIBLE);
                    mTxtNoData.setVisibility(View.GONE);
                    // Pages are appended, and a new adapter is built over the whole accumulated
                    // list each time rather than notifying the old one.
                    userRewardsList.addAll(daoUserRewards.getData().getRewardsUserlist());
                    copyUserRewardsList.addAll(daoUserRewards.getData().getRewardsUserlist());
                    callAdapter(userRewardsList, rewardCount);
                } else if (userRewardsList.isEmpty()) {
                    // An empty or missing page hides the list only when no rows are loaded yet; a
                    // later page that comes back empty keeps the rows already shown.
                    mRewardsRecyclerView.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }
                break;
            case "GETProviderServices":
                DAOProviderService providerService = (DAOProviderService) myRes;
                if (providerService.getData() != null) {
                    if (providerService.getData().getProviderServiceList() != null) {
                        if (providerService.getData().getProviderServiceList().size() > 0) {
                            // The picker opens only when the list has at least one entry; an empty
                            // or missing list shows nothing.
                            providerServicesList = providerService.getData().getProviderServiceList();
                            callProviderServiceDialog(providerServicesList);
                        }
                    }
                }
                break;
            case "ManageReward":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    if (daoEmptyData != null) {


                        // Closes the add dialog once the server accepts the reward, then shows the
                        // server's message.
                        if (mRewardDialog != null) {
                            mRewardDialog.dismiss();
                            mRewardDialog.cancel();
                        }
                        AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                        // Resets paging and swaps in new lists so the reload from page 1 replaces
                        // the rows instead of adding to them; totalPage is left as it was until
                        // the new response arrives.
                        listCount = 10;
                        page = 1;
                        userRewardsList = new ArrayList<>();
                        copyUserRewardsList = new ArrayList<>();
                        userRewardsServiceCall(listCount, page);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    // Rewards Adapter Method for Send data to Rewards Adapter
    private void callAdapter(ArrayList<DAOUserRewards.RewardsUser> userRewardsList, int count) {
        // Builds a new layout manager and adapter on every call, passing the language block and
        // the reward count along with the rows.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRewardsRecyclerView.setLayoutManager(linearLayoutManager);
        rewardsAdapter = new RewardsAdapter(context, userRewardsList, this, mRewardsScreen, count);
        mRewardsRecyclerView.setAdapter(rewardsAdapter);
    }

    private void callProviderServiceDialog(ArrayList<DAOProviderService.ProviderService> providerServicesList) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView tvTitle = dialogMaster.findViewById(R.id.txt_title);

        // Sizes the picker to 90% of the screen width and 70% of its height, e.g. 1080 x 2340 px
        // gives 972 x 1638 px.
        int width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (this.getResources().getDisplayMetrics().heightPixels * 0.70);

        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        // The window size is set after show(), once the dialog has a window to size.
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // ProviderAdapter reports taps to clickListener with the row position.
        ProviderAdapter providerAdapter = new ProviderAdapter(context, providerServicesList, this);
        recyclerView.setAdapter(providerAdapter);
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

        // Only the rewards list request has failure handling; other tags fall through with no
        // action.
        switch (responseType) {
            case "GETUserRewards":
                // The page was refused: the next bottom reach asks for it again.
                page--;
                // The failure body is read as a rewards response for its header message; the list
                // is hidden even if earlier pages were loaded.
                DAOUserRewards daoUserRewards = (DAOUserRewards) myRes;

                AppUtils.showToast(context, daoUserRewards.getResponseHeader().getResponseMessage());
                mRewardsRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GETUserRewards":
                // The page did not load: the next bottom reach asks for it again.
                page--;
                break;
        }
    }

    @Override
    public void addRewardsClick(int position) {
        // position comes from RewardsAdapter and is used as an index into userRewardsList.
        callDialog(position);
    }

    private void callDialog(int position) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View dialogMaster = getLayoutInflater().inflate(R.layout.add_rewards, null);
        mBuilder.setView(dialogMaster);

        // Reassigns mTxtTitle to the dialog's title view, so after this the field no longer points
        // at the activity title.
        mTxtTitle = dialogMaster.findViewById(R.id.tv_titlename);
        mTitleService = dialogMaster.findViewById(R.id.title_service);
        mTitleRewardType = dialogMaster.findViewById(R.id.title_reward_type);
        mTitleDiscount = dialogMaster.findViewById(R.id.title_discount);
        mTitleMsg = dialogMaster.findViewById(R.id.title_msg);
        mEdtService = dialogMaster.findViewById(R.id.edt_service);
        mEdtRewardsType = dialogMaster.findViewById(R.id.edt_reward_type);
        mEdtDiscount = dialogMaster.findViewById(R.id.edt_discount);
        mEdtMessage = dialogMaster.findViewById(R.id.edt_message);
        mBtnSave = dialogMaster.findViewById(R.id.btn_save);
        mBtnCancel = dialogMaster.findViewById(R.id.btn_cancel);

        // Captured once here and used by the Save listener, so a later reload of the list does not
        // change which user the save targets.
        String userID = userRewardsList.get(position).getUserId();

        // Rebuilt before the pickers can open, because expClickListener indexes into rewardType.
        setRewardTypeData();
        int width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (this.getResources().getDisplayMetrics().heightPixels * 0.7);

        // mRewardDialog is overwritten on every open, so dismiss calls reach only the most
        // recently opened add dialog.
        mRewardDialog = mBuilder.create();
        mRewardDialog.show();
        // The dialog cannot be closed by back press or an outside tap; only Cancel or a successful
        // save closes it.
        mRewardDialog.setCancelable(false);
        mRewardDialog.getWindow().setLayout(width, height);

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
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                    mRewardDialog.cancel();
                }
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the four fields in order and stops at the first empty one, which shows
                // its own validation message.
                if (validateData(mEdtService, AppUtils.cleanLangStr(context, mRewardsScreen.getTxtService().getValidation1(), R.string.err_select_service))) {
                    if (validateData(mEdtRewardsType, AppUtils.cleanLangStr(context, mRewardsScreen.getTxtRewardType().getValidation1(), R.string.err_select_reward_type))) {
                        if (validateData(mEdtDiscount, AppUtils.cleanLangStr(context, mRewardsScreen.getTxtDiscount().getValidation1(), R.string.err_enter_discount))) {
                            if (validateData(mEdtMessage, AppUtils.cleanLangStr(context, mRewardsScreen.getTxtMessages().getValidation1(), R.string.err_enter_message))) {

                                String sService = mEdtService.getText().toString().trim();
                                String sDiscount = mEdtDiscount.getText().toString().trim();
                                String sMessage = mEdtMessage.getText().toString().trim();

                                // The service text is sent together with the picked service ID;
                                // the IDs come from the picker callbacks, not from the fields.
                                callAddEditRewards(userID, sProviderServiceID, sService, sRewardTypeID, sDiscount, sMessage);
                            }
                        }
                    }
                }
            }
        });
        mEdtService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callProviderService();
            }
        });
        mEdtRewardsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRewardTypeDialog("RewardType", rewardType);
            }
        });
    }

    private void callAddEditRewards(String userID, String sProviderServiceID, String sService, String sRewardTypeID, String sDiscount, String sMessage) {

        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            try {
                // The response returns under the tag "ManageReward", whose success case closes the
                // dialog and reloads the list.
                Call<DAOEmptyData> classificationCall = apiService.callManageReward(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), "0", userID, sProviderServiceID, sRewardTypeID, sDiscount, sMessage);
                RetrofitHandler.executeRetrofit(this, classificationCall, "ManageReward", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else
            AppUtils.showToast(this, this.getString(R.string.txt_enable_internet));
    }

    // Shows the reward type list in a dialog using the Experience Adapter

    private void callRewardTypeDialog(String responseType, ArrayList<String> arrayList) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView tvTitle = dialogMaster.findViewById(R.id.txt_title);

        int width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (this.getResources().getDisplayMetrics().heightPixels * 0.70);

        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // responseType is passed to the adapter and comes back through expClickListener with the
        // tapped position.
        ExperienceAdapter experienceAdapter = new ExperienceAdapter(responseType, context, arrayList, this);
        recyclerView.setAdapter(experienceAdapter);
    }

    // Reward types by position: 0 : Free, 1 : Discount
    private void setRewardTypeData() {
        // Order matters: position 0 is the free type and position 1 the discount type, and
        // expClickListener uses that position as the type ID and to set the discount field.
        rewardType = new ArrayList<>();
        rewardType.add("Free");
        rewardType.add(this.getString(R.string.txt_discount));
    }

    private void callProviderService() {

        if (AppUtils.isNetworkAvailable(context)) {
            ProgressDlg.showProgressDialog(context, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            try {
                // The list arrives in onSuccess under "GETProviderServices", which opens the
                // picker dialog.
                Call<DAOProviderService> classificationCall = apiService.callProviderServices(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"));
                RetrofitHandler.executeRetrofit(context, classificationCall, "GETProviderServices", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else
            AppUtils.showToast(context, this.getString(R.string.txt_enable_internet));
    }

    /**
     * Returns true for a null field or a field with non-blank text; text of only spaces counts as
     * empty because of trim().
     */
    public boolean validateData(EditText etTxt, String msg) {

        if (etTxt != null) {

            // Each known field ID passes msg through AppUtils.cleanLangStr with its own string
            // resource before the toast, and an empty field returns false.
            if (etTxt.getId() == R.id.edt_service) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_title);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else {
                if (etTxt.getId() == R.id.edt_reward_type) {
                    if (etTxt.getText().toString().trim().isEmpty()) {
                        msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_desc_empty);
                        AppUtils.showToast(context, msg);
                        return false;
                    }
                } else {
                    if (etTxt.getId() == R.id.edt_discount) {
                        if (etTxt.getText().toString().trim().isEmpty()) {
                            msg = AppUtils.cleanLangStr(this, msg, R.string.txt_select_country_code);
                            AppUtils.showToast(context, msg);
                            return false;
                        }
                    } else {
                        if (etTxt.getId() == R.id.edt_message) {
                            if (etTxt.getText().toString().trim().isEmpty()) {
                                msg = AppUtils.cleanLangStr(this, msg, R.string.txt_enter_mobile_number);
                                AppUtils.showToast(context, msg);
                                return false;
                            }


                        } else {
                            // A field with any other ID always fails and shows msg as given.
                            AppUtils.showToast(context, msg);
                            return false;
                        }
                    }
                }
            }

        }
        return true;
    }

    @Override
    public void clickListener(int position) {
        // Closes whichever picker mServiceDialog refers to, which here is the service picker just
        // tapped.
        if (mServiceDialog != null) {
            mServiceDialog.cancel();
            mServiceDialog.dismiss();
        }

        // Relies on providerServicesList still holding the list the picker was built from.
        sProviderServiceID = providerServicesList.get(position).getId();
        mEdtService.setText(providerServicesList.get(position).getServiceTitle());
    }

    @Override
    public void expClickListener(int position, String responseType) {

        // For example, position 0 sets the text "Free" and sRewardTypeID "0", and position 1 sets
        // the discount label and "1".
        mEdtRewardsType.setText(rewardType.get(position).toString());
        sRewardTypeID = String.valueOf(position);

        if (mServiceDialog != null) {
            mServiceDialog.cancel();
            mServiceDialog.dismiss();
        }
        // Free disables the discount field and fills it with "0", so the discount check in
        // validateData passes; Discount enables the field and clears it so the user must type a
        // value.
        if (position == 0) {
            mEdtDiscount.setEnabled(false);
            mEdtDiscount.setText("0");
        } else if (position == 1) {
            mEdtDiscount.setEnabled(true);
            mEdtDiscount.setText("");
        }


    }


}
