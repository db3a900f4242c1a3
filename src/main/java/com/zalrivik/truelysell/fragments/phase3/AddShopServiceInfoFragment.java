/*
 * Collects a shop's category, subcategory and weekly opening hours inside the add/edit shop flow,
 * writing each choice into the hosting AddShopActivity's shopData and finally asking that activity
 * to send the save call. The view starts with seven default day slots. Values saved in preferences
 * are laid over them, then the shop being edited if one was passed to init, and otherwise the
 * hours returned by the availability request. Category and subcategory picks go out through
 * RetrofitHandler, come back to onSuccess tagged "4" or "5", are shown by callDialog and
 * MasterAdapter, and land in clickEvent. Day taps set currentPosition, and the open and close
 * fields edit that slot's times until submit turns all slots into a JSON array.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.AddShopActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.AvailabilityAdapter;
import com.zalrivik.truelysell.adapters.DialogEditCategoryListAdapter;
import com.zalrivik.truelysell.adapters.DialogEditSubCategoryListAdapter;
import com.zalrivik.truelysell.adapters.MasterAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.Phase3.AddAvailabilityModel;
import com.zalrivik.truelysell.datamodel.Phase3.DAOServiceSubCategories;
import com.zalrivik.truelysell.datamodel.Phase3.ResponseData;
import com.zalrivik.truelysell.datamodel.Phase3.ServiceCategories;
import com.zalrivik.truelysell.datamodel.ProvAvailData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the RetrofitHandler callback for every request started here (onSuccess), as the day-slot
 * click listener (onClick) and as the master-list click listener (clickEvent), so all three flows
 * share the fields below.
 */
public class AddShopServiceInfoFragment extends Fragment implements RetrofitHandler.RetrofitResHandler, AvailabilityAdapter.availabilityClickListener, MasterAdapter.ClickInterface {

    RecyclerView mHorizontalRecyclerView;
    EditText mEdtCategory, mEdtSubCategory;
    /**
     * Localized labels parsed from the preference JSON; getLocaleData falls back to an empty
     * instance when parsing or reading a label fails.
     */
    LanguageResponse.Data.Language.MystaffScreen mMyStaffScreen;
    Button mBtnSubmit, mBtnAllDays;
    AvailabilityAdapter mAvailabilityAdapter;
    LanguageResponse.Data.Language.CreateService createServiceStringsList;
    /**
     * The master list last shown in a dialog; clickEvent reads the tapped position from it, so it
     * must match the dialog's rows.
     */
    ArrayList<DAOMaster.List> list;
    EditText mEdtOpen, mEdtClose;
    /**
     * The backing lists handed to the category and subcategory dialog adapters are cleared and
     * refilled in place rather than replaced, so those adapters keep seeing the current contents.
     */
    List<ServiceCategories.CategoryList> category_list = new ArrayList<>();
    List<DAOServiceSubCategories.SubcategoryList> subcategory_list = new ArrayList<>();
    LayoutInflater CatInflater;
    AlertDialog sucCatDialog;
    RecyclerView rvsubCategoryList;
    public Button btnsubCatDone;
    DialogEditSubCategoryListAdapter subCategoryListAdapter;
    View subCatCustomView;
    TextView tvsubCatTitle;
    LayoutInflater subCatInflater;
    /**
     * An empty string means no subcategory is chosen; clickEvent resets it to "" when the category
     * changes.
     */
    public String subCatID = "";
    /**
     * Set only by the two-argument init; when present, onCreateView fills the form from it and
     * skips the availability request.
     */
    DAOShopDetails.Data shopDetails;


    /**
     * Has to run before the view is created, because onCreateView reads mActivity.shopData without
     * a null check.
     */
    public void init(AddShopActivity activity) {
        this.mActivity = activity;
        this.mContext = activity.getBaseContext();
    }

    /**
     * Used when an existing shop is edited: besides the activity, it keeps the shop so its
     * category, subcategory and stored hours prefill the form.
     */
    public void init(AddShopActivity activity, DAOShopDetails.Data shopDetails) {
        this.mActivity = activity;
        this.mContext = activity.getBaseContext();
        this.shopDetails = shopDetails;
    }

    /**
     * One entry per day, index 0 being SUN; parseJSON points this field at a new list, so adapters
     * built before that still hold the old list.
     */
    ArrayList<ProvAvailData> availabilityArrayList = new ArrayList<>();
    View catCustomView;
    /**
     * The category dialog built by initCategories and handed to the category list adapter.
     */
    AlertDialog dialog;


    Context mContext;
    AddShopActivity mActivity;


    public AddShopServiceInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_add_shop_service_info, container, false);
        mHorizontalRecyclerView = mView.findViewById(R.id.horizontal_recyclerview);
        mEdtCategory = mView.findViewById(R.id.et_category);
        mEdtSubCategory = mView.findViewById(R.id.et_subcategory);
        mBtnSubmit = mView.findViewById(R.id.btn_submit);
        mBtnAllDays = mView.findViewById(R.id.btn_all_days);
        mEdtOpen = mView.findViewById(R.id.edt_open);
        mEdtClose = mView.findViewById(R.id.edt_close);

        // The order matters: the locale labels need the views found above, the two init calls
        // create the dialogs and done buttons the adapters receive further down, and
        // setAvailabilityData must fill the slots before index 0 is read.
        getLocaleData();
        initCategories();
        initSubCategories();
        setAvailabilityData();


        // Only the category key is null-checked; the subcategory and name keys are read as stored.
        // Both IDs are copied into shopData so a submit without new picks still carries them.
        if (PreferenceStorage.getKey("PCATEGORY") != null) {
            cat_id = PreferenceStorage.getKey("PCATEGORY");
            subCatID = PreferenceStorage.getKey("PSUBCATEGORY");
            mEdtCategory.setText(PreferenceStorage.getKey("PCATEGORYNAME"));
            mEdtSubCategory.setText(PreferenceStorage.getKey("PSUBCATEGORYNAME"));

            mActivity.shopData.setsSubCategoryID(subCatID);
            mActivity.shopData.setsCategoryID(cat_id);
        }

        // Runs after the preference block, so an edited shop's values replace any saved in
        // preferences. parseJSON then lays the shop's stored hours over the default slots.
        if (shopDetails != null) {

            cat_id = shopDetails.getCategory();
            subCatID = shopDetails.getSubcategory();
            mEdtCategory.setText(shopDetails.getCategoryName());
            mEdtSubCategory.setText(shopDetails.getSubcategoryName());
            mActivity.shopData.setsCategoryID(cat_id);
            mActivity.shopData.setsSubCategoryID(subCatID);
            parseJSON(shopDetails.getAvailability());
        }


        // Seven columns place all seven day slots in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        mHorizontalRecyclerView.setLayoutManager(gridLayoutManager);
        mAvailabilityAdapter = new AvailabilityAdapter(mContext, availabilityArrayList, this, 0);
        mHorizontalRecyclerView.setAdapter(mAvailabilityAdapter);
        // The time fields start on slot 0, which matches currentPosition's starting value of 0.
        mEdtOpen.setText(availabilityArrayList.get(0).getFromTime().toString());
        mEdtClose.setText(availabilityArrayList.get(0).getToTime());

        // Built here and not earlier because btnCatDone, btnsubCatDone and the two dialogs exist
        // only once initCategories and initSubCategories have run.
        categoryListAdapter = new DialogEditCategoryListAdapter(getActivity(), category_list, dialog, mEdtCategory, mEdtSubCategory, cat_id, subCatID, btnCatDone);
        subCategoryListAdapter = new DialogEditSubCategoryListAdapter(getActivity(), subcategory_list, sucCatDialog, mEdtSubCategory, subCatID, btnsubCatDone);

        // Both time fields edit whichever slot currentPosition points at, which is the day last
        // tapped in the grid.
        mEdtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callTimer(mContext, mEdtOpen, currentPosition,"OPEN");
            }
        });

        mEdtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callTimer(mContext, mEdtClose, currentPosition,"CLOSE");
            }
        });

        // Tints this button as active, then refills the slots from provAvailDataList when
        // parseJSON has filled it, or otherwise from seven fresh defaults. The list is cleared
        // first because setAvailabilityData only appends. provAvailDataList holds the same entry
        // objects that callTimer edits.
        mBtnAllDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColor(mBtnAllDays, R.color.colorPrimary);
                availabilityArrayList.clear();
                if (provAvailDataList != null && provAvailDataList.size() > 0) {
                    availabilityArrayList.addAll(provAvailDataList);
                    callAdapter();
                }
                else {
                    setAvailabilityData();
                    callAdapter();
                }
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new category leaves no subcategory until one is picked for it.
                if (!mActivity.validateData(mEdtSubCategory, mEdtSubCategory.getText().toString(), null)) {
                    return;
                }
                // Each slot becomes one object numbered by position plus one, so index 0 (SUN) is
                // sent as day "1", the numbering parseJSON reads back. With defaults, slot 0 gives
                // {"day":"1","from_time":"09:00 AM","to_time":"06:00 PM"}. Slots are sent whether
                // or not they are checked.
                ArrayList<JSONObject> provAvail = new ArrayList<>();
                for (int i = 0; i < availabilityArrayList.size(); i++) {
                    try {
                        JSONObject availData = new JSONObject();
                        availData.put("day", String.valueOf(i + 1));
                        availData.put("from_time", availabilityArrayList.get(i).getFromTime().toString());
                        availData.put("to_time", availabilityArrayList.get(i).getToTime().toString());
                        provAvail.add(availData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                JSONArray availFinalData = new JSONArray(provAvail);
                Log.e("JSONArray", availFinalData.toString());
                // The array is stored as a string on shopData, and the activity's call then sends
                // the whole collected shop.
                mActivity.shopData.setsAvailability(availFinalData.toString());
                mActivity.callShopAddEditServiceCall();
            }
        });

        mEdtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Master type "4" with id "0" requests the category list; the type also serves as
                // the tag onSuccess switches on.
                showMasterDialog("4", "0");
            }
        });

        mEdtSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subcategories are requested for the chosen category only; with no category
                // chosen the tap does nothing.
                if (!cat_id.equals("")) {
                    showMasterDialog("5", cat_id);
                }

            }
        });

        // A new shop asks the server for the user's saved hours; an edited shop already got them
        // from shopDetails above.
        if (shopDetails == null) {
            getAvailability();
        }

        return mView;
    }

    /**
     * Requests a master list by type and parent id. masterType is passed on as the response tag,
     * so onSuccess can tell categories ("4") from subcategories ("5"). The progress dialog is
     * dismissed here only when building the call throws.
     */
    private void showMasterDialog(String masterType, String id) {
        if (AppUtils.isNetworkAvailable(mActivity)) {
            ProgressDlg.showProgressDialog(mActivity, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOMaster> classificationCall = apiService.callMaster(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), masterType, id);
                RetrofitHandler.executeRetrofit(mActivity, classificationCall, masterType, this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(mActivity, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Fetches saved hours tagged "GetAvailability"; onSuccess then either keeps the defaults or
     * hands the stored JSON to parseJSON.
     */
    private void getAvailability() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.clearDialog();
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<AddAvailabilityModel> addAvailabilityCall = apiService.getAvailability(PreferenceStorage.getKey("user_token"));
                RetrofitHandler.executeRetrofit(getActivity(), addAvailabilityCall, "GetAvailability", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), AppUtils.cleanLangStr(getActivity(),
                    getResources().getString(R.string.txt_enable_internet), R.string.txt_enable_internet));
        }
    }

    /**
     * Reads the localized screen labels from preferences and applies them through cleanLangStr,
     * which takes a string resource as a fallback. If anything throws (for example no stored JSON,
     * so Gson yields null), the hints and button texts stay as they are and an empty label object
     * is kept.
     */
    private void getLocaleData() {
        try {
            String myStaffStr = PreferenceStorage.getKey(CommonLangModel.MyStaffScreen);
            mMyStaffScreen = new Gson().fromJson(myStaffStr, LanguageResponse.Data.Language.MystaffScreen.class);
            mEdtCategory.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtCategory().getName(), R.string.txt_category));
            mEdtSubCategory.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubcategory().getName(), R.string.txt_subcategory));
            mBtnAllDays.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtAllDays().getName(), R.string.txt_all_days));
            mBtnSubmit.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubmit().getName(), R.string.txt_submit));
        } catch (Exception e) {
            mMyStaffScreen = new LanguageResponse().new Data().new Language().new MystaffScreen();
        }
    }

    /**
     * Asks for subcategories of the category held by categoryListAdapter, but only when that
     * adapter reports them available and a category name is shown; the result comes back tagged
     * "SUBCATEGORIES" and onSuccess recognizes it by type.
     */
    private void callSubCategoryService() {
        if (categoryListAdapter.isAvaialble) {
            if (!mEdtCategory.getText().toString().isEmpty()) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    ProgressDlg.showProgressDialog(getActivity(), null, null);
                    ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
                    try {
                        Call<DAOServiceSubCategories> classificationCall = apiService.postServiceSubCategory(categoryListAdapter.cat_id, PreferenceStorage.getKey("user_token"));
                        RetrofitHandler.executeRetrofit(getActivity(), classificationCall, "SUBCATEGORIES", this, false);
                    } catch (Exception e) {
                        ProgressDlg.dismissProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
                }
            } else {
                Toast.makeText(mActivity, "Select Category first", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mActivity, "No Sub Category Available", Toast.LENGTH_SHORT).show();
        }
    }

    // calls the Availability adapter for set all array
    private void callAdapter() {
        // A new adapter is built each time, passing -1 where onCreateView and parseJSON pass 0.
        mAvailabilityAdapter = new AvailabilityAdapter(mContext, availabilityArrayList, this, -1);
        mHorizontalRecyclerView.setAdapter(mAvailabilityAdapter);
        mAvailabilityAdapter.notifyDataSetChanged();
    }

    // calls the TimePicker
    private void callTimer(Context mContext, EditText time, int currentPosition, String TimeType) {
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String AM_PM;
                if (selectedHour < 12) {
                    AM_PM = "AM";
                } else {
                    AM_PM = "PM";
                }
                // Converts 24-hour input to a padded 12-hour string: 13:05 gives "01:05 PM", 12:30
                // stays "12:30 PM" because only hours above 12 are reduced, and 9:00 gives "09:00
                // AM".
                int hour = selectedHour > 12 ? selectedHour - 12 : selectedHour;
                String hr = hour < 10 ? "0" + hour : "" + hour;
                String min = selectedMinute < 10 ? "0" + selectedMinute : "" + selectedMinute;

                String local_time = hr + ":" + min + " " + AM_PM;
                time.setText(local_time);
                if(TimeType.equalsIgnoreCase("OPEN")){
                    availabilityArrayList.get(currentPosition).setFromTime(local_time);
                }else if(TimeType.equalsIgnoreCase("CLOSE")){
                    availabilityArrayList.get(currentPosition).setToTime(local_time);
                }
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    // Set All The Availability Array
    private void setAvailabilityData() {
        ProvAvailData sun = new ProvAvailData("SUN", "09:00 AM", "06:00 PM", true);
        availabilityArrayList.add(sun);
        ProvAvailData mon = new ProvAvailData("MON", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(mon);
        ProvAvailData tue = new ProvAvailData("TUE", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(tue);
        ProvAvailData wed = new ProvAvailData("WED", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(wed);
        ProvAvailData thu = new ProvAvailData("THR", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(thu);
        ProvAvailData fri = new ProvAvailData("FRI", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(fri);
        ProvAvailData sat = new ProvAvailData("SAT", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(sat);


    }

    /**
     * Builds the subcategory dialog once without showing it; it is not cancelable, so back or an
     * outside tap won't close it, and its list and done button are kept for later use.
     */
    private void initSubCategories() {
        subCatInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        subCatCustomView = subCatInflater.inflate(R.layout.dialog_category, null);
        // Initialize a new instance of alert dialog builder object
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Set the custom layout as alert dialog view
        builder.setView(subCatCustomView);
        builder.setCancelable(false);
        // Get the custom alert dialog view widgets reference
        sucCatDialog = builder.create();
        rvsubCategoryList = subCatCustomView.findViewById(R.id.rv_categorylist);
        tvsubCatTitle = subCatCustomView.findViewById(R.id.tv_title);
        btnsubCatDone = subCatCustomView.findViewById(R.id.btn_done);
        sucCatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    RecyclerView rvCategoryList;
    public Button btnCatDone;
    public String cat_id = "";
    // Set Category Title
    TextView tvTitle;

    DialogEditCategoryListAdapter categoryListAdapter;

    /**
     * Builds the category dialog once in the same way; btnCatDone must exist before onCreateView
     * creates categoryListAdapter, which receives it.
     */
    private void initCategories() {
        CatInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        catCustomView = CatInflater.inflate(R.layout.dialog_category, null);
        // Initialize a new instance of alert dialog builder object
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Set the custom layout as alert dialog view
        builder.setView(catCustomView);
        builder.setCancelable(false);
        // Get the custom alert dialog view widgets reference
        dialog = builder.create();
        rvCategoryList = catCustomView.findViewById(R.id.rv_categorylist);
        tvTitle = catCustomView.findViewById(R.id.tv_title);
        btnCatDone = catCustomView.findViewById(R.id.btn_done);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    ApiInterface apiInterface;

    /**
     * Requests the category list tagged "CATEGORIES"; onSuccess recognizes the result as
     * ServiceCategories and opens the category dialog with it.
     */
    private void callCategoryServiceCall() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            apiInterface = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<ServiceCategories> classificationCall = apiInterface.getServiceCategories(PreferenceStorage.getKey("user_token"));
                RetrofitHandler.executeRetrofit(getActivity(), classificationCall, "CATEGORIES", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }


    /**
     * Copies the fetched subcategories into the adapter's backing list and marks the one whose id
     * matches the adapter's subCatID (case-insensitively) as checked. The marked objects are the
     * same ones just added, so the mark appears in the dialog.
     */
    public void showSubCategoryPopupWindow(List<DAOServiceSubCategories.SubcategoryList> subCategory_list) {

        subcategory_list.clear();
        subcategory_list.addAll(subCategory_list);

        if (subCategoryListAdapter.subCatID != null && !subCategoryListAdapter.subCatID.isEmpty()) {
            for (int i = 0; i < subCategory_list.size(); i++) {
                if (subCategory_list.get(i).getId().equalsIgnoreCase(subCategoryListAdapter.subCatID)) {
                    subCategory_list.get(i).setChecked(true);
                }
            }

        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvsubCategoryList.setLayoutManager(linearLayoutManager);
        rvsubCategoryList.setAdapter(subCategoryListAdapter);
        subCategoryListAdapter.notifyDataSetChanged();

        sucCatDialog.show();
    }

    /**
     * Does the same for categories, marking the entry whose id matches categoryListAdapter.cat_id
     * before showing the dialog.
     */
    public void showCategoryPopupWindow(List<ServiceCategories.CategoryList> categoryList) {


        category_list.clear();
        category_list.addAll(categoryList);

        if (categoryListAdapter.cat_id != null && !categoryListAdapter.cat_id.isEmpty()) {
            for (int i = 0; i < category_list.size(); i++) {
                if (category_list.get(i).getId().equalsIgnoreCase(categoryListAdapter.cat_id)) {
                    category_list.get(i).setChecked(true);
                }
            }

        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvCategoryList.setLayoutManager(linearLayoutManager);
        rvCategoryList.setAdapter(categoryListAdapter);
        categoryListAdapter.notifyDataSetChanged();

        dialog.show();
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Master and availability results are handled by tag in this switch; category and
        // subcategory results fall through to the type checks below.
        switch (responseType) {
            case "4":
            case "5":
                DAOMaster daoMaster = (DAOMaster) myRes;
                // An absent or empty list shows the server's response message instead of opening a
                // dialog.
                if (daoMaster.getData() != null && daoMaster.getData().getList() != null && daoMaster.getData().getList().size() > 0) {
                    list = new ArrayList<>();
                    list = daoMaster.getData().getList();
                    callDialog(responseType, list);
                } else {
                    AppUtils.showToast(mActivity, daoMaster.getResponseHeader().getResponseMessage());
                }
                break;

            case "GetAvailability":
                AddAvailabilityModel res = (AddAvailabilityModel) myRes;


                // An empty availability string keeps the default slots and reattaches an adapter
                // for them; otherwise parseJSON rebuilds the slots and the method returns early.
                if (res.getData().getAvailability().isEmpty()) {
                    mAvailabilityAdapter = new AvailabilityAdapter(mContext, availabilityArrayList, this, 0);
                    mHorizontalRecyclerView.setAdapter(mAvailabilityAdapter);
                    mEdtOpen.setText(availabilityArrayList.get(0).getFromTime().toString());
                    mEdtClose.setText(availabilityArrayList.get(0).getToTime());
                } else {
                    parseJSON(res.getData().getAvailability());
                    return;
                }
                break;
        }


        // Results whose tags the switch does not handle are routed by their type.
        if (myRes instanceof ServiceCategories) {
            ServiceCategories categoryList = (ServiceCategories) myRes;
            if (categoryList.getData().getCategoryList().size() > 0) {
                showCategoryPopupWindow(categoryList.getData().getCategoryList());
            } else {
                Toast.makeText(mContext, "No Categories Available", Toast.LENGTH_SHORT).show();
            }

        } else if (myRes instanceof DAOServiceSubCategories) {
            DAOServiceSubCategories subCategoryList = (DAOServiceSubCategories) myRes;
            if (subCategoryList.getData().getSubcategoryList() != null && subCategoryList.getData().getSubcategoryList().size() > 0) {
                showSubCategoryPopupWindow(subCategoryList.getData().getSubcategoryList());
            } else {
                Toast.makeText(mContext, "No SubCategories Available", Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Failed responses and failed requests get no handling in this fragment.
     */
    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    /**
     * Index of the day slot that the open and close fields and the time picker edit.
     */
    int currentPosition = 0;

    @Override
    public void onClick(int position) {
        currentPosition = position;
        mEdtOpen.setText(availabilityArrayList.get(position).getFromTime());
        mEdtClose.setText(availabilityArrayList.get(position).getToTime());
        setColor(mBtnAllDays, R.color.textGray);
    }

    // SetColor for Day
    private void setColor(Button btn, int id) {
        // Wraps the current background so the tint can be set on it, then puts the tinted drawable
        // back on the button.
        Drawable buttonDrawable = btn.getBackground();
        buttonDrawable = DrawableCompat.wrap(buttonDrawable);
        DrawableCompat.setTint(buttonDrawable, mContext.getResources().getColor(id));
        btn.setBackground(buttonDrawable);

    }

    /**
     * The master dialog last opened; clickEvent closes it before applying the pick.
     */
    private AlertDialog mMasterDialog;
    RecyclerView recyclerView;
    /**
     * Filled only by parseJSON and never cleared, so each parseJSON run appends another seven
     * entries.
     */
    ArrayList<ProvAvailData> provAvailDataList = new ArrayList<>();

    @Override
    public void clickEvent(int position, String responseType) {
        if (mMasterDialog != null) {
            mMasterDialog.cancel();
            mMasterDialog.dismiss();
        }

        switch (responseType) {
            case "4":
                // The position indexes the list the dialog shows (callMasterAdapter). Another
                // category drops the subcategory, which belongs to the old one.
                if (!list.get(position).getValue().equals(cat_id)) {
                    subCatID = "";
                    mEdtSubCategory.setText("");
                    mActivity.shopData.setsSubCategoryID(subCatID);
                }
                cat_id = list.get(position).getValue();
                mEdtCategory.setText(list.get(position).getLabel());

                mActivity.shopData.setsCategoryID(cat_id);
                break;

            case "5":
                // A subcategory pick changes only the subcategory; the category stays as it was.
                subCatID = list.get(position).getValue();
                mEdtSubCategory.setText(list.get(position).getLabel());
                mActivity.shopData.setsSubCategoryID(subCatID);
                break;
        }
    }

    /**
     * Shows the master list in a dialog sized to 90% of the screen width and 70% of its height.
     */
    private void callDialog(String masterName, ArrayList<DAOMaster.List> mainList) {
        String responseType = masterName;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialog_master = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialog_master);
        recyclerView = dialog_master.findViewById(R.id.recyclerView);
        TextView txtTitle = dialog_master.findViewById(R.id.txt_title);
        // The dialog size comes from the screen size: a 1080 by 2000 pixel screen gives 972 by
        // 1400. setLayout is called after show().
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
        mMasterDialog = mBuilder.create();
        mMasterDialog.show();
        mMasterDialog.getWindow().setLayout(width, height);

        // The title is set only when the labels are loaded, using the category label for "4" and
        // the subcategory label for "5".
        if (mMyStaffScreen != null) {
            if (masterName.equalsIgnoreCase("4")) {
                txtTitle.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtCategory().getName(), R.string.txt_category));
            } else if (masterName.equalsIgnoreCase("5")) {
                txtTitle.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubcategory().getName(), R.string.txt_subcategory));
            }
        }

        // The whole list is shown, so another category or subcategory can be chosen.
        callMasterAdapter(responseType, mainList);


    }

    /**
     * Builds a fresh vertical list adapter for the dialog; clicks come back through clickEvent
     * with the same masterName, and clickEvent indexes the list shown here.
     */
    private void callMasterAdapter(String masterName, ArrayList<DAOMaster.List> mList) {
        list = mList;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        MasterAdapter masterAdapter = new MasterAdapter(masterName, mContext, mList, this);
        recyclerView.setAdapter(masterAdapter);
    }


    /**
     * Parses stored hours, a JSON array of entries with a day number and from and to times, and
     * lays them over the current slots. Example: [{"day":"2","from_time":"10:00
     * AM","to_time":"05:00 PM"}] gives slot 1 (MON) a new checked, enabled entry from 10:00 AM to
     * 05:00 PM, and the other six keep their entries.
     */
    private void parseJSON(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ResponseData>>() {
        }.getType();

        List<ResponseData> responseDataList = gson.fromJson(response, type);
        if (responseDataList != null) {
            // For each of the seven day slots, builds one enabled entry from the parsed entry of
            // that day ("1" is the first slot, as the submit numbers them); the day label is kept
            // from the slot. A day with no entry keeps its slot.
            for (int i = 0; i < availabilityArrayList.size(); i++) {

                boolean isExist = false;
                ProvAvailData provAvailDataItems = new ProvAvailData();
                // When several entries share a day number, each overwrites the same new item, so
                // the last one's times are kept.
                for (ResponseData providerAvailData : responseDataList) {
                    if (!String.valueOf(i + 1).equals(providerAvailData.getDay())) {
                        continue;
                    }
                    isExist = true;
                    provAvailDataItems.setChecked(true);
                    provAvailDataItems.setEnabled(true);
                    provAvailDataItems.setDayText(availabilityArrayList.get(i).getDayText());
                    provAvailDataItems.setFromTime(providerAvailData.getFromTime());
                    provAvailDataItems.setToTime(providerAvailData.getToTime());

                }
                if (isExist) {
                    provAvailDataList.add(provAvailDataItems);
                } else {
                    provAvailDataList.add(availabilityArrayList.get(i));
                }
            }

        } else {
            // No stored hours: every day keeps its slot.
            provAvailDataList.addAll(availabilityArrayList);
        }

        // The field is replaced by a new list rather than cleared, so any adapter built earlier
        // still holds the old list object.
        availabilityArrayList = new ArrayList<>();
        availabilityArrayList.addAll(provAvailDataList);
        // A new adapter is bound to the new list so the grid shows the merged days.
        mAvailabilityAdapter = new AvailabilityAdapter(mContext, availabilityArrayList, this, 0);
        mHorizontalRecyclerView.setAdapter(mAvailabilityAdapter);
        mAvailabilityAdapter.notifyDataSetChanged();

        // The time fields are reset to slot 0, although currentPosition is not changed here.
        mEdtOpen.setText(availabilityArrayList.get(0).getFromTime().toString());
        mEdtClose.setText(availabilityArrayList.get(0).getToTime());


    }


}
