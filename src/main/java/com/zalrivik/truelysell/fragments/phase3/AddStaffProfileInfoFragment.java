/*
 * Collects a staff member's profile (shop, category, subcategory, sub subcategories, designation,
 * experience, description, specializations and weekly hours) and hands it to the AddStaffActivity
 * given to init. Pickers are filled by network calls made through RetrofitHandler. Each call
 * carries a tag string that onSuccess switches on. The adapter callbacks then write the chosen ids
 * into shared fields (cat_id, subCatID, subSubCatID, AssignedShopID, sYear, sMonth). On submit,
 * these fields and the seven-day availability list are copied into mActivity.mStaffData before the
 * activity's service call runs.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.AddStaffActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.AssignShopAdapter;
import com.zalrivik.truelysell.adapters.AvailabilityAdapter;
import com.zalrivik.truelysell.adapters.DialogEditCategoryListAdapter;
import com.zalrivik.truelysell.adapters.DialogEditSubCategoryListAdapter;
import com.zalrivik.truelysell.adapters.ExperienceAdapter;
import com.zalrivik.truelysell.adapters.MasterAdapter;
import com.zalrivik.truelysell.adapters.SubSubCategoryAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.Phase3.AddAvailabilityModel;
import com.zalrivik.truelysell.datamodel.Phase3.DAOServiceSubCategories;
import com.zalrivik.truelysell.datamodel.Phase3.ResponseData;
import com.zalrivik.truelysell.datamodel.Phase3.ServiceCategories;
import com.zalrivik.truelysell.datamodel.ProvAvailData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMyShops;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.pojo.Specialization;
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
 * Implements the RetrofitHandler callbacks for the requests it starts, and the click interfaces of
 * the availability, master, shop and experience adapters. Each of those adapters therefore reports
 * its selection back to this fragment.
 */
public class AddStaffProfileInfoFragment extends Fragment implements RetrofitHandler.RetrofitResHandler, AvailabilityAdapter.availabilityClickListener, MasterAdapter.ClickInterface, AssignShopAdapter.ClickInterface, ExperienceAdapter.ClickInterface {
    LinearLayout mSpceParentLayout;
    TextView mTxtAddSpec, mTxtStaffAvailable;
    EditText mEdtProfileDesc, mEdtDesignation, mEdtMonth, mEdtYear;
    EditText mEdtOpen, mEdtClose, mEdtCategory, mEdtSubCategory;
    EditText mEdtAssignedToShop;
    EditText mEdtSubSubCategory;
    Button mBtnAllDays, mBtnSubmit, mBtnDone;
    LanguageResponse.Data.Language.MystaffScreen mMyStaffScreen;
    ApiInterface apiInterface;
    Context context;
    LayoutInflater CatInflater;
    private AlertDialog mMasterDialog;
    int descCount = 0;
    /**
     * Rebuilt by setSpecData from the specialization rows that have all three fields filled. The
     * close buttons made in addSpecData read its size.
     */
    ArrayList<Specialization> specializationArrayList = new ArrayList<>();
    /**
     * One entry per weekday, index 0 for SUN through 6 for SAT, as built by setLocalData. Index i
     * is sent as day i + 1 on submit. parseJSON assigns a new list object to this field.
     */
    ArrayList<ProvAvailData> availabilityArrayList = new ArrayList<>();
    Spinner mSpinnerMonth, mSpinnerYear;
    AvailabilityAdapter mAvailabilityAdapter;
    /**
     * Index into availabilityArrayList of the day that the open and close fields edit. It starts
     * at 0 (SUN) and is changed by onClick.
     */
    int currentPosition = 0;
    RecyclerView mAvailabilityRecyclerView;
    /**
     * Experience choices as strings, filled by setYearData (0 to 10) and setMonthData (0 to 11) in
     * onCreateView. The spinners and the picker dialog share these lists, so a position means the
     * same value in both.
     */
    ArrayList<String> year = new ArrayList<>();
    ArrayList<String> month = new ArrayList<>();
    AlertDialog dialog;
    RecyclerView rvCategoryList;
    List<ServiceCategories.CategoryList> category_list = new ArrayList<>();
    List<DAOServiceSubCategories.SubcategoryList> subcategory_list = new ArrayList<>();
    DialogEditCategoryListAdapter categoryListAdapter;
    DialogEditSubCategoryListAdapter subCategoryListAdapter;
    public Button btnCatDone, btnsubCatDone;
    View catCustomView;
    AlertDialog sucCatDialog;
    View subCatCustomView;
    RecyclerView recyclerView;
    /**
     * Selected ids, where the empty string means nothing is chosen. subSubCatID holds several ids
     * joined with ", ". The subcategory and sub subcategory pickers open only once the parent id
     * is non-empty.
     */
    public String cat_id = "", subCatID = "", assignedShopID = "", subSubCatID = "";
    LayoutInflater subCatInflater;
    TextView tvTitle, tvsubCatTitle;
    RecyclerView rvsubCategoryList;
    ArrayList<DAOMaster.List> list;
    /**
     * Shop id written by shopNameClickListener, or taken from staffDetails in edit mode. It is
     * copied into the staff data on submit.
     */
    public String AssignedShopID = "";
    ArrayList<DAOMyShops.Shop> myShopsList = new ArrayList<>();
    /**
     * Merged week built by parseJSON. The all-days button restores availabilityArrayList from it
     * when it has entries. parseJSON appends to it without clearing it first.
     */
    ArrayList<ProvAvailData> provAvailDataList = new ArrayList<>();
    /**
     * Non-null only when the two-argument init was used. In that case onCreateView prefills the
     * form from it and skips the stored-availability request.
     */
    DAOStaffDetails.Data staffDetails;
    AddStaffActivity mActivity;
    /**
     * sYear and sMonth are the experience values that get submitted. sAllDays is "1" after the
     * all-days button or a stored all-days yes, and "0" after a single day is tapped.
     */
    String sYear = "", sMonth = "", sAllDays = "0";


    public AddStaffProfileInfoFragment() {
        // default Construcor
    }

    /**
     * Must be called before the view is created, because onCreateView and the click handlers use
     * mActivity and context directly.
     */
    public void init(AddStaffActivity activity) {
        this.mActivity = activity;
        this.context = activity.getBaseContext();
    }

    /**
     * Same as init(activity), but also supplies an existing staff record, which makes onCreateView
     * fill the form for editing.
     */
    public void init(AddStaffActivity activity, DAOStaffDetails.Data staffDetails) {
        this.mActivity = activity;
        this.context = activity.getBaseContext();
        this.staffDetails = staffDetails;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    /**
     * Inflates the form and wires every field, then fills it in a fixed order: labels, both
     * category dialogs, the default week, saved category preferences, experience lists, and
     * finally the staff record if there is one. The category adapters are built only after cat_id
     * and subCatID are settled, so they start from the final values. The first availability entry
     * must exist before the open and close fields read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_addstaff_profile_info, container, false);

        mEdtAssignedToShop = mView.findViewById(R.id.et_assign_shop);
        mEdtCategory = mView.findViewById(R.id.et_category);
        mEdtSubCategory = mView.findViewById(R.id.et_subcategory);
        mEdtSubSubCategory = mView.findViewById(R.id.et_subsubcategory);
        mEdtDesignation = mView.findViewById(R.id.et_designation);
        mEdtYear = mView.findViewById(R.id.et_year);
        mEdtMonth = mView.findViewById(R.id.et_month);
        mEdtSpecilized = mView.findViewById(R.id.et_specialize);
        mEdtSpecDescription = mView.findViewById(R.id.et_specialize_description);
        mEdtDuration = mView.findViewById(R.id.et_duration);
        mEdtProfileDesc = mView.findViewById(R.id.et_profile_desc);
        mBtnSubmit = mView.findViewById(R.id.btn_submit);
        mBtnAllDays = mView.findViewById(R.id.btn_all_days);
        mTxtAddSpec = mView.findViewById(R.id.txt_add_specalization);
        mEdtOpen = mView.findViewById(R.id.edt_open);
        mEdtClose = mView.findViewById(R.id.edt_close);
        mSpinnerYear = mView.findViewById(R.id.spinner_year);
        mSpinnerMonth = mView.findViewById(R.id.spinner_month);
        mSpceParentLayout = mView.findViewById(R.id.add_spec_view_parent);
        mTxtStaffAvailable = mView.findViewById(R.id.title_staff_availability);
        mAvailabilityRecyclerView = mView.findViewById(R.id.horizontal_recyclerview);
        // Seven columns, one per day of the week.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        mAvailabilityRecyclerView.setLayoutManager(gridLayoutManager);
        // getLocaleData sets hints on the fields found above, so it must come after the
        // findViewById calls.
        getLocaleData();
        // initCategories and initSubCategories create the dialogs and done buttons that the
        // category adapters receive further down, so both must run first.
        initCategories();
        initSubCategories();
        // Seeds availabilityArrayList with seven default days (09:00 AM to 06:00 PM). Index 0 is
        // read below when the adapter and the time fields are set up.
        setLocalData();

        // A category stored in preferences becomes the default selection. A staff record, when
        // present, overrides it below.
        if (PreferenceStorage.getKey("PCATEGORY") != null) {
            cat_id = PreferenceStorage.getKey("PCATEGORY");
            subCatID = PreferenceStorage.getKey("PSUBCATEGORY");
            mEdtCategory.setText(PreferenceStorage.getKey("PCATEGORYNAME"));
            mEdtSubCategory.setText(PreferenceStorage.getKey("PSUBCATEGORYNAME"));
        }
        setYearData();
        setMonthData();
        // Edit mode. Each stored value is copied into its field and into the matching state
        // variable, because submit sends the state variables (cat_id, subCatID, sYear and so on)
        // rather than the fields' text.
        if (staffDetails != null) {
            AssignedShopID = staffDetails.getShopId();
            mEdtAssignedToShop.setText(staffDetails.getShopName());
            mEdtCategory.setText(staffDetails.getCategoryName());
            cat_id = staffDetails.getCategory();
            mEdtSubCategory.setText(staffDetails.getSubcategoryName());
            subCatID = staffDetails.getSubcategory();
            if (staffDetails.getSubsubcategoryList() != null && staffDetails.getSubsubcategoryList().size() > 0) {
                String subsubCatName = "";
                String subCatIds = "";
                // Joins the ids with ", " and puts no separator after the last one. For example,
                // ids 3 and 7 give "3, 7".
                for (int i = 0; i < staffDetails.getSubsubcategoryList().size(); i++) {
                    String name = staffDetails.getSubsubcategoryList().get(i).getSubSubcategoryName();
                    String id = staffDetails.getSubsubcategoryList().get(i).getId();
                    if (i == staffDetails.getSubsubcategoryList().size() - 1) {
                        subCatIds += id;
                    } else {
                        subCatIds += id + ", ";
                    }
                    subsubCatName = subsubCatName.concat(name);
                }
                subSubCatID = subCatIds;
                mEdtSubSubCategory.setText(subsubCatName);
                // The joined ids go into the activity's staff data as well as into subSubCatID.
                mActivity.mStaffData.setsSubSubCategoryID(subSubCatID);
            }
            mEdtDesignation.setText(staffDetails.getDesignation());
            mEdtProfileDesc.setText(staffDetails.getAboutEmp());
            // getAllDays is compared, ignoring case, with the localized yes and no strings. Any
            // other value leaves sAllDays at its initial "0".
            if (staffDetails.getAllDays().equalsIgnoreCase(getString(R.string.txt_yes))) {
                sAllDays = "1";
                setColor(mBtnAllDays, R.color.colorPrimary);
            } else if (staffDetails.getAllDays().equalsIgnoreCase(getString(R.string.txt_no))) {
                sAllDays = "0";
            }
            mEdtYear.setText(staffDetails.getExpYear());
            sYear = staffDetails.getExpYear();
            mEdtMonth.setText(staffDetails.getExpMonth());
            sMonth = staffDetails.getExpMonth();
            // Merges the stored availability JSON into the default week and rebinds the grid.
            // sAllDays is set above, so parseJSON picks the matching adapter argument.
            parseJSON(staffDetails.getAvailability());
        }
        // The adapters receive the category dialogs, the done buttons and the current ids. They
        // keep their own cat_id and subCatID, which showCategoryPopupWindow and
        // showSubCategoryPopupWindow read.
        categoryListAdapter = new DialogEditCategoryListAdapter(getActivity(), category_list, dialog, mEdtCategory, mEdtSubCategory, cat_id, subCatID, btnCatDone);
        subCategoryListAdapter = new DialogEditSubCategoryListAdapter(getActivity(), subcategory_list, sucCatDialog, mEdtSubCategory, subCatID, btnsubCatDone);
        //Availability Blocking
        mAvailabilityAdapter = new AvailabilityAdapter(context, availabilityArrayList, this, 0);
        // Binds the grid to availabilityArrayList as it stands now. In edit mode, that is the list
        // parseJSON just rebuilt.
        mAvailabilityRecyclerView.setAdapter(mAvailabilityAdapter);
        // The time fields start on the first day, SUN, which matches currentPosition 0.
        mEdtOpen.setText(availabilityArrayList.get(0).getFromTime().toString());
        mEdtClose.setText(availabilityArrayList.get(0).getToTime());

        // Each time field opens a picker. The picked time is written to the day at currentPosition
        // when it is set.
        mEdtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callTimer(context, mEdtOpen,currentPosition,"OPEN");
            }
        });

        mEdtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callTimer(context, mEdtClose,currentPosition,"CLOSE");
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Designation and experience are not validated. Only category, subcategory, sub
                // subcategories and the profile description must be filled.
                String sDesignation = mEdtDesignation.getText().toString().trim();
                String sProfileDescription = mEdtProfileDesc.getText().toString().trim();
                // The && chain stops at the first failing field. Each message comes from the
                // stored language labels, with the string resource as the fallback.
                if (mActivity.profileValidate(mEdtCategory, "", AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtCategory().getValidation1(), R.string.err_category))
                        && mActivity.profileValidate(mEdtSubCategory, "", AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubcategory().getValidation1(), R.string.err_subcategory))
                        && mActivity.profileValidate(mEdtSubSubCategory, "", AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubSubCategory().getValidation1(), R.string.err_sub_subcategory))
                        && mActivity.profileValidate(mEdtProfileDesc, sProfileDescription, AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtProfileDesc().getValidation1(), R.string.err_profile_desc))) {
                    // Every setter must run before callStaffAddEditServiceCall, because the
                    // activity sends what mStaffData holds.
                    mActivity.mStaffData.setsAssignedToShopID(AssignedShopID);
                    mActivity.mStaffData.setsCategoryID(cat_id);
                    mActivity.mStaffData.setsSubCategoryID(subCatID);
                    mActivity.mStaffData.setsSubSubCategoryID(subSubCatID);
                    mActivity.mStaffData.setsDesignation(sDesignation);
                    mActivity.mStaffData.setsExpYear(sYear);
                    mActivity.mStaffData.setsExpMonth(sMonth);
                    mActivity.mStaffData.setsProfileDescription(sProfileDescription);
                    // Each day becomes an object with "day", "from_time" and "to_time", where day
                    // is index + 1. So SUN is "1" and SAT is "7", the same numbering parseJSON
                    // reads back.
                    ArrayList<JSONObject> provAvail = new ArrayList<>();
                    ArrayList<ProvAvailData> finalProvAvailDataList = new ArrayList<>();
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
                    // Serialized as a JSON array string, for example
                    // [{"day":"1","from_time":"09:00 AM","to_time":"06:00 PM"}, ...].
                    JSONArray availFinalData = new JSONArray(provAvail);
                    mActivity.mStaffData.setsAvailability(availFinalData.toString());
                    mActivity.mStaffData.setAllDays(sAllDays);
                    mActivity.callStaffAddEditServiceCall();
                }
            }
        });
        mTxtAddSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new row is added only when every existing row has its specialization,
                // description and duration filled.
                if (validateSpec()) {
                    addSpecData(true);
                }
            }
        });
        mBtnAllDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks all days as chosen and restores the week. It uses the list merged by
                // parseJSON when there is one, and otherwise the defaults, then rebinds through
                // callAdapter.
                sAllDays = "1";
                setColor(mBtnAllDays, R.color.colorPrimary);
                // Cleared before refilling, so the refill does not append a second copy of the
                // days.
                availabilityArrayList.clear();
                if (provAvailDataList != null && provAvailDataList.size() > 0) {
                    availabilityArrayList.addAll(provAvailDataList);
                    callAdapter();
                } else {
                    setLocalData();
                    callAdapter();
                }
            }
        });
        mEdtYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callYrMnthDialog("Year", year);
            }
        });
        mEdtMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callYrMnthDialog("Month", month);
            }
        });
        // The spinners use the same year and month lists as the picker dialogs, so a position
        // means the same value in both.
        ArrayAdapter monthAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, month);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerMonth.setAdapter(monthAdapter);
        // Fill the spinner with data
        ArrayAdapter yearAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, year);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerYear.setAdapter(yearAdapter);
        //Spinner On Click Listener
        mSpinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A spinner selection writes its string to sYear, the same field the year picker
            // dialog writes.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                sYear = year.get(pos);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        mSpinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A spinner selection writes its string to sMonth, the same field the month picker
            // dialog writes.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                sMonth = month.get(pos);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Requests the shop list (list count 10, page 1, active 1). onSuccess opens the shop
        // picker when the list is non-empty.
        mEdtAssignedToShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //ls_value, page, active
                myShopServiceCall("10", "1", "1");
            }
        });
        mEdtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "4" with id "0" asks the master endpoint for the category list. The reply
                // comes back under tag "4".
                showMasterDialog("4", "0");
            }
        });
        mEdtSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subcategories need a chosen category. While cat_id is empty, the tap does
                // nothing.
                if (!cat_id.equals("")) {
                    showMasterDialog("5", cat_id);
                }
            }
        });
        mEdtSubSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sub subcategories are requested with type "6" for the chosen subcategory. The
                // reply opens the multi-select dialog.
                if (!subCatID.equals("")) {
                    showMasterDialog("6", subCatID);
                }
            }
        });
        // New staff only. This asks the server for the hours stored under the saved user token and
        // merges them into the week. In edit mode, the record's own availability was used above.
        if (staffDetails == null) {
            getAvailability();
        }
        // Starts the specialization section with one empty row.
        addSpecData(true);
        return mView;
    }

    /**
     * Shows the shared list dialog with an ExperienceAdapter. A tap comes back through
     * expClickListener with responseType "Year" or "Month", and that choice decides which list the
     * position indexes.
     */
    private void callYrMnthDialog(String responseType, ArrayList<String> myList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);
        // The dialog takes 90% of the screen width and 70% of its height. For example, a 1080 ×
        // 2340 screen gives 972 × 1638 pixels, with the casts truncating.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        // Stored in mMasterDialog so the click callback can close it. This replaces the reference
        // to any earlier picker dialog.
        mMasterDialog = mBuilder.create();
        mMasterDialog.show();
        mMasterDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ExperienceAdapter experienceAdapter = new ExperienceAdapter(responseType, context, myList, this);
        recyclerView.setAdapter(experienceAdapter);
    }

    /**
     * The reply arrives in onSuccess under "GetAvailability". Any earlier progress dialog is
     * cleared before a new one is shown. Without a network, only a toast appears and the default
     * week stays.
     */
    private void getAvailability() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.clearDialog();
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            // If building or starting the call throws, the progress dialog just shown is
            // dismissed.
            try {
                Call<AddAvailabilityModel> orderCall = apiService.getAvailability(PreferenceStorage.getKey("user_token"));
                RetrofitHandler.executeRetrofit(getActivity(), orderCall,
                        "GetAvailability", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), AppUtils.cleanLangStr(getActivity(), getString(R.string.txt_enable_internet), R.string.txt_enable_internet));
        }

    }

    // myshops List
    private void myShopServiceCall(String listCount, String page, String active) {
        // Follows the same pattern as the other requests: a progress dialog, then the call, with
        // the reply routed to onSuccess under "GETMyShops".
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOMyShops> classificationCall = apiService.callMyShops(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"),
                        listCount, page, active);
                RetrofitHandler.executeRetrofit(getActivity(), classificationCall,
                        "GETMyShops", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }

    /**
     * dropDownType serves as both the request type and the response tag, so onSuccess switches on
     * "4", "5" or "6" directly. id is the parent id (cat_id or subCatID), or "0" for categories.
     */
    private void showMasterDialog(String dropDownType, String id) {
        if (AppUtils.isNetworkAvailable(mActivity)) {
            ProgressDlg.showProgressDialog(mActivity, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOMaster> classificationCall = apiService.callMaster(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), dropDownType, id);
                RetrofitHandler.executeRetrofit(mActivity, classificationCall,
                        dropDownType, this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(mActivity, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Requests subcategories for the category held by the category list adapter, tagged
     * "SUBCATEGORIES". It first checks the adapter's isAvaialble flag and then that the category
     * field is non-empty, showing a toast for whichever check fails.
     */
    private void callSubCategoryService() {
        if (categoryListAdapter.isAvaialble) {
            if (!mEdtCategory.getText().toString().isEmpty()) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    ProgressDlg.showProgressDialog(getActivity(), null, null);
                    ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
                    try {
                        retrofit2.Call<DAOServiceSubCategories> classificationCall = apiService.postServiceSubCategory(categoryListAdapter.cat_id, PreferenceStorage.getKey("user_token"));
                        RetrofitHandler.executeRetrofit(getActivity(), classificationCall,
                                "SUBCATEGORIES", this, false);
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

    /**
     * Parses the stored staff-screen labels and sets each hint and caption. If the stored text is
     * missing or a label getter throws, an empty label object is used instead. The hints after the
     * failing line are then not set.
     */
    private void getLocaleData() {
        try {
            String myStaffStr = PreferenceStorage.getKey(CommonLangModel.MyStaffScreen);
            mMyStaffScreen = new Gson().fromJson(myStaffStr, LanguageResponse.Data.Language.MystaffScreen.class);

            mEdtAssignedToShop.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtAssignedToShop().getName(), R.string.txt_assigned_to_shop));
            mEdtCategory.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtCategory().getName(), R.string.txt_category));
            mEdtSubCategory.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubcategory().getName(), R.string.txt_subcategory));
            mEdtSubSubCategory.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubSubCategory().getName(), R.string.txt_sub_sub_category));
            mEdtDesignation.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtDesignation().getName(), R.string.txt_designation));
            mEdtProfileDesc.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtProfileDesc().getName(), R.string.txt_profile_desc));
            mBtnAllDays.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtAllDays().getName(), R.string.txt_all_days));
            mEdtOpen.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtOpen().getName(), R.string.txt_open));
            mEdtClose.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtClose().getName(), R.string.txt_close));
            mBtnSubmit.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubmit().getName(), R.string.txt_submit));
            mTxtStaffAvailable.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtStaffAvailability().getName(), R.string.txt_staff_availability));
            mTxtAddSpec.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtMoreSpec().getName(), R.string.txt_more_spec));

        } catch (Exception e) {
            // These are inner classes, so each level needs an instance of the enclosing one, which
            // is why the new calls are chained.
            mMyStaffScreen = new LanguageResponse().new Data().new Language().new MystaffScreen();
        }
    }

    /**
     * Builds the subcategory dialog once without showing it; showSubCategoryPopupWindow reuses it.
     * Because it is not cancelable, the back key and outside taps do not close it.
     */
    private void initSubCategories() {
        subCatInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        subCatCustomView = subCatInflater.inflate(R.layout.dialog_category, null);

        //Creating the AlertDialogBuilder object
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        //Adding our custom view to alert dialog
        alertDialogBuilder.setView(subCatCustomView);
        alertDialogBuilder.setCancelable(false);
        sucCatDialog = alertDialogBuilder.create();
        rvsubCategoryList = subCatCustomView.findViewById(R.id.rv_categorylist);
        tvsubCatTitle = subCatCustomView.findViewById(R.id.tv_title);
        btnsubCatDone = subCatCustomView.findViewById(R.id.btn_done);

        sucCatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    /**
     * Fetches the service categories, tagged "CATEGORIES". It stores the ApiInterface in the
     * apiInterface field rather than in a local.
     */
    private void callCategoryServiceCall() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            apiInterface = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<ServiceCategories> classificationCall = apiInterface.getServiceCategories(PreferenceStorage.getKey("user_token"));
                RetrofitHandler.executeRetrofit(getActivity(), classificationCall,
                        "CATEGORIES", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }

    /**
     * List position equals the value, so position p selects p months.
     */
    private void setMonthData() {
        month.add("0");
        month.add("1");
        month.add("2");
        month.add("3");
        month.add("4");
        month.add("5");
        month.add("6");
        month.add("7");
        month.add("8");
        month.add("9");
        month.add("10");
        month.add("11");


    }

    /**
     * Years 0 to 10, where, as with months, list position equals the value.
     */
    private void setYearData() {
        year.add("0");
        year.add("1");
        year.add("2");
        year.add("3");
        year.add("4");
        year.add("5");
        year.add("6");
        year.add("7");
        year.add("8");
        year.add("9");
        year.add("10");

    }

    /**
     * Rebuilds the grid adapter with -1 as the last argument. The all-days paths (here and in
     * parseJSON when sAllDays is "1") pass -1, while the other paths pass 0.
     */
    private void callAdapter() {
        mAvailabilityAdapter = new AvailabilityAdapter(context, availabilityArrayList, AddStaffProfileInfoFragment.this, -1);
        mAvailabilityRecyclerView.setAdapter(mAvailabilityAdapter);
        mAvailabilityAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a 12-hour time picker preset to the current time. The chosen time is formatted as
     * hh:mm AM or PM and shown in edtTime. It is stored as the from or to time of the day at
     * currentPosition, depending on sType. currentPosition is the value captured when the field
     * was tapped.
     */
    private void callTimer(Context context, EditText edtTime, int currentPosition, String sType) {
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String AM_PM;
                // Hours 0 to 11 are AM and 12 to 23 are PM. Hours above 12 drop by 12, so 13:05
                // becomes "01:05 PM", 12:30 stays "12:30 PM", and 0:15 gives "00:15 AM".
                if (selectedHour < 12) {
                    AM_PM = "AM";
                } else {
                    AM_PM = "PM";
                }
                if (selectedHour > 12) {
                    selectedHour -= 12;
                }
                // Padded to two digits, so 9 becomes "09" and 5 minutes become "05".
                String hr = (selectedHour < 10) ? "0" + selectedHour : "" + selectedHour;
                String min = (selectedMinute < 10) ? "0" + selectedMinute : "" + selectedMinute;
                String time = hr + ":" + min + " " + AM_PM;
                edtTime.setText(time);
                if (sType.equalsIgnoreCase("OPEN")) {
                    availabilityArrayList.get(currentPosition).setFromTime(time);
                } else if (sType.equalsIgnoreCase("CLOSE")) {
                    availabilityArrayList.get(currentPosition).setToTime(time);
                }
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Checks each specialization row in order and puts an error on the first empty field it finds.
     * It returns true only when the last row passes. An empty layout returns false.
     */
    private boolean validateSpec() {
        if (mSpceParentLayout != null) {
            for (int i = 0; i < mSpceParentLayout.getChildCount(); i++) {
                EditText mEdtSpecAt = mSpceParentLayout.getChildAt(i).findViewById(R.id.et_specialize);
                EditText mEdtSpecDescription = mSpceParentLayout.getChildAt(i).findViewById(R.id.et_specialize_description);
                EditText mEdtDuration = mSpceParentLayout.getChildAt(i).findViewById(R.id.et_duration);
                String sSpecAt = mEdtSpecAt.getText().toString().trim();
                String sSpecDesc = mEdtSpecDescription.getText().toString().trim();
                String sSpecDuration = mEdtDuration.getText().toString().trim();
                if (sSpecAt.isEmpty()) {
                    mEdtSpecAt.setError("Enter Specialization");
                    return false;
                } else if (sSpecDesc.isEmpty()) {
                    mEdtSpecDescription.setError("Enter Description");
                    return false;
                } else if (sSpecDuration.isEmpty()) {
                    mEdtDuration.setError("Enter Duration");
                    return false;
                } else if (i == mSpceParentLayout.getChildCount() - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Seven default days, SUN through SAT, each 09:00 AM to 06:00 PM. Only SUN is built with true
     * as the last argument. The order matters, because index i is treated as day i + 1 on submit
     * and in parseJSON.
     */
    private void setLocalData() {
        ProvAvailData mData = new ProvAvailData("SUN", "09:00 AM", "06:00 PM", true);
        availabilityArrayList.add(mData);
        mData = new ProvAvailData("MON", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(mData);
        mData = new ProvAvailData("TUE", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(mData);
        mData = new ProvAvailData("WED", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(mData);
        mData = new ProvAvailData("THR", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(mData);
        mData = new ProvAvailData("FRI", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(mData);
        mData = new ProvAvailData("SAT", "09:00 AM", "06:00 PM", false);
        availabilityArrayList.add(mData);
    }

    /**
     * Set in onCreateView from the main layout. The row methods below look up each row's own
     * fields instead.
     */
    EditText mEdtSpecilized;
    EditText mEdtSpecDescription;
    EditText mEdtDuration;

    /**
     * Adds a specialization row to the specialization layout.
     *
     * @param isNewData the is new data
     */
    public synchronized void addSpecData(boolean isNewData) {
        // Inflates a row without a parent, sets its hints from the stored labels, appends it to
        // mSpceParentLayout and refreshes specializationArrayList.
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View inflatedLayout = factory.inflate(R.layout.add_specialization, null, false);
        EditText mEdtSpecAt = inflatedLayout.findViewById(R.id.et_specialize);
        EditText mEdtSpecDescription = inflatedLayout.findViewById(R.id.et_specialize_description);
        EditText mEdtDuration = inflatedLayout.findViewById(R.id.et_duration);
        ImageView mImgClose = inflatedLayout.findViewById(R.id.img_close);
        LinearLayout layout = inflatedLayout.findViewById(R.id.main_layout);
        String myStaffStr = PreferenceStorage.getKey(CommonLangModel.MyStaffScreen);
        mMyStaffScreen = new Gson().fromJson(myStaffStr, LanguageResponse.Data.Language.MystaffScreen.class);
        // If no labels are stored, Gson returns null here, and an empty label object stands in for
        // it.
        if (mMyStaffScreen == null) {
            // No labels stored: the hints fall back to the string resources.
            mMyStaffScreen = new LanguageResponse().new Data().new Language().new MystaffScreen();
        }
        mEdtSpecAt.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSpec().getName(), R.string.txt_spec));
        mEdtSpecDescription.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSpecDescription().getName(), R.string.txt_spec_description));
        mEdtDuration.setHint(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtDuration().getName(), R.string.txt_duration));
        mSpceParentLayout.addView(inflatedLayout);
        setSpecData();
        // Each pass replaces the new row's close listener. The listener that remains captures the
        // last index, which is the new row's own position.
        for (int i = 0; i < mSpceParentLayout.getChildCount(); i++) {
            final int position = i;
            mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count comes from the last setSpecData and covers only fully filled rows,
                    // not every row on screen. A row is removed only when that count is not
                    // exactly 1.
                    if (specializationArrayList.size() != 1) {
                        // Passes the close icon's parent on. removeSpecData climbs two more levels
                        // (CardView, then LinearLayout) to reach the row root.
                        view = (View) view.getParent();
                        removeSpecData(view, position);
                    }
                }
            });
        }
    }

    /**
     * Expects view to sit inside a CardView whose parent is a row root added to mSpceParentLayout.
     * The casts throw if the row layout nests differently. It then refreshes
     * specializationArrayList.
     */
    private void removeSpecData(View view, int position) {
        CardView cardView = (CardView) view.getParent();
        LinearLayout linearLayout = (LinearLayout) cardView.getParent();
        mSpceParentLayout.removeView(linearLayout);
        setSpecData();

    }

    /**
     * Tints the button's background through a DrawableCompat wrapper and sets the wrapped drawable
     * back. colorPrimary is used when all days are marked, and textGray after a single day is
     * tapped.
     */
    private void setColor(Button btn, int id) {
        Drawable buttonDrawable = btn.getBackground();
        buttonDrawable = DrawableCompat.wrap(buttonDrawable);
        DrawableCompat.setTint(buttonDrawable, context.getResources().getColor(id));
        btn.setBackground(buttonDrawable);
    }

    /**
     * Rebuilds specializationArrayList from the rows on screen. A row is kept only when all three
     * fields are non-blank after trimming, so a partly filled row is left out.
     */
    private void setSpecData() {
        specializationArrayList.clear();
        for (int i = 0; i < mSpceParentLayout.getChildCount(); i++) {
            EditText mEdtSpecAt = mSpceParentLayout.getChildAt(i).findViewById(R.id.et_specialize);
            EditText mEdtSpecDescription = mSpceParentLayout.getChildAt(i).findViewById(R.id.et_specialize_description);
            EditText mEdtDuration = mSpceParentLayout.getChildAt(i).findViewById(R.id.et_duration);
            ImageView mImgClose = mSpceParentLayout.getChildAt(i).findViewById(R.id.img_close);
            String sSpecAt = mEdtSpecAt.getText().toString().trim();
            String sSpecDesc = mEdtSpecDescription.getText().toString().trim();
            String sSpecDuration = mEdtDuration.getText().toString().trim();
            if (!sSpecAt.isEmpty() && !sSpecDesc.isEmpty() && !sSpecDuration.isEmpty()) {
                Specialization specialization = new Specialization();
                specialization.setsSpecializationAt(sSpecAt);
                specialization.setsSpecializationDescription(sSpecDesc);
                specialization.setsDuration(sSpecDuration);
                specializationArrayList.add(specialization);
            }
        }
    }

//---------------------------------------------------------------------------------------------------------

    /**
     * Removes the desc view.
     *
     * @param descTag the desc tag
     */
    private void removeDescView(String descTag) {
        // Expects a tag such as "x_2". The number after the first underscore is 1-based, so "x_2"
        // removes child 1. The method then re-reads the filled rows, clears the layout, and adds
        // one new empty row per filled row, or a single row when none are filled.
        Log.d("TAG", "Remove tag = " + descTag);
        String[] tag = descTag.split("_");
        int index = Integer.parseInt(tag[1]);
        mSpceParentLayout.removeViewAt(index - 1);
        setSpecData();
        mSpceParentLayout.removeAllViews();
        descCount = 0;
        if (specializationArrayList.size() > 0) {
            for (int i = 0; i < specializationArrayList.size(); i++) {
                addSpecData(true);
            }
        } else {
            addSpecData(false);
        }
    }

    /**
     * Called by AvailabilityAdapter when a day is tapped. It leaves all-days mode, points the time
     * fields at that day and greys the all-days button, so later time picks edit only this day.
     */
    @Override
    public void onClick(int position) {
        sAllDays = "0";
        currentPosition = position;
        mEdtOpen.setText(availabilityArrayList.get(position).getFromTime());
        mEdtClose.setText(availabilityArrayList.get(position).getToTime());
        setColor(mBtnAllDays, R.color.textGray);
    }

    /**
     * Builds the category dialog the same way initSubCategories builds its dialog. onCreateView
     * hands dialog and btnCatDone to DialogEditCategoryListAdapter, so this must run first.
     */
    private void initCategories() {
        CatInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        catCustomView = CatInflater.inflate(R.layout.dialog_category, null);

        //Creating the AlertDialogBuilder object
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        //Adding our custom view to alert dialog
        alertDialogBuilder.setView(catCustomView);
        alertDialogBuilder.setCancelable(false);
        dialog = alertDialogBuilder.create();
        rvCategoryList = catCustomView.findViewById(R.id.rv_categorylist);
        tvTitle = catCustomView.findViewById(R.id.tv_title);
        btnCatDone = catCustomView.findViewById(R.id.btn_done);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Replaces the shown categories with categoryList and marks as checked every entry whose id
     * matches the adapter's cat_id, ignoring case. It then binds the list and shows the dialog.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvCategoryList.setLayoutManager(linearLayoutManager);
        rvCategoryList.setAdapter(categoryListAdapter);
        categoryListAdapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Does the same for subcategories. The marking loop walks the argument list, but addAll copied
     * the same objects into subcategory_list, so the checks appear in the dialog.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvsubCategoryList.setLayoutManager(linearLayoutManager);
        rvsubCategoryList.setAdapter(subCategoryListAdapter);
        subCategoryListAdapter.notifyDataSetChanged();
        sucCatDialog.show();
    }


    /**
     * Dispatches on the tag given when the call was started. "4" and "5" open the single-choice
     * dialog, "6" opens the multi-select dialog, "GetAvailability" fills the week, and
     * "GETMyShops" opens the shop picker. Any other tag matches no case.
     */
    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        DAOMaster daoMaster;
        switch (responseType) {
            case "4":
            case "5":
                daoMaster = (DAOMaster) myRes;
                // If the list is missing or empty, the server's response message is shown instead
                // of a dialog.
                if (daoMaster.getData() != null && daoMaster.getData().getList() != null && daoMaster.getData().getList().size() > 0) {
                    // Kept in the list field because clickEvent reads the tapped entry from it by
                    // position.
                    list = new ArrayList<>();
                    list = daoMaster.getData().getList();
                    callDialog(responseType, list);
                } else {
                    AppUtils.showToast(context, daoMaster.getResponseHeader().getResponseMessage());
                }
                break;
            case "6":
                daoMaster = (DAOMaster) myRes;
                if (daoMaster.getData() != null && daoMaster.getData().getList() != null && daoMaster.getData().getList().size() > 0) {
                    list = new ArrayList<>();
                    list = daoMaster.getData().getList();
                    callSubsubcatDialog(responseType, list);
                } else {
                    AppUtils.showToast(context, daoMaster.getResponseHeader().getResponseMessage());
                }
                break;
            case "GetAvailability":
                AddAvailabilityModel res = (AddAvailabilityModel) myRes;
                // With no stored hours, the default week is rebound and SUN's times are shown.
                // Otherwise parseJSON merges the JSON string into the week.
                if (res.getData().getAvailability().isEmpty()) {
                    mAvailabilityAdapter = new AvailabilityAdapter(context, availabilityArrayList, AddStaffProfileInfoFragment.this, 0);
                    mAvailabilityRecyclerView.setAdapter(mAvailabilityAdapter);
                    mEdtOpen.setText(availabilityArrayList.get(0).getFromTime().toString());
                    mEdtClose.setText(availabilityArrayList.get(0).getToTime());
                } else {
                    parseJSON(res.getData().getAvailability());
                }

                break;
            case "GETMyShops":
                DAOMyShops daoMyShops = (DAOMyShops) myRes;
                if (daoMyShops.getData() != null && daoMyShops.getData().getShopList() != null && daoMyShops.getData().getShopList().size() > 0) {
                    // Kept in a field so shopNameClickListener can map the tapped position back to
                    // a shop. An empty or missing list opens nothing.
                    myShopsList = daoMyShops.getData().getShopList();
                    assignShopDialog(responseType, myShopsList);
                }
                break;

        }
    }

    //Sub Sub Cat
    private void callSubsubcatDialog(String responseType, ArrayList<DAOMaster.List> list) {
        // Multi-select dialog for sub subcategories. When Done is tapped, the selection is read
        // from SubSubCategoryAdapter.list, a static list on the adapter class.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_multiselect_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView txtTitle = dialogMaster.findViewById(R.id.txt_title);
        mBtnDone = dialogMaster.findViewById(R.id.btn_done);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        mMasterDialog = mBuilder.create();
        mMasterDialog.show();
        mMasterDialog.getWindow().setLayout(width, height);
        if (mMyStaffScreen != null) {
            txtTitle.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubSubCategory().getName(), R.string.txt_sub_sub_category));

        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        SubSubCategoryAdapter subCategoryAdapter = new SubSubCategoryAdapter(responseType, context, list);
        recyclerView.setAdapter(subCategoryAdapter);
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the selected entries in list order and joins labels and values with ",
                // ". For example, A (3) and B (7) give the text "A, B" and the id "3, 7". With
                // nothing selected, the previous selection stays and an error toast is shown. The
                // dialog closes either way.
                ArrayList<DAOMaster.List> selectedCategory = new ArrayList<>();
                if (SubSubCategoryAdapter.list != null && SubSubCategoryAdapter.list.size() > 0) {
                    for (int i = 0; i < SubSubCategoryAdapter.list.size(); i++) {
                        if (SubSubCategoryAdapter.list.get(i).isSelect()) {
                            selectedCategory.add(SubSubCategoryAdapter.list.get(i));
                        }
                    }
                    if (selectedCategory.size() > 0) {
                        String txt = "";
                        String id = "";
                        for (int j = 0; j < selectedCategory.size(); j++) {
                            if (j == selectedCategory.size() - 1) {
                                txt += selectedCategory.get(j).getLabel();
                                id += selectedCategory.get(j).getValue();
                            } else {
                                txt += selectedCategory.get(j).getLabel() + ", ";
                                id += selectedCategory.get(j).getValue() + ", ";
                            }
                        }
                        mEdtSubSubCategory.setText(txt);
                        // Only subSubCatID changes here. The staff data receives it on submit.
                        subSubCatID = id;
                    } else {
                        AppUtils.showToast(context, getString(R.string.err_sub_subcategory));
                    }
                }
                if (mMasterDialog != null && mMasterDialog.isShowing()) {
                    mMasterDialog.dismiss();
                    mMasterDialog.cancel();
                }
            }
        });

    }

    // Parse Json

    private void parseJSON(String response) {
        // A TypeToken carries the generic List<ResponseData> type to Gson, which a plain class
        // literal cannot express.
        Gson mGson = new Gson();
        Type listType = new TypeToken<List<ResponseData>>() {
        }.getType();
        List<ResponseData> responseDataList = mGson.fromJson(response, listType);
        if (responseDataList != null) {
            // The output has one entry per day already in availabilityArrayList. The day label
            // comes from the existing entry; the times come from the response entry of that day
            // ("1" for the first, SUN); a day with no entry keeps its existing times.
            for(int i=0;i<availabilityArrayList.size();i++){
                // A fresh object is made per day, so a matched day never changes the default entry
                // it replaces. If several response entries share a day, the last one's times win.
                boolean isExist = false;
                ProvAvailData provAvailDataItems = new ProvAvailData();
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
                if(isExist){
                    provAvailDataList.add(provAvailDataItems);
                } else {
                    provAvailDataList.add(availabilityArrayList.get(i));
                }
            }
        } else {
            // No stored hours (an empty or null text): every day keeps its existing times.
            provAvailDataList.addAll(availabilityArrayList);
        }
        // A new list object is assigned, and the merged week replaces the old one.
        // provAvailDataList keeps its entries for the all-days button.
        availabilityArrayList = new ArrayList<>();
        availabilityArrayList.addAll(provAvailDataList);
        // Both branches rebind the grid and show SUN's times. They differ only in the adapter's
        // last argument, which is -1 when all days are marked.
        if (sAllDays.equalsIgnoreCase("1")) {
            mAvailabilityAdapter = new AvailabilityAdapter(context, availabilityArrayList, this, -1);
            mAvailabilityRecyclerView.setAdapter(mAvailabilityAdapter);
            mAvailabilityAdapter.notifyDataSetChanged();
            mEdtOpen.setText(availabilityArrayList.get(0).getFromTime().toString());
            mEdtClose.setText(availabilityArrayList.get(0).getToTime());
        } else {
            mAvailabilityAdapter = new AvailabilityAdapter(context, availabilityArrayList, this, 0);
            mAvailabilityRecyclerView.setAdapter(mAvailabilityAdapter);
            mAvailabilityAdapter.notifyDataSetChanged();
            mEdtOpen.setText(availabilityArrayList.get(0).getFromTime().toString());
            mEdtClose.setText(availabilityArrayList.get(0).getToTime());

        }

    }

    /**
     * Uses the same sized list dialog as the other pickers, with an AssignShopAdapter. A tap
     * returns through shopNameClickListener.
     */
    private void assignShopDialog(String responseType, ArrayList<DAOMyShops.Shop> myShopsList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        mMasterDialog = mBuilder.create();
        mMasterDialog.show();
        mMasterDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        AssignShopAdapter assignShopAdapter = new AssignShopAdapter(responseType, context, myShopsList, this);
        recyclerView.setAdapter(assignShopAdapter);
    }

    /**
     * Single-choice dialog for categories ("4") or subcategories ("5"), titled from the stored
     * labels. recyclerView is the field that callMasterAdapter binds next.
     */
    private void callDialog(String responseType, ArrayList<DAOMaster.List> list) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView txtTitle = dialogMaster.findViewById(R.id.txt_title);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        mMasterDialog = mBuilder.create();
        mMasterDialog.show();
        mMasterDialog.getWindow().setLayout(width, height);

        if (mMyStaffScreen != null) {
            if (responseType.equalsIgnoreCase("4")) {
                txtTitle.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtCategory().getName(), R.string.txt_category));
            } else if (responseType.equalsIgnoreCase("5")) {
                txtTitle.setText(AppUtils.cleanLangStr(getActivity(), mMyStaffScreen.getTxtSubcategory().getName(), R.string.txt_subcategory));
            }
        }
        // The whole list is shown, so another category or subcategory can be chosen.
        callMasterAdapter(responseType, list);
    }

    /**
     * Relies on callDialog having just set recyclerView to this dialog's list. A tap returns
     * through clickEvent with the same responseType.
     */
    private void callMasterAdapter(String responseType, ArrayList<DAOMaster.List> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        MasterAdapter masterAdapter = new MasterAdapter(responseType, context, list, this);
        recyclerView.setAdapter(masterAdapter);
    }

    /**
     * Failed responses get no handling here, and no picker opens.
     */
    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    /**
     * mMasterDialog is shared by every picker, so this closes whichever one was opened last.
     */
    @Override
    public void clickEvent(int position, String responseType) {
        if (mMasterDialog != null) {
            mMasterDialog.cancel();
            mMasterDialog.dismiss();
        }
        switch (responseType) {
            case "4":
                // position refers to the list currently shown. Another category drops the
                // subcategory and sub subcategories, which belong to the old one.
                if (!list.get(position).getValue().equals(cat_id)) {
                    subCatID = "";
                    mEdtSubCategory.setText("");
                    subSubCatID = "";
                    mEdtSubSubCategory.setText("");
                }
                // For example, with cat_id "2", tapping an entry whose value is "5" clears the
                // subcategory and sub subcategories and then sets cat_id to "5". Tapping "2" again
                // keeps them.
                cat_id = list.get(position).getValue();
                mEdtCategory.setText(list.get(position).getLabel());
                break;
            case "5":
                // Another subcategory drops the sub subcategories of the old one.
                if (!list.get(position).getValue().equals(subCatID)) {
                    subSubCatID = "";
                    mEdtSubSubCategory.setText("");
                }
                // Picking the same subcategory again keeps the sub subcategory selection, and
                // picking a different one clears it.
                subCatID = list.get(position).getValue();
                mEdtSubCategory.setText(list.get(position).getLabel());
                break;
        }
    }

    // ---------------------------------------- CALLBACK -------------------------
    @Override
    public void shopNameClickListener(int position, String responseType) {
        if (mMasterDialog != null) {
            mMasterDialog.cancel();
            mMasterDialog.dismiss();
        }
        // The submit handler copies the shop id into the staff data.
        AssignedShopID = myShopsList.get(position).getId();
        mEdtAssignedToShop.setText(myShopsList.get(position).getShopName());
    }

    @Override
    public void expClickListener(int position, String responseType) {
        if (mMasterDialog != null) {
            mMasterDialog.cancel();
            mMasterDialog.dismiss();
        }
        // responseType is the string that callYrMnthDialog passed, and position indexes the same
        // list. So position 3 under "Year" sets "3".
        switch (responseType) {
            case "Year":
                mEdtYear.setText(year.get(position));
                sYear = year.get(position);
                break;
            case "Month":
                mEdtMonth.setText(month.get(position));
                sMonth = month.get(position);
                break;

        }
    }

}
