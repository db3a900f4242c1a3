/*
 * Changes the user's email address. The user enters a current email, a new email and a third field
 * that the validation messages treat as a password. isValidation checks these fields in order and
 * shows a toast only for the first one that fails. callChangeMailAPI then sends just the new
 * address with the stored token. A success tagged "UPDATE_MAIL" opens OTPVerifyActivity to confirm
 * the code. Messages come from register-screen strings cached as JSON in PreferenceStorage and
 * loaded by getLocaleData.
 */
package com.zalrivik.truelysell.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.EmptyData;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import retrofit2.Call;

public class VerifyEmailActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    ImageView img_back;
    Button btn_cancel, btn_save;
    EditText edt_mail, edt_new_mail, edt_new_c_pwd;
    Context context;

    public ApiInterface apiInterface;

    /**
     * getLocaleData sets this either to the parsed cache or to a new empty object, so isValidation
     * can call its getters without a null check on the object itself.
     */
    LanguageResponse.Data.Language.RegisterScreen registerScreenList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_verify_email);

      img_back = findViewById(R.id.img_back);
      edt_mail = findViewById(R.id.edt_mail);
      edt_new_mail = findViewById(R.id.edt_new_mail);
      edt_new_c_pwd = findViewById(R.id.edt_new_c_pwd);
      btn_cancel = findViewById(R.id.btn_cancel);
      btn_save = findViewById(R.id.btn_save);
      context = this;

        // Must run before any Save tap, because isValidation reads registerScreenList.
        getLocaleData();



        img_back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (isValidation()){


              callChangeMailAPI();
            }
          }
        });
    }



  private void callChangeMailAPI() {

    try {
      apiInterface = ApiClient.getClient().create(ApiInterface.class);
      if (AppUtils.isNetworkAvailable(this)) {
        // The dialog is shown before the fields are read; the catch below only logs, so an
        // exception after this line does not dismiss it.
        ProgressDlg.showProgressDialog(this, null, null);

        String email = edt_mail.getText().toString().trim();
        String strNewMail = edt_new_mail.getText().toString().trim();
        String strNewCMail = edt_new_c_pwd.getText().toString().trim();


        // Only the new address is sent. The current email and the third field are checked locally
        // by isValidation and go no further.
        Call<EmptyData> myCall = apiInterface.updateMailId(PreferenceStorage.getKey("user_token"),
                                                           strNewMail);
        RetrofitHandler.executeRetrofit(this, myCall, "UPDATE_MAIL", this, false);

      } else {
        AppUtils.showToast(this, getString(R.string.txt_enable_internet));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }
  private boolean isValidation() {

    // The email checks use the untrimmed text, so a value of only spaces passes the empty test and
    // is then judged by isValidEmail. The third field, by contrast, is trimmed.
    if(edt_mail.getText().toString().isEmpty()){
      Toast.makeText(context, AppUtils.cleanLangStr(context, registerScreenList.getTxtFldEmailVone().getName(), R.string.txt_enter_email), Toast.LENGTH_SHORT).show();
      return false;
    }else if(!AppUtils.isValidEmail(edt_mail.getText().toString())){
      Toast.makeText(context, AppUtils.cleanLangStr(context, registerScreenList.getTxtFldEmailVtwo().getName(), R.string.txt_enter_valid_email), Toast.LENGTH_SHORT).show();
      return false;
    }else if(edt_new_mail.getText().toString().isEmpty()){
      Toast.makeText(context, AppUtils.cleanLangStr(context, registerScreenList.getTxtFldEmailVone().getName(), R.string.txt_enter_email), Toast.LENGTH_SHORT).show();
      return false;
    }else if(!AppUtils.isValidEmail(edt_new_mail.getText().toString())){
      // Unlike the other messages, this one is a fixed English string and does not go through
      // cleanLangStr.
      Toast.makeText(context, "Please enter the valid new email address", Toast.LENGTH_SHORT).show();
      return false;
    }
    else if(edt_new_c_pwd.getText().toString().trim().isEmpty()){
      Toast.makeText(context,
              AppUtils.cleanLangStr(context,"Password cannot be Empty", R.string.err_password_empty), Toast.LENGTH_SHORT).show();
      return false;
    }else{
      return true;
    }
  }

  private void getLocaleData() {

    try {
      // Gson returns null for a null string, which the null check below turns into an empty
      // object. Malformed JSON throws instead and reaches the catch, which builds the same empty
      // object.
      String registerDataStr = PreferenceStorage.getKey(CommonLangModel.RegisterScreen);
      registerScreenList = new Gson().fromJson(registerDataStr, LanguageResponse.Data.Language.RegisterScreen.class);
      if (registerScreenList == null) {
        // RegisterScreen is an inner class, so it needs a chain of outer instances,
        // LanguageResponse, then Data, then Language, to be constructed.
        registerScreenList = new LanguageResponse().new Data().new Language().new RegisterScreen();
      }

    } catch (Exception e) {
      registerScreenList = new LanguageResponse().new Data().new Language().new RegisterScreen();
    }


  }

  @Override
  public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {

    switch (responseType) {
      case "UPDATE_MAIL":

        // This screen is not finished, so pressing back from the OTP screen returns here with the
        // fields still filled.
        Intent intent = new Intent(context, OTPVerifyActivity.class);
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
