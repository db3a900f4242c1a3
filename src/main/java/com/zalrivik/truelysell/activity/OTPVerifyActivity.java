/*
 * Collects a one-time code and sends it to confirm the user's email address. The OtpView
 * completion listener stores the code in strOTP. The Proceed button checks that the code is
 * present and four characters long, then calls callVerifyMailAPI, which sends it along with the
 * stored user token. A success tagged "VERIFY_MAIL_WITH_OTP" opens SuccessActivity.
 */
package com.zalrivik.truelysell.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.EmptyData;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import retrofit2.Call;

public class OTPVerifyActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    Context context;
    ImageView img_back;
    OtpView otpView;
    Button btn_proceed;
    /**
     * Updated only when OtpView reports a completed code, so until then Proceed sees an empty
     * string and shows "Please enter OTP".
     */
    String strOTP ="";
    public ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverify);

        context = OTPVerifyActivity.this;

        img_back = findViewById(R.id.img_back);
        btn_proceed = findViewById(R.id.btn_proceed);
        otpView = findViewById(R.id.otp_view);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strOTP.isEmpty()){
                    Toast.makeText(context,"Please enter OTP",Toast.LENGTH_SHORT).show();
                }else if(strOTP.length() != 4 ){
                    Toast.makeText(context,"Please enter valid OTP",Toast.LENGTH_SHORT).show();
                }else{
                    callVerifyMailAPI();
                }
            }
        });

        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                strOTP = otp;
            }
        });
    }
    private void callVerifyMailAPI() {

        try {
            // The token is still passed explicitly as the first argument of verifyMailId.
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
            if (AppUtils.isNetworkAvailable(this)) {
                // The progress dialog is opened only in the online branch. When offline, only a
                // toast is shown.
                ProgressDlg.showProgressDialog(this, null, null);

                Call<EmptyData> myCall = apiInterface.verifyMailId(PreferenceStorage.getKey("user_token"),
                        strOTP);
                // The "VERIFY_MAIL_WITH_OTP" tag selects the case in onSuccess.
                RetrofitHandler.executeRetrofit(this, myCall, "VERIFY_MAIL_WITH_OTP", this, false);

            } else {
                AppUtils.showToast(this, getString(R.string.txt_enable_internet));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {

        switch (responseType) {
            case "VERIFY_MAIL_WITH_OTP":


                // This activity is not finished, so it stays on the back stack beneath
                // SuccessActivity.
                Intent intent = new Intent(context, SuccessActivity.class);
                intent.putExtra("","");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }
}
