/*
 * Changes the account's mobile number in two server steps. Send OTP checks that the country code
 * and number are filled in, then posts them with the stored user token and language; on success it
 * shows the server's message and reveals the code entry layout. Verify posts the four-digit code
 * the OtpView last reported complete, and on success opens SuccessActivity and closes this screen.
 * Both requests pass through startRequest for the network check and progress dialog. Their results
 * return to onSuccess, told apart by the MOBILEOTP and VERIFY_MOBILE_WITH_OTP tags.
 */
package com.zalrivik.truelysell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.BaseResponse;
import com.zalrivik.truelysell.datamodel.EmptyData;
import com.zalrivik.truelysell.datamodel.Phase3.DAOGenerateOTP;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import retrofit2.Call;

/**
 * Opened from the security menu: the new mobile number gets a one-time code, and the number changes
 * once that code is entered here; then SuccessActivity.
 */
public class VerifyPhoneNumberActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    EditText mEdtCountryCode, mEdtMobile;
    LinearLayout mOtpLayout;
    /**
     * The code the OtpView last reported complete; it stays empty until then, so Verify rejects it
     * until all digits are entered.
     */
    String mStrOTP = "";
    /**
     * One Retrofit service, built in onCreate and shared by both buttons.
     */
    ApiInterface mApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);

        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_titlename);
        mEdtCountryCode = findViewById(R.id.edt_country_code);
        mEdtMobile = findViewById(R.id.edt_mobile);
        mOtpLayout = findViewById(R.id.otp_layout);
        OtpView otpView = findViewById(R.id.otp_view);
        Button btnSendOtp = findViewById(R.id.btn_send_otp);
        Button btnVerify = findViewById(R.id.btn_verify);
        mApiInterface = ApiClient.getClientNoHeader().create(ApiInterface.class);

        tvTitle.setText(R.string.txt_change_mobile);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                // Only the completion event updates the code, so it holds a full entered value
                // rather than partial typing.
                mStrOTP = otp;
            }
        });
        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, country code first, and only the first empty one is
                // reported; values are trimmed, so a field holding only spaces counts as empty.
                if (mEdtCountryCode.getText().toString().trim().isEmpty()) {
                    AppUtils.showToast(VerifyPhoneNumberActivity.this, getString(R.string.txt_select_country_code));
                } else if (mEdtMobile.getText().toString().trim().isEmpty()) {
                    AppUtils.showToast(VerifyPhoneNumberActivity.this, getString(R.string.txt_enter_mobile_number));
                } else if (startRequest()) {
                    Call<DAOGenerateOTP> myCall = mApiInterface.updateMobileNumber(PreferenceStorage.getKey("user_token"),
                            PreferenceStorage.getKey("MY_LANGUAGE"), mEdtCountryCode.getText().toString().trim(),
                            mEdtMobile.getText().toString().trim());
                    RetrofitHandler.executeRetrofit(VerifyPhoneNumberActivity.this, myCall, "MOBILEOTP",
                            VerifyPhoneNumberActivity.this, false);
                }
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly four characters are required, so an empty or three-digit code stops here
                // with an error.
                if (mStrOTP.length() != 4) {
                    AppUtils.showToast(VerifyPhoneNumberActivity.this, getString(R.string.err_enter_otp));
                } else if (startRequest()) {
                    Call<EmptyData> myCall = mApiInterface.verifyMobileNumber(PreferenceStorage.getKey("user_token"),
                            PreferenceStorage.getKey("MY_LANGUAGE"), mStrOTP);
                    RetrofitHandler.executeRetrofit(VerifyPhoneNumberActivity.this, myCall, "VERIFY_MOBILE_WITH_OTP",
                            VerifyPhoneNumberActivity.this, false);
                }
            }
        });
    }

    /**
     * Shared gate for both requests: when offline it shows a toast and returns false, so the
     * caller sends nothing; otherwise it shows the progress dialog first and returns true.
     */
    private boolean startRequest() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
            return false;
        }
        ProgressDlg.showProgressDialog(this, null, null);
        return true;
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "MOBILEOTP":
                AppUtils.showToast(this, ((DAOGenerateOTP) myRes).getResponseHeader().getResponseMessage());
                // The code entry is shown only after the server has accepted the number.
                mOtpLayout.setVisibility(View.VISIBLE);
                break;
            case "VERIFY_MOBILE_WITH_OTP":
                startActivity(new Intent(this, SuccessActivity.class));
                // finish removes this screen, so going back from the success screen does not
                // return to the form.
                finish();
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Reads the message through BaseResponse, whichever of the two requests failed.
        AppUtils.showToast(this, ((BaseResponse) myRes).getResponseHeader().getResponseMessage());
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        AppUtils.showToast(this, String.valueOf(myRes));
    }
}
