/*
 * Lets a user create a coupon for a service or edit an existing one, then sends it to the server.
 * onCreate binds the views and loads the localized screen texts. It then reads the intent to pick
 * add or edit mode and, in edit mode, fills the form from the passed coupon. The Save handler
 * checks each field in a fixed order, builds the final coupon name and calls
 * addEditCouponServiceCall. That method sends the request through RetrofitHandler, and the result
 * comes back to onSuccess under the tag "ManageCoupon". The fields id and service_ID are set in
 * onCreate and read only when the request is built.
 */
package com.zalrivik.truelysell;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponHistory;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.Calendar;

import retrofit2.Call;

/**
 * Implements RetrofitResHandler so that network results return through onSuccess and the two
 * failure callbacks, each told apart by the tag string given when the request starts.
 */
public class AddCouponActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {
    ImageView mImgBack;
    TextView mTxtTitle;
    TextView mTxtCouponName;
    TextView mTxtUserCount;
    TextView mTxtCouponType;
    TextView mTxtPercentage;
    TextView mTxtPrice;
    TextView mTxtFrom;
    TextView mTxtTo;
    TextView mTxtDescription;
    EditText mEdtCouponName;
    EditText mEdtCouponUserCount;
    EditText mEdtPercentage;
    EditText mEdtPrice;
    EditText mEdtFromDate;
    EditText mEdtValidity;
    EditText mEDtDescription;
    RadioButton mRadioPercentage;
    RadioButton mRadioFixedAmount;
    Button mBtnSave;
    Button mBtnCancel;
    LinearLayout mPercentageLayout;
    LinearLayout mPriceLayout;
    Context context;
    /**
     * Service the coupon belongs to. Add mode takes it from the intent extra and edit mode from
     * the coupon, and every save request sends it.
     */
    String service_ID = "";
    /**
     * "0" is sent for a new coupon. Edit mode replaces it with the coupon's own id, so the same
     * request either creates or updates.
     */
    String id = "0";
    DatePickerDialog datePickerDialog;
    /**
     * Localized screen texts, parsed in getLocalData. They supply both the field labels and the
     * validation messages used by the Save handler.
     */
    LanguageResponse.Data.Language.CouponScreen mCouponScreen;
    /**
     * Stays null in add mode. A non-null value switches onCreate into edit mode and prefills the
     * form.
     */
    DAOServiceCouponHistory.ServiceCoupon couponDetails = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_coupon);
        context = AddCouponActivity.this;
        mEdtCouponName = findViewById(R.id.edt_coupon_name);
        mEdtCouponUserCount = findViewById(R.id.coupon_user_count);
        mEdtPercentage = findViewById(R.id.edt_percentage);
        mEdtPrice = findViewById(R.id.edt_price);
        mEdtFromDate = findViewById(R.id.edt_from_date);
        mEdtValidity = findViewById(R.id.edt_validity);
        mEDtDescription = findViewById(R.id.edt_description);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mRadioPercentage = findViewById(R.id.radio_percentage);
        mRadioFixedAmount = findViewById(R.id.radio_fixed_amount);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTxtCouponName = findViewById(R.id.title_coupon_name);
        mTxtUserCount = findViewById(R.id.title_user_count);
        mTxtCouponType = findViewById(R.id.title_coupon_type);
        mTxtPercentage = findViewById(R.id.title_percentage);
        mTxtPrice = findViewById(R.id.title_price);
        mTxtFrom = findViewById(R.id.title_from);
        mTxtTo = findViewById(R.id.txt_to);
        mTxtDescription = findViewById(R.id.title_desc);
        mPercentageLayout = findViewById(R.id.percentage_layout);
        mPriceLayout = findViewById(R.id.price_layout);
        mImgBack = findViewById(R.id.iv_back);

        // Must run after the views are bound, because it writes labels into them. It also sets
        // mCouponScreen, which the Save handler reads later.
        getLocalData();

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // An "Action" of "Add", in any letter case, selects add mode; any other non-null
                // value reads couponDetails. With no "Action" extra both defaults stay, so a save
                // sends id "0" with an empty service id.
                if (intent.getStringExtra("Action") != null) {
                    if (intent.getStringExtra("Action").equalsIgnoreCase("Add")) {
                        service_ID = intent.getStringExtra("service_ID");
                        id = "0";
                    } else {
                        couponDetails = (DAOServiceCouponHistory.ServiceCoupon) intent.getSerializableExtra("couponDetails");
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as the serializable extra not being a ServiceCoupon, is
                // shown as a toast, and the screen stays in add mode.
                AppUtils.showToast(context, e.getMessage());
            }
        }

        // Edit mode copies the stored coupon into the form, so a later save resends every field
        // with the coupon's own id.
        if (couponDetails != null) {
            service_ID = couponDetails.getServiceId();
            id = couponDetails.getId();
            mEdtCouponUserCount.setText(couponDetails.getUserLimit());
            mEDtDescription.setText(couponDetails.getDescription());
            mEdtValidity.setText(couponDetails.getValidDays());
            mEdtFromDate.setText(couponDetails.getStartDate());
            mEdtPrice.setText(couponDetails.getCouponAmount());
            mEdtPercentage.setText(couponDetails.getCouponPercentage());

            String couponName = couponDetails.getCouponName();

            // Stored names carry the "PRO" prefix added on save; only that prefix is cut, so
            // "PROSAVE10" gives "SAVE10" and "PROPROMO10" gives "PROMO10".
            if (couponName.startsWith("PRO")){
                try {
                    mEdtCouponName.setText(couponName.substring(3));
                }catch (Exception e){
                    mEdtCouponName.setText(couponDetails.getCouponName());
                }
            } else {
                mEdtCouponName.setText(couponDetails.getCouponName());
            }
            // Type "1" means percentage and "2" means fixed amount. Any other value leaves the
            // radios and both layouts as the layout file defines them.
            if (couponDetails.getCouponType().equalsIgnoreCase("1")) {
                mRadioPercentage.setChecked(true);
                mRadioFixedAmount.setChecked(false);
                mRadioFixedAmount.setTextColor(getResources().getColor(R.color.radio_txt_color));
                mRadioPercentage.setTextColor(getResources().getColor(R.color.text_green));
                mPercentageLayout.setVisibility(View.VISIBLE);
                mPriceLayout.setVisibility(View.GONE);
            } else if (couponDetails.getCouponType().equalsIgnoreCase("2")) {
                mRadioPercentage.setChecked(false);
                mRadioFixedAmount.setChecked(true);
                mRadioPercentage.setTextColor(getResources().getColor(R.color.radio_txt_color));
                mRadioFixedAmount.setTextColor(getResources().getColor(R.color.text_green));
                mPercentageLayout.setVisibility(View.GONE);
                mPriceLayout.setVisibility(View.VISIBLE);
            }
        }

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These handlers only recolor the labels and swap which input row is visible. The checked
        // state that Save reads comes from the RadioButtons themselves.
        mRadioFixedAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioPercentage.setTextColor(getResources().getColor(R.color.radio_txt_color));
                mRadioFixedAmount.setTextColor(getResources().getColor(R.color.text_green));
                mPercentageLayout.setVisibility(View.GONE);
                mPriceLayout.setVisibility(View.VISIBLE);
            }
        });

        mRadioPercentage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioFixedAmount.setTextColor(getResources().getColor(R.color.radio_txt_color));
                mRadioPercentage.setTextColor(getResources().getColor(R.color.text_green));
                mPercentageLayout.setVisibility(View.VISIBLE);
                mPriceLayout.setVisibility(View.GONE);
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to "1" when neither radio is checked. The amount field of the unused
                // kind is overwritten with "0", so its empty check passes and the server receives
                // 0 for it.
                String sCouponType = "1";
                if (mRadioPercentage.isChecked()) {
                    sCouponType = "1";
                    mEdtPrice.setText("0");
                } else if (mRadioFixedAmount.isChecked()) {
                    sCouponType = "2";
                    mEdtPercentage.setText("0");
                }
                // The nested checks stop at the first empty field, so a failed attempt normally
                // shows a single toast naming that field.
                if (validateData(mEdtCouponName, AppUtils.cleanLangStr(context, mCouponScreen.getTxtCouponName().getValidation1(), R.string.err_coupon))) {
                    if (validateData(mEdtCouponUserCount, AppUtils.cleanLangStr(context, mCouponScreen.getTxtCouponUserCountTitle().getValidation1(), R.string.err_coupon_user_count))) {
                        if (validateData(mEdtFromDate, AppUtils.cleanLangStr(context, mCouponScreen.getTxtFrom().getValidation1(), R.string.err_from_date))) {
                            // The single & runs both checks even when the first fails. If neither
                            // radio is checked, both fields can be empty and two toasts appear; if
                            // one is checked, only its own field can still be empty.
                            if (validateData(mEdtPercentage, AppUtils.cleanLangStr(context, mCouponScreen.getTxtPercentage().getValidation1(), R.string.err_percentage)) &
                                    (validateData(mEdtPrice, AppUtils.cleanLangStr(context, mCouponScreen.getTxtPrice().getValidation1(), R.string.err_price)))) {
                                if (validateData(mEdtValidity, AppUtils.cleanLangStr(context, mCouponScreen.getTxtValiduntil().getValidation1(), R.string.err_valid_days))) {
                                    if (validateData(mEDtDescription, AppUtils.cleanLangStr(context, mCouponScreen.getTxtDescription().getValidation1(), R.string.err_txt_desc_empty))) {
                                        String coupon = mEdtCouponName.getText().toString().trim();
                                        String sUserLimit = mEdtCouponUserCount.getText().toString().trim();
                                        String sStartDate = mEdtFromDate.getText().toString().trim();
                                        String sValidFor = mEdtValidity.getText().toString().trim();
                                        String sDescription = mEDtDescription.getText().toString().trim();
                                        String sPrice = mEdtPrice.getText().toString().trim();
                                        String sPercentage = mEdtPercentage.getText().toString().trim();

                                        // For example, "SAVE10" is sent as "PROSAVE10", which
                                        // onCreate strips back to "SAVE10" when the coupon is
                                        // edited.
                                        String sCouponName = "PRO".concat(coupon);
                                        addEditCouponServiceCall(sCouponName, sUserLimit, sCouponType, sPrice, sPercentage, sStartDate, sValidFor, sDescription);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        mEdtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                datePickerDialog = new DatePickerDialog(AddCouponActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at 0. For example, day 5 with
                                // monthOfYear 2 becomes "05" and "03", giving "05-03-" followed by
                                // the year.
                                int month = monthOfYear + 1;
                                String sDate = String.valueOf(dayOfMonth);
                                String sMonth = String.valueOf(month);

                                if (dayOfMonth <= 9) {
                                    sDate = "0" + sDate;
                                }
                                if (month <= 9) {
                                    sMonth = "0" + sMonth;
                                }

                                // This day-month-year text is sent unchanged as the start date on
                                // save.
                                mEdtFromDate.setText(sDate + "-" + sMonth + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Sends the form values, together with the activity's id and service_ID, as one
     * create-or-update request. Success or failure is reported later through the
     * RetrofitResHandler callbacks, not returned here.
     */
    private void addEditCouponServiceCall(String sCouponName, String sUserLimit, String sCouponType, String sPrice, String sPercentage, String sStartDate, String sValidFor, String sDescription) {
        // When offline it only shows a toast. No progress dialog is shown and no request is made.
        if (AppUtils.isNetworkAvailable(AddCouponActivity.this)) {
            ProgressDlg.showProgressDialog(AddCouponActivity.this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader()
                    .create(ApiInterface.class);

            try {

                // The API takes percentage before price, the reverse of this method's parameter
                // order. Keep the arguments in line with ApiInterface if either order changes.
                Call<DAOEmptyData> classificationCall = apiService.callManageServiceCoupon(
                        PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"),
                        id,
                        service_ID,
                        sCouponName,
                        sUserLimit,
                        sCouponType,
                        sPercentage,
                        sPrice,
                        sStartDate,
                        sValidFor,
                        sDescription
                );
                // The tag "ManageCoupon" must match the case in onSuccess, or the response is
                // ignored.
                RetrofitHandler.executeRetrofit(AddCouponActivity.this, classificationCall, "ManageCoupon", this, false);

            } catch (Exception e) {
                // Closes the dialog opened above if building or starting the call throws, so it
                // does not stay on screen.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(AddCouponActivity.this, getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Checks one field, chosen by its view id. An empty trimmed text shows a toast and returns
     * false. The message given is passed again through cleanLangStr together with a string
     * resource tied to that field.
     */
    public boolean validateData(EditText etTxt, String msg) {
        if (etTxt != null) {
            mEdtPrice = findViewById(R.id.edt_price);
            mEdtFromDate = findViewById(R.id.edt_from_date);
            mEdtValidity = findViewById(R.id.edt_validity);
            mEDtDescription = findViewById(R.id.edt_description);
            if (etTxt.getId() == R.id.edt_coupon_name) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(AddCouponActivity.this, msg, R.string.err_txt_title);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.coupon_user_count) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(AddCouponActivity.this, msg, R.string.err_txt_desc_empty);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_percentage) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(AddCouponActivity.this, msg, R.string.txt_select_country_code);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_price) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(AddCouponActivity.this, msg, R.string.txt_enter_mobile_number);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_from_date) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(AddCouponActivity.this, msg, R.string.err_email);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_validity) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(AddCouponActivity.this, msg, R.string.err_tax_number);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_description) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(AddCouponActivity.this, msg, R.string.err_txt_addr);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else {
                // A field with an id not listed above always shows the message and fails, even if
                // it has text.
                AppUtils.showToast(this, msg);
                return false;
            }
        }
        // Reached for a null field or for a listed field with non-empty text.
        return true;
    }

    /**
     * Checks every field in a fixed order using only string resources. The first empty field shows
     * its toast and returns false.
     */
    private boolean validity() {
        if (mEdtCouponName.getText().toString().trim().isEmpty()) {
            String msg = getResources().getString(R.string.err_coupon);
            AppUtils.showToast(AddCouponActivity.this, msg);
            return false;
        } else if (mEdtCouponUserCount.getText().toString().trim().isEmpty()) {
            String msg = getResources().getString(R.string.err_coupon_user_count);
            AppUtils.showToast(AddCouponActivity.this, msg);
            return false;
        } else if (mEdtPercentage.getText().toString().trim().isEmpty()) {
            String msg = getResources().getString(R.string.err_percentage);
            AppUtils.showToast(AddCouponActivity.this, msg);
            return false;
        } else if (mEdtPrice.getText().toString().trim().isEmpty()) {
            String msg = getResources().getString(R.string.err_price);
            AppUtils.showToast(AddCouponActivity.this, msg);
            return false;
        } else if (mEdtFromDate.getText().toString().trim().isEmpty()) {
            String msg = getResources().getString(R.string.err_from_date);
            AppUtils.showToast(AddCouponActivity.this, msg);
            return false;
        } else if (mEdtValidity.getText().toString().trim().isEmpty()) {
            String msg = getResources().getString(R.string.err_valid_days);
            AppUtils.showToast(AddCouponActivity.this, msg);
            return false;
        } else if (mEDtDescription.getText().toString().trim().isEmpty()) {
            String msg = getResources().getString(R.string.err_txt_desc_empty);
            AppUtils.showToast(AddCouponActivity.this, msg);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses the stored coupon-screen texts and applies them to the labels and buttons. Any
     * exception, including a missing stored value or a null section, ends in the fallback below.
     */
    private void getLocalData() {
        try {
            // Reads the JSON saved under the CommonLangModel.CouponScreen key in
            // PreferenceStorage.
            String myCouponStr = PreferenceStorage.getKey(CommonLangModel.CouponScreen);
            mCouponScreen = new Gson().fromJson(myCouponStr, LanguageResponse.Data.Language.CouponScreen.class);

            mTxtTitle.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtCoupon().getName(), R.string.txt_coupon));
            mTxtCouponName.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtCouponName().getName(), R.string.txt_coupon_name));
            mTxtUserCount.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtCouponUserCountTitle().getName(), R.string.txt_coupon_user_count_title));
            mTxtCouponType.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtCouponType().getName(), R.string.txt_coupon_type));
            mTxtPercentage.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtPercentage().getName(), R.string.txt_percentage));
            mTxtPrice.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtPrice().getName(), R.string.txt_price));
            mTxtFrom.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtFrom().getName(), R.string.txt_from));
            mTxtTo.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtValiduntil().getName(), R.string.txt_validuntil));
            mTxtDescription.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtDescription().getName(), R.string.txt_description));
            mBtnSave.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtSave().getName(), R.string.txt_save));
            mBtnCancel.setText(AppUtils.cleanLangStr(this, mCouponScreen.getTxtCancel().getName(), R.string.bt_cancel));

        } catch (Exception e) {
            // Keeps mCouponScreen non-null for the Save handler. Labels already set before the
            // exception keep their new text, and the rest keep their layout text.
            mCouponScreen = new LanguageResponse().new Data().new Language().new CouponScreen();
        }
    }

    /**
     * Handles the response to the coupon save request. On success it shows the server's response
     * message, and the screen stays open.
     */
    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "ManageCoupon":
                try {
                    final DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                    if (daoEmptyData != null) {
                        AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Both failure callbacks are required by RetrofitResHandler and take no action in this
     * activity.
     */
    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }
}
