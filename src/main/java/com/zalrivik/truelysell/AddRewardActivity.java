/*
 * Shows a form for entering a reward's service, reward type, discount and message, with labels
 * taken from language data stored in preferences. onCreate binds the views, then getLocalData
 * parses the coupon and rewards screen JSON and fills in the title, field labels and button texts.
 * The rewards model it leaves behind also supplies the validation messages that the save button
 * uses. Save checks the four fields in order through validateData and stops at the first empty
 * one, showing one toast; cancel just finishes the activity.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.google.gson.Gson;

public class AddRewardActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate; passed to AppUtils when building label and message
     * text.
     */
    Context context;
    EditText mEdtService,mEdtRewardsType,mEdtDiscount,mEdtMessage;
    Button mBtnSave,mBtnCancel;
    TextView mTxtTitle,mTitleService,mTitleRewardType,mTitleDiscount,mTitleMsg;
    /**
     * Parsed in getLocalData; only the save and cancel button labels come from it.
     */
    LanguageResponse.Data.Language.CouponScreen mCouponScreen;
    /**
     * Parsed in getLocalData; source of the screen title, the field titles and the validation
     * messages read by the save listener.
     */
    LanguageResponse.Data.Language.RewardsScreen mRewardsScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_rewards);
        context = this;
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTitleService = findViewById(R.id.title_service);
        mTitleRewardType = findViewById(R.id.title_reward_type);
        mTitleDiscount = findViewById(R.id.title_discount);
        mTitleMsg = findViewById(R.id.title_msg);
        mEdtService = findViewById(R.id.edt_service);
        mEdtRewardsType = findViewById(R.id.edt_reward_type);
        mEdtDiscount = findViewById(R.id.edt_discount);
        mEdtMessage = findViewById(R.id.edt_message);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnCancel = findViewById(R.id.btn_cancel);
        // Must follow the findViewById calls, because getLocalData sets text on these views.
        getLocalData();
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddRewardActivity.this.finish();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nested checks run in the order service, reward type, discount, message, and
                // each runs only if the one before returned true, so at most one toast appears per
                // tap. For example, with service filled and reward type blank, the second check
                // shows its toast and discount and message are never checked.
                if (validateData(mEdtService, AppUtils.cleanLangStr(context, mRewardsScreen.getTxtService().getValidation1(), R.string.err_select_service))) {
                    if (validateData(mEdtRewardsType, AppUtils.cleanLangStr(context, mRewardsScreen.getTxtRewardType().getValidation1(), R.string.err_select_reward_type))) {
                        if (validateData(mEdtDiscount, AppUtils.cleanLangStr(context, mRewardsScreen.getTxtDiscount().getValidation1(), R.string.err_enter_discount))) {
                            validateData(mEdtMessage, AppUtils.cleanLangStr(context, mRewardsScreen.getTxtMessages().getValidation1(), R.string.err_enter_message));
                        }
                    }
                }
            }
        });
    }


    /**
     * Picks a branch by the view's id and treats text that is empty after trimming as missing, so
     * "  " fails just like "". On failure it passes msg with a per-field string resource through
     * AppUtils.cleanLangStr, shows the result as a toast and returns false. A null EditText skips
     * every check and returns true.
     */
    public boolean validateData(EditText etTxt, String msg) {
        if (etTxt != null) {

            if (etTxt.getId() == R.id.edt_service) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_title);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_reward_type) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_desc_empty);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_discount) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.txt_select_country_code);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_message) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.txt_enter_mobile_number);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else {
                // Any other field is rejected with the given message
                AppUtils.showToast(this, msg);
                return false;
            }

        }
        return true;
    }

    private void getLocalData() {
        try {
            // Both strings are JSON saved under the CommonLangModel keys; if one is absent or
            // malformed, the parse or a later getter call throws and the catch below takes over.
            String myCouponStr = PreferenceStorage.getKey(CommonLangModel.CouponScreen);
            String myRewardsStr = PreferenceStorage.getKey(CommonLangModel.RewardsScreen);
            mCouponScreen = new Gson().fromJson(myCouponStr, LanguageResponse.Data.Language.CouponScreen.class);
            mRewardsScreen = new Gson().fromJson(myRewardsStr, LanguageResponse.Data.Language.RewardsScreen.class);
            mTxtTitle.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtRewards().getName(), R.string.txt_rewards));
            mTitleService.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtService().getName(), R.string.txt_service));
            mTitleRewardType.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtRewardType().getName(), R.string.txt_reward_type));
            mTitleDiscount.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtDiscount().getName(), R.string.txt_discount));
            mTitleMsg.setText(AppUtils.cleanLangStr(context, mRewardsScreen.getTxtMessages().getName(), R.string.txt_messages));

            mBtnSave.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtSave().getName(), R.string.txt_save));
            mBtnCancel.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtCancel().getName(), R.string.bt_cancel));
        } catch (Exception e) {
            // The language models are nested inner classes, so each one needs an instance of every
            // enclosing class to be built. Labels set before the exception keep their new text;
            // the rest keep the text from the layout.
            mCouponScreen = new LanguageResponse().new Data().new Language().new CouponScreen();
            mRewardsScreen = new LanguageResponse().new Data().new Language().new RewardsScreen();
        }
    }

    /**
     * Checks the same four fields in the same order as the save listener, but takes each message
     * straight from string resources; returns true only when none is blank after trimming.
     */
    private boolean validation() {
        String msg = "";
        if (mEdtService.getText().toString().trim().isEmpty()) {
            msg = getResources().getString(R.string.err_select_service);
            AppUtils.showToast(this, msg);
            return false;
        } else if (mEdtRewardsType.getText().toString().trim().isEmpty()) {
            msg = getResources().getString(R.string.err_select_reward_type);
            AppUtils.showToast(this, msg);
            return false;
        } else if (mEdtDiscount.getText().toString().trim().isEmpty()) {
            msg = getResources().getString(R.string.err_enter_discount);
            AppUtils.showToast(this, msg);
            return false;
        } else if (mEdtMessage.getText().toString().trim().isEmpty()) {
            msg = getResources().getString(R.string.err_enter_message);
            AppUtils.showToast(this, msg);
            return false;
        } else {
            return true;
        }
    }

}
