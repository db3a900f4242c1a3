/*
 * Checks the password fields locally, then sends the current and new passwords, with the stored
 * token and language, through RetrofitHandler tagged "CHANGE_PASSWORD". The result comes back to
 * one of three callbacks. A success shows the server's message and closes the screen. A rejected
 * request shows the server's message and keeps the form. A failed request shows the failure object
 * as text.
 */
package com.zalrivik.truelysell;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.datamodel.EmptyData;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import retrofit2.Call;

/**
 * Opened from the security menu: the current password, the new one twice; the server checks the
 * current one before it stores the new one, and the screen closes.
 */
public class ChangePasswordActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    EditText mEdtCurrentPwd, mEdtNewPwd, mEdtConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_titlename);
        mEdtCurrentPwd = findViewById(R.id.edt_current_pwd);
        mEdtNewPwd = findViewById(R.id.edt_new_pwd);
        mEdtConfirmPwd = findViewById(R.id.edt_confirm_pwd);
        Button btnSave = findViewById(R.id.btn_save);

        tvTitle.setText(R.string.txt_change_password);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidation()) {
                    callChangePasswordAPI();
                }
            }
        });
    }

    private boolean isValidation() {
        // The current password is checked as typed and the new one after trimming. So a new
        // password of only spaces is refused, while a current one of only spaces passes this
        // check.
        if (mEdtCurrentPwd.getText().toString().isEmpty() || mEdtNewPwd.getText().toString().trim().isEmpty()) {
            AppUtils.showToast(this, getString(R.string.err_password_empty));
            return false;
        } else if (!mEdtNewPwd.getText().toString().equals(mEdtConfirmPwd.getText().toString())) {
            AppUtils.showToast(this, getString(R.string.err_password_mismatch));
            return false;
        }
        return true;
    }

    private void callChangePasswordAPI() {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiInterface = ApiClient.getClientNoHeader().create(ApiInterface.class);
            // Both passwords are sent exactly as typed, without trimming.
            Call<EmptyData> myCall = apiInterface.changePassword(PreferenceStorage.getKey("user_token"),
                    PreferenceStorage.getKey("MY_LANGUAGE"), mEdtCurrentPwd.getText().toString(),
                    mEdtNewPwd.getText().toString());
            RetrofitHandler.executeRetrofit(this, myCall, "CHANGE_PASSWORD", this, false);
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Only a success carrying this tag closes the screen.
        if ("CHANGE_PASSWORD".equals(responseType)) {
            AppUtils.showToast(this, ((EmptyData) myRes).getResponseHeader().getResponseMessage());
            finish();
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The response is read as EmptyData, and its header message is shown while the form stays
        // open.
        AppUtils.showToast(this, ((EmptyData) myRes).getResponseHeader().getResponseMessage());
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The failure object is shown in its String.valueOf form.
        AppUtils.showToast(this, String.valueOf(myRes));
    }
}
