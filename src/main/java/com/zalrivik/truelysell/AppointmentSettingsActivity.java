/*
 * Lets a provider view and change appointment settings: the interval shown beside a minutes label,
 * and the multiple-booking and auto-confirm switches. onCreate binds the views, applies localized
 * labels, wires the buttons and then loads the saved settings. Both requests go through
 * RetrofitHandler, and their results come back to onSuccess, keyed by the "GETAPPOINTMENT" or
 * "ADDUPDATEAPPOINTMENT" tag. A loaded response fills the field and switches. A successful save
 * shows the server message and closes the screen. The autoConfirm field is shared by the load and
 * save paths and uses "1" for on and "2" for off.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.zalrivik.truelysell.datamodel.BaseResponse;
import com.zalrivik.truelysell.datamodel.EmptyData;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.pojo.DAOGetAppointment;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import retrofit2.Call;

public class AppointmentSettingsActivity extends BaseActivity implements RetrofitHandler.RetrofitResHandler {

  Button btn_save, btn_cancel;
  EditText edt_interval;
  SwitchCompat switchMultiBooking, switchAutoConfirm;
  /**
   * Starts at "2" (off), the same encoding the multi-booking flag uses, until a loaded response or
   * a Save tap sets it.
   */
  String autoConfirm = "2";
  ImageView img_back;
  Context context;

  TextView lbl_app_interval, lbl_auto_confirm, txt_min1, content_auto_confirm, title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_appointment_settings);

    // mToolbar comes from BaseActivity and is hidden; this layout has its own title TextView and
    // img_back for navigation.
    mToolbar.setVisibility(View.GONE);
    edt_interval = findViewById(R.id.edt_interval);
    switchMultiBooking = findViewById(R.id.switchMultiBooking);
    switchAutoConfirm = findViewById(R.id.switchAutoConfirm);
    btn_save = findViewById(R.id.btn_save);
    btn_cancel = findViewById(R.id.btn_cancel);
    img_back = findViewById(R.id.img_back);

    lbl_app_interval = findViewById(R.id.lbl_app_interval);
    lbl_auto_confirm = findViewById(R.id.lbl_auto_confirm);
    txt_min1 = findViewById(R.id.txt_min1);
    content_auto_confirm = findViewById(R.id.content_auto_confirm);
    title = findViewById(R.id.title);

    context = this;

    // Must run after the findViewById calls above, because it sets text on those views.
    getLocaleData();

    btn_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    btn_save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Trimmed, so an input of only spaces counts as empty and is rejected before any request
        // is made.
        String interval = edt_interval.getText().toString().trim();
        if (interval.isEmpty()) {
          AppUtils.showToast(AppointmentSettingsActivity.this, "Please Enter Time Interval");
          return;
        } else {
          // The switch is read at save time, so whatever value onSuccess loaded into autoConfirm
          // is replaced by the current switch position.
          if (switchAutoConfirm.isChecked()) {
            autoConfirm = "1";
          } else {
            autoConfirm = "2";
          }
        }
        callAddUpdateProviderAppointment(interval, autoConfirm);
      }
    });

    // Runs after the listeners are set, so a Save tap before the response arrives sends whatever
    // is on screen at that moment.
    callGetAppointment();
  }

  private void callGetAppointment() {

    // When offline, only a toast is shown and no progress dialog is opened.
    if (AppUtils.isNetworkAvailable(AppointmentSettingsActivity.this)) {
      // If building or starting the call throws, the catch below dismisses this dialog.
      ProgressDlg.showProgressDialog(AppointmentSettingsActivity.this, null, null);

      ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

      try {
        String token = PreferenceStorage.getKey("user_token");
        Call<DAOGetAppointment> reqCall = apiService.GetProviderAppointment(token);
        // The "GETAPPOINTMENT" tag selects the matching case in onSuccess.
        RetrofitHandler.executeRetrofit(AppointmentSettingsActivity.this, reqCall, "GETAPPOINTMENT", AppointmentSettingsActivity.this, false);
      } catch (Exception e) {
        ProgressDlg.dismissProgressDialog();
        e.printStackTrace();
      }

    } else {
      AppUtils.showToast(AppointmentSettingsActivity.this, getString(R.string.txt_enable_internet));
    }

  }

  /**
   * Saves the interval and auto-confirm flag for the user in "user_id", with multiple bookings
   * from its switch ("1" on, "2" off).
   */
  public void callAddUpdateProviderAppointment(String interval, String autoConfirm) {

    if (AppUtils.isNetworkAvailable(AppointmentSettingsActivity.this)) {
      ProgressDlg.showProgressDialog(AppointmentSettingsActivity.this, null, null);

      ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

      try {
        String token = PreferenceStorage.getKey("user_token");
        // The provider id is read from the same PreferenceStorage as the token and is sent with
        // every save.
        String pId = PreferenceStorage.getKey("user_id");

        Call<EmptyData> reqCall = apiService.AddUpdateProviderAppointment(token, pId, interval,
            switchMultiBooking.isChecked() ? "1" : "2", autoConfirm);
        // The "ADDUPDATEAPPOINTMENT" tag routes the result to the case in onSuccess that closes
        // this screen.
        RetrofitHandler.executeRetrofit(AppointmentSettingsActivity.this, reqCall, "ADDUPDATEAPPOINTMENT", AppointmentSettingsActivity.this, false);
      } catch (Exception e) {
        ProgressDlg.dismissProgressDialog();
        e.printStackTrace();
      }

    } else {
      AppUtils.showToast(AppointmentSettingsActivity.this, getString(R.string.txt_enable_internet));
    }

  }

  @Override
  public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {

    switch (responseType) {
      case "GETAPPOINTMENT":
        try {
          DAOGetAppointment daoGetAppointment = (DAOGetAppointment) myRes;
          // A null response or null data leaves the field and switches as they were, for example
          // empty on first load.
          if (daoGetAppointment != null && daoGetAppointment.getData() != null) {
            edt_interval.setText(daoGetAppointment.getData().getAppointmentInterval());
            // Compares as "1".equals(...), so a null or any value other than "1" leaves multiple
            // booking unchecked.
            switchMultiBooking.setChecked("1".equals(daoGetAppointment.getData().getMultiBooking()));
            String StrAutoConfirm = daoGetAppointment.getData().getAutoConfirm();
            // Keeps autoConfirm in step with the switch, so both describe the same loaded state.
            if (StrAutoConfirm != null && StrAutoConfirm.equals("1")) {
              autoConfirm = "1";
              switchAutoConfirm.setChecked(true);
            } else {
              autoConfirm = "2";
              switchAutoConfirm.setChecked(false);
            }

          }
        } catch (Exception e) {
          // A failed cast or getter is only logged, so any fields set before the failure keep
          // their new values.
          e.printStackTrace();
        }

        break;
      case "ADDUPDATEAPPOINTMENT":
        BaseResponse res = (BaseResponse) myRes;
        // The toast appears only when the header carries a message, but the screen closes either
        // way.
        if (res.getResponseHeader().getResponseMessage() != null) {
          Toast.makeText(AppointmentSettingsActivity.this, res.getResponseHeader().getResponseMessage(), Toast.LENGTH_SHORT).show();
        }
        finish();
        break;
    }

  }

  @Override
  public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

  }

  @Override
  public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

  }

  /**
   * Each label uses the text from appointmentSettingsData, inherited from BaseActivity, and
   * cleanLangStr falls back to the string resource. If one entry throws, the labels after it keep
   * their layout text.
   */
  public void getLocaleData() {
    try {
      // language load
      lbl_app_interval.setText(AppUtils.cleanLangStr(this, appointmentSettingsData.getLblAppointmentInterval().getName(), R.string.txt_appointment_interval));
      lbl_auto_confirm.setText(AppUtils.cleanLangStr(this, appointmentSettingsData.getLblAppointmentAutoConfirm().getName(), R.string.txt_auto_appointment));
      txt_min1.setText(AppUtils.cleanLangStr(this, appointmentSettingsData.getLblMins().getName(), R.string.txt_mins));
      content_auto_confirm.setText(AppUtils.cleanLangStr(this, appointmentSettingsData.getLblEnableDisableAppointment().getName(), R.string.content_auto_appointment));
      title.setText(AppUtils.cleanLangStr(this, appointmentSettingsData.getLblAppointmentSettings().getName(), R.string.title_appointment_sett));
      btn_save.setText(AppUtils.cleanLangStr(this, appointmentSettingsData.getBtnSaveChanges().getName(), R.string.txt_save_change));
      btn_cancel.setText(AppUtils.cleanLangStr(this, appointmentSettingsData.getBtnCancel().getName(), R.string.txt_cancel));
      Log.d("UPDATE", "Success");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
