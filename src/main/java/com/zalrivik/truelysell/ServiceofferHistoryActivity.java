/*
 * Shows the user's service offers in a list and lets each row be edited in a dialog or deleted,
 * sending every change to the server. Each request goes through RetrofitHandler with a tag string,
 * and onSuccess switches on that tag. A list result rebuilds the adapter, an update result closes
 * the dialog and reloads the first page, and a delete result removes the stored row.
 * editDeletePosition is shared between the click handlers and onSuccess so that a delete result
 * knows which row to drop. Screen labels come from a localized OfferScreen object parsed from
 * preferences.
 */
package com.zalrivik.truelysell;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.ServiceOfferHistoryAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceOfferHistory;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.pojo.OfferHistoryPOJO;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

/**
 * The adapter is built with this activity as its OfferHistoryInterface, so edit and delete taps on
 * a row call editClickListener and deleteClickListener with that row's position.
 */
public class ServiceofferHistoryActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, ServiceOfferHistoryAdapter.OfferHistoryInterface {

    RecyclerView mServiceOfferRecyclerView;
    ArrayList<OfferHistoryPOJO> offerHistoryArrayList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    ServiceOfferHistoryAdapter serviceOfferHistoryAdapter;
    Context context;
    ImageView mImgBack,mImgClose;
    EditText mEdtFromDate,mEdtToDate,mEdtStartTime,mEdtEndTime,mEdtOffer;
    Button mBtnSubmit;
    TextView mTxtTitle,txt_hdr_offer,title_offer,txt_hdr_from,txt_hdr_to,txt_hdr_starttime,txt_hdr_endtime;
    /**
     * Rows backing the adapter. Each non-empty list response replaces this list, and edit and
     * delete index into it by adapter position.
     */
    ArrayList<DAOServiceOfferHistory.ServiceOffer> serviceOfferArrayList = new ArrayList<>();
    /**
     * Set by getLocalData. When the stored JSON cannot be parsed, this becomes a freshly
     * constructed OfferScreen, so later code uses it without a null check.
     */
    LanguageResponse.Data.Language.OfferScreen mOfferScreen;
    /**
     * Kept as a field so the UpdateServiceOffer branch of onSuccess can close the edit dialog
     * after the server accepts the change.
     */
    Dialog dialog;
    /**
     * Row index of the last edit or delete tap, starting at 0. The DeleteServiceOffer branch reads
     * it to know which row to remove.
     */
    int editDeletePosition = 0;

    DatePickerDialog datePickerDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceoffer_history);
        context = this;
        mServiceOfferRecyclerView = findViewById(R.id.service_offer_recyclerView);
        mImgBack = findViewById(R.id.iv_back);
        mTxtTitle = findViewById(R.id.tv_titlename);

        // Must run after mTxtTitle is looked up, because it writes the localized title into that
        // view.
        getLocalData();

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Requests page 1 with a page size of 10, both sent as strings. Every call in this class
        // uses these same values.
        offerHistoryCall("10","1");
    }

    /**
     * Reads the OfferScreen JSON saved under the CommonLangModel.OfferScreen preference key and
     * parses it with Gson. Any exception falls to the catch, even one thrown after parsing while
     * setting the title. In that case the parsed object is replaced and the title keeps its layout
     * text.
     */
    private void getLocalData() {
        try
        {
            String myCouponStr = PreferenceStorage.getKey(CommonLangModel.OfferScreen);
            mOfferScreen = new Gson().fromJson(myCouponStr, LanguageResponse.Data.Language.OfferScreen.class);
            mTxtTitle.setText(AppUtils.cleanLangStr(context,mOfferScreen.getTxtServiceOfferHistory().getName(),R.string.txt_service_offer_history));

        }
        catch (Exception e)
        {
            // OfferScreen is an inner class nested inside Language, Data and LanguageResponse, so
            // each enclosing instance has to be created in turn.
            mOfferScreen = new LanguageResponse().new Data().new Language().new OfferScreen();
        }
    }


    // Listing Services
    private void offerHistoryCall(String listCount, String page) {
        // The connectivity check comes first. When offline, only a toast is shown, and no progress
        // dialog or request starts.
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            // The user token and language are not set on the client. They are passed as call
            // arguments read from preferences.
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOServiceOfferHistory> classificationCall = apiService.callServiceOfferHistoryList(
                        PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"),
                        listCount, page);
                // The result arrives in one of the RetrofitResHandler callbacks with this tag,
                // which must match the case string in onSuccess exactly.
                RetrofitHandler.executeRetrofit(this, classificationCall, "GETServiceOfferHistoryList", this, false);
            } catch (Exception e) {
                // If building or starting the call throws, the progress dialog shown above is
                // closed here so it does not stay on screen.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    // Updating an offer
    private void offerEditServiceCall(String id, String startDate, String endDate, String offerValue, String sStartTime, String eTime) {
        // Same pattern as offerHistoryCall. It sends the offer id with the edited dates,
        // percentage and times, tagged UpdateServiceOffer.
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callServiceOfferUpdate(
                        PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"),
                        id, startDate, endDate, offerValue, sStartTime, eTime);
                RetrofitHandler.executeRetrofit(this, classificationCall, "UpdateServiceOffer", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }




    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // The progress dialog is dismissed first, whatever the tag is.
        ProgressDlg.dismissProgressDialog();
        switch (responseType) {
            case "GETServiceOfferHistoryList":
                DAOServiceOfferHistory daoServiceOfferHistory = (DAOServiceOfferHistory) myRes;
                // A null data object or an empty list skips this branch, so the rows and adapter
                // already shown stay unchanged.
                if(daoServiceOfferHistory.getData()!=null && daoServiceOfferHistory.getData().getServiceOfferList()!=null && daoServiceOfferHistory.getData().getServiceOfferList().size()>0){
                    serviceOfferArrayList = daoServiceOfferHistory.getData().getServiceOfferList();
                    // A new layout manager and adapter are created on every non-empty load,
                    // including the reload that follows an update.
                    linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    mServiceOfferRecyclerView.setLayoutManager(linearLayoutManager);
                    serviceOfferHistoryAdapter = new ServiceOfferHistoryAdapter(this,serviceOfferArrayList,this);
                    mServiceOfferRecyclerView.setAdapter(serviceOfferHistoryAdapter);
                }
                break;

            case "UpdateServiceOffer":
                DAOEmptyData daoServiceOfferUpdate = (DAOEmptyData) myRes;
                if(daoServiceOfferUpdate != null){
                    if(dialog != null){
                        dialog.dismiss();
                        dialog.cancel();
                    }
                    // After an update, the page is reloaded from the server rather than patching
                    // the edited row in place.
                    offerHistoryCall("10","1");
                    AppUtils.showToast(context,daoServiceOfferUpdate.getResponseHeader().getResponseMessage());
                }
                break;
            case "DeleteServiceOffer":
                DAOEmptyData delServiceOffer = (DAOEmptyData) myRes;
                if(delServiceOffer != null){
                    try {
                        // Removes the row saved by callDeleteServiceCall. Any exception here, such
                        // as an index out of range or an adapter not yet created, is ignored so
                        // the server message is still shown.
                        serviceOfferArrayList.remove(editDeletePosition);
                        serviceOfferHistoryAdapter.notifyDataSetChanged();
                    } catch (Exception ignored){

                    }
                    AppUtils.showToast(context,delServiceOffer.getResponseHeader().getResponseMessage());
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Only the progress dialog is closed; no message is shown to the user.
        ProgressDlg.dismissProgressDialog();
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void editClickListener(int position) {
        // A new dialog is built on every tap. The EditText and TextView fields are reassigned to
        // that dialog's views, so they always refer to the latest dialog.
        try {
            editDeletePosition = position;
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_offer);
            // Back and outside taps do not close it. It closes only through the close icon or a
            // successful update.
            dialog.setCancelable(false);

            mImgClose = dialog.findViewById(R.id.img_close);
            mEdtFromDate = dialog.findViewById(R.id.edt_from_date);
            mEdtToDate = dialog.findViewById(R.id.edt_to_date);
            mEdtOffer = dialog.findViewById(R.id.edt_offer);
            mBtnSubmit = dialog.findViewById(R.id.btn_submit);
            title_offer = dialog.findViewById(R.id.title_offer);
            txt_hdr_offer = dialog.findViewById(R.id.txt_header_offer);
            txt_hdr_from = dialog.findViewById(R.id.txt_hdr_from);
            txt_hdr_to = dialog.findViewById(R.id.txt_hdr_to);
            txt_hdr_starttime = dialog.findViewById(R.id.txt_hdr_starttime);
            txt_hdr_endtime = dialog.findViewById(R.id.txt_hdr_endtime);
            mEdtStartTime = dialog.findViewById(R.id.edt_start_time);
            mEdtEndTime = dialog.findViewById(R.id.edt_end_time);

            // The fields are prefilled with the row's values exactly as the server sent them.
            String fromDate = serviceOfferArrayList.get(position).getStartDate();
            String endDate = serviceOfferArrayList.get(position).getEndDate();
            String percentage = serviceOfferArrayList.get(position).getOfferPercentage();
            String startTime = serviceOfferArrayList.get(position).getStartTime();
            String endTime = serviceOfferArrayList.get(position).getEndTime();


            mEdtFromDate.setText(fromDate);
            mEdtOffer.setText(percentage);
            mEdtToDate.setText(endDate);
            mEdtStartTime.setText(startTime);
            mEdtEndTime.setText(endTime);

            title_offer.setText(AppUtils.cleanLangStr(context,mOfferScreen.getTxtOffer().getName(),R.string.txt_offer));
            txt_hdr_offer.setText(AppUtils.cleanLangStr(context,mOfferScreen.getTxtOfferSymbol().getName(),R.string.txt_offer_symbol));
            txt_hdr_from.setText(AppUtils.cleanLangStr(context,mOfferScreen.getTxtFrom().getName(),R.string.txt_from));
            txt_hdr_to.setText(AppUtils.cleanLangStr(context,mOfferScreen.getTxtTo().getName(),R.string.txt_to));
            mBtnSubmit.setText(AppUtils.cleanLangStr(context,mOfferScreen.getTxtSubmit().getName(),R.string.txt_submit));

            mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null){
                        dialog.dismiss();
                        dialog.cancel();
                    }
                }
            });

            // Tapping a date field opens openCalendar, which writes the picked date back into the
            // same field.
            mEdtFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalendar(mEdtFromDate);

                }
            });

            mEdtToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalendar(mEdtToDate);
                }
            });

            // Tapping a time field opens callTimer, which writes a 12-hour text such as "09:05 PM"
            // into the field.
            mEdtStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callTimer(context,mEdtStartTime);
                }
            });

            mEdtEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callTimer(context,mEdtEndTime);
                }
            });

            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sOffer = mEdtOffer.getText().toString().trim();
                    String sFromDate = mEdtFromDate.getText().toString().trim();
                    String sToDate = mEdtToDate.getText().toString().trim();
                    String sStartTime = mEdtStartTime.getText().toString().trim();
                    String sEndTime = mEdtEndTime.getText().toString().trim();
                    // If the offer is blank, the validation toast is shown. If the offer is filled
                    // but any date or time is blank, the tap does nothing.
                    if (!sOffer.isEmpty())
                    {
                        if (!sFromDate.isEmpty()
                                && !sToDate.isEmpty()
                                && !sStartTime.isEmpty()
                                && !sEndTime.isEmpty())
                        {

                            // The id comes from the position captured when the dialog was opened.
                            String id = serviceOfferArrayList.get(position).getId();
                            // Dates and percentage are sent as read from the fields, untrimmed,
                            // while the two times are the trimmed values.
                            String startDate = mEdtFromDate.getText().toString();
                            String endDate = mEdtToDate.getText().toString();
                            String percentage = mEdtOffer.getText().toString();
                            offerEditServiceCall(id,startDate,endDate,percentage, sStartTime, sEndTime);

                        }
                    }
                    else
                    {
                        AppUtils.showToast(context,mOfferScreen.getTxtOffer().getValidation1().toString());
                    }

                }
            });
            if(dialog != null){
                dialog.show();
            }
        }catch (Exception e){
            // Any exception while building the dialog, such as a bad position or a missing
            // localized label, shows the exception message as a toast, and no dialog appears.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void deleteClickListener(int position) {
        // The delete request is sent straight away, with no confirmation step.
        callDeleteServiceCall(position);
    }

    private void callDeleteServiceCall(int position) {
        // The position is stored before the request so the DeleteServiceOffer branch removes the
        // same row.
        editDeletePosition = position;
        String id = serviceOfferArrayList.get(position).getId();
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOEmptyData> classificationCall = apiService.callServiceOfferDelete(
                        PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"),
                        id);
                RetrofitHandler.executeRetrofit(this, classificationCall, "DeleteServiceOffer", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    /*
    * Date picker Dialog
    * */
    private void openCalendar(final EditText edt)
    {
        // The picker always starts on today's date, whatever the field already holds.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth)
                    {
                        // monthOfYear is 0-based, so 1 is added. For example, day 5 with
                        // monthOfYear 2 gives "5-3-<year>", with no zero padding.
                        edt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // Setting the minimum to the current moment blocks every earlier day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
    }


    /*
    * Time picker
    * */
    private void callTimer(Context context, final EditText editText)
    {
        // The picker starts at the current time in 12-hour mode, because the last constructor
        // argument is false.
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                String AM_PM ;
                // Hours 0 to 11 become AM, and 12 to 23 become PM.
                if(selectedHour < 12) {
                    AM_PM = "AM";
                } else {
                    AM_PM = "PM";
                }
                // Only hours above 12 are reduced. So 21:05 becomes "09:05 PM", 12:10 stays "12:10
                // PM", and 0:30 gives "00:30 AM".
                if (selectedHour > 12)
                {
                    selectedHour = selectedHour - 12;
                }
                String hr = (selectedHour < 10)? "0" + selectedHour : "" + selectedHour;
                String min = (selectedMinute < 10)? "0" + selectedMinute : "" + selectedMinute;

                String time = hr + ":" + min + " "+AM_PM;
                editText.setText(time);
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

}
