/*
 * Lets the user create a billing address, or edit one passed in through the intent, and sends it
 * to the server. When the server returns data, the screen closes with RESULT_OK. Country, state
 * and city come from server lists: a click on a location field requests a list, onSuccess shows it
 * in a dialog through callDialog, and clickEvent copies the picked value and label back. The
 * `list` field and `mCountryDialog` carry state between those steps. Labels and messages come from
 * language JSON kept in preferences, with string resources as the fallback, and both back paths
 * finish with RESULT_CANCELED.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.MasterAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOBillingAddressList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Implements both callback interfaces so that network results and picker taps come back to this
 * activity, routed by a response type string.
 */
public class AddBillingDetailsActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, MasterAdapter.ClickInterface {

    Button mBtnSave;
    ImageView mImgBack;
    Context context;
    /**
     * Entries of the last non-empty master list received; clickEvent reads the tapped row from
     * here by position, so it must be the same list the open dialog was built from.
     */
    ArrayList<DAOMaster.List> list;
    EditText mEdtFirstName, mEdtMobileNumber, mEdtMail, mEdtAddress, mEdtCountry, mEdtState, mEdtCity, mEdtPostalCode;
    /**
     * id "0" marks a new address and is replaced by the stored id when editing. The three location
     * ids stay empty until chosen in a picker or loaded from the passed address (a new pick one level
     * up empties them again), and an empty id blocks the picker one level below.
     */
    String countryId = "", stateId = "", cityId = "", id = "0";
    /**
     * Language models for hints and validation messages, filled by getLocalData, or set to empty
     * instances when parsing fails.
     */
    LanguageResponse.Data.Language.MystaffScreen mMyStaffScreen;
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    /**
     * Address to edit, taken from the "billingAddress" extra; it stays null for a new address,
     * which leaves the form blank and id at "0".
     */
    DAOBillingAddressList.Billing billingAddress;
    /**
     * Latest picker dialog, reused for all three location levels; clickEvent dismisses it before
     * applying the pick.
     */
    private AlertDialog mCountryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_billing_details);

        context = this;

        mEdtFirstName = findViewById(R.id.et_first_name);
        mEdtMobileNumber = findViewById(R.id.et_mobile);
        mEdtMail = findViewById(R.id.et_mail);
        mEdtAddress = findViewById(R.id.et_address);
        mEdtCountry = findViewById(R.id.et_country);
        mEdtState = findViewById(R.id.et_state);
        mEdtCity = findViewById(R.id.et_city);
        mEdtPostalCode = findViewById(R.id.et_postal_code);
        mBtnSave = findViewById(R.id.btn_save);
        mImgBack = findViewById(R.id.iv_back);

        // Runs after the findViewById calls because it sets hints and the button text on those
        // views.
        getLocalData();

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns an empty intent with RESULT_CANCELED, the same result onBackPressed
                // gives.
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        // A failed read or cast of the extra is swallowed, leaving billingAddress null so the
        // screen opens as a new address.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getSerializableExtra("billingAddress") != null) {
                    billingAddress = (DAOBillingAddressList.Billing) intent.getSerializableExtra("billingAddress");
                }
            }
        } catch (Exception e) {
        }

        // When editing, the stored id replaces "0" so the save call targets the existing record.
        // The three location ids are loaded too, so the state and city pickers work at once
        // without picking the country again.
        if (billingAddress != null) {
            id = billingAddress.getId();
            mEdtFirstName.setText(billingAddress.getFullName());
            mEdtMobileNumber.setText(billingAddress.getPhoneNo());
            mEdtMail.setText(billingAddress.getEmailId());
            mEdtCountry.setText(billingAddress.getCountryName());
            countryId = billingAddress.getCountryId();
            mEdtState.setText(billingAddress.getStateName());
            stateId = billingAddress.getStateId();
            mEdtCity.setText(billingAddress.getCityName());
            cityId = billingAddress.getCityId();
            mEdtPostalCode.setText(billingAddress.getZipcode());
            mEdtAddress.setText(billingAddress.getAddress());
        }

        // Master types: "1" = country, "2" = state of a country, "3" = city of a state
        mEdtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMasterDialog("1", "0");
            }
        });

        mEdtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a country id there is no parent for the state list, so the click does
                // nothing; the city field below follows the same rule with stateId.
                if (!countryId.equals("")) {
                    showMasterDialog("2", countryId);
                }
            }
        });

        mEdtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!stateId.equals("")) {
                    showMasterDialog("3", stateId);
                }
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed here, and these trimmed strings are what gets sent.
                String sFirstName = mEdtFirstName.getText().toString().trim();
                String sMobile = mEdtMobileNumber.getText().toString().trim();
                String sEmail = mEdtMail.getText().toString().trim();
                String sAddress = mEdtAddress.getText().toString().trim();
                String sPostalCode = mEdtPostalCode.getText().toString().trim();
                String sCountry = mEdtCountry.getText().toString().trim();
                String sState = mEdtState.getText().toString().trim();
                String sCity = mEdtCity.getText().toString().trim();

                // The checks nest in form order, so only the first failing field shows a message
                // and the request goes out only when all eight pass. Country, state and city are
                // judged by the text shown in their fields, because validateData reads the field
                // itself.
                if (validateData(mEdtFirstName, sFirstName, AppUtils.cleanLangStr(context, mProductScreen.getTxtFullName().getValidation1(), R.string.err_full_name))) {
                    if (validateData(mEdtMobileNumber, sMobile, AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtMobileNumber().getValidation1(), R.string.txt_enter_mobile_number))) {
                        if (validateData(mEdtMail, sEmail, AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtEmail().getValidation1(), R.string.err_email))) {
                            if (validateData(mEdtAddress, sAddress, AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtAddress().getValidation1(), R.string.err_txt_addr))) {
                                if (validateData(mEdtCountry, "", AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtCountry().getValidation1(), R.string.err_select_country))) {
                                    if (validateData(mEdtState, "", AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtState().getValidation1(), R.string.err_select_state))) {
                                        if (validateData(mEdtCity, "", AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtCity().getValidation1(), R.string.err_select_city))) {
                                            if (validateData(mEdtPostalCode, sPostalCode, AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtPostalCode().getValidation1(), R.string.err_postal_code))) {
                                                callManageBillingAddress(sFirstName, sMobile, sEmail, sAddress, sPostalCode, sCountry, sState, sCity);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Requests the master list of the given type under the parent id; the country list uses "0" as
     * its parent. The type doubles as the response type, so onSuccess knows which dialog to build
     * and clickEvent knows which fields to fill. Without a network only a toast appears. If
     * building or starting the call throws, the progress dialog is dismissed here.
     */
    private void showMasterDialog(String masterType, String id) {
        if (AppUtils.isNetworkAvailable(context)) {
            ProgressDlg.showProgressDialog(context, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOMaster> classificationCall = apiService.callMaster(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), masterType, id);
                // The result comes back through onSuccess, onResponseFailure or onRequestFailure
                // of this activity.
                RetrofitHandler.executeRetrofit(context, classificationCall, masterType, this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else
            AppUtils.showToast(context, getString(R.string.txt_enable_internet));
    }

    /**
     * Same request pattern as showMasterDialog, under the response type "ManageBillingAddress"
     * that onSuccess and onResponseFailure match on.
     */
    private void callManageBillingAddress(String sFirstName, String sMobile, String sEmail, String sAddress, String sPostalCode, String sCountry, String sState, String sCity) {
        if (AppUtils.isNetworkAvailable(context)) {
            ProgressDlg.showProgressDialog(context, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // The location goes to the server as countryId, stateId and cityId. id is "0" for
                // a new address or the stored id when editing.
                Call<DAOEmptyData> classificationCall = apiService.callManageBillingAddress(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), id, sFirstName, sMobile, sEmail, sAddress, countryId, stateId, cityId, sPostalCode);
                RetrofitHandler.executeRetrofit(context, classificationCall, "ManageBillingAddress", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else
            AppUtils.showToast(context, getString(R.string.txt_enable_internet));
    }

    /**
     * Fails, and shows a toast, when a field with one of the eight known ids is empty after
     * trimming; the message passes through cleanLangStr with that field's own string resource as
     * fallback. For example, a mobile field holding only spaces trims to empty, shows its message
     * and returns false, which stops the save. A null field passes.
     */
    public boolean validateData(EditText etTxt, String etVal, String msg) {
        if (etTxt != null) {
            if (etTxt.getId() == R.id.et_first_name) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_first_name);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_mobile) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.txt_enter_mobile_number);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_mail) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_email);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_address) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_addr);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_country) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_select_country);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_state) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_select_state);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_city) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_select_city);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_postal_code) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_postal_code);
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

    /**
     * Parses the two screen models from the JSON stored in preferences and applies hints and the
     * save button text, each falling back to a string resource through cleanLangStr.
     */
    private void getLocalData() {
        try {
            String myStaffStr = PreferenceStorage.getKey(CommonLangModel.MyStaffScreen);
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            mMyStaffScreen = new Gson().fromJson(myStaffStr, LanguageResponse.Data.Language.MystaffScreen.class);
            mProductScreen = new Gson().fromJson(myProductStr, LanguageResponse.Data.Language.ProductScreen.class);

            mEdtFirstName.setHint(AppUtils.cleanLangStr(context, mProductScreen.getTxtFullName().getName(), R.string.txt_full_name));
            mEdtMobileNumber.setHint(AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtMobileNumber().getName(), R.string.txt_mobile_number));
            mEdtMail.setHint(AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtEmail().getName(), R.string.txt_mail));
            mEdtAddress.setHint(AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtAddress().getName(), R.string.txt_address));
            mEdtCountry.setHint(AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtCountry().getName(), R.string.txt_country));
            mEdtState.setHint(AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtState().getName(), R.string.txt_state));
            mEdtCity.setHint(AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtCity().getName(), R.string.txt_city));
            mEdtPostalCode.setHint(AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtPostalCode().getName(), R.string.txt_postal_code));
            // The save button takes the staff screen's "next" label, with R.string.txt_save as
            // fallback.
            mBtnSave.setText(AppUtils.cleanLangStr(context, mMyStaffScreen.getTxtNext().getName(), R.string.txt_save));

        } catch (Exception e) {
            // Any failure replaces both models with empty instances; hints already set before the
            // failure stay as they are.
            mMyStaffScreen = new LanguageResponse().new Data().new Language().new MystaffScreen();
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Response types are "ManageBillingAddress" for the save and "1", "2" or "3" for the
        // master lists.
        switch (responseType) {
            case "ManageBillingAddress":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    // Only a response carrying data shows the server message and closes with
                    // RESULT_OK. Otherwise the form stays open, and a cast or null failure is
                    // ignored.
                    if (daoEmptyData != null && daoEmptyData.getData() != null) {
                        AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                }
                break;
            case "1":
            case "2":
            case "3":
                DAOMaster daoMaster = (DAOMaster) myRes;
                // A missing or empty list opens no dialog and leaves the list field holding its
                // earlier contents.
                if (daoMaster.getData() != null && daoMaster.getData().getList() != null && daoMaster.getData().getList().size() > 0) {
                    list = new ArrayList<>();
                    // The fresh ArrayList is replaced at once by the list from the response, which
                    // clickEvent will then index into.
                    list = daoMaster.getData().getList();
                    callDialog(responseType, list);
                }
                break;
        }
    }

    /**
     * Builds the picker dialog: a RecyclerView with MasterAdapter, with this activity as its click
     * interface, so a tap calls clickEvent with the row position and the same response type.
     */
    private void callDialog(String responseType, ArrayList<DAOMaster.List> list) {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView tvTitle = dialogMaster.findViewById(R.id.txt_title);

        // Sized to 90% of the display width and 70% of its height; on a 1080 by 2400 pixel display
        // this gives 972 by 1680, and the int cast drops any fraction.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);

        // Kept in the field so that clickEvent can dismiss it after a tap.
        mCountryDialog = mBuilder.create();
        mCountryDialog.show();
        // The size is applied to the dialog's window after show().
        mCountryDialog.getWindow().setLayout(width, height);

        try {
            // The titles are re-read from preferences for each dialog, into a local copy so that
            // the form's labels stay set. If that fails, the title keeps its layout text.
            String myStaffStr = PreferenceStorage.getKey(CommonLangModel.MyStaffScreen);
            LanguageResponse.Data.Language.MystaffScreen mMyStaffScreen = new Gson().fromJson(myStaffStr, LanguageResponse.Data.Language.MystaffScreen.class);

            switch (responseType) {
                case "1":
                    tvTitle.setText(AppUtils.cleanLangStr(context, mMyStaffScreen.getTitleSelectCountry().getName(), R.string.title_select_country));
                    break;
                case "2":
                    tvTitle.setText(AppUtils.cleanLangStr(context, mMyStaffScreen.getTitleSelectState().getName(), R.string.title_select_state));
                    break;
                case "3":
                    tvTitle.setText(AppUtils.cleanLangStr(context, mMyStaffScreen.getTitleSelectCity().getName(), R.string.title_select_city));
                    break;
            }
        } catch (Exception e) {
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        MasterAdapter masterAdapter = new MasterAdapter(responseType, context, list, this);
        recyclerView.setAdapter(masterAdapter);
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Only a failed save shows the server message; failed master requests open no dialog and
        // show nothing from here.
        switch (responseType) {
            case "ManageBillingAddress":
                try {
                    DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Request failures get no handling here, so the form stays as it is.
     */
    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void clickEvent(int position, String responseType) {
        mCountryDialog.dismiss();
        switch (responseType) {
            case "1":
                countryId = list.get(position).getValue();
                mEdtCountry.setText(list.get(position).getLabel());
                // The state and city picked before belong to the old country.
                stateId = "";
                mEdtState.setText("");
                cityId = "";
                mEdtCity.setText("");
                break;
            case "2":
                stateId = list.get(position).getValue();
                mEdtState.setText(list.get(position).getLabel());
                // A new state clears the city, since the old city belongs to the previous state.
                cityId = "";
                mEdtCity.setText("");
                break;
            case "3":
                cityId = list.get(position).getValue();
                mEdtCity.setText(list.get(position).getLabel());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
